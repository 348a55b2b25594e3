/*
 * Serializable rule configuration for the sequence number generator. It holds the rule text, the
 * current region length, a minimum value, an increment and a date format, plus a set of related
 * counters and a map of extra information. It only stores these values; no method here interprets
 * the rule or applies the increment.
 */
package com.framework.core.sequence.vo;

import com.framework.core.base.LazyMap;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>Description: [编号生成器规则配置IO]</p>
 */
public class NoRuleVO implements Serializable {

	private static final long serialVersionUID = 8631333462472641600L;

	private String ruleName;// 规则名场
	private String remark;// 备注
	private String rule;// 生成规则
	/**
	 * These int fields stay 0 when the no-argument or one-argument constructor is used.
	 */
	private int curLen;// 当前规则区域长度
	private int minValue;// 最小值
	private int increase;// 增量
	private String dateFormat;// 日期格式
	/**
	 * Starts as an empty HashSet with initial capacity 0, so getTblNoMaxes returns a set, not
	 * null, unless a constructor or setter passes null.
	 */
	private Set tblNoMaxes = new HashSet(0);
	/**
	 * Starts as a LazyMap; getExInfoHashtable hands out this same map object, so entries added
	 * through it stay with this rule.
	 */
	private Map exInfoHashtable = new LazyMap();
	
	public Map getExInfoHashtable() {
		return exInfoHashtable;
	}
	
	public Object getExInfo(Object key) {
		return null;
	}
	
	public void setExInfo(Object key, Object val) {
	}

	
	/**
	 * 
	 * 构造一个新的实例 NoRuleVO.
	 */
	public NoRuleVO() {
		super();
	}
	
	/**
	 * 
	 * 构造一个新的实例 NoRuleVO.
	 * @param ruleName
	 */
	public NoRuleVO(String ruleName){
		super();
		this.ruleName = ruleName;
	}

	/**
	 * 
	 * 构造一个新的实例 NoRuleVO.
	 * @param ruleName
	 * @param remark
	 * @param rule
	 * @param curLen
	 * @param minValue
	 * @param increase
	 * @param dateFormat
	 * @param tblNoMaxes
	 */
	public NoRuleVO(String ruleName, String remark, String rule, int curLen,
			int minValue, int increase, String dateFormat, Set tblNoMaxes) {
		super();
		this.ruleName = ruleName;
		this.remark = remark;
		this.rule = rule;
		this.curLen = curLen;
		this.minValue = minValue;
		this.increase = increase;
		this.dateFormat = dateFormat;
		// Replaces the default empty set with the caller's set, which may be null.
		this.tblNoMaxes = tblNoMaxes;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getRule() {
		return rule;
	}
	
	public void setRule(String rule) {
		this.rule = rule;
	}
	
	public int getCurLen() {
		return curLen;
	}
	
	public void setCurLen(int curLen) {
		this.curLen = curLen;
	}
	
	public int getMinValue() {
		return minValue;
	}
	
	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}
	
	public int getIncrease() {
		return increase;
	}
	
	public void setIncrease(int increase) {
		this.increase = increase;
	}
	
	public String getDateFormat() {
		return dateFormat;
	}
	
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}


	public Set getTblNoMaxes() {
		return tblNoMaxes;
	}
	
	public void setTblNoMaxes(Set tblNoMaxes) {
		this.tblNoMaxes = tblNoMaxes;
	}
}
