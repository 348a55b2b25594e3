/*
 * Tracks, in one lazily created instance per JVM, the WebSocket connections open on this node for
 * each user id. It mirrors them in Redis as two sets: for each user, the nodes holding that user,
 * and for each node, the users it holds. WebPusher reads the first set to pick target nodes, and
 * the second lets a node clear its stale entries on first use. put records the node last given to
 * setNode, and a daemon timer pings every local connection.
 */
package com.framework.components.websocket;

import com.framework.components.redis.RemoteCacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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

  /**
   * Volatile so the double-checked locking in getInstance never publishes a partly built instance.
   */
  private static volatile WebSocketContext instance;

  protected static final String WS_UID_SET_PROFIX = "WS_UID_";
  protected static final String WS_NODE_List_PROFIX = "WS_NODE_";

  /**
   * Guarded by this instance's monitor; a user's entry is removed once its set is empty.
   */
  private HashMap<Long, Set<WebSocket.Connection>> connMap;

  private String node;

  /**
   * Makes cleanDirtyStore run only on the first setNode call, so later controllers passing the
   * node do not wipe the entries added since then.
   */
  private Boolean firstNodeLoad = false;

  public void setNode(String node) {
    synchronized (this) {
      this.node = node;
      // 本节点首次使用时清理上次运行留在redis中的记录
      if (!firstNodeLoad) {
        firstNodeLoad = true;
        cleanDirtyStore(node);
      }
    }
  }

  protected Timer _timer;
  protected TimerTask _task;
  /**
   * The first ping goes out one interval after start, then again every 60000 ms.
   */
  protected long _scavengeIntervalMs = 60000;

  private void startKeepAliveTask() {

    // Daemon thread, so the timer does not keep the JVM alive.
    _timer = new Timer("WebSocketKeepAlive", true);
    _task = new TimerTask() {
      public void run() {
        sendPing();
      }
    };
    _timer.schedule(_task, _scavengeIntervalMs, _scavengeIntervalMs);
  }

  private WebSocketContext() {
    connMap = new HashMap<Long, Set<WebSocket.Connection>>();
    startKeepAliveTask();
  }

  public static WebSocketContext getInstance() {
    if (instance == null) {
      synchronized (WebSocketContext.class) {
        if (instance == null) {
          instance = new WebSocketContext();
        }
      }
    }
    return instance;
  }

  /**
   * Re-adds both Redis memberships on every connection; Redis sets ignore duplicates.
   */
  public synchronized void put(Long userId, WebSocket.Connection conn) {
    if (!connMap.containsKey(userId)) {
      connMap.put(userId, new HashSet<WebSocket.Connection>());
    }
    connMap.get(userId).add(conn);
    addStoreSrvNode(userId, node);
  }

  /**
   * 如果连接池中只剩一条连接，则向储存srv池中删除该srv
   */
  public synchronized void reomve(Long userId, WebSocket.Connection conn) {
    Set<WebSocket.Connection> conns = connMap.get(userId);
    // Redis entries go only when the user's last local connection closes, so with two tabs open,
    // closing one keeps this node listed.
    if (conns != null && conns.remove(conn) && conns.isEmpty()) {
      connMap.remove(userId);
      rmStoreSrvNode(userId, node);
    }
  }

  /**
   * Returns a copy so the push server can send outside the lock while connections come and go.
   */
  public synchronized Set<WebSocket.Connection> getSession(Long userId) {
    return new HashSet<WebSocket.Connection>(connMap.getOrDefault(userId, Collections.<WebSocket.Connection>emptySet()));
  }

  /**
   * For each user id recorded under this node, removes the node from that user's node set, then
   * deletes the node's own set.
   */
  private void cleanDirtyStore(String node) {
    for (String userId : RemoteCacheUtil.smembers(WS_NODE_List_PROFIX + node)) {
      RemoteCacheUtil.srem(WS_UID_SET_PROFIX + userId, node);
    }
    RemoteCacheUtil.del(WS_NODE_List_PROFIX + node);
  }

  private void addStoreSrvNode(Long userId, String node) {

    RemoteCacheUtil.sadd(WS_UID_SET_PROFIX + userId, node);
    RemoteCacheUtil.sadd(WS_NODE_List_PROFIX + node, String.valueOf(userId));
  }

  private void rmStoreSrvNode(Long userId, String node) {

    RemoteCacheUtil.srem(WS_UID_SET_PROFIX + userId, node);
    RemoteCacheUtil.srem(WS_NODE_List_PROFIX + node, String.valueOf(userId));
  }

  public void sendPing() {

    // Copies the connections under the lock and pings outside it, so slow sends do not block put
    // and remove.
    List<WebSocket.Connection> conns = new ArrayList<WebSocket.Connection>();
    synchronized (this) {
      for (Set<WebSocket.Connection> set : connMap.values()) {
        conns.addAll(set);
      }
    }
    for (WebSocket.Connection conn : conns) {
      try {
        ((WebSocket.FrameConnection) conn).sendControl(WebSocketControler.OP_PING, new byte[0], 0, 0);
      } catch (IOException e) {
        // A failed ping is only logged; the connection stays registered until onClose removes it.
        log.warn("发送ping失败", e);
      }
    }
  }

}
