package com.framework.core.svcaller.interfaces;

/**
 * 远程接口调用的输入参数
 */
public interface IParamIn {

	/** 接口编码 */
	public String getInCode();
}
