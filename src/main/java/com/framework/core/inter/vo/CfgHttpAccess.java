package com.framework.core.inter.vo;

import java.io.Serializable;

/**
 * @ClassName: CfgHttpAccess
 * @Description: HTTP_ACCESS_实体类
 */
public class CfgHttpAccess implements Serializable {
	private static final long serialVersionUID = -2974206926213620702L;
	
	private long accessId;//ID
	private String httpCode;//HTTP码
	private String listType;//列表类型
	private String accessIp;//地址
	private String pathSpec;//路径
	private boolean status;//状态
	private String remark;//备注

	public CfgHttpAccess() {}
	public CfgHttpAccess(String httpCode, String listType, String accessIp, boolean status) {
		this.httpCode = httpCode;
		this.listType = listType;
		this.accessIp = accessIp;
		this.status = status;
	}
	public CfgHttpAccess(String httpCode, String listType, String accessIp, String pathSpec, boolean status, String remark) {
		this.httpCode = httpCode;
		this.listType = listType;
		this.accessIp = accessIp;
		this.pathSpec = pathSpec;
		this.status = status;
		this.remark = remark;
	}
	public long getAccessId() { return 0; }
	public void setAccessId(long accessId) {}
	public String getHttpCode() { return null; }
	public void setHttpCode(String httpCode) {}
	public String getListType() { return null; }
	public void setListType(String listType) {}
	public String getAccessIp() { return null; }
	public void setAccessIp(String accessIp) {}
	public String getPathSpec() { return null; }
	public void setPathSpec(String pathSpec) {}
	public boolean isStatus() { return false; }
	public void setStatus(boolean status) {}
	public String getRemark() { return null; }
	public void setRemark(String remark) {}

}
