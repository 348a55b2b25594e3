/*
 * Default remote-call callback: any status other than 200 becomes a BusinessException carrying the
 * response's error code and message, while status 200 returns silently.
 */
package com.framework.core.svcaller;

import com.framework.core.exception.BusinessException;
import com.framework.core.svcaller.interfaces.ISvCallBack;
import com.framework.core.svcaller.vo.BaseOutParamVO;

/**
 * <p>Description: [默认的]</p>
 */
public class DefaultSvCallBackImpl implements ISvCallBack{
	@Override
	public void callback(BaseOutParamVO baseOut) throws Exception {
		// 回调自定义处理，一个是抛出异常，一个是不抛出异常
		if (baseOut.getStatus() != 200) {
			throw new BusinessException(baseOut.getErrorCode(), baseOut.getMessage());
		}
	}
}
