/*
 * Tracks connections in two tables keyed "Conn" plus hashCode: pool holds each connection and
 * connCaller its registration time. A static Timer runs closeConn every 15 minutes (three times
 * openTimeAllowed), first 15 minutes after class load. closeConn first drops timestamps older than
 * 5 minutes, then closes each still-open pooled connection that has no timestamp left.
 */
package com.framework.components.mini;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PoolMonitor {

	public static Hashtable pool = new Hashtable(200);

	public static Hashtable connCaller = new Hashtable(200);

	/**
	 * Value is in milliseconds: 300000 is 5 minutes.
	 */
	private static int openTimeAllowed = 300000;

	private static Log log = LogFactory.getLog(PoolMonitor.class);

	private static Timer timer = new Timer();
	static {
		timer.schedule(new TimerTask() {
			public void run() {
				closeConn();
			}
		}, openTimeAllowed*3, openTimeAllowed*3);
	}

	private static void closeConn() {
		log.info("Close Connect");
		// 遍历键的副本，其它线程可同时增删连接
		Iterator iter=new ArrayList(connCaller.keySet()).iterator();
		while(iter.hasNext()){
			Object key=iter.next();
			Long startTime=(Long)connCaller.get(key);
			if(System.currentTimeMillis() - startTime.longValue() > openTimeAllowed){
				connCaller.remove(key);
			}
		}
		
		iter = new ArrayList(pool.keySet()).iterator();
		while (iter.hasNext()) {
			Object key = iter.next();
			Connection conn = (Connection) pool.get(key);
			log.info("conn.ifClose:" + conn);
			// 只关闭打开超过openTimeAllowed的连接（connCaller中已无其打开时间）
			if (conn!=null && !connCaller.containsKey(key)){
				try {
					if (!conn.isClosed()){
						log.info("Free conn from pool.");
						conn.close();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void addConn(Connection conn) {
		// Connections with equal hash codes share one entry; adding again refreshes the time.
		connCaller.put("Conn" + conn.hashCode(), Long.valueOf(System.currentTimeMillis()));
		pool.put("Conn" + conn.hashCode(), conn);
		log.info("close conn:" + conn.hashCode() + ", number:" + pool.size());
	}

	public static void removeConn(Connection conn) {
		if (pool != null) {
			// Removes from pool only; the connCaller time stays until it expires.
			pool.remove("Conn" + conn.hashCode());
			log.info("close conn:" + conn.hashCode() + ", number:" + pool.size());
		}
	}
}
