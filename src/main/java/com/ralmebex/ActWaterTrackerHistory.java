/*
 * Shows the logged water intake as a list of day groups, each expanding to the drinks recorded
 * that day, inside the frame and drawer provided by BaseActivity. onCreate inflates the screen and
 * then calls initialize, getDataFromDB and clickEvent in that order, because the later two use the
 * views and database helper that initialize looks up. getDataFromDB reads dates and their drinks
 * from DatabaseHelper and installs a fresh ExpandableListAdapter, wrapped for the floating-header
 * list. Swiping a drink row reveals a delete control that removes the record and calls
 * getDataFromDB again, so the whole list is rebuilt from the database after each deletion.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.Model.WaterTrackerChildModel;
import com.api.Model.WaterTrackerParentModel;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.common.App;
import com.common.DatabaseHelper;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

import java.util.ArrayList;

/**
 * Screen for the water-intake history; the drawer, left_drawer and the layout holding R.id.fm are
 * inherited from BaseActivity.
 */
public class ActWaterTrackerHistory extends BaseActivity {

    /**
     * List whose current group header stays pinned at the top while its children scroll; it is
     * filled only by getDataFromDB.
     */
    FloatingGroupExpandableListView floatingExpandableListView;
    DatabaseHelper dbHelper;
    TextView txt_title, tvNoRecordFound;
    Toolbar toolbar;
    ImageView slidemenu, img_back;
    LinearLayout ll_health_center, ll_setting, ll_emegency, bottom_bar, linear_profile;
    TextView txt_heath_tracker, txt_emg, txt_setting, txt_myprofile;
    ImageView lprofile, imgsetting, imgemergency, healthimage;
    /**
     * Log tag used by the adapter's delete handler.
     */
    String TAG = "ActWaterTrackerHistory";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame is looked up after super.onCreate, which the code relies on to have set the
        // base layout that contains it.
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = layoutInflater.inflate(R.layout.act_watertracker_history, null, false);
        fm.addView(activityView);

        // Widening the drawer to the full screen width makes it cover the whole screen when
        // opened.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = screenWidth;
        left_drawer.setLayoutParams(params);

