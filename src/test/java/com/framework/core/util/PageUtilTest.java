/*
 * Integration tests for PageUtil.gridPage against the database. Paging settings are read from the
 * SysContexts request parameter map, which each test fills before the call. Before every test, 25
 * SysIntf rows coded TPAGE_01 to TPAGE_25 are inserted and committed; afterwards they are deleted
 * and the map is cleared. The resulting page is also checked through the Pagination copy and the
 * turn-page HTML.
 */
package com.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.core.SysContexts;
import com.framework.core.inter.vo.Pagination;
import com.framework.core.inter.vo.SysIntf;

import java.util.Date;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PageUtilTest {

	@Before
	public void insertRows() {
		Session session = SysContexts.getEntityManager();
		// %02d pads the number to two digits, so sorting the codes as text gives the same order as
		// the numbers: TPAGE_02 comes before TPAGE_10.
		for (int i = 1; i <= 25; i++) {
			session.save(new SysIntf(String.format("TPAGE_%02d", i), "分页", "tpageBean", "tpageMethod", false, new Date()));
		}
		SysContexts.commitTransation();
	}

	@After
	public void cleanUp() {
		// The map is read back by gridPage, so a "page" or "rows" value left here would change the
		// paging in the next test.
		SysContexts.getRequestParameterMap().clear();
		SysContexts.getEntityManager().createQuery("delete from SysIntf where intfCode like 'TPAGE_%'").executeUpdate();
		SysContexts.commitTransation();
	}

	@Test
	public void thirdPageOfTwentyFiveRowsHasTheLastFive() {
		// The default page size is 10 (asserted below), so page 3 of 25 rows holds rows 21 to 25:
		// five items, and no next page.
		SysContexts.getRequestParameterMap().put("page", new String[] { "3" });
		IPage page = PageUtil.gridPage("from SysIntf where intfCode like 'TPAGE_%' order by intfCode");
		SysContexts.commitTransation();
		assertEquals(5, page.getItems().size());
		assertEquals("TPAGE_21", ((SysIntf) page.getItems().get(0)).getIntfCode());
		assertEquals(25, page.getTotalNum());
		assertEquals(3, page.getPage());
		assertEquals(10, page.getCount());
		assertFalse(page.isHasNext());

		Pagination pagination = new Pagination(page);
		assertEquals(5, pagination.getItems().size());
		assertEquals(25, pagination.getTotalNum());
		assertEquals(3, pagination.getPage());
		assertFalse(pagination.isHasNext());

		// On the last page the expected HTML links "previous" to page 2, while "next" and "last"
		// are plain spans.
		String html = HtmlUtil.getTurnPageHtml(page, "qForm", "qResult");
		assertTrue(html, html.startsWith("共25条 第3/3页"));
		assertTrue(html, html.contains("javascript:turnPage('qForm','qResult',2)\">上一页</a>"));
		assertTrue(html, html.contains("<span>下一页</span>") && html.contains("<span>末页</span>"));
	}

	@Test
	public void criteriaByExampleCountsAllAndHasNext() {
		// With 7 rows per page, 25 rows need 4 pages (3 full pages and 4 left over), so page 1 has
		// 7 items and a next page.
		SysContexts.getRequestParameterMap().put("rows", new String[] { "7" });
		// Query by example: all 25 rows share this bean and method, so all of them match.
		IPage page = PageUtil.gridPage(new SysIntf("tpageBean", "tpageMethod"));
		SysContexts.commitTransation();
		assertEquals(7, page.getItems().size());
		assertEquals(1, page.getPage());
		assertEquals(25, page.getTotalNum());
		assertTrue(page.isHasNext());
		String html = HtmlUtil.getTurnPageHtml(page, "f", "r");
		// On the first page, "first" is a plain span and "last" links to page 4.
		assertTrue(html, html.startsWith("共25条 第1/4页 <span>首页</span>"));
		assertTrue(html, html.contains("turnPage('f','r',4)\">末页</a>"));
	}
}
