package com.galnovex.uap.um.core;

/**
 * A position in an array of the page model.
 */
public interface ICursor {
	void setArrayPath(String path);

	String getArrayPath();

	void setCurrentIndex(int index);

	int getCurrentIndex();

	void next();

	void prev();

	/**
	 * arrayPath[index], the current row's path.
	 */
	String getPath();
}
