/*
 * Serializable counter record for the sequence package: a counter name, the NoRuleVO rule it
 * belongs to, and the counter's current value as a long. Nothing here increments, bounds or checks
 * the value; callers set it through a constructor or setter.
 */
package com.framework.core.sequence.vo;

import java.io.Serializable;

/**
 * <p>Description: [主键表]</p>
 */
public class NoMaxVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 计数器名称
	 */
	private String name;
	
	/**
	 * 关联规则
	 */
	private NoRuleVO tblNoRule;
	
	/**
	 * 计数器当前值
	 */
	private long currentValue;

	public NoMaxVO() {
		
	}

	public NoMaxVO(String name) {
		this.name = name;
	}

	/**
	 * Keeps the given rule reference rather than a copy, so this counter and the rule share one
	 * object.
	 */
	public NoMaxVO(String name, NoRuleVO tblNoRule, long currentValue) {
		this.name = name;
		this.tblNoRule = tblNoRule;
		this.currentValue = currentValue;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public NoRuleVO getTblNoRule() {
		return tblNoRule;
	}
	public void setTblNoRule(NoRuleVO tblNoRule) {
		this.tblNoRule = tblNoRule;
	}
	public long getCurrentValue() {
		return currentValue;
	}
	public void setCurrentValue(long currentValue) {
		this.currentValue = currentValue;
	}
	
}
