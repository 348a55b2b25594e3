package com.framework.jmx.client.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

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
@XmlRootElement(name = "auth")
@XmlAccessorType(XmlAccessType.FIELD)
public class Author {

	@XmlElement(name = "user")
	private String user;
	@XmlElement(name = "passwd")
	private String passwd;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
