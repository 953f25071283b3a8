/*
 * Runs the action named by okaction or cancelaction on the arguments' page, and passes the same
 * arguments on to it.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;

/**
 * 对话框按钮的回调: 执行参数中okaction/cancelaction指定的动作
 */
public class CallBackProcessor {

	public static void exceOKBtn(UMEventArgs args) {
		args.getUMActivity().run(args.getString("okaction"), args);
	}

	public static void exceCancelBtn(UMEventArgs args) {
		args.getUMActivity().run(args.getString("cancelaction"), args);
	}
}
