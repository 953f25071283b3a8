package com.galnovex.uap.um.dsl;

import com.galnovex.uap.um.dsl.core.UNode;

/**
 * 样式容器，按节点名称登记CSS样式节点
 */
public interface ICssContainer {
	/**
	 * 登记样式，名称取节点名称
	 */
	void addRefCss(UNode css);

	/**
	 * 获取指定名称的样式，不存在返回null
	 */
	UNode getRefCss(String name);
}
