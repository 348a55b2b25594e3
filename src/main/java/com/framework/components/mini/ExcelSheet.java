/*
 * Loads an HSSF workbook fully into memory, from a template under the template directory, any file
 * or a stream, and works on one of its sheets. Callers register variable values as strings, lists
 * or bean properties in varValueMap. doReplace then rewrites each ${name} in the sheet's string
 * cells, so values must be added before it runs. One of the save methods then writes the whole
 * workbook out. saveAsAppend instead copies this sheet's values below the rows of another file's
 * first sheet. getValue and setValue map cells to and from Number, Date and String.
 */
package com.framework.components.mini;

import com.framework.core.util.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;

public class ExcelSheet {
	/**
	 * Being static, this monitor serialises saveAsAppend calls from every ExcelSheet instance in
	 * the class loader, not just calls on one sheet.
	 */
	private static String lock = "lock";
	private static Log log = LogFactory.getLog(ExcelSheet.class);
	// 模板位置定义
	private static String TEMPLETE_DIR = URI.create(ExcelSheet.class.getResource(
			"/excelTemplates/").toString()).getPath();

	/**
	 * Set only by the File and String constructors, and save() writes back to it, so it is both
	 * the input and the default output; instances built from a stream leave it null.
	 */
	private File inFile;
	// var,value,这里记录的var为需要替换的字串
	private Map varValueMap = new HashMap();
	/**
	 * Every cell method reads and writes this sheet; the workbook is kept so that save writes all
	 * of its sheets.
	 */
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
		this(in, 0);
	}

	/**
	 * 构造当前页，对应文件中的表单号从0计.(从POI数据实例化时)
	 *
	 * @param in
	 * @param sheetNo
	 * @throws Exception
	 */
	public ExcelSheet(File in, int sheetNo) throws Exception {
		this.inFile = in;
		init(sheetNo);
	}

	/**
	 * 构造当前页，对应文件中的表单号从0计.(从文件流文件实例化时)
	 *
	 * @param inFileName
	 * @throws Exception
	 */
	public ExcelSheet(String inFileName) throws Exception {
		this(inFileName, 0);
	}

	/**
	 * 构造当前页，对应文件中的表单号从0计.(从文件流文件实例化时)
	 *
	 * @param inFileName
	 * @param sheetNo
	 * @throws Exception
	 */
	public ExcelSheet(String inFileName, int sheetNo) throws Exception {
		// 文件名为模板目录下的模板
		this(new File(TEMPLETE_DIR, inFileName), sheetNo);
	}

	/**
	 * 构造当前页，对应文件中的表单号取默认值0计.(从stream实例化时)
	 *
	 * @param in
	 * @throws Exception
	 */
	public ExcelSheet(InputStream in) throws Exception {
		// The stream is not closed here, so the caller still owns it; only the first sheet is
		// used.
		this.workbook = new HSSFWorkbook(in);
		this.sheet = workbook.getSheetAt(0);
	}

	/**
	 * 初始化类中的变量sheet;得到相应的文件中的表单号为当前模板的内存表示.
	 *
	 * @param sheetNo
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	private void init(int sheetNo) throws IOException, FileNotFoundException {
		InputStream in = new FileInputStream(inFile);
		try {
			this.workbook = new HSSFWorkbook(in);
		} finally {
			// The workbook is fully parsed before the stream closes, so save() may later overwrite
			// the same file.
			in.close();
		}
		this.sheet = workbook.getSheetAt(sheetNo);
	}

	/**
	 * 加入替换值.
	 *
	 * @param var
	 * @param value
	 */
	public void addReplaceVarValue(String var, String value) {
		varValueMap.put(var, value);
	}

	public Object getReplaceVarValue(String var) {
		return varValueMap.get(var);
	}

	/**
	 * A List value is spread down the rows by doReplace; any other value fills a single cell.
	 */
	public void addReplaceVarValue(String var, List values) {
		varValueMap.put(var, values);
	}

	/**
	 *
	 * 和实体相关,提供了根据实体进行打印的途径.待完善.
	 *
	 * @param vo
	 */
	public void addReplaceVarValue(Object vo) {
		// 实体的每个属性为一个变量
		try {
			// describe returns a map from property name to value, and the Map overload makes each
			// property a variable; on failure the error is logged and nothing is added.
			addReplaceVarValue(PropertyUtils.describe(vo));
		} catch (Exception e) {
			log.error("读取实体属性出错", e);
		}
	}

	/**
	 * Pivots beans into column lists, mapping each property name to the values from every bean in
	 * iteration order; for example, two beans with name "A" and "B" give name → ["A","B"], so a
	 * ${name} cell is filled on two rows.
	 */
	public void addReplaceVarValue(Collection subVoList) {
		// 实体的每个属性为一个列表变量，每个实体一行
		Map lists = new HashMap();
		try {
			for (Object vo : subVoList) {
				Map props = PropertyUtils.describe(vo);
				for (Object name : props.keySet()) {
					if (!lists.containsKey(name)) {
						lists.put(name, new ArrayList());
					}
					((List) lists.get(name)).add(props.get(name));
				}
			}
		} catch (Exception e) {
			log.error("读取实体属性出错", e);
		}
		// If a bean fails partway, the lists built up to that point are still merged.
		varValueMap.putAll(lists);
	}

	public void addReplaceVarValue(Map vars) {
		// Entries replace any existing entries with the same key.
		varValueMap.putAll(vars);
	}

	public void clearReplaceVarValue() {
		varValueMap.clear();
	}

	/**
	 * 用法: ExcelSheet 模板文件名 输出文件 [变量 值]...
	 */
	public static void main(String[] args) throws Exception {
		// args[0] is a template name under the template directory and args[1] the output file;
		// from args[2] on come name/value pairs, and the i + 1 < length test skips a trailing
		// unpaired argument.
		ExcelSheet sheet = new ExcelSheet(args[0]);
		for (int i = 2; i + 1 < args.length; i += 2) {
			sheet.addReplaceVarValue(args[i], args[i + 1]);
		}
		sheet.doReplace();
		sheet.save(new File(args[1]));
	}

	/**
	 * 执行替换操作.
	 *
	 * @throws Exception
	 */
	public void doReplace() throws Exception {
		// 单元格中的${变量}换为其值；单元格只有一个变量时取值本身；列表值从该单元格起向下每行填一个
		for (int i = 0; i < getRowCount(); i++) {
			// After a cell is rewritten, j is stepped back so the same cell is scanned again for
			// more placeholders; this stops once getVarName finds none or the cell no longer holds
			// a string.
			for (short j = 0; j < getColCount(i); j++) {
				Object text = getValue(i, j);
				// Only string cells can hold placeholders; getVarName returns the first ${name}
				// that has a map entry, so unknown placeholders stay as written.
				String var = text instanceof String ? getVarName((String) text) : null;
				if (var == null || !varValueMap.containsKey(var)) {
					continue;
				}
				Object value = varValueMap.get(var);
				// A scalar is wrapped so that one loop handles both cases; the k == 0 test forces
				// one write even for an empty list, with null as the value.
				List values = value instanceof List ? (List) value : Collections.singletonList(value);
				// The template cell's style is taken before writing and copied to each filled row,
				// because rows below may be created fresh.
				HSSFCellStyle style = sheet.getRow(i).getCell(j).getCellStyle();
				for (int k = 0; k == 0 || k < values.size(); k++) {
					Object v = k < values.size() ? values.get(k) : null;
					// A cell that is exactly "${name}" takes the raw value, so numbers and dates
					// keep their type; otherwise each row gets the original text with that
					// placeholder replaced, e.g. "Total ${n}" with n → ["1","2"] gives "Total 1"
					// on row i and "Total 2" on row i+1.
					setValue(i + k, j, ("${" + var + "}").equals(text) ? v
							: ((String) text).replace("${" + var + "}", CommonUtil.killNull(v)));
					sheet.getRow(i + k).getCell(j).setCellStyle(style);
				}
				// 同一单元格可能还有其它变量
				j--;
			}
		}
	}

	public int getRowCount() {
		// getLastRowNum is a zero-based index, hence the +1; rows inside this range may still be
		// null.
		return this.sheet.getLastRowNum() + 1;
	}

	public short getColCount(int rowNum) {
		// getLastCellNum is already one past the last cell index, so it serves directly as an
		// exclusive bound; a missing row counts as zero columns.
		return sheet.getRow(rowNum) == null ? 0 : sheet.getRow(rowNum).getLastCellNum();
	}

	/**
	 * 返回数据类型为Number,Date,String
	 *
	 * @param rownum
	 * @param colnum
	 * @return
	 */
	public Object getValue(int rownum, short colnum) {
		HSSFCell cell = sheet.getRow(rownum) == null ? null : sheet.getRow(rownum).getCell(colnum);
		if (cell == null) {
			return null;
		}
		if (cell.getCellTypeEnum() == CellType.NUMERIC) {
			// Numeric cells with a date format come back as Date and other numeric cells as
			// Double; strings are returned as they are, and any other type (boolean, formula,
			// blank) as its toString text.
			return DateUtil.isCellDateFormatted(cell) ? (Object) cell.getDateCellValue() : cell.getNumericCellValue();
		}
		return cell.getCellTypeEnum() == CellType.STRING ? cell.getStringCellValue() : cell.toString();
	}

	/**
	 * 如果单元格类型为日期型,获取单元格日期的值
	 *
	 * @param rownum
	 * @param colnum
	 * @return
	 */
	public Object getDate(int rownum, short colnum) {
		HSSFCell cell = sheet.getRow(rownum) == null ? null : sheet.getRow(rownum).getCell(colnum);
		// Any numeric cell is read as a date whatever its format; other types give null.
		return cell != null && cell.getCellTypeEnum() == CellType.NUMERIC ? cell.getDateCellValue() : null;
	}

	public void setValue(int rownum, short colnum, Object value) {
		// A missing row and cell are created, so writes past the current end extend the sheet.
		HSSFRow row = sheet.getRow(rownum) == null ? sheet.createRow(rownum) : sheet.getRow(rownum);
		HSSFCell cell = row.getCell(colnum) == null ? row.createCell(colnum) : row.getCell(colnum);
		if (value instanceof Number) {
			cell.setCellValue(((Number) value).doubleValue());
		} else if (value instanceof Date) {
			cell.setCellValue((Date) value);
		} else {
			// Any object other than a Number or Date is stored as its toString text.
			cell.setCellValue(value == null ? null : value.toString());
		}
	}

	// 直接保存
	public void save() throws Exception {

		save(inFile);
	}

	public void save(File out) throws Exception {
		// The stream is closed even if writing fails.
		OutputStream os = new FileOutputStream(out);
		try {
			save(os);
		} finally {
			os.close();
		}
	}

	public void save(OutputStream out) throws Exception {
		// out is not closed here; the caller owns it.
		workbook.write(out);
	}

	/**
	 * 将本页各行追加到文件out第一个表单的末尾，文件不存在时直接保存
	 */
	public void saveAsAppend(File out) {
		synchronized (lock) {
			try {
				if (!out.exists()) {
					save(out);
					return;
				}
				// start is the target's row count, so copied rows begin just below its last row;
				// for example, with target rows 0–4, this sheet's three rows go to rows 5–7.
				ExcelSheet target = new ExcelSheet(out);
				int start = target.getRowCount();
				for (int i = 0; i < getRowCount(); i++) {
					for (short j = 0; j < getColCount(i); j++) {
						// Only values are copied, not styles; numbers and dates keep their type
						// through getValue and setValue, and other types arrive as text.
						target.setValue(start + i, j, getValue(i, j));
					}
				}
				target.save();
			} catch (Exception e) {
				throw new RuntimeException("追加保存Excel出错:" + out, e);
			}
		}
	}

	public static void copyFileData(File in, File out) throws Exception {
		Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Scans the ${...} pairs left to right and returns the first name that has a map entry, or
	 * null; for example, "${a}-${b}" with only b mapped returns "b".
	 */
	private String getVarName(String valueWithVar) {
		int begin = valueWithVar.indexOf("${");
		int end = valueWithVar.indexOf("}", begin);
		// 跳过没有值的变量，取第一个有值的变量
		while (begin >= 0 && end >= 0 && !varValueMap.containsKey(valueWithVar.substring(begin + 2, end))) {
			// The search resumes after the closing brace of the skipped placeholder.
			begin = valueWithVar.indexOf("${", end);
			end = valueWithVar.indexOf("}", begin);
		}
		return begin < 0 || end < 0 ? null : valueWithVar.substring(begin + 2, end);
	}

	/**
	 * This is an inner, non-static class, so each instance needs an enclosing ExcelSheet, as in
	 * getStringPos.
	 */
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
				// The search runs row by row and returns the first exact string match; non-string
				// cells never equal str; the method returns null when no cell matches.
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
