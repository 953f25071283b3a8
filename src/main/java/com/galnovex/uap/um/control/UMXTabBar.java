/*
 * Lays out UMXTabBarItem children side by side with equal weight and keeps at most one of them
 * checked. addView decides each new item's checked state from the first checked item and from any
 * stored selectedIndex. getProperty reads the checked state back from the items.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMXTabBar extends LinearLayout implements UMControl{
	private ThirdControl mControl = new ThirdControl(this); 

	/**
	 * -1 means no index has been chosen; it may name a child that has not been added yet.
	 */
	private int selectedItem = -1;
	private boolean flag = false;
	/**
	 * Stays true until the first child that arrives checked, so only that child keeps its checked
	 * state.
	 */
	private boolean first = true;

	public UMXTabBar(Context context) {
		super(context);
		this.setBackgroundColor(Color.parseColor("#00000000"));
	}

	public UMXTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public UMXTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void init() {
		
	}

	@Override
	public void setup() {
		
	}
	
	@Override
	public void addView(View child){
		
		// Weight 1 on every child splits the bar's width equally; a child that is not a
		// UMXTabBarItem fails the cast that follows.
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		addView(child,param);
		((UMXTabBarItem)child).setUMTabbar(this);
		if( ((UMXTabBarItem)child).checked() && first)
		{
			flag = true;
			first = false;
		}
		if(!flag )
		{
			((UMXTabBarItem)child).setProperty("checked", "false");
		}
		
		flag = false;
		
		// Checks the child whose index equals the stored selection. For example, with
		// selectedIndex 2 set early, the third child added becomes checked.
		if( selectedItem != -1 && selectedItem == this.getChildCount()-1 )
		{
			((UMXTabBarItem)child).setProperty("checked", "true");
		}
		String value = "" + selectedItem;
		setProperty("selectedIndex", value);
	}
	
	@Override
	public void setProperty(String name, String value) {
		if(name.equalsIgnoreCase("selectedIndex"))
		{
			selectedItem = Integer.parseInt(value);
			for(int i = 0 ;i < this.getChildCount();i++)
			{
				// Does nothing while the selected index has no child, including -1 or a value
				// beyond the current count.
				if(this.getChildAt(selectedItem) != null )
				{
					if(i == selectedItem)
					{
						((UMXTabBarItem)this.getChildAt(i)).setProperty("checked", "true");
					}else
					{
						((UMXTabBarItem)this.getChildAt(i)).setProperty("checked", "false");
					}
				}
			}
		}else
		{
			mControl.setProperty(name, value);
		}
	}
	
	@Override
	public void setProperty(UMAttributeSet params) {
		
		
		mControl.setProperty(params);
	}
	
	@Override
	public String getProperty(String name) {
		// Returns the highest checked index, or 0 when no item is checked.
		if( name.equalsIgnoreCase("selectedIndex") )
		{
			int selectnum = 0;
			for(int i = 0 ;i < this.getChildCount();i++)
			{
				UMXTabBarItem tabBarItem;
				if(this.getChildAt(i) != null)
				{
					tabBarItem = (UMXTabBarItem)this.getChildAt(i);
					if(tabBarItem.checked())
					{
						selectnum = i;
					}
				}
			}
			return ""+selectnum;
		}else
		{
			return mControl.getProperty(name);
		}
	}
	
	@Override
	public void setEvent(String eventName, OnEventListener l) {
		
	}

	@Override
	public String getAllProperty() {
	
		return mControl.toString();
	}

}
