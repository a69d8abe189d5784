/*
 * Opens ActOnlinePaymentWebview and waits until the payment-type spinner has an adapter, which is
 * set once the payment data arrives. It then checks the first reason title, the three payment
 * types, and that the WebView loaded the terms PDF from the server's base URL.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;
import com.api.Model.PaymentReasonModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Online payment from the drawer: the backend's reasons, types and page. */
@RunWith(RobolectricTestRunner.class)
public class ActOnlinePaymentWebviewTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void paymentDataFillsSpinnersAndLoadsTheNamedPage() throws Exception {
        ActOnlinePaymentWebview activity = Robolectric.buildActivity(ActOnlinePaymentWebview.class).setup().get();
        // Only the type spinner is awaited; the reason spinner's adapter is read right after on
        // the expectation that both come from the same reply.
        TestSupport.await(() -> activity.sp_payment_type.getAdapter() != null);
        assertEquals("Consultation", ((PaymentReasonModel) activity.sp_payment_reason.getAdapter().getItem(0)).title);
        assertEquals(3, activity.sp_payment_type.getAdapter().getCount());
        // getLastLoadedUrl reports the most recent loadUrl call on the WebView.
        assertEquals(server.url() + "terms_condition.pdf", shadowOf(activity.webview).getLastLoadedUrl());
    }
}
