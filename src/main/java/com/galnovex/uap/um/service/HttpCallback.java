/*
 * A single method that receives the result text of an HTTP request.
 */
package com.galnovex.uap.um.service;

/**
 * 接收http请求的结果文本
 */
public interface HttpCallback {

	void execute(String result);
}
