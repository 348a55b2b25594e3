/*
 * Date formatting helper with two pattern constants.
 */
package com.framework.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/** yyyy-MM-dd HH:mm:ss */
	public static final String DATETIME12_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/** yyyyMMddHHmmss */
	public static final String DATETIME12_FORMAT2 = "yyyyMMddHHmmss";

	/**
	 * 按格式输出日期
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat on each call, since that class is not safe to share between
		// threads.
		return new SimpleDateFormat(pattern).format(date);
	}
}
