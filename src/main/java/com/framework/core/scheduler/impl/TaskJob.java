package com.framework.core.scheduler.impl;

import java.util.HashMap;
import java.util.Map;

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
	}
}
