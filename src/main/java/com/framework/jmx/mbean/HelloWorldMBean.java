/*
 * Standard MBean interface exposing a Name attribute and two printHello operations.
 */
package com.framework.jmx.mbean;

/**
 * 
 * 标准的JMX
 */
public interface HelloWorldMBean {
	
	public String getName();
	
	public void setName(String name) ;
	
	public void printHello();

	
	public void printHello(String whoName);
}
