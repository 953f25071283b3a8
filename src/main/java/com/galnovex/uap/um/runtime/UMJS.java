/*
 * Static entry points that act on the current UMActivity from UMEventArgs: they set and read
 * properties of controls looked up by id, start animations, run named actions, push a context and
 * per-control attributes, execute script functions in web views, and repeat data binding over a
 * view tree. Controls take properties here only when they are UMThirdControl; other views are
 * skipped or reported. Read failures come back as strings starting with "$$UErrMsg$" instead of
 * exceptions, while push wraps any failure in an Error.
 */
package com.galnovex.uap.um.runtime;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galnovex.uap.um.animation.AnimatorFactory;
import com.galnovex.uap.um.animation.UMAnimatorListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.control.UMWebView;
import com.galnovex.uap.um.core.UMActivity;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这是JS脚本与java逻辑之间的桥梁类。
 */
public class UMJS {

	public static final String ID = "id";
	public static final String ANIMATIONS = "animations";

	/**
	 * "controlid" wins over "id"; the value "activity" in any case sends the call to the activity
	 * itself. For a UMThirdControl every argument except "id", "controlid" included, is copied
	 * into one attribute set and applied only if non-empty; any other view, or no view, is left
	 * alone.
	 */
	public static void setProperty(UMEventArgs args){
		RTHelper.enterService(UMJS.class,"setProperty",args);
		UMActivity ac = args.getUMActivity();
		String ctlid = args.getString("controlid");
		if(TextUtils.isEmpty(ctlid)) ctlid = args.getString(UMJS.ID);
		if(ctlid.equalsIgnoreCase("activity")){
			setActivityProperty(args) ;
		}else{
			View v = ac.getControl(ctlid);
			if(v instanceof UMThirdControl){
				UMThirdControl control = ((UMThirdControl)v);
				UMAttributeSet p = new UMAttributeSet();
				for(String key : args.keySet()){
					if(!UMJS.ID.equals(key)){
						p.put(key,args.getString(key));
					}
				}
				if(p.size()>0) control.setProperty(p);
			}
		}
	}

	/**
	 * Every argument except "id" is set on the activity one key at a time.
	 */
	private static void setActivityProperty(UMEventArgs args){
		UMActivity ctx = args.getUMActivity();
		for(String key : args.keySet()){
			if(!UMJS.ID.equals(key))
				ctx.setProperty(key, args.getString(key));
		}
	}

	/**
	 * Needs both "id" and "animations"; an empty array, a missing control or null entries are
	 * skipped without error.
	 */
	public static void animation(UMEventArgs args) {
		RTHelper.enterService(UMJS.class,"animation",args);
		if(!args.containkey(UMJS.ID) || !args.containkey(UMJS.ANIMATIONS)) return ;
		JSONArray anims = args.getJSONArray(UMJS.ANIMATIONS);
		if(anims==null || anims.length()==0) return ;
		View ctl = args.getUMActivity().getControl(args.getString(UMJS.ID));
		if(ctl==null) return ;

		AnimatorSet set = new AnimatorSet();
		AnimatorSet.Builder builder = null;
		for(int i=0;i<anims.length();i++){
			JSONObject item = anims.optJSONObject(i);
			if(item==null) continue;
			Animator animItem = AnimatorFactory.getAnimator(item,ctl);
			// The first animator is played and each later one is added with with(), so all run
			// together.
			if(builder == null)
				builder = set.play(animItem);
			else
				builder.with(animItem);
		}
		// A listener is attached only when a "callback" argument is present.
		if(args.containkey("callback")){
			set.addListener(new UMAnimatorListener(args));
		}
		set.start();
		RTHelper.exitService(UMJS.class,"animation",args);
	}

