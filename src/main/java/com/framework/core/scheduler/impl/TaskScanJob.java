/*
 * Periodic Quartz job that keeps the scheduler in step with the CFG_TASK table. Each run reads the
 * enabled tasks: all of them, or one group when runType is not ALL. It schedules each new task
 * with a cron trigger under a job key made of its id and group, and reschedules tasks whose cron
 * expression changed. It then calls TaskFrameWork cleanup to drop jobs no longer wanted.
 * DisallowConcurrentExecution keeps a slow scan from overlapping the next one.
 */
package com.framework.core.scheduler.impl;

import com.framework.core.scheduler.QuartzDatabasePool;
import com.framework.core.scheduler.TaskFrameWork;
import com.framework.core.scheduler.vo.CfgTask;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;

@DisallowConcurrentExecution
public class TaskScanJob extends TaskFrameSupport implements Job {

	private static transient Log log = LogFactory.getLog(TaskScanJob.class);
	 
	/**
	 * This is an instance field and Quartz creates a new job object for each run, so the formatter
	 * is not shared between runs.
	 */
	SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 由Quartz调用
	 */
	public TaskScanJob() {
	}

	/*
	 * 在作业所分配的线程上调用执行。
	 */
	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		if (log.isInfoEnabled()) {
			JobKey jobKey = context.getJobDetail().getKey();
			if (context.isRecovering()) {
				log.info(context.getJobDetail().getJobDataMap().getString("DESC") + ": " + jobKey
						+ " 恢复执行 at " + new Date());
			} else {
				log.info(context.getJobDetail().getJobDataMap().getString("DESC") + ": " + jobKey
						+ " 开始执行 at " + new Date());
			}
		}

		try {
			executeJob(context);
		} catch (Throwable ex) {
			log.error("执行扫描任务出现异常", ex);
		}
	}

	private void executeJob(JobExecutionContext context) throws SQLException, SchedulerException {
		JobDataMap dataMap = context.getJobDetail().getJobDataMap();
		QuartzDatabasePool pool = QuartzDatabasePool.getInstance();
		Connection conn = pool.getConnection();
		List<CfgTask> taskList;
		try {
			taskList = "ALL".equals(dataMap.getString("runType")) ? getDelegate().getAllTaskList(conn)
					: getDelegate().getTaskListByGroupId(conn, dataMap.getString("taskGroup"));
		} finally {
			// The connection is returned before the scheduler is updated, so it is not held during
			// scheduling.
			pool.closeConnection(conn);
		}
		Scheduler sched = context.getScheduler();
		if (taskList != null) {
			for (CfgTask cfgTask : taskList) {
				// Task id 42 in group A gives the job and trigger key A.42; cleanup matches jobs
				// to table rows by the same key.
				JobKey jobKey = JobKey.jobKey(String.valueOf(cfgTask.getCfgTaskId()), cfgTask.getTaskGroup());
				TriggerKey triggerKey = TriggerKey.triggerKey(jobKey.getName(), jobKey.getGroup());
				try {
					CronTrigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerKey).forJob(jobKey)
							.withSchedule(CronScheduleBuilder.cronSchedule(cfgTask.getCronExpr())).build();
					CronTrigger oldTrigger = (CronTrigger) sched.getTrigger(triggerKey);
					if (oldTrigger == null) {
						// The NON_CONCURRENT flag selects TaskStateFulJob instead of TaskJob as
						// the job class.
						Date first = sched.scheduleJob(JobBuilder.newJob(cfgTask.getNonConcurrent() ? TaskStateFulJob.class : TaskJob.class)
								.withIdentity(jobKey).withDescription(cfgTask.getTaskName())
								.usingJobData("CFG_TASK_ID", cfgTask.getCfgTaskId()).build(), trigger);
						log.info("任务[" + cfgTask.getTaskName() + "]加入调度, 首次执行: " + DATE_FORMAT.format(first));
					} else if (!oldTrigger.getCronExpression().equals(cfgTask.getCronExpr())) {
						sched.rescheduleJob(triggerKey, trigger);
						log.info("任务[" + cfgTask.getTaskName() + "]改为: " + cfgTask.getCronExpr());
					}
				} catch (Exception e) {
					log.error("任务[" + cfgTask.getTaskName() + "]调度失败", e);
				}
			}
		}
		try {
			// cleanup runs after scheduling, so a task moved to another group is first scheduled
			// under its new key and its old job is then removed.
			TaskFrameWork.getInstance().cleanup();
		} catch (Exception e) {
			throw new SchedulerException(e);
		}
	}
}
