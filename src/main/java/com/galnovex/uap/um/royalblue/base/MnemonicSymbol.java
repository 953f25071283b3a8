/*
 * Maps each script mnemonic to its numeric opcode, with a reverse lookup from code that
 * RBOrder.createOrder(int) relies on.
 */
package com.galnovex.uap.um.royalblue.base;

/**
 * 助记符的枚举定义
 * 
 */
public enum MnemonicSymbol {

	/**
	 * 助记符：创建对象
	 */
	CREATE(0x11), 
	/**
	 * 助记符：移动数据
	 */
	MOVE(0x02), 
	/**
	 * 助记符：事件处理
	 */
	EVENT(0x03), 
	
	ADD(0x04),
	
	REMOVE(0x05),
	
	UPDATE(0x06),
	
	IIF(0x07), 
	/**
	 * 助记符：返回
	 */
	RETURN(0x08),
	/**
	 * 助记符：函数
	 */
	FUNCTION(0x09),
	;
	private int mCode = 0;
	
	private MnemonicSymbol(int code) {
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}
	
	/**
	 * Linear scan over all constants. An unknown code throws Error, not an exception. For example,
	 * 0x01 matches nothing, because CREATE is 0x11.
	 */
	public static MnemonicSymbol valueOf(int code) {
		for (MnemonicSymbol ms : MnemonicSymbol.values()) {
			if (ms.mCode == code) {
				return ms;
			}
		}
		
		throw new Error("没有标识的枚举类型 - " + code);
	}
}
