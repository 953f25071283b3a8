/*
 * Plain ImageView subclass made only from code; it adds no behavior.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.widget.ImageView;

/**
 * 控件内部用的图片视图(如搜索控件的搜索和清除按钮)
 */
public class UMImageView extends ImageView {

	public UMImageView(Context context) {
		super(context);
	}
}
