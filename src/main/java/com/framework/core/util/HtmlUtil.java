/*
 * Builds HTML fragments as strings for server-rendered pages: option lists, checkbox and radio
 * groups, a yes/no radio pair, paging links, table rows and cells, and shortened text with a hover
 * hint. Choice data is a list of two-element Object arrays, value at index 0 and label at index 1,
 * built by the caller or by getCodeListData from CodeHelper child codes. Most overloads only fill
 * in defaults and forward to one full builder per control. In the choice builders, names, values
 * and labels pass through escapeHtml, and every checkbox or radio gets a fresh UUIDHexGenerator
 * hex id so that its label's for attribute points at that one input.
 */
package com.framework.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.id.UUIDHexGenerator;

import com.framework.components.mini.NumberUtil;
import com.framework.core.generalcode.CodeHelper;
import com.framework.core.generalcode.vo.CodeVO;

public class HtmlUtil {

	static {
		// Registers a Long converter with a null default, so BeanUtils conversions to Long that
		// cannot parse their input yield null instead of throwing.
		ConvertUtils.register(new LongConverter(null), Long.class);
	}

	private static final Log log = LogFactory.getLog(HtmlUtil.class);

	/**
	 * Labels that getRadioBoolean uses when the caller passes no map; the keys are the strings "0"
	 * and "1", matching the radio values it writes.
	 */
	private static Map DEFAULT_BOOLEAN_MEANINGS = new HashMap();

	static {
		DEFAULT_BOOLEAN_MEANINGS.put("0", "否");
		DEFAULT_BOOLEAN_MEANINGS.put("1", "是");
		ConvertUtils.register(new LongConverter(null), Long.class);
	}

	/**
	 * Replaces the five characters that matter in element text and in attributes quoted with
	 * either ' or " by entities; for example a<b&'c' becomes a&lt;b&amp;&#39;c&#39;. Null returns
	 * null, and a null appended to a StringBuffer by a caller shows up as the text null.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Single selection and labels without the value prefix.
	 */
	@SuppressWarnings("rawtypes")
	public static String getSelectOption(List<Object[]> keyValueList,
			String selectedIds) {

		return getSelectOption(keyValueList, selectedIds, false);
	}

	@SuppressWarnings("rawtypes")
	public static String getSelectOption(List<Object[]> keyValueList,
			String selectedIds, boolean isMulti) {

		return getSelectOption(keyValueList, selectedIds, isMulti, false);
	}

	@SuppressWarnings({})
	public static String getSelectOption(String codeType, String selectedId,
			String whereStr) {

		return getSelectOption(codeType, selectedId, whereStr, false);
	}

	/**
	 * Reads the choices of codeType through getCodeListData and builds the options from them.
	 */
	@SuppressWarnings({})
	public static String getSelectOption(String codeType, String selectedId,
			String whereStr, boolean isMulti) {

		return getSelectOption(getCodeListData(codeType, whereStr), selectedId, isMulti);
	}

	/**
	 * Turns the child codes of codeType, filtered by whereStr as CodeHelper applies it, into
	 * {codeValue, name} pairs in the order CodeHelper returns them, which is the shape every
	 * list-based builder here expects.
	 */
	@SuppressWarnings("rawtypes")
	public static List getCodeListData(String codeType, String whereStr) {

		List list = new ArrayList();
		for (Object code : CodeHelper.getChildCode(null, codeType, whereStr)) {
			list.add(new Object[] { ((CodeVO) code).getCodeValue(), ((CodeVO) code).getName() });
		}
		return list;
	}

	/**
	 * Writes one option per pair. With isMulti, selectedIds is split on commas and each part
	 * trimmed, so "1, 3" selects values 1 and 3; without it the whole string, trimmed, is one
	 * value, and null selects nothing. With withId the label becomes value-text, so value 01 with
	 * text North shows as 01-North.
	 */
	@SuppressWarnings("rawtypes")
	public static String getSelectOption(List<Object[]> keyValueList,
			String selectedIds, boolean isMulti, boolean withId) {

		StringBuffer strHtml = new StringBuffer(100);
		Set<String> selectSet = new HashSet<String>();
		for (String sel : selectedIds == null ? new String[0] : isMulti ? selectedIds.split(",") : new String[] { selectedIds }) {
			selectSet.add(sel.trim());
		}
		for (Object[] result : keyValueList) {
			// A pair with a null element throws NullPointerException here.
			String id = result[0].toString();
			String text = result[1].toString();
			strHtml.append("<option value='").append(escapeHtml(id)).append("'");
			// The lookup uses the value exactly as given while the selected entries were trimmed,
			// so a value with surrounding spaces is never marked selected.
			if (selectSet.contains(id)) {
				strHtml.append(" selected");
			}
			strHtml.append(">").append(escapeHtml(withId ? id + "-" + text : text)).append("</option>");
		}
		return strHtml.toString();
	}

