/*
 * One script order: its symbol, operands read by index or as a list, and a run against a shared
 * context.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

import java.util.List;

/**
 * 蓝皇指令：助记符加操作数
 */
public interface IRBOrder {
	MnemonicSymbol getSymbol();

	List<String> getOperandList();

	String getOperand(int index);

	void run(RoyalBlueContext context) throws RoyalBlueException;

	void addOperand(String param);
}
