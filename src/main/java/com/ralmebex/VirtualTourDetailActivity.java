/*
 * Shows the sub-items of one virtual tour, chosen by the "VitualId" and "VitualName" intent
 * extras, as a list inside the drawer layout that BaseActivity provides. On each resume it
 * compares the stored sub-item count of every tour with that tour's stored "ttl" total. When they
 * agree it reads the sub-items straight from DatabaseHelper. Otherwise it fetches the tour set
 * through Retrofit, hands it to Utilities.deleteInsertVirtualTour and then reads the database
 * again. Both paths end in SetAdapter, and tapping a row starts VirtualTourWebViewActivity with
 * the row position and the same tour id.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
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
import com.api.Model.SubVirtualTourModel;
import com.api.Model.VirtualTourModel;
import com.api.response.VitualResponse;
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

public class VirtualTourDetailActivity extends BaseActivity {
    Toolbar vitual_detail_tips;
    TextView txt_title;
    LinearLayout bottom_bar;
    ImageView slidemenu, img_back;
    RecyclerView virtual_tips_recyclerView;
    private RecyclerViewAdapter adapter;
    DatabaseHelper dbHelper;
    /**
     * Sub-items of the current tour, replaced each time they are read from the database by
     * VitualId.
     */
    ArrayList<SubVirtualTourModel> data;
    /**
     * Both come from intent extras in onCreate; VitualName sets the title and VitualId is the
     * database key, also passed on to the web view screen.
     */
    String VitualName, VitualId;
    APIService service;
    ProgressBarHandler mProgressBarHandler;
    Retrofit client;
    String TAG = "VirtualTourDetailActivity";
    App app;
    TextView txt_myprofile, txt_heath_tracker, txt_setting, txt_emg;

    /**
     * Every stored tour row, used only by onResume to decide whether the local copy matches the
     * stored totals.
     */
    private ArrayList<VirtualTourModel> mainData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is added to BaseActivity's "fm" frame, so super.onCreate must run first for
        // that frame and left_drawer to exist.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater2 = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater2.inflate(R.layout.virtual_tour_detail_activity, null, false);
        contentFrameLayout.addView(view);
        dbHelper = new DatabaseHelper(this);

        // Makes the side drawer as wide as the screen, e.g. 1080 px on a display 1080 pixels wide.
        int Width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = Width;
        left_drawer.setLayoutParams(params);

        // The extras must be read before initialization(), which uses VitualName for the toolbar
        // title.
        VitualId = getIntent().getStringExtra("VitualId");
        VitualName = getIntent().getStringExtra("VitualName");
        dbHelper = new DatabaseHelper(this);
        App.appTrackScreen(this, App.GAI_VirtualTourDetail);
        // setRetrofit must build service before onResume can call call_VirtualAPI, and
        // initialization must run before clickEvent, which attaches listeners to the views it
        // looks up.
        setRetrofit();
        initialization();
        clickEvent();

        // A stored profile picture name is appended to the profile image base URL and loaded into
        // BaseActivity's imageview; an empty value leaves that view unchanged.
        String pic = App.sharePrefrences.getStringPref("pic");
        if (pic.length() != 0) {
            Picasso.get()
                    .load(App.BASE_URL_PROFILE_IMAGE + pic)
                    .placeholder(R.drawable.user_ph1)
                    .into(imageview);
        }
    }

    @Override
    public void setRetrofit() {
        // If building fails, the exception is only printed and service stays null; a later
        // call_VirtualAPI would then end in its outer catch.
        try {
            client = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = client.create(APIService.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialization() {
        app = (App) getApplicationContext();
        vitual_detail_tips = (Toolbar) findViewById(R.id.vitual_detail_tips);
        txt_title = (TextView) vitual_detail_tips.findViewById(R.id.txt_title);
        slidemenu = (ImageView) vitual_detail_tips.findViewById(R.id.img_menu);
        img_back = (ImageView) vitual_detail_tips.findViewById(R.id.img_back);
        setSupportActionBar(vitual_detail_tips);
        virtual_tips_recyclerView = (RecyclerView) findViewById(R.id.virtual_tips_recyclerView);
        virtual_tips_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        virtual_tips_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Falls back to the fixed title "Virtual Tour" when the extra is missing or empty.
        if (VitualName != null && VitualName.length() > 0) {
            txt_title.setText("" + VitualName);
        } else {
            txt_title.setText("Virtual Tour");
        }
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);

    }

    public void clickEvent() {
        // The menu icon toggles the drawer: it closes the drawer when it is open and opens it
        // otherwise.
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
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon first closes an open drawer and only finishes the screen when the
                // drawer is already closed, as onBackPressed does.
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

        // Starts as true, so a missing or empty local tour table always leads to the network
        // fetch.
        Boolean shouldCallAPI = true;

        mainData = dbHelper.getAllVirtualTour();
        if (mainData != null && mainData.size() > 0) {

            // Number of stored tours, used to recognise the last loop index.
            int getVirtualCount = dbHelper.getTotalVirtualCount();

            // A tour matches when its stored sub-item count equals its ttl parsed as an int, so
            // ttl must hold a decimal integer. Only a match at index getVirtualCount - 1 sets the
            // flag false, and the first mismatch sets it true and stops the loop. Example with 2
            // tours: ttl 4 and 2 with counts 4 and 2 gives false at i=1, so the database is used;
            // counts 4 and 1 mismatch at i=1, so the API is called.
            for (int i = 0; i < mainData.size(); i++) {
                int getTotalFromDB = dbHelper.getTotalSubVirtualCount(mainData.get(i).id);

                App.showLog(TAG, "mainData.size: " + mainData.size());
                App.showLog(TAG, "getVirtualCount: " + getVirtualCount);
                App.showLog(TAG, "getTotalFromDB: " + getTotalFromDB);
                App.showLog(TAG, "mainData.get(i).ttl: " + mainData.get(i).ttl);

                if (getTotalFromDB == Integer.parseInt(mainData.get(i).ttl)) {
                    App.showLog(TAG, "IF value of i: " + i);
                    if (getVirtualCount - 1 == i) {
                        App.showLog(TAG, "shouldCallAPI = false");

                        shouldCallAPI = false;
                    }
                } else {
                    App.showLog(TAG, "ELSE value of i: " + i);
                    // any mismatch means the local data is stale
                    shouldCallAPI = true;
                    break;
                }
            }
        }

        if (shouldCallAPI) {
            App.showLog(TAG, "calling call_VirtualAPI");

            call_VirtualAPI();
        } else {
            App.showLog(TAG, "not calling call_VirtualAPI");

            // With the cached path the list is shown only when it is non-empty; an empty result
            // leaves any earlier adapter in place.
            data = dbHelper.getSubVirtualData(VitualId);
            App.showLog(TAG, "getSubVirtualData Size: " + data.size());

            if (data.size() > 0 && data != null) {
                SetAdapter(data);
            }
        }
    }


    // call Vitual Tour API
    public void call_VirtualAPI() {
        try {
            // Without connectivity only a toast is shown and the list stays as it was.
            if (App.isInternetAvail(VirtualTourDetailActivity.this)) {
                // A spinner already on screen is hidden and shown again; otherwise a new handler
                // is created and shown.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(this);
                    mProgressBarHandler.show();
                }
                // The request sends op "VirtualTour" and fetches the tour set, not only the
                // current tour; Retrofit on Android delivers these callbacks on the main thread,
                // which the toasts and SetAdapter rely on.
                Call<VitualResponse> call = service.VirtualTour("VirtualTour");
                App.showLog(TAG, "---------VirtualTour API-----------" + "op=VirtualTour");
                call.enqueue(new Callback<VitualResponse>() {
                    @Override
                    public void onResponse(Call<VitualResponse> call, Response<VitualResponse> response) {
                        try {
                            // Hidden first, so the spinner closes on every outcome, including a
                            // null body.
                            mProgressBarHandler.hide();
                            VitualResponse mResponse = response.body();
                            // Retrofit leaves the body null for an unsuccessful HTTP status; the
                            // error body is then only logged and the list is not changed.
                            if (mResponse == null) {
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
                                App.showLogApiRespose(TAG + "==VirtualTour==", response);
                                String msg = mResponse.message;
                                App.showLog(TAG, "response: " + msg);
                                // Message "1" carries data; "2" and "0" both show the same retry
                                // toast, and any other value does nothing.
                                if (msg.equals("1")) {
                                    ArrayList<VirtualTourModel> virtuallist = response.body().data;
                                    App.showLog(TAG, "virtuallist.size: " + virtuallist.size());
                                    // The sub-items shown are re-read from the database after the
                                    // fetched list is passed to Utilities.deleteInsertVirtualTour,
                                    // not taken from the response, so both paths show the stored
                                    // copy.
                                    Utilities.deleteInsertVirtualTour(virtuallist, VirtualTourDetailActivity.this);

                                    data = dbHelper.getSubVirtualData(VitualId);
                                    App.showLog(TAG, "getSubVirtualData Size: " + data.size());

                                    if (data.size() > 0 && data != null)
                                        SetAdapter(data);

                                } else if (msg.equals("2")) {
                                    Toast.makeText(VirtualTourDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                } else if (msg.equals("0")) {
                                    Toast.makeText(VirtualTourDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<VitualResponse> call, Throwable t) {
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }

                });
            } else {
                Toast.makeText(VirtualTourDetailActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each SubVirtualTourModel to a row; as an inner class it uses the activity's
     * getApplicationContext, VitualId and startActivity.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {
        private Context context;
        private ArrayList<SubVirtualTourModel> items;

        RecyclerViewAdapter(Context context, ArrayList<SubVirtualTourModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false for attach lets RecyclerView add the row to the parent itself.
            View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_healtips_acitivty, parent, false);
            return new ListItemViewHolder(listItemView);
        }


        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            ImageView image_health;
            TextView name_health;
            FrameLayout rl_health_tips;
            RelativeLayout rl_mainhealth_tips;

            public ListItemViewHolder(View view) {
                super(view);
                this.image_health = (ImageView) view.findViewById(R.id.image);
                this.name_health = (TextView) view.findViewById(R.id.name);
                this.rl_health_tips = (FrameLayout) view.findViewById(R.id.rl_health_tips);
                this.rl_mainhealth_tips = (RelativeLayout) view.findViewById(R.id.rl_mainhealth_tips);
                App.fonts.setTextRegular(getApplicationContext(), name_health);
            }
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, final int position) {
            // The image URL is the events base URL followed by the item's photo value.
            Picasso.get()
                    .load(App.BASE_URL_EVENTS + "" + items.get(position).photo)
                    .placeholder(R.drawable.placeholder)
                    .into(holder.image_health);
            holder.name_health.setText(items.get(position).nm);
            // The last row gets only 10 dp of bottom padding and none on its other sides, while
            // every other row gets 6 dp on all sides; with 5 items only position 4 takes the first
            // branch.
            if (items.size() == position + 1) {
                holder.rl_mainhealth_tips.setPadding(0, 0, 0, App.dpToPx(10, getApplicationContext()));
            } else {
                int padding = App.dpToPx(6, getApplicationContext());
                holder.rl_mainhealth_tips.setPadding(padding, padding, padding, padding);
            }
            // The web view screen re-reads the list by VitualId and indexes it with Pos, so it
            // relies on the database returning the sub-items in the same order.
            holder.rl_health_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), VirtualTourWebViewActivity.class);
                    intent.putExtra("Pos", position);
                    intent.putExtra("VitualId", VitualId);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Each call builds a new adapter, replacing the previous one and its list.
     */
    public void SetAdapter(ArrayList<SubVirtualTourModel> list) {
        adapter = new RecyclerViewAdapter(getApplicationContext(), list);
        virtual_tips_recyclerView.setAdapter(adapter);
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
