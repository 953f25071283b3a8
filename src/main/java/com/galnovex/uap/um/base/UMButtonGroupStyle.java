package com.galnovex.uap.um.base;

/**
 * SINGLE: one button of a group is on at a time; MULTI: each toggles by itself.
 */
public enum UMButtonGroupStyle {
	SINGLE, MULTI
}
