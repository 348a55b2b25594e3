/*
 * Boots the Quartz scheduler from the QuartzDatabasePool configuration and registers one repeating
 * TaskScanJob that loads task definitions from the database. getInstance creates and starts the
 * single instance. startup reads the delay, interval, runType and taskGroup, builds the scheduler
 * from the same properties and starts it. After each scan, cleanup removes scheduled jobs whose
 * CFG_TASK row is gone, disabled or in another group. shutdown stops the scheduler and clears the
 * instance, so the next getInstance starts a new one.
 */
package com.framework.core.scheduler;

import com.framework.core.scheduler.impl.TaskFrameDelegate;
import com.framework.core.scheduler.impl.TaskScanJob;
import com.framework.core.scheduler.vo.CfgTask;

import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;
import org.quartz.utils.PropertiesParser;

public class TaskFrameWork {
	private static transient Log log = LogFactory.getLog(TaskFrameWork.class);

	private static TaskFrameWork instance = null;

	private static SchedulerFactory sf = null;

	private static Scheduler sched = null;
	
	//启动延迟
	private static int delayBootSeconds=3;
	//扫描间隔
	private static int scanJobIntervalSeconds=300;
	
	private static String runType;
	private static String taskGroup;
	

	private TaskFrameWork() throws Exception {
	}

	/**
	 * instance is assigned before startup runs, so if startup throws, that unstarted instance is
	 * kept and returned by later calls.
	 */
	public static synchronized TaskFrameWork getInstance() throws Exception {
		if (instance == null) {
			instance = new TaskFrameWork();
			instance.startup();
		}
		return instance;
	}

	/**
	 * 清理线上版本的任务
	 * @throws Exception
	 */
	public void cleanup() throws Exception {
		QuartzDatabasePool pool = QuartzDatabasePool.getInstance();
		Connection conn = pool.getConnection();
		try {
			// Only jobs carrying CFG_TASK_ID are checked, which skips TaskScanJob itself.
			for (JobKey jobKey : sched.getJobKeys(GroupMatcher.anyJobGroup())) {
				JobDataMap dataMap = sched.getJobDetail(jobKey).getJobDataMap();
				if (dataMap.containsKey("CFG_TASK_ID")) {
					CfgTask cfgTask = new TaskFrameDelegate().getCfgTaskById(conn, dataMap.getLong("CFG_TASK_ID"));
					// Jobs are keyed by task id and group. A task whose group changed in the table
					// is removed here, and the scan has already scheduled it under its new group.
					if (cfgTask == null || !cfgTask.getTaskGroup().equals(jobKey.getGroup())) {
						sched.deleteJob(jobKey);
						log.info("任务[" + jobKey + "]已停用, 移出调度");
					}
				}
			}
		} finally {
			pool.closeConnection(conn);
		}
	}

	/**
	 * 关闭任务计划
	 */
	public void shutdown() throws Exception {
		if (sched != null) {
			sched.shutdown(true);
		}
		instance = null;
	}

	/**
	 * 启动QUARTZ任务计划
	 */
	public void startup() throws Exception {
		PropertiesParser cfg = QuartzDatabasePool.getInstance().getPropParse();
		// Defaults: the first scan runs 3 seconds after start and then every 300 seconds, unless
		// the task.* properties override them.
		delayBootSeconds = cfg.getIntProperty("task.delayBootSeconds", delayBootSeconds);
		scanJobIntervalSeconds = cfg.getIntProperty("task.scanJobIntervalSeconds", scanJobIntervalSeconds);
		// ALL: 全部任务, GROUP: 只运行taskGroup组的任务
		runType = cfg.getStringProperty("task.runType", "ALL");
		taskGroup = cfg.getStringProperty("task.taskGroup", "");
		sf = new StdSchedulerFactory(cfg.getUnderlyingProperties());
		sched = sf.getScheduler();
		// runType and taskGroup travel in the job data map because Quartz creates the TaskScanJob
		// objects, and they read these settings from there.
		sched.scheduleJob(JobBuilder.newJob(TaskScanJob.class).withIdentity("TaskScanJob", "TaskFrameWork")
				.usingJobData("DESC", "定时任务扫描").usingJobData("runType", runType).usingJobData("taskGroup", taskGroup).build(),
				TriggerBuilder.newTrigger().withIdentity("TaskScanJob", "TaskFrameWork")
				.startAt(DateBuilder.futureDate(delayBootSeconds, DateBuilder.IntervalUnit.SECOND))
				.withSchedule(SimpleScheduleBuilder.repeatSecondlyForever(scanJobIntervalSeconds)).build());
		sched.start();
		log.info("任务计划已启动: runType=" + runType + ", taskGroup=" + taskGroup);
	}

	public static void main(String[] args) throws Exception {
		getInstance();
	}
}
