/*
 * Script-callable list services that page data into a bound list control. getFirstPage,
 * getNextPage and getNextPageByPost fill in the paging arguments (startline, count, headcount).
 * They then send the request through UMService, passing a FirstPageCallBack or UMList instance as
 * callback_object. When a next page arrives, execute syncs the response into the activity context
 * and merges the returned array for the first bind field with the array already there. It then
 * writes the result back and rebinds the list. The list named by listid is disabled before a
 * next-page request and enabled again in execute. The load-more control is opened after a
 * first-page request and closed when a next page comes back empty.
 */
package com.galnovex.uap.um.runtime;

import android.util.Log;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.binder.UMListBinder;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;
import com.galnovex.uap.um.service.UMDefaultService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMList extends UMDefaultService {
	/**
	 * 默认一次请求数目，未传入count时使用
	 */
	public final static int DEFAULT_COUNT  = 25;
		
	public UMList(UMActivity ac) {
		super(ac);
	}

	public UMList(UMActivity ac, UMEventArgs arg) {
		super(ac, arg);
	}

	/**
	 * 收起指定列表中的loadMore控件
	 * @param args
	 */
	public static void closeLoadMore(UMEventArgs args) {
		// Does nothing when listid is empty or names no control; the cast assumes the control is a
		// UMListViewBase.
		RTHelper.enterService(UMList.class, "closeLoadMore", args);
		
		UMActivity ctx = args.getUMActivity();		
		String listid = args.getString("listid", "");
		if (!Common.isEmpty(listid)) {
			UMListViewBase list = (UMListViewBase) ctx.getControl(listid);

			if (list != null) {
				list.closeLoadMore();
				RTHelper.exitService(UMList.class, "closeLoadMore", args);
			}
		}
	}	

	/**
	 * 设置是否禁用
	 * @param args
	 * 		listid	String	列表名
	 */
	public static void isDisable(UMEventArgs args, boolean enabled) {
		// The flag goes straight to setEnabled, so false disables the list and true enables it;
		// getNextPage passes false before sending and execute passes true on the response.
		RTHelper.enterService(UMList.class, "isDisable", args);
		
		UMActivity ctx = args.getUMActivity();		
		String listid = args.getString("listid", "");
		if (!Common.isEmpty(listid)) {
			UMListViewBase list = (UMListViewBase) ctx.getControl(listid);

			if (list != null) {
				list.setEnabled(enabled);
				RTHelper.exitService(UMList.class, "isDisable", args);
			}
		}
	}

	/**
	 * 获取指定索引范围等的数据
	 * @param args
	 * 		startline	int	请求索引
	 * 		count	int	请求条数（未传入时使用DEFAULT_COUNT）
	 * 		listbinder	UMListBinder	要绑定的数据的bindinfo
	 */
	public static void getNextPage(UMEventArgs args) {
		RTHelper.enterService(UMList.class, "getNextPage", args);
		
		UMActivity ctx = args.getUMActivity();
		
		//取得容器或绑定集合，对参数进行优化
		UMListBinder binder = getListBinder(args, ctx);
		// Without a binder the caller's startline is kept, defaulting to 1, and written back so
		// the request always carries it.
		if(binder == null) {
			args.put("startline", args.getInt("startline", 1));//直接取传入的参数
		}
		else {
			boolean isClearData = args.getBoolean("clearData", false);
			if (isClearData) {
				//清空数据
				//获取绑定字段对应context中的json数组，并构建一个空的字段对应到JSONArray，
				//设置到Context中
				String field = binder.getBindInfo().getBindField();
				XJSON json = ctx.getUMContext();
				// Emptying the bound array makes execute find no existing items and take the plain
				// super.execute path, so the new page replaces the old data instead of being
				// appended.
				json.setValue(field, new JSONArray());
				
				args.put("startline", 1);
			}
			else {
				//追加数据
				args.put("startline", binder.getCount() + 1);
				// startline continues one past what the binder already holds, e.g. getCount() of
				// 25 gives startline 26; headcount is sent along with it.
				args.put("headcount", binder.getHeadCount());
			}
			
		}
		
		// count is defaulted only when the key is absent, so any count the caller passed is kept
		// as is.
		if(!args.containkey("count")) {
			args.put("count", DEFAULT_COUNT);
		}
				
		// A fresh UMList bound to these same args receives the response, so its execute reads the
		// same listid, listbinder, bindfield and upturning values.
		args.put("callback_object", new UMList(ctx, args));
		isDisable(args, false);
		UMService.callAction(args);
		
	}
	
	/**
	 * Prefers an explicit listbinder argument, falls back to the binder of the control named by
	 * listid, and returns null when neither is available.
	 */
	private static UMListBinder getListBinder(UMEventArgs args, UMActivity ctx) {		
		UMListBinder binder = (UMListBinder)args.get("listbinder");
		
		if(binder == null) {
			String ctlid = args.getString("listid", "");
			if(!Common.isEmpty(ctlid)) {
				UMListViewBase listobject = (UMListViewBase)ctx.getControl(ctlid);
				if(listobject != null)
					binder = listobject.getBinder();
			}
		}
		return binder;
		
	}
	
	/**
	 * 获取指定索引范围等的数据
	 * @param args
	 * 		startline	int	请求索引
	 * 		count	int	请求条数
	 */
	public static void getFirstPage(UMEventArgs args) {
		RTHelper.enterService(UMList.class, "getFirstPage", args);
		
		args.check("startline");
		args.check("count");
		
		UMActivity ctx = args.getUMActivity();
		
		// Both values are parsed from their string form, so a non-numeric startline or count
		// throws NumberFormatException.
		int startline = Integer.parseInt(args.get("startline").toString());
		int count = Integer.parseInt(args.get("count").toString());
		
		ctx.setProperty("startline", startline);
		ctx.setProperty("count", count);
		ctx.setProperty("indexNum", count);
		ctx.setProperty("isneedreload", true);
		
		// FirstPageCallBack only defers to the default handling, so no merging with existing data
		// happens for a first page.
		args.put("callback_object", (new UMList(args.getUMActivity())).new FirstPageCallBack(args.getUMActivity(), args));
		UMService.callAction(args);
		
		// The load-more control is reopened right after dispatch, so a list closed by an earlier
		// empty page can page again.
		UMListBinder binder = getListBinder(args, ctx);
		openLoadMore(binder);
	}
	
	@Override
	public void execute(JSONObject response) {
		UMActivity ctx = getActivity();
		UMEventArgs args = getEventArgs();
		UMListBinder binder = getListBinder(args, ctx);
		
		isDisable(args, true);
		//将服务端返回的数据进行context同步
		//下一页：
		//1、取到服务端返回的json数组：
		//2、取出context中对应的数据json数组
		//3、判断是否有传入upturning参数，
		//  3.1 upturning=true，将原有数据添加到新取出来的数据尾部
		//  3.2 upturning=false或没有传，将新取出来的数据添加到原有数据尾部
		//4、将完整的json数据设置到context中去
		super.syncContext(response, ctx, args.getString("contextmapping", "none"), args.getBoolean("autoDataBinding", true));
		
		// The bind field comes from the binder when one is found, otherwise from the bindfield
		// argument.
		String field = "";
		if(binder == null) 
			field = args.getString("bindfield", "");
		else 
			field = binder.getBindInfo().getBindField();
		
		//传入bindfield字段的，进行绑定 否则按照默认的同步逻辑进行处理
		if(Common.isEmpty(field))
			super.execute(response);
		else {
			// Only the first name is merged, e.g. "rows,extra" uses "rows"; a value made only of
			// commas such as "," splits to an empty array and falls back to the default handling.
			String[] fs = field.split(",");
			if(fs.length < 1) {
				super.execute(response);
			}
			else {
				//有多个绑定字段时，取第一个
				field = fs[0];
				
				XJSON json = ctx.getUMContext();			
				try {
					//*** 取返回包中绑定字段对应的数组
					JSONArray src = new XJSON(response).getJSONArray(field);
					// A missing or empty array in the response is taken as the end of the data:
					// load-more is closed and the merge, rebinding and callback below are skipped.
					if(src == null || src.length() < 1) {
						//没有取到数据，认为已经没有下一页
						closeLoadMore(binder);
						return;
					}
					//*** 取context中绑定字段对应的集合数据
					JSONArray array = json.getJSONArray(field);
					// When the context holds nothing for the field yet, the default handling binds
					// the response as it is.
					if(array == null || array.length() == 0) {
						//如果原来的数据中没有，则默认已有的数据为空
						super.execute(response);
						return;
					}	
					
					long start = System.currentTimeMillis();
					// upturning puts the new page in front: with old items o1,o2,o3 and new items
					// n1,n2 the result is n1,n2,o1,o2,o3; otherwise it is o1,o2,o3,n1,n2.
					if(args.getBoolean("upturning", false)) {
						//*** 将旧数据集一个一个添加到要绑定的数据集尾部
						for (int i = 0; i < array.length(); i++) {
							src.put(src.length(), array.opt(i));
						}
						json.setValue(field, src);
					}
					else {
						//*** 将新取得的结果一个一个添加到要绑定的数据集尾部
						for (int i = 0; i < src.length(); i++) {
							array.put(array.length(), src.opt(i));
						}
						json.setValue(field, array);
					}
					Log.v("nextpage", "" + (System.currentTimeMillis() - start));
					
				} catch (JSONException e) {
					// A JSONException is only logged; the context is still written back and the
					// list rebound below.
					e.printStackTrace();
				}
				long start = System.currentTimeMillis();
				// The merged context is set on the activity before dataBinding so the list is
				// rebound from the merged array.
				getActivity().setUMContext(json, false);
				//同步到UI界面
				if (binder != null)
					binder.dataBinding();
				Log.v("nextpage_setCtx", "" + (System.currentTimeMillis() - start));
				
				//执行回调
				RTHelper.execCallBack(args);
			}
		}
	}
	
	/**
	 * 收起绑定列表的loadMore控件
	 * @param binder
	 */
	private void closeLoadMore(UMListBinder binder) {
		// Instance variant used from execute: it reaches the list through the binder's control and
		// skips any control that is not a UMListViewBase.
		if (binder != null) {
			View ctl = binder.getControl();
			if (ctl instanceof UMListViewBase) {
				UMListViewBase list = (UMListViewBase) ctl;
				list.closeLoadMore();
			}
		}
	}
	
	/**
	 * 打开绑定列表的loadMore控件
	 * @param binder
	 */
	private static void openLoadMore(UMListBinder binder) {
		// Used after a first-page request; a null binder or a control that is not a UMListViewBase
		// leaves load-more untouched.
		if (binder != null) {
			View ctl = binder.getControl();
			if (ctl instanceof UMListViewBase) {
				UMListViewBase list = (UMListViewBase) ctl;
				list.openLoadMore();
			}
		}
	}
	
	/**
	 * Adds nothing to UMDefaultService.execute, so a first page goes through the default sync and
	 * callback handling.
	 */
	private class FirstPageCallBack extends UMDefaultService {

		public FirstPageCallBack(UMActivity ac) {
			super(ac);
		}

		public FirstPageCallBack(UMActivity ac, UMEventArgs arg) {
			super(ac, arg);
		}

		@Override
		public void execute(JSONObject response) {
			
			super.execute(response);//最后执行回调等操作
		}
	}

	/**
	 * 获取指定索引范围等的数据(post方式)
	 * @param args
	 * 		startline	int	请求索引
	 * 		count	int	请求条数（未传入时使用DEFAULT_COUNT）
	 * 		listbinder	UMListBinder	要绑定的数据的bindinfo
	 */
	public static void getNextPageByPost(UMEventArgs args) {
		// Prepares the same startline, headcount and count arguments as getNextPage and shares its
		// execute handling; only the dispatch differs, going through UMService.post.
		RTHelper.enterService(UMList.class, "getNextPageByPost", args);
		
		UMActivity ctx = args.getUMActivity();
		
		//取得容器或绑定集合，对参数进行优化
		UMListBinder binder = getListBinder(args, ctx);
		if(binder == null) {
			args.put("startline", args.getInt("startline", 1));//直接取传入的参数
		}
		else {
			boolean isClearData = args.getBoolean("clearData", false);
			if (isClearData) {
				//清空数据
				//获取绑定字段对应context中的json数组，并构建一个空的字段对应到JSONArray，
				//设置到Context中
				String field = binder.getBindInfo().getBindField();
				XJSON json = ctx.getUMContext();
				json.setValue(field, new JSONArray());
				
				args.put("startline", 1);
			}
			else {
				//追加数据
				args.put("startline", binder.getCount() + 1);
				args.put("headcount", binder.getHeadCount());
			}
			
		}
		
		if(!args.containkey("count")) {
			args.put("count", DEFAULT_COUNT);
		}
				
		args.put("callback_object", new UMList(ctx, args));
		isDisable(args, false);
		UMService.post(args);		
	}
}
