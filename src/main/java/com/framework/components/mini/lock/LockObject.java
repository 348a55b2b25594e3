package com.framework.components.mini.lock;

import java.io.Serializable;

public class LockObject implements Serializable
{	
	//Fields


	private static final long serialVersionUID = 1L;

	/** lockID */
	protected String lockID;

	/** locker */
	protected String locker;

	/** lockType */
	protected String lockType;

	/** lockTimeMillis */
	protected long lockTimeMillis;

	/** spanTimeMillis */
	protected long spanTimeMillis;
	
	/** lockTime */
	protected String lockTime;
	
	/** lockEndTime */
	protected String lockEndTime;

	/**
	 * 判断加锁是否超时，超时则加锁失效
	 * @return
	 */
	public boolean isValid()
	{
		return false;
	}

	/** default constructor */
	public LockObject() {
	}

	// Property accessors

	public String getLockID() {
		return null;
	}

	public void setLockID(String lockID) {
	
	}

	public String getLocker() {
		return null;
	}

	public void setLocker(String locker) {
	
	}

	public String getLockType() {
		return null;
	}

	public void setLockType(String lockType) {
	
	}

	public long getLockTimeMillis() {
		return 0L;
	}

	public void setLockTimeMillis(long lockTimeMillis) {
	
	}

	public long getSpanTimeMillis() {
		return 0L;
	}

	public void setSpanTimeMillis(long spanTimeMillis) {
	
	}

	public String getLockTime() {
		return null;
	}

	public void setLockTime(String lockTime) {
	
	}

	public String getLockEndTime() {
		return null;
	}

	public void setLockEndTime(String lockEndTime) {
	
	}
}
