/*
 * Attaches an action to an event of a control. Operand 0 names the control's symbol, operand 1 the
 * event and operand 2 the action; any further operands form key/value pairs for the event
 * arguments. Actions that UMCommon.isAction recognizes go to
 * ThirdControl.isEventAndProcessTheEvent. Any other action is registered as a listener on the
 * control and run through ActionProcessor.execView when the event fires.
 */
package com.galnovex.uap.um.royalblue.order;

import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.ActionProcessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RBOrder;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMCommon;

/**
 * 事件处理的指令
 * 
 */
public class EVTOrder extends RBOrder {

	public EVTOrder(String...args) {
		super(MnemonicSymbol.EVENT, args);
	}
	
	public EVTOrder() {
		super(MnemonicSymbol.EVENT);
	}
	
	@Override
	public void run(RoyalBlueContext context) throws RoyalBlueException {
		String _object = getOperand(0);
		String event = getOperand(1);
		final String action = getOperand(2);
		
		// With an empty action, the order does nothing.
		if (Common.isEmpty(action)) {
			return ;
		}
		
		final UMActivity activity = context.getActivity();
		View v = (View)context.getSymbol(_object).getControl();
		if (v == null) {
			return;
		}
		
		final UMEventArgs args = new UMEventArgs(activity);
		
		// Operands pair up as key and value. For [btn, onclick, act, k1, v1], args gets k1=v1. An
		// odd count past index 2 makes getOperand(i + 1) throw.
		for (int i = 3; i < getOperandList().size(); i += 2) {
			args.put(getOperand(i), getOperand(i + 1));
		}
		
		if (UMCommon.isAction(action)) {
			ThirdControl.isEventAndProcessTheEvent(v, event, action, args);
		} else {
			((UMThirdControl)v).setEvent(event, new OnEventListener() {
				@Override
				public void onEvent(View v, UMEventArgs args) {
					// Here args is the listener's parameter, which shadows the args built above,
					// so the action receives the arguments supplied when the event fires.
					ActionProcessor.execView(v, action, args);
				}
			});
		}
	}
	
}
