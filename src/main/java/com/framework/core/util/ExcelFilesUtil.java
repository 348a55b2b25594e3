/*
 * Reads uploaded spreadsheets, or tab-separated text, into lists of string rows, and writes lists
 * of row values out as xls or xlsx workbooks. The workbooks are either streamed to an HTTP
 * response or saved under the JVM temp directory. Reading goes through getExcelContent, which
 * sniffs the format and passes each parsed row to addRow for blank skipping and per-column
 * validation. Writing always builds the workbook in createWorkbook. Large exports are split into
 * files of at most rowLimit rows of content, and every file after the first is prefixed with
 * content's first row. The response-writing methods set the session download flag to false before
 * writing and to "true" in a finally block.
 */
package com.framework.core.util;

import com.framework.core.cache.vo.SysStaticData;
import com.framework.core.util.impl.SysConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelFilesUtil {

	private static Log log = LogFactory.getLog(ExcelFilesUtil.class);

	/**
	 * This is a 1-based row number, so by default reading starts at the sheet's second row and the
	 * first row is skipped.
	 */
	public static final int defaultBeginRow = 2;

	public static final int FILE_HEAD = 1;

	public static final int FILE_BODY = 2;

	public static final int FILE_FOOT = 3;

	/**
	 * createExcel writes exported files into this temp directory, and exportExcelFromServer
	 * streams them back from it.
	 */
	public static final String filePath = System.getProperty("java.io.tmpdir");

	/**
	 * This is the maximum number of content rows per exported file: the EXPORT_ROWS_LIMIT config
	 * value when it is set, otherwise 1000.
	 */
	private static final int rowLimit = SysConfig.getConfigValueFromKey("EXPORT_ROWS_LIMIT") != null ? DataFormat
			.getIntKey(SysConfig.getConfigValueFromKey("EXPORT_ROWS_LIMIT"))
			: 1000;

	/**
	 * 将Excel文件读取为String列表中
	 *
	 * @param fileItem
	 * @return
	 * @throws Exception
	 */
	public static List<List<String>> getExcelContent(FileItem fileItem) throws Exception {
		return getExcelContent(fileItem, defaultBeginRow);
	}

	/**
	 * 将Excel文件读取为String列表中
	 *
	 * @param fileItem
	 * @param validates
	 * @return
	 * @throws Exception
	 */
	public static List<List<String>> getExcelContent(FileItem fileItem, ExcelFilesValidate[] validates) throws Exception {
		return getExcelContent(fileItem.getInputStream(), defaultBeginRow, validates);
	}

	/**
	 * 将Excel文件读取为String列表中
	 *
	 * @param fileItem
	 * @param beginRow 内容读取开始行
	 * @return
	 * @throws Exception
	 */
	public static List<List<String>> getExcelContent(FileItem fileItem, int beginRow) throws Exception {
		// With null validates, rows are only filtered for blankness.
		return getExcelContent(fileItem.getInputStream(), beginRow, null);
	}

	/**
	 * 将Excel文件读取为String列表中
	 *
	 * @param inputStream
	 * @param beginRow 内容读取开始行
	 * @param validates 校验的格式
	 * @return
	 * @throws Exception
	 */
	public static List<List<String>> getExcelContent(InputStream inputStream, int beginRow,
			ExcelFilesValidate[] validates) throws Exception {
		// 不是Excel（xls/xlsx）的按文本读取
		InputStream in = FileMagic.prepareToCheckMagic(inputStream);
		try {
			// prepareToCheckMagic returns a stream that supports mark/reset, so peeking at the
			// magic bytes leaves them in place for WorkbookFactory or the text reader.
			FileMagic magic = FileMagic.valueOf(in);
			// Anything other than an OLE2 (xls) or OOXML (xlsx) container is read as GBK text with
			// tab-separated columns.
			if (magic != FileMagic.OLE2 && magic != FileMagic.OOXML) {
				return getTxtContent(in, beginRow, validates);
			}
			Workbook wb = WorkbookFactory.create(in);
			// Only the first sheet is read.
			Sheet sheet = wb.getSheetAt(0);
			DataFormatter formatter = new DataFormatter();
			// The evaluator makes formula cells yield their computed value, and DataFormatter
			// renders each value as the text the cell's format would display.
			FormulaEvaluator evaluator = wb.getCreationHelper().createFormulaEvaluator();
			List<List<String>> content = new ArrayList<List<String>>();
			// beginRow is 1-based while sheet rows are 0-based, so beginRow 2 starts at index 1.
			// getLastRowNum is inclusive.
			for (int i = beginRow - 1; i <= sheet.getLastRowNum(); i++) {
				// An undefined row comes back null and yields an empty cell list, which addRow
				// then drops as blank.
				Row row = sheet.getRow(i);
				List<String> cells = new ArrayList<String>();
				// getLastCellNum is one past the last cell index. Gaps inside the row arrive as
				// null cells, which DataFormatter formats as "".
				for (int j = 0; row != null && j < row.getLastCellNum(); j++) {
					cells.add(formatter.formatCellValue(row.getCell(j), evaluator));
				}
				// i + 1 passes the 1-based row number, matching the line numbers used by the text
				// path.
				addRow(content, cells, i + 1, validates);
			}
			return content;
		} finally {
			// Closing in also closes the caller's stream, because in is either that stream or a
			// buffer wrapping it.
			in.close();
		}
	}

	/**
	 * Lines are counted from 1 and kept from beginRow on, so beginRow means the same as on the
	 * sheet path. The reader is not closed here; the caller's finally closes the underlying
	 * stream.
	 */
	private static List<List<String>> getTxtContent(InputStream inputStream, int beginRow,
			ExcelFilesValidate[] validates) throws Exception {
		// GBK文本，每行一条，列以制表符分隔
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "GBK"));
		List<List<String>> content = new ArrayList<List<String>>();
		String line;
		for (int i = 1; (line = reader.readLine()) != null; i++) {
			if (i >= beginRow) {
				// Limit -1 keeps trailing empty fields, so "a\t\t" yields three columns and column
				// positions stay aligned with the validators.
				addRow(content, Arrays.asList(line.split("\t", -1)), i, validates);
			}
		}
		return content;
	}

	/**
	 * 校验一行并加入内容，空行跳过
	 */
	private static void addRow(List<List<String>> content, List<String> cells, int rowNum,
			ExcelFilesValidate[] validates) {
		// Joining all cells with no separator and testing for blankness drops a row whose cells
		// are all empty or whitespace, before any validator sees it.
		if (StringUtils.isBlank(StringUtils.join(cells, ""))) {
			return;
		}
		// validates[j] checks column j, and null entries are skipped. A column missing from a
		// short row is checked as "": for cells [a, b] with three validators, the third receives
		// "".
		for (int j = 0; validates != null && j < validates.length; j++) {
			if (validates[j] != null) {
				validates[j].validate(rowNum, j < cells.size() ? cells.get(j) : "");
			}
		}
		content.add(cells);
	}

	/**
	 * 导出Excel文件
	 *
	 * @param request
	 * @param response
	 * @param fileName
	 * @param content
	 * @throws Exception
	 */
	public static void exportExcel(HttpServletRequest request, HttpServletResponse response,
			String fileName, List<List<?>> content) throws Exception {
		exportExcel(request, response, fileName, content, false);
	}

	/**
	 * 导出Excel文件
	 *
	 * @param request
	 * @param response
	 * @param fileName
	 * @param content
	 * @param hasSummary 是否有合计
	 * @throws Exception
	 */
	public static void exportExcel(HttpServletRequest request, HttpServletResponse response,
			String fileName, List<List<?>> content, boolean hasSummary) throws Exception {
				
		// The flag is false while the workbook is built and written. The finally block sets it to
		// "true" even when an exception escapes.
		request.getSession().setAttribute(FileUtil.IS_DOWNLOADED, false);
		try {
			if (content == null || content.isEmpty()) {
				log.error("导出的内容为空,请检查代码!");
				throw new Exception("导出的内容为空,请检查代码!");
			}
			// The match is case-sensitive and covers the whole name: "report" becomes
			// "report.xls", "a.xlsx" is kept, and "a.XLSX" becomes "a.XLSX.xls". The resulting
			// extension selects HSSF or XSSF in createWorkbook.
			String name = fileName.matches(".*\\.xlsx?") ? fileName : fileName + ".xls";
			Workbook wb = createExcel(name, content, hasSummary);
			// reset clears any buffered output and headers before the content type and attachment
			// header are set.
			response.reset();
			FileUtil.setContentType(name, request, response);
			wb.write(response.getOutputStream());
		} finally {
			request.getSession().setAttribute(FileUtil.IS_DOWNLOADED, "true");
		}
	}

	public static void exportExcelFromServer(HttpServletRequest request,
			HttpServletResponse response, String fileName) throws Exception {
			
		request.getSession().setAttribute(FileUtil.IS_DOWNLOADED, false);
		try {
			response.reset();
			FileUtil.setContentType(fileName, request, response);
			// Copies the named file from the temp directory straight into the response body.
			Files.copy(new File(filePath, fileName).toPath(), response.getOutputStream());
		} finally {
			request.getSession().setAttribute(FileUtil.IS_DOWNLOADED, "true");
		}
	}

	/**
	 * 创建Excel文件，
	 *
	 * @param request
	 * @param fileName
	 * @param content 内容
	 * @param hasSummary 是否有合计
	 * @param tableName
	 * @throws Exception
	 */
	public static void createExcel(HttpServletRequest request, String fileName,
			List<List<?>> content, boolean hasSummary, String tableName) throws Exception {
				
		// Content of up to rowLimit rows becomes one file, with the optional bold summary row.
		// Larger content is written as several files, each holding the next rowLimit rows.
		if (content.size() <= rowLimit) {
			writeFile(createExcel(fileName, content, hasSummary), fileName, tableName);
			return;
		}
		// For example, with a limit of 1000 and 2500 rows, parts 0, 1 and 2 start at offsets 0,
		// 1000 and 2000, and the loop stops at part 3 because 3000 is not below 2500.
		for (int part = 0; part * rowLimit < content.size(); part++) {
			createExcel(request, fileName, content, part, tableName, part * rowLimit);
		}
	}

	/**
	 * 以String类型的List的List生成一个 Excel文件
	 * @param fileName
	 * @param content List<List<String>>
	 * @param hasSummary
	 * @return
	 * @throws Exception
	 */
	public static Workbook createExcel(String fileName, List<List<?>> content,
			boolean hasSummary) throws Exception {
		Workbook wb = createWorkbook(fileName, content);
		// The summary is content's last row. getRow is non-null because createWorkbook creates a
		// row for every index, and iterating the row visits only the cells it actually has.
		if (hasSummary && !content.isEmpty()) {
			// 合计行（最后一行）加粗
			CellStyle style = wb.createCellStyle();
			Font font = wb.createFont();
			font.setBold(true);
			style.setFont(font);
			for (Cell c : wb.getSheetAt(0).getRow(content.size() - 1)) {
				c.setCellStyle(style);
			}
		}
		return wb;
	}

	/**
	 * 创建Excel文件，
	 *
	 * @param request
	 * @param fileName
	 * @param content 内容
	 * @param cellPartId
	 * @param tableName
	 * @param oldSize
	 * @throws Exception
	 */
	public static void createExcel(HttpServletRequest request, String fileName,
			List<List<?>> content, int cellPartId, String tableName, int oldSize) throws Exception {
				
		// 第一部分用原文件名，其后为 文件名_序号.后缀
		String name = cellPartId == 0 ? fileName : fileName.replaceFirst("(\\.\\w+)?$", "_" + cellPartId + "$1");
		// The name above inserts _cellPartId before the last extension: part 2 of "data.xls"
		// becomes "data_2.xls", of "a.b.xls" becomes "a.b_2.xls", and of "data" becomes "data_2".
		// Part 0 keeps fileName.
		writeFile(createExcel(name, content, cellPartId, oldSize), name, tableName);
	}

	/**
	 * 以String类型的List的List生成一个 Excel文件
	 * @param fileName
	 * @param content List<List<String>>
	 * @param cellPartId
	 * @param oldSize
	 * @return
	 * @throws Exception
	 */
	public static Workbook createExcel(String fileName, List<List<?>> content, int cellPartId,
			int oldSize) throws Exception {
		// 本部分为content中从oldSize起的rowLimit行，第一部分以后的部分前加标题行
		List<List<?>> rows = new ArrayList<List<?>>();
		// Later parts repeat content's first row at their top. Part 0 already holds that row
		// because its slice starts at 0.
		if (cellPartId > 0) {
			rows.add(content.get(0));
		}
		// The slice runs from oldSize up to oldSize + rowLimit, clipped to content's size. With
		// 2500 rows and a limit of 1000, part 2 is the first row plus rows 2000 to 2499, 501 rows
		// in all.
		rows.addAll(content.subList(oldSize, Math.min(content.size(), oldSize + rowLimit)));
		return createWorkbook(fileName, rows);
	}

	/**
	 * 按文件名后缀（.xlsx或其它）生成一个表单的工作簿，数字为数值单元格，日期为文本
	 */
	private static Workbook createWorkbook(String fileName, List<List<?>> rows) {
		// ".xlsx" in any case selects XSSF and every other name HSSF, so the name must already
		// carry the target extension.
		Workbook wb = fileName.toLowerCase().endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
		Sheet s = wb.createSheet();
		for (int i = 0; i < rows.size(); i++) {
			Row r = s.createRow(i);
			// A null row list still leaves an empty row in place, so later rows keep their
			// indexes.
			for (int j = 0; rows.get(i) != null && j < rows.get(i).size(); j++) {
				Object value = rows.get(i).get(j);
				if (value instanceof Number) {
					// Numbers become numeric cells via doubleValue, so integers larger in
					// magnitude than 2^53 lose precision.
					r.createCell(j).setCellValue(((Number) value).doubleValue());
				} else if (value instanceof Date) {
					// Dates are stored as formatted text rather than as Excel date values.
					r.createCell(j).setCellValue(CommonUtil.formatDate((Date) value, "yyyy-MM-dd HH:mm:ss"));
				} else {
					r.createCell(j).setCellValue(CommonUtil.killNull(value));
				}
			}
		}
		return wb;
	}

	/**
	 * 将工作簿写到 filePath 下的文件，表单以tableName命名
	 */
	private static void writeFile(Workbook wb, String fileName, String tableName) throws Exception {
		// The sheet keeps its default name when tableName is null or empty.
		if (StringUtils.isNotEmpty(tableName)) {
			wb.setSheetName(0, tableName);
		}
		// Writes into filePath and replaces any file of the same name. The stream is closed in
		// finally even when writing fails.
		OutputStream out = new FileOutputStream(new File(filePath, fileName));
		try {
			wb.write(out);
		} finally {
			out.close();
		}
	}

	/**
	 * 以逗号分隔的标题生成只有标题行的模板并下载，必填标记前的标题用红色字体
	 */
	public static void downloadTmplTitle(HttpServletRequest request, HttpServletResponse response,
			String fileName, String content) throws Exception {
		// This uses the same literal as FileUtil.IS_DOWNLOADED.
		request.getSession().setAttribute("isDownLoaded", false);
		if (StringUtils.isEmpty(content)) {
			log.error("导出的内容为空,请检查代码!");
			// The flag is reset here because this throw happens outside the try/finally below.
			request.getSession().setAttribute("isDownLoaded", "true");
			throw new Exception("导出的内容为空,请检查代码!");
		}
		Workbook wb = new HSSFWorkbook();
		Sheet s = wb.createSheet();
		Row r = null;
		Cell c = null;
		String cellValue = null;
		// split drops trailing empty strings, so a trailing comma adds no column.
		List<String> rowContent = Arrays.asList(content.split(","));
		r = s.createRow(0);
		if (rowContent != null) {
			for (int i = 0; i < rowContent.size(); i++) {
				c = r.createCell(i);
				cellValue = rowContent.get(i);
				// The required marker counts only after some title text (idx > 0). The text before
				// it is kept and drawn in red, while a marker at position 0 stays in the cell
				// unchanged.
				int idx = cellValue.indexOf("<span class=\"require\">*</span>");
				if (idx > 0) {
					cellValue = cellValue.substring(0, idx);
					// A new style and font are created for each required column.
					CellStyle style = wb.createCellStyle();
					Font f = wb.createFont();
					f.setColor(Font.COLOR_RED);
					style.setFont(f);
					c.setCellStyle(style);
				}
				if (StringUtils.isNotEmpty(cellValue)) {
					c.setCellValue(cellValue);
				} else {
					c.setCellValue("");
				}
			}
		}
		try {
			response.reset();
			// ".xls" is always appended, matching the HSSF workbook built above.
			FileUtil.setContentType(fileName + ".xls", request, response);
			wb.write(response.getOutputStream());
		} finally {
			request.getSession().setAttribute("isDownLoaded", "true");
		}
	}

	/**
	 * Appends the code type's entries as value:name pairs in list order. For example, title
	 * "Status" with codes A:Active and I:Inactive gives "Status(A:Active,I:Inactive)", and a null
	 * or empty list gives "Status()".
	 */
	public static String getTipsByCodeType(String title, String codeType) {
		// 标题后列出该编码类型的 编码值:名称
		StringBuffer tips = new StringBuffer(title).append("(");
		List<SysStaticData> codes = SysStaticDataUtil.getSysStaticDataList(codeType);
		for (int i = 0; codes != null && i < codes.size(); i++) {
			tips.append(i == 0 ? "" : ",").append(codes.get(i).getCodeValue()).append(":").append(codes.get(i).getCodeName());
		}
		return tips.append(")").toString();
	}

}
