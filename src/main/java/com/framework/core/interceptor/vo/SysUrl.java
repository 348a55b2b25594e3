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
		return 0;
	}

	public void setId(long id) {

	}

	public String getUrlName() {
		return null;
	}

	public void setUrlName(String urlName) {

	}

	public String getUrlPath() {
		return null;
	}

	public void setUrlPath(String urlPath) {

	}

	public Long getEntityId() {
		return null;
	}

	public void setEntityId(Long entityId) {

	}

	public String getGroupName() {
		return null;
	}

	public void setGroupName(String groupName) {

	}

	public Long getGroupId() {
		return null;
	}

	public void setGroupId(Long groupId) {

	}

	@Override
	public Long getOpId() {
		return null;
	}

	@Override
	public void setOpId(Long opId) {

	}

	public boolean isState() {
		return false;
	}

	public void setState(boolean state) {

	}

}
