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
		return "";
	}
	
	public static void main(String[] args) {
	}

}
