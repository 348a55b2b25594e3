/*
 * Tracks Jetty session ids across nodes: ids in use here sit in an in-memory set, while Redis is
 * asked whether any node already holds an id. Node ids are cluster ids with "." plus this
 * instance's name appended, and getClusterId strips that suffix again, so addSession and idInUse
 * both work with the suffix-free form. invalidateAll walks every context on the server and asks
 * each RedisSessionManager to drop the session.
 */
package com.framework.components.session;

import com.framework.components.redis.RemoteCacheUtil;
import com.framework.core.SysContexts;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.SessionManager;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.session.AbstractSession;
import org.eclipse.jetty.server.session.AbstractSessionIdManager;
import org.eclipse.jetty.server.session.SessionHandler;

/**
 * 存放于Redis的session Id管理器
 */
public class RedisSessionIdManager extends AbstractSessionIdManager {

  /**
   * Server whose context handlers invalidateAll searches.
   */
  private final Server _server;

  // 本节点上的session Id
  private final Set<String> _sessionIds = Collections.synchronizedSet(new HashSet<String>());

  public RedisSessionIdManager(Server server) {
    _server = server;
    // The instance name becomes the worker name used as the node-id suffix; if it is null,
    // getNodeId returns the bare cluster id.
    setWorkerName(SysContexts.getInstanceName());
  }

  public boolean idInUse(String id) {
    String clusterId = getClusterId(id);
    // Checks the local set first and only then asks Redis for "jetty-session-" plus the cluster
    // id, so an id taken on any node counts as in use.
    return _sessionIds.contains(clusterId) || RemoteCacheUtil.exists("jetty-session-" + clusterId);
  }

  public void addSession(HttpSession session) {
    // The cast assumes Jetty hands over its own AbstractSession; the cluster id is stored,
    // matching what idInUse looks up.
    _sessionIds.add(((AbstractSession) session).getClusterId());
  }

  public void removeSession(HttpSession session) {
    _sessionIds.remove(((AbstractSession) session).getClusterId());
  }

  /**
   * 同一Id的session在本服务器的所有上下文中失效
   */
  public void invalidateAll(String id) {
    // Expects the cluster form of the id, the same form addSession stores.
    _sessionIds.remove(id);
    for (Handler context : _server.getChildHandlersByClass(ContextHandler.class)) {
      SessionHandler sessionHandler = ((ContextHandler) context).getChildHandlerByClass(SessionHandler.class);
      SessionManager manager = sessionHandler == null ? null : sessionHandler.getSessionManager();
      // Contexts with no session handler, or with another kind of manager, are skipped.
      if (manager instanceof RedisSessionManager) {
        ((RedisSessionManager) manager).invalidateSession(id);
      }
    }
  }

  public String getClusterId(String nodeId) {
    int dot = nodeId.lastIndexOf('.');
    // Uses the last dot, so "abc.node1" becomes "abc" and "a.b.node1" becomes "a.b"; with no dot,
    // or a dot only at index 0, the id is returned unchanged.
    return dot > 0 ? nodeId.substring(0, dot) : nodeId;
  }

  public String getNodeId(String clusterId, HttpServletRequest request) {
    // The request is not used; e.g. cluster id "abc" with worker "node1" gives "abc.node1".
    return getWorkerName() == null ? clusterId : clusterId + '.' + getWorkerName();
  }
}
