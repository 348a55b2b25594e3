/*
 * Keeps a list of file paths registered for an HTTP session and deletes those files when this
 * object is unbound, such as when the session ends.
 */
package com.framework.core.interceptor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class SessionFileDeleter implements HttpSessionBindingListener,Serializable{

	private static final long serialVersionUID = 1L;
	private List chartNames = new ArrayList();

	public SessionFileDeleter() {
	}

	public void addChart(String graphFileName) {
		// A path already listed is not added again.
		if (!isChartAvailable(graphFileName))
			chartNames.add(graphFileName);
	}

	public boolean isChartAvailable(String graphFileName) {
		return chartNames.contains(graphFileName);
	}

	public void valueBound(HttpSessionBindingEvent event) {
	}

	public void valueUnbound(HttpSessionBindingEvent event) {
		//session结束（或本对象被移除）时删除登记的文件
		for (Object name : chartNames) {
			// Relative paths resolve against the working directory, and a failed delete is not
			// reported.
			new File((String) name).delete();
		}
	}
}