	/**
	 * No click handler, not required and not disabled.
	 */
	public static String getCheckbox(String checkboxName, List keyValueList,
			int number, String selectedIds) {

		return getCheckbox(checkboxName, keyValueList, number, selectedIds, null, false, null);
	}

	/**
	 * Builds the boxes from the child codes of codeType, filtered by whereStr.
	 */
	public static String getCheckbox(String checkboxName, String codeType,
			int number, String selectedIds, String whereStr) {
		return getCheckbox(checkboxName, getCodeListData(codeType, whereStr), number, selectedIds);
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getCheckbox(String checkboxName, List keyValueList,
			int number, String selectedIds, String function,
			boolean isRequired, String message) {

		return getCheckbox(checkboxName, keyValueList, number, selectedIds,
				function, isRequired, message, false);
	}

	/**
	 * 生成多选按钮
	 * 
	 * @param checkboxName
	 * @param keyValueList
	 * @param number
	 * @param selectedIds
	 * @param function
	 * @param isRequired
	 * @param message
	 * @param disabled
	 *            true：不允许使用，false：允许使用
	 * @return
	 */
	@SuppressWarnings({ "rawtypes" })
	public static String getCheckbox(String checkboxName, List keyValueList,
			int number, String selectedIds, String function,
			boolean isRequired, String message, boolean disabled) {

		StringBuffer strHtml = new StringBuffer(100);

		int i = 0;

		// Null turns into an empty string, whose split yields one empty piece that the isNotEmpty
		// test below drops, so no box is checked.
		if (selectedIds == null) {
			selectedIds = "";
		}
		String[] strArray = selectedIds.split(",");

		Set<String> selectSet = new HashSet<String>();

		for (String sel : strArray) {
			if (StringUtils.isNotEmpty(sel)) {
				selectSet.add(sel.trim());
			}
		}

		for (Iterator iter = keyValueList.iterator(); iter.hasNext();) {
			Object[] result = (Object[]) iter.next();
			String id = result[0].toString();
			String text = result[1].toString();

			// The fresh hex id appended to the value keeps element ids distinct when the same
			// value appears in several groups on one page, so each label targets its own box.
			String uid = (String) new UUIDHexGenerator().generate(null, null);

			strHtml.append("<input type='checkbox'")
					.append(" name='")
					.append(escapeHtml(checkboxName))
					.append("' id='")
					.append(escapeHtml(id))
					.append(uid)
					.append("' value='")
					.append(escapeHtml(id))
					.append("'");
			if (selectSet.contains(id)) {
				strHtml.append(" checked");
			}

			// The flag is cleared after its first use, so only the first box in the group carries
			// required and emptyMessage.
			if (isRequired) {
				strHtml.append(" required='true' emptyMessage='")
						.append(escapeHtml(message)).append("'");
				isRequired = false;
			}
			// The handler is written as given inside single quotes, so it cannot itself contain a
			// single quote.
			if (!CommonUtil.isEmpty(function)) {
				strHtml.append(" onclick='").append(function).append("'");
			}
			if (disabled) {
				strHtml.append(" disabled=\"disabled\"");
			}

			strHtml.append(" />");
			strHtml.append("<label for='").append(escapeHtml(id)).append(uid).append("'>")
					.append(escapeHtml(text)).append("</label>&nbsp;");

			// 控制換行
			i++;
			// With number 3 and 7 items a break follows items 3 and 6 but not 7, because hasNext()
			// suppresses a break after the last item; number 0 or less never breaks.
			if (number > 0 && (i % number) == 0 && iter.hasNext()) {
				strHtml.append("<br>\n");
			}
		}

		return strHtml.toString();
	}

	public static String getViewCheckBox(String value_) {

		// Read-only box, checked only when the value is exactly the string "1".
		return "<input type='checkbox' disabled='disabled'" + ("1".equals(value_) ? " checked" : "") + " />";
	}

	@SuppressWarnings("rawtypes")
	public static String getViewCheckBox(List list) {

		StringBuffer strHtml = new StringBuffer(100);
		for (Object value : list) {
			// One disabled box per element in list order, each element passed through
			// CommonUtil.killNull first.
			strHtml.append(getViewCheckBox(CommonUtil.killNull(value)));
		}
		return strHtml.toString();
	}

	public static String getRadio(String radioName, List keyValueList,
			String selectId, String initialValue, int number) {

		// Falls back to initialValue when selectId is empty by CommonUtil.isEmpty, then forwards
		// with no handler, not required and not disabled.
		return getRadio(radioName, keyValueList, CommonUtil.isEmpty(selectId) ? initialValue : selectId, null, null, false, null, number);
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId) {

		return getRadio(radioName, keyValueList, selectId, null);
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId, String func) {

		return getRadio(radioName, keyValueList, selectId, func, false, null);
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId, String func, boolean isRequired, String message) {

		return getRadio(radioName, keyValueList, selectId, func, null,
				isRequired, message, 0, false);
	}

	/**
	 * The handler is called with funParam as its argument text, without required marking or line
	 * breaks.
	 */
	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId, String function, String funParam) {

		return getRadio(radioName, keyValueList, selectId, function, funParam, false, null, 0);
	}

