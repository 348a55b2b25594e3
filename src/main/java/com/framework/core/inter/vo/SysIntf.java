/*
 * Serializable entity mapping an interface code to a bean name and a method name, with an enabled
 * flag, a token-check flag, a status name and a remark. It inherits createDate from POJO and
 * overrides its accessors. It declares no serialVersionUID, so Java derives one from the class
 * shape, and adding or changing members alters it.
 */
package com.framework.core.inter.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: SysIntf
 * @Description: 系统INTF_实体类
 */
public class SysIntf extends POJO implements Serializable {
	/**
	 * Primitive long, 0 until set. No constructor assigns it.
	 */
	private long flowId;//ID
	private String intfCode;//接口码
	private String intfName;//名称
	private String beanName;//BEAN名
	private String methodName;//方法名
	private boolean status;//状态
	/**
	 * No constructor sets it, so it is false unless setChkToken is called.
	 */
	private boolean chkToken;//检查TOKEN
	/**
	 * Also set by no constructor. It only changes through setStatusName and is independent of the
	 * status flag.
	 */
	private String statusName;//状态名
	private String remark;//备注
	
	public SysIntf() {}
	/**
	 * Sets only the bean and method names, leaving the code, name and remark null and status
	 * false.
	 */
	public SysIntf(String beanName, String methodName) {
		this.beanName = beanName;
		this.methodName = methodName;
	}
	/**
	 * Assigns the inherited createDate directly, so POJO must expose that field to subclasses.
	 */
	public SysIntf(String intfCode, String intfName, String beanName, String methodName, boolean status, Date createDate) {
		this.intfCode = intfCode;
		this.intfName = intfName;
		this.beanName = beanName;
		this.methodName = methodName;
		this.status = status;
		this.createDate = createDate;
	}
	/**
	 * Same as the six-argument constructor plus the remark.
	 */
	public SysIntf(String intfCode, String intfName, String beanName, String methodName, boolean status, Date createDate, String remark) {
		this.intfCode = intfCode;
		this.intfName = intfName;
		this.beanName = beanName;
		this.methodName = methodName;
		this.status = status;
		this.createDate = createDate;
		this.remark = remark;
	}
	public long getFlowId() { return flowId; }
	public void setFlowId(long flowId) { this.flowId = flowId; }
	public String getIntfCode() { return intfCode; }
	public void setIntfCode(String intfCode) { this.intfCode = intfCode; }
	public String getIntfName() { return intfName; }
	public void setIntfName(String intfName) { this.intfName = intfName; }
	public String getBeanName() { return beanName; }
	public void setBeanName(String beanName) { this.beanName = beanName; }
	public String getMethodName() { return methodName; }
	public void setMethodName(String methodName) { this.methodName = methodName; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
	public boolean isChkToken() { return chkToken; }
	public void setChkToken(boolean chkToken) { this.chkToken = chkToken; }
	/**
	 * Overrides POJO's accessor but only reads the same inherited field.
	 */
	@Override
	public Date getCreateDate() { return createDate; }
	@Override
	public void setCreateDate(Date createDate) { this.createDate = createDate; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getStatusName() { return statusName; }
	public void setStatusName(String statusName) { this.statusName = statusName; }
	
}
