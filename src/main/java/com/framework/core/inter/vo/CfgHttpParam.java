/*
 * Serializable entity for one named parameter value of an HTTP configuration code.
 * HttpConfigCollection reads every row for its code and keeps only the name and value in a map.
 */
package com.framework.core.inter.vo;

import java.io.Serializable;

/**
 * @ClassName: CfgHttpParam
 * @Description: HTTP_PARAM_实体类
 */
public class CfgHttpParam implements Serializable {
	private static final long serialVersionUID = -1763481755518118881L;
	
	private long paramId;//ID
	private String httpCode;//HTTP码
	/**
	 * Used as the map key in HttpConfigCollection, so two rows with the same name under one code
	 * overwrite each other, and the query has no ordering to decide which value survives.
	 */
	private String paramName;//参数名
	private String paramValue;//参数值
	private String remark;//备注

	public CfgHttpParam() {
	}
	/**
	 * Leaves remark null and paramId at 0.
	 */
	public CfgHttpParam(String httpCode, String paramName, String paramValue) {
		this.httpCode = httpCode;
		this.paramName = paramName;
		this.paramValue = paramValue;
	}
	public CfgHttpParam(String httpCode, String paramName, String paramValue, String remark) {
		this.httpCode = httpCode;
		this.paramName = paramName;
		this.paramValue = paramValue;
		this.remark = remark;
	}
	public long getParamId() { return paramId; }
	public void setParamId(long paramId) { this.paramId = paramId; }
	public String getHttpCode() { return httpCode; }
	public void setHttpCode(String httpCode) { this.httpCode = httpCode; }
	public String getParamName() { return paramName; }
	public void setParamName(String paramName) { this.paramName = paramName; }
	public String getParamValue() { return paramValue; }
	public void setParamValue(String paramValue) { this.paramValue = paramValue; }
	public String getRemark() { return remark; }
	public void setRemark(String remark) { this.remark = remark; }

}
