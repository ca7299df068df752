/*
 * Stand-in for the maker's application framework (sysframework): a connection to a named data
 * source, with its transaction and one prepared statement at a time, on plain JDBC.
 */
package com.sylarix.sysframework.reference;

import com.sylarix.sysframework.common.datatype.DateTime;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashSet;
import java.util.Set;

/**
 * open(name) looks the name up as setting "datasource.&lt;name&gt;", which names the setting that
 * holds the JDBC URL. The first open of a URL in this JVM runs the schema script schema.sql.
 */
public class DBManager {
    private static final Set<String> initialized = new HashSet<String>();

    private Connection connection;
    private PreparedStatement preparedStatement;

    public void open(String dataSourceName) throws Exception {
        String urlKey = AppConfig.get("datasource." + dataSourceName);
        if (urlKey == null) {
            throw new IllegalArgumentException("unknown data source: " + dataSourceName);
        }
        String url = AppConfig.get(urlKey);
        synchronized (initialized) {
            connection = DriverManager.getConnection(url, AppConfig.get("jdbc.user"), AppConfig.get("jdbc.password"));
            if (initialized.add(url)) {
                Statement statement = connection.createStatement();
                try {
                    statement.execute("RUNSCRIPT FROM 'classpath:/schema.sql' CHARSET 'UTF-8'");
                } catch (Exception e) {
                    initialized.remove(url);
                    throw e;
                } finally {
                    statement.close();
                }
            }
        }
    }

    public void close() throws Exception {
        if (preparedStatement != null) {
            preparedStatement.close();
            preparedStatement = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public void beginTransaction() throws Exception {
        connection.setAutoCommit(false);
    }

    public void commitTransaction() throws Exception {
        connection.commit();
        connection.setAutoCommit(true);
    }

    public void rollbackTransaction() throws Exception {
        if (connection != null && !connection.getAutoCommit()) {
            connection.rollback();
            connection.setAutoCommit(true);
        }
    }

    public void prepareStatement(String sql) throws Exception {
        if (preparedStatement != null) {
            preparedStatement.close();
        }
        preparedStatement = connection.prepareStatement(sql);
    }

    public void setString(int index, String value) throws Exception {
        preparedStatement.setString(index, value);
    }

    public void setInt(int index, int value) throws Exception {
        preparedStatement.setInt(index, value);
    }

    public void setLong(int index, long value) throws Exception {
        preparedStatement.setLong(index, value);
    }

    public void setDouble(int index, double value) throws Exception {
        preparedStatement.setDouble(index, value);
    }

    /** An empty DateTime is stored as null. */
    public void setDateTime(int index, DateTime value) throws Exception {
        if (value == null || value.isEmpty()) {
            preparedStatement.setNull(index, Types.TIMESTAMP);
        } else {
            preparedStatement.setTimestamp(index, new Timestamp(value.getTime()));
        }
    }

    public ResultSet executePreparedQuery() throws Exception {
        return preparedStatement.executeQuery();
    }

    public int executePreparedUpdate() throws Exception {
        return preparedStatement.executeUpdate();
    }

    public void addBatch() throws Exception {
        preparedStatement.addBatch();
    }

    public int[] executePreparedUpdateBatch() throws Exception {
        return preparedStatement.executeBatch();
    }

    public ResultSet executeQuery(String sql) throws Exception {
        return connection.createStatement().executeQuery(sql);
    }

    public int executeUpdate(String sql) throws Exception {
        Statement statement = connection.createStatement();
        try {
            return statement.executeUpdate(sql);
        } finally {
            statement.close();
        }
    }

    /** Skips the first rows of a result set, so that the next next() reads row rows + 1. */
    public void locate(ResultSet resultSet, int rows) throws Exception {
        for (int i = 0; i < rows && resultSet.next(); i++) {
        }
    }

    /** A database null reads as an empty string. */
    public String getString(ResultSet resultSet, int index) throws Exception {
        String value = resultSet.getString(index);
        return value == null ? "" : value;
    }

    public String getString(ResultSet resultSet, String column) throws Exception {
        return getString(resultSet, resultSet.findColumn(column));
    }

    public int getInt(ResultSet resultSet, int index) throws Exception {
        return resultSet.getInt(index);
    }

    public long getLong(ResultSet resultSet, int index) throws Exception {
        return resultSet.getLong(index);
    }

    public double getDouble(ResultSet resultSet, int index) throws Exception {
        return resultSet.getDouble(index);
    }

    public double getDouble(ResultSet resultSet, String column) throws Exception {
        return resultSet.getDouble(column);
    }

    /** A database null reads as an empty DateTime; midnight reads as a date to the day. */
    public DateTime getDateTime(ResultSet resultSet, int index) throws Exception {
        Timestamp value = resultSet.getTimestamp(index);
        return value == null ? new DateTime() : new DateTime(new java.util.Date(value.getTime()));
    }

    public DateTime getDateTime(ResultSet resultSet, int type, String column) throws Exception {
        return getDateTime(resultSet, type, resultSet.findColumn(column));
    }

    public DateTime getDateTime(ResultSet resultSet, int type, int index) throws Exception {
        Timestamp value = resultSet.getTimestamp(index);
        return value == null ? new DateTime() : new DateTime(value, type);
    }
}
