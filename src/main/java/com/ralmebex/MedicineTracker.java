/*
 * Shows a user's medicine reminders as a list inside the base activity's frame, with a full-width
 * side drawer and a bottom bar of shortcut buttons. On every resume it compares a medicine count
 * kept in shared preferences with the count in the local database. When the two differ it fetches
 * the list from the server with Retrofit, rewrites the local table and redraws. Otherwise it
 * redraws straight from the database. The field data carries the current list between onResume,
 * the network callback and the offline branch. Tapping a row opens the add-medicine screen with
 * that row's stored fields and friend details as extras.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.lorvirio.Alarm;
import com.api.APIService;
import com.api.Model.AddFrdModel;
import com.api.Model.MedicineModel;
import com.api.response.MedicineTackerResponse;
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
 * The fields drawer, left_drawer, dbHelper, mProgressBarHandler and imageview are used here
 * without being declared, so they come from BaseActivity.
 */
public class MedicineTracker extends BaseActivity {

    RecyclerView mRecyclerView;
    /**
     * Retrofit proxy assigned in setRetrofit. It is null until then, so setRetrofit has to run
     * before call_ListMedicine_tracker_API.
     */
    APIService service;
    TextView txttile;
    Toolbar toolbar;
    Retrofit client;
    ImageView img_back, fab_add_medicin, slidemenu;
    App app;
    /**
     * Current list shown on screen. onResume replaces it from the database, and the network
     * callback replaces it after rewriting the table. The offline branch reads it to decide
     * whether to show the empty state.
     */
    ArrayList<MedicineModel> data = new ArrayList<>();
    TextView nodatafound;
    RelativeLayout lay_nodatafound;
    /**
     * Rebuilt on every SetAdapter call rather than updated in place.
     */
    RecyclerViewAdapter adapter;

    LinearLayout linear_profile, ll_health_center, ll_setting, ll_emegency;
    ImageView lprofile, healthimage, imgsetting, imgemergency;
    LinearLayout bottom_bar;

    String TAG = "MedicineTracker";

