package com.framework.core.scheduler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;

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
	}

	/**
	 * 关闭任务计划
	 */
	public void shutdown() throws Exception {
	}

	/**
	 * 启动QUARTZ任务计划
	 */
	public void startup() throws Exception {
	}

	public static void main(String[] args) throws Exception {
	}
}
