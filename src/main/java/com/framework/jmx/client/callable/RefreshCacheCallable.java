/*
 * Callable that refreshes caches on one server through a CacheMonitorMBean proxy and returns each
 * cache name mapped to its refresh result. The proxy is created in call and destroyed in finally,
 * whether or not the refresh succeeds.
 */
package com.framework.jmx.client.callable;

import com.framework.jmx.client.config.Author;
import com.framework.jmx.client.config.Server;
import com.framework.jmx.client.util.ClientProxy;
import com.framework.jmx.mbean.cache.CacheMonitorMBean;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * 
 * 刷新整个集群的缓存
 */
public class RefreshCacheCallable implements Callable<Map<String, String>> {

	private static final transient Logger log = Logger
			.getLogger(RefreshCacheCallable.class);
	
	private Server server;
	private String[] cacheNames;
	private Author author;
	

	public RefreshCacheCallable(Server server, String[] cacheNames, Author author) {
		super();
		this.server = server;
		this.cacheNames = cacheNames;
		this.author = author;
	}

	@Override
	public Map<String, String> call() throws Exception {
		Map<String, String> map = null;
		CacheMonitorMBean monitor = (CacheMonitorMBean) ClientProxy.getObject(server, CacheMonitorMBean.class, author);
		try {
			// 未指定缓存时刷新服务器的所有缓存
			String[] names = cacheNames == null || cacheNames.length == 0 ? monitor.listAllCache() : cacheNames;
			// LinkedHashMap keeps results in refresh order; a repeated name keeps its first
			// position but holds the later result.
			map = new LinkedHashMap<String, String>();
			for (String name : names) {
				try {
					map.put(name, monitor.refresh(name));
				} catch (Exception ex) {
					log.error("刷新服务器[" + server.getId() + "]的缓存[" + name + "]出错", ex);
					map.put(name, "error: " + ex);
				}
			}
		} finally {
			ClientProxy.destroyObject(monitor);
		}
		return map;
	}
}
