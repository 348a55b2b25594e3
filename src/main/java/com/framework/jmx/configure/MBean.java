package com.framework.jmx.configure;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * 管理的mbens
 * <pre>
 *&lt;mbeans&gt;
 *  &lt;mbean name="name" clazz="Object clazz" interfaces="interface" desc="Object Desc" enable="true"/&gt;
 *  &lt;mbean name="name" clazz="Object clazz" interfaces="interface" desc="Object Desc" enable="true"/&gt;
 *  &lt;mbean name="name" clazz="Object clazz" interfaces="interface" desc="Object Desc" enable="true"/&gt;
 *&lt;/mbeans&gt;
 *   </pre>
 */
@XmlRootElement(name = "mbean")
@XmlAccessorType(XmlAccessType.FIELD)
public class MBean {
	/**
	 * 是否有效。对些bean加入管理，有些则不加入管理。
	 */
	@XmlAttribute
	private String enable;
	/**
	 * 唯一标识编码
	 */
	@XmlAttribute
	private String name;
	/**
	 * 对应MBean的接口定义
	 */
	@XmlAttribute
	private String interfaces;

	/**
	 * 实现类名称
	 */
	@XmlAttribute
	private String clazz;

	/**
	 * 文字描述
	 */
	@XmlAttribute
	private String desc;

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getInterfaces() {
		return interfaces;
	}

	public void setInterfaces(String interfaces) {
		this.interfaces = interfaces;
	}

	public String getClazz() {
		return clazz;
	}

	public void setClazz(String clazz) {
		this.clazz = clazz;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
