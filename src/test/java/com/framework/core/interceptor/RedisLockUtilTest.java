/*
 * Checks SysContexts.getLock against Redis using real sleeps, with the second and third arguments
 * acting as lock time and maximum idle time in seconds. Each test's keys are deleted afterwards.
 */
package com.framework.core.interceptor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.components.redis.RedisHelper;
import com.framework.core.SysContexts;

import org.junit.After;
import org.junit.Test;

public class RedisLockUtilTest {

	@After
	public void cleanUp() {
		RedisHelper.getInstance().getJedisWithOutShare().del("TWEB_LOCK_A", "TWEB_LOCK_B", "TWEB_LOCK_C");
	}

	@Test
	public void lockRefusesWithinLockTimeAndFreesAfterItOrRelease() throws Exception {
		assertTrue(SysContexts.getLock("TWEB_LOCK_A", 1, 10));
		assertFalse(SysContexts.getLock("TWEB_LOCK_A", 1, 10));
		assertTrue(SysContexts.getLock("TWEB_LOCK_B", 10, 10));
		// A new RedisLockUtil on the same key releases it at once.
		new RedisLockUtil("TWEB_LOCK_B", 10, 10).releaseLock();
		assertTrue(SysContexts.getLock("TWEB_LOCK_B", 10, 10));
		Thread.sleep(1100);
		// Past the 1 s lock time, A can be taken again.
		assertTrue(SysContexts.getLock("TWEB_LOCK_A", 1, 10));
		assertFalse(SysContexts.getLock("TWEB_LOCK_A", 1, 10));
	}

	@Test
	public void lockLapsesAfterMaxIdleTimeWithoutCalls() throws Exception {
		assertTrue(SysContexts.getLock("TWEB_LOCK_C", 10, 1));
		Thread.sleep(600);
		//被拒绝的调用也重新计算空闲时间
		assertFalse(SysContexts.getLock("TWEB_LOCK_C", 10, 1));
		Thread.sleep(600);
		// Only 0.6 s have passed since the refused call, which is still inside the 1 s idle time.
		assertFalse(SysContexts.getLock("TWEB_LOCK_C", 10, 1));
		Thread.sleep(1100);
		// 1.1 s without calls exceeds the idle time, even though the 10 s lock time has not
		// passed.
		assertTrue(SysContexts.getLock("TWEB_LOCK_C", 10, 1));
	}
}
