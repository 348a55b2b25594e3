package com.framework.jmx.register;

/**
 * MBean注册
 */
public interface IMBeanRegistry {

    /**
     * 注册
     *
     * @throws Exception
     */
    public void registry() throws Exception;

    /**
     * 取消注册
     *
     * @throws Exception
     */
    public void unregistry() throws Exception;
}
