/*
 * Loading failure; being a TemplateException subtype, callers may catch either type.
 */
package com.galnovex.uap.um.dsl.exception;

/**
 * 模板加载异常
 */
public class TemplateLoaderException extends TemplateException {
	private static final long serialVersionUID = 1L;

	public TemplateLoaderException(String message) {
		super(message);
	}
}
