/*
 * Serializable entity defining one application by appId, with a name, a secret, an enabled flag
 * and a remark. It extends POJO and has only the implicit no-argument constructor, so every field
 * starts at its default.
 */
package com.framework.core.inter.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * @ClassName: OpenAppDef
 * @Description: OPEN_APP_定义_实体类
 */
public class OpenAppDef extends POJO implements Serializable {
	private static final long serialVersionUID = 3543905550314477784L;
	
	/**
	 * Primitive long, 0 until set.
	 */
	private long flowId;//ID
	private String appId;//应用码
	private String appName;//名
	/**
	 * Returned unchanged by getAppSecret.
	 */
	private String appSecret;//密钥
	/**
	 * Defaults to false for a new instance.
	 */
	private boolean status;//状态
	private String remark;//备注

	public long getFlowId() { return flowId; }
	public void setFlowId(long flowId) { this.flowId = flowId; }
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getAppSecret() { return appSecret; }
	public void setAppSecret(String appSecret) { this.appSecret = appSecret; }
	public boolean isStatus() { return status; }
	public void setStatus(boolean status) { this.status = status; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }

}