	public static String getRadio(String radioName, List keyValueList,
			String selectId, String func, String funParam,
			boolean isRequired, String message, int number) {

		return getRadio(radioName, keyValueList, selectId, func, funParam,
				isRequired, message, number, false);
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId, String func, String funParam,
			boolean isRequired, String message, int number, boolean disabled) {

		StringBuffer strHtml = new StringBuffer(100);

		int i = 0;

		boolean hasSetSelectedRadio = false;

		for (Iterator it = keyValueList.iterator(); it.hasNext();) {
			Object[] result = (Object[]) it.next();
			String id = result[0].toString();
			// Unlike the checkbox builder, the label text is trimmed here.
			String text = result[1].toString().trim();

			String uid = (String) new UUIDHexGenerator().generate(null, null);

			strHtml.append("<input type=\"radio\"")
					.append(" name=\"")
					.append(escapeHtml(radioName))
					.append("\" id=\"")
					.append(escapeHtml(id))
					.append(uid)
					.append("\" value=\"")
					.append(escapeHtml(id)).append("\" ");
			if (!CommonUtil.isEmpty(func)) {
				String event = "onclick";
				// With funParam the attribute becomes func(funParam), so func pick and funParam
				// this.value give onclick="pick(this.value)"; without it func is written as given.
				if (CommonUtil.isEmpty(funParam)) {
					strHtml.append(event).append("=\"").append(func)
							.append("\"");
				} else {
					strHtml.append(event).append("=\"").append(func)
							.append("(" + funParam + ")\"");
				}

			}
			// Exact string match; the guard keeps only the first matching radio checked when the
			// list holds the same value twice.
			if (selectId != null && selectId.equals(id)
					&& !hasSetSelectedRadio) {
				strHtml.append(" checked = \"checked\" ");
				hasSetSelectedRadio = true;
			}

			// As with checkboxes, only the first radio gets required and emptyMessage.
			if (isRequired) {
				strHtml.append(" required=\"true\" emptyMessage=\"")
						.append(escapeHtml(message)).append("\"");
				isRequired = false;
			}

			if (disabled) {
				strHtml.append(" disabled=\"disabled\" ");
			}

			// 單選之間不換行
			strHtml.append("/>");
			strHtml.append(" <label for=\"").append(escapeHtml(id)).append(uid)
					.append("\">").append(escapeHtml(text)).append("</label>");

			// 控制換行
			i++;
			// Same break rule as the checkbox builder: every number items, never after the last
			// one.
			if (number > 0 && (i % number) == 0 && it.hasNext()) {
				strHtml.append("<br>\n");
			}
		}
		return strHtml.toString();

	}

	/**
	 * get the default string "否" or "是"
	 * 
	 * @param key
	 * @return "否" or "是"
	 */
	public static String getDefaultBooleanStringValue(String key) {

		// Returns null for any key other than "0" and "1".
		return (String) DEFAULT_BOOLEAN_MEANINGS.get(key);

	}

