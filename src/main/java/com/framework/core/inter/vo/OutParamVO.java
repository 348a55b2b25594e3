/*
 * Serializable result of an interface call, carrying a timestamp, a numeric status, an error code,
 * a message and arbitrary content. The fields are package-private, so classes in this package can
 * set them without the setters.
 */
package com.framework.core.inter.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: OutParamVO
 * @Description: 输出参数VO
 */
public class OutParamVO implements Serializable {
	private static final long serialVersionUID = 7481266939963894688L;
	
	/**
	 * Set when the object is built, so each result records its creation time unless setTime
	 * replaces it.
	 */
	Date time= new Date();//时间戳
	/**
	 * Primitive int, 0 until set.
	 */
	int status;//状态码
	String errorCode;//错误码
	String message;//消息
	/**
	 * Any object can be stored here, so serializing this class only works when the content is
	 * itself serializable.
	 */
	Object content;//内容
	
	public Date getTime() { return time; }
	public void setTime(Date time) { this.time = time; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	public String getErrorCode() { return errorCode; }
	public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public Object getContent() { return content; }
	public void setContent(Object content) { this.content = content; }
	
}
