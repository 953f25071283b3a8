package com.galnovex.uap.um.core;

public class SimpleCursor implements ICursor {
	private String mArrayPath = "";
	private int mIndex = 0;

	@Override
	public void setArrayPath(String path) {
		mArrayPath = path;
	}

	@Override
	public String getArrayPath() {
		return mArrayPath;
	}

	@Override
	public void setCurrentIndex(int index) {
		mIndex = index;
	}

	@Override
	public int getCurrentIndex() {
		return mIndex;
	}

	/**
	 * The cursor does not know the array's length: the caller checks the row it moves to.
	 */
	@Override
	public void next() {
		mIndex++;
	}

	/**
	 * Stops at the first row.
	 */
	@Override
	public void prev() {
		if (mIndex > 0)
			mIndex--;
	}

	@Override
	public String getPath() {
		return mArrayPath + "[" + mIndex + "]";
	}
}
