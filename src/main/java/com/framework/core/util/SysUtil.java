/*
 * Escapes the five HTML-special characters in a string, one character at a time.
 */
package com.framework.core.util;

/**
 * 系统工具类
 */
public class SysUtil {

	/**
	 * HTML特殊字符转义
	 */
	public static String stringHtmlEncode(String str) {
		// A null input returns null, and an empty string returns empty.
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (char c : str.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
