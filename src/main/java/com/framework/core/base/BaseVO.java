package com.framework.core.base;

import com.framework.core.SysContexts;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 有改动，方法已废弃，在Entity层做操作
 */
@Deprecated
public abstract class BaseVO implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private long flowId;//流程ID;
	private String remark;//备注

	private Long userId = SysContexts.getCurrentOperator()==null ? 0L:SysContexts.getCurrentOperator().getUserId().longValue();//操作人ID
	private Long orgId = SysContexts.getCurrentOperator()==null || SysContexts.getCurrentOperator().getOrgId()==null ? 0L:SysContexts.getCurrentOperator().getOrgId().longValue();// 组织ID
	private Date modifyTime = new Date();//操作时间
	private Date createTime = new Date();// 创建时间
	
	private Map exInfoHashtable = new LazyMap();

	public Date getModifyTime() {
		return this.modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Map getExInfoHashtable() {
		return this.exInfoHashtable;
	}

	public Object getExInfo(Object key) {
		return this.exInfoHashtable.get(key);
	}

	public void setExInfo(Object key, Object value) {
		this.exInfoHashtable.put(key, value);
	}

	/**
	 * 方法说明：返回详细信息的URL类路径
	 */
	public abstract String getViewUrl();

	/**
	 * 方法说明:返回与VO一对多子级的VO集合。
	 */
	public List getRelaVoList() {
		return EntityHelper.getPlusVoList(PlusVO.class.getName(), EntityHelper.getVoId(this));
	}

	public abstract String getEntityName();

	@Override
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}
		if (this.getClass() == object.getClass()) {
			return super.equals(object);
		}
		return false;
	}

	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer(100);
		buffer.append("hashCode=" + this.hashCode());
		buffer.append(",class=" + this.getClass().getName());
		buffer.append(",name=" + getClass().getSimpleName());
		buffer.append(",entityName=" + getEntityName());
		return buffer.toString();
	}

	/**
	 * 获取流程Id。
	 * 
	 * @return flowId 流程Id
	 */
	public long getFlowId() {
		return flowId;
	}

	/**
	 * 设置流程Id。
	 * 
	 * @param flowId
	 *            流程Id
	 */
	public void setFlowId(long flowId) {
		this.flowId = flowId;
	}

	
	
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}
	

	/**
	 * @return the orgId
	 */
	public Long getOrgId() {
		return orgId;
	}

	/**
	 * @param orgId the orgId to set
	 */
	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}
	
	/**
	 * @param orgId the orgId to set
	 */
	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
}
