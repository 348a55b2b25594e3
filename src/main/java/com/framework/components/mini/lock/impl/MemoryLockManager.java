/*
 * Keeps locks in a synchronized map inside this process, keyed by lockID, each lasting thirty
 * minutes from when it was taken. lock and unlock hold the map's own monitor, so the ownership
 * check and the update happen as one step. Expired entries stay in the map until replaced or
 * removed; getLock and allLocks still return them, while checkLockValid and getLocker treat them
 * as absent.
 */
package com.framework.components.mini.lock.impl;

import com.framework.components.mini.lock.LockManager;
import com.framework.components.mini.lock.LockObject;
import com.framework.core.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryLockManager implements LockManager {

	Map memoryLocks = Collections.synchronizedMap(new HashMap());

	/** 锁的有效时长：30分钟 */
	static final long LOCK_SPAN_MILLIS = 30 * 60 * 1000L;

	public boolean lock(String lockID, String locker) {
		// A map from Collections.synchronizedMap uses itself as its monitor, so this block also
		// excludes its individual put, get and remove calls.
		synchronized (memoryLocks) {
			// Fails only when a live lock belongs to another locker; a free, expired or own lock
			// is taken again, which restarts the thirty minutes.
			if (checkLockValid(lockID) && !locker.equals(getLocker(lockID))) {
				return false;
			}
			return forceLock(lockID, locker);
		}
	}

	public boolean unlock(String lockID, String locker) {
		synchronized (memoryLocks) {
			// An expired lock can be removed by any locker, and unlocking a missing key still
			// returns true.
			if (checkLockValid(lockID) && !locker.equals(getLocker(lockID))) {
				return false;
			}
			remove(lockID);
			return true;
		}
	}

	public boolean forceLock(String lockID, String locker) {
		// Replaces any existing entry whoever holds it.
		memoryLocks.put(lockID, buildLockObject(lockID, locker));
		return true;
	}

	public boolean checkLockValid(String lockID) {
		LockObject lock = getLock(lockID);
		return lock != null && lock.isValid();
	}

	public String getLocker(String lockID) {
		LockObject lock = getLock(lockID);
		return lock != null && lock.isValid() ? lock.getLocker() : null;
	}

	/**
	 * 创建加锁对象
	 * 
	 * @param lockID
	 * @param locker
	 * @return
	 */
	private LockObject buildLockObject(String lockID, String locker) {
		LockObject lock = new LockObject();
		lock.setLockID(lockID);
		lock.setLocker(locker);
		lock.setLockTimeMillis(System.currentTimeMillis());
		lock.setSpanTimeMillis(LOCK_SPAN_MILLIS);
		lock.setLockTime(DateUtil.formatDate(new Date(lock.getLockTimeMillis()), DateUtil.DATETIME12_FORMAT));
		// The end string is the start time plus the span, both formatted with
		// DateUtil.DATETIME12_FORMAT.
		lock.setLockEndTime(DateUtil.formatDate(new Date(lock.getLockTimeMillis() + LOCK_SPAN_MILLIS), DateUtil.DATETIME12_FORMAT));
		return lock;
	}

	public List allLocks() {
		synchronized (memoryLocks) {
			// The copy is made under the map's monitor and includes expired entries.
			return new ArrayList(memoryLocks.values());
		}
	}

	public LockObject getLock(String key) {
		return (LockObject) memoryLocks.get(key);
	}

	public void remove(Object key) {
	
		memoryLocks.remove(key);
	}

}
