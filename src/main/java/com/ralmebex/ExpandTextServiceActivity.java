/*
 * Shows the detail entries of one service as an expandable list, where each group is a title and
 * its single child renders that entry's HTML body in a WebView. Intent extras read in
 * getActivityIntent key everything: ServiceId and MainDepartmentId select cached rows in
 * DatabaseHelper, and only when that lookup comes back empty does callServiceCDetails fetch the
 * SubDepartmentServices API, store each returned row, re-read the cache and bind. SetAdapters
 * builds a fresh ExampleAdapter and opens the group whose title matches the "View" extra, after
 * which the group click handler keeps at most one group open through previousGroup. Links tapped
 * inside a WebView go through myWebClient, which hands tel:, mailto: and http(s) URLs to the
 * dialer, a mail chooser or ActWebViewDetail.
 */
package com.ralmebex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.response.ServiceOfferedDetailResponse;
import com.common.AnimatedExpandableListView;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.common.TouchyWebView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen built on BaseActivity, whose inherited drawer, left_drawer, app and fm container supply
 * the shell this class fills with its own layout.
 */
public class ExpandTextServiceActivity extends BaseActivity {

   AnimatedExpandableListView listView;

    /**
     * Index of the group opened last by a tap or by SetAdapters, or -1 when none is open; the
     * click handler collapses it when another group expands.
     */
    private int previousGroup = -1;


    /**
     * Title of the group to open on first bind, compared in SetAdapters against each Detail's
     * titl.
     */
    String Views = "";
    String DepartmentId = "";
    /**
     * Together with MainDepartmentId this is the key for both the cache read and the cache insert,
     * so both must match what was stored.
     */
    String ServiceId = "";
    String DepartmentName = "";
    String MainDepartmentName = "";
    DatabaseHelper dbHelper;

    String MainDepartmentId = "";

    /**
     * Rows last read from the cache; replaced on every load, including after a successful API
     * call.
     */
    ArrayList<ServiceOfferedDetailResponse.Detail> data;

    /**
     * Created lazily by callServiceCDetails and reused on later calls.
     */
    ProgressBarHandler mProgressBarHandler;
    APIService service;

    Call<ServiceOfferedDetailResponse> subDepartments;
    ImageView slidemenu,img_back;
    LinearLayout bottom_bar, linear_profile, ll_health_center, ll_setting, ll_emegency; // Linear layoutforbottom bar
    ImageView lprofile, healthimage, imgsetting, imgemergency; // Imageview for change drawable

