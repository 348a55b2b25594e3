/*
 * Looks up a Spring bean by name through SysContexts and returns it untyped.
 */
package com.framework.core.util;

import com.framework.core.SysContexts;

/**
 * 服务定位：取Spring中的bean
 */
public class ServiceLocator {

	public static Object getService(String name) {
		return SysContexts.getBean(name);
	}
}
