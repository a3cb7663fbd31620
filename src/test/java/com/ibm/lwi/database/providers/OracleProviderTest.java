/*
 * Tests OracleProvider through the DatabaseProvider interface, checking how getDataSource turns
 * properties into an OracleDataSource and how it fails on bad input. Keys with a matching setter
 * are applied, an unknown data source class is rejected with its name in the message, and a
 * non-numeric port stops the build. The lifecycle calls are checked only for their answer.
 */
package com.ibm.lwi.database.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rcp.database.core.DatabaseProvider;

import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;

import org.junit.Test;

public class OracleProviderTest
{

    private DatabaseProvider provider = new OracleProvider();

    /**
     * Takes alternating keys and values, so props("a", "1", "b", "2") sets two entries; an odd
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Properties props(String... keyValues)
    {
        Properties props = new Properties();
        for (int i = 0; i < keyValues.length; i += 2)
        {
            props.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return props;
    }

    @Test
    public void appliesEachPresentKeyAndSkipsSettersTheClassLacks() throws Exception
    {
        // dbschema is passed but not asserted; the build must still finish with it present.
        OracleDataSource ds = (OracleDataSource) provider.getDataSource(props("dbdrivertype",
                "thin", "dbservername", "dbhost", "dbport", "1522", "dbname", "ORCL", "dbschema",
                "APP", "dbuser", "scott", "serviceName", "orcl.svc", "connCacheName", "cache1",
                "maxStatements", "20", "loginTimeout", "7"));

        assertEquals("thin", ds.getDriverType());
        assertEquals("dbhost", ds.getServerName());
        // The string "1522" arrives as the int 1522, so the port is parsed before it is set.
        assertEquals(1522, ds.getPortNumber());
        assertEquals("ORCL", ds.getDatabaseName());
        assertEquals("scott", ds.getUser());
        assertEquals("orcl.svc", ds.getServiceName());
        assertEquals("cache1", ds.getConnectionCacheName());
        assertEquals(20, ds.getMaxStatements());
        assertEquals(7, ds.getLoginTimeout());
    }

    @Test
    public void emptyPropertiesGiveTheDefaultDataSource()
    {
        // With no dsclass key the exact class is OracleDataSource, not a subclass.
        assertEquals(OracleDataSource.class, provider.getDataSource(props()).getClass());
    }

    @Test
    public void unknownDataSourceClassNamesTheClass()
    {
        try
        {
            provider.getDataSource(props("dsclass", "no.such.Class"));
            fail();
        }
        catch (RuntimeException e)
        {
            assertEquals("Can't load datasource class: no.such.Class", e.getMessage());
        }
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericPortAbortsTheBuild()
    {
        // Unlike a missing setter, a bad number is not skipped: the exception reaches the caller.
        provider.getDataSource(props("dbport", "abc"));
    }

    @Test
    public void lifecycleCallsAnswerTrue()
    {
        // Each call answers true even with empty properties.
        assertTrue(provider.exists("ORCL", props()));
        assertTrue(provider.createDatabase("ORCL", props()));
        assertTrue(provider.shutdown("ORCL"));
    }
}
