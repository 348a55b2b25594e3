/*
 * Turns objects into JSON text through one shared json-lib config that prints java.util.Date,
 * java.sql.Date and Timestamp values as "yyyy-MM-dd HH:mm:ss". The config also sends nulls of
 * common number, date and String types through DefaultNullValueProcessor. json() picks array or
 * object output from the argument's type.
 */
package com.framework.core.util;

import com.framework.core.base.DefaultNullValueProcessor;

import java.util.Collection;
import java.util.Date;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * JSON工具类：日期输出为 yyyy-MM-dd HH:mm:ss
 */
public class JsonHelper {

	/**
	 * Built once in the static block and shared by every call.
	 */
	private static final JsonConfig CONFIG = new JsonConfig();
	static {
		JsonValueProcessor dateProcessor = new JsonValueProcessor() {
			public Object processArrayValue(Object value, JsonConfig config) {
				return format(value);
			}

			public Object processObjectValue(String key, Object value, JsonConfig config) {
				return format(value);
			}

			private Object format(Object value) {
				// Values that are not dates pass through untouched.
				return value instanceof Date ? DateUtil.formatDate((Date) value, DateUtil.DATETIME12_FORMAT) : value;
			}
		};
		CONFIG.registerJsonValueProcessor(Date.class, dateProcessor);
		CONFIG.registerJsonValueProcessor(java.sql.Date.class, dateProcessor);
		CONFIG.registerJsonValueProcessor(java.sql.Timestamp.class, dateProcessor);
		DefaultNullValueProcessor nullProcessor = new DefaultNullValueProcessor();
		for (Class<?> type : new Class<?>[] { Integer.class, Long.class, Double.class, Float.class, Short.class,
				java.math.BigDecimal.class, Date.class, String.class }) {
			// A default value processor decides what a null property of that type becomes; the
			// result comes from DefaultNullValueProcessor.
			CONFIG.registerDefaultValueProcessor(type, nullProcessor);
		}
	}

	/**
	 * 对象转为JSON文本
	 */
	public static String json(Object obj) {
		// Collections and arrays become a JSONArray; anything else, including a Map or a bean,
		// becomes a JSONObject.
		if (obj instanceof Collection || (obj != null && obj.getClass().isArray())) {
			return JSONArray.fromObject(obj, CONFIG).toString();
		}
		return JSONObject.fromObject(obj, CONFIG).toString();
	}
}
