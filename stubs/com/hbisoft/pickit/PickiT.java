// Stand-in for com.hbisoft.pickit.PickiT: resolves a picked Uri to a file path. A file Uri, an external
// storage document or a media Uri whose file is readable gives that file's path at once; any other content
// (a FileProvider, Drive, downloads, ...) is copied on a worker thread into <cache>/PickiT/ and the copy's
// path is reported on the main thread. deleteTemporaryFile removes the copies.
package com.hbisoft.pickit;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PickiT {

    private static final String TEMP_DIR = "PickiT";

    private final Context context;
    private final PickiTCallbacks listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PickiT(Context context, PickiTCallbacks listener, Activity activity) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * APILevel is ignored in this stub; PickiT uses it to choose how it resolves the path.
     */
    public void getPath(Uri uri, int APILevel) {
        if (uri == null) {
            listener.PickiTonCompleteListener(null, false, false, false, "Uri is null");
            return;
        }
        String path = directPath(uri);
        if (path != null) {
            listener.PickiTonCompleteListener(path, false, false, true, "");
            return;
        }
        copyToCache(uri);
    }

    public void deleteTemporaryFile(Context context) {
        File[] files = new File(context.getCacheDir(), TEMP_DIR).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** The readable file behind the Uri, or null when its content must be copied. */
    private String directPath(Uri uri) {
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && DocumentsContract.isDocumentUri(context, uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else {
                path = queryString(uri, MediaStore.MediaColumns.DATA);
            }
        }
        return path != null && new File(path).canRead() ? path : null;
    }

    private String queryString(Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // providers that don't know the column
        }
        return null;
    }

    private void copyToCache(final Uri uri) {
        final boolean driveFile = uri.getAuthority() != null && uri.getAuthority().contains("com.google.android.apps.docs");
        listener.PickiTonUriReturned();
        listener.PickiTonStartListener();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getCacheDir(), TEMP_DIR);
                dir.mkdirs();
                String name = fileName(uri);
                File out = new File(dir, name);
                // an earlier copy of the same name may still be in use
                for (int i = 1; out.exists(); i++) {
                    out = new File(dir, i + "_" + name);
                }
                long size = -1;
                String sizeText = queryString(uri, OpenableColumns.SIZE);
                if (sizeText != null) {
                    try {
                        size = Long.parseLong(sizeText);
                    } catch (NumberFormatException e) {
                        size = -1;
                    }
                }
                String reason = "";
                boolean ok = false;
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream os = new FileOutputStream(out)) {
                    if (in == null) {
                        throw new java.io.IOException("No content for " + uri);
                    }
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                        done += n;
                        if (size > 0) {
                            final int percent = (int) (done * 100 / size);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.PickiTonProgressUpdate(percent);
                                    }
                                });
                            }
                        }
                    }
                    ok = true;
                } catch (Exception e) {
                    // closing the streams can fail after the copy: no copy is kept then either
                    ok = false;
                    reason = e.toString();
                    out.delete();
                }
                final String path = ok ? out.getAbsolutePath() : null;
                final boolean success = ok;
                final String why = reason;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.PickiTonCompleteListener(path, driveFile, true, success, why);
                    }
                });
            }
        }).start();
    }

    /** The provider's display name, given the extension of its MIME type when it has none. */
    private String fileName(Uri uri) {
        String name = queryString(uri, OpenableColumns.DISPLAY_NAME);
        if (name == null || name.length() == 0) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file";
        }
        if (!name.contains(".")) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            if (ext != null) {
                name = name + "." + ext;
            }
        }
        return name;
    }
}
