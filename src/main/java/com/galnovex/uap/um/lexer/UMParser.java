/*
 * Replaces #{...} placeholders in a string with values from the page and the application. Both
 * parseExpr overloads repeatedly find a placeholder, route it by a case-insensitive prefix
 * (cursor., plug., res., app., element., and control. or ctl. in the first overload only) to a
 * helper that substitutes every occurrence of that placeholder, and resolve other names through
 * the page context or a supplied IUMContextAccessor. Each helper returns the updated string, which
 * the next search runs on, and at most 100 placeholders are handled per call.
 */
package com.galnovex.uap.um.lexer;

import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.ICursor;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.service.ServiceRuntime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class UMParser {
	/**
	 * 游标声明的开头
	 */
	private static final String CursorBegin = "cursor.";

	/**
	 * 插件的打头
	 */
	private static final String PlugBegin = "plug.";
	
	/**
	 * 控件的打头
	 */
	private static final String ControlBegin = "control.";
	
	/**
	 * 控件的打头简写
	 */
	private static final String CtlBegin = "ctl.";
	
	
	/**
	 * 资源文件的打头
	 */
	private static final String ResBegin = "res.";

	/**
	 * 应用系统的打头
	 */
	private static final String AppBegin = "app.";
	
	/**
	 * 元素的打头
	 */
	private static final String ElementBegin = "element.";

	/**
	 * 表达式定义
	 */
	protected static final Pattern pExpr = Pattern
			.compile("\\#{1}\\{{1}[^#{}]+\\}{1}"); // 匹配 #{xxx} 形式的表达式

	/**
	 * 简单转换为实体数据，不做复杂的逻辑处理。
	 */
	public String parseExpr(String expr, UMActivity act) {
		Matcher matcher = pExpr.matcher(expr);
		// The matcher is rebuilt from the current expr after each replacement, so every search
		// restarts at the beginning; since the pattern excludes #, { and }, in "#{x#{y}}" only
		// "#{y}" matches first, and if it becomes "z" the next pass finds "#{xz}". The 100-pass
		// cap bounds this.
		for (int count = 0; matcher.find(); matcher = pExpr.matcher(expr), count++) {
			if (count >= 100) {
				break;
			}
			String key = matcher.group(); // 表达式属性
			// 朴素字符：#{xxx} 中的 xxx
			String name = key.substring(2, key.length() - 1); // 获取中间的内容
			if (name.toLowerCase().startsWith(CursorBegin)) { // 如果为Cursor
				expr = this.parseCursorExpr(key, name, expr, act);
			} else if (name.toLowerCase().startsWith(PlugBegin)) { // 如果为插件
				expr = this.parsePlugExpr(key, name, expr, act);
			} else if (name.toLowerCase().startsWith(ControlBegin) || name.toLowerCase().startsWith(CtlBegin)) { // 如果为控件
				expr = this.parseCtlExpr(key, name, expr, act);
			}  else if (name.toLowerCase().startsWith(ResBegin)) { // 如果为Res
				expr = this.parseResExpr(key, name, expr, act);
			} else if (name.toLowerCase().startsWith(AppBegin)) {// 应用系统的全局变量
				expr = this.parseAppExpr(key, name, expr, act);
			} else if (name.toLowerCase().startsWith(ElementBegin)) {// 元素
				expr = this.parseElementExpr(key, name, expr, act);
			} else {
				// CONTEXT is case-sensitive and substitutes the page context's whole text; any
				// other name is read from the context with getString.
				if (name.equals("CONTEXT")) {
					expr = expr.replace(key, act.getUMContext().toString());
				} else {
					expr = expr.replace(key, act.getUMContext().getString(name));
				}
			}
		}
		return expr;
	}

	/**
	 * 解析并替换控件成字符串
	 */
	private String parseCtlExpr(String key, String name, String expr, UMActivity ctx) {
		// Expects exactly two dot-separated parts, control id and property, e.g. "ctl.user.value"
		// gives control "user" and property "value"; another shape or an unknown control yields
		// empty text, and a null activity leaves the placeholder in place.
		if (ctx != null) {
			//control.aaa.value
			String s = name.toLowerCase().startsWith(ControlBegin) ? name.substring(ControlBegin.length()) : name.substring(CtlBegin.length());
			String[] t = s.split("\\.");//分割
			String value = "";
			if (t.length == 2) {
				View v  = ctx.getControl(t[0]);
				if (v != null) {
					// UMThirdControl views answer property reads themselves; other views go
					// through UMAttributeHelper.
					if (v instanceof UMThirdControl) {
						UMThirdControl tcView = (UMThirdControl) v;
						value = tcView.getProperty(t[1]);
					}else {
						value = UMAttributeHelper.getProperty(v, t[1]);
					}
				}
			}
			expr = expr.replace(key, value);
		}
		return expr;
	}

	/**
	 * 变量解析
	 */
	private String parseAppExpr(String key, String name, String expr, UMActivity ctx) {
		if (ctx != null) {
			// Everything after "app." is the key, dots included, looked up in the current
			// ApplicationContext.
			String s = name.substring(AppBegin.length());
			ApplicationContext appCtx = ApplicationContext.getCurrent(ctx);
			String value = appCtx.getValue(s);
			expr = expr.replace(key, value);
		}
		return expr;
	}
	
	/**
	 * 解析元素对象
	 */
	private String parseElementExpr(String key, String name, String expr, UMActivity ctx) {
		// Only "maserver", the host from ServiceRuntime, and "assetpath", the Android asset URL,
		// are known, case-insensitively; any other name becomes empty text.
		String s = name.substring(ElementBegin.length());
		String value = "";
		if (s.equalsIgnoreCase("maserver")) {
			value = ServiceRuntime.getHostEx(ctx);
		}
		if(s.equalsIgnoreCase("assetpath")){
			value = "file:///android_asset";
		}
		expr = expr.replace(key, value);
		return expr;
	}

	/**
	 * 解析资源文件(string的类型才能替换)
	 */
	private String parseResExpr(String key, String name, String expr,
			UMActivity ctx) {
		if (ctx != null) {
			String s = name.substring(ResBegin.length()); // 去掉res的表达式 #{res.id}

			// 获取resid
			int resid = ctx.getResources().getIdentifier(s, "string",
					ctx.getPackageName());
			String value = "";
			// 预先装载string
			if (resid > 0) {
				// A failed read is logged as warnings and the placeholder becomes empty text.
				try {
					value = ctx.getResources().getString(resid);
				} catch (Exception ex) {
					Log.w(UMParser.class.getName(), "无效的res - " + s);
					Log.w(UMParser.class.getName(), expr);
					Log.w(UMParser.class.getName(), ex.getMessage());
				}
			}
			expr = expr.replace(key, value);
		}
		return expr;
	}

	/**
	 * 解析页面的意图（插件）
	 */
	private String parsePlugExpr(String key, String name, String expr,
			UMActivity act) {
		if (act != null) {
			String s = name.substring(PlugBegin.length()); // 去掉plug的表达式
															// #{plug.id}
			int pos = s.indexOf(".");
			String value = "";
			// With a dot, the part before it names an extra whose text is parsed as JSON and the
			// rest is the path read from it, e.g. "plug.user.name" reads "name" from extra "user";
			// a JSON error is printed and yields empty text.
			if (pos > 0) { // 存在二层结构
				String path = s.substring(pos + 1);
				String extraName = s.substring(0, pos);
				XJSON json;
				try {
					json = new XJSON(getIntentString(act, extraName));
					value = json.getString(path);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				value = getIntentString(act, s);
			}
			expr = expr.replace(key, value);
		}
		return expr;
	}

	/**
	 * 判断是否有intent中的值
	 */
	private String getIntentString(UMActivity act, String name) {
		// Intent extras take precedence over the activity's extra tags; a name found in neither
		// gives empty text, never null.
		String rs = act.getIntent().getStringExtra(name);
		if (rs == null) {
			rs = act.getExtraTagString(name);
		}
		if (rs == null) {
			rs = "";
		}
		return rs;
	}

	/**
	 * 解析  游标数据
	 */
	private String parseCursorExpr(String key, String name, String expr,
			UMActivity act) {
		if (act != null) {
			String cursorExpr = name.substring(CursorBegin.length()); // 去掉cursor的表达式
																		// #{cursor.id}
			int pos = cursorExpr.indexOf(".");
			String alias = "";
			String cursorName = "";
			if (pos > 0) { // 存在二层结构
				cursorName = cursorExpr.substring(0, pos);
				alias = cursorExpr.substring(pos + 1);
			} else {
				cursorName = cursorExpr;
			}
			ICursor cr = act.getCursor(cursorName);
			if (cr == null) {
				// A missing cursor throws Error rather than an Exception, so catch (Exception)
				// blocks in callers do not stop it.
				throw new Error("Cursor " + cursorName + " not found.");
			}
			String rs = "";

			// 处理路径
			if (alias.equalsIgnoreCase("path")) {
				rs = cr.getArrayPath();
			} else if (alias.equalsIgnoreCase("index")) {
				rs = "" + cr.getCurrentIndex();
			} else {
				// Any other alias, or none, yields the array path followed by the current index in
				// brackets, e.g. "items[3]".
				rs = cr.getArrayPath() + "[" + cr.getCurrentIndex() + "]";
			}
			expr = expr.replace(key, rs);
		}
		return expr;
	}

	/**
	 * 解析表达式
	 */
	public String parseExpr(String expr, IUMContextAccessor dataSource,
			UMActivity act) {
		/** 数据源空 */
		if (dataSource == null) {
			// Without a data source the text is returned as is, including cursor, res and app
			// placeholders.
			return expr;
		}

		Matcher matcher = pExpr.matcher(expr);
		// 匹配替换表达式占位符
		String prev = expr;
		// The matcher is rebuilt only when the last step changed expr, with prev recording the
		// text it scans; if nothing changed, the same matcher continues past the current match, so
		// an unresolved placeholder is skipped instead of found again.
		for (int count = 0; matcher.find(); matcher = expr.equals(prev) ? matcher : pExpr.matcher(prev = expr), count++) {
			if (count >= 100) {
				break;
			}
			String key = matcher.group(); // 表达式属性
			// 朴素字符：#{xxx} 中的 xxx
			String name = key.substring(2, key.length() - 1); // 获取中间的内容
			// No control branch here: #{control.x} and #{ctl.x} are looked up in dataSource like
			// any other name.
			if (name.toLowerCase().startsWith(CursorBegin)) { // 如果为Cursor
				expr = this.parseCursorExpr(key, name, expr, act);
			} else if (name.toLowerCase().startsWith(PlugBegin)) { // 如果为插件
				expr = this.parsePlugExpr(key, name, expr, act);
			} else if (name.toLowerCase().startsWith(ResBegin)) { // 如果为Res
				expr = this.parseResExpr(key, name, expr, act);
			} else if (name.toLowerCase().startsWith(AppBegin)) {// 应用系统的全局变量
				expr = this.parseAppExpr(key, name, expr, act);
			} else if (name.toLowerCase().startsWith(ElementBegin)) {// 元素
				expr = this.parseElementExpr(key, name, expr, act);
			} else {
				if (name.equals("CONTEXT"))
					expr = expr.replace(key, dataSource.toString());
				else {
					try {
						// A null value or a JSONException from the lookup puts empty text in place
						// of the placeholder.
						Object value = dataSource.getValue(name);
						if (value == null) {
							expr = expr.replace(key, "");
						} else {
							expr = expr.replace(key, value.toString());
						}
					} catch (JSONException e) {
						expr = expr.replace(key, "");
					}
				}
			}
		}
		return expr;
	}
}
