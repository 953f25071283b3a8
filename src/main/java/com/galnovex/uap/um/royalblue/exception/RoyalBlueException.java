/*
 * Checked wrapper that carries only the underlying cause of a failed order run.
 */
package com.galnovex.uap.um.royalblue.exception;

/**
 * 蓝皇执行异常
 */
public class RoyalBlueException extends Exception {
	private static final long serialVersionUID = 1L;

	public RoyalBlueException(Throwable cause) {
		super(cause);
	}
}
