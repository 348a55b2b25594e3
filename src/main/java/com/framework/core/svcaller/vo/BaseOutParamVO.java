/*
 * Serializable base of remote-call results, holding a numeric status, an error code and a message;
 * ISvCallBack.callback receives this type.
 */
package com.framework.core.svcaller.vo;

import java.io.Serializable;

/**
 * 远程接口调用的输出参数基类
 */
public class BaseOutParamVO implements Serializable {
	private static final long serialVersionUID = 4213957310467715541L;

	/**
	 * Primitive int, so an unset status reads as 0.
	 */
	private int status;//状态码
	private String errorCode;//错误码
	private String message;//消息

	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getErrorCode() { return errorCode; }
	public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
}
