package com.framework.components.mini.lock.impl;

import com.framework.components.mini.lock.LockManager;
import com.framework.components.mini.lock.LockObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryLockManager implements LockManager {

	Map memoryLocks = Collections.synchronizedMap(new HashMap());

	public boolean lock(String lockID, String locker) {
		return false;
	}

	public boolean unlock(String lockID, String locker) {
		return false;
	}

	public boolean forceLock(String lockID, String locker) {
		return false;
	}

	public boolean checkLockValid(String lockID) {
		return false;
	}

	public String getLocker(String lockID) {
		return null;
	}

	/**
	 * 创建加锁对象
	 * 
	 * @param lockID
	 * @param locker
	 * @return
	 */
	private LockObject buildLockObject(String lockID, String locker) {
		return null;
	}

	public List allLocks() {
		return null;
	}

	public LockObject getLock(String key) {
		return null;
	}

	public void remove(Object key) {
	
	}

}
