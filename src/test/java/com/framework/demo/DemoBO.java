/*
 * Demo service bean that reads a request map and returns a plain map. x adds two integers and
 * echoes the "this" request parameter, or throws a business exception when the map holds an
 * "error" key. page serves a fixed five-row list two rows at a time, with page numbers clamped to
 * at least 1.
 */
package com.framework.demo;

import com.framework.core.SysContexts;
import com.framework.core.exception.BusinessException;
import com.framework.core.util.DataFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的接口bean示例（applicationContext-demo.xml 中的 demoBO）
 */
public class DemoBO implements IDemoBO {

	/**
	 * 返回 a + b 与请求参数 this（OUniformServlet 放入的手机号）；有 error 时抛出以它为错误码的业务异常
	 */
	public Object x(Map map) {
		if (map.containsKey("error")) {
			// The value of "error" becomes the exception's error code.
			throw new BusinessException(DataFormat.getStringKey(map, "error"), "演示业务异常");
		}
		Map<String, Object> out = new HashMap<String, Object>();
		out.put("sum", DataFormat.getIntKey(map, "a") + DataFormat.getIntKey(map, "b"));
		// "this" is read from the SysContexts request parameter map, not from the map passed in.
		out.put("this", DataFormat.getStringKey(SysContexts.getRequestParameterMap(), "this"));
		return out;
	}

	/**
	 * 分页示例：共5行、每页2行的第 page 页（0为第1页），每行 {"n": 行号}
	 */
	public Object page(Map map) {
		// A page of 0 or below is treated as 1.
		int page = Math.max(1, DataFormat.getIntKey(map, "page"));
		List<Object> items = new ArrayList<Object>();
		// Page p covers rows 2p-1 through min(2p, 5): page 3 yields only row 5, and page 4 starts
		// at 7, past 5, so its list is empty.
		for (int n = page * 2 - 1; n <= Math.min(page * 2, 5); n++) {
			items.add(Collections.singletonMap("n", n));
		}
		Map<String, Object> out = new HashMap<String, Object>();
		out.put("totalNum", 5);
		out.put("count", 2);
		out.put("page", page);
		out.put("items", items);
		return out;
	}
}
