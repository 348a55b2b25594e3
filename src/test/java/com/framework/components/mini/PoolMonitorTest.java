/*
 * Registers two live connections with PoolMonitor, back-dates one of them, and calls the private
 * timed closeConn method by reflection. It checks that only the back-dated connection is closed.
 */
package com.framework.components.mini;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

public class PoolMonitorTest {

	@Test
	public void timerClosesOnlyConnectionsOpenTooLong() throws Exception {
		Connection young = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/framework", "root", "");
		Connection old = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/framework", "root", "");
		try {
			PoolMonitor.addConn(young);
			PoolMonitor.addConn(old);
			// The opening time is recorded under "Conn" plus the hash code, so a time of 0 makes
			// this connection look open far too long.
			PoolMonitor.connCaller.put("Conn" + old.hashCode(), 0L);
			// 定时器每15分钟执行的方法
			Method closeConn = PoolMonitor.class.getDeclaredMethod("closeConn");
			closeConn.setAccessible(true);
			closeConn.invoke(null);
			assertFalse(young.isClosed());
			assertTrue(old.isClosed());
		} finally {
			// Both connections are unregistered and closed even when an assertion fails.
			PoolMonitor.removeConn(young);
			PoolMonitor.removeConn(old);
			young.close();
			old.close();
		}
	}
}
