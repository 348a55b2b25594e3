/*
 * Callback that treats a non-200 reply status as a warning. It logs the status, error code and
 * message and returns normally, so the calling code still deserialises and returns the reply.
 */
package com.framework.core.svcaller;

import com.framework.core.svcaller.interfaces.ISvCallBack;
import com.framework.core.svcaller.vo.BaseOutParamVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoExceptionSvCallBackImpl implements ISvCallBack {
	private static final Log log = LogFactory.getLog(NoExceptionSvCallBackImpl.class);
	@Override
	public void callback(BaseOutParamVO baseOut) throws Exception {
		// 回调自定义处理，一个是抛出异常，一个是不抛出异常
		if (baseOut.getStatus() != 200) {
			log.warn("接口返回[" + baseOut.getStatus() + "][" + baseOut.getErrorCode() + "]" + baseOut.getMessage());
		}
	}
}
