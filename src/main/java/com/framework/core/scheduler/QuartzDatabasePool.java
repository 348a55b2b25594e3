/*
 * Singleton that reads Quartz-style properties, registers one pooled connection provider per
 * configured data source with Quartz's DBConnectionManager, then hands out and counts connections.
 * Construction runs the initialize chain: file name from a system property or a default, then a
 * stream from the file system or the class path, then Properties, then init(). Once cfg is set,
 * later initialize calls return at once. Once a step has failed, the stored exception is rethrown
 * on later attempts. Callers get a connection with getConnection and return it through
 * closeConnection so connNumber stays balanced.
 */
package com.framework.core.scheduler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import org.quartz.SchedulerConfigException;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.utils.DBConnectionManager;
import org.quartz.utils.PoolingConnectionProvider;
import org.quartz.utils.PropertiesParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @ClassName: QuartzDatabasePool
 * @Description:数据库管理（连接池）
 */
public class QuartzDatabasePool {

    /**
     * Remembers the first initialization failure so repeated initialize calls fail the same way
     * instead of retrying.
     */
    private SchedulerException initException = null;
    /**
     * Parsed configuration; a non-null value marks the pool as initialized.
     */
    private PropertiesParser cfg;
    // 配置数据的来源描述
    private String propSrc = null;
    //quartz数据库管理
    DBConnectionManager dbMgr = null;
    //多线程下安全计数（连接数量）
    AtomicInteger connNumber = new AtomicInteger();

    private static QuartzDatabasePool instance = null;

    private QuartzDatabasePool() throws SchedulerException {
        initialize();
    }

    public static QuartzDatabasePool getInstance() throws SchedulerException {

        // The lock covers both the check and the construction, so only one instance runs
        // initialize. If the constructor throws, instance stays null and the next call builds a
        // fresh object that tries again.
        synchronized (QuartzDatabasePool.class) {
            if (instance == null) {
                instance = new QuartzDatabasePool();
            }
        }
        return instance;
    }

    private final Logger log = LoggerFactory.getLogger(QuartzDatabasePool.class);

    public Logger getLog() {
        return log;
    }

    public void initialize() throws SchedulerException {
        // The file name comes from the same system property StdSchedulerFactory reads, with
        // quartz.properties as the default.
        initialize(System.getProperty(StdSchedulerFactory.PROPERTIES_FILE, "quartz.properties"));
    }

    /**
     * Initializes the instance with the parameters found in the given file
     * specified by the fully qualified filename.
     *
     * @param filename the fully qualified file name
     * @throws SchedulerException
     */
    public void initialize(String filename) throws SchedulerException {
        InputStream in = null;
        try {
            in = new File(filename).exists() ? new FileInputStream(filename) : findClassloader().getResourceAsStream(filename);
            initialize(in);
        } catch (IOException e) {
            initException = new SchedulerException("Properties file: '" + filename + "' could not be read.", e);
            throw initException;
        } finally {
            // The stream is closed here because the stream overload only reads it.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }


    public void initialize(InputStream propertiesStream) throws SchedulerException {
        // Already configured: a later call with other properties is ignored.
        if (cfg != null) {
            return;
        }
        if (initException != null) {
            throw initException;
        }

        Properties props = new Properties();
        if (propertiesStream != null) {
            try {
                props.load(propertiesStream);
                propSrc = "an externally opened InputStream.";
            } catch (IOException e) {
                initException = new SchedulerException(
                        "Error loading property data from InputStream", e);
                throw initException;
            }

            initialize(props);
        } else {
            initException = new SchedulerException(
                    "Error loading property data from InputStream - InputStream is null.");
            throw initException;
        }
    }

    private void init() throws SchedulerException {
        dbMgr = DBConnectionManager.getInstance();
        // Each property group under the data source prefix becomes one pooled provider. For
        // example, org.quartz.dataSource.myDS.* gives dsName myDS and a provider built from that
        // group's properties with the prefix stripped.
        for (String dsName : cfg.getPropertyGroups(StdSchedulerFactory.PROP_DATASOURCE_PREFIX)) {
            PropertiesParser pp = new PropertiesParser(cfg.getPropertyGroup(StdSchedulerFactory.PROP_DATASOURCE_PREFIX + "." + dsName, true));
            try {
                dbMgr.addConnectionProvider(dsName, new PoolingConnectionProvider(pp.getUnderlyingProperties()));
            } catch (SQLException e) {
                initException = new SchedulerException("Could not initialize DataSource: " + dsName, e);
                // A failure for one data source stops the loop; providers added before it stay
                // registered in the manager.
                throw initException;
            }
            getLog().info("数据源[" + dsName + "]已加载");
        }
    }

    public void initialize(Properties props) throws SchedulerException {
        if (cfg != null) {
            return;
        }
        if (initException != null) {
            throw initException;
        }
        // cfg is assigned before init() runs. If init then fails, later initialize calls return
        // early because cfg is non-null, and they do not rethrow.
        try {
            // 读取Properties配置文件，并存放到hashMap集合中
            cfg = new PropertiesParser(overrideWithSysProps(props));

            // 初始化连接池和连接信息
            init();
        } catch (SecurityException e) {
            initException = new SchedulerException(
                    "Failed to initialize DBConnectionManager", e);
            throw initException;
        }
    }

    private Properties overrideWithSysProps(Properties props) {
        // System properties are copied over the file's entries, so a -D setting with the same key
        // replaces the file's value.
        props.putAll(System.getProperties());
        return props;
    }

    private Class<?> loadClass(String className) throws ClassNotFoundException,
            SchedulerConfigException {
        try {
            ClassLoader cl = findClassloader();
            if (cl == null) {
                throw new SchedulerConfigException(
                        "Unable to find a class loader on the current thread or class.");
            }

            return cl.loadClass(className);
        } catch (ClassNotFoundException e) {
            if (super.getClass().getClassLoader() != null)
                return super.getClass().getClassLoader().loadClass(className);

            throw e;
        }
    }

    /**
     * <p>
     * Finds a class loader suitable for loading jdbc drivers.
     * </p>
     *
     * @return a suitable ClassLoader
     */
    private ClassLoader findClassloader() {
        // Uses the thread's context class loader first and falls back to the loader of this class
        // when the thread has none.
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : getClass().getClassLoader();
    }

    public PropertiesParser getPropParse() {
        return cfg;
    }

    public DBConnectionManager getDbMgr() {
        return dbMgr;
    }

    /**
     * Uses the first name in the array of data source groups returned by the parser; that name is
     * the task database for TaskJob, TaskScanJob and cleanup.
     */
    public Connection getConnection() throws SQLException {
        // 任务库是配置的(第一个)数据源
        return getConnection(cfg.getPropertyGroups(StdSchedulerFactory.PROP_DATASOURCE_PREFIX)[0]);
    }

    public Connection getConnection(String dbName) throws SQLException {
        Connection conn = dbMgr.getConnection(dbName);
        // The count rises only after the manager returns a connection, so a failed lookup does not
        // change it.
        connNumber.incrementAndGet();
        return conn;
    }

    public void closeConnection(Connection conn) throws SQLException {
        // A null connection is ignored and not counted.
        if (conn != null) {
            conn.close();
            // The count drops only after close succeeds; a close that throws leaves the count
            // raised.
            connNumber.decrementAndGet();
        }
    }
}
