/*
 * Keeps Jetty HTTP sessions in Redis so that several nodes can share them, with a local
 * ConcurrentHashMap of Session objects in front as a cache. Each session is stored as a Redis hash
 * under "jetty-session-" plus its cluster id, using the twelve FIELDS names, and SessionData is
 * the in-memory form of that hash. getSession serves the cached copy while it was saved within the
 * save interval, and otherwise reloads it from Redis. Session.complete writes the record back
 * after a request, either when attributes changed or when the save interval has passed. doStart
 * must run before any other call, because it creates the cache map.
 */
package com.framework.components.session;

import com.framework.components.redis.RedisHelper;
import com.framework.components.redis.RemoteCacheUtil;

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

import org.apache.commons.lang.StringUtils;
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

  /**
   * Local cache keyed by cluster id; it is null until doStart runs, and it only mirrors what is in
   * Redis.
   */
  private ConcurrentHashMap<String, AbstractSession> _sessions;

  /**
   * 与session管理器关联的session Id管理器
   */
  protected RedisSessionIdManager _redisSessionIdMgr = null;

  /**
   * Turns the attribute map into the single "_attributes" hash value on store, and back into a
   * HashMap on load.
   */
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

  /**
   * Seconds that a cached session counts as fresh in getSession, and the longest time an
   * unchanged, accessed session goes without a write in complete.
   */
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

    /**
     * Leaves every field at its default, and skips the context and worker lookups of the other
     * constructors; parseMap2Data fills each field afterwards.
     */
    public SessionData() {
    }

    public SessionData(String id) {
      this(id, new HashMap<String, Object>());
    }

    /**
     * Needs a started manager, because it reads _context and the session id manager. The attribute
     * map passed in is kept, not copied, so a Session's _data shares its base attribute map. The
     * idle time is computed in long arithmetic (1800 s gives 1,800,000 ms).
     */
    public SessionData(String id, Map<String, Object> attributes) {
      _id = id;
      _created = System.currentTimeMillis();
      _accessed = _created;
      _attributes = attributes;
      _maxIdleMs = _dftMaxIdleSecs * 1000L;
      _lastNode = getSessionIdManager().getWorkerName();
      _canonicalContext = canonicalize(_context.getContextPath());
      _virtualHost = RedisSessionManager.this.getVirtualHost(_context);
    }

    public synchronized String getId() {
      return _id;
    }

    public synchronized void setId(String id) {
      _id = id;
    }

    public synchronized long getCreated() {
      return _created;
    }

    protected synchronized void setCreated(long ms) {
      _created = ms;
    }

    public synchronized long getAccessed() {
      return _accessed;
    }

    protected synchronized void setAccessed(long ms) {
      _accessed = ms;
    }

    public synchronized void setMaxIdleMs(long ms) {
      _maxIdleMs = ms;
    }

    public synchronized long getMaxIdleMs() {
      return _maxIdleMs;
    }

    public synchronized void setLastAccessed(long ms) {
      _lastAccessed = ms;
    }

    public synchronized long getLastAccessed() {
      return _lastAccessed;
    }

    public void setCookieSet(long ms) {
      _cookieSet = ms;
    }

    public synchronized long getCookieSet() {
      return _cookieSet;
    }

    protected synchronized Map<String, Object> getAttributeMap() {
      return _attributes;
    }

    protected synchronized void setAttributeMap(Map<String, Object> map) {
      _attributes = map;
    }

    public synchronized void setLastNode(String node) {
      _lastNode = node;

    }

    public synchronized String getLastNode() {
      return _lastNode;
    }

    public synchronized void setCanonicalContext(String s) {
      _canonicalContext = s;

    }

    public synchronized String getCanonicalContext() {
      return _canonicalContext;
    }

    public synchronized long getLastSaved() {
      return _lastSaved;
    }

    public synchronized void setLastSaved(long time) {
      _lastSaved = time;
    }

    public synchronized void setExpiryTime(long time) {
      _expiryTime = time;
    }

    public synchronized long getExpiryTime() {
      return _expiryTime;
    }

    public synchronized void setVirtualHost(String vhost) {
      _virtualHost = vhost;
    }

    public synchronized String getVirtualHost() {
      return _virtualHost;
    }

    /**
     * Includes the whole attribute map, so debug output from storeSession can be large.
     */
    public String toString() {
      return "SessionData id=" + _id + ",lastNode=" + _lastNode + ",created=" + _created + ",accessed=" + _accessed
              + ",lastSaved=" + _lastSaved + ",expiryTime=" + _expiryTime + ",attributes=" + _attributes;
    }
  }


  /**
   * redis存储session
   */
  public class Session extends AbstractSession implements Serializable {

    private static final long serialVersionUID = -154280123647441910L;
    /**
     * Persisted view of this session; every write to Redis is built from it.
     */
    private final SessionData _data;

    /**
     * Set by attribute changes and cleared in complete, whether or not the write succeeded.
     */
    private boolean _dirty = false;

    /**
     * Creates a brand-new session for a request; its data takes the cluster id and shares the
     * session's attribute map.
     */
    protected Session(HttpServletRequest request) {
      super(RedisSessionManager.this, request);
      _data = new SessionData(getClusterId(), getAttributeMap());
    }

    /**
     * Rebuilds a session from data loaded from Redis. A fresh SessionData is made first, and then
     * creation time, idle limit and expiry are copied over. lastSaved stays 0 until the next store
     * stamps it.
     */
    protected Session(long accessed, SessionData data) {
      super(RedisSessionManager.this, data.getCreated(), accessed, data.getId());
      _data = new SessionData(getClusterId(), getAttributeMap());
      addAttributes(data.getAttributeMap());
      _data.setCreated(data.getCreated());
      setMaxInactiveInterval((int) (data.getMaxIdleMs() / 1000));
      _data.setExpiryTime(data.getExpiryTime());
    }

    /**
     * Keeps _data's idle limit in step in milliseconds, for example 1800 gives 1,800,000.
     */
    @Override
    public void setMaxInactiveInterval(int secs) {
      super.setMaxInactiveInterval(secs);
      _data.setMaxIdleMs(secs * 1000L);
    }

    @Override
    public void setAttribute(String name, Object value) {
      super.setAttribute(name, value);
      _dirty = true;
    }

    public void removeAttribute(String name) {
      super.removeAttribute(name);
      _dirty = true;
    }

    protected void cookieSet() {
      super.cookieSet();
      _data.setCookieSet(getCookieSetTime());
    }

    /**
     * Does nothing more if the base class rejects the access. Otherwise it shifts the previous
     * access time into lastAccessed and recomputes the expiry, for example a time of 1,000,000
     * with an interval of 1800 s gives 2,800,000, and an interval of 0 or less gives 0.
     */
    protected boolean access(long time) {
      if (!super.access(time)) {
        return false;
      }
      _data.setLastAccessed(_data.getAccessed());
      _data.setAccessed(time);
      _data.setExpiryTime(getMaxInactiveInterval() <= 0 ? 0 : time + getMaxInactiveInterval() * 1000L);
      return true;
    }

    /**
     * Runs when a request finishes with the session. Invalid sessions are never written. Changed
     * attributes force a full store wrapped in passivate and activate callbacks. Otherwise a store
     * happens only once the access time is at least the save interval past the last save, for
     * example saved at 100,000, accessed at 170,000 with 60 s gives 70,000 ≥ 60,000, so it writes.
     * Failures are only logged.
     */
    protected void complete() {
      super.complete();
      if (!isValid()) {
        return;
      }
      try {
        if (_dirty) {
          willPassivate();
          storeSession(getClusterId(), _data);
          didActivate();
        } else if (_data.getAccessed() - _data.getLastSaved() >= getSaveInterval() * 1000L) {
          updateSessionAccessTime(getClusterId(), _data);
        }
      } catch (Exception e) {
        log.warn("Problem persisting changed session data id=" + getId(), e);
      } finally {
        _dirty = false;
      }
    }

    protected void timeout() throws IllegalStateException {
      super.timeout();
    }
  }

  /**
   * Resolves stream classes through the thread's context class loader first, without initializing
   * them, and falls back to the default resolution when that loader cannot find the class.
   */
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
    // A value of 0 makes getSession reload on every call, and makes complete write on practically
    // every request.
    _saveIntervalSec = sec;
  }

  public long getSaveInterval() {
    return _saveIntervalSec;
  }

  /**
   * 主要负责清除本地缓存，当session数据在redis中被修改后，通知集群中的其他节点
   * 删除自己本地缓存中的session数据
   */
  public void cacheInvalidate(Session session) {
    // Drops only the local copy; the Redis record stays, so the next getSession reloads it.
    _sessions.remove(session.getClusterId());
  }

  @Override
  public Session getSession(String idInCluster) {
    Session session = (Session) _sessions.get(idInCluster);
    long now = System.currentTimeMillis();
    // For example, last saved at 100,000 and now at 150,000 with 60 s gives 50,000 < 60,000, so
    // the cached copy is returned without touching Redis.
    if (session != null && now - session._data.getLastSaved() < getSaveInterval() * 1000L) {
      return session;
    }
    try {
      SessionData data = loadSession(idInCluster, canonicalize(_context.getContextPath()), getVirtualHost(_context));
      // The key is gone from Redis (expired or deleted elsewhere), so the local copy is discarded
      // too.
      if (data == null) {
        _sessions.remove(idInCluster);
        return null;
      }
      // 其他节点保存过该session，以Redis中的数据为准
      if (session == null || session._data.getLastSaved() != data.getLastSaved()) {
        session = new Session(now, data);
        _sessions.put(idInCluster, session);
        session.didActivate();
        // Also records this worker as the last node, and its store stamps lastSaved on the new
        // copy, which makes the cache check fresh again.
        updateSessionNode(idInCluster, session._data);
      }
      return session;
    } catch (Exception e) {
      log.warn("Unable to load session id=" + idInCluster, e);
      // On a Redis error the possibly stale cached session, or null, is returned instead of
      // failing the request.
      return session;
    }
  }

  /**
   * Counts only locally cached sessions, not those held in Redis by other nodes.
   */
  public int getSessions() {
    int size = 0;
    synchronized (this) {
      size = _sessions.size();
    }
    return size;
  }

  @Override
  public void doStart() throws Exception {
    // Created before super.doStart so that anything the base start triggers finds the map.
    _sessions = new ConcurrentHashMap<String, AbstractSession>();
    super.doStart();
    // The id manager must be a RedisSessionIdManager, or this cast throws and start fails.
    _redisSessionIdMgr = (RedisSessionIdManager) getSessionIdManager();
  }

  @Override
  public void doStop() throws Exception {
    super.doStop();
    // Clears only the local cache; Redis records survive the stop.
    _sessions.clear();
  }


  protected void invalidateSessions() {
    // 停止时不删除Redis中的session，其他节点仍在使用
  }

  /**
   * Only a locally cached session is invalidated; an id not in the cache is ignored.
   */
  protected void invalidateSession(String idInCluster) {
    Session session = (Session) _sessions.get(idInCluster);
    if (session != null) {
      session.invalidate();
    }
  }

  /**
   * Returns false, and leaves Redis untouched, when the id is not cached locally. A failed Redis
   * delete is logged and still reported as removed.
   */
  protected boolean removeSession(String idInCluster) {
    Session session = (Session) _sessions.remove(idInCluster);
    if (session == null) {
      return false;
    }
    try {
      deleteSession(idInCluster, session._data);
    } catch (Exception e) {
      log.warn("Problem deleting session id=" + idInCluster, e);
    }
    return true;
  }

  /**
   * The session is cached before the write, so it stays usable locally even if storing fails. The
   * cast assumes the session came from newSession.
   */
  protected void addSession(AbstractSession session) {
    _sessions.put(session.getClusterId(), session);
    try {
      session.willPassivate();
      storeSession(session.getClusterId(), ((Session) session)._data);
      session.didActivate();
    } catch (Exception e) {
      log.warn("Unable to store new session id=" + session.getId(), e);
    }
  }

  protected AbstractSession newSession(HttpServletRequest request) {
    return new Session(request);
  }


  @Override
  public void removeSession(AbstractSession session, boolean invalidate) {
    super.removeSession(session, invalidate);

  }

  /**
   * Ids that are not in the local cache are skipped.
   */
  protected void expire(List<?> sessionIds) {
    for (Object id : sessionIds) {
      Session session = (Session) _sessions.get(id);
      if (session != null) {
        session.timeout();
      }
    }
  }


  /**
   * Checks existence first, because HMGET on a missing key still returns a list of nulls. The
   * returned list is in FIELDS order, so index i pairs with FIELDS[i]. Redis errors are logged and
   * rethrown to getSession.
   */
  protected SessionData loadSession(String idInCluster, String canonicalContextPath, String vhost) throws Exception {

    List<String> redisData = null;
    Jedis jedis = null;
    try {
      jedis = RedisHelper.getInstance().getJedisWithOutShare();
      String key = "jetty-session-" + idInCluster;
      redisData = jedis.exists(key) ? jedis.hmget(key, FIELDS) : null;
    } catch (Exception ex) {
      log.warn("Problem load session from redis", ex);
      throw ex;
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

  /**
   * Every numeric field must be present, because Long.parseLong throws NumberFormatException on a
   * null value.
   */
  private SessionData parseMap2Data(Map<String, String> map) {
    SessionData data = new SessionData();
    data.setId(map.get("_id"));
    data.setAccessed(Long.parseLong(map.get("_accessed")));
    data.setLastAccessed(Long.parseLong(map.get("_lastAccessed")));
    data.setMaxIdleMs(Long.parseLong(map.get("_maxIdleMs")));
    data.setCookieSet(Long.parseLong(map.get("_cookieSet")));
    data.setCreated(Long.parseLong(map.get("_created")));
    data.setAttributeMap(_serializer.deserialize(map.get("_attributes"), HashMap.class));
    data.setLastNode(map.get("_lastNode"));
    data.setCanonicalContext(map.get("_canonicalContext"));
    data.setLastSaved(Long.parseLong(map.get("_lastSaved")));
    data.setExpiryTime(Long.parseLong(map.get("_expiryTime")));
    data.setVirtualHost(map.get("_virtualHost"));
    return data;
  }

  /**
   * Numbers are written as decimal strings, and null strings become "" so HMSET gets no nulls; on
   * reload those fields come back as "" rather than null. The attributes are copied into a new
   * HashMap before serializing.
   */
  private Map<String, String> parseData2Map(SessionData data) {
    Map<String, String> map = new HashMap<String, String>();
    map.put("_id", data.getId());
    map.put("_accessed", String.valueOf(data.getAccessed()));
    map.put("_lastAccessed", String.valueOf(data.getLastAccessed()));
    map.put("_maxIdleMs", String.valueOf(data.getMaxIdleMs()));
    map.put("_cookieSet", String.valueOf(data.getCookieSet()));
    map.put("_created", String.valueOf(data.getCreated()));
    map.put("_attributes", _serializer.serialize(new HashMap<String, Object>(data.getAttributeMap())));
    map.put("_lastNode", StringUtils.defaultString(data.getLastNode()));
    map.put("_canonicalContext", StringUtils.defaultString(data.getCanonicalContext()));
    map.put("_lastSaved", String.valueOf(data.getLastSaved()));
    map.put("_expiryTime", String.valueOf(data.getExpiryTime()));
    map.put("_virtualHost", StringUtils.defaultString(data.getVirtualHost()));
    return map;
  }

  protected void storeSession(final String idInCluster, final SessionData data) throws Exception {
    if (data == null) {
      return;
    }

    if (log.isDebugEnabled()) {
      log.debug("[RedisSessionManager] storeSession - Storing session id={" + idInCluster + "}");
    }

    // lastSaved is stamped before the map is built so the stored record carries the new time. The
    // old value is kept so it can be restored if the write fails.
    long now = System.currentTimeMillis();
    long lastSaved = data.getLastSaved();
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

      // HMSET and EXPIRE run inside one MULTI block, so the TTL is applied together with the data,
      // for example 1,800,000 ms gives a 1800 s TTL. No EXPIRE is queued when the idle limit is 0
      // or less.
      TransactionBlock tb = new TransactionBlock() {

        public void execute() throws JedisException {
          hmset(key, map);
          if (data.getMaxIdleMs() > 0) {
            expire(key, (int) (data.getMaxIdleMs() / 1000));
          }
        }
      };
      jedis.multi(tb);
    } catch (Exception ex) {
      // Restoring the old stamp keeps getSession and complete treating the data as unsaved. The
      // error is swallowed here, so callers never see Redis write failures.
      data.setLastSaved(lastSaved); // 未存入Redis
      log.warn("Problem store session to redis", ex);
    } finally {
      RedisHelper.getInstance().returnResource(jedis);
    }
  }

  /**
   * Claims the session for this worker, then writes the whole record.
   */
  protected void updateSessionNode(String idInCluster, SessionData data) throws Exception {
    data.setLastNode(getSessionIdManager().getWorkerName());
    storeSession(idInCluster, data);
  }

  /**
   * Writes the full record, attributes included, not only the timestamps.
   */
  private void updateSessionAccessTime(final String idInCluster, final SessionData data) throws Exception {
    storeSession(idInCluster, data);

  }

  protected void deleteSession(final String idInCluster, SessionData data) throws Exception {
    RemoteCacheUtil.del("jetty-session-" + idInCluster);

  }

  private String getVirtualHost(ContextHandler.Context context) {
    String[] vhosts = context == null ? null : context.getContextHandler().getVirtualHosts();
    return vhosts == null || vhosts.length == 0 || vhosts[0] == null ? "0.0.0.0" : vhosts[0];
  }

  /**
   * Replaces slashes, dots and backslashes with underscores, for example "/shop.v2" becomes
   * "_shop_v2"; null gives "".
   */
  private String canonicalize(String path) {
    return path == null ? "" : path.replace('/', '_').replace('.', '_').replace('\\', '_');
  }
}
