/*
 * Dynamic-proxy handler that sends each interface call to a local bean or to a remote service,
 * reading the SYS_SV_TYPE setting again on every call. In local mode it invokes the same method
 * reflectively on the bean looked up by name. Otherwise it builds a MapInParamVO naming the bean
 * and method and passes it, with the result type and prefix, to CallerProxy.invokeRemote.
 */
package com.framework.core.svcaller;

import com.framework.core.SysContexts;
import com.framework.core.svcaller.vo.MapInParamVO;
import com.framework.core.util.impl.SysConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

public class CallInvocationHandler implements InvocationHandler {
	
	private String beanName;
	private Type typeOfT;
	private String prefix;
	
	public CallInvocationHandler(String beanName, Type typeOfT){
		this(beanName, typeOfT, null);
	}
	
	public CallInvocationHandler(String beanName, Type typeOfT, String prefix){
		
		this.beanName = beanName;
		this.typeOfT = typeOfT;
		this.prefix = prefix;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		Object rtn = null;
		// 本地
		if("local".equals(SysConfig.getConfigValueFromKey("SYS_SV_TYPE"))){
			Object bean = SysContexts.getBean(beanName);
			try {
				rtn = method.invoke(bean, args);// 反射调用
			} catch (InvocationTargetException e) {
				throw e.getTargetException();// 抛出bean本身的异常
			}
		}else{
			// 远程
			Map paramMap = null;
			// Only args[0], cast to Map, is sent; with no arguments the map is null, and any later
			// arguments are dropped.
			if(args != null && args.length > 0) paramMap = (Map)args[0];
			MapInParamVO param = new MapInParamVO(null, paramMap);
			param.setBeanName(beanName);
			param.setMethod(method.getName());
			rtn = CallerProxy.invokeRemote(param, typeOfT, prefix);
		}
		return rtn;
	}

}
