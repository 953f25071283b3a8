/*
 * A popup list menu anchored to a view, showing one row per ActionItem (an optional left icon and
 * a single-line title). addAction and cleanAction change the item list and mark it dirty, so the
 * next show(View) rebuilds the adapter before placing the popup. Tapping a row closes the popup,
 * runs the item's action script through the UMActivity, then calls the OnItemOnClickListener.
 * Where the popup appears depends on the anchor's screen position and the "showtype" property.
 * Other properties set the popup width or the row height, or go to the vertical layout that wraps
 * the ListView.
 */
package com.galnovex.uap.um.runtime;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMEventListener;
import com.galnovex.uap.um.control.XVerticalLayout;
import com.galnovex.uap.um.core.UMActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most of the UMControl methods here do nothing: getProperty and getAllProperty return null, and
 * init and setup are empty.
 */
public class UMSpinnerMenu extends PopupWindow implements
		android.view.View.OnTouchListener, UMEventListener, UMControl {
	public static final String SHOWTYPE = "showtype";
	/**
	 * Used both to build the views and to run item action scripts.
	 */
	private UMActivity mContext;

	// 列表弹窗的间隔
	protected final int LIST_PADDING = 10;
	// 主功能表按钮mRect
	private Rect mRect = new Rect();

	// 屏幕的宽度和高度
	private int mScreenWidth;
	/**
	 * Read once in the constructor, so later changes to the screen size are not reflected.
	 */
	private int mScreenHeight;
	// 列表项的高度
	public int mHeight;
	/**
	 * Gravity 0 is used for every placement except the lower-screen case.
	 */
	private int popupGravity = 0;
	// 主菜单在屏幕上的位置
	private final int[] mLocation = new int[2];
	// 是否需要添加或者刷新列表
	private boolean mIsDirty;
	/**
	 * Stored and returned only; nothing in this class reads it.
	 */
	private String actionMenu;

	public String getActionMenu() {
		return actionMenu;
	}

	protected final static String DEFAULT_HEIGHT = "45dp";
	private OnItemOnClickListener mItemOnClickListener;
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private HashMap<String, OnEventListener> events = new HashMap<String, OnEventListener>();

	private ListView mListView;
	XVerticalLayout mRootView;
	private String mShowType;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public UMSpinnerMenu(UMActivity context) {
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		mScreenWidth = getScreenWidth(mContext);
		mScreenHeight = getScreenHeight(mContext);
		// Row height starts at DEFAULT_HEIGHT converted by UMAttributeHelper, until
		// setProperty("height") replaces it.
		mHeight = UMAttributeHelper.getSize(DEFAULT_HEIGHT);
		// Only the height is set here; the width comes from setProperty("width").
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A non-null background lets PopupWindow dismiss on outside touches.
		setBackgroundDrawable(new BitmapDrawable());

		new UMAttributeSet();
		mRootView = new XVerticalLayout(mContext);
		mListView = new ListView(mContext);
		// 设置列表弹窗的属性
		mListView.setPadding(3, 3, 3, 3);
		mListView.setScrollingCacheEnabled(false);
		mContext.getResources();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The list fills the root layout, so the root's background, panel style and border frame
		// the list.
		mRootView.addView(mListView, params);

		setContentView(mRootView);
		// The click listener is installed once; the adapter is attached later, on the first dirty
		// show.
		initUI();

	}

	public void setActionMenu(String action) {
		this.actionMenu = action;
	}

	/**
	 * 设置列表项的点击事件
	 */

	private void initUI() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup closes first, then the item's action script runs if it has one (with
				// the item's title as "value"), then the listener is called, in that order.
				dismiss();
                if (!TextUtils.isEmpty(mActionItems.get(position).mAction))
                    mContext.run(mActionItems.get(position).mAction,
                            new UMEventArgs(mContext, "value", String.valueOf(mActionItems.get(position).mTitle)));
                if (mItemOnClickListener != null)
                    mItemOnClickListener.onItemClick(
                            mActionItems.get(position), position);
            }
        });
    }

	/**
	 * 显示弹窗列表界面
	 * 
	 * @param view
	 *            所有主菜单点击
	 */
	public void show(View view) {
		// 获取主菜单的范围mRect
		view.getLocationOnScreen(mLocation);

		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
				mLocation[1] + view.getHeight());

		// 判断是否需要添加或刷新菜单
		if (mIsDirty) {
			// Without any addAction call the flag stays false, no adapter is set, and the popup
			// shows an empty list.
			populateActions();
		}

		// Integer division comes first: with a 1920 px screen the threshold is 1920/3*2 = 1280.
		// For anchors below it, BOTTOM gravity measures y up from the screen's bottom edge, so the
		// popup's bottom sits one anchor-height above it. x centres the popup on the anchor:
		// anchor x 100, width 200, popup 300 gives 100 - 150 + 100 = 50.
		if (mLocation[1] > (mScreenHeight / 3 * 2)) {
			showAtLocation(view, Gravity.LEFT | Gravity.BOTTOM, mLocation[0]
					- getWidth() / 2 + view.getWidth() / 2, view.getHeight());
		} else if ("left".equals(mShowType)) {

			// "left" lines up the popup's left edge with the anchor's left edge, just below the
			// anchor.
			showAtLocation(view, popupGravity, mLocation[0],
					mRect.bottom);
		} else if ("right".equals(mShowType)) {
			// "right" lines up the right edges: anchor left 100, anchor width 200, popup width 300
			// gives x = 0.
			showAtLocation(view, popupGravity, mLocation[0] + view.getWidth()
					- getWidth(), mRect.bottom);

		} else {
			// Any other showtype, or none, centres the popup horizontally under the anchor.
			showAtLocation(view, popupGravity, mLocation[0] - getWidth() / 2
					+ view.getWidth() / 2, mRect.bottom);

		}
	}

	/**
	 * <p>
	 * populateActions用于添加主菜单的a标签子菜单功能的
	 * </p>
	 * 
	 */
	private void populateActions() {
		// The flag is cleared before the new adapter is set.
		mIsDirty = false;
		// Each rebuild replaces the adapter with a new one that reads mActionItems live.
		mListView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				TextView view;
				// A new row is built only when the ListView has no recycled view; a recycled row
				// keeps its styling and height, and only its text and icon are reset below.
				if (convertView == null) {
					view = new TextView(mContext);
					view.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, mHeight));
					view.setTextColor(mContext.getResources().getColor(
							android.R.color.black));
					view.setTextSize(15);
					view.setGravity(Gravity.CENTER);
					view.setPadding(13, 13, 0, 13);
					view.setSingleLine(true);

				} else {
					view = (TextView) convertView;
				}
                // 添加子集菜单的文字
                ActionItem item = mActionItems.get(position);
                view.setText(item.mTitle);
				view.setCompoundDrawablePadding(0);
				// A null mDrawable, as left by ActionItem(title, action), gives a row with no
				// icon.
				view.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable,
						null, null, null);
				return view;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return mActionItems.get(position);
			}

			@Override
			public int getCount() {
				return mActionItems.size();
			}
		});
	}

	/**
	 * <p>
	 * 添加列表的子功能
	 * </p>
	 * 
	 * @param action
	 *            要添加的子功能
	 */
	public void addAction(ActionItem action) {
		// Null is ignored; the same item may be added twice and then shows twice.
		if (action != null) {
			mActionItems.add(action);
			mIsDirty = true;
		}
	}

	/**
	 * <p>
	 * 清除弹窗子功能
	 * </p>
	 */
	public void cleanAction() {

		// Clearing an already empty list leaves the dirty flag unchanged.
		if (!mActionItems.isEmpty()) {
			mActionItems.clear();
			// 添加mIsDirty变量的必要性：再次点击菜单时，重新调用populateActions()方法设置列表显示
			mIsDirty = true;
		}
	}

	/**
	 * <p>
	 * 获取指定位置的子功能
	 * </p>
	 * 
	 * @param index
	 *            子功能的位置
	 */
	public ActionItem getAction(int index) {
		// An out-of-range index gives null rather than an exception.
		if (index < 0 || index >= mActionItems.size())
			return null;
		return mActionItems.get(index);
	}

	public void setItemOnClickListener(
			OnItemOnClickListener onItemOnClickListener) {
		mItemOnClickListener = onItemOnClickListener;
	}

	/**
	 * An inner, non-static class, so a menu instance is needed to construct it (menu.new
	 * ActionItem(...)).
	 */
	public class ActionItem {
		public CharSequence mTitle;
		public Drawable mDrawable;
        public String mAction;

		/**
		 * Constructor
		 * 
		 * @param drawable
		 *            Action drawable
		 * @param title
		 *            Action title
		 */
        public ActionItem(Drawable drawable, CharSequence title, String action) {
			this.mDrawable = drawable;
			this.mTitle = title;
            this.mAction = action;
		}

		/**
		 * Constructor
		 * 
		 * @param context
		 *            The context
		 * @param titleId
		 *            Action title resource id
		 * @param drawableId
		 *            Action drawable resource id
		 */
        public ActionItem(Context context, int titleId, int drawableId, String action) {
            mTitle = context.getResources().getText(titleId);
			mDrawable = context.getResources().getDrawable(drawableId);
            this.mAction = action;
        }

        public ActionItem(Context context, CharSequence title, int drawableId, String action) {
            mTitle = title;
			mDrawable = context.getResources().getDrawable(drawableId);
            this.mAction = action;
		}

        /**
         * Leaves mDrawable null, so the row has no icon.
         */
        public ActionItem(CharSequence title, String action) {
            mTitle = title;
            this.mAction = action;
		}
	}

	/**
	 * Listener for item click
	 * 
	 */
	public interface OnItemOnClickListener {
		public abstract void onItemClick(ActionItem item, int position);
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 获取屏幕像素密度 */
	public float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/** dip转pix */
	public int dip2px(Context context, float dpValue) {
		final float scale = getScreenDensity(context);
		// Adding 0.5 before truncation rounds positive values: 3 dp at density 1.5 gives 4.5 + 0.5
		// = 5 px.
		return (int) (dpValue * scale + 0.5);
	}

	/** sp转pix */
	public int sp2px(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/** pix转dip */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// 5 px at density 1.5 gives 3.33 + 0.5 = 3.83, truncated to 3 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	@Override
	public void init() {

	}

	@Override
	public void setup() {

	}

	@Override
	public void setProperty(String name, String value) {
		// name must not be null; unknown names are ignored. "height" sets the row height, not the
		// popup height.
		if (name.equals("width")) {
			setWidth(UMAttributeHelper.getSize(value));
		} else if (name.equals("height")) {
			mHeight = UMAttributeHelper.getSize(value);
		} else if (name.equals("background")) {
			mRootView.setProperty(name, value);
		} else if(name.equals("panelstyle")){
			mRootView.setProperty(name, value);
		} else if(name.equals("border-color")){
			mRootView.setProperty(name, value);
		} else if (name.equals(SHOWTYPE)) {
			// Compared case-sensitively against "left" and "right" in show.
			mShowType = value;
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		// The whole attribute set goes to the root layout; width, height and showtype in it do not
		// reach this popup.
		mRootView.setProperty(params);

	}

	@Override
	public String getProperty(String key) {
		return null;
	}

	@Override
	public void setEvent(String event, OnEventListener oEvent) {
		// Keys are lowercased, so "onClick" and "onclick" share one entry, and the later listener
		// replaces the earlier one.
		events.put(event.toLowerCase(), oEvent);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch unconsumed.
		return false;
	}

	@Override
	public String getAllProperty() {
		return null;
	}

	public void setBackgroundDrawable(int resid, UMAttributeSet attrSet) {
		// A resource id of 0 means "use the attribute set" instead of a background resource.
		if (resid == 0) {
			mRootView.setProperty(attrSet);
		} else {
			mRootView.setBackgroundResource(resid);
		}
	}

	public void setAlpha(float alpha) {
		// Only the content layout fades; the window itself is unchanged.
		mRootView.setAlpha(alpha);
	}
}
