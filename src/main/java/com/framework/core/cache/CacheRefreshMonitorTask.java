/*
 * Scheduled task that compares each cache's version value in the task parameters with the value
 * from the previous run, and refreshes the caches whose value changed. The last-seen values live
 * in a static map shared by every instance.
 */
package com.framework.core.cache;

import com.framework.core.scheduler.impl.BaseTask;
import com.framework.core.scheduler.intf.ITask;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings("all")
public class CacheRefreshMonitorTask extends BaseTask implements ITask{
	private static final Log log = LogFactory.getLog(CacheRefreshMonitorTask.class);
	
	/**
	 * 最近缓存监控地图  
	 */
	private static Map<String, String> LAST_CACHE_MONITOR = new HashMap<String, String>();
	
	
	/* (non-Javadoc)
	 * @see com.framework.core.scheduler.impl.BaseTask#doTask(java.util.Map)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public String doTask(Map<String, Object> paramMap) throws Exception {
		// 参数: 缓存类名 -> 版本值; 版本值与上次不同的缓存被刷新
		StringBuilder refreshed = new StringBuilder();
		for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
			String value = String.valueOf(entry.getValue());
			// put returns the previous value, so a cache seen for the first time is only recorded,
			// not refreshed. For example, runs with "3", "3", "4" refresh only on the third run.
			String last = LAST_CACHE_MONITOR.put(entry.getKey(), value);
			if (last != null && !last.equals(value)) {
				log.info("缓存[" + entry.getKey() + "]版本 " + last + " -> " + value + ", 刷新");
				CacheFactory.refresh(entry.getKey());
				refreshed.append(entry.getKey()).append(' ');
			}
		}
		// Refreshed names are joined by spaces and the trailing space is trimmed, leaving only the
		// prefix when nothing changed.
		return "刷新缓存: " + refreshed.toString().trim();
	}
	
	public static void main(String[] args) {
	}

}
