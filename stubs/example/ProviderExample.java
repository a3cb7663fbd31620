// Stand-in for the host that loads database providers: it plays the host's part against the
// real OracleProvider, and no more.
package example;

import com.ibm.lwi.database.providers.OracleProvider;
import com.ibm.rcp.database.core.DatabaseProvider;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * Loads the provider, builds a data source from key=value arguments and opens one connection.
 */
public class ProviderExample
{

    /**
     * Runs the example; each argument is one property, key=value.
     */
    public static void main(String[] args)
    {
        Properties props = new Properties();
        for (String arg : args)
        {
            int eq = arg.indexOf('=');
            props.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
        }

        DatabaseProvider provider = new OracleProvider();
        String dbName = props.getProperty("dbname");

        boolean exists = provider.exists(dbName, props);
        System.out.println("exists: " + exists);
        if (!exists)
        {
            System.out.println("createDatabase: " + provider.createDatabase(dbName, props));
        }

        DataSource ds = provider.getDataSource(props);
        System.out.println("data source: " + ds.getClass().getName());

        try (Connection conn = ds.getConnection())
        {
            DatabaseMetaData meta = conn.getMetaData();
            System.out.println("connected: " + meta.getDatabaseProductName() + " "
                    + meta.getDatabaseProductVersion());
        }
        catch (SQLException e)
        {
            System.out.println("cannot connect: " + e.getMessage());
        }

        System.out.println("shutdown: " + provider.shutdown(dbName));
    }
}
