/*
 * Exposes thread and memory snapshots of the running JVM as text for JMX. One method builds a map
 * of thread names from stack traces, one dumps every thread through the thread MXBean, and one
 * formats heap and non-heap usage.
 */
package com.framework.jmx.mbean.jvm;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.lang.management.ThreadInfo;
import java.util.HashMap;
import java.util.Map;

/**
 * JVM Monitor
 */
public class JVMMonitor implements JVMMonitorMBean {

    @Override
    public Map getThreadInfo() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        // Keys are thread names, so two live threads with the same name leave only the one
        // iterated last in the map.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            // Each value starts with the thread state, such as RUNNABLE, followed by one
            // tab-indented "at" line per stack frame.
            StringBuilder sb = new StringBuilder(entry.getKey().getState().toString());
            for (StackTraceElement element : entry.getValue()) {
                sb.append("\n\tat ").append(element);
            }
            map.put(entry.getKey().getName(), sb.toString());
        }
        return map;
    }

    @Override
    public String[] getAllThreadInfo() throws Exception {
        // The two false arguments leave locked monitors and synchronizers out of each ThreadInfo.
        ThreadInfo[] infos = ManagementFactory.getThreadMXBean().dumpAllThreads(false, false);
        String[] result = new String[infos.length];
        for (int i = 0; i < infos.length; i++) {
            result[i] = infos[i].toString();
        }
        return result;
    }

    @Override
    public String getMemoryInfo() throws Exception {
        MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
        return "heap: " + memory.getHeapMemoryUsage() + "; nonHeap: " + memory.getNonHeapMemoryUsage();
    }
}
