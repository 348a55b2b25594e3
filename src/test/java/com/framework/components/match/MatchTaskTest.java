/*
 * Runs the match task once through the scheduler against MariaDB and Redis. A objects queued in
 * Redis are scored against tenant Z objects by a chain of rules configured in MATCH_CHAIN_DEF and
 * MATCH_SIMILAR_RULE. The best Z objects are stored per A, and results are reported to a listener.
 * Rows and keys are created with TMATCH and fixed-id prefixes, so cleanUp can remove exactly them
 * after each run. The test first checks scores and queue removal for a passing chain, then checks
 * that a chain no Z satisfies leaves the A queued and reports failure.
 */
package com.framework.components.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.components.match.chain.EmptyRuleCommand;
import com.framework.components.match.chain.MatchCommand;
import com.framework.components.match.common.MatchConsts;
import com.framework.components.match.common.MatchDataUtils;
import com.framework.components.match.intf.MatchResultListener;
import com.framework.components.match.vo.BaseMatchObject;
import com.framework.components.redis.RemoteCacheUtil;
import com.framework.core.scheduler.TaskRunOnce;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import redis.clients.jedis.Tuple;

public class MatchTaskTest {

	/**
	 * These fixed ids are the only Redis keys cleanUp deletes, so any object added in a test must
	 * use one of them.
	 */
	private static final String TENANT = "TMATCH_T1";
	private static final long[] A_IDS = { 913001, 913002, 913003 };
	private static final long[] Z_IDS = { 913101, 913102, 913103, 913104 };

	/**
	 * The task creates the listener from its class name, so results are collected in this static
	 * list. Additions are synchronized because the task runs with threadNum 2.
	 */
	static final List<String> EVENTS = new ArrayList<String>();

	public static class Listener implements MatchResultListener {
		private static void event(String event) {
			System.out.println("匹配结果 " + event);
			synchronized (EVENTS) {
				EVENTS.add(event);
			}
		}

		/**
		 * Builds lines such as "S913002:913104=130" from each Z id and the score the task stored
		 * in its attributes.
		 */
		public void onMatchSuccess(BaseMatchObject aObj, List<BaseMatchObject> zObjList) throws Exception {
			StringBuilder sb = new StringBuilder("S" + aObj.getId() + ":");
			for (BaseMatchObject zObj : zObjList) {
				sb.append(zObj.getId()).append('=').append(zObj.getAttrs().get(MatchConsts.ZObjAttrKey.score)).append(' ');
			}
			event(sb.toString().trim());
		}

		public void onMatchFail(BaseMatchObject aObj, String msg) throws Exception {
			event("F" + aObj.getId() + ":" + msg);
		}
	}

	/**
	 * Absolute difference of a numeric attribute; a missing or non-numeric value throws.
	 */
	private static long diff(BaseMatchObject aObj, BaseMatchObject zObj, String key) {
		return Math.abs(Long.parseLong(aObj.getAttrs().get(key)) - Long.parseLong(zObj.getAttrs().get(key)));
	}

	/** 必选: 同城; 值: 价格差 */
	public static class CityPriceRule extends MatchCommand {
		/**
		 * The expected scores show this price difference is the ${V} of the TMATCH_PRICE formula,
		 * so a difference of 10 scores 90.
		 */
		public long transVaule(BaseMatchObject aObj, BaseMatchObject zObj) {
			return diff(aObj, zObj, "price");
		}

		/**
		 * This rule is marked necessary, so a Z in another city is dropped for that A.
		 */
		public boolean doMatchRule(BaseMatchObject aObj, BaseMatchObject zObj) {
			return aObj.getAttrs().get("city").equals(zObj.getAttrs().get("city"));
		}
	}

	/** 可选: 值: 面积差 */
	public static class AreaRule extends MatchCommand {
		public long transVaule(BaseMatchObject aObj, BaseMatchObject zObj) {
			return diff(aObj, zObj, "area");
		}

		/**
		 * Always passes, so this rule only adds its area score and never excludes a Z.
		 */
		public boolean doMatchRule(BaseMatchObject aObj, BaseMatchObject zObj) {
			return true;
		}
	}

