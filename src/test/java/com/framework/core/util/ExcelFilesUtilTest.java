/*
 * Tests writing and reading workbooks and text files with ExcelFilesUtil, and sending them through
 * servlet stubs. CONTENT is the data written and CELLS is what reading it back gives, with numbers
 * as text and null as an empty string. The stub method builds dynamic proxies that store session
 * attributes and response headers in maps and write output to a byte buffer, so exports can be
 * read back.
 */
package com.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.framework.core.exception.BusinessException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;

public class ExcelFilesUtilTest {

	private static final List<List<?>> CONTENT = Arrays.<List<?>> asList(Arrays.asList("名称", "数量", "备注"),
			Arrays.asList("苹果", 3, "a,b"), Arrays.asList("梨", 12.5, null));

	private static final List<List<String>> CELLS = Arrays.asList(Arrays.asList("名称", "数量", "备注"),
			Arrays.asList("苹果", "3", "a,b"), Arrays.asList("梨", "12.5", ""));

	private final Map<String, Object> session = new HashMap<String, Object>();

	private final Map<String, Object> headers = new HashMap<String, Object>();

	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	/** 请求、会话、响应的替身：会话属性和响应头记入Map，响应体写入body */
	private <T> T stub(Class<T> type) {
		// Methods not listed return null; each getSession call builds a new session stub, and all
		// of them write into the same map.
		return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "getSession":
				return stub(HttpSession.class);
			case "setAttribute":
				return session.put((String) a[0], a[1]);
			case "setHeader":
				return headers.put((String) a[0], a[1]);
			case "getOutputStream":
				// Every byte written goes to body.
				return new ServletOutputStream() {
					public void write(int b) {
						body.write(b);
					}
				};
			default:
				return null;
			}
		}));
	}

	@Test
	public void xlsxAndXlsWrittenByCreateExcelAreReadBack() throws Exception {
		// Both formats are tested; the extension picks the workbook type, as the instanceof check
		// confirms.
		for (String name : new String[] { "Toffice_read.xlsx", "Toffice_read.xls" }) {
			File file = new File(ExcelFilesUtil.filePath, name);
			try {
				ExcelFilesUtil.createExcel(null, name, CONTENT, true, "清单");
				// Reading from row 1 with no validation gives CELLS, header included.
				assertEquals(CELLS, ExcelFilesUtil.getExcelContent(new FileInputStream(file), 1, null));
				Workbook wb = WorkbookFactory.create(new FileInputStream(file));
				assertEquals(name.endsWith(".xlsx"), wb instanceof XSSFWorkbook);
				assertEquals("清单", wb.getSheetName(0));
			} finally {
				file.delete();
			}
		}
		// 第一部分以后的部分：标题行加上从oldSize起的行
		Sheet part = ExcelFilesUtil.createExcel("p.xls", CONTENT, 1, 2).getSheetAt(0);
		assertEquals(1, part.getLastRowNum());
		assertEquals("名称", part.getRow(0).getCell(0).getStringCellValue());
		assertEquals("梨", part.getRow(1).getCell(0).getStringCellValue());
	}

	@Test
	public void rowsFromBeginRowAreCheckedByTheValidates() throws Exception {
		// The name column is required; the age column may be empty but must match \d+ when filled.
		ExcelFilesValidate[] validates = { new ExcelFilesValidate("姓名", true, null),
				new ExcelFilesValidate("年龄", false, "\\d+") };
		// 文本文件：GBK，制表符分隔，空行跳过
		byte[] txt = "姓名\t年龄\n张三\t12\n\n李四\t\n".getBytes("GBK");
		// Begin row 2 drops the header, the blank line is skipped, and the missing age reads as an
		// empty string that passes.
		assertEquals(Arrays.asList(Arrays.asList("张三", "12"), Arrays.asList("李四", "")),
				ExcelFilesUtil.getExcelContent(new ByteArrayInputStream(txt), 2, validates));
		try {
			ExcelFilesUtil.getExcelContent(new ByteArrayInputStream("姓名\t年龄\n张三\tx\n".getBytes("GBK")), 2, validates);
			fail("bad format accepted");
		} catch (BusinessException e) {
			// The bad age is on row 2 of the file, counting the header as row 1.
			assertEquals("第2行[年龄]格式不正确:x", e.getMessage());
		}
		ByteArrayOutputStream xls = new ByteArrayOutputStream();
		// The second data row has an empty name and a 5 in a column without a header.
		ExcelFilesUtil.createExcel("v.xls", Arrays.<List<?>> asList(Arrays.asList("姓名"), Arrays.asList("张三"),
				Arrays.asList("", 5)), false).write(xls);
		try {
			ExcelFilesUtil.getExcelContent(new ByteArrayInputStream(xls.toByteArray()), 2, validates);
			fail("empty required cell accepted");
		} catch (BusinessException e) {
			assertEquals("第3行[姓名]不能为空", e.getMessage());
		}
	}

	@Test
	public void exportsSendTheWorkbookAndSetTheDownloadFlag() throws Exception {
		HttpServletRequest request = stub(HttpServletRequest.class);
		HttpServletResponse response = stub(HttpServletResponse.class);
		// Export writes the workbook to the body, sets a Content-Disposition ending in .xls and
		// marks the session as downloaded.
		ExcelFilesUtil.exportExcel(request, response, "Toffice_导出", CONTENT);
		assertEquals("true", session.get(FileUtil.IS_DOWNLOADED));
		assertTrue(headers.get("Content-Disposition").toString().endsWith(".xls"));
		assertEquals(CELLS, ExcelFilesUtil.getExcelContent(new ByteArrayInputStream(body.toByteArray()), 1, null));

		File file = new File(ExcelFilesUtil.filePath, "Toffice_server.xlsx");
		try {
			ExcelFilesUtil.createExcel(request, file.getName(), CONTENT, false, null);
			// Session and body are cleared so the next export is checked on its own.
			session.clear();
			body.reset();
			ExcelFilesUtil.exportExcelFromServer(request, response, file.getName());
			assertEquals("true", session.get(FileUtil.IS_DOWNLOADED));
			assertEquals(CELLS, ExcelFilesUtil.getExcelContent(new ByteArrayInputStream(body.toByteArray()), 1, null));
		} finally {
			file.delete();
		}

		session.clear();
		try {
			// Empty content makes the export throw, yet the download flag is still set.
			ExcelFilesUtil.exportExcel(request, response, "Toffice_空", new ArrayList<List<?>>());
			fail("empty content exported");
		} catch (Exception e) {
			assertEquals("true", session.get(FileUtil.IS_DOWNLOADED));
		}
	}
}
