/*
 * Quartz job that runs one configured task. It loads the CFG_TASK row and its parameters and
 * writes a TASK_LOG row in state R. It then runs the ITask named by BEAN_CLASS and updates the log
 * to S with the returned message, or to F with the exception text. Task objects are created once
 * per class name and reused across runs and threads.
 */
package com.framework.core.scheduler.impl;

import com.framework.core.scheduler.QuartzDatabasePool;
import com.framework.core.scheduler.intf.ITask;
import com.framework.core.scheduler.vo.CfgTask;
import com.framework.core.scheduler.vo.TaskLog;

import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class TaskJob extends TaskFrameSupport implements Job {

	private static transient Log log = LogFactory.getLog(TaskScanJob.class);

	private static Map<String, Object> IMPL_CLASS_MAP = new HashMap<String, Object>();

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		try {
			// The merged map holds the CFG_TASK_ID that TaskScanJob stored in the job detail.
			runTask(context.getMergedJobDataMap().getLong("CFG_TASK_ID"));
		} catch (Exception e) {
			throw new JobExecutionException(e);
		}
	}

	/**
	 * 执行一次任务: 日志状态 R(执行中), S(成功), F(失败)
	 */
	public void runTask(long cfgTaskId) throws Exception {
		QuartzDatabasePool pool = QuartzDatabasePool.getInstance();
		Connection conn = pool.getConnection();
		try {
			CfgTask cfgTask = getDelegate().getCfgTaskById(conn, cfgTaskId);
			if (cfgTask == null) {
				log.warn("任务[" + cfgTaskId + "]不存在或未启用");
				return;
			}
			Map<String, Object> paramMap = new HashMap<String, Object>();
			Map<String, String> params = getDelegate().getParamMapByCfgTaskId(conn, cfgTaskId);
			if (params != null) {
				// The String parameters are copied into an Object map to match the signature of
				// ITask.doTask.
				paramMap.putAll(params);
			}
			TaskLog taskLog = new TaskLog();
			// Copies the definition's same-named properties into the log row, then stamps the
			// run's own date and state R.
			PropertyUtils.copyProperties(taskLog, cfgTask);
			taskLog.setCreateDate(new Date());
			taskLog.setStatus('R');
			getDelegate().insertTaskLog(conn, taskLog);
			String status = "S";
			String resultMsg;
			try {
				ITask task;
				// The lock makes each bean class be created only once. doTask runs outside the
				// lock, so one shared task object may be called by several threads at once.
				synchronized (IMPL_CLASS_MAP) {
					task = (ITask) IMPL_CLASS_MAP.get(cfgTask.getBeanClass());
					if (task == null) {
						task = (ITask) Class.forName(cfgTask.getBeanClass()).newInstance();
						IMPL_CLASS_MAP.put(cfgTask.getBeanClass(), task);
					}
				}
				resultMsg = task.doTask(paramMap);
			} catch (Exception e) {
				log.error("任务[" + cfgTask.getTaskName() + "]执行出错", e);
				status = "F";
				resultMsg = e.toString();
			}
			// Relies on insertTaskLog having filled in the generated TASK_LOG_ID.
			getDelegate().updateTaskLog(conn, taskLog.getTaskLogId(), status, resultMsg);
		} finally {
			pool.closeConnection(conn);
		}
	}
}
