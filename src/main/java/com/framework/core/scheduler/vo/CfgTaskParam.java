/*
 * Serializable record of one named parameter value that points to its task through cfgTaskId. With
 * no setters and no constructor besides the default, its fields keep 0 and null unless filled from
 * outside these methods.
 */
package com.framework.core.scheduler.vo;

import java.io.Serializable;

/**
 * <p>Description: [VO]配置定时任务参数的VO类]</p>
 */
public class CfgTaskParam implements Serializable{
	private static final long serialVersionUID = -1854647220861900305L;
	private long cfgParamId;
    private long cfgTaskId;
    private String paramName;
    private String paramValue;
    private String remark;
    
	public long getCfgParamId() {
		return cfgParamId;
	}
    
	public long getCfgTaskId() {
		return cfgTaskId;
	}
    
	public String getParamName() {
		return paramName;
	}
    
	public String getParamValue() {
		return paramValue;
	}
    
	public String getRemark() {
		return remark;
	}
}
