/*
 * Serializable entity for one access-list entry tied to an HTTP configuration code, holding a list
 * type, an address, a path, an enabled flag and a remark. HttpConfigCollection loads these through
 * Hibernate by httpCode, and only rows whose status is true reach it.
 */
package com.framework.core.inter.vo;

import java.io.Serializable;

/**
 * @ClassName: CfgHttpAccess
 * @Description: HTTP_ACCESS_实体类
 */
public class CfgHttpAccess implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class;
	 * altering it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = -2974206926213620702L;
	
	/**
	 * Primitive long, so it is 0 on any object built by a constructor here until it is set.
	 */
	private long accessId;//ID
	private String httpCode;//HTTP码
	private String listType;//列表类型
	private String accessIp;//地址
	private String pathSpec;//路径
	/**
	 * HttpConfigCollection queries with status = true, so entries saved with false are never
	 * loaded into a configuration.
	 */
	private boolean status;//状态
	private String remark;//备注

	public CfgHttpAccess() {}
	/**
	 * Leaves pathSpec and remark null and accessId at 0.
	 */
	public CfgHttpAccess(String httpCode, String listType, String accessIp, boolean status) {
		this.httpCode = httpCode;
		this.listType = listType;
		this.accessIp = accessIp;
		this.status = status;
	}
	public CfgHttpAccess(String httpCode, String listType, String accessIp, String pathSpec, boolean status, String remark) {
		this.httpCode = httpCode;
		this.listType = listType;
		this.accessIp = accessIp;
		this.pathSpec = pathSpec;
		this.status = status;
		this.remark = remark;
	}
	public long getAccessId() { return accessId; }
	public void setAccessId(long accessId) { this.accessId = accessId; }
	public String getHttpCode() { return httpCode; }
	public void setHttpCode(String httpCode) { this.httpCode = httpCode; }
	public String getListType() { return listType; }
	public void setListType(String listType) { this.listType = listType; }
	public String getAccessIp() { return accessIp; }
	public void setAccessIp(String accessIp) { this.accessIp = accessIp; }
	public String getPathSpec() { return pathSpec; }
	public void setPathSpec(String pathSpec) { this.pathSpec = pathSpec; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }

}
