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
	}

	public NoMaxVO(String name, NoRuleVO tblNoRule, long currentValue) {
	}
	public String getName() {
		return null;
	}
	public void setName(String name) {
	}
	public NoRuleVO getTblNoRule() {
		return null;
	}
	public void setTblNoRule(NoRuleVO tblNoRule) {
	}
	public long getCurrentValue() {
		return 0;
	}
	public void setCurrentValue(long currentValue) {
	}
	
}
