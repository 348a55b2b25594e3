/*
 * Runs a configured HTTP group on a background thread and finds its running Jetty server by
 * reading ShutdownThread's registered lifecycles through reflection. It then drives that server
 * with HttpURLConnection requests from the same process. call, server and stop only reach a server
 * once start has found it. startActions and stopActions wrap start and stop with the rows an
 * ActionServlet needs plus a logged-in operator, and the cookie they keep is sent on every later
 * call.
 */
package com.framework.core.inter;

import com.framework.components.mini.DigestUtil;
import com.framework.core.SysContexts;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.thread.ShutdownThread;
import org.hibernate.Session;

/**
 * 测试用：执行SQL，像 HttpFrameWork.main 一样在后台线程启动配置组，发送HTTP请求，停止服务
 */
public class WebTestServer {
	/**
	 * Port that start waits for and that every request in call targets.
	 */
	private final int port;
	private Thread thread;
	/** 最近一次请求的连接（读响应头） */
	public HttpURLConnection last;
	/** 最近一次请求返回的字节 */
	public byte[] bytes;
	/** startActions登录后的会话cookie */
	private String cookie;

	public WebTestServer(int port) {
		this.port = port;
	}

	/**
	 * Runs each statement as a native update in order and commits once after the whole batch, so a
	 * failing statement throws before anything is committed.
	 */
	public static void sql(String... sqls) {
		Session session = SysContexts.getEntityManager();
		for (String sql : sqls) {
			session.createSQLQuery(sql).executeUpdate();
		}
		SysContexts.commitTransation();
	}

	public void start(final String httpGroup) throws Exception {
		thread = new Thread("TWEB-" + port) {
			public void run() {
				try {
					HttpFrameWork.main(new String[] { httpGroup });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
		// Polls every 100 ms for up to 300 rounds, about 30 s. It stops early once the server is
		// found or the thread has ended, for example because main threw.
		for (int i = 0; i < 300 && server() == null && thread.isAlive(); i++) {
			Thread.sleep(100);
		}
		// Checked again after the loop so that a dead thread or a timeout fails here rather than
		// in the first request.
		if (server() == null) {
			throw new IllegalStateException("Jetty未在端口" + port + "启动");
		}
	}

	/** JettyServer 设置了 stopAtShutdown，运行中的 Server 登记在 ShutdownThread 中 */
	public Server server() throws Exception {
		// Only a server that is started and whose first connector uses this port matches, so
		// servers on other test ports are ignored.
		Field field = ShutdownThread.class.getDeclaredField("_lifeCycles");
		field.setAccessible(true);
		for (LifeCycle lifeCycle : (List<LifeCycle>) field.get(ShutdownThread.getInstance())) {
			if (lifeCycle instanceof Server && lifeCycle.isStarted() && ((Server) lifeCycle).getConnectors()[0].getPort() == port) {
				return (Server) lifeCycle;
			}
		}
		return null;
	}

	/**
	 * With nothing started, both branches are skipped, which lets tests call stop for cleanup
	 * before any start.
	 */
	public void stop() throws Exception {
		Server server = server();
		if (server != null) {
			server.stop();
		}
		if (thread != null) {
			// Waits at most 10 s for the main call to return after Jetty stops.
			thread.join(10000);
		}
	}

	/** 像README“Web actions”那样按CFG_HTTP配置（组、服务与操作员均为code，密码pw）启动ActionServlet与FrameworkFilter并登录 */
	public void startActions(String code) throws Exception {
		// The same code serves as group, HTTP code, login name and phone id. v is the shared
		// "('code', " prefix of each VALUES tuple.
		String v = "('" + code + "', ";
		sql("INSERT INTO CFG_HTTP (HTTP_GROUP, HTTP_CODE, BEAN_CLASS, HOST, PORT, CONTEXT_PATH, STATUS) VALUES " + v + "'" + code
				+ "', 'com.framework.core.inter.impl.ActionServlet', '127.0.0.1', " + port + ", '*.ajax,*.do', 1)",
				"INSERT INTO CFG_HTTP_PARAM (HTTP_CODE, PARAM_NAME, PARAM_VALUE) VALUES " + v + "'server.context.session', '1'), " + v + "'noFilterCMD', 'doLogin')",
				"INSERT INTO CFG_HTTP_FILTER (HTTP_CODE, BEAN_CLASS, PATH_SPEC) VALUES " + v + "'com.framework.core.interceptor.FrameworkFilter', '*.ajax,*.do')",
				"INSERT INTO SYS_OPERATOR (LOGIN_NAME, PASSWORD, PHONE_ID, STATUS) VALUES " + v + "'" + DigestUtil.digest8_string("pw") + "', '" + code + "', 1)");
		start(code);
		call("POST", "/loginBO.ajax?cmd=doLogin", ("loginName=" + code + "&password=pw").getBytes());
		cookie = "";
		// Keeps only the name=value part of each Set-Cookie header, e.g. "a=1; Path=/" and "b=2;
		// Path=/" give "a=1; b=2; ". A reply with no Set-Cookie header makes get return null and
		// the loop throw.
		for (String header : last.getHeaderFields().get("Set-Cookie")) {
			cookie += header.split(";")[0] + "; ";
		}
	}

	/** 注销（删除Redis中的token，结束会话），停止服务，删除startActions的配置与操作员 */
	public void stopActions(String code) throws Exception {
		// Logs out only if startActions got as far as storing a cookie. Clearing it stops later
		// calls from sending the old session.
		if (cookie != null) {
			call("POST", "/loginBO.ajax?cmd=doLogout", null);
			cookie = null;
		}
		stop();
		sql("DELETE FROM CFG_HTTP WHERE HTTP_CODE = '" + code + "'", "DELETE FROM CFG_HTTP_PARAM WHERE HTTP_CODE = '" + code + "'",
				"DELETE FROM CFG_HTTP_FILTER WHERE HTTP_CODE = '" + code + "'", "DELETE FROM SYS_OPERATOR WHERE LOGIN_NAME = '" + code + "'");
	}

	/** multipart上传一个文件（字段file） */
	public String[] upload(String path, String fileName, String content) throws Exception {
		// The boundary is fixed as TB, so content must not contain a line "--TB".
		return call("POST", path, ("--TB\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n\r\n" + content + "\r\n--TB--\r\n")
				.getBytes("UTF-8"), "Content-Type", "multipart/form-data; boundary=TB");
	}

	/** 返回 {HTTP状态码, 返回内容（按响应的字符集，默认UTF-8）}；不跟随重定向 */
	public String[] call(String method, String path, byte[] body, String... headers) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		// Kept so that tests can read the headers of the latest response.
		last = conn;
		conn.setInstanceFollowRedirects(false);
		conn.setRequestMethod(method);
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		// Extra headers come as name/value pairs, and an odd last element is ignored. They are set
		// after the stored cookie, so a "Cookie" pair replaces it.
		for (int i = 0; i + 1 < headers.length; i += 2) {
			conn.setRequestProperty(headers[i], headers[i + 1]);
		}
		if (body != null) {
			conn.setDoOutput(true);
			conn.getOutputStream().write(body);
		}
		int code = conn.getResponseCode();
		// Statuses of 400 and above put their body on the error stream, which may be null; the
		// body is then empty.
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
		}
		bytes = out.toByteArray();
		String type = String.valueOf(conn.getContentType());
		// The charset is everything after "charset=", e.g. "text/html;charset=GBK" decodes as GBK.
		// A missing content type becomes "null" and falls back to UTF-8.
		return new String[] { String.valueOf(code), out.toString(type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "UTF-8") };
	}
}
