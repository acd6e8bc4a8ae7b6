/*
 * Builds one shared HikariCP connection pool from the plugin settings config when the class is
 * first loaded, and hands out connections from it. The static initializer reads the database mode.
 * A mode of "mysql", in any case, builds a network JDBC URL with credentials and a configured pool
 * size. Any other value uses a SQLite file in the plugin data folder with a one-connection pool.
 * Both paths then add prepared-statement caching, a 10-second connection timeout and auto-commit
 * before the data source is created.
 */
package org.talvatec.actionpoints.database;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import org.talvatec.actionpoints.ActionPoints;
import org.talvatec.actionpoints.cache.ConfigCache;
import org.talvatec.actionpoints.config.Config;

public class SqlConnector
{

    // Config
    private static final Config config = ConfigCache.getInstance().getSettingsConfig();
    private static final HikariConfig hcConfig = new HikariConfig();
    private static final HikariDataSource ds;

    static
    {
        // Connection mode
        String mode               = config.getString("Settings.Database.Mode");
        String host               = config.getString("Settings.Database.Connection.Host");
        // Host, port and database name are read in every mode, but only the MySQL URL uses them.
        int port                  = config.getInt("Settings.Database.Connection.Port");
        String databaseName       = config.getString("Settings.Database.Connection.Database");

        // Mysql
        if ("mysql".equalsIgnoreCase(mode))
        {
            hcConfig.setJdbcUrl("jdbc:mysql://" + host + ":" + port + "/" + databaseName);
            hcConfig.setUsername(config.getString("Settings.Database.Connection.Username"));
            hcConfig.setPassword(config.getString("Settings.Database.Connection.Password"));
            hcConfig.setMaximumPoolSize(config.getInt("Settings.Database.Connection.PoolSize"));
        }

        // Sqlite
        else
        {
            String url = ActionPoints.getInstance().getDataFolder().getAbsolutePath() + File.separator + "ActionPoints.db";
            try
            {
                // Loads the SQLite driver class; a failure is only printed, and pool setup below
                // still goes on.
                Class.forName("org.sqlite.JDBC");
            }

            // Handle Errors
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

            // Set properties
            hcConfig.setConnectionTestQuery("SELECT 1;");
            hcConfig.setDriverClassName("org.sqlite.JDBC");
            // The pool holds at most one connection to the SQLite file.
            hcConfig.setMaximumPoolSize(1);
            hcConfig.setJdbcUrl("jdbc:sqlite:" + url);
        }

        // Additional properties
        hcConfig.addDataSourceProperty( "cachePrepStmts" , "true" );
        hcConfig.addDataSourceProperty( "prepStmtCacheSize" , "250" );
        hcConfig.addDataSourceProperty( "prepStmtCacheSqlLimit" , "2048" );
        hcConfig.setConnectionTimeout(10000);
        hcConfig.setAutoCommit(true);

        // Apply settings
        ds = new HikariDataSource(hcConfig);
    }


    /**
     * Throws when the pool cannot supply a connection; callers close what they get back.
     */
    public static Connection getConnection() throws SQLException
    {
        return ds.getConnection();
    }

}
