/*
 * Handles one WebSocket endpoint. The constructor authenticates the upgrade request and registers
 * this node; open and close add and remove the connection in the shared WebSocketContext, and
 * incoming text is only logged. The user comes from the HTTP session if logged in, otherwise from
 * a token parameter whose Redis entry holds a Java-serialized user. isAllowConn tells the servlet
 * whether to accept.
 */
package com.framework.components.websocket;

import com.framework.components.redis.RemoteCacheUtil;
import com.framework.components.session.JdkSerializer;
import com.framework.core.SysContexts;
import com.framework.core.identity.interfaces.ISysLogin;
import com.framework.core.identity.vo.BaseUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.websocket.WebSocket;

/**
 * 对于一个消息服务连接需要做：鉴权，http和websocket的转换。
 */
public class WebSocketControler implements WebSocket.OnTextMessage {
  private static final Log log = LogFactory.getLog(WebSocketControler.class);

  private static WebSocketContext context = WebSocketContext.getInstance();

  /**
   * Stays null when authentication fails; WebSocketServer then refuses the connection.
   */
  private Long userId = null;

  private WebSocket.Connection conn = null;

  private boolean allowConn = false;


  /**
   * WebSocket control-frame opcodes; OP_PING is what WebSocketContext sends as keep-alive.
   */
  protected static final byte OP_PING = (byte) 0x9;
  protected static final byte OP_PONG = (byte) 0xA;

  public WebSocketControler(HttpServletRequest request, String protocol, String webPusherUrl) {

    // 鉴权：登录会话中的用户，否则参数token对应的APP_TOKEN_
    HttpSession session = request.getSession(false);
    BaseUser user = session == null ? null : (BaseUser) session.getAttribute(SysContexts.SYS_CURRENT_USER);
    String token = request.getParameter(ISysLogin.SYS_COOKIE_TOKEN_KEY);
    if (user == null && token != null) {
      String seriaUser = RemoteCacheUtil.get(ISysLogin.SYS_PARTNER_INTF_TOKEN_PROFIX + token);
      user = seriaUser == null ? null : new JdkSerializer().deserialize(seriaUser, BaseUser.class);
    }
    if (user != null && user.getUserId() != null) {
      userId = user.getUserId();
      allowConn = true;
    }
    // Runs even when authentication fails. Only the first call cleans Redis; later calls just set
    // the node again.
    context.setNode(webPusherUrl);
  }

  @Override
  public void onClose(int status, String meaning) {
    context.reomve(userId, conn);
  }

  @Override
  public void onOpen(WebSocket.Connection connection) {
    conn = connection;
    context.put(userId, conn);
  }

  @Override
  public void onMessage(String rawData) {
    log.debug("用户[" + userId + "]发来消息：" + rawData);
  }


  public boolean isAllowConn() {
    return allowConn;
  }
}
