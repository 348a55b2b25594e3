/*
 * Fills the excelTemplates/sample.xls template from a variable map and a list of beans, saves it
 * and reads the values back by row and column. It then appends the sheet twice to one file and
 * checks that appending to an unreadable file fails.
 */
package com.framework.components.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ExcelSheetTest {

	/**
	 * The list row reads these getters for the ${name} and ${amount} placeholders.
	 */
	public static class Item {
		private final String name;
		private final double amount;

		public Item(String name, double amount) {
			this.name = name;
			this.amount = amount;
		}

		public String getName() {
			return name;
		}

		public double getAmount() {
			return amount;
		}
	}

	@Test
	public void templateFilledAndSavedHoldsTheValues() throws Exception {
		// 模板 excelTemplates/sample.xls: ${title} / 日期：${year}年${month}月 / 名称 金额 / ${name} ${amount}
		ExcelSheet sheet = new ExcelSheet("sample.xls");
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("title", "月报");
		vars.put("year", "2024");
		vars.put("month", "5");
		sheet.addReplaceVarValue(vars);
		// The ${name} ${amount} template row is repeated once per item, giving rows 3 and 4.
		sheet.addReplaceVarValue(Arrays.asList(new Item("苹果", 3), new Item("梨", 12.5)));
		sheet.doReplace();
		File out = File.createTempFile("Toffice_sheet", ".xls");
		File appended = new File(out.getPath() + ".all.xls");
		try {
			sheet.save(out);
			ExcelSheet saved = new ExcelSheet(out);
			// Five rows: title, date, header and the two items.
			assertEquals(5, saved.getRowCount());
			assertEquals("月报", saved.getValue(0, (short) 0));
			assertEquals("日期：2024年5月", saved.getValue(1, (short) 0));
			assertEquals("名称", saved.getValue(2, (short) 0));
			assertEquals("苹果", saved.getValue(3, (short) 0));
			// Amounts are stored as numeric cells and read back as Double.
			assertEquals(3.0, saved.getValue(3, (short) 1));
			assertEquals("梨", saved.getValue(4, (short) 0));
			assertEquals(12.5, saved.getValue(4, (short) 1));

			// 追加保存：文件不存在时直接保存，存在时各行接在末尾
			saved.saveAsAppend(appended);
			saved.saveAsAppend(appended);
			ExcelSheet all = new ExcelSheet(appended);
			// Two appends of 5 rows give 10, and the second copy starts at row 5 with the title.
			assertEquals(10, all.getRowCount());
			assertEquals("月报", all.getValue(5, (short) 0));
			assertEquals(12.5, all.getValue(9, (short) 1));
			// 已有文件读不出（空文件）时报错
			File empty = File.createTempFile("Toffice_sheet", ".xls");
			empty.deleteOnExit();
			assertThrows(RuntimeException.class, () -> saved.saveAsAppend(empty));
		} finally {
			out.delete();
			appended.delete();
		}
	}
}
