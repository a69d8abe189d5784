package com.ralmebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import com.common.App;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.squareup.picasso.PicassoProvider;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: the backend stand-in on a free loopback port, waiting, typing. */
class TestSupport {

    // The stand-in on a free port, the app pointed at it (the pom's java.vm.name makes Retrofit answer
    // on the main looper, as on a device). Picasso takes its context from its provider, which Robolectric
    // does not start by itself; Dexter's static request state would outlive a test that left a request open.
    static BackendServer serve() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        BackendServer server = BackendServer.start(0);
        App.setBaseUrl(server.url());
        return server;
    }

    // Lets the stand-in answer and the main looper run until done holds (10 s at most).
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // A row of the stand-in's state (seed.json, then what requests changed), to set up a case.
    static JsonObject row(BackendServer server, String list, int i) throws Exception {
        Field db = BackendServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return ((JsonObject) db.get(server)).getAsJsonArray(list).get(i).getAsJsonObject();
    }

    // Dexter asks through its own activity, which answers on start when the permissions are granted.
    static void grantThroughDexter(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Intent dexter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(DexterActivity.class, dexter).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The text of the snackbar the activity shows, or null.
    static String snackbar(Activity a) {
        View text = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    // On a device getRunningTasks holds the caller's task, topped by the screen on show.
    static void onTop(Class<?> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }
}
