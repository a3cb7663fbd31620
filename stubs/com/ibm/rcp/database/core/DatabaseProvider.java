// Stand-in for the host platform's interface through which its database framework loads
// providers; the host program itself is not part of this project.
package com.ibm.rcp.database.core;

import java.util.Properties;

import javax.sql.DataSource;

/**
 * A database provider, as the host's database framework calls it.
 */
public interface DatabaseProvider
{

    /**
     * Builds a data source from the connection properties.
     */
    DataSource getDataSource(Properties props);

    /**
     * Creates the named database; answers whether it succeeded.
     */
    boolean createDatabase(String dbName, Properties props);

    /**
     * Shuts the named database down; answers whether it succeeded.
     */
    boolean shutdown(String dbName);

    /**
     * Answers whether the named database exists.
     */
    boolean exists(String dbName, Properties props);
}
