/*
 * Base class for script orders. It holds the mnemonic and an ordered list of string operands, and
 * it provides factories that build concrete orders either from mnemonic text or from a numeric or
 * enum code. Subclasses implement run, which reads operands by position and acts on the shared
 * context. The two factories accept different sets of mnemonics.
 */
package com.galnovex.uap.um.royalblue.base;

import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.royalblue.order.ADDOrder;
import com.galnovex.uap.um.royalblue.order.CRTOrder;
import com.galnovex.uap.um.royalblue.order.EVTOrder;
import com.galnovex.uap.um.royalblue.order.MOVOrder;
import com.galnovex.uap.um.royalblue.order.RTNOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝皇节点的基类
 * 
 */
public abstract class RBOrder implements IRBOrder {
	protected MnemonicSymbol symbol = null;
	
	protected List<String> operands = new ArrayList<String>();
	
	public RBOrder(MnemonicSymbol ms) {
		symbol = ms;
	}
	
	public RBOrder(MnemonicSymbol ms, String...args) {
		symbol = ms;
		for (int i = 0; i < args.length; i++) {
			addOperand(args[i]);
		}
	}
	
	/**
	 * Text factory. Only the exact lowercase words "create", "move", "return" and "add" are
	 * accepted; anything else, including "event", throws Error. The given operands replace the
	 * order's list.
	 */
	public static IRBOrder buildOrder(String s, String...ops) {
		RBOrder rs = null;
		if (s.equals("create")) {
			rs = new CRTOrder();
		} else if (s.equals("move")) {
			rs = new MOVOrder();
		} else if (s.equals("return")) {
			rs = new RTNOrder();
		} else if (s.equals("add")) {
			rs = new ADDOrder();
		}
		
		if (rs == null) {
			throw new Error("无效的助记符 - " + s);
		}
		rs.operands = convert(ops);
		return rs;
	}
	
	public static IRBOrder buildOrder2(String line) {
		// Splits on single spaces, so "move btn1 text hello" gives mnemonic "move" and operands
		// [btn1, text, hello]. Two spaces in a row produce an empty operand.
		String[] args = line.split(" ");
		String mnemonic = args[0];
		
		String[] ops = new String[args.length - 1];
		
		for(int i = 1; i < args.length; i ++ ){
			ops[i-1] = args[i];
		}
		return RBOrder.buildOrder(mnemonic, ops);
	}
	
	private static List<String> convert(String[] args) {
		List<String> rs = new ArrayList<String>(args.length);
		for (int i = 0; i < args.length; i++) {
			rs.add(args[i]);
		}
		
		return rs;
	}
	
	@Override
	public MnemonicSymbol getSymbol() {
		return symbol;
	}

	@Override
	public List<String> getOperandList() {
		return operands;
	}

	@Override
	public String getOperand(int index) {
		return operands.get(index);
	}

	@Override
	public abstract void run(RoyalBlueContext context) throws RoyalBlueException;
	
	/**
	 * An unknown code throws Error inside MnemonicSymbol.valueOf.
	 */
	public static IRBOrder createOrder(int code) {
		MnemonicSymbol ms = MnemonicSymbol.valueOf(code);
		return createOrder(ms);
	}
	
	/**
	 * The order comes back with no operands, so callers must add them with addOperand. IIF,
	 * UPDATE, REMOVE and FUNCTION throw Error.
	 */
	public static IRBOrder createOrder(MnemonicSymbol symbol) {
		RBOrder order = null;
		switch(symbol) {
		case CREATE:
			order = new CRTOrder();
			break;
		case ADD:
			order = new ADDOrder();
			break;
		case MOVE:
			order = new MOVOrder();
			break;
		case RETURN:
			order = new RTNOrder();
			break;
		case EVENT:
			order = new EVTOrder();
			break;
		default:
			throw new Error("不支持的指令 -" + symbol);
		}
		return order;
	}

	@Override
	public void addOperand(String param) {
		operands.add(param);
	}

	@Override
	public String toString() {
		// For example: MOVE 'btn1' 'text' 'hello'.
		StringBuffer rs = new StringBuffer();
		rs.append(getSymbol().toString());
		
		for (String param : getOperandList()) {
			rs.append(" '" + param + "'");
		}
		return rs.toString();
	}

}
