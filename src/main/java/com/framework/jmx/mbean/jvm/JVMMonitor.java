package com.framework.jmx.mbean.jvm;

import java.util.Map;

/**
 * JVM Monitor
 */
public class JVMMonitor implements JVMMonitorMBean {

    @Override
    public Map getThreadInfo() throws Exception {
        return null;
    }

    @Override
    public String[] getAllThreadInfo() throws Exception {
        return null;
    }

    @Override
    public String getMemoryInfo() throws Exception {
        return null;
    }
}
