package com.framework.core.cache.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.interceptor.vo.SysLockReq;
import com.framework.core.util.impl.SysConfig;

import java.util.List;

import org.hibernate.Session;

/**
 * 高速请求锁定列表缓存：有效的SYS_LOCK_REQ，键为 OBJ_TYPE + "_" + LOCK_OBJ
 */
public class SysLockReqCache extends AbstractCache {

	@Override
	public void loadDate() throws Exception {
		Session session = SysConfig.getInstance().getReadOnlyFactory(SysConfig.DEFAULT_DB).openSession();
		try {
			List<SysLockReq> list = session.createQuery("from SysLockReq where status = true").list();
			for (SysLockReq lock : list) {
				CacheFactory.put(SysLockReqCache.class.getName(), lock.getObjType() + "_" + lock.getLockObj(), lock);
			}
		} finally {
			session.close();
		}
	}
}
