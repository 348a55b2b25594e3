/*
 * Checks CSVPrinter output by reading it back with a small RFC 4180 parser. Plain records,
 * multi-line comments and mixed print/println calls are checked. The custom comment, quote and
 * delimiter characters, the alwaysQuote switch and the rejection of invalid delimiter and quote
 * changes are covered too. The static CSVprinter is driven through a proxy response whose writer
 * captures the body.
 */
package com.framework.components.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.framework.core.cache.vo.SysStaticData;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class CSVPrinterTest {

	/** 按RFC 4180读回CSV记录，行首的#为注释行 */
	private static List<List<String>> parse(String csv) {
		// A record is stored only when its closing newline is read, so the text must end with '\n'
		// for the last record to appear.
		List<List<String>> records = new ArrayList<List<String>>();
		List<String> record = new ArrayList<String>();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		boolean lineStart = true;
		for (int i = 0; i < csv.length(); i++) {
			char c = csv.charAt(i);
			// Inside quotes a doubled quote yields one quote character, and the loop skips its
			// second half.
			if (quoted && c == '"' && i + 1 < csv.length() && csv.charAt(i + 1) == '"') {
				field.append(c);
				i++;
			} else if (c == '"') {
				quoted = !quoted;
			} else if (quoted) {
				field.append(c);
			} else if (lineStart && c == '#') {
				// Jumps to the newline ending a comment line. The continue leaves lineStart true,
				// so the next line is checked for '#' too.
				i = csv.indexOf('\n', i);
				continue;
			} else if (c == ',' || c == '\n') {
				record.add(field.toString());
				field.setLength(0);
				if (c == '\n') {
					records.add(record);
					record = new ArrayList<String>();
				}
			} else {
				field.append(c);
			}
			// A newline inside quotes does not start a line, so a '#' after it stays part of the
			// field.
			lineStart = !quoted && c == '\n';
		}
		return records;
	}

	@Test
	public void fieldsWithCommasQuotesAndLineBreaksReadBack() throws Exception {
		// "#not comment" reads back as data only if the printer quotes a field starting with the
		// comment character. The CR LF and newlines must survive inside quoted fields.
		String[][] table = { { "a,b", "say \"hi\"", "line1\nline2", "plain" }, { "#not comment", "", " pad ", "x\r\ny" },
				{ "" } };
		StringWriter out = new StringWriter();
		CSVPrinter printer = new CSVPrinter(out);
		printer.printlnComment("注释\n第二行");
		printer.println(table);
		printer.print("1");
		// The null element is expected back as an empty third field on the same record as "1" and
		// "2".
		printer.print(new String[] { "2", null });
		printer.println();
		assertFalse(printer.checkError());
		List<List<String>> expected = new ArrayList<List<String>>();
		for (String[] row : table) {
			expected.add(Arrays.asList(row));
		}
		expected.add(Arrays.asList("1", "2", ""));
		assertEquals(expected, parse(out.toString()));
		// The two comment lines take 9 characters: "#注释\n" is 4 and "#第二行\n" is 5.
		assertEquals("#注释\n#第二行\n", out.toString().substring(0, 9));
	}

	@Test
	public void delimiterQuoteAndAlwaysQuoteAsSet() throws Exception {
		StringWriter out = new StringWriter();
		// The printer is built with '#' for comments, '\'' for quotes and ';' as the delimiter.
		CSVPrinter printer = new CSVPrinter(out, '#', '\'', ';', false, true);
		printer.println(new String[] { "a", "b;c", "it's", "d,e" });
		printer.setAlwaysQuote(true);
		printer.println("f");
		// Without alwaysQuote only fields holding the delimiter or the quote are quoted, and the
		// quote inside it's is doubled. "d,e" stays bare because ',' is no longer the delimiter.
		assertEquals("a;'b;c';'it''s';d,e\n'f'\n", out.toString());
		for (char bad : new char[] { '\n', '\r', '\'' }) {
			try {
				printer.changeDelimiter(bad);
				fail("delimiter accepted: " + (int) bad);
			} catch (Exception e) {
				// 分隔符不能为换行符或引号
			}
		}
		try {
			printer.changeQuote(';');
			fail("quote equal to the delimiter accepted");
		} catch (Exception e) {
			// 引号不能为分隔符
		}
	}

	@Test
	public void staticCSVprinterWritesTheVOsThroughTheResponse() throws Exception {
		StringWriter body = new StringWriter();
		// Only getWriter returns something. Every other response call gets null, so the body
		// written through that writer is all that is captured.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletResponse.class },
				(p, m, a) -> m.getName().equals("getWriter") ? new PrintWriter(body) : null);
		SysStaticData male = new SysStaticData();
		male.setCodeValue("1");
		male.setCodeName("男,M");
		assertEquals("/components/public/CSVprint.jsp",
				CSVPrinter.CSVprinter(response, Arrays.asList(male), "codes", "值,名称", "codeValue,codeName"));
		assertEquals(Arrays.asList(Arrays.asList("值", "名称"), Arrays.asList("1", "男,M")), parse(body.toString()));
	}
}
