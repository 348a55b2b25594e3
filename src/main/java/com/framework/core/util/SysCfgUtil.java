/*
 * Reads system configuration entries from SysCfgCache, keyed by tenant, config name and system
 * number. If the tenant has no entry, it falls back to the public tenant -1, and it can convert
 * the stored value to a requested type. Overloads without a tenant use the current operator's
 * tenant, and overloads without a system number use 0.
 */
package com.framework.core.util;

import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysCfgCache;
import com.framework.core.cache.vo.SysCfg;
import com.framework.core.identity.vo.BaseUser;

import org.apache.commons.beanutils.ConvertUtils;

public class SysCfgUtil {

	/**
	 * 根据系统配置名称返回boolean值的系统配置值
	 */
	public static boolean getCfgBooleanVal(String cfgName) {
		return getCfgBooleanVal(cfgName, 0);
	}

	/**
	 * 根据系统配置名称返回boolean值的系统配置值
	 */
	public static boolean getCfgBooleanVal(String cfgName, int system) {
		// Only a value that converts to Boolean.TRUE counts as true, so a missing entry gives
		// false.
		return Boolean.TRUE.equals(getCfgVal(cfgName, system, Boolean.class));
	}

	/**
	 * 根据系统配置名称返回指定类型的系统配置值
	 */
	public static Object getCfgVal(String cfgName, int system, Class type) {
		return getCfgVal(getTenantId(), cfgName, system, type);
	}

	/**
	 * 根据系统配置名称返回指定类型的系统配置值
	 */
	public static Object getCfgVal(long tenantId, String cfgName, int system, Class type) {
		SysCfg cfg = getSysCfg(tenantId, cfgName, system);
		// Null when neither the tenant nor tenant -1 has the entry; otherwise the stored value
		// goes through ConvertUtils to the requested type.
		return cfg == null ? null : ConvertUtils.convert(cfg.getCfgValue(), type);
	}
	
	public static SysCfg getSysCfg(String cfgName, int system) {
		return getSysCfg(getTenantId(), cfgName, system);
	}

	public static SysCfg getSysCfg(long tenantId, String cfgName, int system) {
		// At most two cache reads happen: first the given tenant, then -1, where the recursion
		// stops even if nothing is found.
		SysCfg cfg = (SysCfg) CacheFactory.get(SysCfgCache.class, SysCfgCache.key(tenantId, cfgName, system));
		// 租户没有该配置时取公共配置（租户-1）
		return cfg != null || tenantId == -1 ? cfg : getSysCfg(-1, cfgName, system);
	}
	
	public static SysCfg getSysCfg(String cfgName) {
		return getSysCfg(cfgName, 0);
	}

	public static SysCfg getSysCfg(long tenantId, String cfgName) {
		return getSysCfg(tenantId, cfgName, 0);
	}
	
	/**
	 * 当前操作员的租户，没有时为-1（公共）
	 */
	public static long getTenantId() {
		BaseUser user = SysContexts.getCurrentOperator();
		// No current operator, or an operator without a tenant id, maps to the public tenant -1.
		return user == null || user.getTenantId() == null ? -1 : user.getTenantId();
	}

	public static void main(String[] args) {

	}

}
