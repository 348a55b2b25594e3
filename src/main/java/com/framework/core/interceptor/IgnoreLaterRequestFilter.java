/*
 * Blocks a repeat of the same request from one session within two seconds by forwarding it to
 * /public/info.jsp. Two static maps keyed by session id are shared by all instances and hold the
 * last accepted signature and its time.
 */
package com.framework.core.interceptor;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class IgnoreLaterRequestFilter implements Filter {

	private static Map pressUrl = new ConcurrentHashMap();

	private static Map pressTime = new ConcurrentHashMap();

	public void destroy() {
	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain chain) throws IOException,
			ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		String key = request.getSession().getId();
		// The signature joins URI, method and query string; with no query string it ends in
		// "null".
		String url = request.getRequestURI() + request.getMethod() + request.getQueryString();
		long current = System.currentTimeMillis();
		if (url.equals(pressUrl.get(key))) {
			Long last = (Long) pressTime.get(key);
			// Example: an accepted request at t=1000 ms blocks an identical one at t=2500 (1500 <
			// 2000) but not at t=3100. A blocked request does not refresh the stored time.
			if (last != null && current - last < 2000) {
				String err = "您的请求已经被处理，请不要在2秒钟内进行重复提交!";
				request.setAttribute("message", err);
				request.setAttribute("canBack", "0");
				request.getRequestDispatcher("/public/info.jsp").forward(request, servletResponse);
				return;
			}
		}
		pressUrl.put(key, url);
		pressTime.put(key, current);
		// 2秒前的记录已不再需要，删除
		for (Iterator it = pressTime.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (current - (Long) entry.getValue() >= 2000) {
				pressUrl.remove(entry.getKey());
				it.remove();
			}
		}
		chain.doFilter(servletRequest, servletResponse);
	}

	public void init(FilterConfig config) throws ServletException {
	}

}
