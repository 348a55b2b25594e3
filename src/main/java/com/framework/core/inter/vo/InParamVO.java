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
	
	private String uId;//当前用户	
	private String tokenId;//TOKEN标示
	
	private String time;//时间戳
	
	private String ver;//版本
	private String content;//JSON字符串
	
	//JSON转换
	private Map<String, Object> contentMap;
	private String json;//JSON
	
	private String appId;//应用ID
	private String sign;
	private String rd;
	
	
	public String getInCode() { return null; }
	public void setInCode(String inCode) {}
	public String getBeanName() { return null; }
	public void setBeanName(String beanName) {}
	public String getMethod() { return null; }
	public void setMethod(String method) {}
	
	public String getuId() { return null; }
	public void setuId(String uId) {}
	public String getVer() { return null; }
	public void setVer(String ver) {}
	public String getTokenId() { return null; }
	public void setTokenId(String tokenId) {}
	
	public String getSign() { return null; }
	public void setSign(String sign) {}
	
	public String getContent() { return null; }
	public void setContent(String content) {}
	public Map<String, Object> getContentMap() { return null; }
	public void setContentMap(Map<String, Object> contentMap) {}
	
	public String getJson() { return null; }
	public void setJson(String json) {}
	
	public String getAppId() { return null; }
	public void setAppId(String appId) {}
	
	public String getTime() { return null; }
	public void setTime(String time) {}
	
	public String getRd() { return null; }
	public void setRd(String rd) {}

}
