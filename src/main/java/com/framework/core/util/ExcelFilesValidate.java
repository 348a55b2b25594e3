package com.framework.core.util;

/**
 * Excel导入的列校验
 */
public class ExcelFilesValidate {
}
