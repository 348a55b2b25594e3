/*
 * Serializable holder for one A- or Z-side record: id, contact, phone, tenant and a string
 * attribute map. The chain keeps per-match scores in that map.
 */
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
	/**
	 * Null until set; setAttrs takes a raw Map, so value types are not checked when it is
	 * assigned.
	 */
	private Map<String, String> attrs;
	
	public long getId() {
		
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getLinkMan() {
		
		return linkMan;
	}
	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}
	public String getTel() {
		
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTenantId() {
		
		return tenantId;
	}
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}
	public Map<String, String> getAttrs() {
		return attrs;
	}
	public void setAttrs(Map attrs) {
		this.attrs = attrs;
	}
}
