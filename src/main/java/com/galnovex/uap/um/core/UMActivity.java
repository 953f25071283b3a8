/*
 * Base activity for pages built from a string-keyed control registry, a JSON data model and a
 * binder group. Controls are registered by string id into idmap, which event dispatch, view
 * lookup, lifecycle forwarding, UI collection and single-control binding all read; the reverse map
 * and the IActivityEvents list are caches rebuilt from it. Events accepted by UMCommon.isAction
 * are dispatched by reflection to public actionXxx methods, and all others go to the lazily
 * created Container. The XJSON model holds the launch parameters and resolves #{cursor.Name}
 * markers through this activity's cursor set; setUMContext replaces the model and can trigger
 * binding on the UI thread. A handler schedules delayed returns to the portal or the home screen,
 * which user interaction restarts and onDestroy clears.
 */
package com.galnovex.uap.um.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMDslConfigure;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.base.XHash;
import com.galnovex.uap.um.binder.BindInfo;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.SimpleBinderGroup;
import com.galnovex.uap.um.control.UMProgressDialog;
import com.galnovex.uap.um.control.UMShowMessageDialog;
import com.galnovex.uap.um.lexer.UMParser;
import com.galnovex.uap.um.log.ULog;
import com.galnovex.uap.um.runtime.UMView;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.util.ResourceUtil;
import com.galnovex.uap.um.util.UMCommon;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UMActivity extends Activity implements IReturn,
		IUMContextAccessor, IUMDataBinding, IBinderGroup, IPlugable,
		ICursorable, SycnProcessFinesh {
	public static final String BINDFIELD = "bindfield";
	public static final int SUCCESS = 1;
	public static final int ERROR = -1;
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	private boolean isWeb = false;
	/**
	 * Marker that opens a cursor reference inside a model path; parserPath replaces each
	 * "#{cursor.Name}" with that cursor's array path and index.
	 */
	private static final String SIGN = "#{cursor.";
	/**
	 * getViewId and findViewIdFromId return NULL for a null view or an unregistered id, and
	 * UNKNOWN for a negative id or a view whose context is not a UMActivity.
	 */
	private static final String NULL = "NULL";
	private static final String UNKNOWN = "UNKNOWN";
	private static final String TAG = "CORE";
		
	/**
	 * Source of ids for genericId on platforms before API 17.
	 */
	private static Random rand = new Random();
	/**
	 * Page data model; onCreate puts the launch extras under "parameter", and setUMContext
	 * replaces the whole object.
	 */
	private XJSON mModel = new XJSON();
	public abstract void onInit(Bundle savedInstanceState);
	public abstract String getContextName();	
	public abstract String getNameSpace();
	public abstract String getControllerName();
	/**
	 * Maps each registered string id to its Android view id.
	 */
	protected HashMap<String, Integer> idmap = new HashMap<String, Integer>();
	/**
	 * Reverse of idmap, rebuilt by findViewIdFromId when the two maps differ in size.
	 */
	protected HashMap<Integer, String> idmap2 = new HashMap<Integer, String>();
	/**
	 * Cached registered views that implement IActivityEvents; null means the list must be rebuilt,
	 * and registerControl sets it to null.
	 */
	private ArrayList<IActivityEvents> aeControls=null;
	protected HashMap<String, Object> mPageProperty = new HashMap<String, Object>();
	private SimpleBinderGroup mGroup = new SimpleBinderGroup();
	private OnUMActivityResultListener mResultListener = null;
	private OnUMActivitySizeChangeListener mSizeChangeListener=null;
	private Container container = null;
	private HashMap<String,String> mEvents = new HashMap<String, String>();
	/**
	 * Time of the last back press that showed the exit prompt; with -1, the first press always
	 * falls outside the 2000 ms window.
	 */
	private long lastTime=-1;
	private boolean doubleExit=false;
	private OnUMActivityKeyDownListener mOnKeyDown = null;
	private UMProgressDialog progress=null;
	/**
	 * Named cursors used by parserPath; putCursor rejects null, so no stored value is null.
	 */
	private HashMap<String, ICursor> mCursorSet = new HashMap<String, ICursor>();
	private XHash extraTag = new XHash();
	/**
	 * 是否回到uap主页
	 */
	private boolean isBackUap=false;
	/**
	 * 是否回到Android主页
	 */
	private boolean isBackAndroid = false;

	/**
	 * what为0时回到Android桌面，为1时回到UAP首页
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			UMEventArgs args = new UMEventArgs(UMActivity.this);
			if (msg.what==0){
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}else if(msg.what==1){
				UMView.gotoPortal(args);
			}

			super.handleMessage(msg);
		}
		
	};
	public void setEvent(String eventName, String listener) {
		this.mEvents.put(eventName, listener);
	}
	
	public String getEvent(String eventName) {
		return this.mEvents.get(eventName);
	}
	
	public Object getProperty(String key){
		return this.mPageProperty.get(key);
	}
	/**
	 * A stored null and a missing key both yield defvalue.
	 */
	public Object getProperty(String key,Object defvalue){
		Object rs =getProperty(key);
		if(rs!=null){
			return rs;
		}
		return defvalue;
	}
	/**
	 * A stored Boolean is returned as is; any other value goes through Boolean.parseBoolean on its
	 * text, so "TRUE" gives true and "yes" or "1" give false. A missing key returns the boxed
	 * default.
	 */
	public boolean getBooleanProperty(String key,boolean defvalue){
		Object rs=getProperty(key,defvalue);
		if(rs instanceof Boolean){
			return (Boolean)rs;
		}else{
			try{
				return Boolean.parseBoolean(rs.toString());
			}catch(Exception ex){
				
			}
		}
		return defvalue;
	}
	public void setProperty(String key,Object value){
		this.mPageProperty.put(key, value);
	}
	/**
	 * Created on first use and kept for the activity's lifetime; onDestroy destroys it only if it
	 * was created.
	 */
	public Container getContainer() {
		if (container == null)
			container = new Container(this);
		return container;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only hard keyboard changes are reported, each with a toast; other configuration changes
		// go to super alone.
		if(newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_NO){
			Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
		}else if (newConfig.hardKeyboardHidden==Configuration.HARDKEYBOARDHIDDEN_YES){
			Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Script events run in the container under the fixed action id "noactionid", with the sender's
	 * registered string id.
	 */
	private void runJsMethod(String method, String sender, UMEventArgs args) {
		getContainer().exec(
				"noactionid",
				method, sender,args);
	}

	/**
	 * Maps the event to a public method actionXxx(View, UMEventArgs) on the concrete class, so
	 * "action:save" and "save" both become "actionSave". getMethod sees only public methods, so a
	 * private handler or one with other parameter types ends in the not-found branch.
	 */
	private void runAction(String method, UMEventArgs args, View v) {
		String methodName = method;
		if (method.startsWith("action:")) {
			methodName = method.substring(7);
		}
		methodName = "action" + UpOne(methodName);
		try {
			Method m = this.getClass().getMethod(methodName, View.class, UMEventArgs.class);
			m.invoke(this, v, args);
		} catch (InvocationTargetException e) {

			// Reached when the action method itself threw, as opposed to the lookup failing.
			String msg = methodName + " 执行异常!\n" + e.getMessage();
			Log.e(TAG, msg, e);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {

			// Any other failure, such as no matching method or denied access, is reported as a
			// missing action.
			String msg = "没有找到action - " + methodName + "\n" + e.getMessage();
			Log.e(TAG, msg, e);
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void run(String method) {
		this.run(method, new UMEventArgs(this));
	}

	public void run(String method, UMEventArgs args) {
		this.run(method, args, null);
	}

	/**
	 * Null args are replaced by UMEventArgs.obtain. Names that UMCommon.isAction accepts go to
	 * runAction; all others go to the container, with getViewId(v) as the sender, which is "NULL"
	 * when v is null.
	 */
	public void run(String method, UMEventArgs args, View v) {
		if(args==null)
			args = UMEventArgs.obtain(this);
		ULog.logAction(method, v, args);
		boolean isAction = UMCommon.isAction(method);
		if (isAction) {
			runAction(method, args, v);
		} else {
			runJsMethod(method, getViewId(v), args);
		}
	}

	/**
	 * Upper-cases only the first character: "save" gives "Save", "x" gives "X", and "" stays
	 * empty.
	 */
	private String UpOne(String value) {
		if (value.length() <= 1)
			return value.toUpperCase();
		return value.substring(0, 1).toUpperCase() + value.substring(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go only to the registered listener; with none set they are dropped, and super is
		// never called.
		if (mResultListener != null) {
			mResultListener.onUMActivityResult(this, requestCode, resultCode, data);
		}
	}
	public void setOnUMActivityResultListener(OnUMActivityResultListener listener) {
		mResultListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The model needs this activity as its cursor source before any path containing #{cursor.
		// is resolved.
		mModel.setCursorable(this);
		Intent intent = getIntent();
		XJSON params = new XJSON();
		if (intent.getExtras() != null) {
			// 将启动参数放入上下文的parameter节点
			for (String key : intent.getExtras().keySet()) {
				// Each extra is read as a string, and Bundle yields null for extras of other
				// types. The parameter node is written only when the intent has extras.
				params.setValue(key, intent.getStringExtra(key));
			}
			mModel.setValue("parameter", params);
		}
		// Sets the text of the shared progress dialog from the string resource named loadingData.
		UMProgressDialog.getInstance(this).setProperty("value", getResString("loadingData"));
	}

	/**
	 * Looks up a string resource by its name rather than its id, through ResourceUtil.
	 */
	public String getResString(String resid) {
		return getResources().getString(ResourceUtil.getStringId(this, resid));
	}

	/**
	 * 设置是否需要双击退出 
	 * @param value
	 */
	public void setDoubleExit(boolean value) {
		this.doubleExit=value;
	}
	
	public void setOnUMActivityKeyDownListener(OnUMActivityKeyDownListener keyDown) {
		this.mOnKeyDown = keyDown;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press first closes the spinner. A set listener alone decides the result.
		// Otherwise, with double exit on, a back press more than 2000 ms after the last prompt
		// shows the prompt and is consumed, and a press within 2000 ms finishes the activity:
		// presses at 0 and 1500 exit, while presses at 0 and 2500 prompt twice.
		boolean result=true;
		DismissSpinner();
		if (mOnKeyDown != null) {
			result = mOnKeyDown.onKeyDown(this, keyCode, event);
		} else {
				if(this.doubleExit && keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
					if (System.currentTimeMillis() - this.lastTime > 2000) {
						System.out.println(1);
						Toast.makeText(this, "请再按一次返回键退出程序", Toast.LENGTH_LONG).show();
						this.lastTime=System.currentTimeMillis();
					} else {
						this.finish();
					}
				} 
				else{
					result= super.onKeyDown(keyCode, event);
				}
		}
		return result;
	}
	
	public void ShowSpinner(){
		// Reuses the dialog from UMProgressDialog.getInstance; DismissSpinner does nothing until
		// ShowSpinner has run once.
		if(this.progress==null){
			progress=UMProgressDialog.getInstance(this);
		}
		progress.show();
	}
	
	public void DismissSpinner(){
		if(progress!=null)
			progress.dismiss();
	}
	
	@Override
	public void sycnProcessFinesh() {
		DismissSpinner();
	}
	
	public View getControl(String id) {
		// Id 0 means the name is unregistered, so it gives null without searching the views.
		int nid = getControlId(id);
		if (nid != 0)
			return findViewById(nid);
		return null;
	}
	
	public int getControlId(String viewId) {
		if (idmap.containsKey(viewId))
			return idmap.get(viewId);
		return 0;
	}
	
	public void registerControl(String id, int nid) {
		// Registering a string id again overwrites its view id. Clearing aeControls makes the next
		// lifecycle callback scan the views again.
		idmap.put(id, nid);
		aeControls = null;
	}
	public void registerControl(String id, View v) {
		// A view without a positive id gets a generated one before registration, so findViewById
		// can find it through the registry.
		int nid = v.getId();
		if (nid <= 0)
			nid = genericId();
		v.setId(nid);
		registerControl(id, nid);
	}
	@SuppressLint("NewApi")
	public static int genericId() {
		int rs;
		// From API 17, View.generateViewId supplies the id; on earlier versions a random int is
		// used, with negative values negated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			rs = View.generateViewId();
		} else {
			rs = rand.nextInt();
			if (rs < 0)
				rs = rs * -1;
		}
		return rs;
	}
	
	public String parseExpr(String expr) {
		return new UMParser().parseExpr(expr, this);
	}
	
	/**
	 * Has no default behaviour; UMWebActivity overrides it to signal that the page is ready.
	 */
	public void onAfterInit() {
	}
	
	public XJSON getUMContext() {
		return mModel;
	}

	@Override
	public boolean containsCursor(String name) {
		return this.mCursorSet.containsKey(name);
	}

	@Override
	public ICursor createCursor(String path) {
		// Creates a cursor at index 0 over the given array path without registering it; only the
		// two-argument form stores it.
		ICursor cr = new SimpleCursor();
		cr.setArrayPath(path);
		cr.setCurrentIndex(0);
		return cr;
	}

	@Override
	public ICursor createCursor(String name, String path) {
		ICursor cr = createCursor(path);
		// Registers the cursor under name, replacing any cursor already stored there.
		putCursor(name, cr);
		return cr;
	}

	@Override
	public ICursor getCursor(String name) {
		// Throws Error instead of returning null when the name is absent.
		if (!this.mCursorSet.containsKey(name)) {
			throw new Error("没有找到Cursor - " + name);
		}
		return this.mCursorSet.get(name);
	}

	@Override
	public void putCursor(String name, ICursor cr) {
		if(cr==null){
			throw new Error("ICursor is null");
		}
		this.mCursorSet.put(name, cr);
	}

	/**
	 * Returns the name after "#{cursor." up to the next "}", as written, or null when there is no
	 * marker. For example, "a.#{cursor.Rows}.b" gives "Rows". A marker with no closing brace
	 * throws Error.
	 */
	private String findCursor(String content) {
		HashMap<String, ICursor> set = new HashMap<String, ICursor>();
		int pos = content.indexOf(SIGN);
		String s = null;
		if (pos >= 0) {
			String h = content.substring(0, pos);
			String e = content.substring(pos, content.length());
			pos = e.indexOf("}");
			if (pos <= 0) {
				throw new Error("'#{'没有对应的}结束。" + content);
			}

			s = e.substring(SIGN.length(), pos);
		}
		return s;
	}

	@Override
	public String parserPath(String path) {
		// Replaces the first cursor marker found, and every identical copy, with arrayPath[index],
		// and repeats until no marker is left. With cursor Rows over "data.rows" at index 2,
		// "#{cursor.Rows}.name" becomes "data.rows[2].name". An unknown cursor name throws Error
		// from getCursor.
		String rs = path;
		String crName = findCursor(rs);
		while (crName != null) {
			ICursor cr = getCursor(crName);
			if (cr == null) {
				throw new Error("没有定义Cursor - " + crName);
			}
			rs = rs.replace(SIGN + crName + "}", cr.getArrayPath() + "[" + cr.getCurrentIndex() + "]");

			crName = findCursor(rs);
		}
		return rs;
	}
	public void onDatabinding() {
		try {
			
			
			// bindingAll only posts the work to the UI thread, so this catch sees failures in
			// posting, not failures inside the binders.
			bindingAll();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	


	@Override
	public void setUMContext(XJSON value) {
		this.setUMContext(value, true);
	}

	@Override
	public void setUMContext(XJSON value,boolean isDataBind) {
		// The new model is attached to this activity as its cursor source, as in onCreate, so that
		// its #{cursor. paths resolve against this activity's cursors.
		this.mModel = value;
		mModel.setCursorable(this);
		if(isDataBind)
		onDatabinding();
	}

	@Override
	public void setUMContext(String value) throws JSONException {
		this.setUMContext(value,true);
	}

	@Override
	public void setUMContext(String value,boolean isDataBind) throws JSONException {
		// A JSONException from parsing propagates before the current model is replaced.
		setUMContext(new XJSON(value),isDataBind);
	}

	@Override
	public Object getValue(String fieldexpression) throws JSONException {
		return this.mModel.getValue(fieldexpression);
	}

	@Override
	public void setValue(String fieldexpression, Object value) {
		this.mModel.setValue(fieldexpression, value);
	}
	public void addBinderToGroup(int id, IBinder binder) {
		mGroup.addBinderToGroup(id, binder);
	}

	public IBinder getBinderFromGroup(int id) {
		return mGroup.getBinderFromGroup(id);
	}

	@Override
	public void bindingAll() {

		// Posting lets callers bind from a background thread; on the UI thread, runOnUiThread runs
		// the binding at once.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mGroup.bindingAll();
			}
		});
	}

	@Override
	public void collectAll() {
		this.mGroup.collectAll();
	}

	public Collection<Integer> keySet() {

		return this.mGroup.keySet();

	}

	@Override
	public Map<String, String> getPlugin(String id) {
		// Returns a new empty map on each call.
		return new HashMap<String, String>();
	}

	@Override
	public Map<String, String> getPlugout(String id) {
		return new HashMap<String, String>();
	}

	public String getPluginString(String name) {
		return getPluginString(name, "");
	}

	public String getPluginString(String name, String defValue) {
		// Reads a string extra from the launching intent; the one-argument form falls back to "".
		String r = getIntent().getStringExtra(name);
		// A value that Common.isEmpty rejects falls back to defValue.
		if (!Common.isEmpty(r)) {
			return r;
		}
		return defValue;
	}

	@Override
	public void setBindInfo(BindInfo info) {
		mGroup.setBindInfo(info);
	}

	@Override
	public BindInfo getBindInfo() {
		return mGroup.getBindInfo();
	}

	@Override
	public void setDataSource(IUMContextAccessor value) {
		mGroup.setDataSource(value);
	}

	@Override
	public IUMContextAccessor getDataSource() {
		return mGroup.getDataSource();
	}

	@Override
	public void setControl(View v) {
		mGroup.setControl(v);
	}

	@Override
	public View getControl() {
		return mGroup.getControl();
	}

	@Override
	public Object getValue() {
		return mGroup.getValue();
	}

	@Override
	public void dataBinding() {
		try {
			
			// Binds in the same way as bindingAll; a failure while posting is shown in a message
			// dialog.
			this.bindingAll();
			
		} catch (Exception e) {
			showMessage(e.getMessage());
		}
	}
	@Override
	public void dataCollect(String value) {
		mGroup.dataCollect(value);
	}

	@Override
	public void dataCollect() {
		mGroup.dataCollect();
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onReturn(String method, Object value) {
	}

	public void setExtraTag(String name, Object data) {
		extraTag.put(name, data);
	}

	public String getExtraTagString(String name) {
		return extraTag.getString(name);
	}
	public UMThirdControl findControlById(String id){
		// Returns null for every id.
		return null;
	}
	
	public  void showMessage(String message){
		// Each showMessage overload passes a different number, 1 to 4, as the last
		// UMShowMessageDialog argument, together with the title and listeners it has.
		UMShowMessageDialog dialog = new UMShowMessageDialog(this,
				"", message,null ,null,
				1);
		dialog.show();
	}
	
	public  void showMessage(String title,String message){
		UMShowMessageDialog dialog = new UMShowMessageDialog(this,
				title, message, null, null, 2);
		dialog.show();
	}
	public  void showMessage(String title,String message,DialogInterface.OnClickListener listener){
		UMShowMessageDialog dialog=null;
		dialog=new UMShowMessageDialog(this, title, message, listener, null, 3);
		dialog.show();
	}
	
	public  void showMessage(String title,String message,DialogInterface.OnClickListener oklistener, DialogInterface.OnClickListener cancellistener){
		UMShowMessageDialog dialog=null;
		dialog=new UMShowMessageDialog(this, title, message, oklistener, cancellistener, 4);
		dialog.show();
	}
	public void goBackUAPHome() {

		// Schedules a return to the portal after 5 s through handler message 1; onUserInteraction
		// restarts this timer once and then clears the flag.
		isBackUap = true;
		handler.sendEmptyMessageDelayed(1, 5000);
	}
	
	public void goBackAndroidHome() {

		// Schedules a return to the home screen after 60 s through message 0; the flag stays set,
		// so each user interaction restarts the full minute.
		isBackAndroid = true;
		handler.sendEmptyMessageDelayed(0, 60*1000);
	}
	
	//用户操作屏幕时，重新计时
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();

		// Android-home mode takes precedence when both flags are set.
		if (isBackAndroid){
			handler.removeMessages(0);			
			handler.sendEmptyMessageDelayed(0,60*1000);
		}else if (isBackUap){
			handler.removeMessages(1);			
			handler.sendEmptyMessageDelayed(1, 5000);//5s 回到UAP首页
			isBackUap = false;
		}
	}

	/**
	 * 收集已注册控件中实现了IActivityEvents的控件
	 * @return
     */
	private ArrayList<IActivityEvents> getAEControl(){
		// Built once after each registry change; a registered view that findViewById cannot find
		// is left out until the next registerControl clears the cache.
		if(aeControls==null){
			aeControls = new ArrayList<IActivityEvents>();
			for(int viewid: this.idmap.values()){
				View item = this.findViewById(viewid);
				if(item != null && item instanceof IActivityEvents){
					IActivityEvents eventItem = (IActivityEvents) item;
					aeControls.add(eventItem);
				}
			}
		}
		return this.aeControls;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Controls are notified after the activity's own super callback, and each lifecycle method
		// below follows the same order.
		for(IActivityEvents eventItem: getAEControl()){
			if(eventItem!=null){
				eventItem.onStart();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for(IActivityEvents eventItem: getAEControl()){
			if(eventItem!=null){
				eventItem.onRestart();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for(IActivityEvents eventItem: getAEControl()){
			if(eventItem!=null){
				eventItem.onResume();
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for(IActivityEvents eventItem: getAEControl()){
			if(eventItem!=null){
				eventItem.onStop();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for(IActivityEvents eventItem: getAEControl()){
			if(eventItem!=null){
				eventItem.onPause();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending return-home messages so none is delivered after destroy.
		handler.removeCallbacksAndMessages(null);

		if(this.container!= null){
			this.container.destroy();
		}

		// Scans idmap directly instead of the cached list, reaching each registered view that
		// findViewById still finds.
		for(int viewid: this.idmap.values()){
			View item = this.findViewById(viewid);
			if(item != null && item instanceof IActivityEvents){
				IActivityEvents eventItem = (IActivityEvents) item;
				eventItem.onDestroy();
			}
		}
	}
	
	public View getNewInstanceControl(String viewid){
		// Calls the first public method whose name matches get<Id>View, ignoring case, passing
		// this activity twice and a new UMDslConfigure; "list" gives getListView. If the loop
		// finds no match, the exact getMethod lookup throws NoSuchMethodException, which is
		// caught, and the result is null.
		String method="get"+UpOne(viewid)+"View";
		try {
			Method[] ms = this.getClass().getMethods();
			for(int i=0;i<ms.length;i++){
				Method mi = ms[i];
				if(mi.getName().equalsIgnoreCase(method)){
					return (View) mi.invoke(this,this,this,new UMDslConfigure());
				}
			}
			Method m = this.getClass().getMethod(method, this.getClass(),IBinderGroup.class,UMDslConfigure.class);
			if(m!=null){
				return (View) m.invoke(this,this,this,new UMDslConfigure());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	public static String getViewId(View v) {
		// Maps a view back to its registered string id through the UMActivity that owns its
		// context.
		if (v == null)
			return NULL;
		Context ctx = v.getContext();
		if (ctx instanceof UMActivity) {
			return ((UMActivity) ctx).findViewIdFromId(v.getId());
		} else {
			return UNKNOWN;
		}
	}
	
	private synchronized String findViewIdFromId(int id) {
		String s;
		// Negative ids give UNKNOWN and unregistered ids give NULL. The reverse map is rebuilt
		// whenever its size differs from idmap's, as after a new registration; the method is
		// synchronized because this rebuild changes idmap2.
		if (id < 0) {
			s = UNKNOWN;
		} else {
			if (idmap2.size() != idmap.size()) {
				if (idmap.size() > 0) {
					idmap2.clear();
					Iterator<String> iterator = idmap.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next();
						idmap2.put(idmap.get(key), key);
					}
				}
			}
			if (idmap2.containsKey(id)) {
				s = idmap2.get(id);
			} else {
				s = NULL;
			}
		}
		return s;
	}

	public boolean isWeb() {
		return isWeb;
	}

	public void setWeb(boolean isWeb) {
		this.isWeb = isWeb;
	}
	
	/**
	 * WEB页面启动时的起始页面，默认返回index.html
	 * @return
	 */
	public String getWebStartPage(){
		return "index.html";
	}

	
	/**
	 * 取出当前容器中UI对应的值
	 * 
	 * @return
	 */
	public String collectUiData() throws JSONException {
		
		// Includes only registered ids whose view is currently found, each mapped to the object
		// that initUIjson builds.
		Iterator<String > iterator = idmap.keySet().iterator();
		String key;
		JSONObject jsonObject=new JSONObject();//存放最终结果的JSONObject
		JSONObject jItemObject;//组装JSONObject
		ULog.logJS_D("start UI debug:"+System.currentTimeMillis());
		while (iterator.hasNext()) {
			//组装json数据
			jItemObject=new JSONObject();
			key = iterator.next();
			int resid = idmap.get(key); 
			View view = findViewById(resid);
			if(null!=view){
				Class<? extends View> cla=view.getClass();
			    jItemObject = initUIjson(jItemObject,cla,view);
				// The key is the registered control id from idmap.
				jsonObject.put(key, jItemObject);
			
			}
		}
		ULog.logJS_D("end UI debug:"+System.currentTimeMillis());
		return jsonObject.toString();
	}
	private JSONObject initUIjson(JSONObject jItemObject,
			Class<? extends View> model, View view) throws JSONException {
		try {
			// Calls the view's public getAllProperty() and parses text shaped like "{a=1, b=2}":
			// it splits on commas and then on "=", and strips the first character of the first
			// name and the last character of the last value. So "{text=hi, color=red}" gives
			// text=hi and color=red. A piece without exactly one "=" ends parsing and keeps the
			// pairs read so far, and a view without the method yields an empty object.
			Method m= model.getMethod("getAllProperty", new Class[]{});
			String value=(String)m.invoke(view, new Object[]{});
			if(!TextUtils.isEmpty(value)){
				String[] strs=value.split(",");
				for(int i=0;i<strs.length;i++){
					String[] items=strs[i].split("=");
					if(items.length!=2){
						return jItemObject;
					}
					String name=items[0].trim();
					String itemValue=items[1].trim();
					// A single pair is both first and last, so "{a=1}" gives a=1.
					if(i==0){
						jItemObject.put(name.substring(1),i==strs.length-1?itemValue.substring(0,itemValue.length()-1):itemValue);
					}else if(i==strs.length-1){
						jItemObject.put(name,itemValue.substring(0,itemValue.length()-1));
					}
					else{
						jItemObject.put(name,itemValue);
					}
				}
				return jItemObject;
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return jItemObject;
	}
	
	/**
	 * When set, it replaces the activity's own key handling, and its return value becomes the
	 * result of onKeyDown.
	 */
	public interface OnUMActivityKeyDownListener {
		boolean onKeyDown(UMActivity activity, int keyCode, KeyEvent event);
	}

	public OnUMActivitySizeChangeListener getSizeChangeListener() {
		return mSizeChangeListener;
	}

	public void setSizeChangeListener(
			OnUMActivitySizeChangeListener mSizeChangeListener) {
		this.mSizeChangeListener = mSizeChangeListener;
	}

	protected UMWindow currentPage = null;

	public UMWindow getWindowPage() {
		return currentPage;
	}

	public void dataBinding(UMControl ctl) {
		try {
			// Looks up the control's "id" property in idmap and uses the view id as the binder
			// key; an unregistered id looks up key 0, and any exception is ignored.
			IBinder binder = this.mGroup.getBinderFromGroup(getControlId(ctl.getProperty("id")));
			if (binder != null)
				binder.dataBinding();
		} catch (Exception ex) {
		}
	}
}
