/*
 * JAXB-bound description of one JMX server, read from a server element. Its system, id, locator
 * and desc attributes map directly onto the fields because the access type is FIELD, so binding
 * does not go through the accessors.
 */
package com.framework.jmx.client.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * jmx服务器定义类
 */
@XmlRootElement(name = "server")
@XmlAccessorType(XmlAccessType.FIELD)
public class Server{
	
	/**
	 * 系统/模块编码
	 */
	@XmlAttribute
	private String system;
	/**
	 * 唯一标识编码
	 */
	@XmlAttribute
	private String id;
	/**
	 * jmx URL 定位
	 */
	@XmlAttribute
	private String locator;
	/**
	 * 文字描述
	 */
	@XmlAttribute
	private String desc;

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocator() {
		return locator;
	}

	public void setLocator(String locator) {
		this.locator = locator;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
