/*
 * Pins the exact HTML strings that HtmlUtil builds for select options, radio buttons, checkboxes,
 * table rows and shortened text. Most calls take one shared list of code/name pairs. Each test
 * calls the static helpers directly and compares their output as literal text, so a change in
 * spacing, quote style or attribute order in HtmlUtil fails these tests.
 */
package com.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HtmlUtilTest {

	/**
	 * Each row is {code, name}; code "12" contains both "1" and "2", so a selection that matched
	 * by substring instead of whole value would mark extra options.
	 */
	private static final List<Object[]> LIST = Arrays.asList(new Object[] { "1", "北京" }, new Object[] { "2", "上海" },
			new Object[] { "12", "广州" });

	@Test
	public void selectOptionMarksTheSelectedValueOnly() {
		assertEquals("<option value='1'>北京</option><option value='2' selected>上海</option>"
				+ "<option value='12'>广州</option>", HtmlUtil.getSelectOption(LIST, "2"));
		// With both flags true, the expected output puts the code before each label ("1-北京") and
		// reads the value as a comma list, with a space after the comma allowed, so 1 and 12 are
		// selected but 2 is not.
		assertEquals("<option value='1' selected>1-北京</option><option value='2'>2-上海</option>"
				+ "<option value='12' selected>12-广州</option>", HtmlUtil.getSelectOption(LIST, "1, 12", true, true));
		// 单选时整个值是一个编码
		assertTrue(HtmlUtil.getSelectOption(LIST, "1,12").indexOf("selected") < 0);
	}

	@Test
	public void radioAndCheckboxFromLists() {
		String radio = HtmlUtil.getRadio("city", LIST, "", "2", 0);
		// Counts matches by splitting: one occurrence gives two pieces, so the length minus 1 is
		// 1; this holds only while the marker is not at the very end, because split drops trailing
		// empty strings.
		assertEquals(1, radio.split("checked = ").length - 1);
		// Two spaces come before "checked" in the expected markup.
		assertTrue(radio.contains("value=\"2\"  checked"));
		// 选中值含前面选项的值时，只选中相同的那个
		assertTrue(HtmlUtil.getRadio("city", LIST, "12").contains("value=\"12\"  checked"));
		String box = HtmlUtil.getCheckbox("city", LIST, 2, "1,12");
		// Both listed codes are checked and "1" does not also check "12" a second time: the count
		// is exactly 2.
		assertEquals(2, box.split(" checked").length - 1);
		assertTrue(box.contains("</label>&nbsp;<br>\n"));
		// A true value renders the option whose value is '1' as checked.
		assertTrue(HtmlUtil.getRadioBoolean("yes", true, null, null).contains("value='1' checked"));
	}

	@Test
	public void tableBuilders() {
		// Each comma-separated heading becomes its own th cell, and with 2 and true here every
		// cell carries colspan='2'.
		assertEquals("<tr><th colspan='2'>姓名</th><th colspan='2'>年龄</th></tr>", HtmlUtil.getRowHtml("姓名,年龄", 1, 2, true));
		assertEquals("<td rowspan='3'>a</td>", HtmlUtil.getTdHtml("a", 3));
		// An empty list produces exactly the same text as the no-result helper.
		assertEquals(HtmlUtil.getNoResultHtml(), HtmlUtil.getQueryResultHtml(Arrays.asList()));
		// Each element of the list becomes one td cell in a single row.
		assertEquals("<tr><td>1</td><td>2</td></tr>", HtmlUtil.getQueryResultHtml(Arrays.asList("1", "2")));
	}

	@Test
	public void textHelpers() {
		// "a<bcdef" has 7 characters, so it is cut to the first 3, "a<b", followed by "..."; the
		// full text goes into the title, and both copies are HTML-escaped.
		assertEquals("<span title='a&lt;bcdef'>a&lt;b...</span>", HtmlUtil.getShortStringWithHint("a<bcdef", 3));
		// Text of exactly the limit length comes back unchanged, with no span.
		assertEquals("abc", HtmlUtil.getShortStringWithHint("abc", 3));
		// The key after "$" is looked up among the semicolon-separated key=value pairs;
		// "empoinstName=张三丰" is not picked even though it comes first.
		assertEquals("张三", HtmlUtil.createTitle("empoinstName=张三丰;empoinstAbbr=张三;x=1", "$empoinstAbbr="));
		// When the text has no such key, it is returned as it is.
		assertEquals("原标题", HtmlUtil.createTitle("原标题", "$empoinstAbbr="));
		assertEquals("<input type='checkbox' disabled='disabled' checked />", HtmlUtil.getViewCheckBox("1"));
	}
}
