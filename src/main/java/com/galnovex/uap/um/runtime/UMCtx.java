/*
 * Script-callable services that edit the activity's JSON context and move named cursors over
 * arrays in it. Row services mark rows through a status field (AddNew, Modified, Deleted) and
 * write the context back, while every cursor move ends by rebinding all controls through dataBind.
 * Value services write into the activity or application context and then run the script callback.
 * Most services first report themselves to RTHelper.enterService.
 */
package com.galnovex.uap.um.runtime;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.ICursor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UAP移动服务脚本支持的单据数据操作服务组件
 * 
 * */
public class UMCtx {

	/**
	 * Field names written into rows; a row created here gets version -1 and a generated recid.
	 */
	private final static String VERSION = "versionno";
	private final static String STATUS = "status";
	private final static String IDField = "recid";
	static Random random = new Random();
	
	// 添加新行
	public static void addRow(UMEventArgs args) {
		RTHelper.enterService(UMCtx.class, "addRow", args);
		JSONObject newRow;
		args.check("node");
		UMActivity ctx = args.getUMActivity();
		String path = args.getString("node");
		XJSON json = ctx.getUMContext();
		try {
			// The new row carries a generated id, version -1 and status AddNew, and is set at the
			// node path.
			newRow = new JSONObject();
			newRow.put(IDField, genericId());
			newRow.put(VERSION, -1);
			newRow.put(STATUS, "AddNew");
			json.setValue(path, newRow);
		} catch (Exception e) {
			throw new Error(e);
		}
		ctx.setUMContext(json);
	}
	
