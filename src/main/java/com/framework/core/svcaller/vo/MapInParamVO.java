/*
 * Remote-call input that carries its parameters as a raw Map instead of fields, plus optional bean
 * and method names.
 */
package com.framework.core.svcaller.vo;

import com.framework.core.svcaller.interfaces.IParamIn;

import java.util.Map;

/**
 * 以Map为参数的远程接口调用
 */
@SuppressWarnings("rawtypes")
public class MapInParamVO implements IParamIn {

	private String inCode;//接口码
	private String beanName;//BEAN名
	private String method;//方法名
	private Map param;//参数

	/**
	 * Bean and method names stay null until set, and the map is kept as the given reference.
	 */
	public MapInParamVO(String inCode, Map param) {
		this.inCode = inCode;
		this.param = param;
	}

	@Override
	public String getInCode() { return inCode; }
	public String getBeanName() { return beanName; }
	public void setBeanName(String beanName) { this.beanName = beanName; }
	public String getMethod() { return method; }
	public void setMethod(String method) { this.method = method; }
	public Map getParam() { return param; }
}
