package com.framework.jmx.client.callable;

import com.framework.jmx.client.config.Author;
import com.framework.jmx.client.config.Server;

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
		return map;
	}
}
