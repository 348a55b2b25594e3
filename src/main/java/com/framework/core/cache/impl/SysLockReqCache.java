/*
 * Loads every active lock-request row into the cache region named after this class, keyed by
 * object type and lock object joined with "_", e.g. type "U" and object "42" give "U_42".
 */
package com.framework.core.cache.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.interceptor.vo.SysLockReq;

import java.util.List;

/**
 * 高速请求锁定列表缓存：有效的SYS_LOCK_REQ，键为 OBJ_TYPE + "_" + LOCK_OBJ
 */
public class SysLockReqCache extends AbstractCache {

	@Override
	public void loadDate() throws Exception {
		List<SysLockReq> list = query("from SysLockReq where status = true");
		for (SysLockReq lock : list) {
			CacheFactory.put(SysLockReqCache.class.getName(), lock.getObjType() + "_" + lock.getLockObj(), lock);
		}
	}
}