    String service_dept_name="";
    String TAG = "ExpandTextServiceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fm = findViewById(R.id.fm);
        // The screen's own layout is inflated without a parent and then added into the fm frame
        // from the base layout.
        View contentview = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.exapand_textservice, null, false);
        fm.addView(contentview);
        dbHelper = new DatabaseHelper(this);

        // Drawer takes the full device screen width
        int _width = getResources().getDisplayMetrics().widthPixels;
        // The cast holds only while left_drawer is a direct child of a DrawerLayout; widthPixels
        // makes the open drawer cover the whole screen width.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = _width;
        left_drawer.setLayoutParams(params);

        // Order matters: initialize sets the title from service_dept_name, so the extras must be
        // read first, and clickEvent attaches listeners to views that initialize looks up.
        getActivityIntent();
        initialize();
        clickEvent();
        checkCDetailsData();
    }

    public void getActivityIntent(){
        // getStringExtra returns null for an absent extra, so each field may end up null despite
        // its "" initializer.
        Views = this.getIntent().getStringExtra("View");
        DepartmentId = this.getIntent().getStringExtra("DepartmentId");
        DepartmentName = this.getIntent().getStringExtra("DepartmentName");
        MainDepartmentName = this.getIntent().getStringExtra("MainDepartmentName");
        MainDepartmentId = this.getIntent().getStringExtra("MainDepartmentId");
        service_dept_name = this.getIntent().getStringExtra("service_dept_name");
        ServiceId = this.getIntent().getStringExtra("ServiceId");

    }

    public void initialize(){
        // Any exception here is printed and the lookups after the failing line are skipped,
        // leaving those fields null for clickEvent.
        try {
            app = (App) getApplicationContext();
            Toolbar toolbar = (Toolbar) findViewById(R.id.expand_texttoolbar);
            slidemenu = toolbar.findViewById(R.id.img_menu);
            img_back = toolbar.findViewById(R.id.img_back);
           TextView txt_titlte = toolbar.findViewById(R.id.txt_title);
            setSupportActionBar(toolbar);
            bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
            linear_profile = bottom_bar.findViewById(R.id.linear_profile);
            ll_health_center = bottom_bar.findViewById(R.id.ll_health_center);
            ll_setting = bottom_bar.findViewById(R.id.ll_setting);
            ll_emegency = bottom_bar.findViewById(R.id.ll_emegency);
            lprofile = bottom_bar.findViewById(R.id.lprofile);
            healthimage = bottom_bar.findViewById(R.id.healthimage);
            imgsetting = bottom_bar.findViewById(R.id.imgsetting);
            imgemergency = bottom_bar.findViewById(R.id.imgemergency);

            listView = (AnimatedExpandableListView) findViewById(R.id.recyclerview);

            txt_titlte.setText(service_dept_name);
            App.fonts.setTextViewBold(getApplicationContext(),txt_titlte);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void clickEvent() {
        try {
            // Returning true consumes the click so the list's default toggle does not run on top
            // of the animated one. Example: with group 2 open (previousGroup 2), tapping group 5
            // expands 5, collapses 2 and sets previousGroup to 5; tapping 5 again collapses it and
            // resets previousGroup to -1.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // We call collapseGroupWithAnimation(int) and
                    // expandGroupWithAnimation(int) to animate group
                    // expansion/collapse.
                    if (listView.isGroupExpanded(groupPosition)) {
                        listView.collapseGroupWithAnimation(groupPosition);
                        previousGroup = -1;
                    } else {
                        listView.expandGroupWithAnimation(groupPosition);
                        if (previousGroup != -1) {
                            listView.collapseGroupWithAnimation(previousGroup);
                        }
                        previousGroup = groupPosition;
                    }
                    return true;
                }

            });

            listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int arg0) {
                }
            });

            // The menu icon toggles the drawer: it closes it when open and opens it otherwise.
            slidemenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        drawer.openDrawer(left_drawer);

                    }
                }
            });

            // The back icon behaves like onBackPressed: it closes an open drawer first and
            // finishes the screen only when the drawer is closed.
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

            // On ACTION_DOWN the icon shows its active drawable and on ACTION_UP it returns to
            // normal; returning false lets the event continue so the click listener below still
            // fires.
            linear_profile.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                    }

                    return false;
                }
            });

            linear_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The stored isLogin flag decides between the profile screen and the login
                    // screen.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {
                        Intent i = new Intent(ExpandTextServiceActivity.this, MyProfile.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(ExpandTextServiceActivity.this, LoginActivity.class);
                        startActivity(i);
                    }
                }
            });

            // Same press feedback for the health tracker icon.
            ll_health_center.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
                    }
                    return false;
                }
            });
            ll_health_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(ExpandTextServiceActivity.this, HealthTrackerListActivity.class);
                    startActivity(i);


                }
            });

            // Same press feedback for the settings icon.
            ll_setting.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));

                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));

                    }

                    return false;
                }
            });
            ll_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(ExpandTextServiceActivity.this, Setting.class);
                    i.putExtra("From", "Settings");
                    startActivity(i);
                }
            });
            // Press feedback for the emergency icon, switching between the two emergyncy
            // drawables.
            ll_emegency.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));

                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
                    }

                    return false;
                }
            });

            ll_emegency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here a non-empty stored user_id counts as logged in; without one the user
                    // only gets the login message.
                    String user_id = App.sharePrefrences.getStringPref("user_id");
                    if (user_id.length() > 0) {
                        Intent i = new Intent(getApplicationContext(), Emergency.class);
                        i.putExtra("From", "ExpandTextService");
                        startActivity(i);
                    } else {
                        Toast.makeText(ExpandTextServiceActivity.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cache-first load: the database is opened only around the read, and the network is used only
     * when the read returns null or an empty list.
     */
    public void checkCDetailsData() {

        dbHelper.open();
        data = dbHelper.getDepartmentServicesDetail(ServiceId,MainDepartmentId);
        dbHelper.close();

        if (data != null && data.size() > 0) {
            SetAdapters(data);
        }
        else {
            callServiceCDetails();
        }
    }
    @Override
    protected void onResume() {
        // Runs the same cache-first load every time the screen comes to the foreground, including
        // right after onCreate, so the adapter is rebuilt from the cache on each resume.
        super.onResume();

        dbHelper.open();
        data = dbHelper.getDepartmentServicesDetail(ServiceId,MainDepartmentId);
        dbHelper.close();

        if (data != null && data.size() > 0) {
            SetAdapters(data);
        }
        else {
            callServiceCDetails();
        }
    }

    public void callServiceCDetails() {
        // Without a connection the call is skipped and only a toast is shown, so the list stays as
        // it was.
        if (App.isInternetAvail(ExpandTextServiceActivity.this)) {
            // A progress indicator already showing is hidden and shown again instead of being
            // stacked with a second one.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(ExpandTextServiceActivity.this);
                mProgressBarHandler.show();
            }

            // A new Retrofit instance with a Gson converter is built for every call, against
            // App.BASE_URL.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            service = retrofit.create(APIService.class);
            // The operation name plus the sub-department, service and main-department ids form the
            // request; the log line mirrors them as query parameters.
            subDepartments = service.SubDepartmentServicesExpand("SubDepartmentServices", DepartmentId, ServiceId,MainDepartmentId);
            App.showLog(TAG, "---------SubDepartmentServices API-----------" + "op=SubDepartmentServices&subid=" + DepartmentId + "&sid=" + ServiceId + "&main=" + MainDepartmentId);

            // The request runs asynchronously, and Retrofit on Android delivers these callbacks on
            // the main thread, so the UI can be updated directly.
            subDepartments.enqueue(new Callback<ServiceOfferedDetailResponse>() {
                @Override
                public void onResponse(Call<ServiceOfferedDetailResponse> call, Response<ServiceOfferedDetailResponse> response) {
                    try {
                        mProgressBarHandler.hide();
                        ServiceOfferedDetailResponse bannerResponse = response.body();

                        // A null body happens for a non-success HTTP status or an empty response;
                        // only the error body is logged and the list is left untouched.
                        if (bannerResponse == null) {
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
                            App.showLogApiRespose(TAG + "==Center_services_list==", response);
                            String message = bannerResponse.message;
                            // message "1" means success. Each result row is inserted under
                            // ServiceId and MainDepartmentId, and the list is then read back from
                            // the database, so the adapter always shows the cached form rather
                            // than the raw response.
                            if (message != null && message.length() > 0 && message.equals("1")) {
                                ArrayList<ServiceOfferedDetailResponse.Detail> result = response.body().result;

                                for (int i = 0; i < result.size(); i++) {
                                    dbHelper.InsertDepartmentServiceDetail(result.get(i),ServiceId,MainDepartmentId);
                                }

                                data = dbHelper.getDepartmentServicesDetail(ServiceId,MainDepartmentId);
                                SetAdapters(data);

                            } else if (message.equals("2")) {
                                Toast.makeText(ExpandTextServiceActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                            } else if (message.equals("0")) {
                                Toast.makeText(ExpandTextServiceActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ServiceOfferedDetailResponse> call, Throwable t) {
                    // Network or parsing failures only hide the progress indicator, without any
                    // message to the user.
                    t.printStackTrace();
                    mProgressBarHandler.hide();
                }
            });
        } else {
            Toast.makeText(ExpandTextServiceActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * A new adapter is created on each call, so any expansion state from the previous bind is
     * discarded.
     */
    private void SetAdapters(ArrayList<ServiceOfferedDetailResponse.Detail> data) {

        ExampleAdapter adapters = new ExampleAdapter(listView, ExpandTextServiceActivity.this);
        adapters.setData(data);

        listView.setAdapter(adapters);

        // Only the first exact title match is opened. Example: titles ["Overview", "Timings"] with
        // Views "Timings" expand group 1 and set previousGroup to 1; with no match no group opens.
        for (int i=0;i<data.size();i++){
            if(Views.equals(data.get(i).titl)){
                listView.expandGroupWithAnimation(i);
                previousGroup = i;
                break;
            }
        }


    }

    /**
     * An open drawer takes the back press first; otherwise the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }


    /**
     * One group per Detail row and exactly one child per group, both backed by the same Detail.
     */
    private class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private LayoutInflater inflater;



        /**
         * Holds the caller's list by reference, since setData assigns it without copying.
         */
        private ArrayList<ServiceOfferedDetailResponse.Detail> items;

        Context context;
        AnimatedExpandableListView listView;

        public ExampleAdapter(AnimatedExpandableListView listView, Context context) {
            this.listView = listView;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setData(ArrayList<ServiceOfferedDetailResponse.Detail> itemsarray) {
            this.items = itemsarray;
        }


        @Override
        public ServiceOfferedDetailResponse.Detail getChild(int groupPosition, int childPosition) {
            // childPosition is ignored because every group has exactly one child, which is the
            // group's own Detail.
            return items.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {
           final ServiceOfferedDetailResponse.Detail item = getChild(groupPosition, childPosition);
            Viewholder holder;
            // Row views are reused through the holder tag; only a new row inflates
            // expand_childtextservice and looks up its container.
            if (convertView == null) {
                holder = new Viewholder();
                convertView = inflater.inflate(R.layout.expand_childtextservice, parent, false);

                holder.linear_expand = (LinearLayout) convertView.findViewById(R.id.linear_expand);
                ImageView tempView=convertView.findViewById(R.id.tempid);


                convertView.setTag(holder);
            } else {
                holder = (Viewholder) convertView.getTag();
            }



            // A WebView and separator are built only when the entry has non-empty dtl text.
            if(item.dtl != null && item.dtl.length() >0){

                // A recycled row may already hold a WebView and separator from another group;
                // clearing the container keeps them from piling up.
                holder.linear_expand.removeAllViews();

             // A new TouchyWebView is created on every bind with its own myWebClient, so link taps
             // are routed through shouldOverrideUrlLoading.
             final TouchyWebView webView = new TouchyWebView(context);
                webView.setPadding(5, 0, 0, 0);
                final ExpandTextServiceActivity.myWebClient wcclient = new ExpandTextServiceActivity.myWebClient();
                webView.setWebViewClient(wcclient);

                webView.getSettings().setJavaScriptEnabled(true);

                // The raw dtl string is kept as the view's tag.
                webView.setTag(items.get(groupPosition).dtl);


                // The page wraps the text of Html.fromHtml(dtl) in a div styled by an external
                // stylesheet. Because loadData reads the string as URL-encoded, % is escaped
                // before # so the %23 it adds is not escaped again; for example "50% #1" becomes
                // "50%25 %231".
                webView.loadData(("<HTML><HEAD><LINK href=\"http://static.hospital.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">" + Html.fromHtml(items.get(groupPosition).dtl) + "</body></HTML>").replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                // MATCH_PARENT with weight 1 lets the WebView fill the width of the vertical
                // container.
                LinearLayout.LayoutParams layoutParamsvertical = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParamsvertical.weight = 1;

                webView.setLayoutParams(layoutParamsvertical);
                // Add webview dynamically in listview
                webView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        WebView tv = (WebView) view;
                    }
                });

                holder.linear_expand.addView(webView);

                // A 20-pixel strip in the screen background color separates the content from the
                // next row.
                TextView tv = new TextView(context);
                tv.setBackgroundColor(getResources().getColor(R.color.screen_background));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 20);
                layoutParams.weight = 1;
                tv.setLayoutParams(layoutParams);

                // Add seperater in items for differentiate when item are dynamically increate in listview
                holder.linear_expand.addView(tv);
            }

            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {

            // Each group always reports exactly one child, the WebView row.
            return 1;
        }

        @Override
        public ServiceOfferedDetailResponse.Detail getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids, which matches hasStableIds only while the list is not
            // reordered between binds.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final ServiceOfferedDetailResponse.Detail item = getGroup(groupPosition);
            Viewholder holder;
            if (convertView == null) {
                holder = new Viewholder();
                convertView = inflater.inflate(R.layout.row_expand, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.name);

                holder.txt_dummy = (TextView) convertView.findViewById(R.id.txt_dummy);
                holder.img_expand = (ImageView) convertView.findViewById(R.id.img_expand);

                App.fonts.setTextViewBold(context, holder.name);
                convertView.setTag(holder);
            } else {
                holder = (Viewholder) convertView.getTag();
            }

            // fromHtml decodes entities and tags in titl, and toString keeps only the plain text
            // for the header.
            holder.name.setText(Html.fromHtml(item.titl).toString());

            // When a group is expanded, the minus icon shows and txt_dummy is removed from the
            // layout; when collapsed, the add icon and txt_dummy show.
            if (isExpanded) {
                holder.txt_dummy.setVisibility(View.GONE);
                holder.img_expand.setImageDrawable(context.getResources().getDrawable(R.drawable.minus_circle));
            } else {
                holder.txt_dummy.setVisibility(View.VISIBLE);
                holder.img_expand.setImageDrawable(context.getResources().getDrawable(R.drawable.add_circle));

            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }
    }
    /**
     * Shared by both row types: group rows fill name, txt_dummy and img_expand, and child rows
     * fill linear_expand.
     */
    private static class Viewholder {

        TextView name, txt_spe, txt_exprince, txt_test, txt_tech, txt_dummy, txt_serivce;

        ImageView img_expand;
        LinearLayout linear_expand;

    }

    /**
     * Inner, non-static class, so it can start activities and show toasts through the enclosing
     * activity.
     */
    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }

        /**
         * Returns true for every URL, so the WebView never navigates itself; schemes other than
         * tel, mailto and http(s) are simply dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            String MAIL_PATTERN = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+";
            Pattern pattern = Pattern.compile(MAIL_PATTERN);
            Matcher matcher = pattern.matcher(url);
            String emailaddress = "";
            // When the URL contains several address-like matches, the last one wins; with none,
            // emailaddress stays "".
            while (matcher.find()) {
                emailaddress = matcher.group();

            }

            try {
                // The first run of digits and spaces in the URL is only written to the log under
                // the "mobilenumber" tag and is not used for routing.
                Pattern p = Pattern.compile("(?:\\d+\\s*)+");
                Matcher m = p.matcher(url);
                if (m.find()) {
                    Log.e("mobilenumber", m.group(0));
                }
            } catch (PatternSyntaxException ex) {
            }

            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // a device without a dialer is ignored silently.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                // message/rfc822 limits the chooser to mail apps, and the address pulled out above
                // is passed as the recipient.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[]{emailaddress});
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ExpandTextServiceActivity.this,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                Intent i = new Intent(ExpandTextServiceActivity.this, ActWebViewDetail.class);
                i.putExtra("page_url", url);
                App.showLog("===EventDetailActivity=", "" + url);
                startActivity(i);

            }

            return true;
        }

    }


}
