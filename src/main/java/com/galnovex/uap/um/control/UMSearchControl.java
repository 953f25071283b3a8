/*
 * Builds a search bar: a left search button, a single-line text field and a clear button in one
 * horizontal row, with a dropdown popup listing past searches. Past searches live in
 * SharedPreferences as one comma-joined string under a key that starts with "search". A
 * main-thread Handler loads that list once (INIT) and refilters it on each text change (UPDATE),
 * feeding an adapter that reads the shared display list. Submitting through the left button or the
 * keyboard action saves the term, hides the keyboard and calls the listener registered for
 * "onsearch". Properties set on the control are applied locally and then forwarded to
 * ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMEventListener;
import com.galnovex.uap.um.base.UMImageView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UMSearchControl extends android.widget.LinearLayout implements View.OnTouchListener, UMEventListener, UMControl {
	private Activity mContext = null;
	private EditText mSearchText = null;
	private LinearLayout mRelativeLayout;
	private RelativeLayout mSearchRelativeLayout;
	private CharSequence mHint = "";
	private UMImageView mLeftBtn, mCleanBtn;
	private LinearLayout.LayoutParams mLeftParams, mRightParams;
	/**
	 * Entries from the popup's current filter pass, read by SearchResultAdapter; UPDATE rebuilds
	 * it in place.
	 */
	private List<String> mRealDisplayList = new ArrayList<String>();
	/**
	 * All known history in insertion order. Only indices from historySum upward count as visible,
	 * for both filtering and saving.
	 */
	private List<String> mSortedList = new ArrayList<String>();
	private BaseAdapter mAdapter;
	private ListView mListview;
	private boolean enable = true;
	private int mDelDisImg = -1;
	private int mDelImg = -1;
	private int mLeftImg = -1;
	private int mImg = -1;
	private static final String SEARCHTEXT = "searchtext";
	public static final Object ON_SEARCH = "onsearch";
	private String searchName = "search";
	private static final String SEARCHHISTORY = "search_history_file";
	/**
	 * Start of the visible window in mSortedList. Only saveSearchHistory raises it and only
	 * setClearHistory sets it back to 0.
	 */
	public int historySum = 0;
	private boolean mHasFoucs;
	private static final int UPDATE = 1;
	private static final int INIT = 2;
	private String searchkeyword;

	private TextWatcher mTextWatcher = new TextWatcher() {

		// Coalesces bursts of typing: any pending UPDATE is dropped so at most one refilter is
		// queued, and that refilter reads the text as it is when it runs.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (handler.hasMessages(UPDATE))
				handler.removeMessages(UPDATE);
			handler.sendMessage(handler.obtainMessage(UPDATE));

			if (mHasFoucs) {
				setClearIconVisible(s.length() > 0);
			}

			Log.v("yyy", "onTextChanged -isShowing  :"
					+ mPopupWindows.isShowing());
			// Opens the dropdown only when it is closed and there is text, so clearing the field
			// never reopens it.
			if (false == mPopupWindows.isShowing()
					&& mSearchText.getText().length() > 0) {
				mPopupWindows.showAsDropDown(mRelativeLayout, 0, 0);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Runs on the thread whose looper created this field.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Substring match over the visible window, case-sensitive; for example, history
			// ["a","ab","b"] with text "a" leaves ["a","ab"] and an empty text keeps every entry.
			case UPDATE:
				String searchInfo = mSearchText.getText().toString();
				if (null != searchInfo) {
					mRealDisplayList.clear();
				}

				Log.v("yyy", "UPDATE   :" + mSortedList.size());
				for (int i = historySum; i < mSortedList.size(); i++) {
					String name = mSortedList.get(i);

					Log.v("yyy", "name   :" + name);
					Log.v("yyy", "searchInfo   :" + searchInfo);
					if (name.contains(searchInfo)) {
						mRealDisplayList.add(name);
					}
				}
				if (null != mAdapter) {
					mAdapter.notifyDataSetChanged();
				}
				break;
			// Each list gets its own copy, so the clear() in UPDATE never empties mSortedList, and
			// the adapter is created only now.
			case INIT:

				mSortedList = getZoneList();
				mRealDisplayList = getZoneList();
				Log.v("yyy", "mSortedList   :" + mSortedList.size());
				Log.v("yyy", "mRealDisplayList   :" + mRealDisplayList.size());
				mAdapter = new SearchResultAdapter(mContext);
				mListview.setAdapter(mAdapter);
				break;
			}
		}

		// String.split drops trailing empty strings, so the trailing comma written by
		// saveSearchHistory adds no blank entry; a saved term that itself contains a comma comes
		// back as several entries.
		private List<String> getZoneList() {

			String str = mPreferences.getString(searchName, "");
			Log.v("yyy", "str  :" + str);
			List<String> list = new ArrayList<String>();
			if (!TextUtils.isEmpty(str)) {
				String[] strArray = str.split(",");
				for (int i = 0; i < strArray.length; i++) {
					list.add(strArray[i]);
				}
			}

			return list;
		}
	};

	PopupWindows mPopupWindows;
	protected ThirdControl mControl = new ThirdControl(this);
	private String keyword = null;
	private int mHistoryNumber = 5;
	private HashMap<String, OnEventListener> events = new HashMap<String, OnEventListener>();
	private SharedPreferences mPreferences;
	private boolean isClearHistory;
	private int height;

	/** For creation by tag (CRTOrder looks for a Context constructor). */
	public UMSearchControl(Context context) {
		// Any Context that is not an Activity fails the cast with a ClassCastException.
		this((Activity) context);
	}

	public UMSearchControl(Activity context) {
		super(context);
		if (context != null) {
			mContext = context;
			Log.v("yyy", "getSimpleName  " + mContext.getClass().getSimpleName());
			// Appends the activity's simple class name to the key, so each activity keeps its own
			// history. The AttributeSet constructor skips this step and keeps the bare key.
			searchName += mContext.getClass().getSimpleName();
			mPreferences = mContext.getSharedPreferences(SEARCHHISTORY, 0);
			initView();
		}
	}

	public UMSearchControl(Activity context, AttributeSet attrs) {
		super(context, attrs);
		if (context != null) {
			mContext = context;
			mPreferences = mContext.getSharedPreferences(SEARCHHISTORY, 0);
			initView();
		}
	}

	/**
	 * Runs once from a constructor, and only when a non-null Activity was given.
	 */
	private void initView() {

		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.LEFT);
		mRelativeLayout = new LinearLayout(mContext);
		mRelativeLayout.setOrientation(LinearLayout.HORIZONTAL);
		mRelativeLayout.setId(1);

		mLeftBtn = new UMImageView(mContext);
		mLeftBtn.setId(1 << 16);

		mLeftBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		mLeftBtn.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_lift.png"));

		mCleanBtn = new UMImageView(mContext);
		mCleanBtn.setVisibility(View.VISIBLE);
		mCleanBtn.setId((1 << 16) + 2);
		mCleanBtn.setScaleType(ImageView.ScaleType.FIT_XY);
		mCleanBtn.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_right_nuul.png"));

		mSearchText = new EditText(mContext);
		mSearchText.setSingleLine();
		mSearchText.setPadding(0, UMAttributeHelper.getSize("2"), 0, UMAttributeHelper.getSize("2"));
		mSearchText.setInputType(InputType.TYPE_CLASS_TEXT);
		mSearchText.setBackgroundDrawable(null);
		mSearchText.setId((1 << 16) + 1);

		initSearch();

		// The ListView is handed to the popup and then read back from it; both references point to
		// the same list.
		mListview = new ListView(mContext);
		mPopupWindows = new PopupWindows(mContext, mListview);
		mListview = mPopupWindows.view;

		myOnClick();

		// Posted instead of run directly, so the history loads and the adapter is attached after
		// the constructor returns.
		handler.sendMessage(handler.obtainMessage(INIT));
		// Only the bar row joins this layout; the result list is shown through the popup, anchored
		// under the row.
		this.addView(mRelativeLayout);

	}

	/**
	 * Children of a horizontal LinearLayout with MATCH_PARENT widths share the negative leftover
	 * by weight. For a width W and weights 4, 1, 4, each button gets W minus 2W·4/9, that is W/9,
	 * and the text area gets 7W/9.
	 */
	private void initSearch() {
		mLeftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 4f);
		mRelativeLayout.addView(mLeftBtn, mLeftParams);

		// search text area
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 1f);

		mSearchRelativeLayout = new RelativeLayout(mContext);
		mSearchRelativeLayout.addView(mSearchText,layoutParams);
		mSearchRelativeLayout.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_bg.png"));

		this.mRelativeLayout.addView(mSearchRelativeLayout, layoutParams);

		mRightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 4f);
		mRelativeLayout.addView(mCleanBtn, mRightParams);
	}

	private void myOnClick() {
		mLeftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Saving happens before the optional clear, so the typed term is stored even when
				// isClearHistory empties the field next.
				saveSearchHistory(mSearchText.getText().toString());
				searchResult();

				if (isClearHistory) {
					mSearchText.setText("");
				}

			}
		});

		mCleanBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSearchText.setText("");
				// The text is empty by now, so this always shows the empty-state image; the text
				// watcher fires as well.
				setClearIconVisible(mSearchText.getText().length() > 0);
			}
		});
		mSearchText.setHint(mHint);
		mSearchText.setPadding(1, 0, 0, 0);
		mSearchText.addTextChangedListener(mTextWatcher);

		mSearchText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// While disabled, a tap only closes the popup.
				if (enable) {
					if (mPopupWindows.isShowing()) {
						mPopupWindows.dismiss();
					} else {
						if (null != mRelativeLayout) {
							mPopupWindows.showAsDropDown(mRelativeLayout, 0, 0);
						}
					}
				} else {
					mPopupWindows.dismiss();
				}
			}
		});

		mSearchText.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (enable) {
					mHasFoucs = hasFocus;
					// On focus, shows the clear icon when text exists, opens the dropdown and
					// redraws the rows.
					if (mHasFoucs) {
						setClearIconVisible(mSearchText.getText().length() > 0);

						Log.v("yyy", "OnFocusChange -isShowing  :"
								+ mPopupWindows.isShowing());
						if (false == mPopupWindows.isShowing()) {
							if (null != mRelativeLayout) {
								mPopupWindows.showAsDropDown(mRelativeLayout, 0, 0);
							}
						}
						if (null != mAdapter)
							mAdapter.notifyDataSetChanged();
					} else {
						setClearIconVisible(false);
					}
				} else {
					mPopupWindows.dismiss();
				}

			}
		});

		// 此方法用于更改搜索键盘的回车键的显示文字
		mSearchText.setImeOptions(3);

		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 搜索操作
				if (actionId == 3) {
					// Same save-search-clear order as the left button, run only for the action
					// code set just above.
					saveSearchHistory(mSearchText.getText().toString());
					searchResult();

					if (isClearHistory) {
						mSearchText.setText("");
					}
				}

				// Any editor action closes the popup, and returning true consumes the action.
				if (mPopupWindows.isShowing()) {
					mPopupWindows.dismiss();
				}

				return true;
			}
		});

		// Only logs; rows handle their own taps through click listeners set in
		// SearchResultAdapter.getView.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				Log.v("yyy", "position :" + position);
				Log.v("yyy", "size :" + mSortedList.size());
			}
		});
	}

	/**
	 * A positive mDelImg means a custom icon came from the "search-del-icon" property; otherwise
	 * the built-in image is used.
	 */
	protected void setClearIconVisible(boolean visible) {
		if (visible) {
			if (mDelImg > 0) {
				mCleanBtn.setBackgroundResource(mDelImg);
			} else {
				mCleanBtn.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_right.png"));
			}
		} else {
			mCleanBtn.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "search_right_nuul.png"));
		}
	}

	/**
	 * 保存搜索记录
	 */
	protected boolean saveSearchHistory(String str) {
		// Empty or null terms are neither stored nor searched in history, and the call returns
		// false.
		if (!TextUtils.isEmpty(str)) {
			SharedPreferences.Editor editor = mPreferences.edit();
			StringBuilder sBuilder = new StringBuilder();
			// A term already among the visible entries is neither saved again nor reordered, and
			// the call returns false. A hidden one is moved to the end.
			int index = mSortedList.indexOf(str);
			if (-1 == index) {
				mSortedList.add(str);
			} else if (index < historySum) {
				mSortedList.remove(index);
				mSortedList.add(str);
			} else {
				return false;
			}
			// With mHistoryNumber 5 and seven entries, historySum becomes 2 and only indices 2 to
			// 6 are written. Older entries stay in memory but are hidden.
			int count = mSortedList.size();
			if (count > mHistoryNumber) {
				historySum = count - mHistoryNumber;
			}

			for (int i = historySum; i < mSortedList.size(); i++) {
				if (!TextUtils.isEmpty(mSortedList.get(i))) {
					sBuilder.append(mSortedList.get(i));
					sBuilder.append(",");
				}
			}
			Log.v("yyy", "sBuilder " + sBuilder.toString());
			editor.putString(searchName, sBuilder.toString());
			// commit() writes synchronously and the result is not checked.
			editor.commit();
			return true;
		} else {
			return false;
		}

	}

	private void searchResult() {
		searchkeyword = mSearchText.getText().toString();
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// This assumes mContext is a UMActivity. The keyboard is hidden through the search
		// field's window token.
		imm.hideSoftInputFromWindow(mSearchText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		// setEvent lower-cases names, so a listener registered as "onSearch" matches here.
		if (events.containsKey(ON_SEARCH)) {
			OnEventListener listener = events.get(ON_SEARCH);

			UMEventArgs e = new UMEventArgs((UMActivity) mContext);

			// The listener gets the text under "searchtext" when there is any, and null arguments
			// when the field is empty.
			if ((mSearchText.getText() != null) && (mSearchText.getText().length() > 0)) {
				e.put(SEARCHTEXT, mSearchText.getText().toString());
				listener.onEvent(mSearchText, e);
			} else {
				listener.onEvent(mSearchText, null);
			}
		}
	}

	/**
	 * 清除历史记录
	 */
	private boolean setClearHistory() {

		// Wipes memory and storage together, then queues an UPDATE so mRealDisplayList empties and
		// the adapter reports zero rows.
		SharedPreferences.Editor editor = mPreferences.edit();
		if (mSortedList == null) {

			return false;
		} else {
			mSortedList.clear();
			historySum = 0;
			editor.putString(searchName, "");
			editor.commit();

			if (mPopupWindows.isShowing()) {
				mPopupWindows.dismiss();
			}
			if (handler.hasMessages(UPDATE)) {
				handler.removeMessages(UPDATE);
			}
			handler.sendMessage(handler.obtainMessage(UPDATE));

			return true;
		}

	}

	/**
	 * Clears the text when the release falls within the field's right padding while a right
	 * compound drawable (index 2) is set. The bounds use this layout's width and padding.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (enable) {
				if (mSearchText.getCompoundDrawables()[2] != null) {
					boolean touchable = event.getX() > (getWidth() - mSearchText.getTotalPaddingRight())
							&& (event.getX() < ((getWidth() - getPaddingRight())));
					Log.v("yyy", "touchable  :" + touchable);
					if (touchable) {
						mSearchText.setText("");
					}
				}
			}

		}
		return super.onTouchEvent(event);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	/**
	 * setText fires the text watcher, so the popup filter is refreshed.
	 */
	public void setKeyword(String keyword) {
		mSearchText.setText(keyword);
	}

	public String getKeyword() {
		return mSearchText.getText().toString();
	}

	/**
	 * Each name is handled locally and then always passed on to ThirdControl.
	 */
	@Override
	public void setProperty(String name, String value) {
		if (name.equals("keyword")) {
			setKeyword(value);
		} else if (name.equals("content")) {
			setKeyword(value);
		} else if (name.equalsIgnoreCase("historyNumber")) {
			// Non-numeric values throw NumberFormatException.
			mHistoryNumber = Integer.parseInt(value);
		} else if (name.equalsIgnoreCase("searchName")) {
			// Appends, so repeated calls keep lengthening the storage key.
			searchName += value;
		} else if (name.equals("placeholder")) {
			mSearchText.setHint(value);
			mSearchText.setHintTextColor(Color.parseColor("#d5d5d5"));
			mHint = value;
		} else if (name.equalsIgnoreCase("isClearHistory")) {
			// Only "true" turns clearing on; no value here turns it back off.
			if ("true".equals(value)) {
				isClearHistory = true;
			}
		} else if (name.equals("height")) {
			// The given value sets the bar's height.
			mRelativeLayout.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UMAttributeHelper.getLayoutParameter(value)));
		} else if (name.equals("search-btn-icon")) {
			mLeftImg = UMAttributeHelper.loadImage(getContext(), value);
			mLeftBtn.setBackgroundResource(mLeftImg);
		} else if (name.equals("search-del-icon")) {
			// Stored only; it takes effect the next time setClearIconVisible(true) runs.
			mDelImg = UMAttributeHelper.loadImage(getContext(), value);

		} else if (name.equals("background-image")) {
			mImg = UMAttributeHelper.loadImage(getContext(), value);
		}
		mControl.setProperty(name, value);
	}

	@Override
	public void setProperty(UMAttributeSet params) {

		if (params.containsKey("background-image")) {
			String tmp = params.get("background-image");
			mSearchText.setBackgroundResource(UMAttributeHelper.loadImage(getContext(), tmp));
		}
		if (params.containsKey("color")) {
			String tmp = params.get("color");
			mSearchText.setTextColor(Color.parseColor(tmp));
		}

		if (params.containsKey("placeholder")) {
			String tmp = params.get("placeholder");
			mSearchText.setHint(tmp);
			mSearchText.setHintTextColor(Color.parseColor("#d5d5d5"));
			mHint = tmp;
		}
		if (params.containsKey("historyNumber")) {
			String tmp = params.get("historyNumber");
			mHistoryNumber = Integer.parseInt(tmp);
		}

		if (params.containsKey("searchName")) {
			String tmp = params.get("searchName");
			searchName += tmp;
		}

		if (params.containsKey("isClearHistory")) {
			String tmp = params.get("isClearHistory");
			if ("true".equals(tmp)) {
				isClearHistory = true;
			}
		}

		// Makes both buttons squares as tall as the bar with weight 0, so the weight-1 text area
		// takes the rest of the width.
		if (params.containsKey("height")) {
			height = Integer.parseInt(params.get("height", "52"));
			mRelativeLayout.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UMAttributeHelper.getSize("" + height)));
			
			mCleanBtn.setLayoutParams(getParams(UMAttributeHelper.getSize("" + height),UMAttributeHelper.getSize("" + height), 0));
			mLeftBtn.setLayoutParams(getParams(UMAttributeHelper.getSize("" + height),UMAttributeHelper.getSize("" + height), 0));
		}

		// disable
		if (params.containsKey("disabled")) {
			String tmp = params.get("disabled");
			// Disabling applies the ThirdControl update and returns early, which skips font-size
			// and clearFocus below.
			if ((tmp.equalsIgnoreCase("disabled") || tmp.equalsIgnoreCase("true"))) {
				setUMButtonEnable(false);
				mControl.setProperty(params);
				return;
			} else
				setUMButtonEnable(true);
		}
		
		if (params.containsKey("font-size")) {
			String value = params.get("font-size");
			// A bare number such as "16" becomes "16sp" before conversion.
			if (!value.endsWith("sp")) {
				value += "sp";
			}
			mSearchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UMAttributeHelper.getSize(value));
		}

		// When the field had focus and the control is enabled, losing it runs the focus listener,
		// which hides the clear icon.
		mSearchText.clearFocus();

		setFocusable(true);
		setFocusableInTouchMode(true);
		mControl.setProperty(params);
	}

	/**
	 * The flag is read by the field's click, focus and touch handlers; while it is false they
	 * close the popup instead of opening it.
	 */
	private void setUMButtonEnable(boolean enable) {
		this.enable = enable;
		if (enable) {
			this.setClickable(true);
			this.setEnabled(true);
			this.setFocusable(true);
			this.setFocusableInTouchMode(true);
		} else if (!enable) {
			this.setFocusable(false);
			this.setFocusableInTouchMode(false);
			this.setClickable(false);
			this.setEnabled(false);
		}
	}

	/**
	 * "keyword" and "value", in any case, both return the live field text; other names go to
	 * ThirdControl. The name is also kept in the keyword field.
	 */
	@Override
	public String getProperty(String name) {
		// 动态获取属性值, 尝试走传统的get
		keyword = name;
		return keyword.equalsIgnoreCase("keyword") ? getKeyword()
				: name.equalsIgnoreCase("value") ? getKeyword() : this.mControl.getProperty(name);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		events.put(eventName.toLowerCase(), l);
	}

	/**
	 * A weight of exactly -1 picks the constructor without weight; the callers here pass 0.
	 */
	private LinearLayout.LayoutParams getParams(int width, int height, float weight) {
		LinearLayout.LayoutParams params;
		if (weight == -1) {
			params = new LinearLayout.LayoutParams(width, height);

		} else {
			params = new LinearLayout.LayoutParams(width, height, weight);
		}
		return params;
	}

	@Override
	public String getAllProperty() {
		return this.mControl.toString();
	}

	/**
	 * The popup is not focusable, so key input stays in the search field while the list is shown.
	 * With a background set and outside touches allowed, a tap outside closes it.
	 */
	public class PopupWindows extends PopupWindow {
		ListView view;
		View parent;

		@SuppressWarnings("deprecation")
		public PopupWindows(Activity mContext, ListView view) {
			this.view = view;
			this.view.setPadding(UMAttributeHelper.getSize("10"), 0, UMAttributeHelper.getSize("10"), 0);
			this.view.setBackgroundColor(Color.WHITE);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(false);
			setOutsideTouchable(true);
			setContentView(view);
		}
	}

	class SearchResultAdapter extends BaseAdapter {
		private final Activity mContext;

		SearchResultAdapter(Activity context) {

			mContext = context;
			LayoutInflater.from(mContext);

		}

		/**
		 * Adds the clear-history row only when there are matches. Three matches give a count of 4:
		 * rows 0 to 2 are entries and row 3 is the clear row.
		 */
		public int getCount() {

			// one extra row for the "clear history" entry
			return mRealDisplayList.size() > 0 ? (mRealDisplayList.size() + 1) : mRealDisplayList.size();
		}

		public Object getItem(int position) {
			return mRealDisplayList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a fresh row on each call and ignores convertView. getItem is called only for
		 * entry rows, because the last position is past the end of mRealDisplayList.
		 */
		@SuppressLint("ShowToast")
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout layout = new LinearLayout(mContext);
			TextView tv = null;
			Log.v("yyy", "getCount() :"+getCount());
			if (getCount() > 0 && position < getCount() - 1) {

				String name = (String) getItem(position);

				tv = new TextView(mContext);
				tv.setTextSize(UMAttributeHelper.getSize("18sp"));

				tv.setText(name);

				layout.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Picking a past entry searches with it, but does not call
						// saveSearchHistory, so its place in the history stays the same.
						mSearchText.setText((String) mAdapter.getItem(position));
						searchResult();

						if (isClearHistory) {
							mSearchText.setText("");
						}
						mPopupWindows.dismiss();
					}
				});

			} else if (getCount() > 0 && position == getCount() - 1) {

				// The same text serves as the row label and as the toast shown after clearing.
				final String name = "清除历史记录";

				layout.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						setClearHistory();
						Toast.makeText(mContext, name, Toast.LENGTH_LONG).show();
					}

				});
				tv = new TextView(mContext);
				tv.setTextSize(UMAttributeHelper.getSize("14sp"));
				tv.setTextColor(Color.GRAY);
				tv.setText(name);
			}

			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			tv.setPadding(0, UMAttributeHelper.getSize("4"), 0, UMAttributeHelper.getSize("4"));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(tv, lp1);

			return layout;
		}
	}

}
