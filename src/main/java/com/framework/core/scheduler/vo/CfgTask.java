/*
 * Serializable holder for one scheduled task's configuration, exposed through plain getters and
 * setters with no validation. It covers the task's identity, its group, the class to run, a cron
 * expression, a concurrency flag, a status code and audit fields.
 */
package com.framework.core.scheduler.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Description: [VO]配置需要定时调度的任务的VO类]</p>
 */
public class CfgTask implements Serializable{
	private static final long serialVersionUID = 8338728230612340882L;
	private long cfgTaskId;
	private String taskName;
    private String taskGroup;
    private String beanClass;
    private char jobType;
    /**
     * Stored as given; nothing in this class parses or validates the cron text.
     */
    private String cronExpr;
    /**
     * False for a new instance until setNonConcurrent is called.
     */
    private boolean nonConcurrent;
    /**
     * Like jobType, a free single-character code with no range check here.
     */
    private char status;
    /**
     * The setter keeps the caller's Date reference itself, so later changes to that Date object
     * show through this task.
     */
    private Date createDate;
    private String remark;
    
    
    public long getCfgTaskId(){
        return this.cfgTaskId;
    }

    public void setCfgTaskId(final long cfgTaskId){
        this.cfgTaskId = cfgTaskId;
    }
    
    public String getTaskName(){
        return this.taskName;
    }

    public void setTaskName(final String taskName){
        this.taskName = taskName;
    }
    
    public String getTaskGroup(){
        return this.taskGroup;
    }

    public void setTaskGroup(final String taskGroup){
        this.taskGroup = taskGroup;
    }
    
    public String getBeanClass(){
        return this.beanClass;
    }

    public void setBeanClass(final String beanClass){
        this.beanClass = beanClass;
    }
    
    public char getJobType(){
        return this.jobType;
    }

    public void setJobType(final char jobType){
        this.jobType = jobType;
    }
    
    public String getCronExpr(){
        return this.cronExpr;
    }

    public void setCronExpr(final String cronExpr){
        this.cronExpr = cronExpr;
    }
    
    public char getStatus(){
        return this.status;
    }

    public void setStatus(final char status){
        this.status = status;
    }
    
    public Date getCreateDate(){
        return this.createDate;
    }

    public void setCreateDate(final Date createDate){
        this.createDate = createDate;
    }
    
    public String getRemark(){
        return this.remark;
    }

    public void setRemark(final String remark){
        this.remark = remark;
    }
    
	public boolean getNonConcurrent() {
		return this.nonConcurrent;
	}

	public void setNonConcurrent(boolean nonConcurrent) {
		this.nonConcurrent = nonConcurrent;
	}   
}
