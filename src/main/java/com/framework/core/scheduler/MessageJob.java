/*
 * Quartz job class with the public no-argument constructor Quartz uses to create job instances.
 */
package com.framework.core.scheduler;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class MessageJob implements Job {

    public MessageJob(){}

    public void execute(JobExecutionContext context) throws JobExecutionException {
    }
}
