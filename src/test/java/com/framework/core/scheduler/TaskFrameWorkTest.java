/*
 * Drives the task scheduler against a MariaDB database reached over plain JDBC. Class setup sets
 * properties for no boot delay, a one-second scan and group-only running, and clears the cached
 * Quartz pool so it is read again with them. One test inserts two every-second cron tasks, waits
 * for their log rows and checks which Quartz job class each got. It then edits the rows and waits
 * for a reschedule and an unschedule. The other test runs a cache-refresh task once per call and
 * counts its logs; after each test the group's rows are deleted.
 */
package com.framework.core.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheRefreshMonitorTask;
import com.framework.core.scheduler.impl.TaskJob;
import com.framework.core.scheduler.impl.TaskStateFulJob;
import com.framework.core.scheduler.intf.ITask;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.SchedulerRepository;

public class TaskFrameWorkTest {

	private static final String GROUP = "TTASK_G";

	/**
	 * Task that always throws, used to check the failure log.
	 */
	public static class Boom implements ITask {
		public String doTask(Map<String, Object> params) throws Exception {
			throw new IllegalStateException("boom");
		}
	}

	/**
	 * Cache whose load only counts calls; the static counter lets the run-once test see whether a
	 * refresh happened.
	 */
	public static class TCache extends AbstractCache {
		static int loads;

		public void loadDate() throws Exception {
			loads++;
		}
	}

