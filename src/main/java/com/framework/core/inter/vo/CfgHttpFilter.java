package com.framework.core.inter.vo;

import java.io.Serializable;

/**
 * @ClassName: CfgHttpFilter
 * @Description: HTTP_FILTER_实体类
 */
public class CfgHttpFilter implements Serializable {
	private static final long serialVersionUID = -8337128001685331379L;
	
	private long filterId;//ID
	private String httpCode;//HTTP配置码
	private String beanClass;//BEAN类
	private String pathSpec;//路径
	private boolean status;//状态
	private String remark;//备注

	public CfgHttpFilter() {
	}
	public CfgHttpFilter(String httpCode, String beanClass, boolean status) {}
	public CfgHttpFilter(String httpCode, String beanClass, String pathSpec, boolean status, String remark) {
		this.httpCode = httpCode;
		this.beanClass = beanClass;
		this.pathSpec = pathSpec;
		this.status = status;
		this.remark = remark;
	}
	public long getFilterId() { return 0; }
	public void setFilterId(long filterId) {}
	public String getHttpCode() { return null; }
	public void setHttpCode(String httpCode) {}
	public String getBeanClass() { return null; }
	public void setBeanClass(String beanClass) {}
	public String getPathSpec() { return null; }
	public void setPathSpec(String pathSpec) {}
	public boolean isStatus() { return false; }
	public void setStatus(boolean status) {}
	public String getRemark() { return null; }
	public void setRemark(String remark) {}

}
