package com.framework.core.interceptor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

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
    }

    /**
     *
     * @param key     对象key
     * @param lockTime 指定加锁时长
     */
    public RedisLockUtil(String key, int lockTime, int maxIdleTime) {
    }

    /**
     * 获得对象锁
     * @return 是否获得对象锁
     */
    public boolean getLock() {
        return false;
    }
    /**
     * 通过key获得对象锁
     * @return 是否获得对象锁
     */
    private boolean getLockByKey(String key) {
        return false;
    }

    /**
     * 释放对象锁,下一个访问请求才会获得锁
     */
    public void releaseLock() {
    }

    /**
     * 对象锁是否已经超时,即上一个加锁访问请求已经超时
     */
    private boolean isTimeOutFromValue(String key) {
        return false;
    }

    /**
     * 是否获得对象锁
     * @param key 对象key
     * @return 是否获得对象锁
     */
    private boolean isGetLock(String key) {
        return false;
    }

    public String getKey() {
        return null;
    }

    /**
     * 设置关键key的值
     * @param key
     */
    public void setKey(String key) {

    }

    public int getLockTime() {
        return lockTime;
    }

    /**
     * 设置加锁时长
     * @param lockTime
     */
    public void setLockTime(int lockTime) {

    }

    public int getMaxIdleTime() {
        return maxIdleTime;
    }

    /**
     * 设置最大空闲时长
     * @param maxIdleTime
     */
    public void setMaxIdleTime(int maxIdleTime) {

    }

    public boolean isLock() {
        return isLock;
    }
    public void setLock(boolean isLock) {

    }
}
