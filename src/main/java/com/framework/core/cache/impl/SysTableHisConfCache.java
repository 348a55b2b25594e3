/*
 * Caches each active table-history configuration under its table name in lower case, so lookups
 * must lower-case the name as well.
 */
package com.framework.core.cache.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.tablehis.vo.SysTableHisConf;

import java.util.List;

/**
 * 分表历史配置缓存：有效的配置，键为小写表名
 */
public class SysTableHisConfCache extends AbstractCache {

	@Override
	public void loadDate() throws Exception {
		List<SysTableHisConf> list = query("from SysTableHisConf where status = true");
		for (SysTableHisConf conf : list) {
			CacheFactory.put(SysTableHisConfCache.class.getName(), conf.getTableName().toLowerCase(), conf);
		}
	}
}
