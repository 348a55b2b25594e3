package com.framework.core.base;

import java.util.Date;

import net.sf.json.processors.DefaultValueProcessor;

public class DefaultNullValueProcessor implements DefaultValueProcessor {

	public Object getDefaultValue(Class arg0) {

		if (Number.class.isAssignableFrom(arg0)) {
			return null;
		}

		if (Date.class.isAssignableFrom(arg0)) {
			return null;
		}

		return "";
	}

}
