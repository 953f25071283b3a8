package com.galnovex.uap.um.third;

/**
 * A control known by a tag name, e.g. "div".
 */
public interface Nameable {
	String getName();
}
