/*
 * Shows a fixed health-checkup web page inside the base activity's frame, with a toolbar spinner
 * that is visible while a page loads. The custom WebViewClient keeps ordinary links inside the
 * WebView. It hands tel: links to the dialer and mailto: links to an email chooser, taking the
 * recipient from the last address found in the URL. onCreate runs initization before onResume
 * configures the WebView, because the client uses the context and spinner found there.
 */
package com.ralmebex;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.Model.SubVirtualTourModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.common.TouchyWebView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HealthCheckUpWebViewActivity extends BaseActivity {
    TouchyWebView webview;
    App app;
    /**
     * The activity context the WebViewClient uses to start the dial and mail intents. It is set in
     * initization.
     */
    Context context;
    TextView txttile, txt_save;
    ProgressBar pbar;
    Toolbar toolbar;
    LinearLayout bottom_bar;
    ImageView  img_back;
    String TAG = HealthCheckUpWebViewActivity.class.getSimpleName();
    ArrayList<SubVirtualTourModel> data;
    DatabaseHelper dbHelper;
    String from = "",mid="",name="",number="";
    ProgressBarHandler mProgressBarHandler;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page layout is inflated into the frame that BaseActivity's content view supplies.
        FrameLayout fm = findViewById(R.id.fm);

        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.virtual_tour_webview, null, false);
        fm.addView(v);
        dbHelper = new DatabaseHelper(this);
        int width = getResources().getDisplayMetrics().widthPixels;

        // Stretches the drawer panel to the full screen width in pixels.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        data = new ArrayList<SubVirtualTourModel>();

        initization();
        clickEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The client and settings are applied on every resume. The start URL is loaded only when
        // nothing has been loaded yet, so coming back to this screen keeps the current page.
        webview.setWebViewClient(new myWebClient());
        if (webview.getUrl() == null) {
            webview.loadUrl("https://online.clinic.example");
        }

        // JavaScript is turned on, while multiple windows and windows opened automatically by
        // scripts are turned off. Built-in pinch zoom is allowed.
        final WebSettings webSettings = webview.getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setBuiltInZoomControls(true);
        // Gives the WebView focus in touch mode so that input fields in the page can receive
        // typing.
        webview.requestFocusFromTouch();

    }

    /**
     * Drives the toolbar spinner from page start and finish events, and decides which URLs leave
     * the WebView.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The spinner shows at the start of every page load, including each redirect, and is
            // hidden again in onPageFinished.
            pbar.setVisibility(View.VISIBLE);


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            App.showLog(TAG,"=========shouldOverrideUrlLoading===========");
            String email="";
            Pattern p = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");

            // the last e-mail address found in the url is used for mailto links
            Matcher m = p.matcher(url);
            while (m.find()) {
                email = m.group();
            }

            // Returning true stops the WebView from loading the URL itself. If no dialer is
            // installed, the exception is swallowed and nothing happens.
            if (url != null && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            }
            else if (url.startsWith("mailto:"))
            {
                try {

                    // The message/rfc822 type narrows the chooser to apps that handle email. Only
                    // the extracted recipient is passed, not any subject or body from the mailto
                    // URL.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

                    context.startActivity(Intent.createChooser(i, "Send mail..."));
                }
                catch (ActivityNotFoundException ex)
                {

                }
                return  true;

            }
            else {
                // Returning false lets the WebView load every other URL in place.
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // INVISIBLE hides the spinner but keeps its space in the toolbar, so the title does
            // not shift between loads.
            pbar.setVisibility(View.INVISIBLE);
        }
    }

    public void initization() {
        app = (App) getApplicationContext();
        toolbar = findViewById(R.id.include);
        webview = findViewById(R.id.webview);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        context = HealthCheckUpWebViewActivity.this;


        pbar = (ProgressBar) toolbar.findViewById(R.id.txt_progress);
        // A multiply of 0 with an add of opaque white turns every pixel of the spinner white.
        pbar.getIndeterminateDrawable().setColorFilter(
                new LightingColorFilter(0, 0xFFffffff));

        // The spinner starts visible only when online. Offline it stays hidden until onPageStarted
        // shows it.
        if(App.isInternetAvail(HealthCheckUpWebViewActivity.this)) {
            pbar.setVisibility(View.VISIBLE);

        } else {
            pbar.setVisibility(View.INVISIBLE);
        }

        mProgressBarHandler = new ProgressBarHandler(HealthCheckUpWebViewActivity.this);


        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        img_back = toolbar.findViewById(R.id.img_back);

        setSupportActionBar(toolbar);

        txttile.setText("Buy Health Checkups Online");

        App.fonts.setTextViewBold(getApplicationContext(), txttile);

        bottom_bar = findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);

    }


    public void clickEvent() {


        // The back icon first closes an open drawer. It finishes the activity only when the drawer
        // is already closed.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    finish();
                }
            }
        });
    }



    @Override
    public void onBackPressed() {
        // Back closes an open drawer. Otherwise it finishes the activity without calling the
        // superclass.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }

    }
}
