package com.galnovex.uap.um.control;

import java.util.TimeZone;

/**
 * 日历控件：脚本取时区时用它的时区
 */
public class UMHRCalendarView {

	// 设备当前时区的ID，如"Asia/Shanghai"
	public static String timeZone = TimeZone.getDefault().getID();
	// 当前时区的显示名，如"China Standard Time"
	public static String timeZoneName = TimeZone.getDefault().getDisplayName();
}
