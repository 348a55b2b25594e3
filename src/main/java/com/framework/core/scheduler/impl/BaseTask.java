/*
 * Base class for task implementations. Its static initializer prepares the runtime once, when the
 * class is first initialized: it installs the cache, registers MBeans, refreshes the system
 * configuration, and registers commons-beanutils converters for numbers and dates. It also gives
 * subclasses a helper for closing a Hibernate session.
 */
package com.framework.core.scheduler.impl;

import com.framework.core.cache.CacheFactory;
import com.framework.core.util.impl.SysConfig;
import com.framework.jmx.register.MBeanRegistryFactory;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.FloatConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.beanutils.converters.LongConverter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

public class BaseTask {

	private static transient Log log = LogFactory.getLog(BaseTask.class);

    protected void closeSession(Session session) {
		// Null or already closed sessions are left alone, so the call can be placed in a finally
		// block.
		if (session != null && session.isOpen()) {
			session.close();
		}
	}

	/**
	 * 加载系统配置信息
	 */
	static {
		log.info("加载系统配置...");

		//step 1
		CacheFactory.install();

		//step 2
		SysConfig instance = SysConfig.getInstance();

		//step3
		MBeanRegistryFactory.registry();
		instance.refresh();

		//为所有数字类型添加转换器
		BigDecimalConverter hbdc = new BigDecimalConverter(null);
		// Each converter is given null as its default, so ConvertUtils yields null instead of
		// throwing when a value is missing or cannot be converted.
		LongConverter hlc = new LongConverter(null);
		IntegerConverter hic = new IntegerConverter(null);
		DoubleConverter hdc = new DoubleConverter(null);
		FloatConverter hfc = new FloatConverter(null);
		ConvertUtils.register(hbdc, java.math.BigDecimal.class);
		com.framework.core.base.DateConverter hdtc = new com.framework.core.base.DateConverter(null);
		ConvertUtils.register(hlc, Long.class);
		ConvertUtils.register(hic, Integer.class);
		ConvertUtils.register(hdc, Double.class);
		ConvertUtils.register(hfc, Float.class);
		ConvertUtils.register(hdtc, java.util.Date.class);

		log.info("加载完毕done!");
	}

}
