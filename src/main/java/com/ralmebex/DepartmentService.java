/*
 * Shows a list of departments inside the base activity's content frame, along with a toolbar, a
 * left drawer and a bottom bar of shortcuts to the profile, health tracker, settings and emergency
 * screens. onCreate adds this screen's layout to the frame and widens the drawer to the full
 * screen. It then builds the Retrofit service, binds the views and attaches the handlers, in that
 * order, because the handlers need the bound views. Each onResume first asks Utilities for
 * departments already stored locally and calls the ListAllDepartments endpoint only when that
 * yields nothing. A successful reply is written to the database, read back and handed to a new
 * adapter, and tapping a row opens SubDepartmentService with that department attached.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.api.response.MainDepartmentResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DepartmentService extends BaseActivity {

    /**
     * Log tag passed to every App.showLog call in this class, including the adapter's image URL
     * log.
     */
    String TAG = "DepartmentService";
    /**
     * Built once in setRetrofit; callDeprtAPI relies on service being set, which holds because
     * onCreate runs setRetrofit before the first onResume.
     */
    Retrofit client;
    APIService service;
    App app;
    /**
     * Created on the first API call and reused afterwards, so later calls show and hide the same
     * handler.
     */
    ProgressBarHandler mProgressBarHandler;

    TextView txt_title;

    LinearLayout linear_profile, ll_emegency;
    ImageView lprofile;
    TextView txt_myprofile, txt_heath_tracker, txt_setting, txt_emg;
    LinearLayout ll_health_center, ll_setting;
    ImageView healthimage, imgsetting, imgemergency;

    //Top
    Toolbar departmen_toolbar_1;
    ImageView slidemenu, img_back;

    LinearLayout bottom_bar;

    //Departments
    private RecyclerView brainRecyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * The list currently shown; onResume replaces it with the locally stored list, and a
     * successful fetch replaces it with the database contents.
     */
    ArrayList<MainDepartmentResponse.MainDeparment> data;
    /**
     * Opened and closed around the handling of each successful response in callDeprtAPI.
     */
    DatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById here needs the content view that super.onCreate set up. This screen's
        // layout is added as a child of that frame instead of replacing the whole content view.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and without attaching, so the frame supplies the layout params
        // when addView runs.
        View contentView = inflater.inflate(R.layout.department_service, null, false);
        frameLayout.addView(contentView);
        dbHelper = new DatabaseHelper(DepartmentService.this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // left_drawer is inherited from the base activity. Setting its width to widthPixels makes
        // the open drawer span the whole screen; on a 1080-pixel-wide display it becomes 1080
        // pixels wide.
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        lp.width = width;
        left_drawer.setLayoutParams(lp);
        App.appTrackScreen(this, App.GAI_DepartmentListing);
        // Order matters: clickEvent uses views found in initialization, and onResume may call the
        // service built here.
        setRetrofit();
        initialization();
        clickEvent();
    }

    @Override
    public void setRetrofit() {
        // Any exception is only printed, which leaves client and service unset.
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

    /**
     * Finds the toolbar children through the toolbar and the bottom bar children through the
     * bottom bar. This limits each lookup to that container, so matching ids elsewhere in the
     * layout are not picked up.
     */
    public void initialization() {
        try {
            app = (App) getApplicationContext();
            departmen_toolbar_1 = findViewById(R.id.departmen_toolbar_1);
            txt_title = (TextView) departmen_toolbar_1.findViewById(R.id.txt_title);
            slidemenu = (ImageView) departmen_toolbar_1.findViewById(R.id.img_menu);
            img_back = (ImageView) departmen_toolbar_1.findViewById(R.id.img_back);
            setSupportActionBar(departmen_toolbar_1);
            txt_title.setText("Departments & Services");
            brainRecyclerView = (RecyclerView) findViewById(R.id.brainRecyclerView);
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip a relayout when items change.
            brainRecyclerView.setHasFixedSize(true);
            brainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            brainRecyclerView.setItemAnimator(new DefaultItemAnimator());
            bottom_bar = findViewById(R.id.btm_bar);
            linear_profile = bottom_bar.findViewById(R.id.linear_profile);
            ll_health_center = bottom_bar.findViewById(R.id.ll_health_center);
            ll_setting = bottom_bar.findViewById(R.id.ll_setting);
            ll_emegency = bottom_bar.findViewById(R.id.ll_emegency);
            txt_myprofile = bottom_bar.findViewById(R.id.txt_myprofile);
            txt_heath_tracker = bottom_bar.findViewById(R.id.txt_heath_tracker);
            txt_setting = bottom_bar.findViewById(R.id.txt_setting);
            txt_emg = bottom_bar.findViewById(R.id.txt_emg);
            lprofile = bottom_bar.findViewById(R.id.lprofile);
            healthimage = bottom_bar.findViewById(R.id.healthimage);
            imgsetting = bottom_bar.findViewById(R.id.imgsetting);
            imgemergency = bottom_bar.findViewById(R.id.imgemergency);


            // The "pic" preference holds a file name that is appended to BASE_URL_PROFILE_IMAGE.
            // An empty value skips the load; otherwise the placeholder shows until Picasso
            // finishes.
            String image = App.sharePrefrences.getStringPref("pic");
            if (image.length() != 0) {
                Picasso.get()
                        .load(App.BASE_URL_PROFILE_IMAGE + image)
                        .placeholder(R.drawable.user_ph1)
                        .into(imageview);
            }

            App.fonts.setTextViewBold(getApplicationContext(), txt_title);
            App.fonts.setTextViewBold(getApplicationContext(), txt_myprofile);
            App.fonts.setTextViewBold(getApplicationContext(), txt_heath_tracker);
            App.fonts.setTextViewBold(getApplicationContext(), txt_setting);
            App.fonts.setTextViewBold(getApplicationContext(), txt_emg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void clickEvent() {
        try {

            slidemenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the left drawer: it closes when open and opens otherwise.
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
                    // The back arrow behaves like onBackPressed: it closes an open drawer first
                    // and finishes the activity only when the drawer is shut.
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        finish();
                    }
                }
            });

            // Swaps the icon on press and restores it on release. Returning false leaves the event
            // unconsumed, so the click listener below still receives the tap.
            linear_profile.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                    }
                    return false;
                }
            });
            linear_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isLogin flag decides whether the tap opens the profile or the login
                    // screen.
                    boolean isLogin = App.sharePrefrences.getBooleanPref("isLogin");
                    if (isLogin) {
                        Intent intent = new Intent(DepartmentService.this, MyProfile.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DepartmentService.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

            ll_health_center.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
                    }
                    return false;
                }
            });
            ll_health_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DepartmentService.this, HealthTrackerListActivity.class);
                    startActivity(intent);
                }
            });

            ll_setting.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                    }
                    return false;
                }
            });
            ll_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DepartmentService.this, Setting.class);
                    // The "From" extra tells Setting which entry point opened it.
                    intent.putExtra("From", "Settings");
                    startActivity(intent);
                }
            });

            ll_emegency.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
                    }
                    return false;
                }
            });
            ll_emegency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A non-empty stored user_id counts as logged in here; without one, the login
                    // message is shown and no screen opens.
                    if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
                        Intent intent = new Intent(getApplicationContext(), Emergency.class);
                        intent.putExtra("From", "DepartmentService");
                        startActivity(intent);
                    } else {
                        Toast.makeText(DepartmentService.this, DepartmentService.this.getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Stored departments are reused when present. A null or empty result (for example, zero
        // rows) falls through to a network fetch.
        data = Utilities.check_Deprt_BaseAct_DeprService(getApplicationContext());
        if (data != null && data.size() > 0) {
            App.showLog(TAG, "SetAdapter -- Departments -- WebService -- Not Called");
            SetAdapter(data);
        } else {
            App.showLog(TAG, "Webservice Call");
            callDeprtAPI();
        }
    }

    /**
     * Checks connectivity and shows progress before enqueuing an asynchronous request. Retrofit on
     * Android delivers the callbacks on the main thread, which lets them touch views and show
     * toasts.
     */
    public void callDeprtAPI() {
        if (App.isInternetAvail(DepartmentService.this)) {
            // When the existing handler is already showing, it is hidden and shown again rather
            // than replaced, so only one handler instance is ever used.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(DepartmentService.this);
                mProgressBarHandler.show();
            }
            // The operation name is passed as the request argument that selects the server action.
            Call<MainDepartmentResponse> call = service.ListAllDepartments("ListAllDepartments");
            App.showLog(TAG, "---------ListAllDepartments API-----------op=ListAllDepartments");

            call.enqueue(new Callback<MainDepartmentResponse>() {
                @Override
                public void onResponse(Call<MainDepartmentResponse> call, Response<MainDepartmentResponse> response) {
                    try {
                        mProgressBarHandler.hide();
                        MainDepartmentResponse all_departmentResponse = response.body();
                        // Retrofit leaves the body null for non-2xx replies, so the error body is
                        // logged instead and the list stays unchanged.
                        if (all_departmentResponse == null) {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                try {
                                    App.showLog(TAG + " error: ", errorBody.string() + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            App.showLogApiRespose(TAG + "==All_department_list==", response);
                            // The message code chooses the branch: "1" stores and shows the list,
                            // "2" and "0" show a retry toast, and any other value does nothing
                            // visible.
                            String mMessage = all_departmentResponse.message;
                            // Opened before the branches and closed in finally, so the database is
                            // closed on every path, including an exception while saving.
                            dbHelper.open();
                            try {
                            if (mMessage.equals("1")) {
                                // The total is parsed only when numeric and otherwise falls back
                                // to 0; "12" gives 12 and "abc" gives 0. The value is passed along
                                // with the department list to the save step.
                                String Total = all_departmentResponse.ttl;
                                int TotalValue = 0;
                                if (App.isNumeric(Total)) {
                                    TotalValue = Integer.parseInt(Total);
                                } else {
                                    TotalValue = 0;
                                }
                                Utilities.saveOrUpdateMainDeprtInDatabase(response.body().departments, TotalValue, DepartmentService.this);
                                // These row counts are read only to be logged.
                                int ToatlRowsDeprt = dbHelper.getTotalRowDept();
                                int TotalRowCommonStore = dbHelper.getTotalRowDeptService();
                                // The list shown is re-read from the database rather than taken
                                // from the response, so the screen reflects what was actually
                                // stored.
                                data = dbHelper.getAllDepartments();
                                App.showLog(TAG, "getTotalRowDept" + ToatlRowsDeprt);
                                App.showLog(TAG, "getTotalRowDeptService" + TotalRowCommonStore);
                                App.showLog(TAG, "getAllDepartments: " + data.size());
                                SetAdapter(data);
                            } else if (mMessage.equals("2")) {
                                Toast.makeText(DepartmentService.this, "Please try again", Toast.LENGTH_LONG).show();

                            } else if (mMessage.equals("0")) {
                                Toast.makeText(DepartmentService.this, "Please try again", Toast.LENGTH_LONG).show();

                            }
                            } finally {
                                dbHelper.close();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<MainDepartmentResponse> call, Throwable t) {
                    t.printStackTrace();
                    mProgressBarHandler.hide();
                }
            });
        } else {
            // With no connection, a toast is shown, no request is made and the list keeps whatever
            // it showed before.
            Toast.makeText(DepartmentService.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a fresh adapter each time instead of updating the current one. The adapter holds the
     * given list itself, so the rows reflect that list object.
     */
    private void SetAdapter(ArrayList<MainDepartmentResponse.MainDeparment> dataListDeprt) {
        adapter = new RecyclerViewAdapter(getApplicationContext(), dataListDeprt);
        brainRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; a second back press then leaves the screen.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

    /**
     * Renders one row per department, showing its dnm text and its img picture, and makes the
     * whole row clickable.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {
        private Context context;
        private ArrayList<MainDepartmentResponse.MainDeparment> items;

        RecyclerViewAdapter(Context context, ArrayList<MainDepartmentResponse.MainDeparment> modelList) {
            this.context = context;
            this.items = modelList;
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {

            ImageView dept_image;
            TextView dept_name;
            RelativeLayout header_department;

            public ListItemViewHolder(View itemView) {
                super(itemView);
                dept_image = (ImageView) itemView.findViewById(R.id.dept_image);
                dept_name = (TextView) itemView.findViewById(R.id.dept_name);
                header_department = (RelativeLayout) itemView.findViewById(R.id.header_department);
                // The bold font is applied once, when the holder is created, not on every bind.
                App.fonts.setTextViewBold(getApplicationContext(), dept_name);
            }
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_department, parent, false);
            return new ListItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ListItemViewHolder holder, final int position) {

            holder.dept_name.setText(items.get(position).dnm.toString());
            App.showLog(TAG, "Image_Url:" + items.get(position).img);
            // img is used directly as the full URL for Picasso, unlike the profile picture, which
            // is prefixed with a base URL.
            Picasso.get().load(items.get(position).img).into(holder.dept_image);

            // Extra bottom padding on the last row
            if (items.size() == position + 1) {
                // Both branches set padding because row views are recycled. A view that once
                // served as the last row must have its four-sided padding restored when it is
                // rebound elsewhere. With 5 items, only position 4 takes this branch.
                holder.header_department.setPadding(0, 0, 0, App.dpToPx(10, getApplicationContext()));
            } else {
                int padding = App.dpToPx(4, getApplicationContext());
                holder.header_department.setPadding(padding, padding, padding, padding);
            }
            holder.header_department.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent myIntent = new Intent(getApplicationContext(), SubDepartmentService.class);
                    Bundle bundle = new Bundle();
                    // The row's department is attached under the key "departmentModel" through a
                    // Bundle. position is captured at bind time for use in this click handler.
                    bundle.putSerializable("departmentModel", (Serializable) items.get(position));
                    myIntent.putExtras(bundle);
                    startActivity(myIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count always equals the size of the list given to the constructor.
            return items.size();
        }
    }
}
