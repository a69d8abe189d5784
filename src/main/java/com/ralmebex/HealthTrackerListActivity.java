/*
 * Shows a screen listing three health trackers in a RecyclerView placed inside the frame from
 * BaseActivity, and wires up the toolbar and bottom navigation bar. onCreate inflates the list
 * layout into the base frame and widens the drawer. It then calls initialize, which finds the
 * views and builds the list and adapter, and clickEvent, which attaches listeners to views that
 * initialize must already have found. Tapping a tracker image picks the next screen by comparing
 * the row's name with arraydata: the heartbeat entry first requests camera permission, and the
 * water entry reads a stored preference to choose between two screens. The settings, profile and
 * emergency tabs finish this activity after starting their target, and the back key opens the main
 * activity unless the drawer is open.
 */
package com.ralmebex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.App;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class HealthTrackerListActivity extends BaseActivity {
    Toolbar health_tips;
    TextView txt_title;
    LinearLayout ll_setting, ll_emegency, ll_health_center, linear_profile;
    ImageView slidemenu, img_back, imgsetting, imgemergency, lprofile, healthimage;
    TextView txt_setting, txt_emg, txt_heath_tracker, txt_myprofile;

    private RecyclerView health_tips_recyclerView;
    RecyclerViewAdapter adapter;
    ArrayList<HealthTracker> healthtrackerlist;
    LinearLayoutManager mLayoutManager;
    String TAG = "HealthTrackerListActivity";
    /**
     * Labels for the three rows. The adapter's click handler compares item names against these
     * same strings, so the label and its screen stay paired because both sides read this one
     * array.
     */
    String[] arraydata = {"Heartbeat Tracker", "Step Tracker", "Water Intake Tracker"};
    LinearLayout bottom_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fm frame comes from the base layout. The list layout is inflated without a parent
        // and added to that frame, so this screen shares the inherited drawer and toolbar chrome.
        FrameLayout frame = findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.health_tracker_kdah_list, null, false);
        frame.addView(contentView);

        // Sets the drawer panel to the full screen width in pixels; for example, a display 1080
        // pixels wide gets a drawer 1080 pixels wide.
        int width = getResources().getDisplayMetrics().widthPixels;
        final DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        // Must be assigned before initialize runs, because SetAdapter inside it calls setAdapter
        // on this view.
        health_tips_recyclerView = findViewById(R.id.health_tips_recyclerView);
        App.appTrackScreen(HealthTrackerListActivity.this, App.GAI_HealthTipsListing);
        // Order matters: clickEvent attaches listeners to the views that initialize looks up.
        initialize();
        clickEvent();
    }

    /**
     * Requests CAMERA through Dexter. On a grant it opens ActIntroductionPage; on a refusal it
     * shows the settings dialog from alert.
     */
    public void askPermissionCamera() {
        Dexter.withActivity(this)
                .withPermissions(
                        android.Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            Intent i = new Intent(HealthTrackerListActivity.this, ActIntroductionPage.class);
                            startActivity(i);
                        }
                        // This is the exact complement of the check above, so each report runs
                        // exactly one branch.
                        if (!report.areAllPermissionsGranted()) {
                            // permission denied, offer to open the app settings
                            alert();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system permission prompt proceed when a
                        // rationale would be due; no explanation is shown first.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Dialog shown after a camera refusal. Its positive button opens the system app-details page
     * for this app, addressed by a package URI built from getPackageName, where the permission can
     * be granted by hand.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.camera_per);
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only dismisses the inherited progress handler when it exists and is
                // showing; AlertDialog buttons close the dialog themselves.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow())
                    mProgressBarHandler.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Finds the bottom bar and toolbar views, marks the tracker tab as the active one, and fills
     * the list with three fixed entries.
     */
    public void initialize() {
        bottom_bar = findViewById(R.id.btm_bar);
        lprofile = bottom_bar.findViewById(R.id.lprofile);
        healthimage = bottom_bar.findViewById(R.id.healthimage);
        imgsetting = bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = bottom_bar.findViewById(R.id.imgemergency);
        // The tracker tab starts with its active drawable because this screen belongs to that tab.
        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));

        linear_profile = bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = bottom_bar.findViewById(R.id.ll_emegency);


        // The toolbar becomes the support action bar. Its title, menu and back icons are children
        // looked up inside it, not in the whole layout.
        health_tips = findViewById(R.id.health_tips);
        txt_title = health_tips.findViewById(R.id.txt_title);
        slidemenu = health_tips.findViewById(R.id.img_menu);
        img_back = health_tips.findViewById(R.id.img_back);
        setSupportActionBar(health_tips);
        txt_title.setText("Health Tracker");

        App.fonts.setTextViewBold(getApplicationContext(), txt_title);

        // A new list on each call. Each entry pairs a label from arraydata with a background
        // drawable, and entries are added in arraydata order, so rows read heartbeat, step, water
        // from top to bottom.
        healthtrackerlist = new ArrayList<>();

        HealthTracker hp = new HealthTracker();
        hp.name = arraydata[0];
        hp.imageid = R.drawable.heartbeat_bg;
        healthtrackerlist.add(hp);

        HealthTracker hp1 = new HealthTracker();
        hp1.name = arraydata[1];
        hp1.imageid = R.drawable.step_bg;
        healthtrackerlist.add(hp1);

        HealthTracker hp3 = new HealthTracker();
        hp3.name = arraydata[2];
        hp3.imageid = R.drawable.watertracker_bg;
        healthtrackerlist.add(hp3);

        //Here set adapter
        SetAdapter(healthtrackerlist);
        // A LinearLayoutManager with default settings lays the rows out vertically.
        mLayoutManager = new LinearLayoutManager(HealthTrackerListActivity.this);
        health_tips_recyclerView.setLayoutManager(mLayoutManager);
        health_tips_recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The whole block sits in one try, so if attaching any listener throws (for example, on a view
     * that was not found), the trace is printed and every listener after it stays unattached.
     */
    public void clickEvent() {
        try {
            slidemenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu icon toggles the drawer, closing it when open and opening it
                    // otherwise.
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
                    // The back icon closes an open drawer first. Otherwise it runs the overridden
                    // onBackPressed, which starts the main activity, and then finishes this one.
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        onBackPressed();
                        finish();
                    }
                }
            });



            // The tab touch listeners swap an icon on press and on release. They return false so
            // the touch still reaches the tab's click listener.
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
            // Opens Setting with the extra "From" set to "Settings", then closes this screen.
            ll_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HealthTrackerListActivity.this, Setting.class);
                    intent.putExtra("From", "Settings");
                    startActivity(intent);
                    finish();
                }
            });
            linear_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes to MyProfile when the isLogin preference is true and to LoginActivity
                    // otherwise; both paths finish this activity.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {

                        Intent intent = new Intent(HealthTrackerListActivity.this, MyProfile.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(HealthTrackerListActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            // The tracker tab gets only a touch listener, so tapping it changes its icon but does
            // not navigate.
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
                    // Emergency opens only when the stored user_id is non-empty. For example, ""
                    // has length 0, so a login toast appears and this screen stays open.
                    if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
                        Intent in = new Intent(getApplicationContext(), Emergency.class);
                        startActivity(in);
                        finish();
                    } else {
                        Toast.makeText(HealthTrackerListActivity.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the given list and installs it. The adapter keeps a reference to
     * this same list, so it reads whatever the list holds at bind time.
     */
    public void SetAdapter(ArrayList<HealthTracker> map) {
        adapter = new RecyclerViewAdapter(HealthTrackerListActivity.this, map);
        health_tips_recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Holder for one row: a display label and a drawable resource id.
     */
    class HealthTracker {
        String name;
        int imageid;
    }

    /**
     * Binds each HealthTracker to a list_item_health_tracker_screen row. As an inner class it
     * reads arraydata and TAG and starts activities through the enclosing activity.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<HealthTrackerListActivity.RecyclerViewAdapter.ListItemViewHolder> {
        private Context context;
        private ArrayList<HealthTracker> items;

        RecyclerViewAdapter(Context context, ArrayList<HealthTracker> items) {
            this.context = context;
            this.items = items;
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView name;

            public ListItemViewHolder(View v) {
                super(v);
                image = v.findViewById(R.id.image);
                name = v.findViewById(R.id.name);
                // The font is applied once when a holder is created, not on every bind, since
                // RecyclerView reuses holders.
                App.fonts.setTextRegular(getApplicationContext(), name);

            }
        }

        @Override
        public HealthTrackerListActivity.RecyclerViewAdapter.ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates with the parent so layout params resolve, but with attachToRoot false,
            // because RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_health_tracker_screen, parent, false);

            return new HealthTrackerListActivity.RecyclerViewAdapter.ListItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final HealthTrackerListActivity.RecyclerViewAdapter.ListItemViewHolder holder, final int position) {
            holder.image.setImageResource(items.get(position).imageid);
            holder.name.setText(items.get(position).name);
            // The tag holds the position as a string, for example "2" for the water row. The click
            // handler only logs it and uses the captured position to find the item.
            holder.image.setTag("" + position);
            App.showLog(TAG, "name: " + items.get(position).name);

            // A new listener is set on each bind and captures that bind's position. The chosen
            // screen depends on the item's name; a name matching no arraydata entry does nothing.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag().toString();
                    App.showLog(TAG, "tag: " + tag);

                    if (items.get(position).name.equals(arraydata[0])) {
                        askPermissionCamera();
                    } else if (items.get(position).name.equals(arraydata[1])) {
                        Intent i = new Intent(HealthTrackerListActivity.this, StepTrackerActivity.class);
                        startActivity(i);
                    } else if (items.get(position).name.equals(arraydata[2])) {
                        // A stored, non-empty water-tracker value sends the user to
                        // ActWaterTrackerHome. A null or zero-length value sends them to
                        // ActWaterTrackerCalculate.
                        if (App.sharePrefrences.getStringPref(App.Sh_WaterTrackerDetails) != null &&
                                App.sharePrefrences.getStringPref(App.Sh_WaterTrackerDetails).length() > 0) {
                            Intent i = new Intent(HealthTrackerListActivity.this, ActWaterTrackerHome.class);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(HealthTrackerListActivity.this, ActWaterTrackerCalculate.class);
                            startActivity(i);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count equals the list size, which is three for the list built in initialize.
            return items.size();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key closes an open drawer first. Otherwise it starts KDAH_MainActivity without
        // calling super, so the back key alone does not finish this activity.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            startActivity(new Intent(getApplicationContext(), KDAH_MainActivity.class));

        }
    }
}
