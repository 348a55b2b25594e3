package com.framework.components.session;

import com.framework.components.redis.RedisHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.session.AbstractSession;
import org.eclipse.jetty.server.session.AbstractSessionManager;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.TransactionBlock;
import redis.clients.jedis.exceptions.JedisException;

/**
 * 自定义session管理
 */
public class RedisSessionManager extends AbstractSessionManager {

  protected static final Log log = LogFactory.getLog(RedisSessionManager.class);

  private ConcurrentHashMap<String, AbstractSession> _sessions;

  /**
   * 与session管理器关联的session Id管理器
   */
  protected RedisSessionIdManager _redisSessionIdMgr = null;

  private ISerializer _serializer;

  // redis存储字段
  private static final String[] FIELDS = {
          "_id",
          "_accessed",
          "_lastAccessed",
          "_maxIdleMs",
          "_cookieSet",
          "_created",
          "_attributes",
          "_lastNode",
          "_canonicalContext",
          "_lastSaved",
          "_expiryTime",
          "_virtualHost"
  };

  protected long _saveIntervalSec = 60;

  public RedisSessionManager(ISerializer serializer) {
    _serializer = serializer;
  }

  /**
   * Session 数据
   */
  public class SessionData {

    private String _id;

    private long _accessed;

    private long _lastAccessed;

    // -1 sessions io not expire
    private long _maxIdleMs = -1;

    private long _cookieSet;

    /**
     * session 创建时间
     */
    private long _created;

    // 用户自定义属性
    private Map<String, Object> _attributes;

    private String _lastNode;
    private String _canonicalContext;
    private long _lastSaved;
    private long _expiryTime;
    private String _virtualHost;

    public SessionData() {
    }

    public SessionData(String id) {
    }

    public SessionData(String id, Map<String, Object> attributes) {
    }

    public synchronized String getId() {
      return null;
    }

    public synchronized void setId(String id) {
    }

    public synchronized long getCreated() {
      return 0;
    }

    protected synchronized void setCreated(long ms) {
    }

    public synchronized long getAccessed() {
      return 0;
    }

    protected synchronized void setAccessed(long ms) {
    }

    public synchronized void setMaxIdleMs(long ms) {
    }

    public synchronized long getMaxIdleMs() {
      return 0;
    }

    public synchronized void setLastAccessed(long ms) {
    }

    public synchronized long getLastAccessed() {
      return 0;
    }

    public void setCookieSet(long ms) {
    }

    public synchronized long getCookieSet() {
      return 0;
    }

    protected synchronized Map<String, Object> getAttributeMap() {
      return null;
    }

    protected synchronized void setAttributeMap(Map<String, Object> map) {
    }

    public synchronized void setLastNode(String node) {

    }

    public synchronized String getLastNode() {
      return null;
    }

    public synchronized void setCanonicalContext(String s) {

    }

    public synchronized String getCanonicalContext() {
      return null;
    }

    public synchronized long getLastSaved() {
      return 0;
    }

    public synchronized void setLastSaved(long time) {
    }

    public synchronized void setExpiryTime(long time) {
    }

    public synchronized long getExpiryTime() {
      return 0;
    }

    public synchronized void setVirtualHost(String vhost) {
    }

    public synchronized String getVirtualHost() {
      return null;
    }

    public String toString() {
      return null;
    }
  }


  /**
   * redis存储session
   */
  public class Session extends AbstractSession implements Serializable {

    private static final long serialVersionUID = -154280123647441910L;
    private final SessionData _data;

    private boolean _dirty = false;

    protected Session(HttpServletRequest request) {
      super(RedisSessionManager.this, request);
      _data = new SessionData(getClusterId(), getAttributeMap());
    }

    protected Session(long accessed, SessionData data) {
      super(RedisSessionManager.this, data.getCreated(), accessed, data.getId());
      _data = new SessionData(getClusterId(), getAttributeMap());
    }


    @Override
    public void setAttribute(String name, Object value) {
    }

    public void removeAttribute(String name) {
    }

    protected void cookieSet() {
    }

    protected boolean access(long time) {
      return false;
    }

    protected void complete() {
    }

    protected void timeout() throws IllegalStateException {
    }
  }

