/*
 * Shows up to five pages (overview, services, specialists, technology, location) in a swipeable
 * pager, with a matching tab strip above it. onCreate places this screen's layout inside the base
 * frame and reads the department strings from the launching intent into fields. It then builds the
 * pages and the tabs from the same intent flags, so page and tab positions line up. Tapping a tab
 * moves the pager, and swiping moves the tab selection. The menu and back controls deal with the
 * side drawer first, and otherwise open it or leave the screen.
 */
package com.ralmebex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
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

import elite.fragment.LocationFragment;
import elite.fragment.OverviewFragment;
import elite.fragment.ServiceFragment;
import elite.fragment.Specilist_Fragment;
import elite.fragment.TechnologyFragment;

import java.util.ArrayList;
import java.util.List;

import materialtabs.MaterialTab;
import materialtabs.MaterialTabHost;
import materialtabs.MaterialTabListener;

/**
 * Fields hold the intent values read once in getActivityIntent. dbHelper, drawer and left_drawer
 * are not declared here, so they come from BaseActivity.
 */
public class BrainNervousActivity extends BaseActivity implements MaterialTabListener {
    private ViewPager pager;
    private ViewPagerAdapter pagerAdapter;
    MaterialTabHost tabHost;
    private Resources res;
    private String DepartmentId, MainDepartmentName, DepartmentName, MainDepartmentId;
    App app;
    LinearLayout bottom_bar;
    ImageView slidemenu, img_back;
    Toolbar brain_toolbar;
    TextView txttile;
    LinearLayout linear_profile, ll_emegency, ll_setting, ll_health_center;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen layout is inflated with no parent and added into the frame with id fm, so it
        // sits inside the host layout instead of replacing it.
        View childLayout = inflater.inflate(R.layout.brain_activity, null, false);
        frameLayout.addView(childLayout);
        dbHelper = new DatabaseHelper(this);
        int width = getResources().getDisplayMetrics().widthPixels;

        // Widens the side drawer to the full screen width in pixels, so an open drawer covers the
        // whole screen.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        res = getResources();
        // Order matters here. The intent fields must be filled before initialization sets the
        // title from DepartmentName and before setupViewPager copies them into fragment arguments.
        // res must also be set before the tabs ask getIcon for drawables.
        getActivityIntent();
        initialization();
        setFragmentnDefine();
        clickEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Copies the four extras into fields, and a missing extra leaves null. When DepartmentName
     * contains '@', only the text before the first '@' is kept, so "Alpha@beta" becomes "Alpha".
     */
    public void getActivityIntent() {
        DepartmentId = getIntent().getStringExtra("DepartmentId");
        MainDepartmentName = getIntent().getStringExtra("MainDepartmentName");
        MainDepartmentId = getIntent().getStringExtra("MainDepartmentId");
        String departmentNamestring = getIntent().getStringExtra("DepartmentName");
        if (departmentNamestring != null && departmentNamestring.contains("@")) {
            String input[] = departmentNamestring.split("@");
            DepartmentName = input[0];
        } else {
            DepartmentName = getIntent().getStringExtra("DepartmentName");
        }
    }

    public void initialization() {
        app = (App) getApplicationContext();
        bottom_bar = findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        brain_toolbar = findViewById(R.id.brain_toolbar);
        slidemenu = brain_toolbar.findViewById(R.id.img_menu);
        img_back = brain_toolbar.findViewById(R.id.img_back);
        txttile = brain_toolbar.findViewById(R.id.txt_title);
        setSupportActionBar(brain_toolbar);
        // The title is set, trimmed, only for a non-empty name; otherwise the toolbar keeps its
        // layout text. The bold font is applied in both cases.
        if (DepartmentName != null && DepartmentName.length() > 0) {

            txttile.setText(DepartmentName.trim());
        }

        App.fonts.setTextViewBold(getApplicationContext(), txttile);
    }

