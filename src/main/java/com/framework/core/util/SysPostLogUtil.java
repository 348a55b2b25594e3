package com.framework.core.util;

import com.framework.core.inter.vo.SysPostLog;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SysPostLogUtil {
	private static String PREFIX = "_PREFIX_";
	private static final Log log = LogFactory.getLog(SysPostLogUtil.class);
	/**
	 * 
	 * @param beanName web层的bean名称
	 * @param methodName 方法名称
	 * @return
	 */
	public static SysPostLog getSysPostLog(String beanName, String methodName) {
		
		return null;
	}

	/**
	 * 
	 * @param beanName bean名称 
	 * @param methodName 方法名称
	 */
	public static String getSysPostLogName(String beanName, String methodName) {
		return null;
	}
	
	public static void printLog(String beanName, String methodName) {

	}
	
	public static String getCode(String beanName, String methodName) {
		return null;
	}
	
	public static void main(String[] args) {

	}

}
