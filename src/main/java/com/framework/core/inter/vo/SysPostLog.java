package com.framework.core.inter.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: SysPostLog
 * @Description: 系统POST_LOG_实体类
 */
public class SysPostLog extends POJO implements Serializable {
	private long flowId;//ID
	private String name;//名称
	private String beanName;//BEAN名
	private String methodName;//方法名
	private boolean status;//状态
	private String remark;//备注
	public long getFlowId() { return 0; }
	public void setFlowId(long flowId) {}
	public String getBeanName() { return null; }
	public void setBeanName(String beanName) {}
	public String getMethodName() { return null; }
	public void setMethodName(String methodName) {}
	public boolean isStatus() { return false; }
	public void setStatus(boolean status) {}
	@Override
	public Date getCreateDate() { return null; }
	@Override
	public void setCreateDate(Date createDate) {}
	public String getRemark() { return null; }
	public void setRemark(String remark) {}
	public String getName() { return null; }
	public void setName(String name) {}

}