    public void setFragmentnDefine() {

        tabHost = (MaterialTabHost) findViewById(R.id.tabHost);
        pager = (ViewPager) findViewById(R.id.viewpager);
        // There are at most five pages, so a limit of five keeps every page's fragment alive while
        // swiping instead of destroying and recreating distant ones.
        pager.setOffscreenPageLimit(5);
        // init view pager
        setupViewPager(pager);
        // Keeps the tab strip in step with swipes, passing the pager's upper-case page title.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                App.showLog("==tabname==OnPageSelect", "==" + pagerAdapter.getPageTitle(position));

                tabHost.setSelectedNavigationItem(position, "" + pagerAdapter.getPageTitle(position));

            }
        });

        // Tabs are added under exactly the same intent conditions and in the same order as the
        // pages in setupViewPager, so tab index i names page i. Changing a condition in one place
        // but not the other breaks that mapping.
        tabHost.addTab(tabHost.newTab().setIcon(getIcon(0)).setTextBelowIcon(getTabTitle(0)).setTabListener(this));

        Typeface typeFace = Typeface.createFromAsset(getApplicationContext().getAssets(), "Raleway_Medium.ttf");
        tabHost.settypeFace(typeFace);
        // Services, specialists and technology each need their flag to equal "1"; any other value
        // leaves that tab out.
        if (getIntent().hasExtra("IsServices") && getIntent().getStringExtra("IsServices").toString().equals("1")) {
            tabHost.addTab(tabHost.newTab()
                    .setIcon(getIcon(1)).setTextBelowIcon(getTabTitle(1)).setTabListener(this));
            tabHost.settypeFace(typeFace);
        }

        if (getIntent().hasExtra("IsSpeciality") && getIntent().getStringExtra("IsSpeciality").toString().equals("1")) {
            tabHost.addTab(tabHost.newTab().setIcon(getIcon(2)).setTextBelowIcon(getTabTitle(2)).setTabListener(this));
            tabHost.settypeFace(typeFace);
        }

        if (getIntent().hasExtra("IsTechnology") && getIntent().getStringExtra("IsTechnology").toString().equals("1")) {
            tabHost.addTab(tabHost.newTab().setIcon(getIcon(3)).setTextBelowIcon(getTabTitle(3)).setTabListener(this));
            tabHost.settypeFace(typeFace);
        }

        // Location shows for any non-empty value, not only "1".
        if (getIntent().hasExtra("IsLocation") && !getIntent().getStringExtra("IsLocation").toString().equals("")) {
            tabHost.addTab(tabHost.newTab().setIcon(getIcon(4)).setTextBelowIcon(getTabTitle(4)).setTabListener(this));
            tabHost.settypeFace(typeFace);
        }

        // "type" chooses the starting page by its title among the pages present. An unknown or
        // absent page falls back to Overview. Without "type" the pager stays on page 0.
        if (getIntent().hasExtra("type")) {
            // For example, with only OVERVIEW and TECHNOLOGY pages, "Technology" gives
            // pageIndex(3) = 1. Matching is case-sensitive, so "Overview" with a capital O reaches
            // the final else, which also picks page 0.
            String nameString = getIntent().getStringExtra("type");
            if (nameString.equals("overview")) {
                tabHost.setSelectedNavigationItem(0, "Overview");
                pager.setCurrentItem(0);
            } else if (nameString.equals("Services")) {
                tabHost.setSelectedNavigationItem(pageIndex(1), "Services");
                pager.setCurrentItem(pageIndex(1));
            } else if (nameString.equals("Speciality")) {
                tabHost.setSelectedNavigationItem(pageIndex(2), "SPECIALISTS");
                pager.setCurrentItem(pageIndex(2));
            } else if (nameString.equals("Technology")) {
                tabHost.setSelectedNavigationItem(pageIndex(3), "Technology");
                pager.setCurrentItem(pageIndex(3));
            } else if (nameString.equals("Location")) {
                tabHost.setSelectedNavigationItem(pageIndex(4), "Location");
                pager.setCurrentItem(pageIndex(4));
            }else {
                tabHost.setSelectedNavigationItem(0, "Overview");
                pager.setCurrentItem(0);
            }
        }

    }

    /**
     * Maps a fixed slot 0–4 from getTabTitle to the real pager index by comparing titles, because
     * absent pages shift later ones left. It returns 0, the Overview page, when that slot's page
     * was not added. This depends on getTabTitle matching the addFrag titles exactly.
     */
    private int pageIndex(int position) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (getTabTitle(position).equals(pagerAdapter.getPageTitle(i))) {
                return i;
            }
        }
        return 0;
    }

    public void clickEvent() {
        // The menu icon toggles the side drawer.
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

        // The back icon closes an open drawer first and only otherwise finishes the activity, the
        // same as onBackPressed.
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
    public void onTabSelected(MaterialTab tab) {
        // When the page actually changes, moving the pager also fires onPageSelected, which
        // repeats the same tab selection.
        pager.setCurrentItem(tab.getPosition());
        App.showLog("==tabname==onTabSelect", "" + tabHost.getCurrentTab().tabTitle);
        tabHost.setSelectedNavigationItem(tab.getPosition(), "" + tab.tabTitle);

    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    /**
     * Builds every page up front. Overview is always page 0, and each optional page follows in a
     * fixed order only when its intent flag allows it. Every fragment gets the same four
     * department strings, and any of them may be null.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        OverviewFragment overviewFragment = new OverviewFragment();
        Bundle bundleOverview = new Bundle();
        bundleOverview.putString("DepartmentId", DepartmentId);
        bundleOverview.putString("DepartmentName", DepartmentName);
        bundleOverview.putString("MainDepartmentName", MainDepartmentName);
        bundleOverview.putString("MainDepartmentId", MainDepartmentId);
        overviewFragment.setArguments(bundleOverview);
        pagerAdapter.addFrag(overviewFragment, "OVERVIEW");

        if (getIntent().hasExtra("IsServices") && getIntent().getStringExtra("IsServices").toString().equals("1")) {
            ServiceFragment serviceFragment = new ServiceFragment();
            Bundle bundleService = new Bundle();
            bundleService.putString("DepartmentId", DepartmentId);
            bundleService.putString("DepartmentName", DepartmentName);
            bundleService.putString("MainDepartmentName", MainDepartmentName);
            bundleService.putString("MainDepartmentId", MainDepartmentId);
            serviceFragment.setArguments(bundleService);
            pagerAdapter.addFrag(serviceFragment, "SERVICES");
        }

        if (getIntent().hasExtra("IsSpeciality") && getIntent().getStringExtra("IsSpeciality").toString().equals("1")) {
            Specilist_Fragment specialityFragment = new Specilist_Fragment();
            Bundle bundleSpeciality = new Bundle();
            bundleSpeciality.putString("DepartmentId", DepartmentId);
            bundleSpeciality.putString("DepartmentName", DepartmentName);
            bundleSpeciality.putString("MainDepartmentName", MainDepartmentName);
            bundleSpeciality.putString("MainDepartmentId", MainDepartmentId);
            specialityFragment.setArguments(bundleSpeciality);
            pagerAdapter.addFrag(specialityFragment, "SPECIALISTS");
        }

        if (getIntent().hasExtra("IsTechnology") && getIntent().getStringExtra("IsTechnology").toString().equals("1")) {
            TechnologyFragment technologyFragment = new TechnologyFragment();
            Bundle bundleTechnology = new Bundle();
            bundleTechnology.putString("DepartmentId", DepartmentId);
            bundleTechnology.putString("DepartmentName", DepartmentName);
            bundleTechnology.putString("MainDepartmentName", MainDepartmentName);
            bundleTechnology.putString("MainDepartmentId", MainDepartmentId);
            technologyFragment.setArguments(bundleTechnology);
            pagerAdapter.addFrag(technologyFragment, "TECHNOLOGY");
        }

        if (getIntent().hasExtra("IsLocation") && !getIntent().getStringExtra("IsLocation").toString().equals("")) {
            LocationFragment locationFragment = new LocationFragment();
            Bundle bundleLocation = new Bundle();
            bundleLocation.putString("DepartmentId", DepartmentId);
            bundleLocation.putString("DepartmentName", DepartmentName);
            bundleLocation.putString("MainDepartmentName", MainDepartmentName);
            bundleLocation.putString("MainDepartmentId", MainDepartmentId);
            locationFragment.setArguments(bundleLocation);
            pagerAdapter.addFrag(locationFragment, "LOCATION");
        }

        // The adapter is attached only after all pages are added, so getCount is already final
        // when the pager first asks for it.
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Holds fragments and titles in two parallel lists. addFrag appends to both, so index i of
     * each refers to the same page. getItem returns the stored fragment rather than creating a new
     * one.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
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

    @Override
    public void onBackPressed() {
        // Uses the same drawer-first rule as the back icon. Any exception from closing the drawer
        // or going back is caught and ignored.
        try {
            if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                drawer.closeDrawers();
            } else {
                super.onBackPressed();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns the drawable for tab slot 0–4, in the same order as getTabTitle; any other slot
     * gives null.
     */
    private Drawable getIcon(int position) {
        switch (position) {
            case 0:
                return res.getDrawable(R.drawable.overview);
            case 1:
                return res.getDrawable(R.drawable.services);
            case 2:
                return res.getDrawable(R.drawable.specialities);

            case 3:
                return res.getDrawable(R.drawable.technology);

            case 4:
                return res.getDrawable(R.drawable.location);

        }
        return null;
    }

    /**
     * These strings must equal the titles passed to addFrag, because pageIndex finds pages by
     * equality with them.
     */
    private String getTabTitle(int position) {
        switch (position) {
            case 0:
                return "OVERVIEW";
            case 1:
                return "SERVICES";
            case 2:
                return "SPECIALISTS";
            case 3:
                return "TECHNOLOGY";
            case 4:
                return "LOCATION";
        }
        return null;
    }
}
