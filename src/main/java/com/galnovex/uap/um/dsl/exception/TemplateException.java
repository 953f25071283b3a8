/*
 * Checked error for template processing that carries only a message.
 */
package com.galnovex.uap.um.dsl.exception;

/**
 * 模板处理异常
 */
public class TemplateException extends Exception {
	private static final long serialVersionUID = 1L;

	public TemplateException(String message) {
		super(message);
	}
}
