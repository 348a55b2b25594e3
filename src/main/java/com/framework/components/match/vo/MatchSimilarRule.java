package com.framework.components.match.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * MatchSimilarRule entity.
 */
public class MatchSimilarRule extends POJO  implements Serializable {

	// Fields

	private static final long serialVersionUID = 4355574172758552512L;
	private long id;
	private String similarGroup;
	private String similarType;
	private String formula;
	private Integer min;
	private Integer max;
	private Integer score;
	private Boolean state;
	private String remark;

	// Constructors

	/** default constructor */
	public MatchSimilarRule() {
	}

	/** full constructor */
	public MatchSimilarRule(String similarGroup, String similarType, String formula, Integer min,
			Integer max, Integer score, Boolean state, String remark) {
		
		this.similarGroup = similarGroup;
		this.similarType = similarType;
		this.formula = formula;
		this.min = min;
		this.max = max;
		this.score = score;
		this.state = state;
		this.remark = remark;
	}

	public long getId() {
		
		return 0L;
	}

	public void setId(long id) {
		
	}

	public String getSimilarGroup() {
		
		return null;
	}

	public void setSimilarGroup(String similarGroup) {
		
	}

	public String getSimilarType() {
		
		return null;
	}

	public void setSimilarType(String similarType) {
		
	}

	public String getFormula() {
		
		return null;
	}

	public void setFormula(String formula) {
		
	}

	public Integer getMin() {
		
		return null;
	}

	public void setMin(Integer min) {
		
	}

	public Integer getMax() {
		
		return null;
	}

	public void setMax(Integer max) {
		
	}

	public Integer getScore() {
		
		return null;
	}

	public void setScore(Integer score) {
		
	}

	public Boolean getState() {
		
		return null;
	}

	public void setState(Boolean state) {
		
	}

	public String getRemark() {
		
		return null;
	}

	public void setRemark(String remark) {
		
	}

}
