/*
 * Serializable entity for one filter entry of an HTTP configuration code, naming a bean class by
 * string, a path, an enabled flag and a remark. HttpConfigCollection loads only the entries for
 * its code whose status is true.
 */
package com.framework.core.inter.vo;

import java.io.Serializable;

/**
 * @ClassName: CfgHttpFilter
 * @Description: HTTP_FILTER_实体类
 */
public class CfgHttpFilter implements Serializable {
	private static final long serialVersionUID = -8337128001685331379L;
	
	/**
	 * Primitive long, so it stays 0 until it is set.
	 */
	private long filterId;//ID
	private String httpCode;//HTTP配置码
	private String beanClass;//BEAN类
	private String pathSpec;//路径
	/**
	 * Entries with false are skipped by the status = true query in HttpConfigCollection.
	 */
	private boolean status;//状态
	private String remark;//备注

	public CfgHttpFilter() {
	}
	/**
	 * Leaves pathSpec and remark null.
	 */
	public CfgHttpFilter(String httpCode, String beanClass, boolean status) {
		this.httpCode = httpCode;
		this.beanClass = beanClass;
		this.status = status;
	}
	public CfgHttpFilter(String httpCode, String beanClass, String pathSpec, boolean status, String remark) {
		this.httpCode = httpCode;
		this.beanClass = beanClass;
		this.pathSpec = pathSpec;
		this.status = status;
		this.remark = remark;
	}
	public long getFilterId() { return filterId; }
	public void setFilterId(long filterId) { this.filterId = filterId; }
	public String getHttpCode() { return httpCode; }
	public void setHttpCode(String httpCode) { this.httpCode = httpCode; }
	public String getBeanClass() { return beanClass; }
	public void setBeanClass(String beanClass) { this.beanClass = beanClass; }
	public String getPathSpec() { return pathSpec; }
	public void setPathSpec(String pathSpec) { this.pathSpec = pathSpec; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }

}
