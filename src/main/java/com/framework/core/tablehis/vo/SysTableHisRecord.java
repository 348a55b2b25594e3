/*
 * Serializable row for one column change in one table row: the table, the key column name and key
 * value that pick out the row, the changed column, and its old and new values as text, plus a
 * history id and a batch id. Every member is a plain getter or setter.
 */
package com.framework.core.tablehis.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * 分表历史的字段变更记录
 */
public class SysTableHisRecord extends POJO implements Serializable {
	private static final long serialVersionUID = 6820651969227464846L;
	private long id;
	private long hisId;
	private String tableName;
	private String tableIdName;
	/**
	 * Kept as a string, so keys of any type fit in one field.
	 */
	private String tableIdValue;
	private String cloumnName;
	private String oldValue;
	private String newValue;
	/**
	 * Primitive long, so it reads 0 when unset.
	 */
	private long batchId;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public long getHisId() { return hisId; }
	public void setHisId(long hisId) { this.hisId = hisId; }
	public String getTableName() { return tableName; }
	public void setTableName(String tableName) { this.tableName = tableName; }
	public String getTableIdName() { return tableIdName; }
	public void setTableIdName(String tableIdName) { this.tableIdName = tableIdName; }
	public String getTableIdValue() { return tableIdValue; }
	public void setTableIdValue(String tableIdValue) { this.tableIdValue = tableIdValue; }
	public String getCloumnName() { return cloumnName; }
	public void setCloumnName(String cloumnName) { this.cloumnName = cloumnName; }
	public String getOldValue() { return oldValue; }
	public void setOldValue(String oldValue) { this.oldValue = oldValue; }
	public String getNewValue() { return newValue; }
	public void setNewValue(String newValue) { this.newValue = newValue; }
	public long getBatchId() { return batchId; }
	public void setBatchId(long batchId) { this.batchId = batchId; }
}
