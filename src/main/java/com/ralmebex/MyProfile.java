/*
 * Shows the signed-in user's profile screen. It puts its layout inside the frame supplied by
 * BaseActivity, fills the header from values in App.sharePrefrences, and shows favourite doctors
 * from DatabaseHelper in a three-column grid. On every resume it fetches the profile from the
 * server, writes the returned fields back into the preferences, passes the fav value to
 * Utilities.deleteUpdateDocFav, and then redraws the header and grid from the stored data. A
 * logout click calls the server and, on a "1" reply, blanks the stored profile, marks favourite
 * doctors as not favourite, cancels and deletes medicine reminders, and opens KDAH_MainActivity.
 * Both network calls use the Retrofit service built in setRetrofit.
 */
package com.ralmebex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.Alarm;
import com.lorvirio.AlarmAlertBroadcastReciever;
import com.api.APIService;
import com.api.Model.SpecialistModel;
import com.api.response.CommonResponse;
import com.api.response.LoginResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * drawer, left_drawer and imageview are not declared here; they come from BaseActivity and must
 * already be set up when onCreate and the click handlers use them.
 */
public class MyProfile extends BaseActivity {

    LinearLayout ll_profile, ll_health_center, ll_setting, ll_emegency,
            bottom_bar, ll_fav, ll_edtprofile, ll_logout;
    TextView total, txt_logout, txt_changepwd, txt_editprofile, txtfname, txtyear,txttile, txtgender;
    ImageView lprofile, img_change_pwd, img_profile, slidemenu, img_back;
    Toolbar my_profile_toolbar;

    APIService service;
    App app;
    Retrofit client;
    ProgressBarHandler mProgressBarHandler;
    DatabaseHelper dbHelper;
    /**
     * Starts empty and is replaced by the list from getAllFavDoc each time that method runs.
     */
    ArrayList<SpecialistModel> data = new ArrayList<>();
    RecyclerView fav_recycler;
    /**
     * Built again on every SetAdpater call rather than updated in place.
     */
    RecyclerViewAdapter adapter;
    String TAG = "MyProfile";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile layout is added into the base activity's frame, so the findViewById calls in
        // initialization only find profile views once this addView has run.
        final FrameLayout frameLayout = findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // No parent is passed to inflate, so the root's own layout_width and layout_height are not
        // applied; addView gives the view the frame's default parameters instead.
        frameLayout.addView(inflater.inflate(R.layout.my_profile_layout,
                null, false));

        dbHelper = new DatabaseHelper(MyProfile.this);
        // The drawer is widened to the full screen width in pixels. For example, on a screen 1080
        // pixels wide, left_drawer becomes 1080 pixels wide.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        app = (App) getApplicationContext();
        App.appTrackScreen(MyProfile.this, App.GAI_MyProfile);
        // Order matters. initialization binds the views that clickEvent and showStoredProfile use,
        // and setRetrofit must create service before the logout click or onResume can call it.
        initialization();
        setRetrofit();
        clickEvent();
        showStoredProfile();
        // Android calls onResume right after onCreate, so on first start the grid is built here
        // and then built again in onResume.
        getAllFavDoc();

