/*
 * Mutable value object for one publish record: channel type, recipient user, optional group
 * customer, title, contents, status and remark, plus name fields that only their setters fill. The
 * constructors build an empty record, a minimal one or a full one. createDate and opId are not
 * declared in this class, so the constructors assign them to members inherited from POJO.
 */
package com.framework.components.publish.vo;

import com.framework.core.base.POJO;

import java.util.Date;

/** 
 * @ClassName: TblPublish 
 */
public class TblPublish extends POJO {

	/**
	 * 指定
	 */
	private static final long serialVersionUID = -6357886489104104825L;

	/**
	 * Leaves every field at its default: publishId and userId are 0 and all object fields are
	 * null.
	 */
	public TblPublish () {
		
	}
	
	/**
	 * The minimal form sets only channel, recipient and creation date; title, contents, gcustId,
	 * status and remark stay null.
	 */
	public TblPublish (String channelType,long userId,Date createDate) {
		this.channelType = channelType;
		this.userId = userId;
		this.createDate = createDate;
	}
	
	/**
	 * gcustId and opId are boxed Long parameters, so null may be passed for either, while userId
	 * must always be a real number.
	 */
	public TblPublish (String channelType,Long gcustId,long userId,String title,String contents,Long opId,Date createDate,String remark) {
		
		this.channelType = channelType;
		this.gcustId = gcustId;
		this.userId = userId;
		this.title = title;
		this.contents = contents;
		this.opId = opId;
		this.createDate = createDate;
		this.remark = remark;	

	}
	
	/**
	 * 通知主键
	 */
	private long	publishId;
	
	/**
	 * 渠道类别（短信，邮件，微博）
	 */
	private String channelType;
	
	/**
	 * 集团客户主键
	 */
	private Long	gcustId;

	/**
	 * No constructor sets this, userName or statusName; only their setters fill them.
	 */
	private String gcustName;
	
	/**
	 * 接受方用户主键
	 */
	private long userId;
	
	private String userName;
	
	/**
	 * 通知主题
	 */
	private String	title;
	
	/**
	 * 发布内容
	 */
	private String	contents;

	/**
	 * 发布状态
	 */
	private Integer status;
	
	private String statusName;

	/**
	 * 发布备注
	 */
	private String	remark;

	public long getPublishId() {
		return publishId;
	}

	public void setPublishId(long publishId) {
		this.publishId = publishId;
	}

	@Override
	public String getChannelType() {
		return channelType;
	}

	@Override
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public Long getGcustId() {
		return gcustId;
	}

	public void setGcustId(Long gcustId) {
		this.gcustId = gcustId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getGcustName() {
		
		return gcustName;
	}

	public void setGcustName(String gcustName) {
		this.gcustName = gcustName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatusName() {
		
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

}
