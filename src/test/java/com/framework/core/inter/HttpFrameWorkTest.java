/*
 * Starts a WebTestServer HTTP group from CFG_HTTP rows and checks that the framework honours their
 * status flag, per-servlet parameters and access lists. The rows share the TWEB_ code prefix, and
 * cleanUp stops the server before deleting them from all three tables.
 */
package com.framework.core.inter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.jetty.server.AbstractConnector;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.junit.After;
import org.junit.Test;

public class HttpFrameWorkTest {
	private final WebTestServer web = new WebTestServer(18081);

	@After
	public void cleanUp() throws Exception {
		web.stop();
		WebTestServer.sql("DELETE FROM CFG_HTTP WHERE HTTP_CODE LIKE 'TWEB_%'", "DELETE FROM CFG_HTTP_PARAM WHERE HTTP_CODE LIKE 'TWEB_%'",
				"DELETE FROM CFG_HTTP_ACCESS WHERE HTTP_CODE LIKE 'TWEB_%'");
	}

	@Test
	public void startsGroupFromRowsWithParamsAndAccessLists() throws Exception {
		// TWEB_U maps two comma-separated paths; TWEB_OFF names a class that does not exist but
		// has status 0, so a successful start shows that inactive rows are skipped.
		WebTestServer.sql(
				"INSERT INTO CFG_HTTP (HTTP_GROUP, HTTP_CODE, BEAN_CLASS, HOST, PORT, CONTEXT_PATH, STATUS) VALUES "
						+ "('TWEB_G3', 'TWEB_U', 'com.framework.core.inter.impl.UniformServlet', '127.0.0.1', 18081, '/tweb/uniform,/tweb/black/*', 1),"
						+ "('TWEB_G3', 'TWEB_OFF', 'no.such.Servlet', '127.0.0.1', 18081, '/tweb/off', 0)",
				"INSERT INTO CFG_HTTP_PARAM (HTTP_CODE, PARAM_NAME, PARAM_VALUE) VALUES ('TWEB_U', 'server.pool.maxThreads', '17')",
				"INSERT INTO CFG_HTTP_ACCESS (HTTP_CODE, LIST_TYPE, ACCESS_IP, PATH_SPEC, STATUS) VALUES "
						+ "('TWEB_U', 'B', '127.0.0.1', '/tweb/black/*', 1), ('TWEB_U', 'B', '127.0.0.1', '/tweb/uniform', 0),"
						+ "('TWEB_U', 'W', '10.9.9.9', '/tweb/white/*', 1)");
		web.start("TWEB_G3");

		// The blacklist row for /tweb/uniform has status 0 and is ignored, so HEAD gets 200.
		assertEquals("200", web.call("HEAD", "/tweb/uniform", null)[0]);
		String[] get = web.call("GET", "/tweb/uniform", null);
		assertEquals("200", get[0]);
		// GET also returns HTTP 200, but with a JSON body that carries status 404 and a message
		// asking for POST.
		assertTrue(get[1], get[1].contains("不支持GET方法，请使用POST!") && get[1].contains("\"status\":404"));
		//黑名单路径403；白名单只限制它列出的路径
		assertEquals("403", web.call("GET", "/tweb/black/x", null)[0]);
		assertEquals("403", web.call("GET", "/tweb/white/x", null)[0]);
		// server.pool.maxThreads from CFG_HTTP_PARAM sets the connector's thread pool maximum to
		// 17.
		assertEquals(17, ((QueuedThreadPool) ((AbstractConnector) web.server().getConnectors()[0]).getThreadPool()).getMaxThreads());
	}
}
