package com.ralmebex.data.provider.sql;

/**
 * DDL of DbHelper's database. The app keeps no tables there (DataContentProvider stores nothing),
 * so both lists are empty.
 */
public class SQLDDL {

    public static String[] getSQLTableCreateStatements() {
        return new String[0];
    }

    public static String[] getSQLTableDropStatements() {
        return new String[0];
    }
}
