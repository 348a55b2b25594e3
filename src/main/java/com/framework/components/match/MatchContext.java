/*
 * Carries one A-side record's matching state through a command chain as a Commons Chain context
 * map, and passes success or failure outcomes on to one optional result listener. Register the
 * listener with addMatchResultListener before the chain runs. Without a listener, the outcome
 * callbacks do nothing.
 */
package com.framework.components.match;

import com.framework.components.match.intf.MatchResultListener;
import com.framework.components.match.vo.BaseMatchObject;

import java.util.List;
import java.util.Map;

import org.apache.commons.chain.Context;
import org.apache.commons.chain.impl.ContextBase;

/**
 * 
 * @serial 上下文环境
 *
 */
public class MatchContext extends ContextBase implements Context  {
	
	private MatchResultListener listener = null;
	
	private static final long serialVersionUID = 7168472995314275374L;
	

	/**
	 * Reads the map stored under ctxParamKey and returns its taskParamKey entry cast to String; a
	 * missing outer key gives NullPointerException, and a non-Map or non-String value gives
	 * ClassCastException.
	 */
	public String get(String ctxParamKey, String taskParamKey){
		return (String) ((Map) get(ctxParamKey)).get(taskParamKey);
	}
	/**
	 * 处理单个结果集
	 * @param aObj 单个A对象 
	 * @param zObjList 与之对应的Z对象集合
	 * @throws Exception
	 */
	public void onMatchSuccess(BaseMatchObject aObj, List<BaseMatchObject> zObjList)  throws Exception {
		
		if (listener != null) {
			listener.onMatchSuccess(aObj, zObjList);
		}
	}

	/**
	 * 处理失败结果集
	 * @param aObj 失败的A数据
	 * @param msg 失败信息
	 */
	public void onMatchFail(BaseMatchObject aObj, String msg) throws Exception{
		
		if (listener != null) {
			listener.onMatchFail(aObj, msg);
		}
	}

	public void addMatchResultListener(MatchResultListener listener) {
		
		// Only one listener is held; a second call replaces the first.
		this.listener = listener;
	}
}