  protected class ClassLoadingObjectInputStream extends java.io.ObjectInputStream {

    public ClassLoadingObjectInputStream(java.io.InputStream in) throws IOException {
      super(in);
    }

    public ClassLoadingObjectInputStream() throws IOException {
      super();
    }

    @Override
    public Class<?> resolveClass(java.io.ObjectStreamClass cl) throws IOException, ClassNotFoundException {
      try {
        return Class.forName(cl.getName(), false, Thread.currentThread().getContextClassLoader());
      } catch (ClassNotFoundException e) {
        return super.resolveClass(cl);
      }
    }
  }

  /**
   * @param sec seconds
   */
  public void setSaveInterval(long sec) {
  }

  public long getSaveInterval() {
    return 0;
  }

  /**
   * 主要负责清除本地缓存，当session数据在redis中被修改后，通知集群中的其他节点
   * 删除自己本地缓存中的session数据
   */
  public void cacheInvalidate(Session session) {
  }

  @Override
  public Session getSession(String idInCluster) {
    return null;
  }

  public int getSessions() {
    int size = 0;
    synchronized (this) {
      size = _sessions.size();
    }
    return size;
  }

  @Override
  public void doStart() throws Exception {
  }

  @Override
  public void doStop() throws Exception {
  }


  protected void invalidateSessions() {
  }

  protected void invalidateSession(String idInCluster) {
  }

  protected boolean removeSession(String idInCluster) {
    return false;
  }

  protected void addSession(AbstractSession session) {
  }

  protected AbstractSession newSession(HttpServletRequest request) {
    return null;
  }


  @Override
  public void removeSession(AbstractSession session, boolean invalidate) {

  }

  protected void expire(List<?> sessionIds) {
  }


  protected SessionData loadSession(String idInCluster, String canonicalContextPath, String vhost) throws Exception {

    List<String> redisData = null;
    Jedis jedis = null;
    try {
      jedis = RedisHelper.getInstance().getJedisWithOutShare();
      String key = "jetty-session-" + idInCluster;
      redisData = jedis.exists(key) ? jedis.hmget(key, FIELDS) : null;
    } catch (Exception ex) {
      log.warn("Problem load session from redis", ex);
    } finally {
      RedisHelper.getInstance().returnResource(jedis);
    }

    if ((redisData == null) || redisData.isEmpty()) {
      return null;
    }

    Map<String, String> map = new HashMap<String, String>();
    for (int i = 0; i < FIELDS.length; i++) {
      map.put(FIELDS[i], redisData.get(i));
    }

    return this.parseMap2Data(map);
  }

  private SessionData parseMap2Data(Map<String, String> map) {
    return null;
  }

  private Map<String, String> parseData2Map(SessionData data) {
    return null;
  }

  protected void storeSession(final String idInCluster, final SessionData data) throws Exception {
    if (data == null) {
      return;
    }

    if (log.isDebugEnabled()) {
      log.debug("[RedisSessionManager] storeSession - Storing session id={" + idInCluster + "}");
    }

    long now = System.currentTimeMillis();
    data.setLastSaved(now);
    final Map<String, String> map = this.parseData2Map(data);

    if (log.isDebugEnabled()) {
      log.debug("Stored session " + data);
    }

    //save redis data
    Jedis jedis = null;
    try {
      jedis = RedisHelper.getInstance().getJedisWithOutShare();
      final String key = "jetty-session-" + idInCluster;

      TransactionBlock tb = new TransactionBlock() {

        public void execute() throws JedisException {
        }
      };
      jedis.multi(tb);
    } catch (Exception ex) {
      log.warn("Problem store session to redis", ex);
    } finally {
      RedisHelper.getInstance().returnResource(jedis);
    }
  }

  protected void updateSessionNode(String idInCluster, SessionData data) throws Exception {
  }

  private void updateSessionAccessTime(final String idInCluster, final SessionData data) throws Exception {

  }

  protected void deleteSession(final String idInCluster, SessionData data) throws Exception {

  }

  private String getVirtualHost(ContextHandler.Context context) {
    return null;
  }

  private String canonicalize(String path) {
    return null;
  }
}
