package com.framework.core.cache.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.tablehis.vo.SysTableHisConf;
import com.framework.core.util.impl.SysConfig;

import java.util.List;

import org.hibernate.Session;

/**
 * 分表历史配置缓存：有效的配置，键为小写表名
 */
public class SysTableHisConfCache extends AbstractCache {

	@Override
	public void loadDate() throws Exception {
		Session session = SysConfig.getInstance().getReadOnlyFactory(SysConfig.DEFAULT_DB).openSession();
		try {
			List<SysTableHisConf> list = session.createQuery("from SysTableHisConf where status = true").list();
			for (SysTableHisConf conf : list) {
				CacheFactory.put(SysTableHisConfCache.class.getName(), conf.getTableName().toLowerCase(), conf);
			}
		} finally {
			session.close();
		}
	}
}
