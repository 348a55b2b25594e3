/*
 * Fetches one page of a paged request for CallerProxy's parallel export. Each instance holds a
 * parameter, a page number and a config prefix. call() copies the parameter through a Gson round
 * trip, copies inCode, sets the page and runs doCall with the stored prefix.
 */
package com.framework.core.svcaller;

import com.framework.core.svcaller.vo.BaseInParamVO;
import com.framework.core.util.impl.SysConfig;
import com.google.gson.Gson;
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
		
		// A null prefix makes doCall use the unprefixed configuration.
		this(param, page, null);
	}
	
	public PostCallable(final BaseInParamVO param, final int page,final String prefix) {
		// totalNum defaults to 0 here and is not read by call().
		this(param, page, 0, prefix);
	}
	
	public PostCallable(final BaseInParamVO param, final int page,int totalNum,final String prefix) {
		this.param = param;
		this.page = page;
		this.totalNum = totalNum;
		this.prefix = prefix;
	}
	
	@Override
	public JsonElement call() throws Exception {
		// 参数的副本（不含transient字段，不会再次导出）取第page页
		Gson gson = new Gson();
		// Each task changes its own copy, so concurrent tasks never change the page on the shared
		// param.
		BaseInParamVO pageParam = gson.fromJson(gson.toJson(param), param.getClass());
		pageParam.setInCode(param.getInCode());
		pageParam.setPage(page);
		return CallerProxy.doCall(pageParam, prefix);
	}

}
