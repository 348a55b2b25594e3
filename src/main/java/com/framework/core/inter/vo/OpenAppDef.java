package com.framework.core.inter.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * @ClassName: OpenAppDef
 * @Description: OPEN_APP_定义_实体类
 */
public class OpenAppDef extends POJO implements Serializable {
	private static final long serialVersionUID = 3543905550314477784L;
	
	private long flowId;//ID
	private String appId;//应用码
	private String appName;//名
	private String appSecret;//密钥
	private boolean status;//状态
	private String remark;//备注

	public long getFlowId() { return 0; }
	public void setFlowId(long flowId) {}
	public String getAppId() { return null; }
	public void setAppId(String appId) {}
	public String getAppName() { return null; }
	public void setAppName(String appName) {}
	public String getAppSecret() { return null; }
	public void setAppSecret(String appSecret) {}
	public boolean isStatus() { return false; }
	public void setStatus(boolean status) {}
	public String getRemark() { return null; }
	public void setRemark(String remark) {}

}
