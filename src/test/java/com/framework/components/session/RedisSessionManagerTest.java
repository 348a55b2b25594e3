/*
 * Starts two Jetty servers on ports 18100 and 18101 that share sessions through Redis, and drives
 * them with plain HTTP requests carrying the same cookie. start builds both servers with a
 * RedisSessionIdManager and a RedisSessionManager using JdkSerializer, so a session created on one
 * must be readable, changeable and invalidatable from the other. The test derives the Redis key
 * from the cookie and checks the stored hash fields and TTL directly with a separate Jedis client.
 * cleanUp deletes that key and stops both servers.
 */
package com.framework.components.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Test;

import redis.clients.jedis.Jedis;

public class RedisSessionManagerTest {

	/**
	 * Both servers start when the test instance is constructed, and cleanUp stops them after the
	 * test.
	 */
	private final Server a = start(18100);
	private final Server b = start(18101);
	private final Jedis cli = new Jedis("127.0.0.1", 6379);
	/**
	 * Redis key of the session under test; it stays null if the test fails before deriving it, and
	 * then cleanUp deletes nothing.
	 */
	private String key;

	/** ?set=值 存入session，?invalidate 使其失效，否则读出属性 */
	public static class SessionServlet extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			if (req.getParameter("set") != null) {
				req.getSession(true).setAttribute("user", req.getParameter("set"));
			}
			// Fetched without creating a session, so a request with neither set nor a valid cookie
			// sees null and prints none.
			HttpSession session = req.getSession(false);
			// idle is given in seconds; the test later expects 600 to appear in Redis as 600000
			// milliseconds.
			if (req.getParameter("idle") != null) {
				session.setMaxInactiveInterval(Integer.parseInt(req.getParameter("idle")));
			}
			if (req.getParameter("invalidate") != null) {
				session.invalidate();
				// Cleared so that the response prints none instead of reading from the invalidated
				// session.
				session = null;
			}
			resp.getWriter().print(session == null ? "none" : session.getAttribute("user"));
		}
	}

	/** 与JettyServer一致：RedisSessionIdManager + SessionHandler + RedisSessionManager */
	private static Server start(int port) {
		try {
			Server server = new Server(port);
			RedisSessionIdManager idManager = new RedisSessionIdManager(server);
			server.setSessionIdManager(idManager);
			RedisSessionManager manager = new RedisSessionManager(new JdkSerializer());
			manager.setSessionIdManager(idManager);
			// Default idle time of 60 seconds; the test checks that the TTL rises above this once
			// the session is given 600.
			manager.setMaxInactiveInterval(60);
			manager.setSaveInterval(0); // 每次请求都核对Redis中的数据
			ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
			context.setSessionHandler(new SessionHandler(manager));
			context.addServlet(new ServletHolder(new SessionServlet()), "/");
			server.setHandler(context);
			server.start();
			return server;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String[] get(int port, String query, String cookie) throws IOException {
		// Every request goes to the root path, so SessionServlet handles every query.
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/?" + query).openConnection();
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		InputStream in = conn.getInputStream();
		// The \A delimiter makes Scanner return the whole body as one token.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		String setCookie = conn.getHeaderField("Set-Cookie");
		// Returns the body and only the name=value part of Set-Cookie, ready to send back as a
		// Cookie header; the second element is null when the response sets no cookie.
		return new String[] { body, setCookie == null ? null : setCookie.split(";")[0] };
	}

	@After
	public void cleanUp() throws Exception {
		if (key != null) {
			cli.del(key);
		}
		cli.disconnect();
		a.stop();
		b.stop();
	}

	@Test
	public void sessionIsSharedBetweenServersThroughRedis() throws Exception {
		String cookie = get(18100, "set=TREDIS_tom", null)[1];
		// The cookie value carries a node suffix after the last dot: for a cookie x=abc.n1 the id
		// is abc, and the Redis hash is jetty-session-abc.
		String nodeId = cookie.substring(cookie.indexOf('=') + 1);
		key = "jetty-session-" + nodeId.substring(0, nodeId.lastIndexOf('.'));
		// The session attributes sit in the _attributes field of that hash, and the key has an
		// expiry.
		assertTrue(cli.hget(key, "_attributes").length() > 0);
		assertTrue(cli.ttl(key) > 0);

		// Server b has never seen this session before, so the value can only have come from Redis.
		assertEquals("TREDIS_tom", get(18101, "", cookie)[0]);
		// 第二台服务器修改的属性，第一台（保存间隔为0）随即读到
		assertEquals("TREDIS_jerry", get(18101, "set=TREDIS_jerry", cookie)[0]);
		assertEquals("TREDIS_jerry", get(18100, "", cookie)[0]);

		// 自定义的空闲时间存入Redis，另一台服务器读出后保持
		get(18100, "idle=600", cookie);
		// The 600 seconds are stored as milliseconds.
		assertEquals("600000", cli.hget(key, "_maxIdleMs"));
		assertEquals("TREDIS_jerry", get(18101, "", cookie)[0]);
		// The longer idle time raised the key's TTL beyond the 60-second default.
		assertTrue(cli.ttl(key) > 60);

		// Invalidating on b removes the hash from Redis, and a then finds no session for the same
		// cookie.
		assertEquals("none", get(18101, "invalidate=1", cookie)[0]);
		assertFalse(cli.exists(key));
		assertEquals("none", get(18100, "", cookie)[0]);
	}
}
