/*
 * Serializable holder for the input of one interface call: the interface code, target bean and
 * method names, caller identifiers, a timestamp string, a version, and the request body. The body
 * is held as the raw content string and also as contentMap and json. Nothing here converts between
 * these forms, so whoever fills the object must keep them consistent.
 */
package com.framework.core.inter.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * @ClassName: InParamVO
 * @Description: 输入参数VO
 */
public class InParamVO implements Serializable {
	private static final long serialVersionUID = 4710148059184859689L;
	
	private String inCode;//接口码
	private String beanName;//BEAN名
	private String method;//方法名
	
	/**
	 * The accessors are getuId and setuId, which keep the lower-case first letter. Tools that
	 * derive JavaBean property names from them see "uId", so renaming them changes that property
	 * name.
	 */
	private String uId;//当前用户	
	private String tokenId;//TOKEN标示
	
	/**
	 * Kept as a String, not a Date, so its format is whatever the caller sends.
	 */
	private String time;//时间戳
	
	private String ver;//版本
	/**
	 * Raw body text. contentMap below is filled separately by a setter, not parsed from this
	 * field.
	 */
	private String content;//JSON字符串
	
	//JSON转换
	private Map<String, Object> contentMap;
	private String json;//JSON
	
	/**
	 * Plain string like the other fields. No check against OpenAppDef happens in this class.
	 */
	private String appId;//应用ID
	private String sign;
	private String rd;
	
	
	public String getInCode() { return inCode; }
	public void setInCode(String inCode) { this.inCode = inCode; }
	public String getBeanName() { return beanName; }
	public void setBeanName(String beanName) { this.beanName = beanName; }
	public String getMethod() { return method; }
	public void setMethod(String method) { this.method = method; }
	
	public String getuId() { return uId; }
	public void setuId(String uId) { this.uId = uId; }
	public String getVer() { return ver; }
	public void setVer(String ver) { this.ver = ver; }
	public String getTokenId() { return tokenId; }
	public void setTokenId(String tokenId) { this.tokenId = tokenId; }
	
	public String getSign() { return sign; }
	public void setSign(String sign) { this.sign = sign; }
	
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public Map<String, Object> getContentMap() { return contentMap; }
	public void setContentMap(Map<String, Object> contentMap) { this.contentMap = contentMap; }
	
	public String getJson() { return json; }
	public void setJson(String json) { this.json = json; }
	
	public String getAppId() { return appId; }
	public void setAppId(String appId) { this.appId = appId; }
	
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	
	public String getRd() { return rd; }
	public void setRd(String rd) { this.rd = rd; }

}
