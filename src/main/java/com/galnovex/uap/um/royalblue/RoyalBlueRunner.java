/*
 * Loads a compiled script (an IRBFunction) from a named asset file or from an in-memory string,
 * then runs its orders one by one against a single RoyalBlueContext bound to the activity. Orders
 * before the first RETURN run against the context and add named symbols to it. RETURN stops the
 * run and yields the control stored under its first operand. The same context object is reused by
 * every call on this runner.
 */
package com.galnovex.uap.um.royalblue;

import android.view.View;

import com.galnovex.uap.um.control.DynamicView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.base.IRBFunction;
import com.galnovex.uap.um.royalblue.base.IRBOrder;
import com.galnovex.uap.um.royalblue.base.MnemonicSymbol;
import com.galnovex.uap.um.royalblue.base.RoyalBlueContext;
import com.galnovex.uap.um.royalblue.exception.RoyalBlueException;

import java.io.ByteArrayInputStream;

/**
 * 蓝皇执行器的类
 * 
 */
public class RoyalBlueRunner {
	
	/**
	 * Shared by all runs on this runner: orders put symbols here, and RETURN reads its result from
	 * here.
	 */
	RoyalBlueContext current = null;
	
	public RoyalBlueRunner(UMActivity activity) {
		current = new RoyalBlueContext(activity);
	}
	
	public RoyalBlueContext getContext() {
		return current;
	}
	
	public View executeScript(String filename) throws RoyalBlueException {
		// Same as the two-argument form with isDecode set to true.
		return executeScript(filename, true);
	}
	
	public View executeScript(String filename,boolean isDecode) throws RoyalBlueException {
		try {
			IRBFunction script = RoyalBlueAccessor.loadScript(current.getActivity(),filename,isDecode);
			return execute(script);
		} catch (Exception e) {
			throw new RoyalBlueException(e);
		}
	}
	
	public View executeContent(String content,boolean isDecode) throws RoyalBlueException {
		try {
			// The string is turned into UTF-8 bytes so the loader can read it as a stream.
			IRBFunction script = RoyalBlueAccessor.loadScript(new ByteArrayInputStream(content.getBytes("utf-8")),isDecode);
			return execute(script);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RoyalBlueException(e);
		}
	}
	
	public void executeContent(DynamicView root, String content,boolean isDecode) throws RoyalBlueException {
		try {
			IRBFunction script = RoyalBlueAccessor.loadScript(new ByteArrayInputStream(content.getBytes("utf-8")),isDecode);
			execute(root, script);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RoyalBlueException(e);
		}
	}
	
	/**
	 * Unlike execute(IRBFunction), the returned control is added to root instead of being
	 * returned. If the function has no RETURN, nothing is added.
	 */
	public void execute(DynamicView root, IRBFunction function) throws RoyalBlueException {
		for (int index = 0; index < function.length(); index++) {
			IRBOrder order = function.getOrder(index);
			if (order.getSymbol() == MnemonicSymbol.RETURN) {
				String op1 = order.getOperand(0);
				View rs = (View)current.getSymbol(op1).getControl();
				root.addView(rs);
				// Stops the loop, so orders after the first RETURN never run.
				break;
			} else {
				order.run(current);
			}
		}
	}
	
	/**
	 * Runs each order in turn and returns the View stored under the first RETURN's operand. Orders
	 * after that RETURN are skipped.
	 */
	public View execute(IRBFunction function)
			throws RoyalBlueException {	    
		for (int index = 0; index < function.length(); index++) {
			IRBOrder order = function.getOrder(index);
			if (order.getSymbol() == MnemonicSymbol.RETURN) {
				String op1 = order.getOperand(0);
				return (View)current.getSymbol(op1).getControl();
			} else {
				order.run(current);
			}
		}
		// Reached only when the function contains no RETURN order.
		return null;
	}

}
