package com.framework.core.inter.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.inter.vo.SysIntf;
import com.framework.core.util.impl.SysConfig;

import java.util.List;

import org.hibernate.Session;

public class SysIntfCache extends AbstractCache {
	
	@Override
	public void loadDate() throws Exception {
		Session session = SysConfig.getInstance().getReadOnlyFactory(SysConfig.DEFAULT_DB).openSession();
		try {
			List<SysIntf> list = session.createQuery("from SysIntf where status = true").list();
			for (SysIntf intf : list) {
				CacheFactory.put(SysIntfCache.class.getName(), intf.getIntfCode(), intf);
			}
		} finally {
			session.close();
		}
	}
}
