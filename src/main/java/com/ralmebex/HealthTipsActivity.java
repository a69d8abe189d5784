/*
 * Shows the health tips stored in the local database as a list, highest numeric tip id first,
 * inside the drawer screen supplied by BaseActivity. onCreate inflates the layout into the frame
 * and widens the drawer, then runs getActivityIntent, initialization and clickEvent in that order.
 * The list is reloaded from DatabaseHelper on every onResume, sorted by healthTipsComparator and
 * handed to the inner RecyclerViewAdapter, whose rows open HealthTipsDetailActivity with the tip
 * id. The layout manager's scroll state goes into the bundle on save, is read back into mListState
 * on restore, and is applied in onResume after the adapter is set.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.api.Model.HealthTipsModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * drawer, left_drawer and imageview are not declared in this class, so they come from BaseActivity
 * or its ancestors.
 */
public class HealthTipsActivity extends BaseActivity {
    LinearLayoutManager mLayoutManager;
    DatabaseHelper dbHelper;
    Toolbar health_tips;
    private ArrayList<HealthTipsModel> data;
    private RecyclerView health_tips_recyclerView;
    private RecyclerViewAdapter adapter;
    /**
     * Set in onResume from the stored row count and raised by one by the scroll listener each time
     * the list grows.
     */
    private int page = 0;
    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    /**
     * Item count seen when the scroll listener last raised page; it moves only when the list gets
     * longer than this.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    /**
     * Layout manager state kept between onRestoreInstanceState or onSaveInstanceState and the next
     * onResume.
     */
    Parcelable mListState;
    private final String LIST_STATE_KEY = "recycler_state";
    String TAG = "HealthTipsActivity";
    ImageView slidemenu,img_back;
    TextView txt_title,nodatafound;
    APIService service;
    ProgressBarHandler mProgressBarHandler;
    App app;
    TextView txt_heath_tracker, txt_emg, txt_setting, txt_myprofile;
    LinearLayout bottom_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame belongs to the content view that BaseActivity sets, so this lookup must follow
        // super.onCreate.
        FrameLayout fm = findViewById(R.id.fm);
        LayoutInflater inflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fm.addView(inflater.inflate(R.layout.health_tips, null, false));

        dbHelper = new DatabaseHelper(this);

        // The cast holds only while left_drawer sits directly inside a DrawerLayout; the drawer is
        // widened to the full screen width in pixels.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        left_drawer.setLayoutParams(params);
        App.appTrackScreen(this, App.GAI_HealthTipsListing);

