/*
 * Ordered list of orders, read by index from 0 to length minus 1.
 */
package com.galnovex.uap.um.royalblue.base;

/**
 * 按顺序执行的一组指令
 */
public interface IRBFunction {
	int length();

	IRBOrder getOrder(int index);
}
