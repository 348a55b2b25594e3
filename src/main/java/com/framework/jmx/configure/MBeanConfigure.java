package com.framework.jmx.configure;

import javax.xml.bind.JAXB;

/**
 * 
 * JMX 所有的MBean都定义在XML文件中。
 * <pre>
 *&lt;mbeans&gt;
 *  &lt;mbean name="name" clazz="Object clazz" interfaces="interface" desc="Object Desc" enable="true"/&gt;
 *  &lt;mbean name="name" clazz="Object clazz" interfaces="interface" desc="Object Desc" enable="true"/&gt;
 *  &lt;mbean name="name" clazz="Object clazz" interfaces="interface" desc="Object Desc" enable="true"/&gt;
 *&lt;/mbeans&gt;
 *   </pre>
 */
public class MBeanConfigure {

	private static MBeanConfigure instance = null;
	private static MBeans mbeans = null;
	private static Boolean isInit = Boolean.FALSE;
	
	/**
	 * 获得MBeans配置文件
	 */
	public static MBeanConfigure getInstance(String file) throws Exception{
		if (!isInit) {
			mbeans = createMBeans(file);
			instance = new MBeanConfigure();
			isInit = Boolean.TRUE;
		}
		return instance;
		
	}

	public MBeans getMBeans() {
		return mbeans;
	}

	/**
	 * 创建MBeans配置文件
	 */
	private static MBeans createMBeans(String file) throws Exception {
		return JAXB.unmarshal(Thread.currentThread().getContextClassLoader().getResource(file), MBeans.class);
	}
}
