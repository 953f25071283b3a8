/*
 * Wraps a UMTableLayout in a vertical panel inside this scrolling container, with a refresh strip
 * placed under the table, and passes nearly every table call straight to that inner table.
 * Pull-to-refresh works only after setOnRefresh has been given a non-null listener. The scroll
 * listener sets isRefresh when the scroll reports the bottom. Later move events then show the
 * refresh strip. On the next up or cancel event the listener fires, both strips are hidden and the
 * flag is cleared.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

import org.json.JSONObject;

/**
 * 包含垂直滚动条的表格实现类
 * 
 */
public class VSTable extends UMExcelScroll implements ITable {
	
	// 内容面板
	private LinearLayout mPanel = null;
	// 刷新面板
	private LinearLayout mRefreshPanel = null;
	// 刷新文本
	private TextView mText = null;
	// 表格内容对象
	private UMTableLayout mTable = null;
	private UMActivity mContext = null;
	// 遮盖
	ProgressBar progress = null;

	// 滚动计数器
	private int scrollcount = 0;

	private boolean isRefresh = false;

	// 刷新回调
	private OnEventListener refreshObject = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public VSTable(Context context,int dw,int dh) {
		super(context);
		// The context must be a UMActivity, or this cast throws; the inner UMTableLayout also
		// casts it to Activity.
		mContext = (UMActivity) context;
		init(context,dw,dh);
	}