	/**
	 * Each failure shows a centered long toast and returns the message behind the "$$UErrMsg$"
	 * prefix, so the result can be told apart from a real value: no control for the id, a
	 * UMThirdControl that returns null for the name, or a view of another kind.
	 */
	public static String getProperty(UMEventArgs args) {
		RTHelper.enterService(UMJS.class,"getProperty",args);
		String s;
		UMActivity ac = args.getUMActivity();
		String id = args.getString(UMJS.ID);
		View v = ac.getControl(id);
		String proName = args.getString("propertyName");
		if(v==null){
			String msg = "访问了一个不存在的控件[" + UMJS.ID + "为"+id+"]的属性["+proName+"]";
			Toast toast = Toast.makeText(ac.getApplicationContext(), msg , Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			s = "$$UErrMsg$"+msg;
		}else if(v instanceof UMThirdControl){
			UMThirdControl cc = (UMThirdControl)v;
			s = cc.getProperty(proName);
			if(s==null){
				String msg = "访问的控件[" + UMJS.ID + "为"+id+"]的属性["+proName+"]不存在";
				Toast toast = Toast.makeText(ac.getApplicationContext(), msg , Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				s = "$$UErrMsg$"+msg;
			}
		}else{
			String msg = "不能正确获取控件[" + UMJS.ID + "为" + id + "]的属性["+ proName + "]值";
			Toast toast = Toast.makeText(ac.getApplicationContext(), msg , Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			s = "$$UErrMsg$"+msg;
		}
		return s;
	}

	/**
	 * Returns "success" once the action id has been handed to the activity's run.
	 */
	public static String callAction(UMEventArgs args) {
		RTHelper.enterService(UMJS.class,"callAction",args);
		args.check("actionid");
		args.getUMActivity().run(args.getString("actionid"));
		return "success";
	}

	public static String push(UMEventArgs args) {
		RTHelper.enterService(UMJS.class,"push",args);
		try{
			// "isbinding" defaults to true and "isDataBinding", when present, overrides it.
			boolean isbinding = args.getBoolean("isbinding", true);
			if(args.containkey("isDataBinding")) isbinding = args.getBoolean("isDataBinding",isbinding);
			if(args.containkey("context")){
				args.getUMActivity().setUMContext(args.getString("context"), isbinding);
			}
			// The document is a JSON object keyed by control id, each entry holding an
			// "attributes" object; ids that are not UMThirdControl are skipped, and attributes
			// named id in any case are not applied. Example:
			// {"t1":{"attributes":{"id":"t1","value":"a"}}} sets only value on t1.
			if(args.containkey("document")){
				JSONObject document = new JSONObject(args.getString("document"));
				Iterator<String> item = document.keys();
				while(item.hasNext()){
					String id = item.next();
					View view = args.getUMActivity().getControl(id);
					UMThirdControl control = view instanceof UMThirdControl ? (UMThirdControl)view : null;
					if(control == null) continue ;
					JSONObject attributes = document.getJSONObject(id).getJSONObject("attributes");

					Iterator<String> attr = attributes.keys();
					while(attr.hasNext()){
						String name = attr.next();
						if(name.equalsIgnoreCase(ID)) continue;
						String value = attributes.optString(name);
						control.setProperty(name, value);
					}
				}
			}
		}catch (Exception e){
			// Any failure, such as malformed JSON or an entry with no "attributes" object, is
			// rethrown as an Error wrapping the cause.
			throw new Error(e);
		}
		return "success";
	}
	
	public static void runjs(UMEventArgs args){
		args.check("func");
		// "controlid" defaults to "main"; for main the container runs the call under the name
		// "noname", and the control lookup below still runs for the same id.
		String ctlid = args.getString("controlid","main");
		UMActivity ctx = args.getUMActivity();
		if(ctx!=null){
			if(ctlid.equalsIgnoreCase("main")){
				ctx.getContainer().exec("noname", args);
			}
			UMWebView view = (UMWebView)ctx.getControl(ctlid);
			if(view!=null){
				view.exec(args.getString("func"),args);
			}
		}
	}

	/**
	 * The control for "id" is treated as a ViewGroup and its subtree is bound again.
	 */
	public static void refresh(UMEventArgs args){
		UMActivity ctx = args.getUMActivity();
		String viewid = args.getString("id");
		ViewGroup parent = (ViewGroup)ctx.getControl(viewid);
		setAttachInfo(parent,ctx);
	}

	/**
	 * Depth-first walk: a UMControl with a non-empty bindfield is bound before its children are
	 * visited.
	 */
	private static void setAttachInfo(View v,UMActivity ctx){
		if(v == null) return ;
		if(v!=null && v instanceof UMControl){
			UMControl ctl = (UMControl)v;
			String bindfield = ctl.getProperty("bindfield");
			if(!TextUtils.isEmpty(bindfield)){
				ctx.dataBinding(ctl);
			}
		}
		if(v instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup)v;
			for(int i=0;i<viewGroup.getChildCount();i++){
				View view = viewGroup.getChildAt(i);
				setAttachInfo(view, ctx);
			}
		}
	}

}
