package com.framework.core.cache.interfaces;

import java.io.Serializable;

/**
 * 缓存接口
 */
public interface ICache {

	/**
	 * 装载缓存数据
	 */
	public void loadDate() throws Exception;

	/**
	 * 刷新缓存
	 */
	public void refresh() throws Exception;

	/**
	 * 根据主键取缓存对象
	 */
	public Object getObject(Serializable key) throws Exception;

	/**
	 * 缓存是否已装载
	 */
	public boolean isCacheLoaded();
}
