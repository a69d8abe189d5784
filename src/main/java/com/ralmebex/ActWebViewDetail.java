/*
 * Shows a web page or PDF whose address comes from the launching intent, inside the BaseActivity
 * frame with the bottom bar hidden. onCreate inflates the layout, widens the drawer and wires the
 * views and back arrow; onResume then reads page_url and the optional page_title and loads the
 * page on every resume. Addresses ending in pdf are opened through the Google Docs viewer and
 * others load directly, while myWebClient keeps link navigation inside the WebView and shows the
 * toolbar progress bar until a page finishes.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.Model.SubVirtualTourModel;
import com.common.App;
import com.common.ProgressBarHandler;

import java.util.ArrayList;

public class ActWebViewDetail extends BaseActivity {

    WebView webview;
    String from = "";
    App app;

    ProgressBar pbar;
    TextView txttile, txt_save;
    ImageView img_back;
    LinearLayout bottom_bar;
    Toolbar toolbar;
    String mid = "", name = "", number = "", fid = "",page_url="",page_title="";
    ProgressBarHandler mProgressBarHandler;
    ArrayList<SubVirtualTourModel> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInflater.inflate(R.layout.virtual_tour_webview, null, false);
        fm.addView(activityView);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = screenWidth;
        left_drawer.setLayoutParams(params);
        data = new ArrayList<>();


        initization();
        clickEvent();


    }

    public void initization() {


        app = (App) getApplicationContext();
        webview = (WebView) findViewById(R.id.webview);
        toolbar = (Toolbar) findViewById(R.id.include);
        // The progress bar sits in the toolbar and signals that a page is loading.
        pbar = (ProgressBar) toolbar.findViewById(R.id.txt_progress);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        mProgressBarHandler = new ProgressBarHandler(this);
        // With a zero multiplier and a white additive colour, LightingColorFilter draws the
        // spinner in white.
        pbar.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(0x00000000, 0xffffffff));

        txttile.setText("KDAH");
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        // The spinner is shown only when a connection is available; onPageFinished hides it again.
        if (App.isInternetAvail(this)) {

            pbar.setVisibility(View.VISIBLE);

        } else {
            pbar.setVisibility(View.INVISIBLE);
        }


    }

    public void clickEvent() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    finish();
                }

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        try {

            page_url = getIntent().getStringExtra("page_url");
            // page_title is optional; without it the toolbar title is left empty.
            if(getIntent().getExtras().containsKey("page_title")){
                page_title =   getIntent().getStringExtra("page_title");
            }else {
                page_title = "";
            }

            txttile.setText(page_title);

            {
                final String url = page_url;
                // The extension is whatever follows the last dot, compared ignoring case: an
                // address ending in report.PDF yields PDF and goes through the viewer.
                String[] arurl = url.split("\\.");
                String ext = arurl[arurl.length - 1];
                if(ext.equalsIgnoreCase("pdf")){
                    webview.setWebViewClient(new myWebClient());
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
                }else{
                    webview.setWebViewClient(new myWebClient());
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.loadUrl(url);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Every followed link loads in this same WebView and returns true so no other app handles
         * it; the spinner is shown until onPageFinished hides it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            pbar.setVisibility(View.VISIBLE);

            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbar.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Back closes an open drawer first, otherwise it just finishes and returns to the previous
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

}
