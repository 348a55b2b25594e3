/*
 * Guards a key in Redis as a lock whose stored value is the lock's expiry time in epoch
 * milliseconds. getLock tries setnx, and if the key is held but its stored expiry has passed,
 * takes it over with getSet; releaseLock removes the key. Every attempt also resets the key's
 * Redis TTL to maxIdleTime seconds. isLock only mirrors the last getLock or releaseLock result in
 * this instance, and each Redis call borrows a connection from RedisHelper and hands it back in
 * finally.
 */
package com.framework.core.interceptor;

import com.framework.components.redis.RedisHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.JedisCommands;

public class RedisLockUtil {

    private final Log log = LogFactory.getLog(RedisLockUtil.class);

    private String key;

    private int lockTime;

    private int maxIdleTime;

    private boolean isLock = false;

    private RedisLockUtil() {
    }

    /**
     *
     * @param key     对象key
     */
    public RedisLockUtil(String key) {
        // Defaults to a 5-second lock and a 5-second idle TTL.
        this(key, 5, 5);
    }

    /**
     *
     * @param key     对象key
     * @param lockTime 指定加锁时长
     */
    public RedisLockUtil(String key, int lockTime, int maxIdleTime) {
        this.key = key;
        this.lockTime = lockTime;
        this.maxIdleTime = maxIdleTime;
    }

    /**
     * 获得对象锁
     * @return 是否获得对象锁
     */
    public boolean getLock() {
        isLock = getLockByKey(key);
        return isLock;
    }
    /**
     * 通过key获得对象锁
     * @return 是否获得对象锁
     */
    private boolean getLockByKey(String key) {
        return isGetLock(key);
    }

    /**
     * 释放对象锁,下一个访问请求才会获得锁
     */
    public void releaseLock() {
        JedisCommands jedis = RedisHelper.getInstance().getJedis();
        try {
            jedis.expire(key, 0);//过期时间为0即删除
            isLock = false;
        } finally {
            RedisHelper.getInstance().returnResource(jedis);
        }
    }

    /**
     * 对象锁是否已经超时,即上一个加锁访问请求已经超时
     */
    private boolean isTimeOutFromValue(String key) {
        JedisCommands jedis = RedisHelper.getInstance().getJedis();
        try {
            String value = jedis.get(key);
            // A missing key counts as timed out; a non-numeric value makes parseLong throw
            // NumberFormatException.
            return value == null || Long.parseLong(value) <= System.currentTimeMillis();
        } finally {
            RedisHelper.getInstance().returnResource(jedis);
        }
    }

    /**
     * 是否获得对象锁
     * @param key 对象key
     * @return 是否获得对象锁
     */
    private boolean isGetLock(String key) {
        JedisCommands jedis = RedisHelper.getInstance().getJedis();
        try {
            //值为锁的到期时间；锁已到期时用getSet抢锁，只有拿到旧的到期值的请求获得锁
            String value = String.valueOf(System.currentTimeMillis() + lockTime * 1000L);
            // setnx returns 1 only when the key did not exist, so the first caller wins outright;
            // with lockTime 5 it stores now plus 5000 ms.
            boolean lock = jedis.setnx(key, value) == 1;
            if (!lock && isTimeOutFromValue(key)) {
                String old = jedis.getSet(key, value);
                // When two callers race on an expired lock, the first getSet gets the stale time
                // back and wins, while the second gets the first caller's future time and loses,
                // though it has already overwritten the value with its own expiry.
                lock = old == null || Long.parseLong(old) <= System.currentTimeMillis();
            }
            //每次请求都重新计算空闲时长
            jedis.expire(key, maxIdleTime);
            return lock;
        } finally {
            RedisHelper.getInstance().returnResource(jedis);
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * 设置关键key的值
     * @param key
     */
    public void setKey(String key) {

        this.key = key;
    }

    public int getLockTime() {
        return lockTime;
    }

    /**
     * 设置加锁时长
     * @param lockTime
     */
    public void setLockTime(int lockTime) {

        this.lockTime = lockTime;
    }

    public int getMaxIdleTime() {
        return maxIdleTime;
    }

    /**
     * 设置最大空闲时长
     * @param maxIdleTime
     */
    public void setMaxIdleTime(int maxIdleTime) {

        this.maxIdleTime = maxIdleTime;
    }

    public boolean isLock() {
        return isLock;
    }
    public void setLock(boolean isLock) {

        this.isLock = isLock;
    }
}