	/**
	 * yes or no or other Boolean Meanings
	 * 
	 * @param meanings
	 */
	public static String getRadioBoolean(String radioName, String function,
			Map meanings) {

		return getRadioBoolean(radioName, function, meanings, false, null);

	}

	public static String getRadioBoolean(String radioName, String function,
			Map meanings, boolean isRequired, String message) {

		// The cast picks the Boolean overload; a bare null would match both the Boolean and the
		// Long overload and not compile.
		return getRadioBoolean(radioName, (Boolean) null, function, meanings,
				isRequired, message);
	}

	/**
	 * yes or no or any other Boolean Meanings
	 * 
	 * @param meanings
	 *            Map is 0 means false, 1 means true
	 */
	public static String getRadioBoolean(String radioName, boolean selected,
			String function, Map meanings) {

		// Autoboxed, so one of the two radios is always checked.
		return getRadioBoolean(radioName, Boolean.valueOf(selected), function, meanings, false, null);

	}

	/**
	 * yes or no or any other Boolean Meanings
	 * 
	 */
	public static String getRadioBoolean(String radioName, Long selectedL,
			String function, Map meanings) {
		return getRadioBoolean(radioName, selectedL, function, meanings, false, null);
		
	}
	
	/**
	 * yes or no or any other Boolean Meanings
	 * 
	 */
	public static String getRadioBoolean(String radioName, Long selectedL,
			String function, Map meanings, boolean isRequired, String message) {

		Boolean selected = null;
		// 1 maps to true and 0 to false; null or any other value leaves both radios unchecked.
		// intValue truncates, so 4294967297L also counts as 1.
		if (selectedL != null && selectedL.intValue() == 1)
			selected = Boolean.TRUE;
		else if (selectedL != null && selectedL.intValue() == 0)
			selected = Boolean.FALSE;
		return getRadioBoolean(radioName, selected, function, meanings,
				isRequired, message);

	}

	/**
	 * yes or no or other Boolean Meanings
	 * 
	 * @param meanings
	 */
	public static String getRadioBoolean(String radioName, Boolean selected,
			String function, Map meanings, boolean isRequired, String message) {

		// A supplied map lacking key "0" or "1" yields a null label, written as the text null.
		if (meanings == null)
			meanings = DEFAULT_BOOLEAN_MEANINGS;

		StringBuffer strHtml = new StringBuffer(100);

		// Always exactly two radios, value 0 first, then value 1.
		for (char id = '0'; id <= '1'; id++) {

			// 單選按鈕的名稱
			String text = (String) meanings.get(String.valueOf(id));
			String uid = (String) new UUIDHexGenerator().generate(null, null);

			// The id part is the raw character because it is only ever 0 or 1.
			strHtml.append("<input type='radio'").append(" name='")
					.append(escapeHtml(radioName)).append("'").append(" id='").append(id)
					.append(uid).append("'").append(" value='").append(id)
					.append("'");
			if (CommonUtil.isNotEmpty(function)) {
				String event = "onclick";
				strHtml.append(" ").append(event).append("='").append(function)
						.append("'");
			}

			// Null leaves both radios unchecked so the user must choose.
			if (selected != null) {
				if ((selected.booleanValue() == false && id == '0')
						|| (selected.booleanValue() == true && id == '1')) {
					strHtml.append(" checked = checked");
				}
			}

			if (isRequired) {
				strHtml.append(" required='true' emptyMessage='")
						.append(escapeHtml(message)).append("'");

				isRequired = false;
			}

			// 單選之間不換行
			strHtml.append("/>");
			strHtml.append(" <label for='").append(id).append(uid)
					.append("'>").append(escapeHtml(text)).append("</label>&nbsp;");

		}

		return strHtml.toString();

	}

	/**
	 * Public entry to the same escaping used by the builders here.
	 */
	public static String dealSpecialChar(String value) {

		return escapeHtml(value);
	}

