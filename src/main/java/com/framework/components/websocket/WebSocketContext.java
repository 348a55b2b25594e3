package com.framework.components.websocket;

import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.websocket.WebSocket;

/**
 * 管理WebSocket连接。单例，私有成员变量害怕在servlet容器中多次容易，使用redis存储
 */
public class WebSocketContext {
  private static final Log log = LogFactory.getLog(WebSocketContext.class);

  private static volatile WebSocketContext instance;

  protected static final String WS_UID_SET_PROFIX = "WS_UID_";
  protected static final String WS_NODE_List_PROFIX = "WS_NODE_";

  private HashMap<Long, Set<WebSocket.Connection>> connMap;

  private String node;

  private Boolean firstNodeLoad = false;

  public void setNode(String node) {
  }

  protected Timer _timer;
  protected TimerTask _task;
  protected long _scavengeIntervalMs = 60000;

  private void startKeepAliveTask() {

  }

  private WebSocketContext() {
  }

  public static WebSocketContext getInstance() {
    return null;
  }

  public synchronized void put(Long userId, WebSocket.Connection conn) {
  }

  /**
   * 如果连接池中只剩一条连接，则向储存srv池中删除该srv
   */
  public synchronized void reomve(Long userId, WebSocket.Connection conn) {
  }

  public synchronized Set<WebSocket.Connection> getSession(Long userId) {
    return null;
  }

  private void cleanDirtyStore(String node) {
  }

  private void addStoreSrvNode(Long userId, String node) {

  }

  private void rmStoreSrvNode(Long userId, String node) {

  }

  public void sendPing() {

  }

}
