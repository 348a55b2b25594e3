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

	public TblPublish () {
		
	}
	
	public TblPublish (String channelType,long userId,Date createDate) {
		
		
	}
	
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
		return 0;
	}

	public void setPublishId(long publishId) {
		
	}

	@Override
	public String getChannelType() {
		return null;
	}

	@Override
	public void setChannelType(String channelType) {
		
	}

	public Long getGcustId() {
		return null;
	}

	public void setGcustId(Long gcustId) {
		
	}

	public long getUserId() {
		return 0;
	}

	public void setUserId(long userId) {
		
	}

	public String getTitle() {
		return null;
	}

	public void setTitle(String title) {
		
	}

	public String getContents() {
		return null;
	}

	public void setContents(String contents) {
		
	}

	public String getRemark() {
		return null;
	}

	public void setRemark(String remark) {
		
	}

	public Integer getStatus() {
		return null;
	}

	public void setStatus(Integer status) {
		
	}

	public String getGcustName() {
		
		return null;
	}

	public void setGcustName(String gcustName) {
		
	}

	public String getUserName() {
		return null;
	}

	public void setUserName(String userName) {
		
	}

	public String getStatusName() {
		
		return null;
	}

	public void setStatusName(String statusName) {
		
	}

}
