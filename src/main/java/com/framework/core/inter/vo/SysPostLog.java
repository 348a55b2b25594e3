/*
 * Serializable entity naming a bean and method under a display name, with an enabled flag and a
 * remark, plus createDate inherited from POJO. It has only the implicit no-argument constructor
 * and no serialVersionUID, so Java derives one from the class shape.
 */
package com.framework.core.inter.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: SysPostLog
 * @Description: 系统POST_LOG_实体类
 */
public class SysPostLog extends POJO implements Serializable {
	/**
	 * Primitive long, 0 until set.
	 */
	private long flowId;//ID
	private String name;//名称
	private String beanName;//BEAN名
	private String methodName;//方法名
	/**
	 * Defaults to false for a new instance.
	 */
	private boolean status;//状态
	private String remark;//备注
	public long getFlowId() { return flowId; }
	public void setFlowId(long flowId) { this.flowId = flowId; }
	public String getBeanName() { return beanName; }
	public void setBeanName(String beanName) { this.beanName = beanName; }
	public String getMethodName() { return methodName; }
	public void setMethodName(String methodName) { this.methodName = methodName; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
	/**
	 * Reads the createDate field inherited from POJO.
	 */
	@Override
	public Date getCreateDate() { return createDate; }
	/**
	 * Writes that same inherited field.
	 */
	@Override
	public void setCreateDate(Date createDate) { this.createDate = createDate; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

}
