/*
 * Expandable list control with floating group headers, configured through named string properties
 * and driven by `UMFloatingExpAdapter`. `init` creates that adapter, which registers itself back
 * as `mBinder`. Data then arrives through the "datasource" property, and rows are inflated from
 * templates added with `addListItemView`: the first template for groups, the second for children.
 * Pull-to-refresh and load-more gestures are forwarded as script events, and child clicks raise
 * "onitemclick". Properties this class does not handle are passed on to the shared `ThirdControl`
 * helper.
 */
package com.galnovex.uap.um.control.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.galnovex.uap.um.base.IUMListItemViewBinder;
import com.galnovex.uap.um.base.IUMListView;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMListViewBase;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.control.list.ListViewSwipeGesture;
import com.galnovex.uap.um.control.list.XListItemView;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组标题可悬浮的可展开列表控件
 * 
 */
@SuppressLint("NewApi")
public abstract class UMFloatingExpandListViewBase extends XExpListView implements UMControl, IUMListView, AbsListView.OnScrollListener,
		XExpListView.IXListViewListener {

	private final static String TAG = "UMFloatingExpandListView";
	public static final String JSMETHOD = "onitemcreat";// 呈现方法
	public static final String ON_ITEMCLICK = "onitemclick";// 点击事件
	public static final int GROUPLAYOUT = 101;//listViewgroup内layourid值
	public static final int CHILDLAYOUT = 102;//listViewchild内layourid值
	public static final int ROOTVIEW = 17002;//listView根布局id值
	public static final String ITEMSOURCE = "itemsource";
	/**
	 * Instance created by `init`; after `setControl` runs, `mBinder` refers to the same object.
	 */
	UMFloatingExpAdapter adapter;


	protected ThirdControl mControl = new ThirdControl(this);
	protected UMFloatingExpAdapter mBinder = null;
	protected String mJsMethod = "";
	/**
	 * Row templates, in order: index 0 builds group rows and index 1 builds child rows.
	 */
	protected ArrayList<UMListViewBase.ListItemView> mItemView = new ArrayList<UMListViewBase.ListItemView>();
	private ListViewSwipeGesture touchListener = null;
	private String mDeleteImage = null;
	private String mDeletePressedImage = null;
	//背景属性设置
	private boolean isdel = false;
	private boolean isPre = false;
	protected int imgNormal = -1;
	protected int imgSelected = -1;
	/**
	 * Background colours and images for alternating child rows; 0 means unset, and the adapter
	 * reads these when styling rows.
	 */
	protected int oddNumberColor = 0;
	protected int evenNumberColor = 0;
	protected int oddNumberImg = 0;
	protected int evenNumberImg = 0;
	/**
	 * JSON key under which each group object holds its child array.
	 */
	private String row;
	private String source;
	private Context context;
	private String syncContext;


	/**
	 * 是否打开上拉加载
	 */
	private String loadMoreVisible = "";
	/**
	 * 是否打开下拉刷新
	 */
	private String openRefreshVisible = "";
	/**
	 * Last value given to "scrollto" or "rowno", kept even when the list had no rows to scroll
	 * yet.
	 */
	protected String scrollTo = "";

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	@SuppressLint("ClickableViewAccessibility")
	public UMFloatingExpandListViewBase(Context context) {
		super(context);
		this.context = context;
		// Both the refresh header and load-more footer start enabled, while swipe-to-delete stays
		// off until "linedelshow" turns it on.
		setGroupIndicator(null);//移除Android自带箭头
		// 初始化视图
		initViews(context);
		// 标记打开头刷新头
		openRefresh();
		// 标记打开脚加载头
		openLoadMore();
		touchListener = new ListViewSwipeGesture(this, getContext(), mControl);
		setOnTouchListener(touchListener);
		touchListener.setEnabled(false);//一开始不启用滑动删除


		setOnScrollFloatingGroupListener(new FloatingExpandableBaseListView.OnScrollFloatingGroupListener() {
			@Override
			public void onScrollFloatingGroupListener(View floatingGroupView, int scrollY, int groupPosition){
			}
		});
		setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				UMEventArgs args = new UMEventArgs((UMActivity) UMFloatingExpandListViewBase.this.getContext());
				args.put("groupPosition", groupPosition);
				args.put("childPosition", childPosition);
				// Requires the adapter to be attached and the child JSON to exist, since the child
				// object is converted to text here.
				args.put("data", mBinder.getChild(groupPosition,childPosition).toString());
				mControl.onEvent(ON_ITEMCLICK, v, args);
				// Returning false leaves the click unconsumed, so the list's default child-click
				// handling still runs after the event.
				return false;
			}
		});
	}

	public UMFloatingExpAdapter getmBinder() {
		return mBinder;
	}

	public void setmBinder(UMFloatingExpAdapter mBinder) {
		this.mBinder = mBinder;
	}

	public String getSyncContext() {
		return syncContext;
	}

	public void setSyncContext(String syncContext) {
		this.syncContext = syncContext;
	}

	private void initViews(Context context) {
		super.setXListViewListener(this);
	}

	@Override
	public void init() {
		// Creates the adapter and, through `setControl`, sets `mBinder` and the wrapper adapter,
		// so data properties only take effect after this call.
		mControl.init();
		adapter = new UMFloatingExpAdapter();
		adapter.setControl(this);
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void setProperty(String name, String value) {
		// This is a separate `if`, not part of the chain below, so the script method name is also
		// forwarded to `mControl` by the final `else`.
		if (name.equalsIgnoreCase(JSMETHOD)) {
			mJsMethod = value;
		}
		if (name.equalsIgnoreCase("datasource")) {
			// Data set before `init` has created the adapter is silently dropped.
			if (mBinder != null) {
				try {
					mBinder.dataAll(value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			// After handling "itemsource", control still falls through to the `else` chain and
			// ends in `mControl.setProperty` as well.
			if (name.equalsIgnoreCase(ITEMSOURCE)) {
				try {
					JSONObject src = new JSONObject(value);
					setItemSource(src);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (name.equalsIgnoreCase("readonly")) {
				// The value is inverted: "true" disables the list, any other value
				// enables it.
				this.setEnabled(!Boolean.valueOf(value));
				this.setClickable(!Boolean.valueOf(value));
			}else if (name.equalsIgnoreCase("scrollto")||name.equalsIgnoreCase("rowno")) {
				// Scrolls now only if rows exist; the value is stored either way for later use.
				if(mBinder!=null&&mBinder.getCount()!=0){
					scrollTo(value);
				}
				scrollTo = value;
			}  else if (name.equalsIgnoreCase("oddnumber-background-color")) {
				// `Color.parseColor` throws `IllegalArgumentException` for strings it cannot
				// parse, and this exception is not caught here.
				oddNumberColor = Color.parseColor(value);
			} else if (name.equalsIgnoreCase("even-background-color")) {
				evenNumberColor = Color.parseColor(value);
			} else if (name.equalsIgnoreCase("oddnumber-background-img")) {
				oddNumberImg = UMAttributeHelper.loadImage(getContext(), value);
			} else if (name.equalsIgnoreCase("even-background-img")) {
				evenNumberImg = UMAttributeHelper.loadImage(getContext(), value);
			} else if (name.equalsIgnoreCase("linedelshow")) {
				touchListener.setEnabled(Boolean.valueOf(value));
			} else if (name.equalsIgnoreCase("visibleLoadMore")) {
				// "auto" only records the mode and leaves the footer unchanged; any other value
				// shows the footer only for a case-insensitive "true".
				if ("auto".equalsIgnoreCase(value)) {
					loadMoreVisible = "auto";
				} else {
					if (Boolean.valueOf(value)) {
						openLoadMore();
					} else {
						closeLoadMore();
					}
					loadMoreVisible = "";
				}
			} else if (name.equalsIgnoreCase("visibleRefresh")) {
				// Same rules as load-more, applied to the pull-to-refresh header.
				if ("auto".equalsIgnoreCase(value)) {
					openRefreshVisible = "auto";
				} else {
					if (Boolean.valueOf(value)) {
						openRefresh();
					} else {
						closeRefresh();
					}
					openRefreshVisible = "";
				}
			} else if (name.equalsIgnoreCase("listreset")) {
				touchListener.resetlist();
			} else {
				mControl.setProperty(name, value);
			}
		}
	}

	@Override
	public void setProperty(UMAttributeSet params) {
		// Each recognised key is popped, so only keys not handled here reach
		// `mControl.setProperty` at the end.
		if (params.containsKey(JSMETHOD)) {
			setProperty(JSMETHOD, params.pop(JSMETHOD));
		}
		if (params.containsKey("adaptiveheight")) {
			setProperty("adaptiveheight", params.pop("adaptiveheight"));
		}
		if (params.containsKey("background-line-image")) {
			String tmp = params.pop("background-line-image");
			imgNormal = UMAttributeHelper.loadImage(getContext(), tmp);
		}
		if (params.containsKey("pressed-line-image")) {
			String tmp = params.pop("pressed-line-image");
			imgSelected = UMAttributeHelper.loadImage(getContext(), tmp);
		}
		// A pressed-state selector is built only when both the normal and pressed line images have
		// resolved to resource ids.
		if (imgNormal > 0 && imgSelected > 0) {
			setSelector(BitmapUtil.createSelector(context, imgNormal, imgSelected, -1));
		}
		if (params.containsKey("adaptiveheight")) {
			setProperty("adaptiveheight", params.pop("adaptiveheight"));
		}
		if (params.containsKey("listview-divider-color")) {
			String tmp = params.pop("listview-divider-color");
			Drawable drawable = new ColorDrawable(Color.parseColor(tmp));
			setDivider(drawable);
		}
		if (params.containsKey("listview-divider-image")) {
			String tmp = params.pop("listview-divider-image");
			Drawable drawable = getContext().getResources().getDrawable(UMAttributeHelper.loadImage(getContext(), tmp));
			setDivider(drawable);
		}
		// Set after the divider drawable, because `ListView.setDivider` resets the height to the
		// drawable's intrinsic height.
		if (params.containsKey("listview-divider-height")) {
			String tmp = params.pop("listview-divider-height");
			setDividerHeight(Integer.parseInt(tmp));
		}
		if (params.containsKey("listview-delbtn-image")) {
			mDeleteImage = params.pop("listview-delbtn-image");
			isdel = true;
			// Delete-button settings are stored on the swipe gesture so they apply once
			// "linedelshow" enables it.
			if (touchListener != null)
				touchListener.setImgNormal(mDeleteImage);
		}
		if (params.containsKey("listview-delbtn-pressedimage")) {
			mDeletePressedImage = params.pop("listview-delbtn-pressedimage");
			isPre = true;
			if (touchListener != null)
				touchListener.setImgNormalPress(mDeletePressedImage);
		}
		if (params.containsKey("listview-delbtn-color")) {
			String delbtnColor = params.pop("listview-delbtn-color");
			if (touchListener != null)
				touchListener.setImgNormalColor(delbtnColor);
		}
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

	/**
	 * Expects JSON shaped like `{"groupindex":0,"childindex":2,"row":[...]}`. A missing
	 * `childindex` defaults to -1, the child index the adapter passes when it builds group rows.
	 * Nothing happens when `groupindex` is absent.
	 */
	private void setItemSource(JSONObject jsonObject) throws JSONException {
		int groupIndex = jsonObject.optInt("groupindex", -1);
		int childIndex = jsonObject.optInt("childindex", -1);
		if (groupIndex != -1) {
			JSONArray jsonArray = jsonObject.getJSONArray("row");
			if (jsonArray != null) {
				UMActivity ctx = (UMActivity) this.getContext();
				// Only rows currently attached to the list are searched, so an off-screen target
				// yields null and the update is skipped.
				XListItemView item = getItemView(groupIndex, childIndex);
				// dataSource加载
				if (item != null) {
					setDataJson(ctx, jsonArray, item);
				}
			}
		}
	}



	private void setDataJson(UMActivity ctx, JSONArray jsonArray, View item) throws JSONException {

		// Each entry names a control by "controlid" and supplies properties for it. Every key,
		// including "controlid" itself, is passed to the control as a property.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject itemJson = jsonArray.getJSONObject(i);
			String controlid = itemJson.optString("controlid", "");
			int nid = ctx.getControlId(controlid);
			View ctl = item.findViewById(nid);
			Iterator<String> iterator = itemJson.keys();
			// The first entry whose control is missing or not a `UMThirdControl` ends the whole
			// loop, so later entries are not applied.
			if (iterator == null || !(ctl instanceof UMThirdControl)) {
				break;
			}

			// 循环遍历属性
			while (iterator.hasNext()) {
				String key = iterator.next();
				((UMThirdControl) ctl).setProperty(key, itemJson.optString(key, ""));
			}
		}
	}


	/**
	 * 获取当前时间
	 *
	 * @return data
	 */
	private String getCurrentDate() {
		return DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date()).toString();
	}

	/**
	 * 刷新工具类
	 */
	private void stopLoad() {
		// Called straight after the refresh and load-more events are raised, so the header and
		// footer stop right away rather than waiting for the script.
		stopRefresh();
		stopLoadMore();
		setRefreshTime(getCurrentDate());
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// 下拉刷新事件
		mControl.onEvent("onuprefersh", this, new UMEventArgs((UMActivity)this.getContext()));
		stopLoad();
	}

	/**
	 * 上拉加载更多
	 */

	@Override
	public void onLoadMore() {
		// 上拉加载事件
		UMEventArgs args = new UMEventArgs((UMActivity)this.getContext());
		// Exposes the adapter to the load-more handler, which can append data through it.
		args.put("listbinder", this.mBinder);
		mControl.onEvent("ondownrefersh", this, args);
		stopLoad();
	}

	/**
	 * 打开刷新头
	 */
	private void openRefresh() {
		setPullRefreshEnable(true);
		mHeaderView.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭刷新头
	 */
	private void closeRefresh() {
		setPullRefreshEnable(false);
		mHeaderView.setVisibility(View.GONE);
	}

	/**
	 * 打开脚加载头
	 */
	public void openLoadMore() {
		setPullLoadEnable(true);
		mFooterView.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭脚加载头
	 */
	public void closeLoadMore() {
		setPullLoadEnable(false);
		mFooterView.setVisibility(View.GONE);
	}

	/* (non-Javadoc)
     * @see com.galnovex.uap.um.base.IUMListView#getListItemView(int)
     */
	@Override
	public UMListViewBase.ListItemView getListItemView(int index) {
		// Throws `IndexOutOfBoundsException` if no template has been added at `index`.
		return mItemView.get(index);
	}

	@Override
	public UMListViewBase.ListItemView getListItemView() {
		return getListItemView(0);
	}

	/* (non-Javadoc)
     * @see com.galnovex.uap.um.base.IUMListView#addListItemView(com.galnovex.uap.um.base.UMListViewBase.ListItemView)
     */
	@Override
	public void addListItemView(UMListViewBase.ListItemView value) {
		mItemView.add(value);
	}

	/**
	 * 获取item视图
	 * 
	 * @return
	 */
	@Override
	public View getItemView(IBinderGroup group) {
		return getListItemView().getItemView(this.context, null, group, 0);
	}

	@Override
	public View getItemView(int index, IBinderGroup group, int position) {
		View v;
		// Group rows use the first template; any other index uses the second, whose root gets the
		// fixed `ROOTVIEW` id.
		if (index == GROUPLAYOUT){
			v = mItemView.get(0).getItemView(getContext(), null, group, position);
		}else {
			v = mItemView.get(1).getItemView(getContext(), null, group, position);
			v.setId(ROOTVIEW);
		}
		return v;
	}

	@Override
	public int getLevel(int position) {
		// Every row reports level 0.
		return 0;
	}


	@Override
	public IUMListItemViewBinder getItemViewBinder(int index) {
		return null;
	}

	@Override
	public IUMListItemViewBinder getItemViewBinder() {
		return null;
	}

	@Override
	public void addItemViewBinder(IUMListItemViewBinder value) {

	}

	/**
	 * 滚动到指定的行
	 * 
	 * @param value
	 */
	public void scrollTo(final String value) {
		// "start" selects the first position and "end" selects `mBinder.getCount()`, the total of
		// groups plus children. For example, 2 groups with 3 children give position 5. A number
		// selects that position, and any other text is ignored.
		if (value.equalsIgnoreCase("start")) {
			this.setSelection(0);
		} else if (value.equalsIgnoreCase("end")) {
			if (mBinder != null) {
				this.setSelection(mBinder.getCount());
			}
		} else {
			try {
				int size = Integer.parseInt(value);
				this.setSelection(size);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取itemView
	 * @param group
	 * @param child
	 * @return
	 */
	public XListItemView getItemView(int group,int child){
		// Walks only the attached child views and matches the group and child indexes that the
		// adapter stamped on each row.
		int count=this.getChildCount();
		for(int i=0;i<count;i++){
			if(this.getChildAt(i) instanceof XListItemView){
				XListItemView xlist=(XListItemView)this.getChildAt(i);
				if(group==xlist.getmGroupIndex()&&child==xlist.getmChildPositin()){
					return xlist;
				}
			}
		}
		return null;
	}

	public String getLoadMoreVisible() {
		return loadMoreVisible;
	}

	public String getOpenRefreshVisible() {
		return openRefreshVisible;
	}

	public int getEvenNumberColor() {
		return evenNumberColor;
	}

	public int getEvenNumberImg() {
		return evenNumberImg;
	}

	public int getOddNumberColor() {
		return oddNumberColor;
	}

	public int getOddNumberImg() {
		return oddNumberImg;
	}

	public String getRow() {
		return row;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Raises the same "onitemclick" event as the child click listener, but with "child" and
	 * "group" keys instead of positions and row data.
	 */
	public void doItemClick(int child,int group) { // 抽取预定义事件的实现
		UMEventArgs args = UMEventArgs.obtain((UMActivity) getContext());
		args.put("child", child);
		args.put("group", group);
		mControl.onEvent(ON_ITEMCLICK, this, args);

	}

}
