package com.framework.core.inter.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.inter.vo.SysPostLog;
import com.framework.core.util.SysPostLogUtil;
import com.framework.core.util.impl.SysConfig;

import java.util.List;

import org.hibernate.Session;

public class SysPostLogCache extends AbstractCache {
	
	@Override
	public void loadDate() throws Exception {

		Session session = SysConfig.getInstance().getReadOnlyFactory(SysConfig.DEFAULT_DB).openSession();
		try {
			List<SysPostLog> list = session.createQuery("from SysPostLog where status = true").list();
			for (SysPostLog postLog : list) {
				CacheFactory.put(SysPostLogCache.class.getName(), SysPostLogUtil.getCode(postLog.getBeanName(), postLog.getMethodName()), postLog);
			}
		} finally {
			session.close();
		}
	}
}
