package com.galnovex.uap.um.royalblue.order;

import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 返回对象的指令，操作数0为返回的控件
 * 
 */
public class RTNOrder extends RBOrder {

	public RTNOrder() {
		super(MnemonicSymbol.RETURN);
	}
	
	/**
	 * RoyalBlueRunner takes the RETURN order itself and never runs it.
	 */
	@Override
	public void run(RoyalBlueContext context) {
	}
}
