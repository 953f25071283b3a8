package com.galnovex.uap.um.base;

/**
 * A two-state button that a group can switch.
 */
public interface IUMSwitchButton {
	void on();

	void off();

	boolean isOn();

	void switch_(boolean bOn);

	void setOnImageResource(int id);

	void setOffImageResource(int id);

	void setParent(Object obj);
}
