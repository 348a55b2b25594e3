package com.framework.jmx.mbean.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheMonitor implements CacheMonitorMBean {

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
		return null;
	}

	@Override
	public String[] fetchCacheSummary(String cacheCode) throws Exception {
		return null;
	}

	@Override
	public String refresh(String cacheCode) throws Exception {
		return null;
	}

	@Override
	public String getCacheContent(String cacheCode,String key) {
		return null;
	}
}
