/*
 * Runs history checks against a separate session factory built from a test mapping with the table
 * split interceptor and the partition naming strategy. Class setup uses reflection to put that
 * factory, and a thread-local session context for it, into the default-database slots of
 * SysConfig's maps. It also creates the item and history tables and registers TREF_ITEM for
 * history. Teardown drops the tables and rows, restores the saved factory and context, and closes
 * the test factory. The single test saves, edits and reattaches one item, then counts history
 * copies and per-column change records.
 */
package com.framework.core.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysTableHisConfCache;
import com.framework.core.util.PartitionNamingStrategy;
import com.framework.core.util.impl.SysConfig;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.context.ThreadLocalSessionContext;
import org.hibernate.engine.SessionFactoryImplementor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 测试实体TRefItem（UUIDGenerator主键）与其历史TRefItemHis（COIdGenerator主键），映射在测试用的会话工厂中
 */
public class TableSplitInterceptorTest {

	private static Map<String, Object> factories;
	private static Map<String, Object> contexts;
	private static Object oldFactory;
	private static Object oldContext;

	/**
	 * Returns the singleton's own private map rather than a copy, so later puts change what
	 * SysConfig itself holds.
	 */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> field(String name) throws Exception {
		Field field = SysConfig.class.getDeclaredField(name);
		field.setAccessible(true);
		return (Map<String, Object>) field.get(SysConfig.getInstance());
	}

	private static void sql(String sql) {
		SysContexts.getEntityManager().createSQLQuery(sql).executeUpdate();
	}

	@BeforeClass
	public static void useTestFactory() throws Exception {
		factories = field("hibernateFactoryMap");
		contexts = field("hibernateSessionMap");
		// Kept so teardown can put the original entries back.
		oldFactory = factories.get(SysConfig.DEFAULT_DB);
		oldContext = contexts.get(SysConfig.DEFAULT_DB);
		SessionFactory factory = new Configuration().configure().addResource("hbm/reftest.hbm.xml")
				.setInterceptor(TableSplitInterceptor.INSTANCE).setNamingStrategy(PartitionNamingStrategy.INSTANCE).buildSessionFactory();
		factories.put(SysConfig.DEFAULT_DB, factory);
		contexts.put(SysConfig.DEFAULT_DB, new ThreadLocalSessionContext((SessionFactoryImplementor) factory));
		sql("create table if not exists TREF_ITEM (ID varchar(40) primary key, NAME varchar(32), AMOUNT int)");
		sql("create table if not exists TREF_ITEM_HIS (HIS_ID bigint primary key, ID varchar(40), NAME varchar(32), AMOUNT int, "
				+ "HIS_OP_ID bigint, HIS_CREATE_DATE datetime, HIS_OP_TYPE int)");
		// Committed first, then the history config cache is refreshed so it includes this row.
		sql("insert into SYS_TABLE_HIS_CONF (TABLE_NAME, TYPE, STATUS) values ('TREF_ITEM', 3, 1)");
		SysContexts.commitTransation();
		CacheFactory.refresh(SysTableHisConfCache.class.getName());
	}

	@AfterClass
	public static void restoreFactory() {
		// Ends whatever transaction the test left open before the cleanup statements run.
		SysContexts.rollbackTransation();
		sql("drop table if exists TREF_ITEM, TREF_ITEM_HIS");
		sql("delete from SYS_TABLE_HIS_CONF where TABLE_NAME = 'TREF_ITEM'");
		// Change records store the table name in lower case, as the test's query also shows.
		sql("delete from SYS_TABLE_HIS_RECORD where TABLE_NAME = 'tref_item'");
		SysContexts.commitTransation();
		// The put below returns the test factory it replaces, which is then closed, and the old
		// context goes back.
		CacheFactory.refresh(SysTableHisConfCache.class.getName());
		((SessionFactory) factories.put(SysConfig.DEFAULT_DB, oldFactory)).close();
		contexts.put(SysConfig.DEFAULT_DB, oldContext);
	}

	@Test
	public void updateWritesHisCopyAndOneRecordPerChangedColumn() {
		TRefItem item = new TRefItem();
		item.setName("旧名");
		item.setAmount(1);
		// Save assigns the generated key, and the commit flushes the insert, which the assertions
		// below expect as a history row of type 1.
		SysContexts.getEntityManager().save(item);
		SysContexts.commitTransation();
		// UUID主键：32位十六进制 + 服务器后缀（INSTANCE_NAME=SRV0001）
		assertEquals(36, item.getId().length());
		// 36 = 32 hex characters plus a four-character suffix, checked here by its last digits.
		assertTrue(item.getId().endsWith("0001"));

		TRefItem loaded = (TRefItem) SysContexts.getEntityManager().get(TRefItem.class, item.getId());
		// Changing the loaded instance lets the flush compare old and new values column by column.
		loaded.setName("新名");
		loaded.setAmount(2);
		// This flush writes the second history copy and the two column records.
		SysContexts.commitTransation();

		List<?> his = SysContexts.getEntityManager().createQuery("select hisOpType, name from TRefItemHis where id = ? order by hisId")
				.setString(0, item.getId()).list();
		// Ordered by history key, so the insert copy comes before the update copy.
		assertEquals(2, his.size());
		// 新增的历史在flush后保存，更新的历史为更新后的值
		assertEquals("[1, 旧名]", Arrays.toString((Object[]) his.get(0)));
		assertEquals("[2, 新名]", Arrays.toString((Object[]) his.get(1)));
		// Sorting by column name puts AMOUNT before NAME.
		List<?> records = SysContexts.getEntityManager().createQuery("select cloumnName, oldValue, newValue from SysTableHisRecord "
				+ "where tableName = 'tref_item' and tableIdValue = ? order by cloumnName").setString(0, item.getId()).list();
		assertEquals(2, records.size());
		assertEquals("[AMOUNT, 1, 2]", Arrays.toString((Object[]) records.get(0)));
		assertEquals("[NAME, 旧名, 新名]", Arrays.toString((Object[]) records.get(1)));
		SysContexts.commitTransation();

		// 游离实体的更新（没有旧值）：写历史，不写字段记录
		item.setName("再名");
		SysContexts.getEntityManager().update(item);
		SysContexts.commitTransation();
		// Three copies in all: insert, in-session update and detached update, with still only two
		// column records.
		assertEquals(3, SysContexts.getEntityManager().createQuery("from TRefItemHis where id = ?").setString(0, item.getId()).list().size());
		SysContexts.commitTransation();
	}
}
