// Stand-in for com.eggheadgames.siren.Siren: the app's update check. checkVersion GETs the version JSON at
// the given URL, {"<package name>": {"minVersionName": "x.y.z"}} or {"<package name>": {"minVersionCode": N}},
// and compares it with the installed versionName/versionCode. The first part of the name that is higher
// (major.minor.patch.revision), or a higher code, picks the alert type set for it, and that dialog is
// shown on the activity; "Update" opens the store page. Errors go to ISirenListener.onError.
package com.eggheadgames.siren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Siren {

    private static Siren instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ISirenListener listener;
    private SirenAlertType majorType = SirenAlertType.OPTION;
    private SirenAlertType minorType = SirenAlertType.OPTION;
    private SirenAlertType patchType = SirenAlertType.OPTION;
    private SirenAlertType revisionType = SirenAlertType.OPTION;
    private SirenAlertType versionCodeType = SirenAlertType.OPTION;
    private AlertDialog dialog;
    private Activity dialogActivity;

    private Siren(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Siren getInstance(Context context) {
        if (instance == null) {
            instance = new Siren(context);
        }
        return instance;
    }

    public void setSirenListener(ISirenListener listener) {
        this.listener = listener;
    }

    public void setMajorUpdateAlertType(SirenAlertType type) {
        majorType = type;
    }

    public void setMinorUpdateAlertType(SirenAlertType type) {
        minorType = type;
    }

    public void setPatchUpdateAlertType(SirenAlertType type) {
        patchType = type;
    }

    public void setRevisionUpdateAlertType(SirenAlertType type) {
        revisionType = type;
    }

    public void setVersionCodeUpdateAlertType(SirenAlertType type) {
        versionCodeType = type;
    }

    public void checkVersion(final Activity activity, SirenVersionCheckType versionCheckType, final String appDescriptionUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String json = fetch(appDescriptionUrl);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                compare(activity, json);
                            } catch (Exception e) {
                                error(e);
                            }
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            error(e);
                        }
                    });
                }
            }
        }).start();
    }

    private void error(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void compare(Activity activity, String json) throws Exception {
        String packageName = context.getPackageName();
        JSONObject entry = new JSONObject(json).getJSONObject(packageName);
        PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
        SirenAlertType type = null;
        String newVersion = null;
        if (entry.has("minVersionName")) {
            newVersion = entry.getString("minVersionName");
            String[] min = newVersion.split("\\.");
            String[] current = (info.versionName == null ? "" : info.versionName).split("\\.");
            SirenAlertType[] types = {majorType, minorType, patchType, revisionType};
            for (int i = 0; i < Math.max(min.length, current.length); i++) {
                int m = i < min.length ? number(min[i]) : 0;
                int c = i < current.length ? number(current[i]) : 0;
                if (m != c) {
                    if (m > c) {
                        type = types[Math.min(i, types.length - 1)];
                    }
                    break;
                }
            }
        } else if (entry.has("minVersionCode")) {
            int minCode = entry.getInt("minVersionCode");
            newVersion = String.valueOf(minCode);
            if (minCode > info.versionCode) {
                type = versionCodeType;
            }
        }
        if (type != null) {
            showAlert(activity, type, newVersion);
        }
    }

    /** The leading digits of a version part ("6-beta" gives 6), 0 when there are none. */
    private static int number(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    private void showAlert(final Activity activity, final SirenAlertType type, final String newVersion) {
        final SharedPreferences prefs = context.getSharedPreferences("siren", Context.MODE_PRIVATE);
        if (type != SirenAlertType.FORCE && newVersion.equals(prefs.getString("skipped_version", null))) {
            return;
        }
        if (activity.isFinishing() || (dialog != null && dialog.isShowing() && dialogActivity == activity)) {
            return;
        }
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // The title, message and button texts are fixed English strings in this stub, unlike
        // Siren, which takes them from its localized string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of " + appName + " is available. Please update to version " + newVersion + " now.")
                .setCancelable(false)
                .setPositiveButton("Update", null);
        if (type != SirenAlertType.FORCE) {
            builder.setNegativeButton("Next time", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }
        if (type == SirenAlertType.SKIP) {
            builder.setNeutralButton("Skip this version", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    prefs.edit().putString("skipped_version", newVersion).apply();
                    if (listener != null) {
                        listener.onSkipVersion();
                    }
                }
            });
        }
        dialog = builder.create();
        dialogActivity = activity;
        dialog.show();
        // "Update" opens the store; only a forced dialog stays open behind it
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != SirenAlertType.FORCE) {
                    dialog.dismiss();
                }
                openStore(activity);
            }
        });
        if (listener != null) {
            listener.onShowUpdateDialog();
        }
    }

    private void openStore(Activity activity) {
        if (listener != null) {
            listener.onLaunchGooglePlay();
        }
        String packageName = context.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
                error(e2);
            }
        }
    }
}
