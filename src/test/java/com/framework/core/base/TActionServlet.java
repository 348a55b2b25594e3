package com.framework.core.base;

import com.framework.core.SysContexts;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * 测试用的动作servlet（端口18222）：/<bean>.ajax?cmd=动作 调用 beans 或 Spring 中该对象的无参动作，返回值写入响应
 */
public class TActionServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	public static final Map<String, Object> beans = new HashMap<String, Object>();
	private static String cookie;

	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		SysContexts.setRequest(req);
		SysContexts.setResponse(resp);
		try {
			String name = req.getRequestURI().replaceAll(".*/|\\.ajax$", "");
			Object bean = beans.containsKey(name) ? beans.get(name) : SysContexts.getBean(name);
			Object result = bean.getClass().getMethod(req.getParameter("cmd")).invoke(bean);
			SysContexts.commitTransation();
			if (result != null) {
				resp.setCharacterEncoding("UTF-8");
				resp.getWriter().write(result.toString());
			}
		} catch (Exception e) {
			SysContexts.rollbackTransation();
			throw new IOException(e);
		}
	}

	public static Server start() throws Exception {
		cookie = null;
		Server server = new Server(new InetSocketAddress("127.0.0.1", 18222));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(TActionServlet.class, "*.ajax");
		server.setHandler(context);
		server.start();
		return server;
	}

	/** 请求（带会话cookie），fileName不为空时以multipart上传文件data */
	public static byte[] call(String path, String fileName, byte[] data) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:18222" + path).openConnection();
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		if (fileName != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=TB");
			OutputStream out = conn.getOutputStream();
			out.write(("--TB\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes("UTF-8"));
			out.write(data);
			out.write("\r\n--TB--\r\n".getBytes("UTF-8"));
		}
		byte[] body = IOUtils.toByteArray(conn.getInputStream());
		if (conn.getHeaderField("Set-Cookie") != null) {
			cookie = conn.getHeaderField("Set-Cookie").split(";")[0];
		}
		return body;
	}
}