	private static void sql(String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/framework", "root", "");
				Statement st = c.createStatement()) {
			for (String sql : sqls) {
				st.executeUpdate(sql);
			}
		}
	}

	private static String query(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/framework", "root", "");
				Statement st = c.createStatement()) {
			ResultSet rs = st.executeQuery(sql);
			// Assumes the query returns at least one row and reads its first column as text.
			rs.next();
			return rs.getString(1);
		}
	}

	/**
	 * The cron expression lies far ahead, so the job runs only when started through TaskRunOnce.
	 * resultLimit 2 caps each A at two Z results.
	 */
	private static long insertTask(String group) throws Exception {
		sql("INSERT INTO CFG_TASK (TASK_NAME, TASK_GROUP, BEAN_CLASS, JOB_TYPE, CRON_EXPR, STATUS, CREATE_DATE) VALUES ('match', 'TMATCH', '"
				+ MatchTask.class.getName() + "', 'C', '0 0 0 1 1 ? 2099', 'U', NOW())");
		// The largest id in the TMATCH group is the row just inserted.
		long id = Long.parseLong(query("SELECT MAX(CFG_TASK_ID) FROM CFG_TASK WHERE TASK_GROUP = 'TMATCH'"));
		sql("INSERT INTO CFG_TASK_PARAM (CFG_TASK_ID, PARAM_NAME, PARAM_VALUE) VALUES (" + id + ", 'chainGroup', '" + group + "'), ("
				+ id + ", 'resultListener', '" + Listener.class.getName() + "'), (" + id + ", 'resultLimit', '2'), (" + id + ", 'threadNum', '2')");
		return id;
	}

	private static BaseMatchObject obj(long id, String city, String price, String area) {
		BaseMatchObject obj = new BaseMatchObject();
		obj.setId(id);
		obj.setTenantId(TENANT);
		Map<String, String> attrs = new HashMap<String, String>();
		attrs.put("city", city);
		attrs.put("price", price);
		attrs.put("area", area);
		obj.setAttrs(attrs);
		return obj;
	}

	/**
	 * Lists up to 10 stored results as "zId=score" with the score cut to a whole number.
	 */
	private static String results(long aId) {
		StringBuilder sb = new StringBuilder();
		for (Tuple t : MatchDataUtils.getResults(aId, 10)) {
			sb.append(t.getElement()).append('=').append((long) t.getScore()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * Parameters are deleted before their tasks because they are found through the task group. The
	 * Redis queue entries, attribute maps and result sets are then removed for every fixed id.
	 */
	@After
	public void cleanUp() throws Exception {
		sql("DELETE FROM TASK_LOG WHERE TASK_GROUP = 'TMATCH'",
				"DELETE FROM CFG_TASK_PARAM WHERE CFG_TASK_ID IN (SELECT CFG_TASK_ID FROM CFG_TASK WHERE TASK_GROUP = 'TMATCH')",
				"DELETE FROM CFG_TASK WHERE TASK_GROUP = 'TMATCH'", "DELETE FROM MATCH_CHAIN_DEF WHERE CHAIN_GROUP LIKE 'TMATCH%'",
				"DELETE FROM MATCH_SIMILAR_RULE WHERE SIMILAR_GROUP LIKE 'TMATCH%'");
		for (long aId : A_IDS) {
			RemoteCacheUtil.lrem(MatchConsts.QUEUE_A, 0, "" + aId);
			RemoteCacheUtil.del(MatchConsts.ATTR_MAP_A_PREFIX + aId);
			RemoteCacheUtil.del(MatchConsts.RESULT_ZSET_PREFIX + aId);
		}
		for (long zId : Z_IDS) {
			RemoteCacheUtil.del(MatchConsts.ATTR_MAP_Z_PREFIX + zId);
			MatchDataUtils.remTenantZObj(TENANT, zId);
		}
	}

	@Test
	public void taskScoresBestZsPerAAndReportsFailureOfNecessaryRule() throws Exception {
		// In G1 city (sort 1, necessary, percent 2) runs before area (sort 2, optional, percent
		// 1), and off has state 0. G2 holds only a necessary EmptyRuleCommand.
		sql("INSERT INTO MATCH_CHAIN_DEF (CHAIN_GROUP, CHAIN_NAME, COMMAND_CLASS, SIMILAR_GROUP, SORT, IS_NECESARY, PERCENT, STATE) VALUES "
				+ "('TMATCH_G1', 'area', '" + AreaRule.class.getName() + "', 'TMATCH_AREA', 2, 0, 1, 1), "
				+ "('TMATCH_G1', 'city', '" + CityPriceRule.class.getName() + "', 'TMATCH_PRICE', 1, 1, 2, 1), "
				+ "('TMATCH_G1', 'off', '" + EmptyRuleCommand.class.getName() + "', 'TMATCH_AREA', 3, 1, 1, 0), "
				+ "('TMATCH_G2', 'empty', '" + EmptyRuleCommand.class.getName() + "', 'TMATCH_AREA', 1, 1, 1, 1)",
				"INSERT INTO MATCH_SIMILAR_RULE (SIMILAR_GROUP, SIMILAR_TYPE, FORMULA, MIN, MAX, SCORE, STATE) VALUES "
				+ "('TMATCH_AREA', 'THRESHOLD', NULL, 0, 1000, 99, 0), ('TMATCH_PRICE', 'FORMULA', '100 - ${V}', 0, 100, NULL, 1), "
				+ "('TMATCH_AREA', 'THRESHOLD', NULL, 0, 10, 50, 1), ('TMATCH_AREA', 'THRESHOLD', NULL, 10, 1000, 10, 1)");
		MatchDataUtils.addZObj(obj(913101, "SZ", "110", "85"));
		MatchDataUtils.addZObj(obj(913102, "SZ", "150", "120"));
		Map<String, String> rel = new HashMap<String, String>();
		rel.put("city", "SZ");
		MatchDataUtils.addZObjWithRelAttr(obj(913103, "GZ", "100", "80"), rel); // 租户关系属性优先
		MatchDataUtils.addZObj(obj(913104, "GZ", "140", "200"));
		MatchDataUtils.addAQueueObj(obj(913001, "SZ", "100", "80"));
		MatchDataUtils.addAQueueObj(obj(913002, "GZ", "100", "80"));
		MatchDataUtils.addAQueueObj(obj(913003, "SZ", "145", "118"));

		// 分值 = percent * (价格: 100 - 价格差, 差>=100为0) + (面积差<10: 50, 否则10), 每个A最多2个
		long task = insertTask("TMATCH_G1");
		// For 913001 and 913103, whose related city is SZ, price difference 0 gives 2*100 and area
		// difference 0 gives 50, total 250. For 913101, 2*(100-10)+50 = 230.
		TaskRunOnce.main(new String[] { "" + task });
		assertEquals("S", query("SELECT STATUS FROM TASK_LOG WHERE CFG_TASK_ID = " + task));
		assertEquals("913103=250 913101=230", results(913001));
		// Only 913104 shares city GZ, since 913103 counts as SZ: 2*(100-40)+10 = 130.
		assertEquals("913104=130", results(913002));
		// 913102 gives 2*95+50 = 240 and 913101 gives 2*65+10 = 140. 913103 at 2*55+10 = 120 is
		// cut by the limit of 2.
		assertEquals("913102=240 913101=140", results(913003));
		assertEquals(3, EVENTS.size());
		assertTrue(EVENTS.contains("S913001:913103=250 913101=230"));
		assertTrue(EVENTS.contains("S913002:913104=130"));
		assertTrue(EVENTS.contains("S913003:913102=240 913101=140"));
		// Each A that matched was taken off the queue.
		List<String> queue = MatchDataUtils.getAQueue();
		for (long aId : A_IDS) {
			assertFalse(queue.contains("" + aId));
		}

		// 没有Z满足的必选规则: 监听器收到失败, A留在队列中, 结果集不变
		EVENTS.clear();
		// 913001 is queued again with the same attributes for the failing chain.
		MatchDataUtils.addAQueueObj(obj(913001, "SZ", "100", "80"));
		long failTask = insertTask("TMATCH_G2");
		TaskRunOnce.main(new String[] { "" + failTask });
		assertEquals(1, EVENTS.size());
		assertTrue(EVENTS.get(0), EVENTS.get(0).startsWith("F913001:"));
		assertTrue(MatchDataUtils.getAQueue().contains("913001"));
		assertEquals("913103=250 913101=230", results(913001));
	}
}