	//取表达式的值
	public static String getValue(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "getValue", args);
		// Returns the expr argument, falling back to the default argument and then to an empty
		// string.
		return args.getString("expr", args.getString("default", ""));
	}

	
	/**
	 * The id is the absolute value of a random long plus the current time in milliseconds; e.g.
	 * random -5 at time 1000 gives 1005.
	 */
	static long genericId() {
		long newKey = random.nextLong();
		if (newKey < 0) {
			newKey = 0 - newKey;
		}
		return newKey + System.currentTimeMillis();
	}
	
	//删除行
	public static void deleteRow(UMEventArgs args) {
		RTHelper.enterService(UMCtx.class, "deleteRow", args);
		args.check("node");
		UMActivity ctx = args.getUMActivity();
		XJSON json = ctx.getUMContext();
		JSONObject row;
		try {
			// The node must resolve to a JSON object; the row stays in the context and is only
			// flagged Deleted.
			row = (JSONObject) json.getValue(args.getString("node"));
			row.put(STATUS, "Deleted");
			
		} catch (Exception e) {
			throw new Error(e);
		}		
		ctx.setUMContext(json);
	}
	//编辑行
	public static void editRow(UMEventArgs args){
		
		RTHelper.enterService(UMCtx.class, "editRow", args);
		args.check("node");
		UMActivity ctx = args.getUMActivity();
		XJSON json = ctx.getUMContext();
		try {
			JSONObject row = (JSONObject) json.getValue(args.getString("node"));
			// A path that resolves to nothing gets a new row through addRow instead of a status
			// change.
			if(row == null){
				addRow(args);				
			}else{
				row.put(STATUS, "Modified");
			}
		} catch (Exception e) {
			throw new Error(e);
		}
		ctx.setUMContext(json);		
	}
	
	public static void moveFirst(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "moveFirst", args);
		args.check("cursor");
		UMActivity ctx = args.getUMActivity();
		String crName = args.getString("cursor");
		ICursor cr = ctx.getCursor(crName);
		cr.setCurrentIndex(0);		
		dataBind(args);
	}
	
	public static void movePrev(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "movePrev", args);
		args.check("cursor");
		UMActivity ctx = args.getUMActivity();
		String crName = args.getString("cursor");
		ICursor cr = ctx.getCursor(crName);
		cr.prev();		
		dataBind(args);
	}
	
	public static void moveLast(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "moveLast", args);
		args.check("cursor");
		UMActivity ctx = args.getUMActivity();
		String crName = args.getString("cursor");
		ICursor cr = ctx.getCursor(crName);
		try {
			// The last index is the array length minus one, so an array of 3 rows puts the cursor
			// at 2.
			JSONArray array = (JSONArray) ctx.getUMContext().getValue(cr.getArrayPath());
			if (array == null) {
				// A missing array goes the same way as a bad path and ends in an Error naming the
				// array path.
				throw new JSONException("null");
			}
			cr.setCurrentIndex(array.length() - 1);
		
		} catch (JSONException e) {			
			e.printStackTrace();
			throw new Error("无效的数据路径 - " + cr.getArrayPath() );
		}		
		dataBind(args);
	}
	
	public static void moveNext(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "moveNext", args);
		args.check("cursor");
		UMActivity ctx = args.getUMActivity();
		String crName = args.getString("cursor");
		ICursor cr = ctx.getCursor(crName);
		cr.next();
		try{
			// After advancing, if no object exists at the cursor's new path, moveLast sets the
			// cursor back to the last row, so moving past the end stays on it.
			JSONObject row = (JSONObject) ctx.getUMContext().getValue(cr.getPath());
			if(row==null){
				throw new Exception("null");
			}
			
		}catch(Exception e){
			 moveLast(args);
		}
		dataBind(args);
	}
	
	public static void dataBind(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "dataBind", args);
		args.getUMActivity().bindingAll();
	}
	
	public static void dataCollect(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "dataCollect", args);
		args.getUMActivity().dataCollect();
	}
	
	public static String getResult(UMEventArgs args){
		return args.getUMActivity().getExtraTagString("result");
	}
	
	public static void setResult(UMEventArgs args){
		args.getUMActivity().setExtraTag("result", args.getString("result"));
	}
	
	public static void setUMContext(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "setUMContext", args);
		try {
			// The isDataBinding flag, true by default, is passed on with the new context string
			// before the callback runs.
			args.getUMActivity().setUMContext(args.getString("context"), args.getBoolean("isDataBinding", true));
			RTHelper.execCallBack(args);
		} catch (JSONException e) {			
			e.printStackTrace();
			throw new Error(e);
		}
	}
	
	public static void setValue(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "setValue", args);
		args.check("expr");
		args.check("value");
		UMActivity ctx = args.getUMActivity();
		// valueDataType picks how value is stored: JSONObject or JSONArray parse the string,
		// giving an empty object or array when parsing fails; any other type keeps the string.
		String type = args.getString("valueDataType", "String");
		Object value = args.getString("value", "");
		if(type.equalsIgnoreCase("JSONObject")){
			try {
				value = new JSONObject(value.toString());
			} catch (Exception e) {
				value = new JSONObject();
			}
		} else if(type.equalsIgnoreCase("JSONArray")){
			try {
				value = new JSONArray(value.toString());
			} catch (Exception e) {
				value = new JSONArray();
			}
		}
		ctx.getUMContext().setValue(args.getString("expr"), value);
		// Controls are rebound unless isDataBinding is passed as false.
		if(args.getBoolean("isDataBinding", true)) ctx.dataBinding();
		RTHelper.execCallBack(args);
	}
	
	public static void setAppValue(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "setAppValue", args);		
		ApplicationContext ctx = ApplicationContext.getCurrent(args.getUMActivity());
		// Every argument except containername, in any case, is copied as a string into the
		// application context.
		for(String key: args.keySet()){
			if(key.equalsIgnoreCase("containername")){
				continue;
			}
			ctx.setValue(key, args.getString(key));
		}
		RTHelper.execCallBack(args);
		RTHelper.exitService(UMCtx.class, "setAppValue", args);
	}
	
	public static void createCursor(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "createCursor", args);
		args.check("alias");
		args.check("arrayPath");
		UMActivity ctx =args.getUMActivity();
		// The cursor is built over arrayPath and registered under alias, the name the move
		// services look it up by.
		ICursor cr = ctx.createCursor(args.getString("arrayPath"));
		ctx.putCursor(args.getString("alias"), cr);
		
	}
	
	public static void multiRefDataMapping(UMEventArgs args){
		RTHelper.enterService(UMCtx.class, "multiRefDataMapping", args);
		String objectKey = args.getString("object");
		String filter = args.getString("filter", "none");
		boolean append = args.getBoolean("append", true);
		String leftExpr = "";
		String rightExpr = "";
		// A filter such as "type=1" splits at the first '=' into a key and the value to match,
		// both trimmed; no '=' or one at position 0 throws.
		if(!filter.equals("none")){
			int pos = filter.indexOf("=");
			if(pos < 1){
				throw new Error("不正确的表示达，应该是xxx=yyy");
			}
			leftExpr = filter.substring(0, pos).trim();
			rightExpr = filter.substring(pos + 1).trim();			
		}
		JSONArray fromArray;
		try {
			// A from value that is not a JSON array ends the call with no binding and no callback.
			fromArray = new JSONArray(args.getString("from"));
		} catch (JSONException e) {			
			return;
		}
		JSONArray objectArray = args.getUMActivity().getUMContext().getJSONArray(objectKey);
		// With append false, or no existing array under object, the result starts empty.
		if(objectArray == null || !append){
			objectArray = new JSONArray();
		}
		for(int i = 0; i<fromArray.length(); i++){
			try {
				JSONObject item = fromArray.getJSONObject(i);
				// An item passes when there is no filter or its value for the key, read as a
				// string, equals the right side: with "type=1", both {"type":"1"} and {"type":1}
				// pass; items that are not objects are logged and skipped.
				if(Common.isEmpty(leftExpr) ||
				   item.optString(leftExpr).equals(rightExpr)){
					objectArray.put(objectArray.length(), item);
				}
			} catch (Exception e) {				
				e.printStackTrace();
			}			
		}
		args.getUMActivity().setValue(objectKey, objectArray);
		args.getUMActivity().dataBinding();
		RTHelper.execCallBack(args);
	}
	
}
