package com.galnovex.uap.um.core;

/**
 * Told when a request that showed the spinner has ended.
 */
public interface SycnProcessFinesh {
	void sycnProcessFinesh();
}
