/*
 * Base for caches kept in ehcache regions named after the concrete subclass. Subclasses implement
 * loadDate to fill their region, and getObject runs it lazily on the first lookup. query lets
 * loaders read from the read-only default database.
 */
package com.framework.core.cache;

import com.framework.core.cache.interfaces.ICache;
import com.framework.core.util.impl.SysConfig;

import java.io.Serializable;
import java.util.List;

import net.sf.ehcache.Element;

import org.apache.log4j.Logger;
import org.hibernate.Session;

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
		// Reloads without setting IS_INIT, so a later first getObject still calls loadDate.
		loadDate();
	}

	private long getCacheElementSize() {
		return CacheFactory.getCache(this.getClass().getName()).getStatistics().getObjectCount();
	}
	
	@Override
	public Object getObject(Serializable key) throws Exception {
		// The first lookup loads the data once. Other callers wait on this instance until the load
		// finishes, then skip it.
		if (!IS_INIT) {
			synchronized (this) {
				if (!IS_INIT) {
					loadDate();
					IS_INIT = Boolean.TRUE;
				}
			}
		}
		// A missing key returns null rather than throwing.
		Element element = CacheFactory.getCache(this.getClass().getName()).get(key);
		return element == null ? null : element.getObjectValue();
	}

	/**
	 * 以只读库查询要装载的数据
	 */
	protected List query(String hql) {
		// A session is opened per call and closed in finally, so the returned entities are
		// detached.
		Session session = SysConfig.getInstance().getReadOnlyFactory(SysConfig.DEFAULT_DB).openSession();
		try {
			return session.createQuery(hql).list();
		} finally {
			session.close();
		}
	}

	@Override
	public boolean isCacheLoaded() {
		return IS_INIT;
	}
}
