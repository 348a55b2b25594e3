/*
 * Looks up SysPostLog entries in SysPostLogCache under a code built from a bean name and a method
 * name. printLog writes an info line with the entry's name, the bean and method, and the current
 * operator's user id, but only for calls that have an entry.
 */
package com.framework.core.util;

import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.inter.impl.SysPostLogCache;
import com.framework.core.inter.vo.SysPostLog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SysPostLogUtil {
	/**
	 * Separator placed between bean name and method name in the cache code, so
	 * getCode("userAction", "save") gives "userAction_PREFIX_save".
	 */
	private static String PREFIX = "_PREFIX_";
	private static final Log log = LogFactory.getLog(SysPostLogUtil.class);
	/**
	 * 
	 * @param beanName web层的bean名称
	 * @param methodName 方法名称
	 * @return
	 */
	public static SysPostLog getSysPostLog(String beanName, String methodName) {
		
		return (SysPostLog) CacheFactory.get(SysPostLogCache.class, getCode(beanName, methodName));
	}

	/**
	 * 
	 * @param beanName bean名称 
	 * @param methodName 方法名称
	 */
	public static String getSysPostLogName(String beanName, String methodName) {
		SysPostLog postLog = getSysPostLog(beanName, methodName);
		return postLog == null ? null : postLog.getName();
	}
	
	public static void printLog(String beanName, String methodName) {

		String name = getSysPostLogName(beanName, methodName);
		// Calls with no configured entry are not logged at all.
		if (name != null) {
			BaseUser oper = SysContexts.getCurrentOperator();
			// With no current operator, the user id part is left empty.
			log.info("[" + name + "] " + beanName + "." + methodName + " 操作员:" + (oper == null ? "" : oper.getUserId()));
		}
	}
	
	public static String getCode(String beanName, String methodName) {
		return beanName + PREFIX + methodName;
	}
	
	public static void main(String[] args) {

	}

}
