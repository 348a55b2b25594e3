/*
 * Serializable row saying how one table's history is kept; SysTableHisConfCache loads the active
 * rows keyed by lower-cased tableName.
 */
package com.framework.core.tablehis.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * 分表历史配置（类型 1:历史表 2:字段变更记录 3:两者）
 */
public class SysTableHisConf extends POJO implements Serializable {
	private static final long serialVersionUID = 6417304843930392630L;
	private long id;
	private String tableName;
	/**
	 * The meaning of each code is given in the class comment; the field itself accepts any int.
	 */
	private int type;
	private boolean status;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getTableName() { return tableName; }
	public void setTableName(String tableName) { this.tableName = tableName; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
}
