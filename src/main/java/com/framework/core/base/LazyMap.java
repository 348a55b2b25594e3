/*
 * A plain HashMap with object keys and values, adding no behaviour.
 */
package com.framework.core.base;

import java.util.HashMap;

/**
 * VO扩展信息的Map
 */
public class LazyMap extends HashMap<Object, Object> {
	private static final long serialVersionUID = -2466237420196584307L;
}
