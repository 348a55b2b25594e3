/*
 * Reads jmx/jmx.properties from the class path once, when the class is first used, and exposes the
 * enable flag and the registry type, user and password through static getters. If loading throws
 * or returns null, every value keeps its default: disabled and null.
 */
package com.framework.jmx.configure;

import com.framework.core.util.Resource;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 
 * jmx配置文件获取
 * <pre>
 * jmx.enable=true/false 是否启动jmx远程管理的相关功能
 * </pre>
 */
public class JMXConfigure {

	private static final transient Logger log = Logger
			.getLogger(JMXConfigure.class);
	private static boolean isEnable = false;
	private static Properties properties = null;
	private static String type;
	private static String user;
	private static String pwd;

	static {
		try {
			properties = Resource
					.loadPropertiesFromClassPath("jmx/jmx.properties");
			if (properties != null) {
				// Only "true", in any letter case, enables the feature; a missing or other value
				// leaves it off.
				if ("true".equalsIgnoreCase(properties.getProperty("jmx.enable"))) {
					isEnable = true;
				}
				type = properties.getProperty("jmx.registry.type");
				user = properties.getProperty("jmx.registry.user");
				pwd = properties.getProperty("jmx.registry.passwd");
			}
		} catch (Exception ex) {
			log.error("加载jmx/jmx.properties配置文件出错", ex);
		}
	}

	public static Properties getProperties() {
		return properties;
	}

	public static boolean isEnable() {
		return isEnable;
	}


	public static String getType() {
		return type;
	}

	public static String getUser() {
		return user;
	}

	public static String getPwd() {
		return pwd;
	}
}
