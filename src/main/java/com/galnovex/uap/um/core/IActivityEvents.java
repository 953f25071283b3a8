package com.galnovex.uap.um.core;

/**
 * A control that follows its page's lifecycle.
 */
public interface IActivityEvents {
	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();
}
