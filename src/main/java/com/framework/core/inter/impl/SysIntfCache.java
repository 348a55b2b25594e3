/*
 * Loads every interface record whose status is true into the cache region named after this class,
 * each keyed by its interface code.
 */
package com.framework.core.inter.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.inter.vo.SysIntf;

import java.util.List;

public class SysIntfCache extends AbstractCache {
	
	@Override
	public void loadDate() throws Exception {
		List<SysIntf> list = query("from SysIntf where status = true");
		for (SysIntf intf : list) {
			CacheFactory.put(SysIntfCache.class.getName(), intf.getIntfCode(), intf);
		}
	}
}
