package com.framework.components.mini;

import java.text.DecimalFormat;

public class NumberUtil {

	private static final DecimalFormat nf = new DecimalFormat("#####0.00");

	public static String convertToCh(String source) {
		return null;

	}

	public static String formatToMoney(String s) {
		return null;

	}

	public static String formatToMoney(double d) {
		return null;

	}

	private static char getCh(char n) {
		return 'E';

	}

	private static String getChNum(String num) {
		return null;

	}

	public static String numberToCapitalChinese(Number num) {
		return null;

	}

	public static void main(String[] args) {

	}

	/**
	 * 获得实际的页数
	 * @param a
	 * @param b
	 * @return
	 */
	public static int celling(int a,int b){
		return 0;
	}
	
	/**
	 * 尾数页
	 * @param a
	 * @param b
	 * @return
	 */
	public static int mod(int a,int b){
		return 0;
	}
}
