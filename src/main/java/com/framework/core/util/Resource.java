/*
 * Loads a properties file through the context class loader, throwing an exception that names the
 * file when it is absent.
 */
package com.framework.core.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * 类路径资源工具
 */
public class Resource {

	/**
	 * 从类路径读取属性文件
	 */
	public static Properties loadPropertiesFromClassPath(String fileName) throws Exception {
		InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);
		if (in == null) {
			throw new Exception("类路径下找不到文件: " + fileName);
		}
		try {
			Properties prop = new Properties();
			// Read through a UTF-8 reader, since Properties.load on a raw stream assumes
			// ISO-8859-1 and would garble non-ASCII values.
			prop.load(new java.io.InputStreamReader(in, "UTF-8"));
			return prop;
		} finally {
			// Closed in finally, so the stream is released even when parsing fails.
			in.close();
		}
	}
}
