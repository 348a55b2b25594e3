/*
 * Load-test worker: writes count keys of the form threadnum-threadName-i, each holding its own
 * name, through RemoteCacheUtil, then sets an expiry of 60 on each key, prints progress at i = 0,
 * 1000, 2000 and so on, and counts down the shared latch when done.
 */
package com.framework.components.redis;

import java.util.concurrent.CountDownLatch;

/**
 * @ClassName: RedisThread
 */
public class RedisThread implements Runnable {
	
	private String threadName;
	
	private long count;
	
	private long threadnum;
	
	private CountDownLatch latch;
	
	public RedisThread(String threadName,long count,long threadnum ,CountDownLatch latch){
		this.threadName = threadName;
		this.count = count;
		this.threadnum = threadnum;
		this.latch = latch;
	}
	
    @Override
    public void run() {
    	
        try {
        for(long i=0;i<count;i++){
        	
        	String key = threadnum+"-"+threadName+"-"+ i ;
        	
        	RemoteCacheUtil.set(key, key);
        	
        	if(i%1000 == 0){
        		System.out.println(threadnum+"-"+threadName+"-"+ i +"-"+ System.currentTimeMillis());
        	}
        	
        	RemoteCacheUtil.expire(key, 60);
        }
    
        } finally {
        latch.countDown(); //计数器减一
        }
    }

}