        // initialize must run first: getDataFromDB needs dbHelper and the list, and clickEvent
        // needs the toolbar and bottom-bar views.
        initialize();
        getDataFromDB();
        clickEvent();
    }

    public void initialize() {
        try {
            // Created once here; getDataFromDB opens and closes it around each read.
            dbHelper = new DatabaseHelper(this);

            bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
            lprofile = (ImageView) bottom_bar.findViewById(R.id.lprofile);
            healthimage = (ImageView) bottom_bar.findViewById(R.id.healthimage);
            imgsetting = (ImageView) bottom_bar.findViewById(R.id.imgsetting);
            imgemergency = (ImageView) bottom_bar.findViewById(R.id.imgemergency);
            // Marks the health-tracker tab as the active one in the bottom bar.
            healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));

            linear_profile = (LinearLayout) bottom_bar.findViewById(R.id.linear_profile);
            ll_health_center = (LinearLayout) bottom_bar.findViewById(R.id.ll_health_center);
            ll_setting = (LinearLayout) bottom_bar.findViewById(R.id.ll_setting);
            ll_emegency = (LinearLayout) bottom_bar.findViewById(R.id.ll_emegency);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            txt_title = (TextView) toolbar.findViewById(R.id.txt_title);
            slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
            img_back = (ImageView) toolbar.findViewById(R.id.img_back);

            setSupportActionBar(toolbar);

            tvNoRecordFound = (TextView) findViewById(R.id.tvNoRecordFound);

            txt_title.setText("Water Intake History");

            App.fonts.setTextViewBold(getApplicationContext(), txt_title);
            App.fonts.setTextRegular(getApplicationContext(), tvNoRecordFound);

            floatingExpandableListView = (FloatingGroupExpandableListView) findViewById(R.id.floatingExpandableListView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the history from the database and either shows it or shows the no-record message; it
     * is also called after each delete to rebuild the list.
     */
    public void getDataFromDB() {

        try {
            dbHelper.open();
            // The list of drink dates is read first and passed in, so getGroupChildData can build
            // one parent model per date with its drinks as children.
            ArrayList<WaterTrackerChildModel> arrdrinkdate = dbHelper.getDateListFromDB();
            ArrayList<WaterTrackerParentModel> models = dbHelper.getGroupChildData(arrdrinkdate);
            // The helper is closed before the adapter is built; the adapter only reads the
            // in-memory lists.
            dbHelper.close();

            // A null or empty result hides the list and shows the no-record text instead.
            if (models != null && models.size() > 0) {
                tvNoRecordFound.setVisibility(View.GONE);
                floatingExpandableListView.setVisibility(View.VISIBLE);
                ExpandableListAdapter dataAdapter = new ExpandableListAdapter(ActWaterTrackerHistory.this, models);
                // FloatingGroupExpandableListView takes its data through this wrapper around the
                // ordinary adapter.
                WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(dataAdapter);
                floatingExpandableListView.setAdapter(wrapperAdapter);
                // Because a new adapter is set on every call, the first group is opened again
                // after each load, including after a delete. With 3 groups, group 0 is expanded
                // and groups 1 and 2 are collapsed.
                floatingExpandableListView.expandGroup(0); // Expand first group
                for (int i = 1; i < wrapperAdapter.getGroupCount(); i++) {
                    floatingExpandableListView.collapseGroup(i);
                }
            } else {
                floatingExpandableListView.setVisibility(View.GONE);
                tvNoRecordFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wires the toolbar buttons and the bottom-bar tabs; touch listeners swap tab icons while a
     * tab is pressed, and click listeners navigate.
     */
    public void clickEvent() {
        try {
            slidemenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu icon toggles the drawer: it closes it if open, otherwise opens it.
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        drawer.openDrawer(left_drawer);
                    }
                }
            });

            // The back arrow closes an open drawer first; otherwise it runs onBackPressed, which
            // starts ActWaterTrackerHome and finishes.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        onBackPressed();
                        ActWaterTrackerHistory.this.finish();
                    }
                }
            });


            // Shows the pressed icon on ACTION_DOWN and the normal one on ACTION_UP; returning
            // false leaves the event unconsumed, so the click listener still fires.
            linear_profile.setOnTouchListener(new View.OnTouchListener() {


                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));

                    }
                    return false;
                }
            });

            ll_setting.setOnTouchListener(new View.OnTouchListener() {


                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));

                    }
                    return false;
                }
            });

            // Opens Setting with the extra "From" set to "Settings" and finishes this screen.
            ll_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ActWaterTrackerHistory.this, Setting.class);
                    i.putExtra("From", "Settings");
                    startActivity(i);
                    finish();
                }
            });

            linear_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored isLogin flag decides between the profile screen and the login
                    // screen; either way this screen is finished.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {
                        Intent i1 = new Intent(ActWaterTrackerHistory.this, MyProfile.class);
                        startActivity(i1);
                        finish();
                    } else {
                        Intent i1 = new Intent(ActWaterTrackerHistory.this, LoginActivity.class);
                        startActivity(i1);
                        finish();
                    }

                }
            });

            ll_health_center.setOnTouchListener(new View.OnTouchListener() {


                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));

                    }
                    return false;
                }
            });


            // The emergency tab switches between the emergyncy and emergyncy_active drawables on
            // press and release, and the event is not consumed.
            ll_emegency.setOnTouchListener(new View.OnTouchListener() {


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
                    // Emergency opens only when a non-empty user_id is stored; otherwise a login
                    // message is toasted and the screen stays.
                    if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
                        Intent imergency = new Intent(getApplicationContext(), Emergency.class);
                        startActivity(imergency);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes an open drawer first; otherwise it opens ActWaterTrackerHome explicitly and
     * finishes, instead of returning to whatever screen came before.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            startActivity(new Intent(getApplicationContext(), ActWaterTrackerHome.class));
            finish();
        }
    }


    /**
     * Adapter over the per-day parent models; each group's children are the drinks in its
     * childItem list.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        private final LayoutInflater mLayoutInflater;
        private final Context mContext;
        private ArrayList<WaterTrackerParentModel> groups;
        /**
         * Tracks the open or closed state of each swipe row by a string key, independent of which
         * recycled view shows it.
         */
        private ViewBinderHelper binderHelper = new ViewBinderHelper();

        public ExpandableListAdapter(Context context, ArrayList<WaterTrackerParentModel> groups) {
            mContext = context;
            this.groups = groups;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // show only one swipe row opened at a time
            binderHelper.setOpenOnlyOne(true);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        /**
         * Ids are positions, and hasStableIds is false, so the list does not assume ids survive
         * data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.row_watertracker_parent, parent, false);
            }

            TextView textParent = (TextView) convertView.findViewById(R.id.glass_date);
            TextView textGlassQuantity = (TextView) convertView.findViewById(R.id.glass_total_ml);
            TextView txt_label_total = (TextView) convertView.findViewById(R.id.txt_label_total);
            WaterTrackerParentModel model = (WaterTrackerParentModel) getGroup(groupPosition);
            // dateGroup is compared with App's current and yesterday date strings, so it must be
            // in the same format those helpers return; any other date is reformatted for display.
            if (model.dateGroup.equalsIgnoreCase(App.dateCurrentYYYYMMDD())) {
                textParent.setText("Today");
            } else if (model.dateGroup.equalsIgnoreCase(App.getYesterdayDateString())) {
                textParent.setText("Yesterday");
            } else {
                textParent.setText(App.getDDMMMYYsendYYMMDD(model.dateGroup));
            }

            // Converts the day's total from millilitres to litres. For 1500 the value is 1.5.
            float glassQuantitylitres = Float.parseFloat(model.groupQuantityML) / 1000;
            // Totals under 10 litres use the singular label and larger ones the plural, whatever
            // the fraction.
            if (glassQuantitylitres < 10) {
                // The float's string form is split at the dot to drop a zero fraction: 2000 ml
                // gives "2.0", so the part after the dot parses to 0 and "2 litre" is shown; 1500
                // ml gives "1.5" and stays "1.5 litre".
                String[] arrqtylitres = String.valueOf(glassQuantitylitres).split("\\.");
                if (Integer.parseInt(arrqtylitres[1]) == 0) {

                    textGlassQuantity.setText(arrqtylitres[0] + " litre");
                } else {
                    textGlassQuantity.setText(glassQuantitylitres + " litre");
                }
            } else {
                String[] arrqtylitres = String.valueOf(glassQuantitylitres).split("\\.");
                if (Integer.parseInt(arrqtylitres[1]) == 0) {
                    textGlassQuantity.setText(arrqtylitres[0] + " litres");
                } else {
                    textGlassQuantity.setText(glassQuantitylitres + " litres");
                }
            }

            App.fonts.setDamaTextBold(mContext, textParent);
            App.fonts.setDamaTextBold(mContext, textGlassQuantity);
            App.fonts.setDamaTextBold(mContext, txt_label_total);

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count comes straight from the group's childItem list.
            return groups.get(groupPosition).childItem.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).childItem.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable; the only action on a child is the swipe-revealed delete
            // control.
            return false;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.row_watertracker_child, parent, false);
            }

            TextView textTitle = (TextView) convertView.findViewById(R.id.glass_quantity);
            TextView textTime = (TextView) convertView.findViewById(R.id.glass_time);
            ImageView imgIcon = (ImageView) convertView.findViewById(R.id.glass_img);

            final SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) convertView.findViewById(R.id.swipeLayout);

            View viewLast = (View) convertView.findViewById(R.id.viewLast);
            View deleteLayout = (View) convertView.findViewById(R.id.delete_layout);

            final WaterTrackerChildModel model = (WaterTrackerChildModel) getChild(groupPosition, childPosition);


            textTitle.setText(model.drink_list_quantityml + " ml");
            // The stored time is turned into 12-hour form, and its am or pm suffix is upper-cased
            // for display.
            String strTime = App.convert24hrto12hr(model.drink_list_time.toString());
            if (strTime.contains("am")) {
                textTime.setText("" + strTime.replace("am", "AM"));
            } else {
                textTime.setText("" + strTime.replace("pm", "PM"));
            }


            // Each record stores a drawable name; getIdentifier resolves it against this package
            // and returns 0 when no drawable has that name.
            String imgName = model.drink_list_img.toString();
            int id = mContext.getResources().getIdentifier(imgName,
                    "drawable", mContext.getPackageName());

            imgIcon.setImageResource(id);

            // Binding by record id keeps a row's swipe state attached to the record rather than to
            // the recycled view; with open-only-one set, opening one row closes the other.
            if (model != null) {
                String str_id = "" + model.id;
                binderHelper.bind(swipeRevealLayout, str_id);
            }

            // Deleting logs the record, removes it by id, then reloads everything through
            // getDataFromDB, which replaces this adapter with a new one.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.showLog(TAG, "----------Delete----------");
                    App.showLog(TAG, "id: " + model.id);
                    App.showLog(TAG, "drink_list_quantityml: " + model.drink_list_quantityml);
                    App.showLog(TAG, "drink_list_time: " + model.drink_list_time);

                    dbHelper.delete_id_DrinkList(model.id);
                    getDataFromDB();
                }
            });

            App.fonts.setDamaTextBold(mContext, textTitle);
            App.fonts.setDamaTextRegular(mContext, textTime);
            return convertView;
        }


    }

}
