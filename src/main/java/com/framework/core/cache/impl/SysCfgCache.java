/*
 * Loads every active system parameter and puts each into the cache region named after this class,
 * under the key built by key().
 */
package com.framework.core.cache.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.vo.SysCfg;

import java.util.List;

/**
 * 系统参数缓存：有效的SYS_CFG，键为 租户_系统_参数名
 */
public class SysCfgCache extends AbstractCache {

	public static String key(long tenantId, String cfgName, int system) {
		// Argument order differs from key order: key(1, "X", 2) gives "1_2_X".
		return tenantId + "_" + system + "_" + cfgName;
	}

	@Override
	public void loadDate() throws Exception {
		List<SysCfg> list = query("from SysCfg where status = true");
		for (SysCfg cfg : list) {
			CacheFactory.put(SysCfgCache.class.getName(), key(cfg.getTenantId(), cfg.getCfgName(), cfg.getSystem()), cfg);
		}
	}
}
