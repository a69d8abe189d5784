/*
 * Shows a list of virtual tour entries inside the base screen's frame. Each time the screen
 * resumes it reads them from the local database, and it falls back to a network fetch only when
 * nothing is stored. onCreate builds the Retrofit service, binds the views and wires the toolbar,
 * and onResume then either binds the cached rows or calls call_VirtualAPI. A successful fetch
 * replaces the stored rows and re-reads them before binding. The inner adapter renders each row
 * and opens the detail screen for a tapped entry; drawer, left_drawer and imageview are inherited
 * from BaseActivity.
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

public class VirtualTourActivity extends BaseActivity {

    String TAG = "VirtualTourActivity";
    ImageView slidemenu, img_back;
    TextView txt_myprofile, txt_heath_tracker, txt_setting, txt_emg, txt_title;
    LinearLayout bottom_bar;
    private RecyclerViewAdapter adapter;
    /**
     * Holds the list last read from the database; it is reassigned on every resume and after each
     * successful fetch.
     */
    private ArrayList<VirtualTourModel> data;

    private RecyclerView virtual_tips_recyclerView;
    Toolbar virtual_tour;
    DatabaseHelper dbHelper;
    APIService service;
    Retrofit client;
    /**
     * Kept as a field so repeated fetches can reuse a spinner that is still showing instead of
     * stacking new ones.
     */
    ProgressBarHandler mProgressBarHandler;
    App app;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's content goes into the base layout's frame rather than through
        // setContentView, so this relies on super.onCreate having set a layout that contains
        // R.id.fm.
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewt = inflater.inflate(R.layout.virtual_tour, null, false);
        fm.addView(viewt);
        dbHelper = new DatabaseHelper(this);


        // Stretches the side drawer to the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide display.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        App.appTrackScreen(this, App.GAI_VirtualTourListing);

        // Order matters: service must exist before onResume can fetch, and clickEvent uses the
        // toolbar icons that initialization looks up.
        setRetrofit();
        initialization();
        clickEvent();

        String pic = App.sharePrefrences.getStringPref("pic");
        // The stored picture name is appended to the profile image base URL, and nothing is loaded
        // when it is empty.
        if (!(pic.length() == 0)) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }
    }
    //region Methods

    @Override
    public void setRetrofit() {
        // If building fails, service stays null and the later fetch throws inside
        // call_VirtualAPI's outer try, where it is only printed.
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

    //Initialization>>
    public void initialization() {
        app = (App) getApplicationContext();
        virtual_tour = (Toolbar) findViewById(R.id.virtual_tour);
        txt_title = virtual_tour.findViewById(R.id.txt_title);
        slidemenu = (ImageView) virtual_tour.findViewById(R.id.img_menu);
        img_back = (ImageView) virtual_tour.findViewById(R.id.img_back);
        setSupportActionBar(virtual_tour);

        virtual_tips_recyclerView = findViewById(R.id.virtual_tips_recyclerView);
        bottom_bar = findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);

        // The caller can override the toolbar title through the "From" extra; otherwise the fixed
        // default title is shown.
        if (getIntent().hasExtra("From")) {
            txt_title.setText(getIntent().getStringExtra("From"));
        } else {
            txt_title.setText("Virtual Tour");
        }

        virtual_tips_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        virtual_tips_recyclerView.setItemAnimator(new DefaultItemAnimator());
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
    }

    //Click Event>>
    public void clickEvent() {

        // The menu icon toggles the inherited drawer open or closed.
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

        // The back icon closes an open drawer first and finishes the screen only when the drawer
        // is already closed, matching onBackPressed.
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

        // Reading on every resume means the list is rebuilt from storage whenever the user returns
        // from the detail screen.
        data = dbHelper.getAllVirtualTour();

        // The network is hit only when the table is empty or returns null, so stored rows are
        // never refreshed from here.
        if(data!=null && data.size()>0){
            SetAdapter(data);
        }else
        {
            App.showLog(TAG,"calling call_VirtualAPI");

            call_VirtualAPI();
        }

    }

    public void call_VirtualAPI() {
        try {
            if (App.isInternetAvail(this)) {
                // Creates a spinner when none is showing; if one is already visible, the same
                // instance is hidden and shown again.
                if (mProgressBarHandler == null || !mProgressBarHandler.isShow()) {
                    mProgressBarHandler = new ProgressBarHandler(this);
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                }

                Call<VitualResponse> call = service.VirtualTour("VirtualTour");
                App.showLog(TAG, "---------VirtualTour API-----------op=VirtualTour");
                call.enqueue(new Callback<VitualResponse>() {
                    @Override
                    public void onResponse(Call<VitualResponse> call, Response<VitualResponse> response) {
                        try {
                            // Hiding first dismisses the spinner on every response path, including
                            // the null-body and error-code branches.
                            mProgressBarHandler.hide();
                            VitualResponse mreponse = response.body();
                            String msg = null;
                            // Retrofit gives a null body for non-successful HTTP responses, so
                            // only the error body text is logged and the list is left unchanged.
                            if (mreponse == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody!=null) {
                                    try {
                                        App.showLog(TAG + " error: ", "" + errorBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLogApiRespose(TAG+"==VirtualTour==",response);

                                msg = mreponse.message;
                                App.showLog(TAG, "response: " + msg);
                                // The server message is a status code: "1" means success, "2" and
                                // "0" show the same retry toast, and any other value is silently
                                // ignored.
                                if (msg.equals("1")) {
                                    ArrayList<VirtualTourModel> virtuallist = response.body().data;
                                    App.showLog(TAG, "virtuallist.size: " + virtuallist.size());
                                    // The fetched rows are stored with a delete-then-insert, then
                                    // read back from the database, so the adapter shows the stored
                                    // form rather than the raw response list.
                                    Utilities.deleteInsertVirtualTour(virtuallist, VirtualTourActivity.this);
                                    data= dbHelper.getAllVirtualTour();
                                    SetAdapter(data);
                                    App.showLog("Virtualtout temp array", String.valueOf(data));
                                } else if (msg.equals("2")) {
                                    Toast.makeText(VirtualTourActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                } else if (msg.equals("0")) {
                                    Toast.makeText(VirtualTourActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<VitualResponse> call, Throwable t) {
                        t.printStackTrace();
                        // On a transport failure only the spinner is hidden; the user sees no
                        // message.
                        mProgressBarHandler.hide();
                    }
                });

            } else {
                // Without connectivity no request is made and no spinner is shown, only a short
                // toast.
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call builds a fresh adapter around the given list and replaces whatever adapter the
     * list view had.
     */
    public void SetAdapter(ArrayList<VirtualTourModel> data) {
        adapter = new RecyclerViewAdapter(getApplicationContext(), data);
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

    //region Adapter Class
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {

        private Context context;
        private ArrayList<VirtualTourModel> items;

        /**
         * Keeps a reference to the caller's list rather than a copy.
         */
        RecyclerViewAdapter(Context context, ArrayList<VirtualTourModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerViewAdapter.ListItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_healtips_acitivty, viewGroup, false);
            return new ListItemViewHolder(v);
        }


        @Override
        public void onBindViewHolder(final RecyclerViewAdapter.ListItemViewHolder viewHolder, final int i) {

            // The image URL is the events base URL plus the photo name plus ".jpg"; for example, a
            // photo value of "12" loads base + "12.jpg".
            Picasso.get().load(App.BASE_URL_EVENTS + items.get(i).photo + ".jpg").placeholder(R.drawable.placeholder).into(viewHolder.image_health);
            App.showLog(TAG, App.BASE_URL_EVENTS + items.get(i).photo + ".jpg");
            viewHolder.name_health.setText(items.get(i).name);

            // The last row (i equal to size minus 1) gets 10dp of bottom padding and none on the
            // other sides. Every other row gets 6dp on all four sides. For a list of 3, only
            // position 2 takes the first branch.
            if (items.size() == i + 1) {
                viewHolder.rl_mainhealth_tips.setPadding(0, 0, 0, App.dpToPx(10, getApplicationContext()));
            } else {
                int padding = App.dpToPx(6, getApplicationContext());
                viewHolder.rl_mainhealth_tips.setPadding(padding, padding, padding, padding);
            }

            // The listener captures the position from bind time and passes that row's id and name
            // under the "VitualId" and "VitualName" keys as spelled.
            viewHolder.rl_health_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), VirtualTourDetailActivity.class);
                    intent.putExtra("VitualId", items.get(i).id);
                    intent.putExtra("VitualName", items.get(i).name);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            ImageView image_health;
            TextView name_health;
            FrameLayout rl_health_tips;
            RelativeLayout rl_mainhealth_tips;

            /**
             * Child views are looked up once per holder, and the regular font is applied here, not
             * on every bind.
             */
            public ListItemViewHolder(View itemView) {
                super(itemView);
                image_health = (ImageView) itemView.findViewById(R.id.image);
                name_health = (TextView) itemView.findViewById(R.id.name);
                rl_health_tips = (FrameLayout) itemView.findViewById(R.id.rl_health_tips);
                rl_mainhealth_tips = (RelativeLayout) itemView.findViewById(R.id.rl_mainhealth_tips);

                App.fonts.setTextRegular(getApplicationContext(), name_health);
            }
        }
    }
    //endregion 
}
