/*
 * Brings up a WebTestServer on port 18190 from CFG_HTTP rows that map a WebSocketServer at /tws/ws
 * and a Login servlet at /tws/login, then opens Jetty WebSocket clients against it. The Redis sets
 * WS_UID_<userId>, holding nodes, and WS_NODE_<node>, holding user ids, are checked around
 * connecting, pushing, pinging and closing. One test authenticates through the session cookie from
 * Login, the other through a serialized user stored under an APP_TOKEN_ key, and that test also
 * checks that connections with no user are refused. start and cleanUp share static state, and
 * start runs cleanUp first.
 */
package com.framework.components.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.framework.components.redis.RemoteCacheUtil;
import com.framework.components.session.JdkSerializer;
import com.framework.core.SysContexts;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.inter.WebTestServer;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketClient;
import org.eclipse.jetty.websocket.WebSocketClientFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WebSocketServerTest {
  /**
   * Node address written as the webPusherUrl parameter; it is the member stored in WS_UID_ sets
   * and the suffix of the WS_NODE_ key.
   */
  private static final String NODE = "127.0.0.1:18191";
  private static final WebTestServer web = new WebTestServer(18190);
  /**
   * Shared client factory, started after the server in start and stopped before it in cleanUp.
   */
  private static final WebSocketClientFactory factory = new WebSocketClientFactory();

  /** 测试用登录：把参数uid作为会话中的当前用户，返回会话id */
  public static class Login extends HttpServlet {
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
      BaseUser user = new BaseUser();
      user.setUserId(Long.valueOf(req.getParameter("uid")));
      req.getSession(true).setAttribute(SysContexts.SYS_CURRENT_USER, user);
      // The body is the session id, which Client sends back as the JSESSIONID cookie.
      resp.getWriter().print(req.getSession().getId());
    }
  }

  /** 收到的文本消息和ping（"PING"）依次放入队列 */
  static class Client implements WebSocket.OnTextMessage, WebSocket.OnControl {
    final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    WebSocket.Connection conn;

    Client(String query, String sessionId) throws Exception {
      WebSocketClient client = factory.newWebSocketClient();
      if (sessionId != null) {
        // Set only when a session id is given; the token and userless cases connect with no
        // cookie.
        client.getCookies().put("JSESSIONID", sessionId);
      }
      // open waits up to 5 seconds for the handshake; the userless check expects a refusal to
      // surface here as IOException.
      conn = client.open(new URI("ws://127.0.0.1:18190/tws/ws" + query), this, 5, TimeUnit.SECONDS);
    }

    public void onOpen(Connection connection) {
    }

    public void onClose(int closeCode, String message) {
    }

    public void onMessage(String data) {
      received.add(data);
    }

    public boolean onControl(byte controlCode, byte[] data, int offset, int length) {
      // Only ping frames are queued, as the string PING, so a test can tell them apart from text
      // messages.
      if (controlCode == WebSocketControler.OP_PING) {
        received.add("PING");
      }
      return false;
    }
  }

  @BeforeClass
  public static void start() throws Exception {
    // Clears config rows and Redis keys left by an aborted earlier run before new ones are
    // inserted.
    cleanUp();
    // 上次运行留下的记录：节点首次使用时清除
    RemoteCacheUtil.sadd("WS_NODE_" + NODE, "971009");
    // The first test asserts that both entries for 971009 are gone once a connection has opened.
    RemoteCacheUtil.sadd("WS_UID_971009", NODE);
    // Both rows share group TWS_G, so web.start launches them together on one port.
    WebTestServer.sql(
        "INSERT INTO CFG_HTTP (HTTP_GROUP, HTTP_CODE, BEAN_CLASS, HOST, PORT, CONTEXT_PATH, STATUS) VALUES "
            + "('TWS_G', 'TWS_WS', 'com.framework.components.websocket.WebSocketServer', '127.0.0.1', 18190, '/tws/ws', 1),"
            + "('TWS_G', 'TWS_LOGIN', '" + Login.class.getName() + "', '127.0.0.1', 18190, '/tws/login', 1)",
        "INSERT INTO CFG_HTTP_PARAM (HTTP_CODE, PARAM_NAME, PARAM_VALUE) VALUES ('TWS_WS', 'webPusherUrl', '" + NODE + "'),"
            + "('TWS_WS', 'server.context.session', '1')");
    web.start("TWS_G");
    factory.start();
  }

  @AfterClass
  public static void cleanUp() throws Exception {
    factory.stop();
    web.stop();
    // Removes config rows by the TWS_ prefix and every Redis key the tests may create, including
    // the token key.
    WebTestServer.sql("DELETE FROM CFG_HTTP WHERE HTTP_CODE LIKE 'TWS_%'", "DELETE FROM CFG_HTTP_PARAM WHERE HTTP_CODE LIKE 'TWS_%'");
    RemoteCacheUtil.del("WS_NODE_" + NODE);
    RemoteCacheUtil.del("WS_UID_971001");
    RemoteCacheUtil.del("WS_UID_971002");
    RemoteCacheUtil.del("WS_UID_971009");
    RemoteCacheUtil.del("APP_TOKEN_TWS_T");
  }

  /** 客户端握手完成时服务端的onOpen可能尚未执行 */
  private static void awaitOpen(long userId) throws InterruptedException {
    // Polls every 100 ms for up to about 5 seconds and returns quietly on timeout, leaving the
    // following assertions to report the failure.
    for (int i = 0; i < 50 && !RemoteCacheUtil.sismember("WS_UID_" + userId, NODE); i++) {
      Thread.sleep(100);
    }
  }

  @Test
  public void pushesToLoggedInUserUntilClosed() throws Exception {
    // Element 1 of the call result is the body, here the session id printed by Login.
    String sessionId = web.call("GET", "/tws/login?uid=971001", null)[1];
    Client client = new Client("", sessionId);
    awaitOpen(971001L);
    assertEquals(Collections.singleton(NODE), RemoteCacheUtil.smembers("WS_UID_971001"));
    assertTrue(RemoteCacheUtil.sismember("WS_NODE_" + NODE, "971001"));
    assertFalse(RemoteCacheUtil.exists("WS_UID_971009"));
    assertFalse(RemoteCacheUtil.sismember("WS_NODE_" + NODE, "971009"));

    // pushMessage returns true while a socket for the user is registered, and the text must then
    // reach this client.
    assertTrue(WebPusher.pushMessage(971001L, "你好"));
    assertEquals("你好", client.received.poll(5, TimeUnit.SECONDS));
    // The server's ping arrives as a control frame and is queued as PING.
    WebSocketContext.getInstance().sendPing();
    assertEquals("PING", client.received.poll(5, TimeUnit.SECONDS));

    client.conn.close();
    // The server-side cleanup after close is asynchronous, so the loop waits up to about 5 seconds
    // for the registration to vanish.
    for (int i = 0; i < 50 && RemoteCacheUtil.exists("WS_UID_971001"); i++) {
      Thread.sleep(100);
    }
    assertFalse(RemoteCacheUtil.exists("WS_UID_971001"));
    assertFalse(RemoteCacheUtil.sismember("WS_NODE_" + NODE, "971001"));
    // With no registration left, the push reports false.
    assertFalse(WebPusher.pushMessage(971001L, "再见"));
  }

  @Test
  public void tokenUserIsAcceptedAndUserlessRefused() throws Exception {
    BaseUser user = new BaseUser();
    user.setUserId(971002L);
    // The token key holds the Java-serialized user, which the connection with ?token=TWS_T must
    // resolve to 971002.
    RemoteCacheUtil.set("APP_TOKEN_TWS_T", new JdkSerializer().serialize(user));
    Client client = new Client("?token=TWS_T", null);
    awaitOpen(971002L);
    assertTrue(WebPusher.pushMessage(971002L, "token"));
    assertEquals("token", client.received.poll(5, TimeUnit.SECONDS));
    client.conn.close();

    // Neither a missing token nor an unknown one yields a user, so both handshakes must fail.
    for (String query : new String[] { "", "?token=TWS_NONE" }) {
      try {
        new Client(query, null);
        fail("没有用户的连接被接受：" + query);
      } catch (IOException e) {
        // 拒绝
      }
    }
  }
}
