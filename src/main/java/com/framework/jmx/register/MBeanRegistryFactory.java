/*
 * Picks one registry implementation when the class loads, based on the JMX configuration. The type
 * "native" selects the local JMX registry. Any other type, a disabled configuration or a
 * configuration error falls back to the blank implementation. Both static methods lock on the
 * class, so registration runs at most once until unregistered, and register and unregister calls
 * never overlap.
 */
package com.framework.jmx.register;

import com.framework.jmx.configure.JMXConfigure;

import org.apache.log4j.Logger;

/**
 * 工厂MBeanRegistryFactory
 */
public class MBeanRegistryFactory {

    private static final transient Logger log = Logger.getLogger(MBeanRegistryFactory.class);
    private static IMBeanRegistry objIMBeanRegistry = null;
    /**
     * Becomes true only after a registration call returns without throwing.
     */
    private static Boolean alreadyRegistry = Boolean.FALSE;

    static {
        try {
            if (JMXConfigure.isEnable()) {
                if (JMXConfigure.getType().equalsIgnoreCase("native")) {
                    objIMBeanRegistry = new JmxMBeanRegistry();
                } else if (JMXConfigure.getType().equalsIgnoreCase("remote")) {
                    objIMBeanRegistry = new BlankMBeanRegistry();
                } else {
                    objIMBeanRegistry = new BlankMBeanRegistry();
                }
                log.info("已注册的jxm服务：" + objIMBeanRegistry.toString());
            } else {
                objIMBeanRegistry = new BlankMBeanRegistry();
            }
        } catch (Exception ex) {
            log.error("加载jmx配置出错, 使用空实现", ex);
            objIMBeanRegistry = new BlankMBeanRegistry();
        }
    }

    public static void registry() {
        synchronized (MBeanRegistryFactory.class) {
            if (alreadyRegistry) {
                return;
            }
            try {
                objIMBeanRegistry.registry();
                // If registration throws, the flag stays false, so a later registry call tries
                // again.
                alreadyRegistry = Boolean.TRUE;
            } catch (Exception ex) {
                log.error("注册MBean出错", ex);
            }
        }
    }

    public static void unregistry() {
        synchronized (MBeanRegistryFactory.class) {
            if (!alreadyRegistry) {
                return;
            }
            try {
                objIMBeanRegistry.unregistry();
                // If unregistration throws, the flag stays true, so unregistry can be called
                // again.
                alreadyRegistry = Boolean.FALSE;
            } catch (Exception ex) {
                log.error("取消注册MBean出错", ex);
            }
        }
    }
}
