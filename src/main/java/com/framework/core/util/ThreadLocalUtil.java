package com.framework.core.util;

import java.util.Map;

public class ThreadLocalUtil {

	private static final ThreadLocal context = new ThreadLocal();

	public static Object get(String key) {
		return null;
	}

	public static void set(String key, Object obj) {

	}

	public static void putAll(Map map) {

	}

	public static void cleanAll() {
		
	}
}
