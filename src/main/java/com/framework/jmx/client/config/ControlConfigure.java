package com.framework.jmx.client.config;

import javax.xml.bind.JAXB;

/**
 * 
 * jmx的控制工具包管理配置文件，所有的服务器都定义在XML文件中。
 * <pre>
 *&lt;control&gt;
 *&lt;auth&gt;
 *  &lt;user&gt;user&lt;/user&gt;
 *  &lt;passwd&gt;password&lt;/passwd&gt;
 *  &lt;/auth&gt;
 *&lt;servers&gt;
 *  &lt;server system="userCenter" id="001" desc="用户中心服务器1" locator="服务器jmx连接地址。"/&gt;
 *  &lt;server system="userCenter" id="002" desc="用户中心服务器2" locator="服务器jmx连接地址。"/&gt;
 *  &lt;server system="userCenter" id="003" desc="用户中心服务器3" locator="服务器jmx连接地址。"/&gt;
 *  &lt;/servers&gt;
 *&lt;/control&gt;
 *</pre>
 *
 */
public class ControlConfigure {

	private static ControlConfigure instance = null;
	private static Control control = null;
	private static Boolean isInit = Boolean.FALSE;
	
	/**
	 * 服务器配置文件
	 */
	public static ControlConfigure getInstance(String file) throws Exception{
		if (!isInit) {
			control = createServers(file);
			instance = new ControlConfigure();
			isInit = Boolean.TRUE;
		}
		return instance;
		
	}

	public Control getControl() {
		return control;
	}

	private static Control createServers(String file) throws Exception {
		return JAXB.unmarshal(Thread.currentThread().getContextClassLoader().getResource(file), Control.class);
	}
}
