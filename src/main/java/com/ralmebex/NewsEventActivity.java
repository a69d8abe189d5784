/*
 * Shows a two-tab News and Events screen inside the drawer layout that BaseActivity provides.
 * onCreate inflates the screen into the base frame, widens the drawer to the full screen, wires
 * the toolbar buttons, then builds a ViewPager of two fragments and a matching MaterialTabHostNews
 * strip. The pager and the tab host keep each other in step: a swipe selects the tab through the
 * page-change listener, and a tapped tab moves the pager through onTabSelected. The back key and
 * the back icon close an open drawer first, and only finish the activity once the drawer is
 * closed.
 */
package com.ralmebex;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.App;
import com.common.DatabaseHelper;
import com.squareup.picasso.Picasso;

import elite.fragment.EventsFragment;
import elite.fragment.NewsFragment;

import java.util.ArrayList;
import java.util.List;

import materialtabs.MaterialTabHostNews;
import materialtabs.MaterialTabListenerNews;
import materialtabs.MaterialTabNews;

public class NewsEventActivity extends BaseActivity implements MaterialTabListenerNews {
    LinearLayout bottom_bar;
    ImageView slidemenu,img_back;
    Toolbar news_toolbar;
    TextView txttile;
    private ViewPagerAdapter pagerAdapter;
    MaterialTabHostNews tabHost;
    ViewPager pager;
    /**
     * Set in onCreate before the tab loop, because getIcon reads it for every tab.
     */
    private Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View actionBarView = layoutInflater.inflate(R.layout.news_events_screen, null, false);
        fm.addView(actionBarView);
        dbHelper=new DatabaseHelper(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Stretches the side drawer to the full display width in pixels, e.g. 1080 on a screen
        // 1080 pixels wide.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        res = getResources();

        // initialize must run before clickEvent, since the listeners are attached to the toolbar
        // views that initialize looks up.
        initialize();
        clickEvent();
        String pic=app.sharePrefrences.getStringPref("pic");
        // An empty stored picture name skips the download and leaves the current profile image as
        // it is.
        if (pic.length() != 0) {
            Picasso.get().load(app.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }
        tabHost = (MaterialTabHostNews) this.findViewById(R.id.tabHost_news);
        pager = (ViewPager) this.findViewById(R.id.viewpager_news);
        // With only two pages, a limit of one keeps both fragments alive while the user swipes
        // between them.
        pager.setOffscreenPageLimit(1);
        // init view pager
        setupViewPager(pager);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // when user do a swipe the selected tab change
                tabHost.setSelectedNavigationItem(position);

            }
        });
        // insert all tabs from pagerAdapter data
        for (int i = 0; i < pagerAdapter.getCount(); i++) {

            // Tab i takes its icon and label from the position switches, so tab order must match
            // the order in which setupViewPager adds fragments.
            tabHost.addTab(
                    tabHost.newTab()
                            .setIcon(getIcon(i))
                            .setTextBelowIcon(getTabTitle(i))
                            .setTabListener(this)
            );

        }
        // Opens on position 1, the EVENTS page.
        pager.setCurrentItem(1);
    }
    public void initialize()
    {
        news_toolbar=(Toolbar)findViewById(R.id.news_toolbar);
        slidemenu=(ImageView)news_toolbar.findViewById(R.id.img_menu);
        img_back=(ImageView)news_toolbar.findViewById(R.id.img_back);
        txttile=(TextView)news_toolbar.findViewById(R.id.txt_title);
        setSupportActionBar(news_toolbar);
        txttile.setText("News & Events");
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        bottom_bar=(LinearLayout)findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
    }

    /**
     * The menu icon toggles the drawer open or shut; the back icon follows the same drawer-first
     * rule as onBackPressed.
     */
    public void clickEvent()
    {
        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(left_drawer);
                }
            }
        });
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
    public void onTabSelected(MaterialTabNews tab) {
        pager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabReselected(MaterialTabNews materialTab) {

    }

    @Override
    public void onTabUnselected(MaterialTabNews materialTab) {

    }

    /**
     * Holds pre-built fragments and their titles in two parallel lists. addFrag appends to both,
     * so index i in one always pairs with index i in the other, and getItem returns the stored
     * instance instead of creating a new one.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Adds NEWS at position 0 and EVENTS at position 1, then attaches the adapter to the pager
     * field, which must therefore be assigned before this runs.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFrag(new NewsFragment(), "NEWS");
        pagerAdapter.addFrag(new EventsFragment(), "EVENTS");

        pager.setAdapter(pagerAdapter);
    }
    /**
     * Must stay in step with the titles passed to addFrag; any position other than 0 or 1 yields
     * null.
     */
    private String getTabTitle(int position) {
        switch (position) {
            case 0:
                return "NEWS";
            case 1:
                return "EVENTS";


        }
        return null;
    }

    /**
     * Uses the same positions as getTabTitle; any other position returns null.
     */
    private Drawable getIcon(int position) {
        switch (position) {
            case 0:
                return res.getDrawable(R.drawable.news);
            case 1:
                return res.getDrawable(R.drawable.events);
        }
        return null;
    }
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
