/*
 * Jetty WebSocket servlet that also runs this node's push endpoint. init reads the host:port init
 * parameter webPusherUrl and starts a Thrift thread-pool server on it in a daemon thread. It gives
 * the same address to each controller, so that address is stored in Redis as this node. WebPusher
 * on any node connects there to reach users connected here, and destroy stops the push server.
 */
package com.framework.components.websocket;

import java.io.IOException;
import java.net.InetSocketAddress;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TTransportException;
import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketServlet;

public class WebSocketServer extends WebSocketServlet {

  private static final long serialVersionUID = 2063325403792831443L;
  private static final Log log = LogFactory.getLog(WebSocketServer.class);

  private String webPusherUrl = null;

  private TServer pushServer;


  @Override
  public void init() throws ServletException {

    super.init();
    webPusherUrl = getInitParameter("webPusherUrl");
    try {
      startWebPushServer(webPusherUrl);
    } catch (TTransportException e) {
      // A bind failure stops servlet initialisation.
      throw new ServletException("推送服务[" + webPusherUrl + "]启动失败", e);
    }
  }

  private void startWebPushServer(String webpush) throws TTransportException {
    String[] addr = webpush.split(":");
    TServerSocket socket = new TServerSocket(new InetSocketAddress(addr[0], Integer.parseInt(addr[1])));
    // 每个推送连接：读userId、消息，写给本节点上该用户的连接，回复是否送达
    pushServer = new TThreadPoolServer(new TThreadPoolServer.Args(socket).processor(new TProcessor() {
      // Reads the user id and then the message, in the order WebPusher writes them, and sends the
      // message to each local connection of the user. Replies true if at least one send succeeded.
      // Returns true so the server keeps the connection for the next request.
      public boolean process(TProtocol in, TProtocol out) throws TException {
        long userId = in.readI64();
        String message = in.readString();
        boolean sent = false;
        for (WebSocket.Connection conn : WebSocketContext.getInstance().getSession(userId)) {
          try {
            conn.sendMessage(message);
            sent = true;
          } catch (IOException e) {
            log.error("推送消息给用户[" + userId + "]失败", e);
          }
        }
        out.writeBool(sent);
        out.getTransport().flush();
        return true;
      }
    }));
    // serve blocks, so it runs on its own daemon thread and init can return.
    Thread thread = new Thread("WebPushServer-" + webpush) {
      public void run() {
        pushServer.serve();
      }
    };
    thread.setDaemon(true);
    thread.start();
    log.info("推送服务已在[" + webpush + "]启动");
  }

  @Override
  public WebSocket doWebSocketConnect(HttpServletRequest request, String protocol) {
    WebSocketControler controler = new WebSocketControler(request, protocol, webPusherUrl);
    // Returning null refuses the upgrade for unauthenticated requests.
    return controler.isAllowConn() ? controler : null;
  }

  @Override
  public void destroy() {
    pushServer.stop();
    super.destroy();
  }

}
