/*
 * Displays a phone directory as styled HTML in a web view, with an overview image, inside the
 * drawer layout from BaseActivity. onCreate builds the screen and wires the toolbar and four
 * bottom-bar shortcuts, then reads cached directory rows from the local database. If any row is
 * cached, it is rendered straight away. Otherwise, when a connection is available, a Retrofit
 * request fetches the directory, stores every returned row in the database and renders from the
 * re-read cache. Only the first row is ever displayed, and a cached row means no network request
 * is made.
 */
package com.ralmebex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.Model.Header;
import com.api.Model.PhoneDirectoryModel;
import com.api.response.PhoneDirectoryResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.common.TouchyWebView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PhoneDirectory extends BaseActivity {
    ImageView slidemenu, img_back;
    ImageView healthimage, imgsetting, imgemergency, lprofile,image_overview;
    Toolbar toolbar;
    TextView txttile;
    LinearLayout ll_health_center, ll_setting, ll_emegency, bottom_bar, linear_profile;
    App app;
    TouchyWebView webview;
    DatabaseHelper dbHelper;
    /**
     * Starts empty and is replaced by whatever getPhoneDirectoryData returns, both at start-up and
     * after a successful download.
     */
    ArrayList<PhoneDirectoryModel> data = new ArrayList<PhoneDirectoryModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View actionBarView = layoutInflater.inflate(R.layout.phone_directory, null, false);
        fm.addView(actionBarView);
        // Assigned before the cache read and before the asynchronous callback, because both go
        // through this helper.
        dbHelper=new DatabaseHelper(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        // Reports this screen view under the phone-directory screen key.
        App.appTrackScreen(PhoneDirectory.this,App.GAI_PhoneDirectory);
        // Must run before the profile-picture lookup below, because it assigns app, which that
        // lookup reads.
        initialization();
        String pic=app.sharePrefrences.getStringPref("pic");
        if (pic.length() != 0) {
            Picasso.get().load(app.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }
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
        // Swaps the profile icon to its active drawable on ACTION_DOWN and back on ACTION_UP.
        // Returning false leaves the event unconsumed, so the click listener below still fires.
        // The other shortcuts use the same touch-then-click pairing.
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
                // Logged-in users go to their profile; anyone else is sent to the login screen.
                if (app.sharePrefrences.getBooleanPref("isLogin") == true) {
                    Intent i = new Intent(PhoneDirectory.this, MyProfile.class);
                    PhoneDirectory.this.startActivity(i);
                } else {
                    Intent i = new Intent(PhoneDirectory.this, LoginActivity.class);
                    PhoneDirectory.this.startActivity(i);
                }
            }
        });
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
                Intent i = new Intent(PhoneDirectory.this, HealthTrackerListActivity.class);
                PhoneDirectory.this.startActivity(i);
            }
        });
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
                Intent i = new Intent(PhoneDirectory.this, Setting.class);
                // Passes "Setting" under the "From" key, so the opened screen receives how it was
                // reached.
                i.putExtra("From", "Setting");
                PhoneDirectory.this.startActivity(i);
            }
        });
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
                // An empty stored user id counts as logged out: the emergency screen is not opened
                // and a login-prompt toast is shown instead.
                if (app.sharePrefrences.getStringPref("user_id").length() > 0) {
                    Intent i1 = new Intent(getApplicationContext(), Emergency.class);
                    i1.putExtra("From", "PhoneDirectory");
                    PhoneDirectory.this.startActivity(i1);

                } else {
                    Toast.makeText(PhoneDirectory.this, PhoneDirectory.this.getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // A cached, non-empty result is rendered at once and skips the network entirely; only a
        // missing or empty cache triggers the download.
        data = dbHelper.getPhoneDirectoryData();
        if(data!=null && data.size()>0){
            // Html.fromHtml turns the stored detail into its displayed text, so markup in it is
            // dropped and entities are decoded before it is wrapped in the new page, e.g. "A &amp;
            // B" becomes "A & B".
            String dep_string = String.valueOf(Html.fromHtml(data.get(0).detail));
            String mimetype = "text/html";
            String encoding = "utf-8";
            // The page links an external stylesheet and places the text in a department_name div,
            // so its look comes from that stylesheet.
            String text = "<HTML><HEAD><link href=\"http://static-web.example/css/directory_style3.css\" rel=\"stylesheet\" type=\"text/css\" /></HEAD><body><div class= \"department_name\">" + dep_string + "</body></HTML>";
            // loadData reads its input as URL-encoded, so percent signs are escaped first and hash
            // signs second. In the reverse order, "#" would become "%23" and then "%2523". For
            // example, "50% #1" is passed as "50%25 %231".
            webview.loadData(text.replace("%", "%25").replace("#", "%23"), mimetype, encoding);
            System.out.println("===PhoneDirectory_URL_IS===" + data.get(0).img);
            // The image path is relative and is appended to the events base URL; the placeholder
            // shows until the image loads.
            Picasso.get().load(App.BASE_URL_EVENTS + data.get(0).img).placeholder(R.drawable.placeholder).into(image_overview);
        }else {
            if(App.isInternetAvail(this)){
                // A progress handler that is already showing is hidden and shown again; otherwise
                // a new one is created for this activity.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(this);
                    mProgressBarHandler.show();
                }
                // Builds a Retrofit client with a Gson converter for this request against
                // App.BASE_URL, and keeps the resulting API in service.
                Retrofit.Builder builder = new Retrofit.Builder().baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create());
                Retrofit retrofit = builder.build();
                service = retrofit.create(APIService.class);
                // The string "PhoneDirectory" is the operation name sent with the request,
                // matching the op written to the log below.
                Call<PhoneDirectoryResponse> call = service.PhoneDirectory("PhoneDirectory");
                App.showLog(TAG, "---------PhoneDirectory API-----------op=PhoneDirectory");
                call.enqueue(new Callback<PhoneDirectoryResponse>() {
                    @Override
                    public void onResponse(Call<PhoneDirectoryResponse> call, Response<PhoneDirectoryResponse> response) {
                        try {
                            // The spinner is dismissed first, so it goes away even if the parsing
                            // below throws and the outer catch swallows the exception.
                            mProgressBarHandler.hide();
                            PhoneDirectoryResponse singletonResponse = response.body();
                            // A null body means there is no parsable success payload; the error
                            // body, if any, is only logged and nothing is rendered.
                            if (singletonResponse == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    try {
                                        App.showLog(TAG + " error: ", responseBody.string() + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLogApiRespose(TAG + "==PhoneDirectory==", response);
                                String status = singletonResponse.message;
                                App.showLog(TAG, "response: " + status);
                                // The message field carries the status code: "1" means success,
                                // "0" and "2" both show a retry toast, and any other value does
                                // nothing. A null message throws here and is caught below.
                                if (status.equals("1")) {
                                    ArrayList<PhoneDirectoryModel> directoryData = response.body().result;
                                    if (directoryData != null && directoryData.size() > 0) {
                                        // Every returned row is inserted, then the cache is
                                        // re-read, so what is shown comes from the database rather
                                        // than directly from the response.
                                        for (int i = 0; i < directoryData.size(); i++) {
                                            dbHelper.insertPhoneDirectory(directoryData.get(i));
                                        }
                                    }
                                    data = dbHelper.getPhoneDirectoryData();
                                    if (data != null && data.size() > 0) {
                                        // Renders exactly as the cached path above does.
                                        String dep_string = String.valueOf(Html.fromHtml(data.get(0).detail));
                                        String mimetype = "text/html";
                                        String encoding = "utf-8";
                                        String text = "<HTML><HEAD><link href=\"http://static-web.example/css/directory_style3.css\" rel=\"stylesheet\" type=\"text/css\" /></HEAD><body><div class= \"department_name\">" + dep_string + "</body></HTML>";
                                        webview.loadData(text.replace("%", "%25").replace("#", "%23"), mimetype, encoding);
                                        System.out.println("Url is as ---" + data.get(0).img);
                                        Picasso.get().load(App.BASE_URL_EVENTS + data.get(0).img).placeholder(R.drawable.placeholder).into(image_overview);
                                    }
                                } else if (status.equals("2")) {
                                    Toast.makeText(PhoneDirectory.this, "Please try again", Toast.LENGTH_LONG).show();
                                } else if (status.equals("0")) {
                                    Toast.makeText(PhoneDirectory.this, "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<PhoneDirectoryResponse> call, Throwable t) {
                        // A network or conversion failure only hides the spinner; nothing is
                        // cached, so the next launch requests the directory again.
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            }else {
                // With no connection and nothing cached, only a toast is shown and nothing is
                // loaded into the web view.
                Toast.makeText(PhoneDirectory.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a fixed two-element array, one Header for "Departments" and one for "Doctors", in
     * that order. The array size matches the label count, so adding a label also needs a larger
     * array.
     */
    public Header[] getHeader() {

        Header[] mHeaderArr = new Header[2];
        String[] header = {"Departments", "Doctors"};

        for (int i = 0; i < header.length; i++) {
            Header item = new Header();
            item.setHeader(header[i]);
            mHeaderArr[i] = item;
        }
        return mHeaderArr;
    }

    /**
     * Looks up the toolbar, overview image, web view and bottom-bar views. The shortcut containers
     * and their icons are searched inside bottom_bar, so bottom_bar must be found first.
     */
    public void initialization() {
        app = (App) getApplicationContext();
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        toolbar = (Toolbar) findViewById(R.id.medicitoolbar);
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);
        txttile.setText("Phone Directory");
        image_overview=(ImageView)findViewById(R.id.image_overview);
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        linear_profile = (LinearLayout) bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = (LinearLayout) bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = (LinearLayout) bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = (LinearLayout) bottom_bar.findViewById(R.id.ll_emegency);
        webview = (TouchyWebView) findViewById(R.id.webview);
        // Turns off over-scroll effects on the web view.
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lprofile = (ImageView) bottom_bar.findViewById(R.id.lprofile);
        healthimage = (ImageView) bottom_bar.findViewById(R.id.healthimage);
        imgsetting = (ImageView) bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = (ImageView) bottom_bar.findViewById(R.id.imgemergency);
    }
    /**
     * Same drawer-first rule as the back icon.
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
