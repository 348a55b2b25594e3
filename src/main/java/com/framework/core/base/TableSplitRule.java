/*
 * Formats a date, or the current time when null, as a four-digit year followed by a two-digit
 * month in the default time zone.
 */
package com.framework.core.base;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TableSplitRule {

	public static class Rule {
		public static final String yyyyMM = "yyyyMM";
	}

	public static String yyyyMM() {
		return yyyyMM(null);
	}

	public static String yyyyMM(Date date) {
		if (date == null) {
			date = new Date();
		}

		return new SimpleDateFormat("yyyyMM").format(date);
	}
}
