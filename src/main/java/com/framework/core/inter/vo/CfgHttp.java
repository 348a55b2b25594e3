/*
 * Holds one HTTP configuration record as a plain serializable value. The two constructors fill
 * different subsets of fields, and the getters and setters expose each field with no validation or
 * shared state.
 */
package com.framework.core.inter.vo;

import java.io.Serializable;

/**
 * @ClassName: CfgHttp
 * @Description: HTTP_实体类
 */
public class CfgHttp implements Serializable {
	/**
	 * Fixed stream identifier so that serialized instances stay readable after recompiling, as
	 * long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1996208983372128867L;
	
	/**
	 * Neither constructor sets this, so it stays 0 until setHttpId is called.
	 */
	private long httpId;//ID
	private String httpGroup;//所属组
	private String httpCode;//码
	private String beanClass;//启动类
	private String host;//地址
	private int port;//端口
	private String contextPath;//路径
	/**
	 * Read through isStatus, following the boolean getter naming convention, rather than
	 * getStatus.
	 */
	private boolean status;//状态
	private String remark;//备注

	public CfgHttp() {}
	/**
	 * Leaves httpGroup, host and remark null and httpId 0. The port is stored as given, with no
	 * range check.
	 */
	public CfgHttp(String httpCode, String httpName, String beanClass, int port, String contextPath, boolean status) {
		this.httpCode = httpCode;
		this.beanClass = beanClass;
		this.port = port;
		this.contextPath = contextPath;
		this.status = status;
	}
	/**
	 * Sets every field except httpId.
	 */
	public CfgHttp(String httpCode, String httpName, String httpGroup, String beanClass, String host, int port, String contextPath, boolean status, String remark) {
		this.httpCode = httpCode;
		this.httpGroup = httpGroup;
		this.beanClass = beanClass;
		this.host = host;
		this.port = port;
		this.contextPath = contextPath;
		this.status = status;
		this.remark = remark;
	}
	public long getHttpId() { return httpId; }
	public void setHttpId(long httpId) { this.httpId = httpId; }
	public String getHttpGroup() { return httpGroup; }
	public void setHttpGroup(String httpGroup) { this.httpGroup = httpGroup; }
	public String getHttpCode() { return httpCode; }
	public void setHttpCode(String httpCode) { this.httpCode = httpCode; }
	public String getBeanClass() { return beanClass; }
	public void setBeanClass(String beanClass) { this.beanClass = beanClass; }
	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }
	public String getContextPath() { return contextPath; }
	public void setContextPath(String contextPath) { this.contextPath = contextPath; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }

}
