package com.framework.jmx.mbean.jvm;

import java.util.Map;

/**
 * 获取jvm的线程信息
 */
public interface JVMMonitorMBean {

    /**
     * 获取所有线程的堆栈状态,包括堆栈详情
     *
     * @return
     * @throws Exception
     */
    public Map getThreadInfo() throws Exception;


    /**
     * 获取每个运行线程的堆栈状态
     *
     * @return
     * @throws Exception
     */
    public String[] getAllThreadInfo() throws Exception;

    /**
     * 获取服务器内存状态
     *
     * @return
     * @throws Exception
     */
    public String getMemoryInfo() throws Exception;

}
