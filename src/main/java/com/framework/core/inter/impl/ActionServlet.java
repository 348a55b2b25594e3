/*
 * Dispatches a request to a Spring bean named by the last path segment before its extension,
 * calling the public no-argument, String-returning method named by the cmd parameter. GET and POST
 * follow the same path. A failed lookup gives a 404. A runtime exception from the action
 * propagates unwrapped, and any other cause is wrapped in ServletException. For .ajax paths the
 * result is stored as a request attribute; otherwise it is a view path that is stored and
 * forwarded to.
 */
package com.framework.core.inter.impl;

import com.framework.core.SysContexts;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Action分发：路径 /<bean>.ajax 的bean（Spring），调用参数cmd命名的返回String的无参方法（动作）；
 * .ajax请求的返回值放入ajaxReturnValue，其它请求的返回值为页面，放入forwardPath并转发
 */
public class ActionServlet extends BaseHttpServlet {
	private static final long serialVersionUID = -2815473062163358190L;

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		String path = req.getServletPath();
		// The bean name is the text between the last '/' and the last '.', so "/app/user.ajax"
		// looks up "user".
		Object bean = SysContexts.getBean(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
		Method method;
		try {
			method = bean.getClass().getMethod(req.getParameter("cmd"));
			// Methods declared on Object, such as toString, also return String, so they are
			// excluded here and reported as not found.
			if (method.getReturnType() != String.class || method.getDeclaringClass() == Object.class) {
				throw new NoSuchMethodException(req.getParameter("cmd"));
			}
		} catch (Exception e) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND, path + "?cmd=" + req.getParameter("cmd"));
			return;
		}
		String result;
		try {
			result = (String) method.invoke(bean);
		} catch (InvocationTargetException e) {
			// 业务异常原样抛出，由FrameworkFilter转为返回码与消息
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			// Errors are not RuntimeExceptions, so they are wrapped here together with checked
			// exceptions.
			throw new ServletException(e.getCause().getMessage(), e.getCause());
		} catch (IllegalAccessException e) {
			throw new ServletException(e);
		}
		if (path.endsWith(".ajax")) {
			req.setAttribute("ajaxReturnValue", result);
		} else {
			req.setAttribute("forwardPath", result);
			req.getRequestDispatcher(result).forward(req, resp);
		}
	}
}
