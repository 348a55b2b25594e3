package com.framework.jmx.configure;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * JMX 所有的MBean都定义在XML文件中。
 * <pre>
 *&lt;root&gt;
 *&lt;mbeans&gt;
 *  &lt;mbean name="name" clazz="clazz" interfaces="" desc="" enable=""/&gt;
 *  &lt;mbean name="name" clazz="clazz" interfaces="" desc="" enable=""/&gt;
 *  &lt;mbean name="name" clazz="clazz" interfaces="" desc="" enable=""/&gt;
 *&lt;/mbeans&gt;
 *&lt;/root&gt;
 *</pre>
 *
 */
@XmlRootElement(name = "root")
@XmlAccessorType(XmlAccessType.FIELD)
public class MBeans {
	
	/**
	 * Each mbean element inside mbeans becomes one entry, in document order.
	 */
	@XmlElementWrapper( name="mbeans" )
	@XmlElement( name="mbean" ) 
	private List<MBean> list=new ArrayList<MBean>();
	
	public void addMBean(MBean bean){
		list.add(bean);
	}

	/**
	 * Returns a new array on each call, so changing it does not alter the configured list.
	 */
	public MBean[] getMBeans() {
		return list.toArray(new MBean[list.size()]);
	}
}
