/*
 * Converts amounts to capital Chinese money text and to two-decimal strings, and adds page-count
 * helpers. convertToCh formats the amount through nf, splits it at the point, spells the integer
 * part with getChNum and appends the jiao and fen digits through getCh.
 */
package com.framework.components.mini;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtil {

	// DecimalFormat非线程安全，每个线程一个
	private static final ThreadLocal<DecimalFormat> nf = ThreadLocal.withInitial(() -> new DecimalFormat("#####0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)));

	public static String convertToCh(String source) {
		if (source.startsWith("-")) {
			return "负" + convertToCh(source.substring(1));
		}
		// nf rounds to two decimals with '.' as separator (Locale.ROOT), so parts[1] always has
		// two digits; "1005.3" becomes "1005.30" and yields 壹仟零伍元叁角.
		String[] parts = nf.get().format(new BigDecimal(source)).split("\\.");
		String yuan = getChNum(parts[0]);
		char jiao = parts[1].charAt(0);
		char fen = parts[1].charAt(1);
		StringBuffer sb = new StringBuffer(yuan.length() == 0 ? "零" : yuan).append("元");
		if (jiao == '0' && fen == '0') {
			return sb.append("整").toString();
		}
		if (jiao != '0') {
			sb.append(getCh(jiao)).append("角");
		} else if (yuan.length() > 0) {
			sb.append("零");
		}
		if (fen != '0') {
			sb.append(getCh(fen)).append("分");
		}
		return sb.toString();

	}

	public static String formatToMoney(String s) {
		return formatToMoney(Double.parseDouble(s));

	}

	public static String formatToMoney(double d) {
		return nf.get().format(d);

	}

	private static char getCh(char n) {
		// Maps '0' to '9' to the capital digits by their offset from '0'.
		return "零壹贰叁肆伍陆柒捌玖".charAt(n - '0');

	}

	private static String getChNum(String num) {
		// 整数部分：个拾佰仟为一节，节后加万、亿，中间的零只读一个
		StringBuffer sb = new StringBuffer();
		boolean zero = false;
		boolean section = false;
		for (int i = 0; i < num.length(); i++) {
			int p = num.length() - 1 - i;
			char c = num.charAt(i);
			if (c == '0') {
				// A zero marks a pending 零 only after some digit has been written, so leading
				// zeros add nothing and a run of zeros adds a single 零.
				zero = sb.length() > 0;
			} else {
				sb.append(zero ? "零" : "").append(getCh(c));
				if (p % 4 > 0) {
					sb.append("拾佰仟".charAt(p % 4 - 1));
				}
				zero = false;
				section = true;
			}
			if (p % 4 == 0) {
				// 亿 is written at p = 8 even when that four-digit group is all zero, as long as
				// higher digits exist; 1000000000000 gives 壹万亿.
				if (p > 0 && (section || p % 8 == 0 && sb.length() > 0)) {
					sb.append(p % 8 == 0 ? "亿" : "万");
				}
				section = false;
			}
		}
		return sb.toString();

	}

	public static String numberToCapitalChinese(Number num) {
		return convertToCh(nf.get().format(num));

	}

	public static void main(String[] args) {

		System.out.println(numberToCapitalChinese(1234.5) + " " + formatToMoney("1234.5"));
	}

	/**
	 * 获得实际的页数
	 * @param a
	 * @param b
	 * @return
	 */
	public static int celling(int a,int b){
		// Ceiling division: (10, 3) gives 4; b of zero throws ArithmeticException.
		return a % b == 0 ? a / b : a / b + 1;
	}
	
	/**
	 * 尾数页
	 * @param a
	 * @param b
	 * @return
	 */
	public static int mod(int a,int b){
		return a % b;
	}
}
