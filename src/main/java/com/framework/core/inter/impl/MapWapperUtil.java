/*
 * Copies entries whose key, as a string, starts with the prefix plus a dot into a new map, with
 * that part cut off the key.
 */
package com.framework.core.inter.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Map元数据包装
 * 
 */
public class MapWapperUtil {

	public static Map wapper(Map map,String preFix){
		// 取出键名为 preFix.xxx 的值，以 xxx 为键
		Map result = new HashMap();
		for (Object key : map.keySet()) {
			if (String.valueOf(key).startsWith(preFix + ".")) {
				// Example: prefix db turns key db.url into url, while a key of just db is skipped.
				result.put(String.valueOf(key).substring(preFix.length() + 1), map.get(key));
			}
		}
		return result;
	}
}
