/*
 * Serializable row of one static code entry: an id, the code type it belongs to, its value, name
 * and description, a parent id, a sort number and an active flag, reached only through getters and
 * setters.
 */
package com.framework.core.cache.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * 静态数据（编码）
 */
public class SysStaticData extends POJO implements Serializable {
	private static final long serialVersionUID = 1764419919577510488L;
	private long codeId;
	/**
	 * Rows sharing this code type and a tenant form one list in SysStaticDataCache.
	 */
	private String codeType;
	private String codeValue;
	private String codeName;
	private String codeDesc;
	/**
	 * Primitive, so an unset parent reads as 0, not null.
	 */
	private long parentId;
	/**
	 * SysStaticDataCache orders by this first and uses codeId for ties.
	 */
	private int sortId;
	private boolean status;

	public long getCodeId() { return codeId; }
	public void setCodeId(long codeId) { this.codeId = codeId; }
	public String getCodeType() { return codeType; }
	public void setCodeType(String codeType) { this.codeType = codeType; }
	public String getCodeValue() { return codeValue; }
	public void setCodeValue(String codeValue) { this.codeValue = codeValue; }
	public String getCodeName() { return codeName; }
	public void setCodeName(String codeName) { this.codeName = codeName; }
	public String getCodeDesc() { return codeDesc; }
	public void setCodeDesc(String codeDesc) { this.codeDesc = codeDesc; }
	public long getParentId() { return parentId; }
	public void setParentId(long parentId) { this.parentId = parentId; }
	public int getSortId() { return sortId; }
	public void setSortId(int sortId) { this.sortId = sortId; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
}
