package com.framework.core.util.impl;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.SessionFactory;
import org.hibernate.context.ThreadLocalSessionContext;
import org.springframework.beans.factory.BeanFactory;

/**
 * 配置服务类
 */
public class SysConfig {
    private static final Log log = LogFactory.getLog(SysConfig.class); // 日志

    
    private static SysConfig instance = null;
    private static volatile Map<String, String> configMap = null;
    public static String READONLY ="_RO";
    private boolean noUseDB = false;
    private BeanFactory springFacroty = null;
	public static final String DEFAULT_DB ="DB_DEFAULT";
	
	private Map<String, SessionFactory> hibernateFactoryMap = new HashMap<String, SessionFactory>();
	private Map<String,ThreadLocalSessionContext> hibernateSessionMap = new HashMap<String,ThreadLocalSessionContext>();
    
	
	public BeanFactory getSpringFacroty() {
		return null;
	}

	
	/**
	 * 获取对应的只读hibernateFactory
	 * @param dsName
	 * @return
	 */
	public SessionFactory getReadOnlyFactory(String dsName) {
		return null;
	}

	/**
	 * 获取对应的hibernateFactory
	 * @param dsName
	 * @return
	 */
	public SessionFactory getHibernateFactory(String dsName) {
		return null;
	}

	public Map<String, ThreadLocalSessionContext> getSessionContextMap() {
		return null;
	}
	
		
	public ThreadLocalSessionContext getHibernateSessions(String dsName) {
		return null;
	}
	
    /**
     * 私有的构造函数
     */
    private SysConfig() {
    }

    /**
     * 一个实例
     * 
     * @return SysConfig
     */
    public static SysConfig getInstance() {
    	return null;
    }

    /**
     * 获取配置值
     * 
     * @param key
     * @return
     */
    public static String getConfigValueFromKey(String key) {
    	return null;
    }

    /**
     * 是否包含key值
     * 
     * @param key
     * @return
     */
    public static boolean isContainsKey(String key) {
    	return false;
    }

    /**
     * 获取boolean配置
     * 
     * @param key
     * @return
     */
    public static boolean getBooleanConfigValueFromKey(String key) {
    	return false;
    }

    /**
     * 销毁对象
     */
    public void destory() {
    }

    /**
     * 刷新配置
     */
    public void refresh() {
    }

    public boolean limitUseDB() {
    	return false;
    }
 
    
    
    public void cacheSysGant() {
		
	}
    
    /**
     * 将产品模板配置缓存
     */
    public void cacheEntityTemplate() {
    }
}
