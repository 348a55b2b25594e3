/*
 * Holds the Redis settings as one static Properties, loaded from redis.properties on the classpath
 * when the class initialises. A load failure aborts class initialisation with a RuntimeException.
 * Callers can replace the whole set, take the keys under a prefix, and turn such a subset into a
 * JedisPoolConfig.
 */
package com.framework.components.redis.config;

import com.framework.core.util.Resource;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import redis.clients.jedis.JedisPoolConfig;

/**
 * redis 配置抽象
 */
public class RedisConfig {

  private static Properties prop = null;

  public static Properties getProperties() {
    return prop;
  }

  public static void setProperties(Properties newProperties) {
    prop = newProperties;
  }

  /**
   * Keeps only keys that start with prefix (indexOf equals 0). With isDiscardPrefix, every
   * occurrence of prefix plus a dot is removed and the result trimmed, so with prefix "redis" the
   * key "redis.maxIdle" becomes "maxIdle". Keys are cast to String.
   */
  public static Properties getProperties(String prefix, boolean isDiscardPrefix) {
    Properties rtn = new Properties();
    Set key = prop.keySet();
    Iterator iter = key.iterator();
    while (iter.hasNext()) {
      String element = (String) iter.next();
      if (StringUtils.indexOf(element, prefix) != 0) {
        continue;
      }
      if (isDiscardPrefix) {
        rtn.put(StringUtils.replace(element, prefix + ".", "").trim(), prop.get(element));
      } else {
        rtn.put(element, prop.get(element));
      }
    }
    return rtn;
  }

  /**
   * Missing keys fall back to defaults: 100 max active, 20 max idle, 0 min idle, 3000 max wait and
   * testOnBorrow true. A non-numeric value throws NumberFormatException.
   */
  public static JedisPoolConfig getJedisPoolConfig(Properties prop) {
    JedisPoolConfig config = new JedisPoolConfig();
    config.setMaxActive(Integer.parseInt(prop.getProperty("maxActive", "100")));
    config.setMaxIdle(Integer.parseInt(prop.getProperty("maxIdle", "20")));
    config.setMinIdle(Integer.parseInt(prop.getProperty("minIdle", "0")));
    config.setMaxWait(Long.parseLong(prop.getProperty("maxWait", "3000")));
    config.setTestOnBorrow(Boolean.parseBoolean(prop.getProperty("testOnBorrow", "true")));
    return config;
  }

  static {
    try {
      prop = Resource.loadPropertiesFromClassPath("redis.properties");
    } catch (Exception ex) {
      throw new RuntimeException("loading [redis.configure] fail.", ex);
    }
  }
}