        getActivityIntent();
        initialization();
        clickEvent();
    }

    public void getActivityIntent() {
        try {
            String pic = App.sharePrefrences.getStringPref("pic");
            // An empty stored picture name skips the load, so the default image stays in place.
            if (pic.length() != 0) {
                Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * clickEvent relies on the views found here; if any lookup fails, the exception is caught and
     * the listeners below are never attached.
     */
    public void initialization() {
        try {
            app = (App) getApplicationContext();
            health_tips = findViewById(R.id.health_tips);

            nodatafound = findViewById(R.id.nodatafound);
            // Title, menu and back icons are looked up inside the toolbar, not the whole screen.
            txt_title = health_tips.findViewById(R.id.txt_title);
            slidemenu = health_tips.findViewById(R.id.img_menu);
            img_back = health_tips.findViewById(R.id.img_back);

            setSupportActionBar(health_tips);
            txt_title.setText("Health Tips");
            health_tips_recyclerView = findViewById(R.id.health_tips_recyclerView);

            App.fonts.setTextViewBold(getApplicationContext(), txt_title);
            bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
            bottom_bar.setVisibility(View.GONE);
            mLayoutManager = new LinearLayoutManager(this);
            health_tips_recyclerView.setLayoutManager(mLayoutManager);
            health_tips_recyclerView.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        try {
            slidemenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When drawer is null this falls through to openDrawer on it, which throws
                    // inside the click handler.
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
                    // Back first closes an open drawer and finishes the screen only when the
                    // drawer is closed; onBackPressed repeats this rule.
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        finish();
                    }
                }
            });

            health_tips_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Example: previousTotal 0 and 20 items give loading false, previousTotal 20,
                    // page plus one; with 8 rows visible, loading turns true again once 20 minus 8
                    // is no more than the first visible position plus 5, i.e. from position 7, and
                    // page moves again only after the count exceeds 20.
                    visibleItemCount = health_tips_recyclerView.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                            page++;
                        }
                    }
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        loading = true;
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
        try {
            // Read again on each resume so that changes to the database made while this screen was
            // away show up.
            data = dbHelper.getAllHealthTips();
            if (data != null && data.size() > 0) {
                nodatafound.setVisibility(View.GONE);
                // Ten tips per page are assumed: 25 stored tips give 25 / 10 + 1 = 3.
                page = (data.size() / 10) + 1;
                Collections.sort(data, new healthTipsComparator());
                SetAdapter(data);
            } else {
                nodatafound.setVisibility(View.VISIBLE);
                // Removing the adapter clears rows left from an earlier resume when the table is
                // now empty.
                health_tips_recyclerView.setAdapter(null);
            }


            // Applied after the adapter is set so the saved position refers to rows that exist.
            if (mListState != null) {
                mLayoutManager.onRestoreInstanceState(mListState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Kept in the field as well, so a later onResume in the same instance can reapply it.
            mListState = mLayoutManager.onSaveInstanceState();
            outState.putParcelable(LIST_STATE_KEY, mListState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void SetAdapter(ArrayList<HealthTipsModel> datalist) {
        try {
            adapter = new RecyclerViewAdapter(getApplicationContext(), datalist);
            health_tips_recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // firstVisibleItem holds the value from the last scroll event, 0 before any scroll, so
            // a rebuilt list returns to the row the user last saw at the top.
            int scrollPosition = firstVisibleItem;
            adapter.setSelectedItem(scrollPosition);
            health_tips_recyclerView.scrollToPosition(scrollPosition);
        } catch (Exception e) {
            e.printStackTrace();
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

    /**
     * Orders by id parsed as an integer, largest first: ids "7" and "12" sort as 12 then 7. A
     * non-numeric id throws NumberFormatException out of the sort, which onResume catches, so no
     * adapter is set.
     */
    class healthTipsComparator implements Comparator<HealthTipsModel> {
        public int compare(HealthTipsModel o1, HealthTipsModel o2) {
            int One = Integer.parseInt(o1.TipsId);
            int Two = Integer.parseInt(o2.TipsId);

            if (One > Two) {
                return -1;
            } else if (One < Two) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {
        private ArrayList<HealthTipsModel> items;
        private Context context;
        /**
         * -1 means no row is selected until SetAdapter passes a position.
         */
        private int selectedItem = -1;
        RecyclerViewAdapter(Context context, ArrayList<HealthTipsModel> items) {
            this.context = context;
            this.items = items;
        }

        public void setSelectedItem(int position) {
            this.selectedItem = position;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_healtips_acitivty, parent, false);
            ListItemViewHolder viewHolder = new ListItemViewHolder(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ListItemViewHolder holder, final int position) {

            // The stored image name is appended to the base image URL; the placeholder shows until
            // the load finishes.
            Picasso.get().load(App.BASE_URL_HealthTips_Image + items.get(position).image).fit().centerInside().placeholder(R.drawable.placeholder).into(holder.image);
            holder.name.setText(items.get(position).title);

            // Both branches set padding because holders are recycled, so a row that was last would
            // otherwise keep its bottom-only padding.
            if (items.size() == position + 1) {
                // The last row gets only 10 dp at the bottom; every other row gets 6 dp on all
                // sides.
                holder.rl_mainhealth_tips.setPadding(0, 0, 0, App.dpToPx(10, getApplicationContext()));
            } else {
                int padding = App.dpToPx(6, getApplicationContext());
                holder.rl_mainhealth_tips.setPadding(padding, padding, padding, padding);
            }

            holder.rl_health_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getApplicationContext(), HealthTipsDetailActivity.class);
                    // position is the value captured at bind time, so the id sent is that of the
                    // row as bound, read again from items when clicked.
                    intent.putExtra("HealthTipsId", items.get(position).TipsId);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {

            FrameLayout rl_health_tips;
            ImageView image;
            TextView name;
            RelativeLayout rl_mainhealth_tips;

            /**
             * Row views are looked up once per holder and reused on every bind; the regular font
             * is applied here for the same reason.
             */
            public ListItemViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                name = itemView.findViewById(R.id.name);
                rl_health_tips = itemView.findViewById(R.id.rl_health_tips);
                rl_mainhealth_tips = itemView.findViewById(R.id.rl_mainhealth_tips);

                App.fonts.setTextRegular(getApplicationContext(), name);

            }
        }
    }
}
