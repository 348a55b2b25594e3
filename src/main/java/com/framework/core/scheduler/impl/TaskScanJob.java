package com.framework.core.scheduler.impl;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.SchedulerException;

@DisallowConcurrentExecution
public class TaskScanJob extends TaskFrameSupport implements Job {

	private static transient Log log = LogFactory.getLog(TaskScanJob.class);
	 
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
	}
}
