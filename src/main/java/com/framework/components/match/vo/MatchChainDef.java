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
	private String commandClass;
	private String similarGroup;
	private Integer sort;
	private Boolean isNecesary;
	private Integer percent;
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
		
		return 0L;
	}

	public void setId(long id) {
		
	}

	public String getChainGroup() {
		
		return null;
	}

	public void setChainGroup(String chainGroup) {
		
	}

	public String getChainName() {
		
		return null;
	}

	public void setChainName(String chainName) {
		
	}

	public String getCommandClass() {
		
		return null;
	}

	public void setCommandClass(String commandClass) {
		
	}

	public String getSimilarGroup() {
		
		return null;
	}

	public void setSimilarGroup(String similarGroup) {
		
	}

	public Integer getSort() {
		
		return null;
	}

	public void setSort(Integer sort) {
		
	}

	public Boolean getIsNecesary() {
		
		return null;
	}

	public void setIsNecesary(Boolean isNecesary) {
		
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

	public Integer getPercent() {
		
		return null;
	}

	public void setPercent(Integer percent) {
		
	}
	public String getColor() {
		
		return null;
	}
	public void setColor(String color) {
		
	}

}
