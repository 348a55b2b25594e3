package com.framework.core.util;

import com.framework.core.util.impl.SysConfig;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelFilesUtil {

	private static Log log = LogFactory.getLog(ExcelFilesUtil.class);

	public static final int defaultBeginRow = 2;

	public static final int FILE_HEAD = 1;

	public static final int FILE_BODY = 2;

	public static final int FILE_FOOT = 3;

	public static final String filePath = System.getProperty("java.io.tmpdir");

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
		return getExcelContent(fileItem, 2);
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
		return null;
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
		return null;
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
		return null;
	}

	private static List<List<String>> getTxtContent(InputStream inputStream, int beginRow,
			ExcelFilesValidate[] validates) throws Exception {
		return null;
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
				
	}

	public static void exportExcelFromServer(HttpServletRequest request,
			HttpServletResponse response, String fileName) throws Exception {
			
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
		return null;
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
		return null;
	}

	/**
	 * 以逗号分隔的标题生成只有标题行的模板并下载，必填标记前的标题用红色字体
	 */
	public static void downloadTmplTitle(HttpServletRequest request, HttpServletResponse response,
			String fileName, String content) throws Exception {
		request.getSession().setAttribute("isDownLoaded", false);
		if (StringUtils.isEmpty(content)) {
			log.error("导出的内容为空,请检查代码!");
			request.getSession().setAttribute("isDownLoaded", "true");
			throw new Exception("导出的内容为空,请检查代码!");
		}
		Workbook[] wbs = { new HSSFWorkbook(), new XSSFWorkbook() };
		Workbook wb = wbs[0];
		Sheet s = wb.createSheet();
		Row r = null;
		Cell c = null;
		String cellValue = null;
		List<String> rowContent = Arrays.asList(content.split(","));
		r = s.createRow(0);
		if (rowContent != null) {
			for (int i = 0; i < rowContent.size(); i++) {
				c = r.createCell(i);
				cellValue = rowContent.get(i);
				int idx = cellValue.indexOf("<span class=\"require\">*</span>");
				if (idx > 0) {
					cellValue = cellValue.substring(0, idx);
					CellStyle style = wb.createCellStyle();
					Font f = wb.createFont();
					f.setColor((short) 10);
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
		response.reset();
		FileUtil.setContentType(fileName + ".xls", request, response);
		wb.write(response.getOutputStream());
		request.getSession().setAttribute("isDownLoaded", "true");
	}

	public static String getTipsByCodeType(String title, String codeType) {
			return null;
	}

}
