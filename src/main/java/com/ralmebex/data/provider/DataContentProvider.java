package com.ralmebex.data.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.common.App;

/**
 * Every query, insert and type lookup returns null, and every delete or update reports 0 rows, so
 * callers must cope with empty results.
 */
public class DataContentProvider extends ContentProvider{
    public DataContentProvider() {

    }

    /**
     * Only logs; no storage is opened here.
     */
    @Override
    public boolean onCreate() {
        // Implement this to initialize your content provider on startup.

        App.showLog("===DataContentProvider", "DataContentProvider Called onCreate");
        return false;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Implement this to handle requests to delete one or more rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // TODO: Implement this to handle requests for the MIME type of the data
        // at the given URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // TODO: Implement this to handle requests to insert a new row.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // TODO: Implement this to handle query requests from clients.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        // TODO: Implement this to handle requests to update one or more rows.
        return 0;
    }
}
