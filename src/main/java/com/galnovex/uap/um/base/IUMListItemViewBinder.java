package com.galnovex.uap.um.base;

/**
 * 列表行视图的绑定器
 */
public interface IUMListItemViewBinder {
}
