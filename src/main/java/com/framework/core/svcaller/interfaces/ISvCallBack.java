/*
 * Receives the output of a remote interface call and may throw.
 */
package com.framework.core.svcaller.interfaces;

import com.framework.core.svcaller.vo.BaseOutParamVO;

/**
 * 远程接口调用的回调
 */
public interface ISvCallBack {

	public void callback(BaseOutParamVO baseOut) throws Exception;
}
