/*
 * Delivers a message to a user across nodes. It reads from Redis the set of host:port nodes where
 * the user has open WebSocket connections, then sends the user id and text to each node over a
 * Thrift binary socket. Sockets are cached per node in a static map guarded by synchronizing on
 * that map. A failed send drops the cached socket and retries once with a fresh one.
 */
package com.framework.components.websocket;

import com.framework.components.redis.RemoteCacheUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

/**
 * 根据userId，使用thrift推送消息
 */
public class WebPusher {
  private static final Log log = LogFactory.getLog(WebPusher.class);

  private static Map<String, TTransport> socketMap = new HashMap<String, TTransport>();

  /**
   * Returns true if at least one node reports delivery. A node that fails on both attempts is
   * logged twice and then skipped.
   */
  public static boolean pushMessage(long userId, String message) {
    boolean sent = false;
    for (String node : RemoteCacheUtil.smembers(WebSocketContext.WS_UID_SET_PROFIX + userId)) {
      synchronized (socketMap) {
        // 缓存的连接可能已断开（节点重启），换新连接再试一次
        for (int i = 0; i < 2; i++) {
          try {
            // send is called before the || so every node is still contacted after an earlier node
            // has reported success.
            sent = send(node, userId, message) || sent;
            break;
          } catch (TException e) {
            log.error("推送消息到节点[" + node + "]失败", e);
            TTransport transport = socketMap.remove(node);
            if (transport != null) {
              transport.close();
            }
          }
        }
      }
    }
    return sent;
  }

  /**
   * If none is cached, opens and caches a socket to the node with a 5000 ms timeout; node must be
   * host:port. Then writes the user id and message and blocks for the node's boolean reply.
   */
  private static boolean send(String node, long userId, String message) throws TException {
    TTransport transport = socketMap.get(node);
    if (transport == null) {
      String[] addr = node.split(":");
      transport = new TSocket(addr[0], Integer.parseInt(addr[1]), 5000);
      transport.open();
      socketMap.put(node, transport);
    }
    TProtocol protocol = new TBinaryProtocol(transport);
    protocol.writeI64(userId);
    protocol.writeString(message);
    transport.flush();
    return protocol.readBool();
  }
}
