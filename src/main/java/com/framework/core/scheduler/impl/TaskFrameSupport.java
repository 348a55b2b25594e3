/*
 * Gives subclasses one shared, lazily created TaskFrameDelegate through getDelegate.
 */
package com.framework.core.scheduler.impl;

import com.framework.core.scheduler.intf.ITaskFrameDelegate;

public class TaskFrameSupport {

	private static ITaskFrameDelegate delegat = null;
	
	/**
	 * 取得任务数据库操作代理类
	 */
	protected static ITaskFrameDelegate getDelegate(){
		if (delegat == null) {
			delegat = new TaskFrameDelegate();
		}
		return delegat;
	}
}
