/*
 * Opens a JMX remote connection for each getObject call and returns a typed proxy to one MBean on
 * that server, passing a user and password as credentials when an Author is given. The MBean's
 * object name comes from the interface name. The connector is kept in a static map keyed by the
 * proxy's hash code, so destroyObject must later be called with that same proxy to find and close
 * its connection.
 */
package com.framework.jmx.client.util;

import com.framework.jmx.client.config.Author;
import com.framework.jmx.client.config.Server;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.apache.log4j.Logger;

/**
 * 
 * jmx客户端代理类。
 * 
 */
@SuppressWarnings("unchecked")
public final class ClientProxy {

	private static final transient Logger log = Logger
			.getLogger(ClientProxy.class);

	/**
	 * 保留底层的Connect连接，便于进行操作
	 */
	private static Map<Integer, JMXConnector> CONN_MAP = new HashMap<Integer, JMXConnector>();

	/**
	 * 
	 * 根据MBeans配置文件，创建多个独立的JMXConnector来创建Proxy
	 */
	public static Object getObject(Server server, Class interfaces,
			Author author) throws Exception {
		JMXServiceURL url = new JMXServiceURL(server.getLocator());

		// 用户和密码
		Map<String, Object> auth = null;
		// With no Author the environment map stays null, so the connection is made without
		// credentials.
		if (author != null) {
			auth = new HashMap<String, Object>();
			auth.put("jmx.remote.credentials", new String[] {
					author.getUser(), author.getPasswd() });
		}

		JMXConnector jmxc = JMXConnectorFactory.connect(url, auth);
		MBeanServerConnection mbsc = jmxc.getMBeanServerConnection();
		String clsName = interfaces.getName();
		// Takes the simple name and drops its last five characters, the length of "MBean". For
		// example, com.x.CacheMBean gives "Cache" and the name framework:name=Cache; this expects
		// the interface name to end in "MBean".
		String objname = clsName.substring(clsName.lastIndexOf(".") + 1,
				clsName.length() - "MBean".length());
		ObjectName stdMBeanName = new ObjectName("framework:name=" + objname);
		Object proxy = MBeanServerInvocationHandler.newProxyInstance(mbsc,
				stdMBeanName, interfaces, false);

		// 缓存当前分配的物件，用于销毁连接操作
		CONN_MAP.put(proxy.hashCode(), jmxc);

		return proxy;
	}

	/**
	 * 
	 * 销毁MBeanServerInvocationHandler
	 */
	public static void destroyObject(Object obj) throws Exception {
		// Objects not found in the map are ignored.
		if (CONN_MAP.containsKey(obj.hashCode())) {
			JMXConnector jmxc = CONN_MAP.get(obj.hashCode());
			// The entry is removed before closing, so a close that throws still drops it; the
			// failure is only logged at debug level.
			CONN_MAP.remove(obj.hashCode());
			try {
				jmxc.close();
			} catch (Exception ex) {
				log.debug("MBeanConnection close error", ex);
			}
		}
	}
}
