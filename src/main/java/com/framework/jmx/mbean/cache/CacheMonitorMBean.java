/*
 * Management interface for cache monitoring, implemented by CacheMonitor; every operation may
 * throw, and each returns plain text to its caller.
 */
package com.framework.jmx.mbean.cache;

/**
 * 
 * 缓存监控。
 */
public interface CacheMonitorMBean {

	public String[] listAllCache() throws Exception;
	public String[] fetchCacheSummary(String cacheCode)throws Exception;
	public String refresh(String cacheCode)throws Exception;
	/**
	 * 获得相应缓存的内容
	 * @param cacheCode
	 * @param key 可定义多种获得缓存内容的方式。key格式：
	 * 1、具体文本串，如test.sqlCache.get('aaa')，则会返回相应的缓存的对象
	 * 2、具体文本串，开头为#，如#java.lang.String，则会返回相应缓存内所有类型为java.lang.String的name列表。
	 */
	public String getCacheContent(String cacheCode,String key) throws Exception;
}
