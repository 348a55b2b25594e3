package com.framework.components.match.vo;

import java.io.Serializable;
import java.util.Map;

public class BaseMatchObject implements Serializable {
	private static final long serialVersionUID = -6975389289283452103L;
	/**
	 * Z侧租户数据唯一标识
	 */
	private long id; 

	/**
	 * 租户联系人
	 */
	private String linkMan;  
	/**
	 * 租户电话
	 */
	private String tel;
	
	/**
	 * 租户信息
	 */
	private String tenantId;
	private Map<String, String> attrs;
	
	public long getId() {
		
		return 0L;
	}
	public void setId(long id) {
		
	}
	public String getLinkMan() {
		
		return null;
	}
	public void setLinkMan(String linkMan) {
		
	}
	public String getTel() {
		
		return null;
	}
	public void setTel(String tel) {
		
	}
	public String getTenantId() {
		
		return null;
	}
	public void setTenantId(String tenantId) {
		
	}
	public Map<String, String> getAttrs() {
		return null;
	}
	public void setAttrs(Map attrs) {
		
	}
}
