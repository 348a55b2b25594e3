/*
 * Command-line and programmatic client that reaches the cache MBeans of the servers configured for
 * a system. Refreshing is handed to ParalleCallUtil with its TIMEOUT. Listing opens a proxy to the
 * first configured server only and releases it afterwards. Server listing flattens each configured
 * Server into one delimited string.
 */
package com.framework.jmx.client;

import com.framework.jmx.client.config.Server;
import com.framework.jmx.client.util.ClientProxy;
import com.framework.jmx.client.util.ParalleCallUtil;
import com.framework.jmx.mbean.cache.CacheMonitorMBean;

import java.util.Arrays;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * jmx监控客户端，用于监控所有的jvm情况。
 */
public class JmxMonitorClient {
	private static final transient Logger log = Logger
			.getLogger(JmxMonitorClient.class);

	/**
	 * 刷新所有库的缓存
	 * 
	 */
	public String refreshAllCache(String system, String[] cacheNames)
			throws Exception {
		Map result = ParalleCallUtil.refreshAllJVMCache(
				ParalleCallUtil.TIMEOUT, system, cacheNames);
		// The per-server result map is returned as its toString text, or null when the utility
		// returns null.
		return result == null ? null : result.toString();
	}

	/**
	 * 遍历所有库的缓存
	 * 
	 */
	public String[] listAllCache(String system) throws Exception {
		// 同一系统的服务器缓存相同，取第一台
		CacheMonitorMBean monitor = (CacheMonitorMBean) ClientProxy.getObject(
				ParalleCallUtil.getServers(system)[0], CacheMonitorMBean.class, ParalleCallUtil.getAuth());
		// The proxy is destroyed in finally, so it is released even when the remote call throws; a
		// null or empty server array fails before this point.
		try {
			return monitor.listAllCache();
		} finally {
			ClientProxy.destroyObject(monitor);
		}
	}

	/**
	 * 获得当前有效的服务器状态
	 * 
	 * @param system
	 */
	public String[] getServers(String system) throws Exception {
		String[] servers = null;
		Server[] bean = ParalleCallUtil.getServers(system);
		if (bean != null) {
			servers = new String[bean.length];
			for (int i = 0; i < bean.length; i++) {
				// Fields are joined with the control character \002, so id s1, desc main and
				// locator L give s1\002main\002L.
				servers[i] = bean[i].getId() + '\002' + bean[i].getDesc() + '\002'
						+ bean[i].getLocator();
			}
		}
		return servers;
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("用法: JmxMonitorClient list|refresh 系统编码 [缓存名 ...]");
			return;
		}
		JmxMonitorClient client = new JmxMonitorClient();
		if ("list".equals(args[0])) {
			for (String name : client.listAllCache(args[1])) {
				System.out.println(name);
			}
		} else {
			// Any first argument other than list refreshes; names after the system code are passed
			// on, as an empty array when none are given.
			System.out.println(client.refreshAllCache(args[1], Arrays.copyOfRange(args, 2, args.length)));
		}
	}
}
