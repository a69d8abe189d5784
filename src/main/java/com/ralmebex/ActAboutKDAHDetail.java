/*
 * Builds an About detail screen inside the base activity's frame. onCreate inflates the layout
 * into fm and widens the inherited left drawer to the screen. Then initialization reads the intent
 * extras into the views, and clickEvent wires the toolbar and the link. The url and toolbartitle
 * fields are filled in initialization and read later by the link's click listener. Back, from the
 * toolbar arrow or the device, first closes an open drawer and only then finishes.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.common.App;
import com.common.TouchyWebView;
import com.squareup.picasso.Picasso;

/**
 * One About entry, as ActAboutKDAH and SubAboutKDAH pass it: picture (aboutpic), title
 * (toolbartitle), HTML detail (dtl) and, when given, a link (url) opened in ActWebViewDetail.
 */
public class ActAboutKDAHDetail extends BaseActivity {
    Toolbar about_toolbar;
    TextView txt_title, txt_url;
    ImageView slidemenu, img_back, image_overview;
    LinearLayout bottom_bar;
    TouchyWebView webview;
    String url = "", toolbartitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fm.addView(inflater.inflate(R.layout.act_about_kdah_detail, null, false));

        // The drawer is stretched to the full display width, so on a 1080-pixel-wide screen an
        // open drawer covers all 1080 pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        // clickEvent sets listeners on the views that initialization looks up, so the two calls
        // cannot be swapped.
        initialization();
        clickEvent();
    }

    public void initialization() {
        about_toolbar = (Toolbar) findViewById(R.id.about_toolbar);
        txt_title = (TextView) about_toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) about_toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) about_toolbar.findViewById(R.id.img_back);
        setSupportActionBar(about_toolbar);
        image_overview = (ImageView) findViewById(R.id.image_overview);
        webview = (TouchyWebView) findViewById(R.id.webview);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        txt_url = (TextView) findViewById(R.id.txt_url);
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);

        // Without a toolbartitle extra the fixed title shows, but toolbartitle stays empty, so the
        // link screen then receives an empty page_title.
        if (getIntent().hasExtra("toolbartitle")) {
            toolbartitle = getIntent().getStringExtra("toolbartitle");
            txt_title.setText(toolbartitle);
        } else {
            txt_title.setText("About Hospital");
        }
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);

        // same picture location as the rows that open this screen
        Picasso.get().load(App.BASE_URL_SUB_SERVICES + getIntent().getStringExtra("aboutpic"))
                .placeholder(R.drawable.placeholder).into(image_overview);

        String dtl = getIntent().getStringExtra("dtl");
        if (dtl != null && dtl.length() > 0) {
            // loadData without base64 reads the text as URL-encoded, so % is escaped first and #
            // second. The other order would turn # into %23 and then into %2523. For example, 50%
            // off #1 becomes 50%25 off %231, and the # no longer ends the page content early.
            webview.loadData(("<HTML><body>" + dtl + "</body></HTML>").replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
        }

        // The link shows only when one is sent.
        url = getIntent().getStringExtra("url");
        if (url != null && url.length() > 0) {
            txt_url.setVisibility(View.VISIBLE);
            App.fonts.setTextMedium(getApplicationContext(), txt_url);
        }
    }

    public void clickEvent() {
        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon toggles the inherited drawer: if it is open it closes, otherwise
                // it opens.
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(left_drawer);
                }
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        txt_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActAboutKDAHDetail.this, ActWebViewDetail.class);
                intent.putExtra("page_url", url);
                intent.putExtra("page_title", toolbartitle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With the drawer out, a press only closes it and the screen stays; the next press
        // finishes the activity.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