	/**
	 * 生成ID
	 */
	private void genericId() {
		// generateViewId needs API 17 or later, so on older devices these views keep no ID. This
		// runs last in init because it touches every view created there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			setId(generateViewId());
			mText.setId(generateViewId());
			mRefreshPanel.setId(generateViewId());
			mTable.setId(generateViewId());
			mPanel.setId(generateViewId());
		}
	}

	public void setAnotherRefreshVisiable(int value) {
		// Passes the same visibility to mView, so showRefreshInfo and closeRefreshInfo change
		// mView as well as this table's own strip.
		mView.setRefreshVisiable(value);
	}

	/**
	 * 设置刷新界面元素可见
	 * 
	 * @param value
	 */
	public void setRefreshVisiable(int value) {
		mRefreshPanel.setVisibility(value);
		// getPosition returns the enum's string form, so it is compared with the string form of
		// Content. In any other position the strip's text is left as it was, which starts out
		// empty.
		if (getPosition().equals(TablePosition.Content + "")) {
			mText.setText("释放刷新数据");
		}
	}

	/**
	 * 设置刷新回调
	 * 
	 * @param refresh
	 */
	public void setOnRefresh(OnEventListener refresh) {
		this.refreshObject = refresh;
	}

	/**
	 * 关闭刷新信息提示
	 */
	public void closeRefreshInfo() {
		setRefreshVisiable(View.GONE);
		setAnotherRefreshVisiable(GONE);
	}

	/**
	 * 显示刷新信息
	 */
	public void showRefreshInfo() {
		setRefreshVisiable(View.VISIBLE);
		setAnotherRefreshVisiable(VISIBLE);
	}

	/**
	 * 获取位置
	 * 
	 * @return
	 */
	private String getPosition() {
		return mTable.getPosition() + "";
	}

	/**
	 * 初始化函数
	 * 
	 * @param context
	 *            上下文
	 */
	private void init(Context context,int dw,int dh) {
		mPanel = new LinearLayout(context);
		FrameLayout.LayoutParams vv = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mPanel.setLayoutParams(vv);
		mPanel.setOrientation(LinearLayout.VERTICAL);

		// dw and dh become the inner table's default cell width and height; dh also sets the
		// refresh strip's height below.
		mTable = new UMTableLayout(context,dw,dh);
		FrameLayout.LayoutParams uu = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mTable.setLayoutParams(uu);

		setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With no refresh listener the method returns false, and normal touch handling
				// goes on as if no listener were set.
				boolean result = false;
				if (VSTable.this.refreshObject != null) {
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						if (VSTable.this.isRefresh) {
							Log.w("ontouch", "move");
							// Called on every move event while isRefresh is set, so the strip
							// stays shown for the rest of the drag.
							VSTable.this.showRefreshInfo();
						}
					}
					if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {
						Log.w("ontouch", "up");
						mText.requestLayout();
						if (VSTable.this.isRefresh) {
							if (VSTable.this.refreshObject != null) {
								VSTable.this.refreshObject.onEvent(v,
										new UMEventArgs(mContext));
							}
							VSTable.this.closeRefreshInfo();
							// Clearing the flag means the next gesture must reach the bottom again
							// before it can trigger another refresh.
							VSTable.this.isRefresh = false;
						} else {
							if (event.getAction() == MotionEvent.ACTION_CANCEL) {
								Log.v("ontouch", "cancel");
							} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
								Log.v("ontouch", "move");
							} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
								Log.v("ontouch", "down");
							} else {
								Log.v("ontouch", "" + event.getAction());
							}
						}
					}
					// Once this listener handles the event, it passes it to onTouchEvent itself so
					// scrolling keeps working, and returns that result.
					result = onTouchEvent(event);
					return result;
				}
				return result;
			}
		});
		setVerticalScrollBarEnabled(false);
		setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScroll(UMExcelScroll v, boolean isBottom) {
				if (VSTable.this.refreshObject != null) {
					if (isBottom) {
						// The flag is only ever set here and only cleared after an up or cancel,
						// so scrolling back up does not clear it.
						VSTable.this.isRefresh = true;
					}
				}
			}
		});
		mPanel.addView(mTable);

		// 刷新信息
		mRefreshPanel = new LinearLayout(context);
		// INVISIBLE keeps the strip's dh of height reserved under the table at first. After
		// closeRefreshInfo it is GONE and takes no space.
		mRefreshPanel.setVisibility(View.INVISIBLE);
		mRefreshPanel.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, dh));
		mRefreshPanel.setBackgroundColor(Color.WHITE);
		mText = new TextView(context);

		mText.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		mRefreshPanel.addView(mText);
		// Table first, then the strip, so in the vertical panel the strip sits below the last row.
		mPanel.addView(mRefreshPanel);
		addView(mPanel);
		// 生成ID
		genericId();
	}

	/**
	 * 设置列数
	 * 
	 * @param count
	 *            列数量
	 */
	public void setColumn(int count) {
		// addRow reads the column count each time, so a new count only affects rows added
		// afterwards.
		mTable.setColumn(count);
	}

	/**
	 * 设置列宽
	 * 
	 * @param index
	 *            索引号
	 * @param width
	 *            宽度
	 */
	public void setColumnWidth(int index, int width) {
		// Looks up the cell at column index in row 0, so at least one row must exist first.
		mTable.setColumnWidth(index, width);
	}

	/**
	 * 增加行
	 */
	public void addRow() {
		mTable.addRow();
	}
	
	/**
	 * 设置背景颜色
	 * @param color
	 */
	public void setBgColor(int color){
		mTable.setBackgroundColor(color);
	}

	/**
	 * 设置行高
	 * 
	 * @param index
	 *            行索引
	 * @param height
	 *            行高
	 */
	public void setRowHeight(int index, int height) {
		// Uses the first cell of the row to set the height, so that row must already exist.
		mTable.setRowHeight(index, height);
	}

	/**
	 * 设置列表单元值
	 * 
	 * @param col
	 * @param row
	 * @param value
	 */
	public void setCellValue(int col, int row, String value) {
		mTable.setCellValue(col, row, value);
	}

	/**
	 * merge
	 * 
	 * @param col
	 *            起始列
	 * @param row
	 *            行
	 * @param span
	 *            合并的数量(包括起始列)
	 */
	public void merge(int col, int row, int span) {
		// The cells merged away are removed from the row view but stay in the inner table's cell
		// map. setCellValue on them still changes text that is no longer shown.
		mTable.merge(col, row, span);
	}

	/**
	 * 获取行数
	 * 
	 * @return
	 */
	public int getRowCount() {
		return mTable.getRowCount();
	}

	/**
	 * 获取列数量
	 * 
	 * @return
	 */
	public int getColumnCount() {
		return mTable.getColumnCount();
	}

	/**
	 * 设置列属性
	 * 
	 * @param index
	 *            列索引
	 * @param name
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public void setColumnProperty(int index, String name, String value) {
		// 将设置转交到内容面板上
		mTable.setColumnProperty(index, name, value);
	}

	/**
	 * 设置行属性
	 * 
	 * @param index
	 *            行索引
	 * @param name
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public void setRowProperty(int index, String name, String value) {
		mTable.setRowProperty(index, name, value);
	}

	/**
	 * 设置单元格属性
	 * 
	 * @param col
	 *            列索引
	 * @param row
	 *            行索引
	 * @param name
	 *            属性名称
	 * @param value
	 *            属性值
	 */
	public void setCellProperty(int col, int row, String name, String value) {
		// An unknown column and row pair is only logged as a warning. Nothing is thrown.
		mTable.setCellProperty(col, row, name, value);
	}

	/**
	 * 清楚所有行
	 */
	public void clearRows() {
		// Row count drops to zero, so the next addRow numbers its cells from row 0 again.
		mTable.clearRows();
	}

	/**
	 * 设置默认列宽
	 * 
	 * @param width
	 */
	public void setDefaultColumnWidth(int width) {
		mTable.setDefaultColumnWidth(width);
	}

	/**
	 * 设置位置属性
	 * 
	 * @param position
	 *            位置属性
	 */
	public void setPosition(TablePosition position) {
		// Applies the table style at once. Only rows added afterwards get position-specific cell
		// styles.
		mTable.setPosition(position);
	}

	@Override
	public void addRow(JSONObject row,int base) {
		// Cell i takes data.optString(i + base). With base 2 and 3 columns the keys are "2", "3"
		// and "4". Null data adds an empty row.
		mTable.addRow(row,base);
	}
}
