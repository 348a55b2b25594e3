/*
 * Builds a three-level chain of province, city and district in SYS_STATIC_DATA, refreshes the
 * static-data cache, and walks the chain through CitySelectorTreeFactory. Nodes are found by
 * title, and the request parameter nodeId is then set to check the joined full name and which
 * levels allow selection. The cache is refreshed after both the insert and the delete so that
 * later tests see current data.
 */
package com.framework.core.generalcode.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysStaticDataCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CitySelectorTreeFactoryTest {

	private void insert(String type, String value, String name, String parentValue) {
		// Resolves the parent inside the same statement: the largest CODE_ID whose CODE_VALUE
		// matches, or 0 when none does, as for the province whose parent value is empty.
		SysContexts.getEntityManager().createSQLQuery("insert into SYS_STATIC_DATA (CODE_TYPE, CODE_VALUE, CODE_NAME, PARENT_ID) "
				+ "select ?, ?, ?, ifnull(max(CODE_ID), 0) from SYS_STATIC_DATA where CODE_VALUE = ?")
				.setString(0, type).setString(1, value).setString(2, name).setString(3, parentValue).executeUpdate();
	}

	@Before
	public void insertRows() {
		// Order matters, because each row's parent must already exist for the subquery to find its
		// id.
		insert("SYS_PROVINCE", "TREF_44", "广东省", "");
		insert("SYS_CITY", "TREF_4401", "广州市", "TREF_44");
		insert("SYS_DISTRICT", "TREF_440106", "天河区", "TREF_4401");
		SysContexts.commitTransation();
		CacheFactory.refresh(SysStaticDataCache.class.getName());
	}

	@After
	public void deleteRows() {
		// Clears the nodeId entries the test put into the request parameter map.
		SysContexts.getRequestParameterMap().clear();
		SysContexts.getEntityManager().createSQLQuery("delete from SYS_STATIC_DATA where CODE_VALUE like 'TREF\\_%'").executeUpdate();
		SysContexts.commitTransation();
		CacheFactory.refresh(SysStaticDataCache.class.getName());
	}

	@Test
	public void provinceCityDistrictTree() {
		CitySelectorTreeFactory tree = new CitySelectorTreeFactory();
		Object province = null;
		// Roots may include other provinces already in the table, so the test picks its own by
		// title.
		for (Object root : tree.getRoots()) {
			if ("广东省".equals(tree.getTitle(root))) {
				province = root;
			}
		}
		Object city = tree.getChildren(province)[0];
		assertEquals("广州市", tree.getTitle(city));
		Object district = tree.getChildren(city)[0];
		assertTrue(tree.isLeaf(district));
		assertFalse(tree.isLeaf(city));
		assertEquals(0, tree.getChildren(district).length);

		SysContexts.getRequestParameterMap().put("nodeId", new String[] { tree.getId(district) });
		// With nodeId set to the district, the names are joined from province down to district.
		assertEquals("广东省广州市天河区", tree.getFullNodeName());
		assertEquals("true", tree.allowSelected());
		SysContexts.getRequestParameterMap().put("nodeId", new String[] { tree.getId(province) });
		// Only the leaf district is selectable; the province returns the string false.
		assertEquals("false", tree.allowSelected());
	}
}
