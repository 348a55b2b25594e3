/*
 * Loads every post-log record whose status is true into the cache region named after this class,
 * each keyed by a code built from its bean name and method name.
 */
package com.framework.core.inter.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.inter.vo.SysPostLog;
import com.framework.core.util.SysPostLogUtil;

import java.util.List;

public class SysPostLogCache extends AbstractCache {
	
	@Override
	public void loadDate() throws Exception {

		List<SysPostLog> list = query("from SysPostLog where status = true");
		for (SysPostLog postLog : list) {
			CacheFactory.put(SysPostLogCache.class.getName(), SysPostLogUtil.getCode(postLog.getBeanName(), postLog.getMethodName()), postLog);
		}
	}
}
