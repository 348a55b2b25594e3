/*
 * Loads the server list and credentials from jmx/control.xml on the class path once, when the
 * class is first used, through ControlConfigure. refreshAllJVMCache then runs one cache-refresh
 * task per server of a given system in parallel, on a fixed pool with a time limit, and gathers
 * each server's result or error text by server id. If loading fails, the error is logged and
 * servers stays null, so later lookups return null.
 */
package com.framework.jmx.client.util;

import com.framework.jmx.client.callable.RefreshCacheCallable;
import com.framework.jmx.client.config.Author;
import com.framework.jmx.client.config.Control;
import com.framework.jmx.client.config.ControlConfigure;
import com.framework.jmx.client.config.Server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * 
 * 用于多线程创建代理类，避免集群环境下所有操作的延迟。
 */
public class ParalleCallUtil {
	private static final transient Logger log = Logger
			.getLogger(ParalleCallUtil.class);
	/**
	 * 超时时间，默认为5
	 */
	public static final long TIMEOUT = 5;

	/**
	 * 线程池大小
	 */
	private static int threadCount = 10;
	private static Server[] servers = null;
	private static Author auth = null;

	static {
		try {
			Control control = ControlConfigure.getInstance("jmx/control.xml")
					.getControl();
			if (control != null) {
				servers = control.getServers();
				auth = control.getAuth();
			}
		} catch (Exception ex) {
			log.error("加载jmx控制文件出错", ex);
		}
	}

	/**
	 * 刷新所有jvm的缓存
	 */
	public static Map refreshAllJVMCache(long timeout,
			String system, String[] cacheNames) throws Exception {
		Map result = null;

		// Null only when no configuration was loaded; an unknown system yields an empty array and
		// so an empty result map.
		Server[] list = getServers(system);
		if (list == null) {
			return result;
		}
		List<RefreshCacheCallable> tasks = new ArrayList<RefreshCacheCallable>();
		for (Server server : list) {
			tasks.add(new RefreshCacheCallable(server, cacheNames, auth));
		}
		ExecutorService pool = Executors.newFixedThreadPool(threadCount);
		try {
			// 超时未完成的调用被取消
			List<Future<Map<String, String>>> futures = pool.invokeAll(tasks, timeout, TimeUnit.SECONDS);
			// LinkedHashMap keeps the servers in configuration order.
			result = new LinkedHashMap();
			// invokeAll returns futures in task order, so index i matches list[i]. A task
			// cancelled on timeout makes get() throw, and that server is recorded as "error: "
			// plus the exception text.
			for (int i = 0; i < list.length; i++) {
				try {
					result.put(list[i].getId(), futures.get(i).get());
				} catch (Exception ex) {
					log.error("刷新服务器[" + list[i].getId() + "]的缓存出错", ex);
					result.put(list[i].getId(), "error: " + ex);
				}
			}
		} finally {
			// A new pool is made for each call, so it is shut down here even when invokeAll
			// throws.
			pool.shutdown();
		}
		return result;
	}

	/**
	 * 获得指定系统的服务器列表
	 */
	public static Server[] getServers(String system) {
		Server[] result = null;
		if (servers != null) {
			List<Server> list = new ArrayList<Server>();
			for (Server server : servers) {
				// Matching is an exact, case-sensitive string comparison.
				if (server.getSystem().equals(system)) {
					list.add(server);
				}
			}
			result = list.toArray(new Server[list.size()]);
		}
		return result;
	}

	public static Author getAuth() {
		return auth;
	}
}