	@BeforeClass
	public static void properties() throws Exception {
		System.setProperty("task.delayBootSeconds", "0");
		System.setProperty("task.scanJobIntervalSeconds", "1");
		System.setProperty("task.runType", "GROUP");
		System.setProperty("task.taskGroup", GROUP);
		// an earlier test (TaskRunOnce) may have read quartz.properties already: read it again with these keys
		Field instance = QuartzDatabasePool.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static Connection conn() throws Exception {
		return DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/framework", "root", "");
	}

	/**
	 * Inserts an active ('U') task with the Quartz cron for every second and returns its generated
	 * key; nonConcurrent is written as the SQL literal true or false.
	 */
	private static long insertTask(String beanClass, boolean nonConcurrent) throws Exception {
		try (Connection c = conn(); Statement st = c.createStatement()) {
			st.executeUpdate("INSERT INTO CFG_TASK (TASK_NAME, TASK_GROUP, BEAN_CLASS, JOB_TYPE, CRON_EXPR, NON_CONCURRENT, STATUS, CREATE_DATE) VALUES ('T', '"
					+ GROUP + "', '" + beanClass + "', 'C', '0/1 * * * * ?', " + nonConcurrent + ", 'U', NOW())", Statement.RETURN_GENERATED_KEYS);
			ResultSet rs = st.getGeneratedKeys();
			rs.next();
			return rs.getLong(1);
		}
	}

	private static void sql(String sql) throws Exception {
		try (Connection c = conn(); Statement st = c.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	/** STATUS|RESULT_MSG of the task's last log row */
	private static String lastLog(long id) throws Exception {
		try (Connection c = conn(); Statement st = c.createStatement()) {
			// Rows still in status 'R' are skipped, so only finished runs count; an empty string
			// means no finished run yet.
			ResultSet rs = st.executeQuery("SELECT STATUS, RESULT_MSG FROM TASK_LOG WHERE CFG_TASK_ID = " + id
					+ " AND STATUS <> 'R' ORDER BY TASK_LOG_ID DESC LIMIT 1");
			return rs.next() ? rs.getString(1) + "|" + rs.getString(2) : "";
		}
	}

	private static int logCount(long id) throws Exception {
		try (Connection c = conn(); Statement st = c.createStatement()) {
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM TASK_LOG WHERE CFG_TASK_ID = " + id);
			rs.next();
			return rs.getInt(1);
		}
	}

	@After
	public void cleanUp() throws Exception {
		sql("DELETE FROM TASK_LOG WHERE TASK_GROUP = '" + GROUP + "'");
		// Parameters go before tasks because their selection reads the task rows.
		sql("DELETE FROM CFG_TASK_PARAM WHERE CFG_TASK_ID IN (SELECT CFG_TASK_ID FROM CFG_TASK WHERE TASK_GROUP = '" + GROUP + "')");
		sql("DELETE FROM CFG_TASK WHERE TASK_GROUP = '" + GROUP + "'");
	}

	@Test
	public void scanSchedulesRunsLogsReschedulesAndStopsTasks() throws Exception {
		long demo = insertTask(TaskDemo.class.getName(), true);
		long boom = insertTask(Boom.class.getName(), false);
		TaskFrameWork frameWork = TaskFrameWork.getInstance();
		try {
			scanSchedulesRunsLogsReschedulesAndStopsTasks(demo, boom);
		} finally {
			// Shutdown sits in finally so the scheduler stops even when an assertion fails.
			frameWork.shutdown();
		}
	}

	private void scanSchedulesRunsLogsReschedulesAndStopsTasks(long demo, long boom) throws Exception {
		// Polls for up to 40 seconds, every 200 ms, until both tasks have a finished log row.
		long end = System.currentTimeMillis() + 40000;
		while (System.currentTimeMillis() < end && (lastLog(demo).isEmpty() || lastLog(boom).isEmpty())) {
			Thread.sleep(200);
		}
		assertTrue(lastLog(demo), lastLog(demo).startsWith("S|TaskDemo:  执行完毕:"));
		// The failure message matches the exception's toString.
		assertEquals("F|java.lang.IllegalStateException: boom", lastLog(boom));

		Scheduler sched = SchedulerRepository.getInstance().lookup("TaskFrameWork");
		// The job key is the task id in the test group; the non-concurrent task gets the stateful
		// job class, the other gets the plain one.
		assertEquals(TaskStateFulJob.class, sched.getJobDetail(JobKey.jobKey("" + demo, GROUP)).getJobClass());
		assertEquals(TaskJob.class, sched.getJobDetail(JobKey.jobKey("" + boom, GROUP)).getJobClass());

		// changed cron is rescheduled, a row no longer 'U' is unscheduled
		sql("UPDATE CFG_TASK SET CRON_EXPR = '0 0 0 1 1 ? 2099' WHERE CFG_TASK_ID = " + demo);
		sql("UPDATE CFG_TASK SET STATUS = 'N' WHERE CFG_TASK_ID = " + boom);
		TriggerKey demoKey = TriggerKey.triggerKey("" + demo, GROUP);
		end = System.currentTimeMillis() + 10000;
		// Waits up to 10 seconds for a scan to drop the stopped task and swap the cron.
		while (System.currentTimeMillis() < end && (sched.checkExists(JobKey.jobKey("" + boom, GROUP))
				|| !"0 0 0 1 1 ? 2099".equals(((CronTrigger) sched.getTrigger(demoKey)).getCronExpression()))) {
			Thread.sleep(200);
		}
		assertEquals("0 0 0 1 1 ? 2099", ((CronTrigger) sched.getTrigger(demoKey)).getCronExpression());
		assertNull(sched.getJobDetail(JobKey.jobKey("" + boom, GROUP)));
	}

	/**
	 * Two runs with parameter value '1' must not load the cache; after the value changes to '2',
	 * one run loads it once.
	 */
	@Test
	public void runOnceRefreshesOnlyCachesWhoseVersionChanged() throws Exception {
		long id = insertTask(CacheRefreshMonitorTask.class.getName(), false);
		sql("INSERT INTO CFG_TASK_PARAM (CFG_TASK_ID, PARAM_NAME, PARAM_VALUE) VALUES (" + id + ", '" + TCache.class.getName() + "', '1')");
		String[] args = { "" + id };
		// Each run writes a log row even when nothing is reloaded, which gives two rows after two
		// runs.
		TaskRunOnce.main(args);
		TaskRunOnce.main(args);
		assertEquals(0, TCache.loads);
		assertEquals(2, logCount(id));
		sql("UPDATE CFG_TASK_PARAM SET PARAM_VALUE = '2' WHERE CFG_TASK_ID = " + id);
		TaskRunOnce.main(args);
		assertEquals(1, TCache.loads);
		assertEquals("S|刷新缓存: " + TCache.class.getName(), lastLog(id));

		// a stopped task does not run
		sql("UPDATE CFG_TASK SET STATUS = 'N' WHERE CFG_TASK_ID = " + id);
		// Three rows came from the earlier runs; the stopped run adds none.
		TaskRunOnce.main(args);
		assertEquals(3, logCount(id));
	}
}
