/*
 * Feeds a grid of ImageItem entries as center-cropped ImageViews. A tap toggles an item's
 * selection and its blue background, and a long press asks the ImageSelector to show that image.
 * The caller must attach the public scroll listener to the grid: during a fling, cells are bound
 * without bitmaps, and once the fling ends the adapter rebinds so the visible cells load through
 * BitmapUtil.
 */
package com.galnovex.uap.um.control.image;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnovex.uap.um.control.ImageSelector;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.List;

/**
 * 图片选择器的格子: 点一下选中或取消, 长按看大图. 滑动时不加载缩略图, 停下后再加载.
 */
public class ImageSelectorAdapter extends BaseAdapter {
	private Context mContext;
	private ImageSelector mSelector;
	private List<ImageItem> mItems;
	private boolean mBusy = false;

	public AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only a fling counts as busy, so finger scrolling still loads bitmaps. Leaving the
			// fling state forces a rebind, which fills the cells that were drawn blank.
			mBusy = scrollState == SCROLL_STATE_FLING;
			if (!mBusy) {
				notifyDataSetChanged();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	public ImageSelectorAdapter(Context context, ImageSelector selector, List<ImageItem> items) {
		mContext = context;
		mSelector = selector;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; only a new cell gets its height from the selector's
		// row height.
		ImageView iv = (ImageView) convertView;
		if (iv == null) {
			iv = new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mSelector.getRowHeight()));
		}
		final ImageItem item = mItems.get(position);
		// While flinging, the bitmap is cleared so a recycled cell does not keep showing its
		// previous item's picture.
		iv.setImageBitmap(mBusy ? null : BitmapUtil.loadFileImage(item.getImagePath(), mContext));
		// 选中的图片加一圈边框
		iv.setPadding(6, 6, 6, 6);
		iv.setBackgroundColor(item.isSelected() ? Color.rgb(0x33, 0x99, 0xff) : Color.TRANSPARENT);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this item and is replaced on every bind, so a recycled
				// view toggles the item it currently shows.
				item.setSelected(!item.isSelected());
				v.setBackgroundColor(item.isSelected() ? Color.rgb(0x33, 0x99, 0xff) : Color.TRANSPARENT);
			}
		});
		iv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mSelector.showImageView(item.getImagePath());
				return true;
			}
		});
		return iv;
	}

	/**
	 * 选中的图片路径, 以逗号隔开
	 */
	public String getSelectImage() {
		StringBuilder sb = new StringBuilder();
		for (ImageItem item : mItems) {
			if (item.isSelected()) {
				// A comma goes before every path except the first, e.g. "a.jpg,b.jpg". With
				// nothing selected the result is an empty string.
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(item.getImagePath());
			}
		}
		return sb.toString();
	}
}
