package com.framework.core.inter.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: SysIntf
 * @Description: 系统INTF_实体类
 */
public class SysIntf extends POJO implements Serializable {
	private long flowId;//ID
	private String intfCode;//接口码
	private String intfName;//名称
	private String beanName;//BEAN名
	private String methodName;//方法名
	private boolean status;//状态
	private boolean chkToken;//检查TOKEN
	private String statusName;//状态名
	private String remark;//备注
	
	public SysIntf() {}
	public SysIntf(String beanName, String methodName) {}
	public SysIntf(String intfCode, String intfName, String beanName, String methodName, boolean status, Date createDate) {
		this.intfCode = intfCode;
		this.intfName = intfName;
		this.beanName = beanName;
		this.methodName = methodName;
		this.status = status;
		this.createDate = createDate;
	}
	public SysIntf(String intfCode, String intfName, String beanName, String methodName, boolean status, Date createDate, String remark) {
		this.intfCode = intfCode;
		this.intfName = intfName;
		this.beanName = beanName;
		this.methodName = methodName;
		this.status = status;
		this.createDate = createDate;
		this.remark = remark;
	}
	public long getFlowId() { return 0; }
	public void setFlowId(long flowId) {}
	public String getIntfCode() { return null; }
	public void setIntfCode(String intfCode) {}
	public String getIntfName() { return null; }
	public void setIntfName(String intfName) {}
	public String getBeanName() { return null; }
	public void setBeanName(String beanName) {}
	public String getMethodName() { return null; }
	public void setMethodName(String methodName) {}
	public boolean isStatus() { return false; }
	public void setStatus(boolean status) {}
	public boolean isChkToken() { return false; }
	public void setChkToken(boolean chkToken) {}
	@Override
	public Date getCreateDate() { return null; }
	@Override
	public void setCreateDate(Date createDate) {}
	public String getRemark() { return null; }
	public void setRemark(String remark) {}
	public String getStatusName() { return null; }
	public void setStatusName(String statusName) {}
	
}
