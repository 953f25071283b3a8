package com.galnovex.uap.um.base;

/**
 * A view driven by string attributes and named events.
 */
public interface UMThirdControl {
	void init();

	void setup();

	void setEvent(String event, OnEventListener listener);

	void setProperty(String name, String value);

	void setProperty(UMAttributeSet params);

	String getProperty(String name);

	/**
	 * The stored attributes as "{k=v, k2=v2}".
	 */
	String getAllProperty();
}
