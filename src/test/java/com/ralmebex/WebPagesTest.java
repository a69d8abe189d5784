/*
 * Checks the web-view screens reached from the drawer by inspecting their WebViews through
 * Robolectric shadows. Pages are recognized with NewsEventActivityTest.shows. Links are followed
 * by calling the WebViewClient's shouldOverrideUrlLoading directly and reading the intent the
 * screen then starts. The phone directory test stops the server between two screens to show the
 * second one reads the database. The shop test needs no server; it also checks that resuming keeps
 * the current page and that a tel link is still handled on a device with no dialer.
 */
package com.ralmebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The drawer's web pages: phone directory, app info, a linked page, the health check-up shop. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    // the cache-versus-server rule: a page once fetched comes from the database, the server not asked again
    @Test
    public void phoneDirectoryIsFetchedOnceThenShownFromTheDatabase() throws Exception {
        BackendServer server = TestSupport.serve();
        PhoneDirectory first = Robolectric.buildActivity(PhoneDirectory.class).setup().get();
        TestSupport.await(() -> NewsEventActivityTest.shows(first.webview, "Emergency: 022 3099 9999"));
        // Stopped before the second screen is built, so that screen can only show what the first
        // one saved.
        server.stop();
        PhoneDirectory second = Robolectric.buildActivity(PhoneDirectory.class).setup().get();
        assertTrue(NewsEventActivityTest.shows(second.webview, "Ambulance: 1298"));
    }

    @Test
    public void appInfoShowsCreditsAndDialsItsNumbers() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            ActCredit info = Robolectric.buildActivity(ActCredit.class).setup().get();
            TestSupport.await(() -> NewsEventActivityTest.shows(info.webview, "App by the hospital's IT team"));
            // tel links start ACTION_DIAL, which opens the dialer without placing a call.
            link(info.webview, "tel:02230999999");
            assertEquals(Intent.ACTION_DIAL, shadowOf(info).getNextStartedActivity().getAction());
            // A pdf link opens ActWebViewDetail, which loads it wrapped in an embedded viewer URL.
            link(info.webview, "http://127.0.0.1/terms.pdf");
            Intent page = shadowOf(info).getNextStartedActivity();
            ActWebViewDetail web = Robolectric.buildActivity(ActWebViewDetail.class, page).setup().get();
            assertEquals("http://docs.google.com/gview?embedded=true&url=http://127.0.0.1/terms.pdf", shadowOf(web.webview).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void healthCheckUpShopOpensAndDialsItsNumbers() {
        ActivityController<HealthCheckUpWebViewActivity> screen = Robolectric.buildActivity(HealthCheckUpWebViewActivity.class).setup();
        HealthCheckUpWebViewActivity shop = screen.get();
        // The shop URL is fixed in the screen itself, so no server is started for this test.
        assertEquals("https://online.clinic.example", shadowOf(shop.webview).getLastLoadedUrl());
        link(shop.webview, "tel:02230999999");
        assertEquals(Intent.ACTION_DIAL, shadowOf(shop).getNextStartedActivity().getAction());
        // A mailto link opens a chooser whose wrapped intent carries the address as EXTRA_EMAIL.
        assertArrayEquals(new String[]{"care@clinic.example"}, mailedTo(shop, shop.webview));
        // coming back keeps the page the user went on to
        shop.webview.loadUrl("https://online.clinic.example/cart");
        // Pausing and resuming must not reload the start page over the page the user browsed to.
        screen.pause().resume();
        assertEquals("https://online.clinic.example/cart", shadowOf(shop.webview).getLastLoadedUrl());
        // a device without a dialer
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when no activity matches the intent, and
        // the link must still report as handled.
        link(shop.webview, "tel:02230999999");
    }

    static void link(WebView web, String url) {
        // true means the screen handled the URL itself instead of letting the WebView load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
    }

    // A mailto link tapped: the recipients of the mail the chooser offers.
    static String[] mailedTo(Activity screen, WebView web) {
        link(web, "mailto:care@clinic.example");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser wraps the real intent in EXTRA_INTENT, and its EXTRA_EMAIL array holds the
        // recipients.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL);
    }
}
