/*
 * Shows a dialog of one to three side-by-side NumberPickers filled from JSON, then writes each
 * chosen item back to bound context values. showPicker stores the activity and the count, initView
 * builds fresh pickers into a horizontal layout, and parserData fills each picker from the
 * 'picker' array; only after that is the dialog built around the layout. Pressing OK stores a JSON
 * string per picker through the activity's UMContext and then runs the okaction callback if one is
 * present, while cancel runs cancelaction. Scrolling a picker raises an 'onselectedchangeN' event
 * through the embedded ThirdControl, and all property and event methods delegate to that
 * ThirdControl as well.
 */
package com.galnovex.uap.um.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.service.CallBackProcessor;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is a View so it can hold the ThirdControl and answer the UMControl calls; it is not itself
 * placed in the dialog, which shows the layout built by initView.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UMPicker extends View implements UMControl {

	/**
	 * Number of pickers for the current dialog, 1 to 3; showPicker sets it before initView and
	 * parserData read it.
	 */
	private int pickercount = 0;
	private ArrayList<NumberPicker> pickerList = null;
	/**
	 * Holds the 'value' strings per picker: entry i belongs to pickerList entry i and lines up
	 * index by index with contentList.
	 */
	private ArrayList<String[]> valueList = null;
	private ArrayList<String[]> contentList = null;
	/**
	 * Activity of the current dialog; it is released together with the views on dismiss.
	 */
	private UMActivity act = null;
	private LinearLayout ll = null;
 
	protected ThirdControl mControl = new ThirdControl(this);

	/**
	 * Event-name prefix; the 1-based picker number is appended to it.
	 */
	private static String ON_CHANGE = "onselectedchange";

	/**
	 * There is one instance per process, and the application context from the first call is kept. Child views
	 * are built from the activity passed to showPicker.
	 */
	private static UMPicker pickerInstance = null;
	
 
	
	private UMPicker(Context context) {
		super(context);
	}

	public static UMPicker getInstance(Context context) {
		if (pickerInstance == null) {
			pickerInstance = new UMPicker(context.getApplicationContext());
		}
		return pickerInstance;
	}

	@SuppressLint("NewApi")
	public void parserData(String data) {

		if (data != null && data.length() > 0) {
			JSONObject datajson;
			try {
				datajson = new JSONObject(data);
				JSONArray pickerArray = datajson.optJSONArray("picker");
				// The data must list at least pickercount entries; any extra entries are ignored.
				if (pickerArray != null && pickerArray.length() >= pickercount) {
					valueList = new ArrayList<String[]>(pickercount);
					contentList = new ArrayList<String[]>(pickercount);
					JSONArray jsonArray;
					for (int i = 0; i < pickercount; i++) {
						// Each entry needs a non-empty "select" array whose items carry "content"
						// and "value". A missing key throws JSONException, which is caught below,
						// drops the loaded lists, and so no dialog is shown.
						jsonArray=((JSONObject)pickerArray.get(i)).optJSONArray("select");
						String[] contentArray = new String[jsonArray.length()];
						String[] valueArray = new String[jsonArray.length()];
						NumberPicker np = pickerList.get(i);
						// Indexes run from 0 to length-1, so three items give the range 0..2, and
						// the displayed values below are the whole content array.
						np.setMaxValue(jsonArray.length()-1);
						int selectedIndex = -1;
						for (int j = 0; j < jsonArray.length(); j++) {

							JSONObject selectData = (JSONObject) jsonArray
									.opt(j);
							contentArray[j] = selectData.getString("content");
							valueArray[j] = selectData.getString("value");
							// An item counts as selected when its 'selected' string equals 'true',
							// ignoring case; if several items say so the last one wins, and if
							// none does the picker keeps its current value.
							if (!selectData.isNull("selected")
									&& selectData.getString("selected")
											.equalsIgnoreCase("true")) {
								selectedIndex = j;
							}
						}
						valueList.add(valueArray);
						contentList.add(contentArray);
						String[] displayedValues = Arrays.copyOfRange(
								contentArray, np.getMinValue(),
								np.getMaxValue() + 1);
						np.setDisplayedValues(displayedValues);
						// getLayoutParams is non-null because initView already added the picker to
						// its container, so initView must run before this.
						np.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
						if (selectedIndex >= 0) {
							np.setValue(selectedIndex);
						}
					
						//禁止NumberPicker的输入框获得输入
						np.setFocusable(false);
						inputOf(np).setOnFocusChangeListener(new OnFocusChangeListener() {  
						    @Override  
						    public void onFocusChange(View v, boolean hasFocus) {  
						    }  
						});  
						inputOf(np).setInputType(InputType.TYPE_NULL);
						
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Clearing both lists is what tells showPicker to give up without showing a
				// dialog.
				valueList = null;
				contentList = null;
			}
		}
	}

	private View initView() {
		// Each call rebuilds from scratch: the old pickers are discarded and the old container is
		// emptied.
		if (pickerList != null) {
			pickerList.clear();
			pickerList = null;
		}

		if (ll != null) {
			ll.removeAllViews();
		}
		pickerList = new ArrayList<NumberPicker>(pickercount);
		ll = new LinearLayout(act);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);

		for (int i = 0; i < pickercount; i++) {
			LinearLayout npll = new LinearLayout(act);
			npll.setOrientation(LinearLayout.HORIZONTAL);
			npll.setGravity(Gravity.CENTER_HORIZONTAL);
			NumberPicker np = new NumberPicker(act);
			//禁止NumberPicker的输入框获得输入
			np.setFocusable(false);
			inputOf(np).setOnFocusChangeListener(new OnFocusChangeListener() {  
			    @Override  
			    public void onFocusChange(View v, boolean hasFocus) {  
			    }  
			});  
			inputOf(np).setInputType(InputType.TYPE_NULL);
			inputOf(np).setTextSize(20.0f);  //修改字体大小
			np.setMinValue(0);
			np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal,
						int newVal) {
					// Example: moving the second picker raises 'onselectedchange2' with
					// pickerindex '2'.
					UMEventArgs args = new UMEventArgs(act);
					//从0开始的索引
					int pickerindex = getPickerIndex(picker);
					//事件名中的picker序号从1开始
					pickerindex += 1;
					args.put("pickerindex", String.valueOf(pickerindex));
					mControl.onEvent(ON_CHANGE + String.valueOf(pickerindex), UMPicker.this, args);
				}
			});
			pickerList.add(np);
			npll.addView(pickerList.get(i));
			ll.addView(npll);
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)npll.getLayoutParams();
			// Equal weights split the row evenly among the pickers.
			layoutParams.weight=1.0f;

		}

		return ll;
	}

	/**
	 * NumberPicker的输入框: 其位置随主题的布局而不同
	 */
	private static EditText inputOf(NumberPicker np) {
		// Returns the first EditText child, or null when the theme's layout has none.
		for (int i = 0; i < np.getChildCount(); i++) {
			if (np.getChildAt(i) instanceof EditText)
				return (EditText) np.getChildAt(i);
		}
		return null;
	}

	private int getPickerIndex(NumberPicker np) {
		int index = -1;
		for (int i = 0; i < pickercount; i++) {
			// Compares by identity and returns -1 for a picker that is not in the current list.
			if (np == pickerList.get(i)) {
				index = i;
				break;
			}
		}
		return index;
	}

	private void releaseViews() {
		// Drops the activity and view references so the singleton does not keep them; the parsed
		// value and content lists stay.
		act = null;
		ll = null;
		pickerList = null;
	}

	@SuppressLint("NewApi")
	public void showPicker(final UMEventArgs args,String title,String okbtn,String cancelbtn,String dataSource,
			final int pickerCount, String picker1Binder, String picker2Binder,
			String picker3Binder) {
		// Missing data or a count below 1 returns silently; a count above 3 throws an Error before
		// anything is built.
		if (dataSource == null || dataSource.length() <= 0 || pickerCount <= 0) {
			return;
		} else if (pickerCount > 3) {
			throw new Error("picker count 超出最大范围 - " + pickerCount);
		}
		act = args.getUMActivity();
		pickercount = pickerCount; 
		initView();
		// Null binders become empty strings so the OK handler can index all three slots.
		final String[] binderArray = new String[3];
		if(picker1Binder!=null){
			binderArray[0]=picker1Binder;
		}else{
			binderArray[0]="";
		}
		if(picker2Binder!=null){
			binderArray[1]=picker2Binder;
		}else{
			binderArray[1]="";
		}
		if(picker3Binder!=null){
			binderArray[2]=picker3Binder;
		}else{
			binderArray[2]="";
		}

		parserData(dataSource);
		if (valueList == null) {
			releaseViews();
			return;
		}

        AlertDialog adialog = new AlertDialog.Builder(act)
			    .setTitle(title) // 对话框标题
			    
			    .setPositiveButton(okbtn, new DialogInterface.OnClickListener() { // 确定按钮
			        @Override
			        public void onClick(DialogInterface arg0, int arg1) {
			        	// Example: picker 1 at index 1, with value 'v1' and content 'First',
			        	// stores a JSON object string holding both under binderArray[0].
			        	for(int i=0;i<pickerCount;i++){
							NumberPicker np = pickerList.get(i);
							int index = np.getValue();
							JSONObject tmp = new JSONObject();
							try {
								tmp.putOpt("value", (valueList.get(i))[index]);
								tmp.putOpt("content", (contentList.get(i))[index]);
								//目前picker绑定的值，是json格式的字符串
								args.getUMActivity().getUMContext()
									.setValue(binderArray[i], tmp.toString());
							} catch (JSONException e) {
							}
						}
		        		if(args.containkey("okaction")){
		        			CallBackProcessor.exceOKBtn(args);
		    			}
			        }
			    })
			    .setNegativeButton(cancelbtn, new DialogInterface.OnClickListener() { // 取消按钮
			        @Override
			        public void onClick(DialogInterface arg0, int arg1) {
			        	if(args.containkey("cancelaction")){
		        			CallBackProcessor.exceCancelBtn(args);
		    			}	
			        }
			    })
			    .setView(ll) // 自定义控件
			    .create();
		adialog.getWindow().setGravity(Gravity.CENTER);
		// The layout shown by this dialog is captured, so a dismiss releases the views only if no
		// later showPicker has replaced them.
		final LinearLayout shownLayout = ll;
		adialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (ll == shownLayout) {
					releaseViews();
				}
			}
		});
		adialog.show();
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void setProperty(String name, String value) {
		mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		mControl.setProperty(params);	
	}

	@Override
	public String getProperty(String name) {
		return mControl.getProperty(name);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);	
	}

	@Override
	public String getAllProperty() {
		// Returns the ThirdControl's string form as the property dump.
		return mControl.toString();
	}

}
