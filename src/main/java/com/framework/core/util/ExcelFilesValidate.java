/*
 * Checks one Excel column's cells against a required flag and an optional pattern, throwing
 * BusinessException with row number and column title on failure.
 */
package com.framework.core.util;

import com.framework.core.exception.BusinessException;

import org.apache.commons.lang.StringUtils;

/**
 * Excel导入的列校验
 */
public class ExcelFilesValidate {

	// 列名，用于提示
	private String title;

	// 是否必填
	private boolean required;

	// 非空时须匹配的格式（正则），为空不校验
	private String regex;

	public ExcelFilesValidate(String title, boolean required, String regex) {
		this.title = title;
		this.required = required;
		this.regex = regex;
	}

	/**
	 * 校验一个单元格
	 *
	 * @param rowNum 行号（从1计）
	 * @param value 单元格内容
	 */
	public void validate(int rowNum, String value) {
		// Blank includes whitespace-only text, so "  " fails a required column and is never
		// checked against the pattern.
		if (StringUtils.isBlank(value)) {
			if (required) {
				throw new BusinessException("第" + rowNum + "行[" + title + "]不能为空");
			}
		} else if (regex != null && !value.matches(regex)) {
			throw new BusinessException("第" + rowNum + "行[" + title + "]格式不正确:" + value);
		}
	}
}
