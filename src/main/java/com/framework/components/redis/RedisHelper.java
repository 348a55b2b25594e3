/*
 * Lazily built singleton that owns the connection pools for one Redis host configured through
 * RedisConfig properties. The constructor always builds a plain JedisPool and, only when
 * redis.shared is true, also a single-shard ShardedJedisPool on the same host. Callers borrow a
 * connection with getJedis or getJedisWithOutShare, run commands, then hand it back through
 * closeResource, passing true when handleJedisException reported a connection failure. rdsSessions
 * counts borrowed connections: each borrow increments it and each non-null return decrements it.
 */
package com.framework.components.redis;

import com.framework.components.redis.config.RedisConfig;

import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.jedis.exceptions.JedisConnectionException;
import redis.clients.jedis.exceptions.JedisException;

/**
 * 如果isShared为false 那么 getJedis得到的resource是非共享的
 *
 */
public class RedisHelper {
	private static transient Log log=LogFactory.getLog(RedisHelper.class);
	private static AtomicInteger rdsSessions=new AtomicInteger();
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile RedisHelper instance = null;
	private boolean isShared = false;


	private ShardedJedisPool shardedJedisPool = null;
	private JedisPool jedisPool = null;
	
	public static RedisHelper getInstance(){;
		// The outer check skips the lock once the instance exists; the inner one stops two threads
		// that both saw null from each building pools.
		if (instance == null) {
			synchronized (RedisHelper.class) {
				if (instance == null) {
					instance = new RedisHelper();
				}
			}
		}
		return instance;
	}
	private RedisHelper(){
		Properties prop = RedisConfig.getProperties();
		JedisPoolConfig config = RedisConfig.getJedisPoolConfig(RedisConfig.getProperties("redis.pool", true));
		String host = prop.getProperty("redis.host", "127.0.0.1");
		int port = Integer.parseInt(prop.getProperty("redis.port", "6379"));
		int timeout = Integer.parseInt(prop.getProperty("redis.timeout", "2000"));
		// An empty password property is turned into null rather than passed on as an empty string.
		String password = StringUtils.defaultIfEmpty(prop.getProperty("redis.password"), null);
		// A missing redis.shared property parses as false.
		isShared = Boolean.parseBoolean(prop.getProperty("redis.shared"));
		jedisPool = new JedisPool(config, host, port, timeout, password);
		if (isShared) {
			JedisShardInfo shard = new JedisShardInfo(host, port, timeout);
			shard.setPassword(password);
			shardedJedisPool = new ShardedJedisPool(config, Arrays.asList(shard));
		}
	}

	/**
	 * 是否是共享  不为true, 则返回的Jedis使用之后需要进行关闭
	 * false : 使用非分片方式不共享;
	 * true : 使用分片方式方式共享;
	 *
	 * @return
	 */
	public boolean isShared() {
		return isShared;
	}

	/**
	 * 获取 Jedis
	 *
	 * @return
	 */
	public JedisCommands getJedis() {
		rdsSessions.incrementAndGet();
		// When isShared is true this is a ShardedJedis, not a Jedis, so it must go back through
		// the JedisCommands overload to reach the sharded pool.
		return isShared ? shardedJedisPool.getResource() : jedisPool.getResource();
	}

	/**
	 * 获取 不共享的 Jedis
	 *
	 * @return
	 */
	public Jedis getJedisWithOutShare() {
		rdsSessions.incrementAndGet();
		// Draws from the plain pool whatever isShared says.
		return jedisPool.getResource();
	}

	/**
	 * 返回实例到连接池, 不共享的情况
	 */
	public void returnResource(Jedis resource) {
		if (resource != null) {
			rdsSessions.decrementAndGet();
			jedisPool.returnResource(resource);
		}
	}

	/**
	 * 返回实例到连接池, 共享与不共享都可以使用
	 */
	public void returnResource(JedisCommands resource) {
		// instanceof is false for null, so a null resource falls through both branches and changes
		// nothing.
		if (resource instanceof ShardedJedis) {
			rdsSessions.decrementAndGet();
			shardedJedisPool.returnResource((ShardedJedis) resource);
		} else if (resource != null) {
			// Any non-sharded resource is cast to Jedis; the counter is decremented inside that
			// overload.
			returnResource((Jedis) resource);
		}
	}

	private void returnBrokenResource(JedisCommands resource) {
		if (resource != null) {
			rdsSessions.decrementAndGet();
		}
		if (resource instanceof ShardedJedis) {
			shardedJedisPool.returnBrokenResource((ShardedJedis) resource);
		} else if (resource != null) {
			jedisPool.returnBrokenResource((Jedis) resource);
		}
	}


	/**
	 * 确认异常是是否broken 类型
	 *
	 * @param jedisException
	 * @return
	 */
	public boolean handleJedisException(JedisException jedisException) {
		log.error("Redis操作失败", jedisException);
		// True only for connection errors, which is the flag closeResource expects as
		// conectionBroken; other exceptions are just logged.
		return jedisException instanceof JedisConnectionException;
	}
	
    /**
     * 关闭连接，请务必在使用完后调用此方法
     * @param jedis
     * @param conectionBroken
     */
    public void closeResource(JedisCommands jedis, boolean conectionBroken) {
    	// A broken connection goes to returnBrokenResource so the pool discards it instead of
    	// lending it out again.
    	if (conectionBroken) {
    		returnBrokenResource(jedis);
    	} else {
    		returnResource(jedis);
    	}
    }
}
