/*
 * Holds one configured lock rule for high-rate requests: what kind of target is locked, the
 * target's code, how many seconds the lock lasts, the idle limit in seconds, and whether the rule
 * is active. The plain getters and setters expose each field, and Serializable lets instances be
 * stored or sent as is.
 */
package com.framework.core.interceptor.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * 高速请求锁定列表
 */
public class SysLockReq extends POJO implements Serializable {

	private static final long serialVersionUID = -280068548576355237L;

	// 锁定的类别，Intf:接口方法，URL:请求路径, Other:其它类别(属性)的锁
	public enum OBJ_TYPE {
		/**
		 * objType below is a plain String, so comparing it with these constants needs a conversion
		 * such as name(), and these names are uppercase.
		 */
		INTF, URL, OTHER
	}

	/** Id */
	private long id;

	/** 锁定类别 */
	private String objType;

	/** 锁定对象(方法,路径编码) */
	private String lockObj;

	/** 锁定时长(秒) */
	private int lockTime;

	/** 无新请求，锁最大闲置时长(秒) */
	private int maxIdleTime;

	/** 有效状态 */
	private boolean status;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getLockObj() {
		return lockObj;
	}

	public void setLockObj(String lockObj) {
		this.lockObj = lockObj;
	}

	public int getLockTime() {
		return lockTime;
	}

	/**
	 * No range check is made, so zero or negative seconds are stored exactly as given.
	 */
	public void setLockTime(int lockTime) {
		this.lockTime = lockTime;
	}

	public int getMaxIdleTime() {
		return maxIdleTime;
	}

	public void setMaxIdleTime(int maxIdleTime) {
		this.maxIdleTime = maxIdleTime;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
