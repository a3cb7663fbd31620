/*
 * Builds a javax.sql.DataSource for Oracle by loading a class named in the properties, creating it
 * reflectively, and passing each recognized property that is present to a setter looked up by name
 * through Util. Because the class and its setters are named only as strings, this code compiles
 * without the driver on the classpath, and the class is resolved when getDataSource runs. Absent
 * keys are skipped, so the instance keeps its own defaults for them. The create, shutdown and
 * exists operations do no work and report success.
 */
package com.ibm.lwi.database.providers;

import com.ibm.lwi.database.datasources.proxy.Util;
import com.ibm.rcp.database.core.DatabaseProvider;

import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * The Oracle database provider.
 */
public class OracleProvider implements DatabaseProvider
{

    /**
     * Computed per instance from the runtime class, so a subclass logs under its own package and
     * class name.
     */
    private String PACKAGE = getClass().getPackage().getName();
    private String CLASS = getClass().getName();

    /**
     * java.util.logging returns the same logger for the same name, so this logger is shared with
     * other classes in this package.
     */
    private Logger logger = Logger.getLogger(PACKAGE);

    /**
     * Used when the properties have no "dsclass" key.
     */
    private static final String DEFAULT_DATASOURCE_CLASS = "oracle.jdbc.pool.OracleDataSource";

    @Override
    public DataSource getDataSource(Properties props)
    {
        // the properties are not logged as they may hold the database password
        logger.entering(CLASS, "getDataSource");

        // A "dsclass" entry replaces the default class; the cast on the next line throws
        // ClassCastException if that class does not implement DataSource.
        String dsClass = props.getProperty("dsclass", DEFAULT_DATASOURCE_CLASS);
        DataSource ds = (DataSource) getClassInstance(dsClass);

        String driverType = props.getProperty("dbdrivertype");
        if (driverType != null)
        {
            Util.invokeStringMethod(ds, "setDriverType", driverType);
        }

        String serverName = props.getProperty("dbservername");
        if (serverName != null)
        {
            Util.invokeStringMethod(ds, "setServerName", serverName);
        }

        String portNum = props.getProperty("dbport");
        if (portNum != null)
        {
            // The text is parsed before the call, so "1521" becomes setPortNumber(1521), while a
            // non-numeric value such as "abc" throws NumberFormatException and ends the method
            // before any later setter runs.
            Util.invokeMethod(ds, "setPortNumber", new Class[] { int.class },
                    new Object[] { new Integer(portNum) });
        }

        String databaseName = props.getProperty("dbname");
        if (databaseName != null)
        {
            Util.invokeStringMethod(ds, "setDatabaseName", databaseName);
        }

        String currentSchema = props.getProperty("dbschema");
        if (currentSchema != null)
        {
            Util.invokeStringMethod(ds, "setCurrentSchema", currentSchema);
        }

        String username = props.getProperty("dbuser");
        if (username != null)
        {
            Util.invokeStringMethod(ds, "setUser", username);
        }

        String password = props.getProperty("dbpassword");
        if (password != null)
        {
            Util.invokeStringMethod(ds, "setPassword", password);
        }

        String connCachingEnabled = props.getProperty("connCachingEnabled");
        if (connCachingEnabled != null)
        {
            // new Boolean yields true only for "true" in any letter case, so "TRUE" gives true but
            // "yes" or "1" gives false rather than an error.
            Util.invokeMethod(ds, "setConnectionCachingEnabled", new Class[] { boolean.class },
                    new Object[] { new Boolean(connCachingEnabled) });
        }

        String connCacheName = props.getProperty("connCacheName");
        if (connCacheName != null)
        {
            Util.invokeStringMethod(ds, "setConnectionCacheName", connCacheName);
        }

        String fastConnFailover = props.getProperty("fastConnFailover");
        if (fastConnFailover != null)
        {
            Util.invokeMethod(ds, "setFastConnectionFailoverEnabled", new Class[] { boolean.class },
                    new Object[] { new Boolean(fastConnFailover) });
        }

        String onsConfigStr = props.getProperty("onsConfigStr");
        if (onsConfigStr != null)
        {
            Util.invokeStringMethod(ds, "setONSConfiguration", onsConfigStr);
        }

        String loginTimeout = props.getProperty("loginTimeout");
        if (loginTimeout != null)
        {
            // Parsed the same way as the port; by the DataSource contract the value is a number of
            // seconds.
            Util.invokeMethod(ds, "setLoginTimeout", new Class[] { int.class },
                    new Object[] { new Integer(loginTimeout) });
        }

        String tnsEntry = props.getProperty("tnsEntry");
        if (tnsEntry != null)
        {
            Util.invokeStringMethod(ds, "setTNSEntryName", tnsEntry);
        }

        String serviceName = props.getProperty("serviceName");
        if (serviceName != null)
        {
            Util.invokeStringMethod(ds, "setServiceName", serviceName);
        }

        String url = props.getProperty("url");
        if (url != null)
        {
            Util.invokeStringMethod(ds, "setURL", url);
        }

        String description = props.getProperty("description");
        if (description != null)
        {
            Util.invokeStringMethod(ds, "setDescription", description);
        }

        String networkProtocol = props.getProperty("networkProtocol");
        if (networkProtocol != null)
        {
            Util.invokeStringMethod(ds, "setNetworkProtocol", networkProtocol);
        }

        String maxStatements = props.getProperty("maxStatements");
        if (maxStatements != null)
        {
            Util.invokeMethod(ds, "setMaxStatements", new Class[] { int.class },
                    new Object[] { new Integer(maxStatements) });
        }

        String implicitCachingEnabled = props.getProperty("implicitCachingEnabled");
        if (implicitCachingEnabled != null)
        {
            Util.invokeMethod(ds, "setImplicitCachingEnabled", new Class[] { boolean.class },
                    new Object[] { new Boolean(implicitCachingEnabled) });
        }

        String explicitCachingEnabled = props.getProperty("explicitCachingEnabled");
        if (explicitCachingEnabled != null)
        {
            Util.invokeMethod(ds, "setExplicitCachingEnabled", new Class[] { boolean.class },
                    new Object[] { new Boolean(explicitCachingEnabled) });
        }

        // Each call returns a newly created instance; nothing is cached here.
        logger.exiting(CLASS, "getDataSource", ds);
        return ds;
    }

    /**
     * Like shutdown and exists below, this always reports success without using its arguments.
     */
    @Override
    public boolean createDatabase(String dbName, Properties props)
    {
        return true;
    }

    @Override
    public boolean shutdown(String dbName)
    {
        return true;
    }

    @Override
    public boolean exists(String dbName, Properties props)
    {
        return true;
    }

    /**
     * Loads className with Class.forName and creates it through its no-argument constructor. Any
     * failure, such as a missing class, no accessible no-argument constructor or an exception
     * during construction, is logged through throwing at FINER. It is then rethrown as an
     * unchecked RuntimeException that names the class.
     */
    private Object getClassInstance(String className)
    {
        logger.entering(CLASS, "getClassInstance", className);
        Object classInstance = null;

        try
        {
            Class clazz = Class.forName(className);
            classInstance = clazz.newInstance();
        }
        catch (Exception e)
        {
            logger.throwing(CLASS, "getClassInstance", e);
            throw new RuntimeException("Can't load datasource class: " + className);
        }

        logger.exiting(CLASS, "getClassInstance", classInstance);

        return classInstance;
    }
}
