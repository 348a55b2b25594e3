package com.framework.core.cache;

import com.framework.core.cache.interfaces.ICache;

import java.io.Serializable;

import org.apache.log4j.Logger;

@SuppressWarnings("all")
public abstract class AbstractCache implements ICache {
 
	private static final transient Logger log = Logger.getLogger(AbstractCache.class);
	
	private Boolean LOCK = Boolean.FALSE;
	/** 记录是否初始化（执行数据装载方法的标志） */
	private Boolean IS_INIT = Boolean.FALSE;

	private Object fileLock = new Object();

	 
	/**
	 * 装载缓存数据
	 */
	@Override
	public abstract void loadDate() throws Exception;
	
	@Override
	public void refresh() throws Exception {
		loadDate();
	}

	private long getCacheElementSize() {
		return CacheFactory.getCache(this.getClass().getName()).getStatistics().getObjectCount();
	}
	
	@Override
	public Object getObject(Serializable key) throws Exception {
		return null;
	}

	@Override
	public boolean isCacheLoaded() {
		return false;
	}
}
