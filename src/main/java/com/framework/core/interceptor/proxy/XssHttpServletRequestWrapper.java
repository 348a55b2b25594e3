/*
 * Wraps a request so parameter values and headers come back HTML-encoded through SysUtil; the
 * underlying request is left as it is and each getter encodes on the way out.
 */
package com.framework.core.interceptor.proxy;

import com.framework.core.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * 防XSS的请求：参数值与请求头做HTML转义
 */
public class XssHttpServletRequestWrapper extends HttpServletRequestWrapper {

	public XssHttpServletRequestWrapper(HttpServletRequest request) {
		super(request);
	}

	@Override
	public String getParameter(String name) {
		return SysUtil.stringHtmlEncode(super.getParameter(name));
	}

	@Override
	public String[] getParameterValues(String name) {
		return encode(super.getParameterValues(name));
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		// Builds a new map on every call, holding encoded copies of each value array, so edits to
		// it never reach the request.
		Map<String, String[]> map = new HashMap<String, String[]>();
		for (Map.Entry<String, String[]> entry : super.getParameterMap().entrySet()) {
			map.put(entry.getKey(), encode(entry.getValue()));
		}
		return map;
	}

	@Override
	public String getHeader(String name) {
		return SysUtil.stringHtmlEncode(super.getHeader(name));
	}

	private static String[] encode(String[] values) {
		// A null array, meaning no such parameter, stays null rather than becoming empty.
		if (values == null) {
			return null;
		}
		String[] encoded = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			encoded[i] = SysUtil.stringHtmlEncode(values[i]);
		}
		return encoded;
	}
}
