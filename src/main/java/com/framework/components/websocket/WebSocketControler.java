package com.framework.components.websocket;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.websocket.WebSocket;

/**
 * 对于一个消息服务连接需要做：鉴权，http和websocket的转换。
 */
public class WebSocketControler implements WebSocket.OnTextMessage {
  private static final Log log = LogFactory.getLog(WebSocketControler.class);

  private static WebSocketContext context = WebSocketContext.getInstance();

  private Long userId = null;

  private WebSocket.Connection conn = null;

  private boolean allowConn = false;


  protected static final byte OP_PING = (byte) 0x9;
  protected static final byte OP_PONG = (byte) 0xA;

  public WebSocketControler(HttpServletRequest request, String protocol, String webPusherUrl) {

  }

  @Override
  public void onClose(int status, String meaning) {
  }

  @Override
  public void onOpen(WebSocket.Connection connection) {
  }

  @Override
  public void onMessage(String rawData) {
  }


  public boolean isAllowConn() {
    return false;
  }
}
