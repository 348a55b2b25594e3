/*
 * Singleton holding one Hibernate SessionFactory per data source, a ThreadLocalSessionContext for
 * each factory, and a Spring bean factory, plus a static key/value map read from
 * sysconfig.properties. The constructor builds the default factory and an optional read-only one,
 * but only for config files present on the classpath, then loads Spring bean definitions.
 * getInstance creates the object lazily, and destory closes the factories and clears the instance
 * so the next getInstance rebuilds everything. The property map is loaded once on first use,
 * separately from the instance, and is replaced only by refresh.
 */
package com.framework.core.util.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.framework.core.interceptor.TableSplitInterceptor;
import com.framework.core.util.PartitionNamingStrategy;
import com.framework.core.util.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.context.ThreadLocalSessionContext;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;

/**
 * 配置服务类
 */
public class SysConfig {
    private static final Log log = LogFactory.getLog(SysConfig.class); // 日志

    
    /**
     * Created lazily by getInstance under the class lock, and reset to null by destory.
     */
    private static SysConfig instance = null;
    /**
     * volatile so the double-checked read in getConfigMap sees a fully built map; refresh swaps in
     * a whole new map rather than changing this one.
     */
    private static volatile Map<String, String> configMap = null;
    /**
     * Suffix that keys the read-only factory, e.g. "DB_DEFAULT" becomes "DB_DEFAULT_RO".
     */
    public static String READONLY ="_RO";
    private boolean noUseDB = false;
    private BeanFactory springFacroty = null;
	public static final String DEFAULT_DB ="DB_DEFAULT";
	
	/**
	 * Keyed by data source name; holds entries only for data sources whose config file was found.
	 */
	private Map<String, SessionFactory> hibernateFactoryMap = new HashMap<String, SessionFactory>();
	private Map<String,ThreadLocalSessionContext> hibernateSessionMap = new HashMap<String,ThreadLocalSessionContext>();
    
	
	public BeanFactory getSpringFacroty() {
		return springFacroty;
	}

	
	/**
	 * 获取对应的只读hibernateFactory
	 * @param dsName
	 * @return
	 */
	public SessionFactory getReadOnlyFactory(String dsName) {
		// Falls back to the main factory, e.g. "DB_DEFAULT" without hibernate_RO.cfg.xml yields
		// the DB_DEFAULT factory, which is itself null if hibernate.cfg.xml was also absent.
		SessionFactory factory = hibernateFactoryMap.get(dsName + READONLY);
		return factory != null ? factory : getHibernateFactory(dsName);
	}

	/**
	 * 获取对应的hibernateFactory
	 * @param dsName
	 * @return
	 */
	public SessionFactory getHibernateFactory(String dsName) {
		return hibernateFactoryMap.get(dsName);
	}

	public Map<String, ThreadLocalSessionContext> getSessionContextMap() {
		return hibernateSessionMap;
	}
	
		
	public ThreadLocalSessionContext getHibernateSessions(String dsName) {
		return hibernateSessionMap.get(dsName);
	}
	
    /**
     * 私有的构造函数
     */
    private SysConfig() {
    	// 默认库 hibernate.cfg.xml，只读库（有配置时） hibernate_RO.cfg.xml
    	for (String dsName : new String[] { DEFAULT_DB, DEFAULT_DB + READONLY }) {
    		String cfgFile = DEFAULT_DB.equals(dsName) ? "hibernate.cfg.xml" : "hibernate" + READONLY + ".cfg.xml";
    		// A missing file skips that data source, so both maps lack its key and lookups for it
    		// return null.
    		if (SysConfig.class.getClassLoader().getResource(cfgFile) == null) {
    			continue;
    		}
    		// Every factory gets the same interceptor and naming strategy instances.
    		SessionFactory factory = new Configuration().configure(cfgFile)
    				.setInterceptor(TableSplitInterceptor.INSTANCE)
    				.setNamingStrategy(PartitionNamingStrategy.INSTANCE).buildSessionFactory();
    		hibernateFactoryMap.put(dsName, factory);
    		// Session context bound to this factory and stored under the same key.
    		hibernateSessionMap.put(dsName, new ThreadLocalSessionContext((SessionFactoryImplementor) factory));
    	}
    	DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory();
    	// The classpath* prefix loads every matching applicationContext file from all classpath
    	// roots.
    	new XmlBeanDefinitionReader(beanFactory).loadBeanDefinitions("classpath*:applicationContext*.xml");
    	springFacroty = beanFactory;
    }

    /**
     * 一个实例
     * 
     * @return SysConfig
     */
    public static synchronized SysConfig getInstance() {
    	// The method is synchronized, so concurrent first calls still construct only one instance.
    	if (instance == null) {
    		instance = new SysConfig();
    		log.info("系统配置初始化完成");
    	}
    	return instance;
    }

    /**
     * 获取配置值
     * 
     * @param key
     * @return
     */
    public static String getConfigValueFromKey(String key) {
    	return getConfigMap().get(key);
    }

    /**
     * 是否包含key值
     * 
     * @param key
     * @return
     */
    public static boolean isContainsKey(String key) {
    	return getConfigMap().containsKey(key);
    }

    /**
     * 获取boolean配置
     * 
     * @param key
     * @return
     */
    public static boolean getBooleanConfigValueFromKey(String key) {
    	// Returns false for a missing key or any value other than "true" ignoring case.
    	return Boolean.parseBoolean(getConfigValueFromKey(key));
    }

    /**
     * 销毁对象
     */
    public void destory() {
    	// Factories are closed before the maps are cleared, so none is dropped while still open.
    	for (SessionFactory factory : hibernateFactoryMap.values()) {
    		factory.close();
    	}
    	hibernateFactoryMap.clear();
    	hibernateSessionMap.clear();
    	if (springFacroty instanceof DefaultListableBeanFactory) {
    		((DefaultListableBeanFactory) springFacroty).destroySingletons();
    	}
    	// Locks on the class to match getInstance; a later getInstance builds a new object and
    	// rereads the config files.
    	synchronized (SysConfig.class) {
    		instance = null;
    	}
    }

    /**
     * 刷新配置
     */
    public void refresh() {
    	// destory leaves configMap alone, so calling this method is the only way shown to reload
    	// the properties.
    	configMap = loadConfigMap();
    }

    public boolean limitUseDB() {
    	return noUseDB;
    }

    private static Map<String, String> getConfigMap() {
    	// Double-checked locking: the outer check skips the lock once the map exists.
    	if (configMap == null) {
    		synchronized (SysConfig.class) {
    			if (configMap == null) {
    				configMap = loadConfigMap();
    			}
    		}
    	}
    	return configMap;
    }

    /**
     * 读取 sysconfig.properties
     */
    private static Map<String, String> loadConfigMap() {
    	Map<String, String> map = new HashMap<String, String>();
    	try {
    		Properties prop = Resource.loadPropertiesFromClassPath("sysconfig.properties");
    		for (String key : prop.stringPropertyNames()) {
    			// Values are trimmed, so "true " is stored as "true".
    			map.put(key, prop.getProperty(key).trim());
    		}
    	} catch (Exception e) {
    		log.error("读取sysconfig.properties失败", e);
    	}
    	return map;
    }
 
    
    
    public void cacheSysGant() {
		
	}
    
    /**
     * 将产品模板配置缓存
     */
    public void cacheEntityTemplate() {
    }
}
