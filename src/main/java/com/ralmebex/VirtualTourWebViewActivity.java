/*
 * Shows the link of one virtual tour sub-item in a WebView with JavaScript enabled. It takes a
 * list position "Pos" and a tour id "VitualId" from the intent, reloads that tour's sub-items from
 * DatabaseHelper and uses the item at that position for both the title and the URL. myWebClient
 * keeps followed links inside the WebView and drives the toolbar spinner: visible while a link
 * loads, hidden when a page finishes.
 */
package com.ralmebex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.Model.SubVirtualTourModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;

import java.util.ArrayList;

public class VirtualTourWebViewActivity extends BaseActivity {
    Toolbar toolbar;
    TextView txt_save;
    DatabaseHelper dbHelper;
    ProgressBar pbar;
    WebView webview;
    LinearLayout bottom_bar;
    String from = "", mid = "", name = "", number = "", fid = "";
    ImageView img_back;
    TextView txttile;
    App app;
    ProgressBarHandler mProgressBarHandler;
    /**
     * Index into data, taken from the "Pos" extra.
     */
    int posstion = 0;
    /**
     * Starts empty in onCreate, so the first onResume loads the page; later resumes return early
     * and keep the page already shown.
     */
    ArrayList<SubVirtualTourModel> data;
    String VitualId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater2 = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater2.inflate(R.layout.virtual_tour_webview, null,
                false);
        contentFrameLayout.addView(view);
        dbHelper = new DatabaseHelper(this);

        int Width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = Width;
        left_drawer.setLayoutParams(params);

        data = new ArrayList<>();

        initization();
        clickEvent();
    }

    public void initization() {
        app = (App) getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.include);
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        webview = (WebView) findViewById(R.id.webview);
        pbar = (ProgressBar) toolbar.findViewById(R.id.txt_progress);
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        txttile.setText("Virtual Tour Detail");
        // A LightingColorFilter with multiply TRANSPARENT and add WHITE makes every spinner pixel
        // white.
        pbar.getIndeterminateDrawable().setColorFilter(
                new LightingColorFilter(Color.TRANSPARENT, Color.WHITE));

        // The spinner starts visible only when a connection is available.
        if(App.isInternetAvail(this)){
            pbar.setVisibility(View.VISIBLE);
        }
        else{
            pbar.setVisibility(View.INVISIBLE);
        }

        mProgressBarHandler = new ProgressBarHandler(this);
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
    }

    public void clickEvent() {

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
    protected void onResume() {
        super.onResume();
        if (data != null && !data.isEmpty()) {
            return;
        }
        // A missing extra gives 0, so the -1 test only rejects a caller that passes -1 explicitly.
        posstion = getIntent().getIntExtra("Pos", 0);
        VitualId = getIntent().getStringExtra("VitualId");
        if (posstion != -1 && VitualId != null && VitualId.length() > 0) {
            // The position must be a valid index into the list the database returns for this id,
            // because it is used with get() without a range check.
            data = dbHelper.getSubVirtualData(VitualId);
            txttile.setText(data.get(posstion).nm);
            webview.setWebViewClient(new myWebClient());
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl(data.get(posstion).lnk);
        } else {
            Toast.makeText(getApplicationContext(),
                    "Virtual Tour Detail is not available please try again later.", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    @Override
    public void onBackPressed() {

        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            super.onPageStarted(view, url, icon);
        }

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

}
