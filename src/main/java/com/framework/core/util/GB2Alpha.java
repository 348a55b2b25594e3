/*
 * Maps each character to an initial letter by encoding it as GB2312, joining the two bytes into
 * one value and finding which range between consecutive TABLE entries holds it.
 */
package com.framework.core.util;

/**
 * 汉字转拼音首字母（按GB2312区位码范围）
 */
public class GB2Alpha {

	// 各字母对应汉字区位码的起点（GB2312一级汉字按拼音排序）
	private static final int[] TABLE = { 0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
			0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
			0xD4D1, 0xD7FA };
	private static final char[] ALPHA = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
			'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	/**
	 * 取字符串中每个汉字的拼音首字母，其它字符原样保留
	 */
	public String String2Alpha(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			sb.append(char2Alpha(c));
		}
		return sb.toString();
	}

	private char char2Alpha(char c) {
		// ASCII characters are kept as they are.
		if (c < 0x80) {
			return c;
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (java.io.UnsupportedEncodingException e) {
			return c;
		}
		// Characters GB2312 cannot encode come back as a single replacement byte, so they are kept
		// unchanged here, as is any other one-byte result.
		if (bytes.length < 2) {
			return c;
		}
		// Joins the two bytes high byte first into one unsigned value.
		int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
		// TABLE has one more entry than ALPHA, so TABLE[i + 1] stays in range; a value equal to
		// TABLE[0] yields 'a', and one at or above the last TABLE entry matches nothing and the
		// character is returned unchanged.
		for (int i = ALPHA.length - 1; i >= 0; i--) {
			if (code >= TABLE[i] && code < TABLE[i + 1]) {
				return ALPHA[i];
			}
		}
		return c;
	}
}
