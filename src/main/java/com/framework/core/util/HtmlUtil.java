package com.framework.core.util;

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

public class HtmlUtil {

	static {
		ConvertUtils.register(new LongConverter(null), Long.class);
	}

	private static final Log log = LogFactory.getLog(HtmlUtil.class);

	private static Map DEFAULT_BOOLEAN_MEANINGS = new HashMap();

	static {
		DEFAULT_BOOLEAN_MEANINGS.put("0", "否");
		DEFAULT_BOOLEAN_MEANINGS.put("1", "是");
		ConvertUtils.register(new LongConverter(null), Long.class);
	}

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

	@SuppressWarnings("rawtypes")
	public static String getSelectOption(List<Object[]> keyValueList,
			String selectedIds) {

		return null;
	}

	@SuppressWarnings("rawtypes")
	public static String getSelectOption(List<Object[]> keyValueList,
			String selectedIds, boolean isMulti) {

		return null;
	}

	@SuppressWarnings({})
	public static String getSelectOption(String codeType, String selectedId,
			String whereStr) {

		return null;
	}

	@SuppressWarnings({})
	public static String getSelectOption(String codeType, String selectedId,
			String whereStr, boolean isMulti) {

		return null;
	}

	@SuppressWarnings("rawtypes")
	public static List getCodeListData(String codeType, String whereStr) {

		return null;
	}

	@SuppressWarnings("rawtypes")
	public static String getSelectOption(List<Object[]> keyValueList,
			String selectedIds, boolean isMulti, boolean withId) {

		return null;
	}

	public static String getCheckbox(String checkboxName, List keyValueList,
			int number, String selectedIds) {

		return null;
	}

	public static String getCheckbox(String checkboxName, String codeType,
			int number, String selectedIds, String whereStr) {
		return null;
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

			if (isRequired) {
				strHtml.append(" required='true' emptyMessage='")
						.append(escapeHtml(message)).append("'");
				isRequired = false;
			}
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
			if (number > 0 && (i % number) == 0 && iter.hasNext()) {
				strHtml.append("<br>\n");
			}
		}

		return strHtml.toString();
	}

	public static String getViewCheckBox(String value_) {

		return null;
	}

	@SuppressWarnings("rawtypes")
	public static String getViewCheckBox(List list) {

		return null;
	}

	public static String getRadio(String radioName, List keyValueList,
			String selectId, String initialValue, int test) {

		return null;
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId) {

		return null;
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId, String func) {

		return null;
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId, String func, boolean isRequired, String message) {

		return getRadio(radioName, keyValueList, selectId, func, null,
				isRequired, message, 0, false);
	}

	@SuppressWarnings({ "rawtypes" })
	public static String getRadio(String radioName, List keyValueList,
			String selectId, String function, String funParam) {

		return null;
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
				if (CommonUtil.isEmpty(funParam)) {
					strHtml.append(event).append("=\"").append(func)
							.append("\"");
				} else {
					strHtml.append(event).append("=\"").append(func)
							.append("(" + funParam + ")\"");
				}

			}
			if (selectId != null && selectId.indexOf(id) > -1
					&& !hasSetSelectedRadio) {
				strHtml.append(" checked = \"checked\" ");
				hasSetSelectedRadio = true;
			}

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

		return null;

	}

	/**
	 * yes or no or other Boolean Meanings
	 * 
	 * @param meanings
	 */
	public static String getRadioBoolean(String radioName, String function,
			Map meanings) {

		return null;

	}

	public static String getRadioBoolean(String radioName, String function,
			Map meanings, boolean isRequired, String message) {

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

		return null;

	}

	/**
	 * yes or no or any other Boolean Meanings
	 * 
	 */
	public static String getRadioBoolean(String radioName, Long selectedL,
			String function, Map meanings) {
		return null;
		
	}
	
	/**
	 * yes or no or any other Boolean Meanings
	 * 
	 */
	public static String getRadioBoolean(String radioName, Long selectedL,
			String function, Map meanings, boolean isRequired, String message) {

		Boolean selected = null;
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

		if (meanings == null)
			meanings = DEFAULT_BOOLEAN_MEANINGS;

		StringBuffer strHtml = new StringBuffer(100);

		for (char id = '0'; id <= '1'; id++) {

			// 單選按鈕的名稱
			String text = (String) meanings.get(String.valueOf(id));
			String uid = (String) new UUIDHexGenerator().generate(null, null);

			strHtml.append("<input type='radio'").append(" name='")
					.append(escapeHtml(radioName)).append("'").append(" id='").append(id)
					.append(uid).append("'").append(" value='").append(id)
					.append("'");
			if (CommonUtil.isNotEmpty(function)) {
				String event = "onclick";
				strHtml.append(" ").append(event).append("='").append(function)
						.append("'");
			}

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

	public static String dealSpecialChar(String value) {

		return null;
	}

	// 用来创建
	@SuppressWarnings("rawtypes")
	public void createManyVo(HttpServletRequest request, Class clazz,
			String paramName4getCount) throws InstantiationException,
			IllegalAccessException {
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
		return null;
	}

	/**
	 * 取出一个子字符串(将超长的字符串截短并加一提示)
	 * 
	 * @param content
	 * @param length
	 * @return
	 */
	public static String getShortStringWithHint(String content, int length) {
		return null;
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
		return null;

	}

	/**
	 * 得到查询结果HTML语句
	 * 
	 * @param row
	 * @return String
	 */
	public static String getQueryResultHtml(List row) {
		return null;
	}

	/**
	 * 得到没有查询结果的HTML语句
	 * 
	 * @return String
	 */
	public static String getNoResultHtml() {
		return null;
	}

	/**
	 * 得到定制表格的标题的HTML语句
	 * 
	 * @param titles
	 * @return String
	 */
	public static String getQueryTitle(String titles) {
		return null;
	}

	public static String getTdHtml(String columns) {
		return null;
	}

	public static String getTdHtml(String columns, int rowspan) {
		return null;
	}

	public static String getTdHtml(String columns, int rowspan, int colspan) {
		return null;
	}

	public static String getTdHtml(List columns) {
		return null;
	}

	public static String getTdHtml(List columns, int rowspan) {
		return null;
	}

	public static String getTdHtml(List columns, int rowspan, int colspan) {
		return null;
	}

	public static String getThHtml(String columns) {
		return null;
	}

	/**
	 * 得到定制表格的标题的HTML语句
	 * 
	 * @param columns
	 * @param rowspan
	 * @return String
	 */
	public static String getThHtml(String columns, int rowspan) {

		return null;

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

		return null;

	}

	/**
	 * 得到表格的有标题的一行HTML语句
	 * 
	 * @param columns
	 * @return String
	 */
	public static String getRowHtml(String columns, int rowspan, int colspan,
			boolean isTitle) {
		return null;
	}

	public static String getRowHtml(List columns, int rowspan, int colspan,
			boolean isTitle) {

		return null;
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

		return null;
	}

	/**
	 * 用于转换ajax返回的操作类型为GUID
	 */
	public static String getUid() {
		return null;
	}

}
