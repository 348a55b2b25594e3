package com.framework.components.mini;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelSheet {
	private static String lock = "lock";
	private static Log log = LogFactory.getLog(ExcelSheet.class);
	// 模板位置定义
	private static String TEMPLETE_DIR = ExcelSheet.class.getResource(
			"/com/components/crmoss/printer/excelTemplates/").getPath();

	private File inFile;
	// var,value,这里记录的var为需要替换的字串
	private Map varValueMap = new HashMap();
	private HSSFSheet sheet;

	private HSSFWorkbook workbook;

	public ExcelSheet() {
	}


	/**
	 * 构造当前页，对应文件中的表单号从0计.(从POI数据实例化时)
	 *
	 * @param in
	 * @throws Exception
	 */
	public ExcelSheet(File in) throws Exception {
	}

	/**
	 * 构造当前页，对应文件中的表单号从0计.(从POI数据实例化时)
	 *
	 * @param in
	 * @param sheetNo
	 * @throws Exception
	 */
	public ExcelSheet(File in, int sheetNo) throws Exception {
	}

	/**
	 * 构造当前页，对应文件中的表单号从0计.(从文件流文件实例化时)
	 *
	 * @param inFileName
	 * @throws Exception
	 */
	public ExcelSheet(String inFileName) throws Exception {
	}

	/**
	 * 构造当前页，对应文件中的表单号从0计.(从文件流文件实例化时)
	 *
	 * @param inFileName
	 * @param sheetNo
	 * @throws Exception
	 */
	public ExcelSheet(String inFileName, int sheetNo) throws Exception {
	}

	/**
	 * 构造当前页，对应文件中的表单号取默认值0计.(从stream实例化时)
	 *
	 * @param in
	 * @throws Exception
	 */
	public ExcelSheet(InputStream in) throws Exception {
	}

	/**
	 * 初始化类中的变量sheet;得到相应的文件中的表单号为当前模板的内存表示.
	 *
	 * @param sheetNo
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private void init(int sheetNo) throws IOException, FileNotFoundException {
	}

	/**
	 * 加入替换值.
	 *
	 * @param var
	 * @param value
	 */
	public void addReplaceVarValue(String var, String value) {
	}

	public Object getReplaceVarValue(String var) {
		return null;
	}

	public void addReplaceVarValue(String var, List values) {
	}

	/**
	 *
	 * 和实体相关,提供了根据实体进行打印的途径.待完善.
	 *
	 * @param vo
	 */
	public void addReplaceVarValue(Object vo) {
	}

	public void addReplaceVarValue(Collection subVoList) {
	}

	public void addReplaceVarValue(Map vars) {
	}

	public void clearReplaceVarValue() {
	}

	public static void main(String[] args) throws Exception {
	}

	/**
	 * 执行替换操作.
	 *
	 * @throws Exception
	 */
	public void doReplace() throws Exception {
	}

	public int getRowCount() {
		return this.sheet.getLastRowNum() + 1;
	}

	public short getColCount(int rowNum) {
		return 0;
	}

	/**
	 * 返回数据类型为Number,Date,String
	 *
	 * @param rownum
	 * @param colnum
	 * @return
	 */
	public Object getValue(int rownum, short colnum) {
		return null;
	}

	/**
	 * 如果单元格类型为日期型,获取单元格日期的值
	 *
	 * @param rownum
	 * @param colnum
	 * @return
	 */
	public Object getDate(int rownum, short colnum) {
		return null;
	}

	public void setValue(int rownum, short colnum, Object value) {
	}

	// 直接保存
	public void save() throws Exception {

	}

	public void save(File out) throws Exception {
	}

	public void save(OutputStream out) throws Exception {
	}

	public void saveAsAppend(File out) {
	}

	public static void copyFileData(File in, File out) throws Exception {
	}

	private String getVarName(String valueWithVar) {
		return null;
	}

	public class Pos {
		public int row;
		public int col;
	}

	public Pos getStringPos(String str) {
		Pos p = new Pos();
		int rowCount = getRowCount();
		int colCount;
		for (int i = 0; i < rowCount; i++) {
			colCount = getColCount(i);
			for (short j = 0; j < colCount; j++) {
				if (str.equals(getValue(i, j))) {
					p.row = i;
					p.col = j;
					return p;
				}
			}
		}
		return null;
	}
}
