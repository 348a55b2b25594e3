/*
 * Serializable record of one lock: its key, holder, type, when it was taken and how long it lasts,
 * kept in milliseconds and also as display strings. isValid decides expiry from the two
 * millisecond fields alone.
 */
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
		// Example: taken at 1000 with a span of 1800000, the lock is valid while the current time
		// is below 1801000; with a span of zero or less it is never valid.
		return System.currentTimeMillis() - lockTimeMillis < spanTimeMillis;
	}

	/** default constructor */
	public LockObject() {
	}

	// Property accessors

	public String getLockID() {
		return lockID;
	}

	public void setLockID(String lockID) {
	
		this.lockID = lockID;
	}

	public String getLocker() {
		return locker;
	}

	public void setLocker(String locker) {
	
		this.locker = locker;
	}

	public String getLockType() {
		return lockType;
	}

	public void setLockType(String lockType) {
	
		this.lockType = lockType;
	}

	public long getLockTimeMillis() {
		return lockTimeMillis;
	}

	public void setLockTimeMillis(long lockTimeMillis) {
	
		this.lockTimeMillis = lockTimeMillis;
	}

	public long getSpanTimeMillis() {
		return spanTimeMillis;
	}

	public void setSpanTimeMillis(long spanTimeMillis) {
	
		this.spanTimeMillis = spanTimeMillis;
	}

	public String getLockTime() {
		return lockTime;
	}

	public void setLockTime(String lockTime) {
	
		this.lockTime = lockTime;
	}

	public String getLockEndTime() {
		return lockEndTime;
	}

	public void setLockEndTime(String lockEndTime) {
	
		this.lockEndTime = lockEndTime;
	}
}
