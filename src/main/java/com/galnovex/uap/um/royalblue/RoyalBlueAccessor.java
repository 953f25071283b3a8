package com.galnovex.uap.um.royalblue;

import android.content.Context;

import com.galnovex.uap.um.royalblue.base.IRBFunction;
import com.galnovex.uap.um.royalblue.base.IRBOrder;
import com.galnovex.uap.um.royalblue.base.RBFunction;
import com.galnovex.uap.um.royalblue.base.RBOrder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 蓝皇脚本的读取
 * 
 * One order a line, trimmed; blank lines are skipped. Operands follow the first token, split on
 * single spaces.
 * - isDecode false: the first token is the mnemonic text of RBOrder.buildOrder2, e.g.
 *   "create div root", "move title text Hello world", "add root title", "return root".
 * - isDecode true: the first token is the numeric code of MnemonicSymbol (decimal or 0x hex, as
 *   RBOrder.createOrder(int) takes it), e.g. "0x11 div root", "2 title text Hello world",
 *   "3 btn onclick OnSave", "4 root title", "8 root". This is the only form that holds EVENT.
 * Nothing else is decoded.
 */
public class RoyalBlueAccessor {

	/**
	 * 读取页面assets下的脚本文件
	 */
	public static IRBFunction loadScript(Context context, String filename, boolean isDecode) throws IOException {
		InputStream is = context.getAssets().open(filename);
		try {
			return loadScript(is, isDecode);
		} finally {
			is.close();
		}
	}

	public static IRBFunction loadScript(InputStream is, boolean isDecode) throws IOException {
		RBFunction rs = new RBFunction();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
		String line = null;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0) {
				continue;
			}
			if (isDecode) {
				String[] args = line.split(" ");
				IRBOrder order = RBOrder.createOrder(Integer.decode(args[0]));
				for (int i = 1; i < args.length; i++) {
					order.addOperand(args[i]);
				}
				rs.addOrder(order);
			} else {
				rs.addOrder(RBOrder.buildOrder2(line));
			}
		}
		return rs;
	}
}
