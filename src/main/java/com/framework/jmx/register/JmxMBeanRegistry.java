/*
 * Registers the MBeans enabled in jmx/mbeans.xml on the platform MBean server and starts a
 * password-checked RMI connector bound to the loopback address. unregistry stops the connector,
 * unexports the registry and removes every MBean under the framework domain. The three fields are
 * set by registry and read by unregistry, so unregistry needs an earlier registry call that
 * completed.
 */
package com.framework.jmx.register;

import com.framework.jmx.configure.JMXConfigure;
import com.framework.jmx.configure.MBean;
import com.framework.jmx.configure.MBeanConfigure;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXAuthenticator;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;
import javax.security.auth.Subject;

import org.apache.log4j.Logger;

/**
 * 本地jmx服务注册
 */
public class JmxMBeanRegistry implements IMBeanRegistry {

    private static final transient Logger log = Logger.getLogger(JmxMBeanRegistry.class);

    private MBeanServer server = null;
    private JMXConnectorServer connectorServer = null;
    private Registry registry = null;

    /**
     * 注册
     *
     * @throws Exception
     */
    @Override
    public void registry() throws Exception {

        server = ManagementFactory.getPlatformMBeanServer();
        for (MBean bean : MBeanConfigure.getInstance("jmx/mbeans.xml").getMBeans().getMBeans()) {
            // Only entries whose enable value is "true", in any letter case, are registered. Each
            // class is created through its no-argument constructor, wrapped in a StandardMBean for
            // the named interface, and named framework:name=<name>.
            if ("true".equalsIgnoreCase(bean.getEnable())) {
                server.registerMBean(new StandardMBean(Class.forName(bean.getClazz()).newInstance(),
                        (Class) Class.forName(bean.getInterfaces())), new ObjectName("framework:name=" + bean.getName()));
                log.info("注册MBean：" + bean.getName() + "（" + bean.getDesc() + "）");
            }
        }
        // RMI注册表和连接器共用一个端口，只监听127.0.0.1
        int port = Integer.parseInt(JMXConfigure.getProperties().getProperty("jmx.registry.port"));
        // Sets the host name written into exported RMI stubs, so remote clients are directed back
        // to the loopback address.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        RMIServerSocketFactory ssf = p -> new ServerSocket(p, 0, InetAddress.getByName("127.0.0.1"));
        registry = LocateRegistry.createRegistry(port, null, ssf);
        Map<String, Object> env = new HashMap<String, Object>();
        env.put(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, ssf);
        env.put(JMXConnectorServer.AUTHENTICATOR, (JMXAuthenticator) credentials -> {
            // Login succeeds only for a String array equal to the configured user followed by the
            // password. Null credentials also fail the comparison and raise SecurityException.
            if (!Arrays.equals(new String[] { JMXConfigure.getUser(), JMXConfigure.getPwd() }, (String[]) credentials)) {
                throw new SecurityException("jmx用户名或密码错误");
            }
            // The returned Subject is empty and carries no principals.
            return new Subject();
        });
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://127.0.0.1:" + port + "/jndi/rmi://127.0.0.1:" + port + "/jmxrmi");
        connectorServer = JMXConnectorServerFactory.newJMXConnectorServer(url, env, server);
        connectorServer.start();
        log.info("jmx连接器已启动：" + url);
    }

    /**
     * 取消注册
     *
     * @throws Exception
     */
    @Override
    public void unregistry() throws Exception {

        connectorServer.stop();
        // Passing true unexports the registry even if calls are still in progress.
        UnicastRemoteObject.unexportObject(registry, true);
        // This removes every MBean in the framework domain, including any that other code placed
        // there, not only those read from the configuration.
        for (ObjectName name : server.queryNames(new ObjectName("framework:*"), null)) {
            server.unregisterMBean(name);
        }
    }
}
