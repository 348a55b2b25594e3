/*
 * Integration tests for cache refreshing and JMX monitoring. The first test holds a SlowCache
 * refresh partway through with latches and checks that reads still see the old data, and that a
 * finished refresh drops keys the new load did not put. The second registers the MBeans on a free
 * local port and points the first configured "framework" server at it. It then drives
 * JmxMonitorClient and MBean proxies to list, refresh and inspect caches, test the password check
 * and read JVM details. The finally block undoes the database row, the registry, the locator and
 * the cache install.
 */
package com.framework.jmx.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysLockReqCache;
import com.framework.core.util.impl.SysConfig;
import com.framework.jmx.client.config.Server;
import com.framework.jmx.client.util.ClientProxy;
import com.framework.jmx.client.util.ParalleCallUtil;
import com.framework.jmx.configure.JMXConfigure;
import com.framework.jmx.mbean.cache.CacheMonitorMBean;
import com.framework.jmx.mbean.jvm.JVMMonitorMBean;
import com.framework.jmx.register.JmxMBeanRegistry;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class JmxMonitorClientTest {

	private static final String CACHE = SysLockReqCache.class.getName();

	/**
	 * Tries ports 18120 to 18139 by binding on loopback and closing at once, and returns the first
	 * one that binds; another process can still take it before it is reused.
	 */
	private static int freePort() throws Exception {
		for (int port = 18120; port <= 18139; port++) {
			try {
				new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1")).close();
				return port;
			} catch (Exception ex) {
			}
		}
		throw new IllegalStateException("no free port in 18120-18139");
	}

	// another process writes the table
	private static void sql(String sql) throws Exception {
		// With JDBC's default auto-commit, the statement is committed as soon as it runs.
		Connection conn = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/framework", "root", "");
		try {
			conn.createStatement().executeUpdate(sql);
		} finally {
			conn.close();
		}
	}

	public static class SlowCache extends AbstractCache {
		/**
		 * loading opens once the second load has started; done is opened by the test to let that
		 * load finish.
		 */
		static final CountDownLatch loading = new CountDownLatch(1), done = new CountDownLatch(1);
		/**
		 * Counts the calls to loadDate, so that only the first load runs straight through.
		 */
		static int loads;

		@Override
		public void loadDate() throws Exception {
			// The first call, with the count still 0, puts both "gone" and "k"; every later call
			// waits on done and puts only "k".
			if (loads++ > 0) {
				loading.countDown();
				done.await();
			} else {
				CacheFactory.put(SlowCache.class.getName(), "gone", "v");
			}
			CacheFactory.put(SlowCache.class.getName(), "k", "v");
		}
	}

	@Test
	public void readersGetOldValuesWhileACacheRefreshes() throws Exception {
		String name = SlowCache.class.getName();
		// The first load's value.
		assertEquals("v", CacheFactory.get(name, "k"));
		// The refresh runs on its own thread because it blocks inside loadDate until done is
		// released.
		Thread refresh = new Thread(() -> CacheFactory.refresh(name));
		refresh.start();
		// Waits until the second load is actually running, so the next read happens mid-refresh.
		SlowCache.loading.await();
		try {
			assertEquals("v", CacheFactory.get(name, "k"));
		} finally {
			// Releases the loader even when the assertion fails, so that join cannot hang.
			SlowCache.done.countDown();
			refresh.join();
		}
		assertEquals("v", CacheFactory.get(name, "k"));
		// "gone" was put only by the first load, so after the refresh it is missing: the refresh
		// replaces the cache contents rather than merging into them.
		assertEquals(null, CacheFactory.get(name, "gone"));
		CacheFactory.uninstall();
	}

	@Test
	public void clientListsAndRefreshesTheCachesOfARegisteredJvm() throws Exception {
		int port = freePort();
		// The registry port is set before the MBeans are registered; the locator below uses the
		// same port.
		JMXConfigure.getProperties().setProperty("jmx.registry.port", String.valueOf(port));
		Server server = ParalleCallUtil.getServers("framework")[0];
		// Keeps the configured locator so the finally block can restore it.
		String locator = server.getLocator();
		server.setLocator("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi");
		// as BaseHttpServlet/BaseTask start
		CacheFactory.install();
		SysConfig.getInstance();
		JmxMBeanRegistry registry = new JmxMBeanRegistry();
		registry.registry();
		try {
			JmxMonitorClient client = new JmxMonitorClient();
			String[] caches = client.listAllCache("framework");
			assertTrue(Arrays.asList(caches).contains(CACHE));
			// no cache named: every cache is refreshed
			String all = client.refreshAllCache("framework", null);
			for (String name : caches) {
				// Each entry is expected to read name=className=name,oldCount=..., one for each
				// listed cache.
				assertTrue(all, all.contains(name + "=className=" + name + ",oldCount="));
			}

			// a row committed after the first load shows in the next refresh
			sql("insert into SYS_LOCK_REQ (OBJ_TYPE, LOCK_OBJ, LOCK_TIME, MAX_IDLE_TIME, STATUS) values ('TJMX', 'OBJ', 1, 1, 1)");
			String result = client.refreshAllCache("framework", new String[] { CACHE });
			CacheMonitorMBean monitor = (CacheMonitorMBean) ClientProxy.getObject(server, CacheMonitorMBean.class,
					ParalleCallUtil.getAuth());
			try {
				// the refresh returned the summary that the server keeps
				String[] summary = monitor.fetchCacheSummary(CACHE);
				// The client result wraps the server's stored summary, joined with commas, under
				// the cache name.
				assertEquals("{001={" + CACHE + "=" + String.join(",", summary) + "}}", result);
				// summary[2] reads "newCount=N"; N is at least 1 because the inserted row is
				// loaded.
				assertTrue(Long.parseLong(summary[2].substring("newCount=".length())) >= 1);
				assertEquals(0, monitor.fetchCacheSummary("TJMX.NeverRefreshed").length);
				// The key joins OBJ_TYPE and LOCK_OBJ of the inserted row with an underscore; a
				// missing key gives the text "null".
				assertTrue(monitor.getCacheContent(CACHE, "TJMX_OBJ").contains("objType=TJMX"));
				assertEquals("null", monitor.getCacheContent(CACHE, "TJMX_NONE"));
				// A key of "#" plus a class name lists the entries of that type: it includes the
				// row for SysLockReq and gives "[]" for String.
				assertTrue(monitor.getCacheContent(CACHE, "#com.framework.core.interceptor.vo.SysLockReq").contains("TJMX_OBJ"));
				assertEquals("[]", monitor.getCacheContent(CACHE, "#java.lang.String"));
			} finally {
				ClientProxy.destroyObject(monitor);
			}

			// an unknown cache fails alone; a wrong password is refused
			assertTrue(client.refreshAllCache("framework", new String[] { "TJMX.NoCache" }).startsWith("{001={TJMX.NoCache=error: "));
			// The auth object is shared, so the password is restored in finally; otherwise the
			// calls that follow would be refused too.
			ParalleCallUtil.getAuth().setPasswd("wrong");
			try {
				assertTrue(client.refreshAllCache("framework", null).contains("SecurityException"));
			} finally {
				ParalleCallUtil.getAuth().setPasswd(JMXConfigure.getPwd());
			}

			JVMMonitorMBean jvm = (JVMMonitorMBean) ClientProxy.getObject(server, JVMMonitorMBean.class, ParalleCallUtil.getAuth());
			try {
				assertTrue(jvm.getMemoryInfo().startsWith("heap: "));
				assertTrue(jvm.getThreadInfo().containsKey("main"));
				assertTrue(jvm.getAllThreadInfo()[0].startsWith("\""));
			} finally {
				ClientProxy.destroyObject(jvm);
			}
		} finally {
			// The cleanup runs even when an assertion fails, so the next run starts without the
			// TJMX row, the registered MBeans or an installed cache.
			sql("delete from SYS_LOCK_REQ where OBJ_TYPE = 'TJMX'");
			registry.unregistry();
			server.setLocator(locator);
			CacheFactory.uninstall();
		}
	}
}
