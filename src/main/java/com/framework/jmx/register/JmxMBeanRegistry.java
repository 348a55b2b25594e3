package com.framework.jmx.register;

import javax.management.MBeanServer;
import javax.management.remote.JMXConnectorServer;

import org.apache.log4j.Logger;

/**
 * 本地jmx服务注册
 */
public class JmxMBeanRegistry implements IMBeanRegistry {

    private static final transient Logger log = Logger.getLogger(JmxMBeanRegistry.class);

    private MBeanServer server = null;
    private JMXConnectorServer connectorServer = null;

    /**
     * 注册
     *
     * @throws Exception
     */
    @Override
    public void registry() throws Exception {

    }

    /**
     * 取消注册
     *
     * @throws Exception
     */
    @Override
    public void unregistry() throws Exception {

    }
}
