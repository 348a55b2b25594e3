/*
 * Checks the thread-bound Hibernate session that SysContexts hands out. A commit makes a row
 * visible to an independently opened session, a rollback discards it, and CacheFactory's
 * SysIntfCache loads only rows flagged active. Every row uses the TEST_FOUNDATION code prefix, so
 * cleanUp can delete them all with one LIKE query, commit, and uninstall the cache.
 */
package com.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.framework.core.cache.CacheFactory;
import com.framework.core.inter.impl.SysIntfCache;
import com.framework.core.inter.vo.SysIntf;
import com.framework.core.util.impl.SysConfig;

import java.util.Date;

import org.hibernate.Session;
import org.junit.After;
import org.junit.Test;

public class SysContextsTest {

	private static final String CODE = "TEST_FOUNDATION";

	@After
	public void cleanUp() {
		// Runs through the same thread-bound session and needs the commit below to take effect.
		SysContexts.getEntityManager().createQuery("delete from SysIntf where intfCode like ?").setString(0, CODE + "%").executeUpdate();
		SysContexts.commitTransation();
		CacheFactory.uninstall();
	}

	/**
	 * Uses a fresh session from the default factory instead of SysContexts, so it sees only
	 * committed data; returns null when no row matches.
	 */
	private SysIntf readBack(String code) {
		Session session = SysConfig.getInstance().getHibernateFactory(SysConfig.DEFAULT_DB).openSession();
		try {
			return (SysIntf) session.createQuery("from SysIntf where intfCode = ?").setString(0, code).uniqueResult();
		} finally {
			session.close();
		}
	}

	@Test
	public void committedRowIsReadBackByAnotherSession() {
		SysContexts.getEntityManager().save(new SysIntf(CODE, "保存", "demoBean", "x", true, new Date()));
		SysContexts.commitTransation();
		SysIntf intf = readBack(CODE);
		assertNotNull(intf);
		assertEquals("demoBean", intf.getBeanName());
	}

	@Test
	public void rolledBackRowLeavesNothing() {
		SysContexts.getEntityManager().save(new SysIntf(CODE + "_RB", "回滚", "demoBean", "x", true, new Date()));
		// Rolled back before any commit, so the independent read finds nothing.
		SysContexts.rollbackTransation();
		assertNull(readBack(CODE + "_RB"));
	}

	@Test
	public void cacheLoadsActiveRowsOnly() {
		Session session = SysContexts.getEntityManager();
		session.save(new SysIntf(CODE, "有效", "demoBean", "x", true, new Date()));
		session.save(new SysIntf(CODE + "_OFF", "无效", "demoBean", "x", false, new Date()));
		SysContexts.commitTransation();
		// Installed after the commit so the load sees both rows; only the row saved with true is
		// cached.
		CacheFactory.install();
		SysIntf intf = (SysIntf) CacheFactory.get(SysIntfCache.class, CODE);
		assertNotNull(intf);
		assertEquals("x", intf.getMethodName());
		assertNull(CacheFactory.get(SysIntfCache.class, CODE + "_OFF"));
	}
}
