/*
 * Holds a separate HashMap of named values for each thread, created the first time that thread
 * reads or writes a value. cleanAll drops the thread's map, so the next access starts from an
 * empty one.
 */
package com.framework.core.util;

import java.util.HashMap;
import java.util.Map;

public class ThreadLocalUtil {

	private static final ThreadLocal context = new ThreadLocal();

	public static Object get(String key) {
		return map().get(key);
	}

	public static void set(String key, Object obj) {
		map().put(key, obj);
	}

	public static void putAll(Map map) {
		map().putAll(map);
	}

	public static void cleanAll() {
		context.remove();
	}

	private static Map map() {
		if (context.get() == null) {
			context.set(new HashMap());
		}
		return (Map) context.get();
	}
}
