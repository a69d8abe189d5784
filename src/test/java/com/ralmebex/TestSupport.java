package com.ralmebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import backend.BackendServer;
import com.common.App;
import com.squareup.picasso.PicassoProvider;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;

/** What the screen tests share: the backend stand-in on a free loopback port, waiting, typing. */
class TestSupport {

    // The stand-in on a free port, the app pointed at it (the pom's java.vm.name makes Retrofit answer
    // on the main looper, as on a device).
    // Picasso takes its context from its provider, which Robolectric does not start by itself.
    static BackendServer serve() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        BackendServer server = BackendServer.start(0);
        App.setBaseUrl(server.url());
        return server;
    }

    // Lets the stand-in answer and the main looper run until done holds (5 s at most).
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
