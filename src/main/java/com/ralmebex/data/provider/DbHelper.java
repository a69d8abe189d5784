/*
 * Opens the SQLite database named by DATABASE_NAME at schema version 6. It creates the tables from
 * the SQLDDL statements on first use, and on upgrade drops and recreates them.
 */
package com.ralmebex.data.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralmebex.data.provider.sql.SQLDDL;

public class DbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "SportsTeamKarma.db";

    public DbHelper(Context context) {
        // Version 6; raising this number makes the next open call onUpgrade.
        super(context, DATABASE_NAME, null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String statements[] = SQLDDL.getSQLTableCreateStatements();

        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    /**
     * Every upgrade drops all tables, losing stored rows, then rebuilds them through onCreate;
     * oldVersion and newVersion are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String[] statements = SQLDDL.getSQLTableDropStatements();

        for (String statement : statements) {
            db.execSQL(statement);
        }
        onCreate(db);
    }
}
