/*
 * A month-view date picker built entirely in code. It has a header row with previous and next
 * arrows around a year-month title, a weekday row starting on Sunday, and a grid of day cells that
 * showMonth rebuilds. mMonth holds the first day of the shown month and mValue holds the selected
 * date string; every change to either one calls showMonth, so the title and highlight stay in
 * step. The "value" property is handled here, and all other properties, events, init and setup go
 * to a ThirdControl. A tapped day goes to select, which gives it to the binder and then raises the
 * change event.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.ISynchronizationBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日历控件：一个月的日期表，上面是月份和前后翻月。
 * 点一天即选中，值为"yyyy-MM-dd"，写回bindfield，再触发onchange(参数value)
 */
public class UMHRCalendarView extends LinearLayout implements UMControl, ISynchronizationBinder {

	// 设备当前时区的ID，如"Asia/Shanghai"
	public static String timeZone = TimeZone.getDefault().getID();
	// 当前时区的显示名，如"China Standard Time"
	public static String timeZoneName = TimeZone.getDefault().getDisplayName();

	private static final String VALUE = "value";
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	ThirdControl mControl = new ThirdControl(this);
	private IBinder mBinder = null;
	// 显示的月份(1号)
	private Calendar mMonth = Calendar.getInstance();
	/**
	 * Empty means no selection. Otherwise the value is compared by exact string equality with each
	 * padded day string in showMonth.
	 */
	private String mValue = "";
	private TextView mTitle;
	private LinearLayout mDays;

	public UMHRCalendarView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Pinning day 1 makes DAY_OF_WEEK in showMonth give the weekday the month starts on. It
		// also stops month steps from being clamped to a shorter month's last day.
		mMonth.set(Calendar.DAY_OF_MONTH, 1);

		LinearLayout head = new LinearLayout(context);
		// Weights of 1:5:1 give each arrow a seventh of the width and the title the rest.
		head.addView(monthButton("<", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mTitle = cell("");
		head.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
		head.addView(monthButton(">", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(head);
		LinearLayout week = new LinearLayout(context);
		for (String w : WEEK) {
			week.addView(cell(w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(week);
		mDays = new LinearLayout(context);
		mDays.setOrientation(VERTICAL);
		addView(mDays);
		showMonth();
	}

	private TextView cell(String text) {
		TextView t = new TextView(getContext());
		t.setText(text);
		t.setGravity(Gravity.CENTER);
		t.setPadding(0, 8, 0, 8);
		return t;
	}

	private TextView monthButton(String text, final int step) {
		TextView t = cell(text);
		t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar.add carries into the year, so stepping forward from December shows
				// January of the next year, still on day 1.
				mMonth.add(Calendar.MONTH, step);
				showMonth();
			}
		});
		return t;
	}

	/**
	 * 按周排出当月的每一天，选中的一天高亮
	 */
	private void showMonth() {
		final int year = mMonth.get(Calendar.YEAR);
		final int month = mMonth.get(Calendar.MONTH) + 1;
		mTitle.setText(year + "年" + month + "月");
		mDays.removeAllViews();
		// Calendar numbers Sunday as 1, so blank is the number of empty cells before day 1 in a
		// Sunday-first week. E.g. a 31-day month starting on Wednesday gives blank 3, 34 cells and
		// five rows, the last holding six cells.
		int blank = mMonth.get(Calendar.DAY_OF_WEEK) - 1;
		int count = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		LinearLayout row = null;
		for (int i = 0; i < blank + count; i++) {
			if (i % 7 == 0) {
				row = new LinearLayout(getContext());
				// A weight sum of 7 keeps each cell one seventh wide, even in a short last row.
				row.setWeightSum(7);
				mDays.addView(row);
			}
			TextView day = cell("");
			if (i >= blank) {
				final int d = i - blank + 1;
				String date = format(year, month, d);
				day.setText("" + d);
				// The padded date is stored as the cell's tag, and the click handler reads it back
				// from the tapped view.
				day.setTag(date);
				if (date.equals(mValue)) {
					day.setBackgroundColor(Color.parseColor("#3d8fe0"));
					day.setTextColor(Color.WHITE);
				}
				day.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						select((String) v.getTag());
					}
				});
			}
			row.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private static String format(int y, int m, int d) {
		// Pads to four, two and two digits, so month 3 and day 7 become "03" and "07". mValue must
		// use the same padding for its day to be highlighted.
		return String.format("%04d-%02d-%02d", y, m, d);
	}

	private void select(String date) {
		mValue = date;
		showMonth();
		if (mBinder != null) {
			// The binder gets the date before the change event fires; without a binder, only the
			// event is raised.
			mBinder.dataCollect(date);
		}
		// The context is cast to UMActivity, so the view must be created from one.
		mControl.onEvent(ThirdControl.ON_CHANGE, this, new UMEventArgs((UMActivity) getContext(), VALUE, date));
	}

	/**
	 * 选中一天并翻到它所在的月份
	 */
	private void setValue(String value) {
		mValue = value == null ? "" : value;
		// A value that does not split into exactly three dash-separated parts still becomes the
		// selection, but the shown month stays as it was.
		String[] p = mValue.split("-");
		if (p.length == 3) {
			try {
				// The month text is 1-based and Calendar months are 0-based, hence the minus one.
				// If either number fails to parse, the exception is dropped and the month does not
				// change.
				mMonth.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, 1);
			} catch (NumberFormatException e) {
			}
		}
		showMonth();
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
		// "value" is matched case-insensitively and kept here instead of in the ThirdControl,
		// which is why getProperty reads it back from mValue.
		if (name.equalsIgnoreCase(VALUE)) {
			setValue(value);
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
		if (name.equalsIgnoreCase(VALUE)) {
			return mValue;
		}
		return mControl.getProperty(name);
	}

	@Override
	public void setEvent(String event, OnEventListener listener) {
		mControl.setEvent(event, listener);
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder() {
		return mBinder;
	}

	@Override
	public void setBinder(IBinder binder) {
		// select passes dates to the binder only when this has been set to a non-null binder.
		mBinder = binder;
	}
}
