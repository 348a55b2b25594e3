/*
 * Describes one registered URL: display name, path, optional linked entity, group name and id,
 * active state and operator id. The full constructor fills the descriptive fields and the creation
 * date inherited from POJO. It leaves id at 0 and state at false, so a caller must set those
 * separately.
 */
package com.framework.core.interceptor.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;
import java.util.Date;

/**
 * URL路径
 */
public class SysUrl extends POJO implements Serializable {

	private static final long serialVersionUID = 8301662674397509957L;

	/** Id */
	private long id;

	/** URL名称 */
	private String urlName;

	/** URL路径 */
	private String urlPath;
	
	/** 关联参数实体 */
	private Long entityId;
	
	/** 组名称 */
	private String groupName;
	
	/** 组编号 */
	private Long groupId;

	/** 有效状态 */
	private boolean state;

	/** 操作人 */
	private Long opId;

	public SysUrl() {

	}

	/**
	 * createDate is not declared in this class, so it is assigned to the field inherited from
	 * POJO.
	 */
	public SysUrl(String urlName, String urlPath, Long entityId,
			String groupName, Long groupId, Date createDate, Long opId) {
		this.urlName = urlName;
		this.urlPath = urlPath;
		this.entityId = entityId;
		this.groupName = groupName;
		this.groupId = groupId;
		this.createDate = createDate;
		this.opId = opId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrlName() {
		return urlName;
	}

	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	/**
	 * These overrides make reads and writes use the opId field declared in this class.
	 */
	@Override
	public Long getOpId() {
		return opId;
	}

	@Override
	public void setOpId(Long opId) {
		this.opId = opId;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

}
