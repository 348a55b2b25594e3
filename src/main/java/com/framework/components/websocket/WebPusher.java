package com.framework.components.websocket;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.thrift.transport.TTransport;

/**
 * 根据userId，使用thrift推送消息
 */
public class WebPusher {
  private static final Log log = LogFactory.getLog(WebPusher.class);

  private static Map<String, TTransport> socketMap = new HashMap<String, TTransport>();

  public static boolean pushMessage(long userId, String message) {
    return false;
  }
}
