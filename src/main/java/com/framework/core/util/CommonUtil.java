/*
 * Thin static helpers that delegate to commons-lang StringUtils and DateUtil.
 */
package com.framework.core.util;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 通用工具类
 */
public class CommonUtil {

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str) {
		return StringUtils.isNotEmpty(str);
	}

	/**
	 * 空对象转为空串
	 */
	public static String killNull(Object obj) {
		// Uses toString, so e.g. 5 becomes "5".
		return obj == null ? "" : obj.toString();
	}

	public static String formatDate(Date date, String pattern) {
		// A null date gives "".
		return DateUtil.formatDate(date, pattern);
	}
}
