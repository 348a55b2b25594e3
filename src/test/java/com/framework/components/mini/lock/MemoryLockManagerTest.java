/*
 * Drives the lock manager from the service locator through the life of a lock. It covers
 * owner-only locking and unlocking, expiry by back-dating the lock time, removal of expired locks
 * by CleanMemoryLockJob and force-locking by another user. cleanUp removes both keys because the
 * manager is shared.
 */
package com.framework.components.mini.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.core.util.ServiceLocator;

import org.junit.After;
import org.junit.Test;

public class MemoryLockManagerTest {

	private final LockManager manager = (LockManager) ServiceLocator.getService("lockManager");

	@After
	public void cleanUp() {
		manager.remove("TPAGE_order");
		manager.remove("TPAGE_other");
	}

	@Test
	public void lockIsRefusedToAnotherUntilItExpiresThenCleaned() {
		assertTrue(manager.lock("TPAGE_order", "alice"));
		// Another user can neither take nor release a held lock, but the owner may lock it again.
		assertFalse(manager.lock("TPAGE_order", "bob"));
		assertFalse(manager.unlock("TPAGE_order", "bob"));
		assertTrue(manager.lock("TPAGE_order", "alice"));
		assertEquals("alice", manager.getLocker("TPAGE_order"));
		assertTrue(manager.lock("TPAGE_other", "bob"));

		LockObject lock = manager.getLock("TPAGE_order");
		// Setting the lock time one millisecond beyond its span makes the lock expired, so it is
		// invalid and has no locker.
		lock.setLockTimeMillis(System.currentTimeMillis() - lock.getSpanTimeMillis() - 1);
		assertFalse(manager.checkLockValid("TPAGE_order"));
		assertNull(manager.getLocker("TPAGE_order"));

		// The job removes only expired locks; TPAGE_other remains valid.
		new CleanMemoryLockJob().execute();
		assertNull(manager.getLock("TPAGE_order"));
		assertTrue(manager.checkLockValid("TPAGE_other"));

		assertTrue(manager.lock("TPAGE_order", "bob"));
		// forceLock takes the lock from bob, so alice can then unlock it and leave it free.
		assertTrue(manager.forceLock("TPAGE_order", "alice"));
		assertTrue(manager.unlock("TPAGE_order", "alice"));
		assertFalse(manager.checkLockValid("TPAGE_order"));
	}
}
