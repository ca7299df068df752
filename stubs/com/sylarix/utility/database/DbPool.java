/*
 * Stand-in for the maker's older framework (com.sylarix.utility): a connection to a named data
 * source that runs one SQL text at a time, over the same data sources as DBManager.
 */
package com.sylarix.utility.database;

import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.Statement;

public class DbPool {
    private final DBManager dbManager = new DBManager();

    public void open(String dataSourceName) throws Exception {
        dbManager.open(dataSourceName);
    }

    /**
     * Runs the SQL; a query returns its rows, any other statement an empty result set once it
     * has done its work.
     */
    public ResultSet query(String sql) throws Exception {
        Statement statement = dbManager.getConnection().createStatement();
        if (statement.execute(sql)) {
            return statement.getResultSet();
        }
        statement.close();
        return dbManager.executeQuery("select 1 from dual where 1 = 0");
    }

    public void close() throws Exception {
        dbManager.close();
    }
}
