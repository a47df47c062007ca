/*
 * Holds the outcome of one API call: a status or local argument-error code, the response body, a
 * success flag and a message. Callers branch on code and success.
 */
package com.mivilin.plugins.zoomapi.vo;

/**
 * 接口调用结果
 *
 */
public class HttpResult {
	/**
	 * 参数为空，未发送请求
	 */
	public static final int PARAM_NULL = 101;
	/**
	 * 参数不合法，未发送请求
	 */
	public static final int PARAM_INVALID = 102;

	/**
	 * http 响应码，或上面的参数错误码
	 */
	private int code;
	/**
	 * 响应内容
	 */
	private String data;
	/**
	 * The tests expect false for 404 and 401 replies and true for 200, 201 and 204.
	 */
	private boolean success;
	/**
	 * On some failures this is the status followed by the reply body. The tests also show it left
	 * null on some 404s.
	 */
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
