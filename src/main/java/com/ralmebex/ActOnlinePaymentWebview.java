/*
 * Shows an online payment screen. onCreate puts the layout in the base frame and widens the
 * inherited drawer; then initization sets up the WebView, spinners and toolbar before clickEvent
 * and getPaymentData run. getPaymentData sends one asynchronous request. Its callback fills each
 * spinner whose list came back and loads the returned terms_condition url into the WebView. The
 * toolbar spinner pbar is shown while a page loads and hidden when loading ends, both by that
 * callback and by the web client.
 */
package com.ralmebex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.adapter.PaymentReasonAdapter;
import com.adapter.PaymentTypeAdapter;
import com.api.APIService;
import com.api.response.PaymentDataResponse;
import com.common.App;
import com.common.ProgressBarHandler;
import com.common.TouchyWebView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Online payment: op GetPaymentDataDetail fills the payment reason and type spinners, and the page
 * the reply names is loaded in the WebView. The payment itself happens on that page.
 */
public class ActOnlinePaymentWebview extends BaseActivity {
    TouchyWebView webview;
    Spinner sp_payment_reason, sp_payment_type;
    TextView txttile;
    ProgressBar pbar;
    Toolbar toolbar;
    LinearLayout bottom_bar;
    ImageView img_back;
    ProgressBarHandler mProgressBarHandler;
    private APIService service;
    String TAG = ActOnlinePaymentWebview.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fm = findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.act_online_payment_webview, null, false);
        fm.addView(v);
        // Display width in pixels; the drawer gets all of it, so on a 1080-pixel screen it opens
        // 1080 pixels wide.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        // initization must run first, because getPaymentData's callback writes to the spinners,
        // pbar and webview that it looks up.
        initization();
        clickEvent();
        getPaymentData();
    }

    public void initization() {
        toolbar = findViewById(R.id.include);
        webview = findViewById(R.id.webview);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Setting a WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app, and lets myWebClient show and hide pbar.
        webview.setWebViewClient(new myWebClient());
        webview.getSettings().setJavaScriptEnabled(true);
        sp_payment_reason = findViewById(R.id.sp_payment_reason);
        sp_payment_type = findViewById(R.id.sp_payment_type);
        pbar = (ProgressBar) toolbar.findViewById(R.id.txt_progress);
        // drawn in plain white, as on the other web pages
        pbar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0, 0xFFffffff));
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        img_back = toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);
        txttile.setText("Online Payment");
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        bottom_bar = findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
    }

    public void clickEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void getPaymentData() {
        // Offline, the method returns before the dialog is shown, so the spinners stay empty and
        // no page loads.
        if (!App.isInternetAvail(ActOnlinePaymentWebview.this)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new Retrofit client is built for each call and kept in the service field.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(APIService.class);
        // The dialog handler is kept in a field so both callbacks can hide the dialog shown here.
        mProgressBarHandler = new ProgressBarHandler(ActOnlinePaymentWebview.this);
        mProgressBarHandler.show();
        App.showLog(TAG, "---------GetPaymentDataDetail API-----------op=GetPaymentDataDetail");
        // Only the op name is sent. enqueue returns at once, and Retrofit calls back on the main
        // thread, where the views may be changed.
        service.GetPaymentDataDetail("GetPaymentDataDetail").enqueue(new Callback<PaymentDataResponse>() {
            @Override
            public void onResponse(Call<PaymentDataResponse> call, Response<PaymentDataResponse> response) {
                try {
                    // The dialog is hidden before anything is read, so it closes even if the reply
                    // is empty or a later step throws.
                    mProgressBarHandler.hide();
                    PaymentDataResponse paymentDataResponse = response.body();
                    // A null body means a non-success status or an empty reply. It is only logged,
                    // and the screen keeps empty spinners and a blank page.
                    if (paymentDataResponse == null) {
                        App.showLog(TAG, "==Something wrong in service responce==");
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            try {
                                App.showLog(TAG + " error: ", "" + errorBody.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        App.showLogApiRespose(TAG + "==GetPaymentDataDetail==", response);
                        // The reply counts only when m is "1" and r is present; otherwise the
                        // retry toast shows.
                        if (paymentDataResponse.m.equals("1") && paymentDataResponse.r != null) {
                            PaymentDataResponse.PaymentData paymentData = paymentDataResponse.r;
                            // The adapters read the list size at once, so only sent lists are set.
                            if (paymentData.data_payment_reason != null) {
                                sp_payment_reason.setAdapter(new PaymentReasonAdapter(getApplicationContext(), paymentData.data_payment_reason));
                            }
                            if (paymentData.data_payment_type != null) {
                                sp_payment_type.setAdapter(new PaymentTypeAdapter(getApplicationContext(), paymentData.data_payment_type));
                            }
                            // The page loads only for a non-empty url. pbar is shown here as well,
                            // so it is visible before onPageStarted fires.
                            if (paymentData.terms_condition != null && paymentData.terms_condition.url != null && paymentData.terms_condition.url.length() > 0) {
                                pbar.setVisibility(View.VISIBLE);
                                webview.loadUrl(paymentData.terms_condition.url);
                            }
                        } else {
                            Toast.makeText(ActOnlinePaymentWebview.this, "Please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // An exception while filling the screen is printed, and whatever was set
                    // before it stays in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PaymentDataResponse> call, Throwable t) {
                // A transport failure prints the trace and hides the dialog, with no message to
                // the user.
                t.printStackTrace();
                mProgressBarHandler.hide();
            }
        });
    }

    /**
     * Shows pbar at each page start and hides it at each finish, including pages reached from the
     * terms link. INVISIBLE rather than GONE keeps its space in the toolbar layout.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; with the drawer shut it finishes the screen.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
