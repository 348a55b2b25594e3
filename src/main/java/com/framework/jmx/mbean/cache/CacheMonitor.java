/*
 * MBean implementation that lists, refreshes and inspects caches held by CacheFactory. Refresh
 * summaries live in a static map shared by every instance: refreshSummary writes them and
 * fetchCacheSummary formats them. refresh calls CacheFactory and then reads the summary back, so
 * its text reflects whatever summary exists at that point.
 */
package com.framework.jmx.mbean.cache;

import com.framework.core.cache.CacheFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

public class CacheMonitor implements CacheMonitorMBean {

	/**
	 * Keyed by cache code, holding one CacheSummary per recorded cache.
	 */
	private static final Map summaryMap = new HashMap();

	/**
	 * 每当刷新一次缓存后调用，记录最后一次刷新时的状态。
	 * @param cacheCode 缓存名称编码
	 * @param oldCount 旧数据数量
	 * @param newCount 新加载的数据数量
	 * @param startTime 开始刷新时间
	 * @param endTime  结束刷新时间
	 * 
	 */
	
	public static void refreshSummary(String cacheCode, long oldCount,
			long newCount, long startTime, long endTime) throws Exception {
		// An existing summary is updated in place and keeps the class name set when it was first
		// created.
		if (summaryMap.containsKey(cacheCode)) {
			CacheSummary summary = (CacheSummary) summaryMap.get(cacheCode);
			summary.setOldCount(oldCount);
			summary.setNewCount(newCount);
			summary.setLastRefreshStartTime(startTime);
			summary.setLastRefreshEndTime(endTime);
			summaryMap.put(cacheCode, summary);
		} else {
			CacheSummary summary = new CacheSummary();
			summary.setClassName(cacheCode);
			summary.setOldCount(oldCount);
			summary.setNewCount(newCount);
			summary.setLastRefreshStartTime(startTime);
			summary.setLastRefreshEndTime(endTime);
			summaryMap.put(cacheCode, summary);
		}
	}

	@Override
	public String[] listAllCache() throws Exception {
		// The TreeSet returns the cache names sorted in natural string order.
		return new TreeSet<String>(CacheFactory.getCacheInstance().keySet()).toArray(new String[0]);
	}

	@Override
	public String[] fetchCacheSummary(String cacheCode) throws Exception {
		CacheSummary summary = (CacheSummary) summaryMap.get(cacheCode);
		if (summary == null) {
			return new String[0];
		}
		// A new formatter is made per call, since SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		return new String[] { "className=" + summary.getClassName(), "oldCount=" + summary.getOldCount(),
				"newCount=" + summary.getNewCount(),
				"lastRefreshStartTime=" + format.format(summary.getLastRefreshStartTime()),
				"lastRefreshEndTime=" + format.format(summary.getLastRefreshEndTime()) };
	}

	@Override
	public String refresh(String cacheCode) throws Exception {
		CacheFactory.refresh(cacheCode);
		// Gives text such as className=x,oldCount=3,newCount=5,... or an empty string when no
		// summary exists.
		return String.join(",", fetchCacheSummary(cacheCode));
	}

	@Override
	public String getCacheContent(String cacheCode,String key) {
		if (!key.startsWith("#")) {
			return String.valueOf(CacheFactory.get(cacheCode, key));
		}
		// A key prefixed with # is a class name: #java.lang.String collects every key whose value
		// has exactly that runtime class, so subclasses do not match. Elements that come back null
		// are skipped.
		Cache cache = CacheFactory.getCache(cacheCode);
		List<Object> keys = new ArrayList<Object>();
		for (Object k : cache.getKeys()) {
			Element element = cache.get(k);
			if (element != null && element.getObjectValue().getClass().getName().equals(key.substring(1))) {
				keys.add(k);
			}
		}
		return keys.toString();
	}
}
