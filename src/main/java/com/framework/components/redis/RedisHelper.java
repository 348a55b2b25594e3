package com.framework.components.redis;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.ShardedJedisPool;
import redis.clients.jedis.exceptions.JedisException;

/**
 * 如果isShared为false 那么 getJedis得到的resource是非共享的
 *
 */
public class RedisHelper {
	private static transient Log log=LogFactory.getLog(RedisHelper.class);
	private static AtomicInteger rdsSessions=new AtomicInteger();
	private static RedisHelper instance = null;
	private boolean isShared = false;


	private ShardedJedisPool shardedJedisPool = null;
	private JedisPool jedisPool = null;
	
	public static RedisHelper getInstance(){;
		return null;
	}
	private RedisHelper(){
		
	}

	/**
	 * 是否是共享  不为true, 则返回的Jedis使用之后需要进行关闭
	 * false : 使用非分片方式不共享;
	 * true : 使用分片方式方式共享;
	 *
	 * @return
	 */
	public boolean isShared() {
		return false;
	}

	/**
	 * 获取 Jedis
	 *
	 * @return
	 */
	public JedisCommands getJedis() {
		return null;
	}

	/**
	 * 获取 不共享的 Jedis
	 *
	 * @return
	 */
	public Jedis getJedisWithOutShare() {
		return null;
	}

	/**
	 * 返回实例到连接池, 不共享的情况
	 */
	public void returnResource(Jedis resource) {
		
	}

	/**
	 * 返回实例到连接池, 共享与不共享都可以使用
	 */
	public void returnResource(JedisCommands resource) {
		
	}

	private void returnBrokenResource(JedisCommands resource) {
		
	}


	/**
	 * 确认异常是是否broken 类型
	 *
	 * @param jedisException
	 * @return
	 */
	public boolean handleJedisException(JedisException jedisException) {
		return false;
	}
	
    /**
     * 关闭连接，请务必在使用完后调用此方法
     * @param jedis
     * @param conectionBroken
     */
    public void closeResource(JedisCommands jedis, boolean conectionBroken) {

    }
}
