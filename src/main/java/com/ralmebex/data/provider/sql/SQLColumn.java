package com.ralmebex.data.provider.sql;

/**
 * A column definition handed to SQLHelper.getTableCreateDDL. No SQLHelper implementation exists in
 * the app, so no member of it is read.
 */
public class SQLColumn {
}
