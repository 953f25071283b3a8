/*
 * One entry of the image picker: a file path and a selection flag. The flag starts false, and the
 * adapter's tap handler flips it.
 */
package com.galnovex.uap.um.control.image;

/**
 * 图片选择器中的一张图片
 */
public class ImageItem {
	private String imagePath;
	private boolean selected = false;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
