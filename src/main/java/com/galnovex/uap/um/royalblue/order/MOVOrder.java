package com.galnovex.uap.um.royalblue.order;

import android.view.View;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.base.SymbolInfo;

/**
 * 移动数据的指令
 * 
 */
public class MOVOrder extends RBOrder {

	public MOVOrder() {
		super(MnemonicSymbol.MOVE);
	}
	
	public MOVOrder(String...args) {
		super(MnemonicSymbol.MOVE, args);
	}
	
	/**
	 * Operands past index 2 are rejoined with single spaces, which restores a value split by
	 * buildOrder2. For example, "move lbl text hello world" sets text to "hello world".
	 */
	@Override
	public void run(RoyalBlueContext context) {
		String _object = getOperand(0);
		String property = getOperand(1);
		String value = getOperand(2);
		if (operands.size() > 3) {
			for (int i = 3; i < operands.size(); i++) {
				value += (" " + getOperand(i));
			}
		}
		
		SymbolInfo info = context.getSymbol(_object);
		UMThirdControl v = info.getControl();
		// "bindfield", in any case, creates the tag's configured binder, binds the value, and
		// attaches the control. The binder joins the page's group under the view id, as
		// dataBinding(UMControl) looks it up, and is stored as symbol "<id>_binder". Any failure
		// is rethrown as Error.
		if (property.equalsIgnoreCase("bindfield")) {
			CRTClassInfo clsInfo = CRTOrder.getClassInfo(context.getActivity(), info.getTagName());
			
			try {
				IBinder binder = clsInfo.getBinderObject(context.getActivity());
				binder.setBindInfo(new BindInfo(value));
				binder.setControl((View)v);
				context.getActivity().addBinderToGroup(((View)v).getId(), binder);
				context.putSymbol(_object + "_binder", new SymbolInfo(value, binder));
			} catch (Exception e) {
				throw new Error(e);
			}
		} else {
			v.setProperty(property, value);
		}
	}

}
