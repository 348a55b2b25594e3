/*
 * Serializable record of one scheduled-task run. It copies a task's settings (ids, name, group,
 * class, job type, cron expression, concurrency flag) and adds a status, result message, remark
 * and creation time. It only holds values through plain getters and setters, with no checks on
 * what is stored.
 */
package com.framework.core.scheduler.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Description: [VO]定时任务执行日志记录表的实体类]</p>
 */
public class TaskLog implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
	 * the field layout stays compatible.
	 */
	private static final long serialVersionUID = -406825538300514525L;
	private long taskLogId;
    private long cfgTaskId;
    private String taskName;
    private String taskGroup;
    private String beanClass;
    private char jobType;
    private String cronExpr;
    private boolean nonConcurrent;
    private char status;
    /**
     * Defaults to the moment the object is built, so a log that is never given a date still has a
     * timestamp; setCreateDate can replace it, including with null.
     */
    private Date createDate = new Date();
    private String resultMsg;
    private String remark;
	
	public long getTaskLogId() {
		return taskLogId;
	}

	public void setTaskLogId(long taskLogId) {
		this.taskLogId = taskLogId;
	}
	
	public long getCfgTaskId() {
		return cfgTaskId;
	}

	public void setCfgTaskId(long cfgTaskId) {
		this.cfgTaskId = cfgTaskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskGroup() {
		return taskGroup;
	}

	public void setTaskGroup(String taskGroup) {
		this.taskGroup = taskGroup;
	}

	public String getBeanClass() {
		return beanClass;
	}

	public void setBeanClass(String beanClass) {
		this.beanClass = beanClass;
	}

	public char getJobType() {
		return jobType;
	}

	public void setJobType(char jobType) {
		this.jobType = jobType;
	}

	public String getCronExpr() {
		return cronExpr;
	}

	public void setCronExpr(String cronExpr) {
		this.cronExpr = cronExpr;
	}

	public char getStatus() {
		return status;
	}

	public void setStatus(char status) {
		this.status = status;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean getNonConcurrent() {
		return nonConcurrent;
	}

	public void setNonConcurrent(boolean nonConcurrent) {
		this.nonConcurrent = nonConcurrent;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}	
}
