package com.framework.components.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.session.AbstractSessionIdManager;

/**
 * 存放于Redis的session Id管理器
 */
public class RedisSessionIdManager extends AbstractSessionIdManager {

  private final Server _server;

  public RedisSessionIdManager(Server server) {
    _server = server;
  }

  public boolean idInUse(String id) {
    return false;
  }

  public void addSession(HttpSession session) {
  }

  public void removeSession(HttpSession session) {
  }

  public void invalidateAll(String id) {
  }

  public void renewSessionId(String oldClusterId, String oldNodeId, HttpServletRequest request) {
  }

  public String getClusterId(String nodeId) {
    int dot = nodeId.lastIndexOf('.');
    return dot > 0 ? nodeId.substring(0, dot) : nodeId;
  }

  public String getNodeId(String clusterId, HttpServletRequest request) {
    return getWorkerName() == null ? clusterId : clusterId + '.' + getWorkerName();
  }
}
