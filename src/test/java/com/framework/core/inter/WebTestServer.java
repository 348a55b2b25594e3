package com.framework.core.inter;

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
	private final int port;
	private Thread thread;
	/** 最近一次请求的连接（读响应头） */
	public HttpURLConnection last;

	public WebTestServer(int port) {
		this.port = port;
	}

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
		for (int i = 0; i < 300 && server() == null && thread.isAlive(); i++) {
			Thread.sleep(100);
		}
		if (server() == null) {
			throw new IllegalStateException("Jetty未在端口" + port + "启动");
		}
	}

	/** JettyServer 设置了 stopAtShutdown，运行中的 Server 登记在 ShutdownThread 中 */
	public Server server() throws Exception {
		Field field = ShutdownThread.class.getDeclaredField("_lifeCycles");
		field.setAccessible(true);
		for (LifeCycle lifeCycle : (List<LifeCycle>) field.get(ShutdownThread.getInstance())) {
			if (lifeCycle instanceof Server && lifeCycle.isStarted() && ((Server) lifeCycle).getConnectors()[0].getPort() == port) {
				return (Server) lifeCycle;
			}
		}
		return null;
	}

	public void stop() throws Exception {
		Server server = server();
		if (server != null) {
			server.stop();
		}
		if (thread != null) {
			thread.join(10000);
		}
	}

	/** 返回 {HTTP状态码, 返回内容（按响应的字符集，默认UTF-8）}；不跟随重定向 */
	public String[] call(String method, String path, byte[] body, String... headers) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		last = conn;
		conn.setInstanceFollowRedirects(false);
		conn.setRequestMethod(method);
		for (int i = 0; i + 1 < headers.length; i += 2) {
			conn.setRequestProperty(headers[i], headers[i + 1]);
		}
		if (body != null) {
			conn.setDoOutput(true);
			conn.getOutputStream().write(body);
		}
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
		}
		String type = String.valueOf(conn.getContentType());
		return new String[] { String.valueOf(code), out.toString(type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8) : "UTF-8") };
	}
}
