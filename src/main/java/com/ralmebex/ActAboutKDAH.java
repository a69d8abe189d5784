/*
 * Shows a list of "about" rows inside the base activity's frame. The rows come from the local
 * database when it already has rows, and otherwise from one web call whose result is saved first.
 * onCreate runs setRetrofit, initialization and clickEvent in that order, then picks the database
 * path or getAbout. After a successful call, getAbout stores summary and sub rows and reloads the
 * list from the database, so both paths show the database's form of the data. Tapping a row opens
 * either a detail screen or a sub-list screen, chosen by the row's staticname.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.APIService;
import com.api.Model.AboutModel;
import com.api.response.AboutHospitalResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Relies on drawer, left_drawer and imageview supplied by BaseActivity.
 */
public class ActAboutKDAH extends BaseActivity {

    App app;
    TextView txt_title;
    ImageView slidemenu, img_back;

    TextView txt_myprofile, txt_heath_tracker, txt_setting, txt_emg;
    LinearLayout bottom_bar;
    Toolbar health_tips;

    ProgressBarHandler mProgressBarHandler;
    Retrofit client;
    APIService service;
    private RecyclerView health_tips_recyclerView;
    private RecyclerViewAdapter adapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Collects the summary rows built in getAbout before they are written to the database.
     */
    ArrayList<AboutModel> aboutModelArrayList = new ArrayList<AboutModel>();
    /**
     * Holds the list last read from the database, which is also the list the adapter is given.
     */
    ArrayList<AboutModel> temp;
    DatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This class sets no content view, so fm must already exist in the view hierarchy built by
        // super.onCreate; the about layout is inflated without a parent and then added into fm.
        FrameLayout fm = findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.about_kdah, null, false);
        fm.addView(rootView);

        dbHelper = new DatabaseHelper(this);

        // Makes the drawer as wide as the screen; on a 1080-pixel-wide display it becomes 1080 px.
        // The cast needs left_drawer to sit directly in a DrawerLayout.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        App.appTrackScreen(this, App.GAI_AboutKDAH);

        // Order matters: getAbout uses service from setRetrofit, and clickEvent uses views found
        // in initialization; its try block would swallow a null view and leave no listener
        // attached.
        setRetrofit();
        initialization();
        clickEvent();


        // The version name is only logged; a lookup failure for the app's own package is printed
        // and ignored.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            App.showLog("===About_Example_Hospital===", "==versionName==: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An empty stored picture name skips loading; otherwise the name is appended to the
        // profile image base URL, and user_ph1 is shown while the image loads.
        String pic = App.sharePrefrences.getStringPref("pic");
        if (pic.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }

        // Cache first: once the database returns any rows, this screen does not call the web
        // service again.
        temp = dbHelper.getAllAboutData();
        if (temp != null && temp.size() > 0) {
            App.showLog("===About_Example_Hospital===", "==SetAdapter_DB==");
            SetAdapter(temp);
        } else {
            App.showLog("===About_Example_Hospital===", "==Webservice_Called_For_About_Example_Hospital==");
            getAbout();
        }
    }

    public void initialization() {
        // The cast assumes the application class is App.
        app = (App) getApplicationContext();

        health_tips = (Toolbar) findViewById(R.id.health_tips);
        txt_title = health_tips.findViewById(R.id.txt_title);

        // menu btn.
        slidemenu = health_tips.findViewById(R.id.img_menu);
        // back btn.
        img_back = health_tips.findViewById(R.id.img_back);

        // The toolbar found above becomes the action bar, so its own title and menu views stay in
        // use.
        setSupportActionBar(health_tips);

        health_tips_recyclerView = (RecyclerView) findViewById(R.id.health_tips_recyclerView);

        //---------TOOLBAR--------------------------------------
        txt_title.setText("About Example Hospital");
        // The bottom bar is hidden on this screen.
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(this);
        health_tips_recyclerView.setLayoutManager(mLayoutManager);
        health_tips_recyclerView.setItemAnimator(new DefaultItemAnimator());

        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
    }

    @Override
    public void setRetrofit() {
        try {
            // Gson turns the JSON response into AboutHospitalResponse; if building fails, the
            // exception is printed and service stays unset.
            client = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = client.create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            // The menu icon toggles the drawer: it closes it when open, otherwise opens it.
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

            //-------------------img_back menu setup------------------
            img_back.setOnClickListener(new View.OnClickListener() {
                // Back in the toolbar first closes an open drawer and only finishes the activity
                // when the drawer is closed.
                @Override
                public void onClick(View v) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is built on each call around the given list itself, so the rows shown are
     * whatever that list holds.
     */
    public void SetAdapter(ArrayList<AboutModel> temp) {
        adapter = new RecyclerViewAdapter(getApplicationContext(), temp);
        health_tips_recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void getAbout() {
        if (App.isInternetAvail(ActAboutKDAH.this)) {
            // An existing handler that is showing is reused; otherwise a new one is created and
            // shown.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(ActAboutKDAH.this);
                mProgressBarHandler.show();
            }
            // The operation name "AboutKDAH" is passed to the service call; the response arrives
            // later in the callback.
            Call<AboutHospitalResponse> result = service.AboutKDAH("AboutKDAH");
            App.showLog(TAG, "---------AboutKDAH API-----------op=AboutKDAH");
            result.enqueue(new Callback<AboutHospitalResponse>() {
                @Override
                public void onResponse(Call<AboutHospitalResponse> call, Response<AboutHospitalResponse> response) {
                    try {
                        // The progress indicator is hidden as soon as any response arrives, so the
                        // later hide calls repeat it.
                        mProgressBarHandler.hide();
                        AboutHospitalResponse aboutHospitalResponse = response.body();

                        // Retrofit gives a null body for a non-success status or an empty body;
                        // then only the error body, if any, is logged and the list stays as it
                        // was.
                        if (aboutHospitalResponse == null) {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            final ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                try {
                                    App.showLog(TAG + " error: ", "" + errorBody.string());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            App.showLogApiRespose((TAG + "==Chairperson=="), response);
                            String msg = aboutHospitalResponse.message;
                            // Only "1" fills the list; "0" just hides progress, and any other
                            // value does nothing more because progress is already hidden.
                            if (msg.equalsIgnoreCase("1")) {
                                mProgressBarHandler.hide();
                                ArrayList<AboutModel> cmsgList = response.body().subdata.cmsg;
                                ArrayList<AboutModel> philosophyList = response.body().subdata.phlsphy;

                                ArrayList<AboutModel> whyKDAHList = response.body().subdata.whykdah;

                                // All three lists must be non-empty before summary rows are built,
                                // and only the first entry of each is used. With 4 phlsphy
                                // entries, one summary row comes from entry 0 while all 4 are
                                // saved as sub rows below.
                                if (cmsgList != null && cmsgList.size() > 0
                                        && philosophyList != null && philosophyList.size() > 0
                                        && whyKDAHList != null && whyKDAHList.size() > 0) {
                                    AboutModel data = new AboutModel();
                                    data.staticname = "cmsg";
                                    data.titl = cmsgList.get(0).titl;
                                    data.pic = cmsgList.get(0).pic;
                                    data.dtl = cmsgList.get(0).dtl;
                                    data.url = cmsgList.get(0).url;
                                    aboutModelArrayList.add(data);

                                    AboutModel data1 = new AboutModel();
                                    data1.staticname = "phlsphy";
                                    data1.titl = philosophyList.get(0).titl;
                                    data1.pic = philosophyList.get(0).pic;
                                    data1.dtl = philosophyList.get(0).dtl;
                                    data1.url = philosophyList.get(0).url;
                                    aboutModelArrayList.add(data1);

                                    AboutModel data2 = new AboutModel();
                                    data2.staticname = "whykdah";
                                    data2.titl = whyKDAHList.get(0).titl;
                                    data2.pic = whyKDAHList.get(0).pic;
                                    data2.dtl = whyKDAHList.get(0).dtl;
                                    data2.url = whyKDAHList.get(0).url;
                                    aboutModelArrayList.add(data2);
                                }
                                // Each summary row is saved under its own staticname tag, which is
                                // also what the click handler later checks.
                                if (aboutModelArrayList != null && aboutModelArrayList.size() > 0) {
                                    for (int i = 0; i < aboutModelArrayList.size(); i++) {
                                        dbHelper.insertAboutKDAH(aboutModelArrayList.get(i), aboutModelArrayList.get(i).staticname);
                                    }
                                }
                                // Every phlsphy and whykdah entry is saved as a sub row under the
                                // same tag that the sub-list screen receives as "subname". These
                                // loops run even when the summary rows were skipped; cmsg entries
                                // get no sub rows.
                                if (philosophyList != null && philosophyList.size() > 0) {
                                    for (int i = 0; i < philosophyList.size(); i++) {
                                        dbHelper.insertSubAbout(philosophyList.get(i), "phlsphy");
                                    }
                                }
                                if (whyKDAHList != null && whyKDAHList.size() > 0) {
                                    for (int i = 0; i < whyKDAHList.size(); i++) {
                                        dbHelper.insertSubAbout(whyKDAHList.get(i), "whykdah");
                                    }
                                }
                                // Reading back from the database makes this path show the same
                                // data onCreate would load on the next visit.
                                temp = dbHelper.getAllAboutData();
                                SetAdapter(temp);
                            } else if (msg.equalsIgnoreCase("0")) {
                                mProgressBarHandler.hide();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<AboutHospitalResponse> call, Throwable t) {
                    // A network failure only hides progress; no message is shown and the list
                    // stays empty.
                    mProgressBarHandler.hide();
                }
            });
        } else {
            // Offline with an empty database, only this toast appears and nothing is loaded.
            Toast.makeText(ActAboutKDAH.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * An inner class, so binding can use the activity's application context and its startActivity.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {
        private ArrayList<AboutModel> items;
        private Context context;

        RecyclerViewAdapter(Context context, ArrayList<AboutModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ActAboutKDAH.RecyclerViewAdapter.ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutIdForListItem = R.layout.row_about_kdah;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            boolean shouldAttachToParentImmediately = false;
            View view = inflater.inflate(layoutIdForListItem, parent, shouldAttachToParentImmediately);
            ActAboutKDAH.RecyclerViewAdapter.ListItemViewHolder viewHolder = new ActAboutKDAH.RecyclerViewAdapter.ListItemViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ActAboutKDAH.RecyclerViewAdapter.ListItemViewHolder holder, final int position) {
            // The image URL is the sub-services base URL plus the row's pic, with a placeholder
            // shown while it loads.
            Picasso.get().load(App.BASE_URL_SUB_SERVICES + items.get(position).pic).placeholder(R.drawable.placeholder).into(holder.image);
            holder.name.setText(items.get(position).titl);

            // The last row gets only a 10 dp bottom padding and every other row gets 6 dp on all
            // sides; with 3 items, positions 0 and 1 get 6 dp and position 2 (3 == 2 + 1) gets the
            // bottom padding.
            if (items.size() == (position + 1)) {
                holder.rl_mainhealth_tips.setPadding(0, 0, 0, App.dpToPx(10, getApplicationContext()));
            } else {
                int padding = App.dpToPx(6, getApplicationContext());
                holder.rl_mainhealth_tips.setPadding(padding, padding, padding, padding);
            }


            // A new listener is set on every bind, replacing the one a recycled holder carried, so
            // a tap uses the position from the latest bind.
            holder.rl_health_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "cmsg" row opens the detail screen with its picture, text, url and title
                    // as extras; any other row opens the sub-list screen for its tag.
                    if (items.get(position).staticname.toString().equalsIgnoreCase("cmsg")) {
                        Intent intent = new Intent(ActAboutKDAH.this.getApplicationContext(), ActAboutKDAHDetail.class);
                        intent.putExtra("aboutpic", items.get(position).pic);
                        intent.putExtra("dtl", items.get(position).dtl);
                        intent.putExtra("url", items.get(position).url);
                        intent.putExtra("toolbartitle", items.get(position).titl);
                        intent.putExtra("title", items.get(position).staticname);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ActAboutKDAH.this.getApplicationContext(), SubAboutKDAH.class);
                        intent.putExtra("subname", items.get(position).staticname);
                        intent.putExtra("toolbartitle", items.get(position).titl);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            ImageView image;
            FrameLayout rl_health_tips;
            RelativeLayout rl_mainhealth_tips;

            /**
             * Looks up the row views once per holder and applies the regular font to the name.
             */
            public ListItemViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.image);
                name = (TextView) itemView.findViewById(R.id.name);
                rl_health_tips = (FrameLayout) itemView.findViewById(R.id.rl_health_tips);
                rl_mainhealth_tips = (RelativeLayout) itemView.findViewById(R.id.rl_mainhealth_tips);
                App.fonts.setTextRegular(ActAboutKDAH.this.getApplicationContext(), name);
            }
        }
    }

    /**
     * Mirrors the toolbar back icon: an open drawer is closed before the screen can finish.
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
