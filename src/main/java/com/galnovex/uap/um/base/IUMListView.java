/*
 * Contract for a list that builds row views from templates. Templates and row binders are stored
 * by index, with no-argument overloads for a default one, and a row view is built against a binder
 * group for one data position.
 */
package com.galnovex.uap.um.base;

import android.view.View;

import com.galnovex.uap.um.binder.IBinderGroup;

/**
 * 按行模板生成行视图的列表
 */
public interface IUMListView {
	UMListViewBase.ListItemView getListItemView(int index);

	UMListViewBase.ListItemView getListItemView();

	void addListItemView(UMListViewBase.ListItemView value);

	View getItemView(IBinderGroup group);

	View getItemView(int index, IBinderGroup group, int position);

	int getLevel(int position);

	IUMListItemViewBinder getItemViewBinder(int index);

	IUMListItemViewBinder getItemViewBinder();

	void addItemViewBinder(IUMListItemViewBinder value);
}