    Alarm alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fm is looked up right after super.onCreate, so the content view that holds it must
        // already be set by then. This screen's layout is inflated without a parent and added into
        // that frame.
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.act_medicine_tracker, null, false);
        fm.addView(view);
        dbHelper = new DatabaseHelper(MedicineTracker.this);
        // The drawer takes the whole display width in pixels, for example 1080 on a
        // 1080-pixel-wide screen.
        int drawerWidth = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = drawerWidth;
        left_drawer.setLayoutParams(params);
        App.appTrackScreen(MedicineTracker.this, App.GAI_MedicineTrackerListing);
        // Order matters here. clickEvent attaches listeners to views that initialization looks up,
        // so swapping them would hit null fields. setRetrofit must run before onResume can trigger
        // the first API call.
        setRetrofit();
        initialization();
        clickEvent();
        alarm = new Alarm();

        String profilePic = App.sharePrefrences.getStringPref("pic");
        // An empty stored picture name skips loading and leaves imageview as it is. Otherwise the
        // name is appended to the profile image base URL, and the placeholder shows until Picasso
        // finishes.
        if(profilePic.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE+profilePic).placeholder(R.drawable.user_ph1).into(imageview);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        int getTotalMedicines = 0;
        // Any non-positive stored count is treated as 0.
        if(App.sharePrefrences.getIntPref(App.sharedPre_totalMedicine) > 0) {
            getTotalMedicines = App.sharePrefrences.getIntPref(App.sharedPre_totalMedicine);
        }
        int getTotalFromDB = dbHelper.getTotalMedicineFrindAlram();
        App.showLog(TAG, "getTotalFromDB: "+getTotalFromDB);
        App.showLog(TAG, "getTotalMedicines: "+getTotalMedicines);
        // For example, a stored count of 3 and 2 rows in the database triggers a server fetch.
        // Matching counts, including both 0, read the local table instead.
        if(getTotalFromDB != getTotalMedicines) {
            call_ListMedicine_tracker_API();
        } else {
            // The local read is bracketed by open and close on the helper.
            dbHelper.open();
            data = dbHelper.GetDatamedicine();
            dbHelper.close();
            // An empty local list leaves the recycler and the no-data views untouched, so they
            // keep whatever state they had before.
            if (data != null && data.size() > 0) {
                SetAdapter(data);
                nodatafound.setVisibility(View.GONE);
                lay_nodatafound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wraps the given list in a fresh adapter and attaches it. The adapter keeps the same list
     * reference rather than a copy.
     */
    public void SetAdapter(ArrayList<MedicineModel> data) {
        adapter = new RecyclerViewAdapter(MedicineTracker.this, data);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRetrofit() {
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
     * Looks up every view this screen uses. The title, menu and back views are searched inside the
     * toolbar, and the four shortcut containers and icons inside btm_bar.
     */
    public void initialization() {
        app = (App) this.getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.medicitoolbar);
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        fab_add_medicin = (ImageView) findViewById(R.id.fab_add_medicin);
        nodatafound = (TextView) findViewById(R.id.nodatafound);
        lay_nodatafound = (RelativeLayout) findViewById(R.id.lay_nodatafound);
        // A "From" extra overrides the default title text.
        if (getIntent().hasExtra("From")) {
            txttile.setText((getIntent().getStringExtra("From")));
        } else {
            txttile.setText("Medicine Tracker");
        }
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        // Rows are stacked vertically, and the recycler's own size is declared not to depend on
        // its content.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);

        linear_profile = (LinearLayout) bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = (LinearLayout) bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = (LinearLayout) bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = (LinearLayout) bottom_bar.findViewById(R.id.ll_emegency);

        lprofile = (ImageView) bottom_bar.findViewById(R.id.lprofile);
        healthimage = (ImageView) bottom_bar.findViewById(R.id.healthimage);
        imgsetting = (ImageView) bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = (ImageView) bottom_bar.findViewById(R.id.imgemergency);
    }

    public void clickEvent() {
        // Toggles the drawer, closing it when it is open and opening it otherwise.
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
                // Back closes an open drawer first. It leaves the screen only when the drawer is
                // already closed, the same as onBackPressed.
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    finish();
                }
            }
        });

        fab_add_medicin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a medicine is gated on the isLogin preference flag. Without it only a
                // toast is shown.
                if (App.sharePrefrences.getBooleanPref("isLogin")) {
                    Intent i = new Intent(getApplicationContext(), ActAddNewMedicine.class);
                    startActivity(i);
                } else {
                    Toast.makeText(MedicineTracker.this, "You need to login to use this functionality", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each touch listener returns false, so the event is not consumed and the matching click
        // listener still fires. Only DOWN and UP swap the icon, so a gesture cancelled mid-press
        // keeps the DOWN drawable.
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
            public void onClick(View view) {
                // Logged-in users go to their profile, and everyone else goes to the login screen.
                if (App.sharePrefrences.getBooleanPref("isLogin")) {
                    Intent intent = new Intent(MedicineTracker.this, MyProfile.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MedicineTracker.this, LoginActivity.class);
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
            public void onClick(View view) {
                // The health tracker opens with no login check.
                Intent intent = new Intent(MedicineTracker.this, HealthTrackerListActivity.class);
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
            public void onClick(View view) {
                Intent intent = new Intent(MedicineTracker.this, Setting.class);
                // The "From" extra carries the title text for the next screen.
                intent .putExtra("From","Settings");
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
            public void onClick(View view) {
                // Emergency is gated on a non-empty stored user_id rather than on the isLogin flag
                // used elsewhere.
                if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Emergency.class);
                    intent .putExtra("From","Emergency");
                    startActivity(intent);
                } else {
                    Toast.makeText(MedicineTracker.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the user's medicines from the server, stores them locally and redraws. It requires
     * the isLogin flag and a connection. Each failed precondition only shows a toast, and when
     * offline it may also show the empty state.
     */
    public void call_ListMedicine_tracker_API() {
        if (App.sharePrefrences.getBooleanPref("isLogin")) {
            if (App.isInternetAvail(MedicineTracker.this)) {
                // A progress bar that is already showing is hidden and shown again rather than
                // replaced. This keeps a single handler in mProgressBarHandler.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(MedicineTracker.this);
                    mProgressBarHandler.show();
                }

                Call<MedicineTackerResponse> call = null;
                // The request is sent with the operation name ListAllMedicines and the stored
                // user_id as uid.
                call = service.ListAllMedicines("ListAllMedicines", "" + App.sharePrefrences.getStringPref("user_id"));
                App.showLog(TAG, "---------ListAllMedicines API-----------" + "op=" + "ListAllMedicines" + "&uid=" + App.sharePrefrences.getStringPref("user_id"));

                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // they can change views directly.
                call.enqueue(new Callback<MedicineTackerResponse>() {
                    @Override
                    public void onResponse(Call<MedicineTackerResponse> call, Response<MedicineTackerResponse> response) {
                        try {
                            // The spinner is hidden first, so an exception later in this block
                            // still leaves it hidden. The outer catch then only prints the
                            // exception.
                            mProgressBarHandler.hide();
                            MedicineTackerResponse JsonResponse = response.body();
                            // A null body, such as from a non-success HTTP status, is only logged
                            // along with any error body. The list and the database are left as
                            // they were.
                            if (JsonResponse == null) {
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
                                App.showLogApiRespose(TAG + "==ListMedicine_tracker==", response);
                                // Only m equal to "1" updates anything. Any other value leaves the
                                // list as it was, and a null m throws into the outer catch.
                                if (JsonResponse.m.equals("1")) {
                                    // A non-empty server list replaces the local medicine rows
                                    // through Utilities.deleteInsertMedicine. An empty one clears
                                    // the local table, so the screen ends up empty too.
                                    if(JsonResponse.medicine != null && JsonResponse.medicine.size() > 0) {
                                        ArrayList<MedicineModel> medicineArr = JsonResponse.medicine;
                                        App.showLog(TAG, "medicineArr.size: "+medicineArr.size());
                                        Utilities.deleteInsertMedicine(medicineArr, MedicineTracker.this);
                                    } else {
                                        App.showLog(TAG, "------- clearRecordOfMedicine -------");
                                        dbHelper.clearRecordOfMedicine();
                                    }

                                    // The list is re-read from the database rather than taken from
                                    // the response, so the screen shows what was actually stored.
                                    data = dbHelper.GetDatamedicine();
                                    if (data != null && data.size() > 0) {
                                        SetAdapter(data);
                                        nodatafound.setVisibility(View.GONE);
                                        lay_nodatafound.setVisibility(View.GONE);
                                    } else {
                                        // With no rows, the adapter is detached and both no-data
                                        // views are shown.
                                        mRecyclerView.setAdapter(null);
                                        nodatafound.setVisibility(View.VISIBLE);
                                        lay_nodatafound.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<MedicineTackerResponse> call, Throwable t) {
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            } else {
                // Offline, the empty state is shown only when the current list is known to be
                // empty. A list loaded earlier stays on screen.
                if (data != null && data.size() == 0) {
                    mRecyclerView.setAdapter(null);
                    nodatafound.setVisibility(View.VISIBLE);
                    lay_nodatafound.setVisibility(View.VISIBLE);
                }
                Toast.makeText(MedicineTracker.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MedicineTracker.this, "You need to login to use this functionality", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds each MedicineModel to a row_medicin view showing its name, dosage and a shape icon
     * tinted with its stored color. Clicking a row opens it for editing.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {

        int[][] row;
        private ArrayList<MedicineModel> items;
        /**
         * Friend rows for the medicine last clicked, refilled from the database on each click.
         */
        ArrayList<MedicineModel> frddata;
        private Context context;

        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            TextView medicine_name, txt_quntity;
            ImageView img_medicin_1, edit_medicin;
            RelativeLayout rl_medicine;

            public ListItemViewHolder(View itemView) {
                super(itemView);
                medicine_name = (TextView) itemView.findViewById(R.id.medicine_name);
                img_medicin_1 = (ImageView) itemView.findViewById(R.id.img_medicin_1);
                txt_quntity = (TextView) itemView.findViewById(R.id.txt_quntity);
                edit_medicin = (ImageView) itemView.findViewById(R.id.edit_medicin);
                rl_medicine = (RelativeLayout) itemView.findViewById(R.id.rl_medicine);
                App.fonts.setTextRegular(getApplicationContext(), medicine_name);
                App.fonts.setTextViewBold(getApplicationContext(), txt_quntity);
            }
        }

        Runnable Update;

        /**
         * Keeps the caller's list reference, so getItemCount and the click handlers always read
         * the list passed to SetAdapter.
         */
        RecyclerViewAdapter(Context context, ArrayList<MedicineModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The view is inflated against the parent for layout params but not attached, because
            // RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_medicin, parent, false);
            return new ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, final int position) {
            try {
                String color_value;
                holder.medicine_name.setText(items.get(position).medicine_name);
                holder.txt_quntity.setText(items.get(position).dosage);

                // The stored color is an ARGB int; dropping the first two hex digits removes the alpha.
                try {
                // Shape matching is exact and case-sensitive. "capsule" uses medicine2, "tablet"
                // uses medicine1, and anything else uses medicine3. A null shape or an unparsable
                // color throws into the inner catch, leaving this holder's icon and background as
                // they were last bound.
                if (items.get(position).shape.equals("capsule")) {
                    // For example, color "-16776961" gives toHexString "ff0000ff", then "0000ff",
                    // then "#0000ff". A value with fewer than eight hex digits ends up throwing
                    // and is caught below.
                    color_value = "#" + Integer.toHexString(Integer.valueOf(Integer.parseInt(items.get(position).color))).substring(2);
                    holder.img_medicin_1.setImageDrawable(getResources().getDrawable(R.drawable.medicine2));
                    holder.img_medicin_1.setBackgroundColor(Color.parseColor(color_value));
                } else if (items.get(position).shape.equals("tablet")) {
                    color_value = "#" + Integer.toHexString(Integer.valueOf(Integer.parseInt(items.get(position).color))).substring(2);
                    holder.img_medicin_1.setImageDrawable(getResources().getDrawable(R.drawable.medicine1));
                    holder.img_medicin_1.setBackgroundColor(Color.parseColor(color_value));
                } else {
                    color_value = "#" + Integer.toHexString(Integer.valueOf(Integer.parseInt(items.get(position).color))).substring(2);
                    holder.img_medicin_1.setImageDrawable(getResources().getDrawable(R.drawable.medicine3));
                    holder.img_medicin_1.setBackgroundColor(Color.parseColor(color_value));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.rl_medicine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing needs the isLogin flag. Otherwise a toast is shown and nothing
                        // opens.
                        if (App.sharePrefrences.getBooleanPref("isLogin")) {
                            Intent intent = new Intent(MedicineTracker.this, ActAddNewMedicine.class);
                            // from is set to "edit", alongside every stored field of the clicked
                            // medicine, including both its local mid and midfromserver.
                            intent.putExtra("from", "edit");
                            intent.putExtra("mid", items.get(position).mid);
                            intent.putExtra("midfromserver", items.get(position).midfromserver);
                            intent.putExtra("medicine_name", items.get(position).medicine_name);
                            intent.putExtra("reminder_type", items.get(position).reminder_type);
                            intent.putExtra("reminder_time", items.get(position).reminder_time);

                            App.showLog(TAG, "=======reminder time=====" + items.get(position).reminder_time);
                            intent.putExtra("schedule", items.get(position).schedule);
                            intent.putExtra("dosage", items.get(position).dosage);
                            intent.putExtra("shape", items.get(position).shape);
                            intent.putExtra("color", items.get(position).color);
                            intent.putExtra("m_enddate", items.get(position).m_enddate);
                            intent.putExtra("food_instruction", items.get(position).food_instruction);
                            intent.putExtra("instruction", items.get(position).instruction);
                            intent.putExtra("reminder_status", items.get(position).reminder_status);

                            // Friend rows are looked up by the medicine's local mid.
                            frddata = dbHelper.GetFRddata(items.get(position).mid);
                            if (frddata != null && frddata.size() > 0) {
                                // Every pass puts its list under the same "friend_detail" key.
                                // Only the last row's friend list remains in the intent, and with
                                // no rows the key is never added.
                                for (int s = 0; s < frddata.size(); s++) {
                                    ArrayList<AddFrdModel> info = new ArrayList<>();
                                    for (int j = 0; j < frddata.get(s).friend_detail.size(); j++) {
                                        // Inserting at index j appends, because j always equals
                                        // the list's current size.
                                        info.add(j, frddata.get(s).friend_detail.get(j));
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("friend_detail", info);
                                    intent.putExtras(bundle);
                                }
                            }
                            intent.putExtra("alaramid", items.get(position).alaramid);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "You need to login to use this functionality", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The result always equals items.size(), and a null items list would throw here.
            return items.size() > 0 ? items.size() : 0;
        }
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
