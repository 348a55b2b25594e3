/*
 * Persistent definition of one step in a match chain. MatchCommandChain loads the rows of a chain
 * group whose state is true, ordered by sort. commandClass names the MatchCommand subclass to
 * instantiate, and similarGroup picks its similarity rules. isNecesary turns the step into a
 * filter, and percent scales the rule scores it awards.
 */
package com.framework.components.match.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * MatchChainDef entity.
 */
public class MatchChainDef extends POJO implements Serializable {

	// Fields

	private static final long serialVersionUID = -3866294517879218988L;
	private long id;
	private String chainGroup;
	private String chainName;
	/**
	 * Fully qualified class name; it must extend MatchCommand, or the cast in the chain
	 * constructor fails.
	 */
	private String commandClass;
	private String similarGroup;
	/**
	 * Position of the step in its chain; lower values run first.
	 */
	private Integer sort;
	/**
	 * A null value is treated as false when the chain is built.
	 */
	private Boolean isNecesary;
	/**
	 * Multiplier for a matched rule's score: 50 and a score of 4 give 200; it must be non-null
	 * once a rule matches.
	 */
	private Integer percent;
	/**
	 * Only rows with true are loaded into a chain.
	 */
	private Boolean state;
	private String color;
	private String remark;

	// Constructors

	/** default constructor */
	public MatchChainDef() {
	}

	/** full constructor */
	public MatchChainDef(String chainGroup, String chainName, String commandClass,
			 String similarGroup, Integer sort, Boolean isNecesary, Boolean state, String remark) {
		this.chainGroup = chainGroup;
		this.chainName = chainName;
		this.commandClass = commandClass;
		this.similarGroup = similarGroup;
		this.sort = sort;
		this.isNecesary = isNecesary;
		this.state = state;
		this.remark = remark;
	}

	public long getId() {
		
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getChainGroup() {
		
		return chainGroup;
	}

	public void setChainGroup(String chainGroup) {
		this.chainGroup = chainGroup;
	}

	public String getChainName() {
		
		return chainName;
	}

	public void setChainName(String chainName) {
		this.chainName = chainName;
	}

	public String getCommandClass() {
		
		return commandClass;
	}

	public void setCommandClass(String commandClass) {
		this.commandClass = commandClass;
	}

	public String getSimilarGroup() {
		
		return similarGroup;
	}

	public void setSimilarGroup(String similarGroup) {
		this.similarGroup = similarGroup;
	}

	public Integer getSort() {
		
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Boolean getIsNecesary() {
		
		return isNecesary;
	}

	public void setIsNecesary(Boolean isNecesary) {
		this.isNecesary = isNecesary;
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

	public Integer getPercent() {
		
		return percent;
	}

	public void setPercent(Integer percent) {
		this.percent = percent;
	}
	public String getColor() {
		
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}

}
