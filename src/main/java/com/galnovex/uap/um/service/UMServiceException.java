/*
 * A checked exception that carries only a message text.
 */
package com.galnovex.uap.um.service;

public class UMServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public UMServiceException(String msg) {
		super(msg);
	}
}