	// 用来创建
	@SuppressWarnings("rawtypes")
	public void createManyVo(HttpServletRequest request, Class clazz,
			String paramName4getCount) throws InstantiationException,
			IllegalAccessException {
		// The count is 1 when no parameter name is given; otherwise it is the number of values of
		// that parameter, 1 if only getParameter finds it, and 0 if it is absent.
		int arrayLen = 0;
		if (paramName4getCount == null || paramName4getCount.length() == 0) {
			arrayLen = 1;
		} else {
			if (request.getParameterValues(paramName4getCount) != null) {
				arrayLen = request.getParameterValues(paramName4getCount).length;
			} else if (request.getParameter(paramName4getCount) != null) {
				arrayLen = 1;
			}
		}

		Object[] vOs = new Object[arrayLen];

		for (int i = 0; i < arrayLen; i++) {

			// Needs an accessible no-argument constructor, or newInstance throws
			// InstantiationException or IllegalAccessException.
			vOs[i] = clazz.newInstance();
		}

	}

	/**
	 * @param jsFunc
	 *            要執行的js
	 * @param alt
	 *            按鈕説明文字
	 * @param imgSrc
	 *            圖片路勁
	 * @return StringBuffer
	 */
	public static StringBuffer genImgButton(String jsFunc, String alt,
			String imgSrc) {
		// alt is escaped and used for both alt and title; imgSrc goes in as given inside single
		// quotes and jsFunc inside double quotes.
		return new StringBuffer("<img src='").append(imgSrc).append("' alt='").append(escapeHtml(alt)).append("' title='").append(escapeHtml(alt)).append("' style='cursor:pointer' onclick=\"").append(jsFunc).append("\" />");
	}

	/**
	 * 取出一个子字符串(将超长的字符串截短并加一提示)
	 * 
	 * @param content
	 * @param length
	 * @return
	 */
	public static String getShortStringWithHint(String content, int length) {
		// Content of "abcdefgh" with length 5 gives <span title='abcdefgh'>abcde...</span>, while
		// content of at most length characters, or null, comes back only escaped.
		return content == null || content.length() <= length ? escapeHtml(content) : "<span title='" + escapeHtml(content) + "'>" + escapeHtml(content.substring(0, length)) + "...</span>";
	}

	/**
	 * 得到翻页HTML语句
	 * 
	 * @param page
	 * @param formId
	 * @param resultId
	 * @return String
	 */
	public static String getTurnPageHtml(IPage page, String formId,
			String resultId) {
		int current = page.getPage();
		// The page count comes from NumberUtil.celling of the total rows, cast to int, and the
		// page size.
		int pages = NumberUtil.celling((int) page.getTotalNum(), page.getCount());
		StringBuffer strHtml = new StringBuffer("共").append(page.getTotalNum()).append("条 第").append(current).append("/").append(pages).append("页 ");
		// First and previous are live only after page 1; next and last follow page.isHasNext()
		// rather than comparing current with pages.
		strHtml.append(getTurnPageLink(current > 1, formId, resultId, 1, "首页"));
		strHtml.append(getTurnPageLink(current > 1, formId, resultId, current - 1, "上一页"));
		strHtml.append(getTurnPageLink(page.isHasNext(), formId, resultId, current + 1, "下一页"));
		strHtml.append(getTurnPageLink(page.isHasNext(), formId, resultId, pages, "末页"));
		return strHtml.toString();

	}

	/**
	 * 得到查询结果HTML语句
	 * 
	 * @param row
	 * @return String
	 */
	public static String getQueryResultHtml(List row) {
		// Null or empty gives the no-result row; otherwise one td row with a cell per element.
		return row == null || row.isEmpty() ? getNoResultHtml() : getRowHtml(row, 1, 1, false);
	}

	/**
	 * 得到没有查询结果的HTML语句
	 * 
	 * @return String
	 */
	public static String getNoResultHtml() {
		return "<tr><td>没有查询结果</td></tr>";
	}

	/**
	 * 得到定制表格的标题的HTML语句
	 * 
	 * @param titles
	 * @return String
	 */
	public static String getQueryTitle(String titles) {
		// Comma-separated header names become one th row.
		return getRowHtml(titles, 1, 1, true);
	}

	public static String getTdHtml(String columns) {
		return getTdHtml(columns, 1);
	}

	public static String getTdHtml(String columns, int rowspan) {
		return getTdHtml(columns, rowspan, 1);
	}

	public static String getTdHtml(String columns, int rowspan, int colspan) {
		// Split on commas without trimming, so "a, b" gives cells a and " b", and String.split
		// drops trailing empty pieces, so "a,b," gives two cells.
		return getTdHtml(Arrays.asList(columns.split(",")), rowspan, colspan);
	}

