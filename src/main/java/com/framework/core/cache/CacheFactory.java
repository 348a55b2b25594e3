/*
 * Keeps one static registry pairing each ehcache cache with an ICache object built from the
 * cache's name, which must therefore be a class name. install reads ehcache.xml, registers each
 * configured cache and starts an hourly timer that refreshes them all. register installs lazily on
 * first use and adds ehcache caches that are not configured. refresh lets the ICache reload while
 * readers still see old values, then drops entries it did not reload.
 */
package com.framework.core.cache;

import com.framework.core.cache.interfaces.ICache;
import com.framework.jmx.mbean.cache.CacheMonitor;

import java.io.Serializable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 类描述：缓存管理工厂。
 */
@SuppressWarnings("all")
public class CacheFactory {

	private static final Log log = LogFactory.getLog(CacheFactory.class);

	/**
	 * EhCacheManager
	 */
	private static CacheManager manager = null;

	/**
	 * 缓存对象
	 */
	private static Map<String, ICache> INSTANCE = null;

	/**
	 * 加载状态
	 */
	private static boolean isLoaded = false;

	/**
	 * 刷新时对象引用计数
	 */
	private Long COUNT = new Long(0);
	/**
	 * 刷新状态锁
	 */
	private Boolean LOCK = Boolean.FALSE;
	
	private static Timer timer = null;
	//刷新间隔时间，默认是60分钟执行一次
	private static long refreshIntervalTime = 60 * 60 * 1000L;

	/**
	 * 初始化实例
	 */
	public static synchronized void install() {
		if (isLoaded) {
			return;
		}
		// manager is set before the register calls below, so those calls do not invoke install
		// again.
		manager = new CacheManager(CacheFactory.class.getClassLoader().getResource("ehcache.xml"));
		INSTANCE = new java.util.concurrent.ConcurrentHashMap<String, ICache>();
		for (String name : manager.getCacheNames()) {
			register(name);
		}
		// A daemon timer, so it does not keep the JVM alive. The first refresh runs one interval
		// after install, not immediately.
		timer = new Timer("CacheRefreshTimer", true);
		timer.schedule(new TimerTask() {
			public void run() {
				for (String name : INSTANCE.keySet()) {
					refresh(name);
				}
			}
		}, refreshIntervalTime, refreshIntervalTime);
		isLoaded = true;
	}

	/**
	 * 缓存类按类名注册：一个ehcache缓存与一个缓存实例
	 */
	private static ICache register(String type) {
		if (!isLoaded && manager == null) {
			install();
		}
		ICache cache = INSTANCE.get(type);
		if (cache == null) {
			// Checks again under the class lock, which install and uninstall also hold, so two
			// threads cannot create the same cache.
			synchronized (CacheFactory.class) {
				cache = INSTANCE.get(type);
				if (cache == null) {
					try {
						// Needs an accessible no-arg constructor. A failure becomes a
						// RuntimeException and nothing is registered.
						cache = (ICache) Class.forName(type).newInstance();
					} catch (Exception e) {
						throw new RuntimeException("缓存类[" + type + "]实例化失败", e);
					}
					if (!manager.cacheExists(type)) {
						manager.addCache(type);
					}
					INSTANCE.put(type, cache);
				}
			}
		}
		return cache;
	}

	/**
	 * 添加值到缓存
	 */
	public static void put(String type, Serializable key, Object value) {
		// Writes straight to the ehcache store, not through the ICache object.
		getCache(type).put(new Element(key, value));
	}

	
	/**
	 * 根据纪录的存型取得纪录类型，纪录的主键
	 */
	public static Object get(String type, Serializable key) {
		try {
			// Errors in registration or lookup are logged and give null, so a caller cannot tell a
			// failure from a miss.
			return register(type).getObject(key);
		} catch (Exception e) {
			log.error("取缓存[" + type + "]失败", e);
			return null;
		}
	}
	
	/**
	 * 根据cacheName返回cacheInstance
	 */
	public static Cache getCache(String type) {
		register(type);
		return manager.getCache(type);
	}
	
	public static Object get(Class<? extends AbstractCache> clazz, Serializable key){
		return get(clazz.getName(), key);
	}


	/**
	 * 释放缓存
	 */
	public static void removeCache(String type) {
		getCache(type).removeAll();
	}

	/**
	 * 清空所有缓存
	 */
	public static void removeAllCache() {
		if (manager != null) {
			manager.clearAll();
		}
	}

	/**
	 * 释放缓存资源
	 */
	public static synchronized void uninstall() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (manager != null) {
			manager.shutdown();
			manager = null;
		}
		INSTANCE = null;
		isLoaded = false;
	}

	public static void runAllCache() {
		install();
		for (String name : INSTANCE.keySet()) {
			refresh(name);
		}
	}
	
	public static boolean isLoaded() {
		return isLoaded;
	}
	
	public static void refresh(String cacheName){
		ICache cache = register(cacheName);
		Cache ehcache = manager.getCache(cacheName);
		long startTime = System.currentTimeMillis();
		long oldCount = ehcache.getSize();
		try {
			synchronized (cache) {
				//新数据覆盖旧值后，再删去未重新装载的旧元素，刷新中读取者仍取得旧值
				Map<Object, Element> old = ehcache.getAll(ehcache.getKeys());
				cache.refresh();
				for (Map.Entry<Object, Element> entry : old.entrySet()) {
					// Compares by identity: an element that is still the same object was not put
					// again by refresh, so it is stale. With old keys A and B and refresh putting
					// only A, B is removed.
					if (entry.getValue() != null && ehcache.getQuiet(entry.getKey()) == entry.getValue()) {
						ehcache.remove(entry.getKey());
					}
				}
			}
			CacheMonitor.refreshSummary(cacheName, oldCount, ehcache.getSize(), startTime, System.currentTimeMillis());
		} catch (Exception e) {
			// Failures are logged, not thrown, so the timer loop goes on to the next cache.
			log.error("刷新缓存[" + cacheName + "]失败", e);
		}
	}
	
	/**
	 * 方法说明：获取所有缓存实例列表
	 * @return
	 */
	public static Map<String, ICache> getCacheInstance(){
		return INSTANCE;
	}
	
	/**
	 * 方法说明：判断缓存Key定义是否已存在。
	 * @return
	 */
	public static boolean containsKey(String cacheName){
		if(INSTANCE != null){
			return INSTANCE.containsKey(cacheName);
		}
		return false;
	}
}
