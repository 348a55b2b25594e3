package com.framework.components.mini;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PoolMonitor {

	public static Hashtable pool = new Hashtable(200);

	public static Hashtable connCaller = new Hashtable(200);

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
		Iterator iter=connCaller.keySet().iterator();
		while(iter.hasNext()){
			Long startTime=(Long)connCaller.get(iter.next());
			if(System.currentTimeMillis() - startTime.longValue() > openTimeAllowed){
				iter.remove();
			}
		}
		
		iter = pool.keySet().iterator();
		while (iter.hasNext()) {
			Connection conn = (Connection) pool.get(iter.next());
			log.info("conn.ifClose:" + conn);
			if (conn!=null){
				try {
					boolean b=!conn.isClosed();
					if (b){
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
		pool.put("Conn" + conn.hashCode(), conn);
		log.info("close conn:" + conn.hashCode() + ", number:" + pool.size());
	}

	public static void removeConn(Connection conn) {
		if (pool != null) {
			pool.remove("Conn" + conn.hashCode());
			log.info("close conn:" + conn.hashCode() + ", number:" + pool.size());
		}
	}
}
