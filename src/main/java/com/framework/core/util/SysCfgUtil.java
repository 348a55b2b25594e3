package com.framework.core.util;

import com.framework.core.cache.vo.SysCfg;

public class SysCfgUtil {

	/**
	 * 根据系统配置名称返回boolean值的系统配置值
	 */
	public static boolean getCfgBooleanVal(String cfgName) {
		return false;
	}

	/**
	 * 根据系统配置名称返回boolean值的系统配置值
	 */
	public static boolean getCfgBooleanVal(String cfgName, int system) {
		return false;
	}

	/**
	 * 根据系统配置名称返回指定类型的系统配置值
	 */
	public static Object getCfgVal(String cfgName, int system, Class type) {
		return null;
	}

	/**
	 * 根据系统配置名称返回指定类型的系统配置值
	 */
	public static Object getCfgVal(long tenantId, String cfgName, int system, Class type) {
		return null;
	}
	
	public static SysCfg getSysCfg(String cfgName, int system) {
		return null;
	}

	public static SysCfg getSysCfg(long tenantId, String cfgName, int system) {
		return null;
	}
	
	public static SysCfg getSysCfg(String cfgName) {
		return null;
	}

	public static SysCfg getSysCfg(long tenantId, String cfgName) {
		return null;
	}
	
	public static void main(String[] args) {

	}

}
