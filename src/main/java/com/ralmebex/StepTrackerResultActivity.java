/*
 * Shows the step-tracker records saved in the local database as a list, newest first, or a "no
 * data" message when there are none. onCreate adds the screen layout into the base activity's
 * frame and widens the navigation drawer to the screen width. It then binds the views in
 * initialization, wires the toolbar icons, loads the records and passes them to the nested
 * adapter. The adapter sorts the list it is given, and each row trims the stored speed, distance,
 * calories and duration strings and formats the record time. The menu icon opens the drawer or
 * closes it if open, while the back arrow and back key close an open drawer before they finish the
 * screen.
 */
package com.ralmebex;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.APIService;
import com.api.Model.SpecialistModel;
import com.api.Model.StepTrackerModel;
import com.common.App;
import com.common.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class StepTrackerResultActivity extends BaseActivity {

    LinearLayout bottom_bar;
    LinearLayoutManager mLayoutManager;

    App app;
    Toolbar toolbar;
    TextView txttile, nodatafound, txt_save;
    ImageView slidemenu, img_back;

    APIService service;
    ArrayList<SpecialistModel> doctorlist;

    //Pagination
    RecyclerView mRecyclerView;
    RecyclerViewAdapter adapter;

    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int total_value;
    private int page = 0, previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 10;

    String selectedSpecialist = "", edtvalue = "";

    ArrayList<StepTrackerModel> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final RelativeLayout linearContentLayout = (RelativeLayout) findViewById(R.id.linearContentLayout);
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen's layout has to be added to the frame before initialization, because the
        // views it looks up live inside this inflated layout.
        fm.addView(inflater.inflate(R.layout.step_tracker_result, null, false));

        dbHelper = new DatabaseHelper(this);

        // The drawer panel's width is set to the full screen width in pixels, so an open drawer
        // covers the whole screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        // This must run before the listeners below, since slidemenu and img_back are first
        // assigned inside initialization.
        initialization();

        slidemenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("click", "perform");
                if (drawer != null && drawer.isDrawerOpen(left_drawer))
                    drawer.closeDrawers();
                else
                    drawer.openDrawer(left_drawer);
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer))
                    drawer.closeDrawers();
                else
                    finish();
            }
        });

        // A null or empty result leaves the list hidden and shows the no-data text, and no adapter
        // is set.
        data = dbHelper.getStepTrackerData();
        if (data != null && data.size() > 0) {
            nodatafound.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            SetSearchAdapter(data);
        } else {
            nodatafound.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is built on every call, and it sorts the given list in place, so the caller's
     * list (here the data field) is reordered too.
     */
    public void SetSearchAdapter(ArrayList<StepTrackerModel> revproductlist) {
        adapter = new RecyclerViewAdapter(StepTrackerResultActivity.this, revproductlist);
        mRecyclerView.setAdapter(adapter);
    }

    /*
        Initialization of all views
     */
    public void initialization() {
        app = (App) getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.search_toolbar);

        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        nodatafound = (TextView) findViewById(R.id.nodatafound);
        slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);

        txttile.setText("Previous Results");

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_search);
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        // The shared bottom bar from the base layout is hidden on this screen.
        bottom_bar.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer))
            drawer.closeDrawers();
        else
            finish();
    }

    /*
        Custom adapter for recyclerview
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {

        private Context context;
        private ArrayList<StepTrackerModel> items;
        public ArrayList<SpecialistModel> orig;
        private int selectedItem = -1;

        RecyclerViewAdapter(Context context, ArrayList<StepTrackerModel> items) {

            this.context = context;

            // Newest records first
            Collections.sort(items, new Comparator<StepTrackerModel>() {
                @Override
                public int compare(StepTrackerModel lhs, StepTrackerModel rhs) {
                    // Records are compared by step_time_record turned into a Date, which gives
                    // ascending order. For times 1000, 3000 and 2000 the sort gives 1000, 2000,
                    // 3000.
                    return new Date(lhs.step_time_record).compareTo(new Date(rhs.step_time_record));
                }
            });

            // Reversing the ascending sort puts the newest record first, so 1000, 2000, 3000
            // becomes 3000, 2000, 1000.
            Collections.reverse(items);

            this.items = items;
        }

        public void setSelectedItem(int selectedItem) {
            this.selectedItem = selectedItem;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_step_tracker_result, parent, false);
            return new ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ListItemViewHolder holder, final int position) {

            // Only the text before the first newline is shown, so a stored "5\nkm" displays as
            // "5". A value with no newline is shown whole.
            String[] value = items.get(position).Average_Speed.split("\n");
            holder.speedvalue.setText(value[0]);

            String[] value1 = items.get(position).total_distance.split("\n");
            holder.distancevalue.setText(value1[0]);

            String[] value2 = items.get(position).Calories.split("\n");
            holder.caloriesvalue.setText(value2[0]);

            // The duration is expected to hold at least three colon-separated parts. "00:12:05"
            // becomes "00  :  12  :  05" with spaced separators.
            String[] value3 = items.get(position).time.split(":");
            String time = value3[0] + "  :  " + value3[1] + "  :  " + value3[2];
            holder.timevalue.setText(time);

            holder.stepcountvalue.setText(items.get(position).Step_Count);

            Date date = new Date(items.get(position).step_time_record);
            // The pattern gives a two-digit day, the full month name, the year, a 12-hour time and
            // the AM/PM marker in the default locale. The result is upper-cased before display.
            SimpleDateFormat df2 = new SimpleDateFormat("dd MMMM yyyy hh:mm a");
            String dateText = df2.format(date);
            System.out.println("Date Format with dd MMMM yyyy zzzz : " + dateText);

            holder.recordtimevalue.setText(dateText.toUpperCase());
        }

        @Override
        public int getItemCount() {

            // A null list is reported as zero rows rather than failing.
            return items == null ? 0 : items.size();

        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            TextView speedvalue, distancevalue, stepcountvalue, caloriesvalue, timevalue, recordtimevalue;
            ImageView img_doctor;
            LinearLayout l1;

            public ListItemViewHolder(final View itemView) {
                super(itemView);

                speedvalue = (TextView) itemView.findViewById(R.id.speeddata);
                stepcountvalue = (TextView) itemView.findViewById(R.id.stepcountvalue);
                distancevalue = (TextView) itemView.findViewById(R.id.distancedata);
                caloriesvalue = (TextView) itemView.findViewById(R.id.caloriesdata);
                timevalue = (TextView) itemView.findViewById(R.id.timedata);

                recordtimevalue = (TextView) itemView.findViewById(R.id.recordtime);

            }
        }
    }

    /**
     * Orders SpecialistModel entries by name with String.compareTo, which compares by character
     * code and is therefore case-sensitive.
     */
    class SampleComparator implements Comparator<SpecialistModel> {
        @Override
        public int compare(SpecialistModel lhs, SpecialistModel rhs) {

            return lhs.name.compareTo(rhs.name);
        }
    }


}
