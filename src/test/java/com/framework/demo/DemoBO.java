package com.framework.demo;

import com.framework.core.SysContexts;
import com.framework.core.exception.BusinessException;
import com.framework.core.util.DataFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用的接口bean示例（applicationContext-demo.xml 中的 demoBO）
 */
public class DemoBO {

	/**
	 * 返回 a + b 与请求参数 this（OUniformServlet 放入的手机号）；有 error 时抛出以它为错误码的业务异常
	 */
	public Object x(Map map) {
		if (map.containsKey("error")) {
			throw new BusinessException(DataFormat.getStringKey(map, "error"), "演示业务异常");
		}
		Map<String, Object> out = new HashMap<String, Object>();
		out.put("sum", DataFormat.getIntKey(map, "a") + DataFormat.getIntKey(map, "b"));
		out.put("this", DataFormat.getStringKey(SysContexts.getRequestParameterMap(), "this"));
		return out;
	}
}
