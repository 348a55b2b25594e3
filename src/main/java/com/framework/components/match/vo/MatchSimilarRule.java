/*
 * Persistent similarity rule belonging to a group. MatchCommandChain loads a group's active rules
 * ordered by id. MatchCommand.getScore takes the first rule whose [min, max) range contains the
 * step's computed value. A "THRESHOLD" rule awards its fixed score; other types evaluate the
 * formula with ${V} replaced by that value.
 */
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
	/**
	 * Compared with equals against "THRESHOLD", so a null type throws once its range is hit.
	 */
	private String similarType;
	/**
	 * Required for non-threshold types; an empty formula makes scoring throw.
	 */
	private String formula;
	/**
	 * Inclusive lower bound: min 10 and max 20 cover 10 through 19.
	 */
	private Integer min;
	/**
	 * Exclusive upper bound; a null bound throws when unboxed during scoring.
	 */
	private Integer max;
	/**
	 * Used only by threshold rules, then multiplied by the step's percent.
	 */
	private Integer score;
	/**
	 * Only rules with true are loaded for a group.
	 */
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
		
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSimilarGroup() {
		
		return similarGroup;
	}

	public void setSimilarGroup(String similarGroup) {
		this.similarGroup = similarGroup;
	}

	public String getSimilarType() {
		
		return similarType;
	}

	public void setSimilarType(String similarType) {
		this.similarType = similarType;
	}

	public String getFormula() {
		
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public Integer getMin() {
		
		return min;
	}

	public void setMin(Integer min) {
		this.min = min;
	}

	public Integer getMax() {
		
		return max;
	}

	public void setMax(Integer max) {
		this.max = max;
	}

	public Integer getScore() {
		
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Boolean getState() {
		
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public String getRemark() {
		
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
