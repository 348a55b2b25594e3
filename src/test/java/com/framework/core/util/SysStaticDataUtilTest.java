/*
 * Tests SysStaticDataUtil over SYS_STATIC_DATA rows inserted before each test. The rows are a
 * two-value state type whose sort order is the reverse of the insert order, and a province, city
 * and district tree linked by PARENT_ID. The rows are committed and SysStaticDataCache is
 * refreshed before the lookups run; afterwards they are deleted and the cache is refreshed again.
 */
package com.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.framework.components.citys.City;
import com.framework.components.citys.District;
import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysStaticDataCache;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SysStaticDataUtilTest {

	/**
	 * Returns the generated CODE_ID of one row; if no row matches, uniqueResult gives null and
	 * longValue throws NullPointerException, so a parent must be inserted before its children look
	 * it up.
	 */
	private long id(String type, String value) {
		return ((BigInteger) SysContexts.getEntityManager().createSQLQuery("select CODE_ID from SYS_STATIC_DATA where CODE_TYPE = ? and CODE_VALUE = ?")
				.setString(0, type).setString(1, value).uniqueResult()).longValue();
	}

	/**
	 * A parentId of 0 is used for the top-level rows.
	 */
	private void insert(String type, String value, String name, long parentId, int sortId) {
		SysContexts.getEntityManager().createSQLQuery("insert into SYS_STATIC_DATA (CODE_TYPE, CODE_VALUE, CODE_NAME, PARENT_ID, SORT_ID) values (?, ?, ?, ?, ?)")
				.setString(0, type).setString(1, value).setString(2, name).setLong(3, parentId).setInteger(4, sortId).executeUpdate();
	}

	@Before
	public void insertRows() {
		// "1" has sort 2 and "0" has sort 1, so sorting puts "0" first even though it is inserted
		// second.
		insert("TREF_STATE", "1", "启用", 0, 2);
		insert("TREF_STATE", "0", "停用", 0, 1);
		insert("TREF_PROV", "44", "广东省", 0, 1);
		// The province is looked up by its generated id inside the same, still uncommitted,
		// transaction, so its insert must come first.
		insert("TREF_CITY", "4401", "广州市", id("TREF_PROV", "44"), 1);
		insert("TREF_CITY", "4403", "深圳市", id("TREF_PROV", "44"), 2);
		// Districts point at the ids of the two cities, which lets the test tell the two cities'
		// lists apart.
		insert("TREF_DIST", "440106", "天河区", id("TREF_CITY", "4401"), 1);
		insert("TREF_DIST", "440304", "福田区", id("TREF_CITY", "4403"), 1);
		SysContexts.commitTransation();
		CacheFactory.refresh(SysStaticDataCache.class.getName());
	}

	@After
	public void deleteRows() {
		// The escaped underscore limits the delete to types that begin with "TREF_".
		SysContexts.getEntityManager().createSQLQuery("delete from SYS_STATIC_DATA where CODE_TYPE like 'TREF\\_%'").executeUpdate();
		SysContexts.commitTransation();
		CacheFactory.refresh(SysStaticDataCache.class.getName());
	}

	@Test
	public void codeGivesNameListAndOptions() {
		assertEquals("启用", SysStaticDataUtil.getSysStaticDataCodeName("TREF_STATE", "1"));
		// An unknown code gives a null name and is not reported as contained.
		assertNull(SysStaticDataUtil.getSysStaticDataCodeName("TREF_STATE", "9"));
		assertFalse(SysStaticDataUtil.isContainSysStaticData("TREF_STATE", "9"));
		// 按排序号
		assertEquals(Arrays.asList("0", "1"), SysStaticDataUtil.getCodeValueListByCodeType("TREF_STATE"));
		// The typed form with int.class returns a primitive int array in the same sort order.
		assertEquals(Arrays.toString(new int[] { 0, 1 }), Arrays.toString((int[]) SysStaticDataUtil.getCodeValueListByCodeType("TREF_STATE", int.class)));
		// Options come in sort order with double-quoted attributes, and only the given value is
		// selected.
		assertEquals("<option value=\"0\">停用</option><option value=\"1\" selected>启用</option>",
				SysStaticDataUtil.getSelectOption("TREF_STATE", "1"));
	}

	@Test
	public void provinceCitiesAndCityDistricts() {
		// The province's id is its CODE_ID, and it is passed on as text to filter the cities by
		// parent.
		long provId = SysStaticDataUtil.getProvinceDataList("TREF_PROV", "44").getId();
		City[] cities = SysStaticDataUtil.getCityData("TREF_CITY", String.valueOf(provId)).toArray(new City[0]);
		assertEquals(2, cities.length);
		assertEquals("广州市", cities[0].getName());
		// Besides the name, each city is expected to have a short lowercase alphabetic form: the
		// initials of its pinyin.
		assertEquals("gzs", cities[0].getNameAlpha());
		assertEquals("深圳市", cities[1].getName());
		// Only the district under the second city (Shenzhen) is returned.
		District[] districts = SysStaticDataUtil.getDistrictData("TREF_DIST", String.valueOf(cities[1].getId())).toArray(new District[0]);
		assertEquals(1, districts.length);
		assertEquals("福田区", districts[0].getName());
		// For the first city's districts, the options hold only its one district, with none
		// selected.
		assertEquals("<option value=\"440106\">天河区</option>",
				SysStaticDataUtil.getSelectOptionRegion("TREF_DIST", String.valueOf(cities[0].getId())));
	}
}