	public static String getTdHtml(List columns) {
		return getTdHtml(columns, 1);
	}

	public static String getTdHtml(List columns, int rowspan) {
		return getTdHtml(columns, rowspan, 1);
	}

	public static String getTdHtml(List columns, int rowspan, int colspan) {
		return getCellsHtml("td", columns, rowspan, colspan);
	}

	public static String getThHtml(String columns) {
		return getThHtml(columns, 1);
	}

	/**
	 * 得到定制表格的标题的HTML语句
	 * 
	 * @param columns
	 * @param rowspan
	 * @return String
	 */
	public static String getThHtml(String columns, int rowspan) {

		return getThHtml(columns, rowspan, 1);

	}

	/**
	 * 得到定制表格的标题的HTML语句
	 * 
	 * @param columns
	 * @param rowspan
	 * @param colspan
	 * @return String
	 */
	public static String getThHtml(String columns, int rowspan, int colspan) {

		return getCellsHtml("th", Arrays.asList(columns.split(",")), rowspan, colspan);

	}

	/**
	 * 得到表格的有标题的一行HTML语句
	 * 
	 * @param columns
	 * @return String
	 */
	public static String getRowHtml(String columns, int rowspan, int colspan,
			boolean isTitle) {
		return getRowHtml(Arrays.asList(columns.split(",")), rowspan, colspan, isTitle);
	}

	public static String getRowHtml(List columns, int rowspan, int colspan,
			boolean isTitle) {

		return "<tr>" + getCellsHtml(isTitle ? "th" : "td", columns, rowspan, colspan) + "</tr>";
	}

	/**
	 * 得到标题 (改变标题中textarea,大白文本框等文字的大小)
	 * 
	 * @param title
	 *            原标题
	 * @param titleEx
	 *            指定的format,例如$empoinstAbbr= 将只拿字符中的属性的值作为title
	 * @return 返回新的标题
	 */
	public static String createTitle(String title, String titleEx) {

		// With titleEx "$abbr=" the key is abbr, so title "name=Full;abbr=FN;x=1" gives FN; text
		// after abbr= runs to the next semicolon or to the end. A title without key= comes back
		// unchanged.
		String key = StringUtils.substringBetween(titleEx, "$", "=");
		if (key == null || title == null || title.indexOf(key + "=") < 0) {
			return title;
		}
		return StringUtils.substringBefore(StringUtils.substringAfter(title, key + "="), ";");
	}

	/**
	 * 用于转换ajax返回的操作类型为GUID
	 */
	public static String getUid() {
		// A fresh hex id from Hibernate's UUID generator on every call.
		return (String) new UUIDHexGenerator().generate(null, null);
	}

	/**
	 * 翻页链接：可翻时调用页面的 turnPage(formId, resultId, pageNo)
	 */
	private static String getTurnPageLink(boolean enabled, String formId,
			String resultId, int pageNo, String text) {
		// Disabled links are plain spans; formId and resultId go into single-quoted script
		// strings, and text is not escaped.
		if (!enabled) {
			return "<span>" + text + "</span> ";
		}
		return "<a href=\"javascript:turnPage('" + formId + "','" + resultId
				+ "'," + pageNo + ")\">" + text + "</a> ";
	}

	/**
	 * 每列一个单元格（th或td），rowspan、colspan大于1时写出
	 */
	@SuppressWarnings("rawtypes")
	private static String getCellsHtml(String tag, List columns, int rowspan,
			int colspan) {
		// Spans are written only when above 1, so 0 or negative values give plain cells; with tag
		// td, cells a and b and rowspan 2 the result is <td rowspan='2'>a</td><td
		// rowspan='2'>b</td>. Cell content goes through CommonUtil.killNull and is not escaped.
		StringBuffer strHtml = new StringBuffer(100);
		for (Object column : columns) {
			strHtml.append("<").append(tag);
			if (rowspan > 1) {
				strHtml.append(" rowspan='").append(rowspan).append("'");
			}
			if (colspan > 1) {
				strHtml.append(" colspan='").append(colspan).append("'");
			}
			strHtml.append(">").append(CommonUtil.killNull(column)).append("</").append(tag).append(">");
		}
		return strHtml.toString();
	}

}
