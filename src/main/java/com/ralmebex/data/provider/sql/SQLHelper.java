package com.ralmebex.data.provider.sql;

import java.util.List;

/**
 * Builds DDL and type names for one target DBMS, so table definitions do not depend on which DBMS
 * is used.
 */
public interface SQLHelper {

    /**
     * Retrieves a SQL data table creation statement.
     * @return SQL data table creation statement.
     */
    String getTableCreateDDL(String tableName,
                                           List<SQLColumn> columnDefs);

    /**
     * Retrieves a SQL data table drop statement.
     * @return SQL data table drop statement.
     */
    String getTableDropDDL(String tableName);
    /**
     * Retrieves the SQL term for an integer data type for the target DBMS.
     * @return The SQL term for an integer data type for the target DBMS.
     */
    String getSQLTypeInteger();

    /**
     * Retrieves the SQL term for an string data type for the target DBMS.
     * @return The SQL term for an string data type for the target DBMS.
     */
    String getSQLTypeString();
}
