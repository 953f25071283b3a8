/*
 * ListView base for framework lists, with attributes and named events passing through a
 * ThirdControl helper. A row click records the current row and fires "onitemclick". A footer fires
 * the load-more event with the list binder in its arguments. A swipe gesture listener stays off
 * until the "linedelshow" attribute is set true.
 */
package com.galnovex.uap.um.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.uap.um.binder.IBinderGroup;
import com.galnovex.uap.um.binder.UMListBinder;
import com.galnovex.uap.um.control.list.ListViewSwipeGesture;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

/**
 * 列表控件的基类: 行模板的类型, 列表绑定器, 当前行, 滑动删除和"加载更多"脚.
 */
public class UMListViewBase extends ListView implements UMControl {

	public static final String ON_ITEMCLICK = "onitemclick";// 点击事件
	/**
	 * This text is the event key passed to ThirdControl, so handlers must be registered under
	 * exactly this spelling.
	 */
	public static final String ON_LOADMORE = "ondownrefersh";// 上拉加载事件

	/**
	 * 行模板: 为一行数据生成它的视图
	 */
	public interface ListItemView {
		View getItemView(Context ctx, UMDslConfigure config, IBinderGroup group, int position);
	}

	/**
	 * Created in the field initializer, before the constructor body runs, so the footer listener
	 * and the swipe gesture can use it.
	 */
	protected ThirdControl mControl = new ThirdControl(this);
	protected UMListBinder mBinder = null;
	private ListViewSwipeGesture touchListener = null;
	/**
	 * -1 means no row has been chosen yet.
	 */
	private int mCurrentRow = -1;
	private TextView mFooterView = null;

	@SuppressLint("ClickableViewAccessibility")
	public UMListViewBase(Context context) {
		super(context);
		// 脚: 点击时加载下一页, closeLoadMore 之前一直显示
		mFooterView = new TextView(context);
		mFooterView.setText("加载更多");
		mFooterView.setPadding(0, 20, 0, 20);
		mFooterView.setGravity(android.view.Gravity.CENTER);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context is cast to UMActivity, so the list must be built with a UMActivity
				// context or a tap throws ClassCastException.
				UMEventArgs args = new UMEventArgs((UMActivity) getContext());
				args.put("listbinder", mBinder);
				mControl.onEvent(ON_LOADMORE, UMListViewBase.this, args);
			}
		});
		// Added as not selectable, so it gets no item click of its own and its OnClickListener
		// handles taps. It is added in the constructor, before any adapter is set.
		addFooterView(mFooterView, null, false);
		// 滑动删除, 设置 linedelshow 之前不启用
		touchListener = new ListViewSwipeGesture(this, context, mControl);
		setOnTouchListener(touchListener);
		touchListener.setEnabled(false);
	}

	public UMListBinder getBinder() {
		return mBinder;
	}

	public void setBinder(UMListBinder binder) {
		mBinder = binder;
	}

	public int getCurrentRow() {
		return mCurrentRow;
	}

	public void setCurrentRow(int row) {
		mCurrentRow = row;
	}

	public ListViewSwipeGesture getTouchListener() {
		return touchListener;
	}

	/**
	 * 行被点击: 当前行记为它, 运行 onitemclick, 再交给 OnItemClickListener
	 */
	public void doItemClick(int position) {
		// The row is recorded before the event runs, so a script handler that reads the current
		// row sees this one.
		setCurrentRow(position);
		UMEventArgs args = UMEventArgs.obtain((UMActivity) getContext());
		args.put("position", position);
		mControl.onEvent(ON_ITEMCLICK, this, args);
		// Any OnItemClickListener is told after the script event, with the position also passed as
		// the id.
		performItemClick(this, position, position);
	}

	/**
	 * 打开脚加载
	 */
	public void openLoadMore() {
		mFooterView.setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭脚加载
	 */
	public void closeLoadMore() {
		mFooterView.setVisibility(View.GONE);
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
		// Boolean.valueOf is true only for "true" in any case, so any other text, such as "1",
		// turns swiping off.
		if (name.equalsIgnoreCase("linedelshow")) {
			touchListener.setEnabled(Boolean.valueOf(value));
		} else {
			mControl.setProperty(name, value);
		}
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
		// Returns ThirdControl's text form of the stored attributes.
		return mControl.toString();
	}
}
