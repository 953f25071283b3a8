/*
 * Adds the control named by the second operand as a child of the control named by the first, with
 * both looked up among the context's symbols.
 */
package com.galnovex.uap.um.royalblue.order;

import android.view.View;
import android.view.ViewGroup;

import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;

/**
 * 添加到对象的类
 * 
 */
public class ADDOrder extends RBOrder {

	public ADDOrder() {
		super(MnemonicSymbol.ADD);
	}
	
	@Override
	public void run(RoyalBlueContext context) {
		String parent = getOperand(0);
		String child = getOperand(1);
		
		// The parent must be a ViewGroup, or this cast throws ClassCastException.
		ViewGroup pv = (ViewGroup)context.getSymbol(parent).getControl();
		View cv = (View)context.getSymbol(child).getControl();
		
		pv.addView(cv);
	}
}
