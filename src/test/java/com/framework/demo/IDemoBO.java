package com.framework.demo;

import java.util.Map;

/**
 * DemoBO 的接口（CallerProxy.getSVBean 按接口调用）
 */
public interface IDemoBO {

	/**
	 * Only x is declared here, so page can be reached only through DemoBO itself.
	 */
	public Object x(Map map);
}
