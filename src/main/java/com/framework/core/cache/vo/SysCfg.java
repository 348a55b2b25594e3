/*
 * Serializable row of one system parameter: a name and value scoped by a system number, an active
 * flag and a remark, with plain accessors only.
 */
package com.framework.core.cache.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * 系统参数
 */
public class SysCfg extends POJO implements Serializable {
	private static final long serialVersionUID = 5347376021845711798L;
	private long id;
	private String cfgName;
	private String cfgValue;
	/**
	 * Middle part of the SysCfgCache key, between tenant and name.
	 */
	private int system;
	/**
	 * SysCfgCache loads only rows where this is true; the tenant id it also reads comes from the
	 * POJO base class.
	 */
	private boolean status;
	private String remark;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getCfgName() { return cfgName; }
	public void setCfgName(String cfgName) { this.cfgName = cfgName; }
	public String getCfgValue() { return cfgValue; }
	public void setCfgValue(String cfgValue) { this.cfgValue = cfgValue; }
	public int getSystem() { return system; }
	public void setSystem(int system) { this.system = system; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
}
