/*
 * Tests SysCfgUtil, which reads SYS_CFG through SysCfgCache. Each test inserts rows named TREF_,
 * commits them and refreshes the cache so the lookups see the new rows. Afterwards it clears the
 * operator, deletes the rows and refreshes the cache again. The three TREF_MAX rows differ by
 * SYSTEM (0 or 2) and by TENANT_ID (-1 for the common row, 7 for one tenant), so each lookup shows
 * which row wins.
 */
package com.framework.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysCfgCache;
import com.framework.core.identity.vo.BaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SysCfgUtilTest {

	@Before
	public void insertRows() {
		SysContexts.getEntityManager().createSQLQuery("insert into SYS_CFG (CFG_NAME, CFG_VALUE, SYSTEM, TENANT_ID, STATUS) values "
				+ "('TREF_MAX', '30', 0, -1, 1), ('TREF_MAX', '45', 0, 7, 1), ('TREF_MAX', '60', 2, -1, 1), "
				+ "('TREF_ON', 'true', 0, -1, 1), ('TREF_OFF', 'true', 0, -1, 0)").executeUpdate();
		SysContexts.commitTransation();
		// The refresh must follow the commit, or the cache keeps serving the rows it loaded
		// earlier.
		CacheFactory.refresh(SysCfgCache.class.getName());
	}

	@After
	public void deleteRows() {
		// Clears the tenant-7 operator so that it cannot steer the lookups in another test.
		SysContexts.setCurrentOperator(null);
		// In Java "\\_" becomes \_ in the SQL, which makes LIKE match a literal underscore and
		// keeps the delete to names that begin with "TREF_".
		SysContexts.getEntityManager().createSQLQuery("delete from SYS_CFG where CFG_NAME like 'TREF\\_%'").executeUpdate();
		SysContexts.commitTransation();
		CacheFactory.refresh(SysCfgCache.class.getName());
	}

	@Test
	public void valueComesBackTyped() {
		// With no operator set, system 0 resolves to the common row '30', returned as an Integer.
		assertEquals(30, SysCfgUtil.getCfgVal("TREF_MAX", 0, Integer.class));
		assertEquals(60L, SysCfgUtil.getCfgVal("TREF_MAX", 2, Long.class));
		assertTrue(SysCfgUtil.getCfgBooleanVal("TREF_ON"));
		// 无效的行与不存在的参数
		assertFalse(SysCfgUtil.getCfgBooleanVal("TREF_OFF"));
		assertNull(SysCfgUtil.getCfgVal("TREF_NONE", 0, Integer.class));
	}

	@Test
	public void operatorTenantFirstThenCommonRow() {
		BaseUser user = new BaseUser();
		user.setTenantId(7L);
		SysContexts.setCurrentOperator(user);
		// With the operator in tenant 7, the tenant's own row '45' wins over the common '30'.
		assertEquals("45", SysCfgUtil.getSysCfg("TREF_MAX").getCfgValue());
		// System 2 has only a common row, so '60' comes back even for tenant 7.
		assertEquals("60", SysCfgUtil.getSysCfg("TREF_MAX", 2).getCfgValue());
		// Tenant 8 has no row of its own and falls back to the common '30'.
		assertEquals("30", SysCfgUtil.getSysCfg(8L, "TREF_MAX").getCfgValue());
	}
}
