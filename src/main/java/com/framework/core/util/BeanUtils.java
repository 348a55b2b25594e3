/*
 * Extends commons BeanUtils with a one-time converter registration and a null-to-empty helper.
 */
package com.framework.core.util;

import com.framework.core.base.DateConverter;

import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Bean工具类：空日期按空值复制
 */
public class BeanUtils extends org.apache.commons.beanutils.BeanUtils {

	static {
		// Runs once when the class loads and changes ConvertUtils globally, so Date conversions
		// everywhere use DateConverter with a null default.
		ConvertUtils.register(new DateConverter(null), Date.class);
	}

	/**
	 * 文件名编码前的处理：空值转为空串
	 */
	public static String enCoding(String str) {
		return StringUtils.defaultString(str);
	}
}
