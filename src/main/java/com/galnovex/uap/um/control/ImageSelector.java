/*
 * Lets the user pick pictures from one folder. A grid, three columns by default, lists the
 * folder's .jpg, .jpeg and .png files through ImageSelectorAdapter. A full-frame black ImageView
 * above the grid shows a single image until tapped. Setting "path" resolves the folder, scans it
 * and installs a new adapter, which also receives the grid's scroll events. "columns", "path" and
 * "selectedimages" are answered here; other properties, events and lifecycle calls go to a
 * ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.control.image.ImageItem;
import com.galnovex.uap.um.control.image.ImageSelectorAdapter;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelector extends FrameLayout implements UMThirdControl {

	private GridView mGrid = null;
	private ImageView mShow = null;

	private int mRowHeight = LayoutParams.WRAP_CONTENT;

	// 存储图片的地址
	private String mPath = "";

	protected ThirdControl mControl = new ThirdControl(this);
	private static final String COLUMNS = "columns";

	public static final String PATH = "path";

	// 选择图片属性
	public static final String SELECTED = "selectedimages";

	// 空隙
	private static final int SPACING = 2;

	private Context mContext;

	private ImageSelectorAdapter imageSelectorAdapter;

	public ImageSelector(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	private void initView(final Context context) {
		mGrid = new GridView(context);
		mGrid.setVerticalSpacing(SPACING);
		mGrid.setHorizontalSpacing(SPACING);
		mGrid.setNumColumns(3);
		mGrid.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "imageselect_kground.png"));
		addView(mGrid, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Added after the grid, so when visible it covers the grid; a tap hides it again.
		mShow = new ImageView(context);
		mShow.setBackgroundColor(Color.BLACK);
		mShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mShow.setVisibility(View.GONE);
		mShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setVisibility(View.GONE);
			}
		});
		addView(mShow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void setEvent(String eventName, OnEventListener l) {
		mControl.setEvent(eventName, l);

	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	/** 根据图片地址获取该文件夹中图片地址 **/
	private java.util.List<ImageItem> getImages(String filePath) {
		// Lists only the folder's direct files, not subfolders, in the order listFiles returns
		// them. A missing or unreadable folder makes listFiles return null, giving an empty list.
		// The extension check ignores case and surrounding spaces, so "A.JPG" matches. Each path
		// is filePath plus the name, which relies on the trailing "/" that setProperty adds.
		java.util.List<ImageItem> imageList = new ArrayList<ImageItem>();
		File file = new File(filePath);
		File[] subFile = file.listFiles();
		if (subFile != null) {
			for (int i = 0; i < subFile.length; i++) {
				// 判断是否为文件夹
				if (!subFile[i].isDirectory()) {
					String filename = subFile[i].getName();
					// 判断是否为图片文件
					if (filename.trim().toLowerCase().endsWith(".jpg") || filename.trim().toLowerCase().endsWith(".png")
							||filename.trim().toLowerCase().endsWith(".jpeg")) {
						String path = filePath + filename;
						ImageItem imageItem = new ImageItem();
						imageItem.setImagePath(path);
						imageList.add(imageItem);
					}
				}
			}
		}
		return imageList;
	}

	/*------------------属性设置-----------------------------*/

	@Override
	public void setProperty(String name, String value) {
		// A value that is not an integer leaves the column count unchanged. Because "columns" is
		// not "path", it is also passed on to mControl below.
		if (name.equalsIgnoreCase(COLUMNS)) {
			try {
				mGrid.setNumColumns(Integer.valueOf(value));
			} catch (Exception ex) {
				// Ignore
			}
		}

		if (name.equalsIgnoreCase(PATH)) {
			// 获取全路径
			mPath = value;
			// An empty or relative value replaces "files" in the files directory path. For
			// example, /data/data/pkg/files with "photos" becomes /data/data/pkg/photos/. An
			// absolute value gets a trailing "/" if it lacks one.
			if ("".equals(mPath) || !mPath.substring(0, 1).contains("/")) {
				mPath = mContext.getFilesDir().getAbsolutePath().replace("files", value) + "/";
			} else if (!mPath.endsWith("/")) {
				mPath = mPath + "/";
			}
			// Each path change replaces the adapter, so "selectedimages" is read from the new one.
			imageSelectorAdapter = new ImageSelectorAdapter(this.getContext(), this, getImages(mPath));
			mGrid.setAdapter(imageSelectorAdapter);
			mGrid.setOnScrollListener(imageSelectorAdapter.listener);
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
		if (name.equalsIgnoreCase(COLUMNS)) {
			return "" + mGrid.getNumColumns();
		} else if (name.equalsIgnoreCase(PATH)) {
			return mPath;
		} else if (name.equalsIgnoreCase(SELECTED)) {
			// Before any path is set there is no adapter, so an empty string is returned.
			if (imageSelectorAdapter == null) {
				return "";
			}
			return imageSelectorAdapter.getSelectImage();
		} else {
			return mControl.getProperty(name);
		}
	}

	/*------------------属性设置完毕-----------------------------*/

	public int getRowHeight() {
		// mRowHeight is not reassigned in this class, so this returns WRAP_CONTENT.
		return mRowHeight;
	}

	// 显示图片
	public void showImageView(String path) {
		// The loaded file becomes the overlay's background, which is stretched to the overlay's
		// bounds.
		mShow.setBackground(new BitmapDrawable(BitmapUtil.loadFileImage(path, this.getContext())));
		mShow.setVisibility(View.VISIBLE);
	}

	@Override
	public String getAllProperty() {
		return this.mControl.toString();
	}

}