        // An empty pic preference keeps the layout's own images. Otherwise the stored name is
        // appended to App.BASE_URL_PROFILE_IMAGE; for example, "a.jpg" loads
        // BASE_URL_PROFILE_IMAGE + "a.jpg", and user_ph1 shows until the image arrives.
        String pro_img = App.sharePrefrences.getStringPref("pic");
        if (pro_img.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pro_img).placeholder(R.drawable.user_ph1).into(imageview);
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pro_img).placeholder(R.drawable.user_ph1).into(img_profile);
        }

       }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, for example after returning from
        // EditProfileActivity. Changes made there appear once the server reply has been stored.
        callGetUserProfileAPI();
        getAllFavDoc();

    }

    /**
     * The new adapter keeps a reference to lst itself, not a copy, and replaces whatever adapter
     * the grid had before.
     */
    public void SetAdpater(ArrayList<SpecialistModel> lst) {
        adapter = new RecyclerViewAdapter(MyProfile.this, lst);
        fav_recycler.setAdapter(adapter);
    }

    /**
     * Must run after the layout is added in onCreate. It binds the toolbar, the bottom bar, the
     * header texts and the favourites grid, and it fills the header from preferences before any
     * server reply.
     */
    public void initialization() {
        app = (App) getApplicationContext();
        my_profile_toolbar = findViewById(R.id.my_profile_toolbar);
        txttile = my_profile_toolbar.findViewById(R.id.txt_title);
        slidemenu = my_profile_toolbar.findViewById(R.id.img_menu);
        img_back = my_profile_toolbar.findViewById(R.id.img_back);
        // Makes the toolbar act as this activity's action bar. Its title, menu and back views are
        // looked up inside the toolbar, not in the whole layout.
        setSupportActionBar(my_profile_toolbar);
        img_change_pwd = (ImageView) findViewById(R.id.img_change_pwd);
        total =  (TextView) findViewById(R.id.total);

        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        ll_profile = (LinearLayout) bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = (LinearLayout) bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = (LinearLayout) bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = (LinearLayout) bottom_bar.findViewById(R.id.ll_emegency);
        lprofile = (ImageView) bottom_bar.findViewById(R.id.lprofile);
        // Swaps in the profile_active drawable so the bottom bar marks this screen as the current
        // tab.
        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
        ll_edtprofile = findViewById(R.id.ll_edtprofile);
        ll_logout = findViewById(R.id.ll_logout);

        img_profile = findViewById(R.id.img_profile);
        txt_editprofile = findViewById(R.id.txt_editprofile);
        txt_changepwd = findViewById(R.id.txt_changepwd);
        txt_logout = findViewById(R.id.txt_logout);
        txtfname = findViewById(R.id.txtfname);
        txtyear = findViewById(R.id.txtyear);
        txtgender = findViewById(R.id.txtgender);

        ll_fav = findViewById(R.id.ll_fav);
        // The favourites section is shown straight away, whether or not any favourites are stored.
        ll_fav.setVisibility(View.VISIBLE);

        App.fonts.setTextRegular(getApplicationContext(), txt_editprofile);
        App.fonts.setTextRegular(getApplicationContext(), txt_changepwd);
        App.fonts.setTextRegular(getApplicationContext(), txt_logout);
        App.fonts.setTextRegular(getApplicationContext(), txtfname);
        App.fonts.setTextRegular(getApplicationContext(), txtgender);
        App.fonts.setTextRegular(getApplicationContext(), txtyear);

        // Same rule as in showStoredProfile: both names must be non-empty, otherwise the text from
        // the layout is kept.
        if(App.sharePrefrences.getStringPref("fname").length() > 0 && App.sharePrefrences.getStringPref("fname") !=null
                && App.sharePrefrences.getStringPref("lname").length() > 0 && App.sharePrefrences.getStringPref("lname") !=null){
            txtfname.setText(App.sharePrefrences.getStringPref("fname")+" "+App.sharePrefrences.getStringPref("lname"));
        }
        // An age of "34" shows as "34 Year". An empty value leaves the layout text in place.
        if(App.sharePrefrences.getStringPref("age").length() > 0 && App.sharePrefrences.getStringPref("age") !=null){
            txtyear.setText(App.sharePrefrences.getStringPref("age")+" Year");
        }
        // Gender is shown exactly as stored; callGetUserProfileAPI stores only "Male" or "Female".
        if(App.sharePrefrences.getStringPref("gen")!=null && App.sharePrefrences.getStringPref("gen").length() > 0){
            txtgender.setText(App.sharePrefrences.getStringPref("gen"));
        }

        fav_recycler = findViewById(R.id.fav_recycler);
        // Three columns, so seven favourites fill rows of 3, 3 and 1.
        RecyclerView.LayoutManager myLayoutManager = new GridLayoutManager(this,3);
        fav_recycler.setLayoutManager(myLayoutManager);
        fav_recycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void setRetrofit() {
        client = new Retrofit.Builder()
                .baseUrl(App.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = client.create(APIService.class);
    }

    public void clickEvent() {

        // Closes the drawer if it is open and opens it otherwise.
        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer != null
                        && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(left_drawer);
                }
            }
        });

        // Same rule as onBackPressed: an open drawer is closed first, and only a second tap leaves
        // the screen.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer != null
                        && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                   finish();
                }
            }
        });

        ll_health_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyProfile.this, HealthTrackerListActivity.class);
                startActivity(intent);
            }
        });

        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyProfile.this, Setting.class);
                // The Setting and Emergency screens are each given a "From" extra holding their
                // own name.
                intent.putExtra("From", "Setting");
                startActivity(intent);
            }
        });

        ll_emegency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emergency opens only when a user_id is stored. After logout it is "", so the
                // login_message toast shows instead.
                if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Emergency.class);
                    intent.putExtra("From", "Emergency");
                    startActivity(intent);
                } else {
                    Toast.makeText(MyProfile.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ll_edtprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyProfile.this, EditProfileActivity.class);
                startActivity(intent);
            }
        });

        img_change_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyProfile.this, ActChangePassword.class);
                startActivity(intent);

            }
        });

        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server is called only when App.isInternetAvail reports a connection;
                // otherwise only a toast shows and nothing stored is changed.
                if (App.isInternetAvail(getApplicationContext())) {
                    // A new progress handler is created for each click and stays visible until the
                    // reply or the failure callback hides it.
                    mProgressBarHandler = new ProgressBarHandler(MyProfile.this);
                    mProgressBarHandler.show();
                    // Sends the operation name "Logout" and the stored user_id; the log line below
                    // shows the same two values as a query string.
                    Call<CommonResponse> mCall = service.Logout("Logout", App.sharePrefrences.getStringPref("user_id"));
                    App.showLog(TAG, "---------Logout API-----------"+"op=Logout" + "&uid=" + App.sharePrefrences.getStringPref("user_id"));
                    mCall.enqueue(new Callback<CommonResponse>() {
                        @Override
                        public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                            try {
                                // The progress bar is hidden before the body is read, so it goes
                                // away even if a later step throws into the catch below.
                                mProgressBarHandler.hide();
                                CommonResponse mResponse = response.body();
                                // Retrofit returns a null body for a non-2xx reply. Here the error
                                // body is only logged, and the user stays signed in.
                                if (mResponse == null) {
                                    App.showLog(TAG, "==Something wrong in service responce==");
                                    ResponseBody body = response.errorBody();
                                    if (body != null) {
                                        try {
                                            App.showLog(TAG + " error: ", "" + body.string());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    App.showLogApiRespose(TAG + "==Logout==", response);
                                    final String result = mResponse.message;
                                    App.showLog(TAG, "response: " + result);
                                    // "0" and "2" both show the same toast, and any other value
                                    // shows nothing. A null message throws here; the outer catch
                                    // only prints it, and nothing is cleared.
                                    if (result.equals("1")) {
                                        //if Logout done then all pref is clear and data clear
                                        App.sharePrefrences.setPref("isLogin", false);
                                        App.sharePrefrences.setPref("user_id", "");
                                        App.sharePrefrences.setPref("status", "");
                                        App.sharePrefrences.setPref("email", "");
                                        App.sharePrefrences.setPref("fname", "");
                                        App.sharePrefrences.setPref("lname", "");
                                        App.sharePrefrences.setPref("add", "");
                                        App.sharePrefrences.setPref("phone", "");
                                        App.sharePrefrences.setPref("landline", "");
                                        App.sharePrefrences.setPref("city", "");
                                        App.sharePrefrences.setPref("state", "");
                                        App.sharePrefrences.setPref("country", "");
                                        App.sharePrefrences.setPref("zip", "");
                                        App.sharePrefrences.setPref("gen", "");
                                        App.sharePrefrences.setPref("age", "");
                                        App.sharePrefrences.setPref("pic", "");


                                        //Take all fav doctors and make them un fav
                                        ArrayList<SpecialistModel> unLikeDoctor = dbHelper.UnFavDoctor("1");
                                        // A null or empty list skips the loop; each favourite
                                        // returned is passed to UpdateDoctorUNFAVData one at a
                                        // time.
                                        if (unLikeDoctor != null && unLikeDoctor.size() > 0) {
                                            for (int i = 0; i < unLikeDoctor.size(); i++) {
                                                App.showLog(TAG, "Un Fav Doctor: " + unLikeDoctor.get(i).id + "---NAme---" + unLikeDoctor.get(i).name);
                                                dbHelper.UpdateDoctorUNFAVData(unLikeDoctor.get(i));
                                            }
                                        }


                                        //fetch all medicine Reminder and delete
                                        List<Alarm> alarms=dbHelper.getAll();
                                        for(int i=0;i<alarms.size();i++){
                                            Alarm alarm=alarms.get(i);
                                            // To cancel a reminder, the PendingIntent must match
                                            // the one used when it was scheduled: the same
                                            // receiver class and a request code taken from
                                            // getBroadCastID. Extras play no part in that match.
                                            Intent intent = new Intent(MyProfile.this.getApplicationContext(), AlarmAlertBroadcastReciever.class);
                                            intent.putExtra("alarm", alarm);
                                            // A broadcast ID that is not numeric makes parseInt
                                            // throw. The outer catch then skips the remaining
                                            // cancels, the table clear and the navigation.
                                            PendingIntent pendingIntent = PendingIntent.getBroadcast(MyProfile.this.getApplicationContext(), Integer.parseInt(alarm.getBroadCastID()), intent,PendingIntent.FLAG_UPDATE_CURRENT);
                                            AlarmManager alarmManager = (AlarmManager) MyProfile.this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                                            if(pendingIntent !=null)
                                                alarmManager.cancel(pendingIntent);
                                        }
                                        // The reminders are read and cancelled before the table is
                                        // cleared; clearing first would leave getAll with nothing
                                        // to cancel.
                                        dbHelper.clearRecordOfMedicine();


                                        Intent i = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                                        startActivity(i);
                                    } else if (result.equals("0")) {
                                        Toast.makeText(MyProfile.this, "Something problem", Toast.LENGTH_SHORT).show();
                                    } else if (result.equals("2")) {
                                        Toast.makeText(MyProfile.this, "Something problem", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse> call, Throwable t) {
                            // On a network failure the progress bar is hidden and the error is
                            // printed; no message is shown and no stored data is changed.
                            mProgressBarHandler.hide();
                            t.printStackTrace();
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "please check internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Fills the header from the stored prefs; any exception is only logged.
     */
    public void showStoredProfile() {
        // Called from onCreate and again after each successful profile fetch, so the header always
        // reflects the latest preferences.
        try {
            String pro_img = App.sharePrefrences.getStringPref("pic");
            if (pro_img.length() != 0) {
                Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pro_img).placeholder(R.drawable.user_ph1).into(imageview);
                Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pro_img).placeholder(R.drawable.user_ph1).into(img_profile);
            }
            if(App.sharePrefrences.getStringPref("fname").length() > 0 && App.sharePrefrences.getStringPref("fname") !=null
                    && App.sharePrefrences.getStringPref("lname").length() > 0 && App.sharePrefrences.getStringPref("lname") !=null){
                txtfname.setText(App.sharePrefrences.getStringPref("fname")+" "+App.sharePrefrences.getStringPref("lname"));
            }
            if(App.sharePrefrences.getStringPref("age").length() > 0 && App.sharePrefrences.getStringPref("age") !=null){
                txtyear.setText(App.sharePrefrences.getStringPref("age")+" Year");
            }
            if(App.sharePrefrences.getStringPref("gen")!=null && App.sharePrefrences.getStringPref("gen").length() > 0){
                txtgender.setText(App.sharePrefrences.getStringPref("gen"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getAllFavDoc() {
        try {
            // If the helper returns null, the size log throws and the catch prints it, so the
            // previous adapter stays on screen.
            data = dbHelper.getAllFavouriteDoctors();
            App.showLog(TAG, "getAllFavouriteDoctors size: " + data.size());
            if (data != null){
                SetAdpater(data);
                // The section is made visible even when the list is empty.
                ll_fav.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the profile asynchronously. On a "1" reply it overwrites the stored profile and
     * redraws the header and favourites; every other outcome leaves the screen as it was.
     */
    public void callGetUserProfileAPI() {
        try {
            if (App.isInternetAvail(getApplicationContext())) {
                // Sends the stored user_id as it is, even when it is "" after logout.
                Call<LoginResponse> mCall = service.GetUserProfile("GetUserProfile", App.sharePrefrences.getStringPref("user_id"));
                App.showLog(TAG, "---------GetUserProfile API-----------"+"op=GetUserProfile" + "&uid=" + App.sharePrefrences.getStringPref("user_id"));
                mCall.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                        try {
                            LoginResponse mResponse = response.body();
                            if (mResponse == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody body = response.errorBody();
                                if (body != null) {
                                    try {
                                        App.showLog(TAG + " error: ", "" + body.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLogApiRespose(TAG + "==MyProfile==", response);
                                // Only "1" in the m field updates anything. Any other value is
                                // logged, and a null value throws into the catch below.
                                final String result = mResponse.m;
                                App.showLog(TAG, "response: " + result);
                                if (result.equals("1")) {
                                    // Each returned field overwrites its preference key, including
                                    // with null or empty values. These are the same keys that
                                    // logout blanks.
                                    App.sharePrefrences.setPref("isLogin", true);
                                    App.sharePrefrences.setPref("user_id", response.body().id);
                                    App.sharePrefrences.setPref("status", response.body().status);
                                    App.sharePrefrences.setPref("email", response.body().email);
                                    App.sharePrefrences.setPref("fname", response.body().fnm);
                                    App.sharePrefrences.setPref("lname", response.body().lnm);
                                    App.sharePrefrences.setPref("add", response.body().adrs);
                                    App.sharePrefrences.setPref("phone", response.body().ph);
                                    App.sharePrefrences.setPref("landline", response.body().lph);
                                    App.sharePrefrences.setPref("city", response.body().city);
                                    App.sharePrefrences.setPref("state", response.body().state);
                                    App.sharePrefrences.setPref("country", response.body().cntry);
                                    App.sharePrefrences.setPref("zip", response.body().zip);
                                    // "M" in any case becomes "Male", and every other value,
                                    // including an empty or missing one, becomes "Female".
                                    if("M".equalsIgnoreCase(response.body().gen)){
                                        App.sharePrefrences.setPref("gen", "Male");

                                    }
                                    else{
                                        App.sharePrefrences.setPref("gen", "Female");
                                    }
                                    App.sharePrefrences.setPref("age",response.body().age);
                                    App.sharePrefrences.setPref("pic", response.body().pic);

                                    // Runs before getAllFavDoc, so the grid reads the database
                                    // only after this call has returned.
                                    Utilities.deleteUpdateDocFav(response.body().fav,getApplicationContext());
                                    // Redraws the header from the values just stored; the profile
                                    // images reload from the new pic value.
                                    showStoredProfile();
                                    getAllFavDoc();

                                } else {
                                    App.showLog(TAG, "ERROR CHECK response: " + result);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        // A failed request is only printed; the header keeps the values already
                        // stored.
                        t.printStackTrace();
                    }
                });
            } else {
                // Shown on every resume while offline, because this runs from onResume.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only a second press finishes the activity.
        if (drawer != null
                && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

    /**
     * An inner, non-static class, so its click handler can call the activity's startActivity
     * directly.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {

        private ArrayList<SpecialistModel> items;
        private Context context;

        RecyclerViewAdapter(Context context, ArrayList<SpecialistModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fav_doc, parent, false);
            return new ListItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, final int position) {
            // Doctor photos load from App.BASE_URL_EVENTS plus the photo value, with user_pic
            // shown until each one arrives.
            Picasso.get().load(App.BASE_URL_EVENTS + items.get(position).photo).placeholder(R.drawable.user_pic).into(holder.img_user);
            holder.name.setText(items.get(position).name.toString());

            // The listener is set again on every bind and keeps that bind's position. Only a tap
            // on the photo opens DoctorProfile; the holder's row listener takes no action.
            holder.img_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DoctorProfile.class);
                    // The doctor's id and fvrt values are passed under the "Docid" and "fvrt"
                    // keys.
                    intent.putExtra("Docid", items.get(position).id);
                    intent.putExtra("fvrt", items.get(position).fvrt);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor; a changed favourites list reaches the
            // screen only through a new adapter from SetAdpater.
            return items.size();
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView img_user;
            TextView name;

            public ListItemViewHolder(View itemView) {
                super(itemView);

                name = (TextView) itemView.findViewById(R.id.name);
                img_user = (ImageView) itemView.findViewById(R.id.img_user);
                // The outer adapter's context supplies the application context used to apply the
                // regular font to each row name.
                App.fonts.setTextRegular(context.getApplicationContext(), name);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {

            }
        }
    }

}
