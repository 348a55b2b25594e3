/*
 * Contract for named locks keyed by lockID and held by a locker, covering acquire, release, forced
 * takeover, validity checks and access to lock records.
 */
package com.framework.components.mini.lock;

import java.util.List;

public interface LockManager {

	public abstract boolean lock(String lockID, String locker);

	public abstract boolean unlock(String lockID, String locker);

	public abstract boolean forceLock(String lockID, String locker);

	public abstract boolean checkLockValid(String lockID);

	public abstract String getLocker(String lockID);

	public abstract List allLocks();

	public abstract LockObject getLock(String lockID);

	public abstract void remove(Object lockID);
}
