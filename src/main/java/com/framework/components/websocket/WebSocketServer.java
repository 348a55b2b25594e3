package com.framework.components.websocket;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.thrift.transport.TTransportException;
import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketServlet;

public class WebSocketServer extends WebSocketServlet {

  private static final long serialVersionUID = 2063325403792831443L;
  private static final Log log = LogFactory.getLog(WebSocketServer.class);

  private String webPusherUrl = null;


  @Override
  public void init() throws ServletException {

  }

  private void startWebPushServer(String webpush) throws TTransportException {
  }

  @Override
  public WebSocket doWebSocketConnect(HttpServletRequest request, String protocol) {
    return null;
  }

}
