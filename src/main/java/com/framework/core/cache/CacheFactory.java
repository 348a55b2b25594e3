package com.framework.core.cache;

import com.framework.core.cache.interfaces.ICache;

import java.io.Serializable;
import java.util.Map;
import java.util.Timer;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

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
	public static void install() {
	}

	/**
	 * 添加值到缓存
	 */
	public static void put(String type, Serializable key, Object value) {
	}

	
	/**
	 * 根据纪录的存型取得纪录类型，纪录的主键
	 */
	public static Object get(String type, Serializable key) {
		return null;
	}
	
	/**
	 * 根据cacheName返回cacheInstance
	 */
	public static Cache getCache(String type) {
		return null;
	}
	
	public static Object get(Class<? extends AbstractCache> clazz, Serializable key){
		return null;
	}


	/**
	 * 释放缓存
	 */
	public static void removeCache(String type) {
	}

	/**
	 * 清空所有缓存
	 */
	public static void removeAllCache() {
	}

	/**
	 * 释放缓存资源
	 */
	public static void uninstall() {
	}

	public static void runAllCache() {
	}
	
	public static boolean isLoaded() {
		return isLoaded;
	}
	
	public static void refresh(String cacheName){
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
