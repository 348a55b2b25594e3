package com.framework.core.svcaller;

import com.framework.core.svcaller.vo.BaseInParamVO;
import com.framework.core.util.impl.SysConfig;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

public class PostCallable implements Callable<JsonElement> {

	private static final String INTF_URL = SysConfig.getConfigValueFromKey("intf.conn.url");// 地址
	private static final String INTF_KEY = SysConfig.getConfigValueFromKey("intf.conn.secretKey");// 密钥
	
	private BaseInParamVO param;
	private int page;
	@SuppressWarnings("unused")
	private int totalNum;
	private String prefix;
	private String intfUrl;
	private String intfKey;
	
	public PostCallable(final BaseInParamVO param, final int page) {
		
	}
	
	public PostCallable(final BaseInParamVO param, final int page,final String prefix) {
	}
	
	public PostCallable(final BaseInParamVO param, final int page,int totalNum,final String prefix) {
	}
	
	@Override
	public JsonElement call() throws Exception {
		return null;
	}

}
