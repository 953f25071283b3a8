/*
 * ArrayList-backed IRBFunction that keeps orders in the order added; getOrder throws
 * IndexOutOfBoundsException outside 0 to length minus 1.
 */
package com.galnovex.uap.um.royalblue.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令列表
 */
public class RBFunction implements IRBFunction {
	private List<IRBOrder> orders = new ArrayList<IRBOrder>();

	public void addOrder(IRBOrder order) {
		orders.add(order);
	}

	@Override
	public int length() {
		return orders.size();
	}

	@Override
	public IRBOrder getOrder(int index) {
		return orders.get(index);
	}
}
