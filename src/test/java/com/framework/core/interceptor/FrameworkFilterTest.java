/*
 * Starts DemoServlet on port 18180 behind four filters configured through CFG_HTTP rows and checks
 * each filter from outside. The checks cover login gating, listed-URL gating, repeated-request
 * handling, special-character logging and multipart upload. Session cookies come from a login
 * request whose cmd is exempt from filtering. The upload test also calls MultipartRequest directly
 * with a proxy request, which reaches the size limit without sending that much data.
 */
package com.framework.core.interceptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.framework.core.inter.WebTestServer;
import com.framework.core.interceptor.proxy.MultipartRequest;
import com.framework.core.util.HttpFileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

import org.apache.commons.fileupload.FileUploadBase.SizeLimitExceededException;
import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 按CFG_HTTP配置启动Jetty：FrameworkFilter(/tflt/*)、FrameworkUrlFilter(/tflu/*)、IgnoreLaterRequestFilter(/tfli/*)，servlet为DemoServlet
 */
public class FrameworkFilterTest {
	private static final WebTestServer web = new WebTestServer(18180);

	@BeforeClass
	public static void start() throws Exception {
		cleanUp();
		WebTestServer.sql("INSERT INTO CFG_HTTP (HTTP_GROUP, HTTP_CODE, BEAN_CLASS, HOST, PORT, CONTEXT_PATH, STATUS) VALUES "
				+ "('TFLT_G', 'TFLT_S', 'com.framework.demo.DemoServlet', '127.0.0.1', 18180, '/tflt/*,/tflu/*,/tfli/*', 1)",
				"INSERT INTO CFG_HTTP_PARAM (HTTP_CODE, PARAM_NAME, PARAM_VALUE) VALUES ('TFLT_S', 'server.context.session', '1'),"
						+ "('TFLT_S', 'noFilterURI', '/tflt/open/.*, /tflt/free'), ('TFLT_S', 'noFilterCMD', 'login'),"
						+ "('TFLT_S', 'redirectUrl', '/login.html'), ('TFLT_S', 'toFilterURI', '/tflu/a.*,/tflu/b.*')",
				"INSERT INTO CFG_HTTP_FILTER (HTTP_CODE, BEAN_CLASS, PATH_SPEC) VALUES ('TFLT_S', 'com.framework.core.interceptor.FrameworkFilter', '/tflt/*'),"
						+ "('TFLT_S', 'com.framework.core.interceptor.FrameworkUrlFilter', '/tflu/*'),"
						+ "('TFLT_S', 'com.framework.core.interceptor.IgnoreLaterRequestFilter', '/tfli/*'),"
						+ "('TFLT_S', 'com.framework.core.interceptor.SpecialCharFilter', '/tfli/*')");
		web.start("TFLT_G");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		web.stop();
		WebTestServer.sql("DELETE FROM CFG_HTTP WHERE HTTP_CODE LIKE 'TFLT_%'", "DELETE FROM CFG_HTTP_PARAM WHERE HTTP_CODE LIKE 'TFLT_%'",
				"DELETE FROM CFG_HTTP_FILTER WHERE HTTP_CODE LIKE 'TFLT_%'");
	}

	private String cookie() {
		// getHeaderField returns the last Set-Cookie header, and its name=value part is the
		// session cookie. A reply with no such header makes this throw.
		return web.last.getHeaderField("Set-Cookie").split(";")[0];
	}

	private String login() throws Exception {
		// cmd=login is in noFilterCMD, so this passes without a session.
		assertEquals("200", web.call("GET", "/tflt/x?cmd=login&user=u", null)[0]);
		return cookie();
	}

	@Test
	public void frameworkFilterChecksQueryAndLogin() throws Exception {
		// SQL text in the query string gets 500 even without a session, ahead of the 403 login
		// answer.
		assertArrayEquals(new String[] { "500", "恶意非法请求!" }, web.call("GET", "/tflt/a.ajax?q=select%20*%20from%20t", null));
		assertArrayEquals(new String[] { "403", "/login.html" }, web.call("GET", "/tflt/a.ajax", null));
		// Without a session, non-ajax requests are redirected, while ajax requests get 403 with
		// the URL as body.
		assertEquals("302", web.call("GET", "/tflt/page", null)[0]);
		assertTrue(web.last.getHeaderField("Location").endsWith("/login.html"));
		//每个noFilterURI都一直有效
		assertEquals("ok 1", web.call("GET", "/tflt/open/x?v=1", null)[1]);
		assertEquals("200", web.call("GET", "/tflt/free", null)[0]);
		assertEquals("200", web.call("GET", "/tflt/open/x", null)[0]);
		//登录后通过，ajaxReturnValue为返回内容，参数经过HTML转义
		assertArrayEquals(new String[] { "200", "&lt;script&gt;" },
				web.call("POST", "/tflt/a.ajax", "v=<script>".getBytes(), "Content-Type", "application/x-www-form-urlencoded", "Cookie", login()));
	}

	@Test
	public void frameworkUrlFilterGuardsListedUrls() throws Exception {
		// /tflu/c matches no toFilterURI pattern, so it passes without a session.
		assertEquals("200", web.call("GET", "/tflu/c", null)[0]);
		assertArrayEquals(new String[] { "403", "/login.html" }, web.call("GET", "/tflu/a.ajax", null));
		// A query string does not stop /tflu/b from matching /tflu/b.*.
		assertEquals("302", web.call("GET", "/tflu/b?x=1", null)[0]);
		assertArrayEquals(new String[] { "200", "1" }, web.call("GET", "/tflu/a.ajax?v=1", null, "Cookie", login()));
	}

	@Test
	public void sameRequestTwiceLandsOnInfoPage() throws Exception {
		// The first request opens the session whose cookie is read next.
		assertEquals("ok null", web.call("GET", "/tfli/x", null)[1]);
		String cookie = cookie();
		//转发到提示页（请求属性随请求到达）
		String[] info = web.call("GET", "/tfli/x", null, "Cookie", cookie);
		assertEquals("200", info[0]);
		assertTrue(web.last.getContentType().startsWith("text/html"));
		assertTrue(info[1], info[1].contains("您的请求已经被处理"));
		//2秒前的会话记录被删除
		Thread.sleep(2100);
		// Sent without the cookie, so a fresh session adds one new record.
		web.call("GET", "/tfli/y", null);
		Field field = IgnoreLaterRequestFilter.class.getDeclaredField("pressUrl");
		field.setAccessible(true);
		// pressUrl is a private static map, and only the /tfli/y record is left in it.
		assertEquals(1, ((Map<?, ?>) field.get(null)).size());
	}

	@Test
	public void specialCharFilterLogsSpecialCharsOfVOs() throws Exception {
		final List<String> logs = new ArrayList<String>();
		Logger logger = Logger.getLogger(SpecialCharFilter.class);
		// Appender that keeps each rendered message from SpecialCharFilter's logger.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				logs.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		logger.addAppender(appender);
		try {
			// The parameter reaches the servlet unchanged; only the log shows the escaped form.
			assertEquals("ok <b>", web.call("GET", "/tfli/vo?v=%3Cb%3E", null)[1]);
		} finally {
			// Removed in finally so the appender does not outlive this test.
			logger.removeAppender(appender);
		}
		assertEquals(1, logs.size());
		// The message ends with the raw value, a colon, and its HTML-escaped form.
		assertTrue(logs.get(0), logs.get(0).endsWith("<b>:&lt;b&gt;"));
	}

	@Test
	public void uploadIsReadAndSentFileIsDeletedWithSession() throws Exception {
		String body = "--B\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\n名字\r\n"
				+ "--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\nhello\r\n--B--\r\n";
		// /tflt/open/up is exempt through noFilterURI. The reply lists the field value, the file
		// name, the file content and a flag.
		assertArrayEquals(new String[] { "200", "名字,a.txt,hello,true" },
				web.call("POST", "/tflt/open/up?cmd=upload", body.getBytes("UTF-8"), "Content-Type", "multipart/form-data; boundary=B"));
		//超过SIZE_MAX的上传被拒绝
		final ByteArrayInputStream in = new ByteArrayInputStream(body.getBytes("UTF-8"));
		HttpServletRequest big = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						// The proxy reports SIZE_MAX + 1 for every header and -1 as the content
						// length, so the limit is reached from the header alone; all other methods
						// return null.
						return name.equals("getMethod") ? "POST" : name.equals("getContentType") ? "multipart/form-data; boundary=B"
								: name.equals("getHeader") ? String.valueOf(MultipartRequest.SIZE_MAX + 1) : name.equals("getContentLength") ? -1
								: name.equals("getInputStream") ? new ServletInputStream() {
									public int read() {
										return in.read();
									}
								} : null;
					}
				});
		try {
			MultipartRequest.getInstance(big);
			fail();
		} catch (RuntimeException e) {
			// getInstance wraps the fileupload exception in a RuntimeException.
			assertTrue(e.getCause() instanceof SizeLimitExceededException);
		}

		File file = File.createTempFile(HttpFileUtil.getTempFilePrefix(), ".png");
		FileUtils.writeStringToFile(file, "png", "UTF-8");
		assertArrayEquals(new String[] { "200", "png" }, web.call("GET", "/tflt/open/f?cmd=file&path=" + URLEncoder.encode(file.getPath(), "UTF-8"), null));
		// Sent as image/png, matching the .png suffix.
		assertEquals("image/png", web.last.getContentType());
		assertTrue(file.exists());
		web.call("GET", "/tflt/open/x?cmd=logout", null, "Cookie", cookie());
		// The file survives being sent and is deleted once the session that fetched it logs out.
		assertFalse(file.exists());
	}
}
