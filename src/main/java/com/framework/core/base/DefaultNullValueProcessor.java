/*
 * Supplies json-lib defaults for null values: null for Number and Date types, and an empty string
 * for every other type.
 */
package com.framework.core.base;

import java.util.Date;

import net.sf.json.processors.DefaultValueProcessor;

public class DefaultNullValueProcessor implements DefaultValueProcessor {

	public Object getDefaultValue(Class type) {

		if (Number.class.isAssignableFrom(type)) {
			return null;
		}

		if (Date.class.isAssignableFrom(type)) {
			return null;
		}

		return "";
	}

}
