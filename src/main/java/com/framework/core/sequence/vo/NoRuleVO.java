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
	private int curLen;// 当前规则区域长度
	private int minValue;// 最小值
	private int increase;// 增量
	private String dateFormat;// 日期格式
	private Set tblNoMaxes = new HashSet(0);
	private Map exInfoHashtable = new LazyMap();
	
	public Map getExInfoHashtable() {
		return null;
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
		this.tblNoMaxes = tblNoMaxes;
	}

	public String getRuleName() {
		return null;
	}

	public void setRuleName(String ruleName) {
	}

	public String getRemark() {
		return null;
	}

	public void setRemark(String remark) {
	}
	
	public String getRule() {
		return null;
	}
	
	public void setRule(String rule) {
	}
	
	public int getCurLen() {
		return curLen;
	}
	
	public void setCurLen(int curLen) {
	}
	
	public int getMinValue() {
		return minValue;
	}
	
	public void setMinValue(int minValue) {
	}
	
	public int getIncrease() {
		return increase;
	}
	
	public void setIncrease(int increase) {
	}
	
	public String getDateFormat() {
		return null;
	}
	
	public void setDateFormat(String dateFormat) {
	}


	public Set getTblNoMaxes() {
		return null;
	}
	
	public void setTblNoMaxes(Set tblNoMaxes) {
	}
}
