/*
 * Ordered list of nodes with first-match and all-match lookups by name, a per-node clone, and text
 * output that concatenates each node's own rendering.
 */
package com.galnovex.uap.um.dsl.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点集合
 */
public class UNodeCollection extends StdList<UNode> {
	private static final long serialVersionUID = 1L;

	/**
	 * 第一个指定名称的节点，不存在返回null
	 */
	public UNode find(String name) {
		for (UNode n : this) {
			// Names are compared case-sensitively here, unlike attribute names in
			// UAttributeCollection, so "Div" does not match "div".
			if (n.getName().equals(name)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * 所有指定名称的节点
	 */
	public List<UNode> findByName(String name) {
		List<UNode> rs = new ArrayList<UNode>();
		for (UNode n : this) {
			if (n.getName().equals(name)) {
				rs.add(n);
			}
		}
		return rs;
	}

	/**
	 * 深度复制，每个节点连同子节点一起复制
	 */
	@Override
	public UNodeCollection clone() {
		UNodeCollection rs = new UNodeCollection();
		for (UNode n : this) {
			// The copy holds new node objects, so editing a node in the copy does not change this
			// list's nodes.
			rs.add(n.clone());
		}
		return rs;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		// Nodes are joined with no separator, so an empty list gives an empty string.
		for (UNode n : this) {
			buff.append(n.toString());
		}
		return buff.toString();
	}

	public String toDSLString() {
		StringBuffer buff = new StringBuffer();
		for (UNode n : this) {
			buff.append(n.toDSLString());
		}
		return buff.toString();
	}
}
