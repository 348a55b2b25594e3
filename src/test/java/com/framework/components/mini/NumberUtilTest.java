/*
 * Checks Chinese capital amounts, money formatting and page arithmetic in NumberUtil. It also
 * loads a separate copy of the class while the default locale uses a decimal comma and checks the
 * results match.
 */
package com.framework.components.mini;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

import org.junit.Test;

public class NumberUtilTest {

	@Test
	public void capitalChinese() {
		assertEquals("壹仟贰佰叁拾肆元伍角", NumberUtil.numberToCapitalChinese(1234.5));
		// Each skipped group of digits becomes a single 零, as in 100010.05 with its zero 角.
		assertEquals("壹拾万零壹拾元零伍分", NumberUtil.numberToCapitalChinese(100010.05));
		assertEquals("壹亿零伍万元整", NumberUtil.numberToCapitalChinese(100050000));
		assertEquals("壹万亿零壹元整", NumberUtil.convertToCh("1000000000001"));
		assertEquals("零元捌分", NumberUtil.convertToCh("0.08"));
		assertEquals("负叁元整", NumberUtil.convertToCh("-3"));
	}

	@Test
	public void moneyAndPages() {
		assertEquals("1234.50", NumberUtil.formatToMoney("1234.5"));
		// celling rounds the quotient up: 25/10 gives 3 while 20/10 stays 2.
		assertEquals(3, NumberUtil.celling(25, 10));
		assertEquals(2, NumberUtil.celling(20, 10));
		assertEquals(5, NumberUtil.mod(25, 10));
	}

	@Test
	public void commaLocale() throws Exception {
		// 默认区域的小数点为逗号时加载的类
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		// The parent loader is null, so NumberUtil is loaded anew from its own code location, and
		// its static setup runs under the German default locale.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { NumberUtil.class.getProtectionDomain().getCodeSource().getLocation() }, null)) {
			Class<?> c = loader.loadClass(NumberUtil.class.getName());
			Method capital = c.getMethod("numberToCapitalChinese", Number.class);
			assertEquals("壹仟贰佰叁拾肆元伍角", capital.invoke(null, 1234.5));
			assertEquals("1234.50", c.getMethod("formatToMoney", String.class).invoke(null, "1234.5"));
		} finally {
			// The previous default locale is restored even when an assertion fails.
			Locale.setDefault(locale);
		}
	}
}
