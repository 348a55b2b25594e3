package com.framework.core.interceptor;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IgnoreLaterRequestFilter implements Filter {

	private static HashMap pressUrl = new HashMap();

	private static HashMap pressTime = new HashMap();

	public void destroy() {
	}

	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain chain) throws IOException,
			ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		String key = request.getSession().getId();
		String url = request.getRequestURI() + request.getMethod() + request.getQueryString();
		long current = System.currentTimeMillis();
		if (url.equals(pressUrl.get(key))) {
			long last = (Long) pressTime.get(key);
			if (current - last < 2000) {
				String err = "您的请求已经被处理，请不要在2秒钟内进行重复提交!";
				request.setAttribute("message", err);
				request.setAttribute("canBack", "0");
				((HttpServletResponse) servletResponse).sendRedirect("/public/info.jsp");
				return;
			}
		}
		pressUrl.put(key, url);
		pressTime.put(key, current);
		chain.doFilter(servletRequest, servletResponse);
	}

	public void init(FilterConfig config) throws ServletException {
	}

}
