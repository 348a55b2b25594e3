package com.framework.core.interceptor;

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
		if (!isChartAvailable(graphFileName))
			chartNames.add(graphFileName);
	}

	public boolean isChartAvailable(String graphFileName) {
		return false;
	}

	public void valueBound(HttpSessionBindingEvent event) {
	}

	public void valueUnbound(HttpSessionBindingEvent event) {
	}
}
