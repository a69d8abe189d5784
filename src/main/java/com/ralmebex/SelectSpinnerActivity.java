/*
 * Shows a department picker as an expandable list and returns the chosen department to the calling
 * activity. Each time the activity resumes it asks Utilities for a department list; if that list
 * is empty it calls the ListAllDepartments API instead. A successful API reply is saved through
 * Utilities, read back from DatabaseHelper as groups "1" and "2", sorted and joined. SetAdapter
 * then builds grouped rows from the database and expands every group. Tapping a child row sets
 * result code 103 with the selected title (plus alias, id and main department when a matching
 * service is found) and finishes.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.Model.CreditsModel;
import com.api.Model.Services;
import com.api.response.MainDepartmentResponse;
import com.common.AnimatedExpandableListView;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.common.TouchyWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectSpinnerActivity extends BaseActivity {
    String TAG = "SelectSpinnerActivity";
    AnimatedExpandableListView listspinneritem;
    LinearLayout bottom_bar;
    View v;
    ImageView img_back;

    App app;
    ArrayList<CreditsModel> data;
    int height, width;
    String from = "";
    /**
     * After a successful API call this holds the group "1" services followed by the group "2"
     * services; onResume replaces it with whatever Utilities returns.
     */
    ArrayList<Services> deptList1 = new ArrayList<Services>();
    ArrayList<Services> deptList2 = new ArrayList<Services>();
    Retrofit client;
    APIService service;
    ProgressBarHandler mProgressBarHandler;
    DatabaseHelper dbHelper;
    TouchyWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen's own layout is inflated into the base layout's frame with id fm rather than
        // set with setContentView, so the base layout's drawer and toolbar stay in place.
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.select_spinner_activity, null, false);
        fm.addView(view);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // Widens the left drawer to the full screen width, for example 1080 px on a
        // 1080-pixel-wide display.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        // dbHelper must exist before onResume runs, because both SetAdapter and the API callback
        // use it.
        dbHelper = new DatabaseHelper(SelectSpinnerActivity.this);
        // Order matters: initialize looks up listspinneritem and img_back, and clickEvent attaches
        // listeners to them.
        initialize();
        setRetrofit();
        clickEvent();
    }

    /**
     * Finds the list and toolbar views, hides the menu icon and bottom bar, sets the title and
     * locks the drawer closed.
     */
    public void initialize() {
        app = (App) getApplicationContext();
        listspinneritem = (AnimatedExpandableListView) findViewById(R.id.sublistView);
        Toolbar vehicle_tool = (Toolbar) findViewById(R.id.linear_toolbar);
        TextView txt_title = (TextView) vehicle_tool.findViewById(R.id.txt_title);
        ImageView img_toolback = (ImageView) vehicle_tool.findViewById(R.id.img_menu);
        img_back = (ImageView) vehicle_tool.findViewById(R.id.img_back);
        setSupportActionBar(vehicle_tool);
        img_toolback.setVisibility(View.INVISIBLE);
        txt_title.setText("Select Department");
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);

        // Locking the drawer closed stops the user from swiping it open on this screen.
        if (drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
    }

    @Override
    public void setRetrofit() {
        try {
            // The Gson converter turns the JSON reply into MainDepartmentResponse objects; the
            // base URL comes from App.BASE_URL.
            client = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            service = client.create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void clickEvent() {
        // Returning true consumes group taps, so the groups expanded in SetAdapter cannot be
        // collapsed.
        listspinneritem.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow behaves like onBackPressed: it closes an open drawer
                // first and otherwise finishes the activity.
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * With a connection, this keeps a single progress bar on screen and queues the request
     * asynchronously; without one, it only shows a toast.
     */
    public void callAllDeptList() {
        if (App.isInternetAvail(SelectSpinnerActivity.this)) {
            // An existing progress bar that is already showing is hidden and shown again instead
            // of being replaced, so only one progress bar is ever tracked.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(SelectSpinnerActivity.this);
                mProgressBarHandler.show();
            }
            Call<MainDepartmentResponse> call = service.ListAllDepartments("ListAllDepartments");
            //========API Calling========-------------------------------------------------------
            App.showLog(TAG, "---------ListAllDepartments API-----------op=ListAllDepartments");
            call.enqueue(new Callback<MainDepartmentResponse>() {
                @Override
                public void onResponse(Call<MainDepartmentResponse> call, Response<MainDepartmentResponse> response) {
                    try {
                        mProgressBarHandler.hide();
                        MainDepartmentResponse depart = response.body();
                        // A null body means the reply had no parsable content, for example on an
                        // error status; the error body is read and logged for diagnosis.
                        if (depart == null) {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            if (response.errorBody() != null) {
                                try {
                                    ResponseBody body = response.errorBody();
                                    App.showLog(TAG + " error: ", "" + body.string());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            App.showLogApiRespose(TAG + "==" + "All_department_list" + "==", response);
                            String msg = depart.message;
                            // On message "1", ttl is parsed only when App.isNumeric accepts it, so
                            // "12" gives 12 and "abc" gives 0.
                            int ttl = 0;
                            // The database is opened before the message branches; the "1", "2" and
                            // "0" branches each close it.
                            dbHelper.open();
                            if (msg.equals("1")) {
                                ttl= App.isNumeric(depart.ttl)?Integer.parseInt(depart.ttl):0;
                                Utilities.saveOrUpdateMainDeprtInDatabase(response.body().departments,ttl,SelectSpinnerActivity.this);
                                // Each group is sorted on its own and group 2 is then appended, so
                                // the result is two sorted runs. For example, group 1
                                // {"Zoology","Anatomy"} and group 2 {"Biology"} give Anatomy,
                                // Zoology, Biology.
                                deptList1 = dbHelper.getAllDepartmentServices("1");
                                Collections.sort(deptList1, new deptComparator());
                                deptList2 = dbHelper.getAllDepartmentServices("2");
                                Collections.sort(deptList2, new deptComparator());
                                deptList1.addAll(deptList2);
                                dbHelper.close();
                                SetAdapter(deptList1);
                            } else if (msg.equals("2")) {
                                dbHelper.close();
                                mProgressBarHandler.hide();
                                Toast.makeText(SelectSpinnerActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                            } else if (msg.equals("0")) {
                                dbHelper.close();
                                mProgressBarHandler.hide();
                                Toast.makeText(SelectSpinnerActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dbHelper.close();
                        Toast.makeText(SelectSpinnerActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<MainDepartmentResponse> call, Throwable t) {
                    t.printStackTrace();
                    mProgressBarHandler.hide();
                }
            });
        } else {
            Toast.makeText(SelectSpinnerActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        deptList1 = Utilities.check_SubDprt_MakeApp_SelectSpinner(getApplicationContext());
        App.showLog(TAG, "deptList1 size: " + deptList1.size());
        // A non-empty list from Utilities is shown without a network call; otherwise the API is
        // called.
        if (deptList1 != null && deptList1.size() > 0) {
            App.showLog(TAG, "SetAdapter -- Departments -- WebService -- Not Called");
            SetAdapter(deptList1);
        } else {
            App.showLog(TAG, "Calling -- Departments -- API");
            callAllDeptList();
        }
    }

    /**
     * The grouped rows come from dbHelper.getAllDepartmentS, while deptList3 is used only to look
     * up a service id when a row is tapped.
     */
    public void SetAdapter(ArrayList<Services> deptList3) {
        LinkedHashMap<String, ArrayList<Services>> group = dbHelper.getAllDepartmentS();
        final SpinnerAdapter adapter = new SpinnerAdapter(getApplicationContext(), group, deptList3);
        listspinneritem.setAdapter(adapter);
        // Groups are expanded after setAdapter, because expandGroup needs the adapter in place.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listspinneritem.expandGroup(i);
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
     * Group positions map to the map's keys in insertion order, and children map to that key's
     * list. data is the flat service list that a tapped title is matched against.
     */
    public class SpinnerAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private Context context;
        private LinkedHashMap<String, ArrayList<Services>> items;
        private LayoutInflater inflater;
        final private ArrayList<Services> data;

        SpinnerAdapter(Context context, LinkedHashMap<String, ArrayList<Services>> items, ArrayList<Services> data) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
            this.data = data;
        }


        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Viewholder holder;
            if (convertView == null) {
                holder = new Viewholder();
                convertView = inflater.inflate(R.layout.ow_spinner_activity, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.mainarea = (LinearLayout) convertView.findViewById(R.id.mainarea);
                convertView.setTag(holder);
            } else {
                holder = (Viewholder) convertView.getTag();
            }
            String group = getGroup(groupPosition);
            final ArrayList<Services> children = items.get(group);
            String[] spilt_arr = children.get(childPosition).title.split("@");
            if (spilt_arr[0].equals("Cosmetology")) {
                holder.text.setText(spilt_arr[0]);
            } else {
                holder.text.setText(children.get(childPosition).title);
            }
            // The listener is set again on every bind, so a recycled row always refers to its
            // current group and child.
            holder.mainarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    String[] spilt_arr = children.get(childPosition).title.split("@");
                    // For Cosmetology rows, MESSAGE carries only the part before "@" and alasname
                    // is fixed to "Cosmetology"; this check ignores case.
                    if (spilt_arr != null && spilt_arr.length > 0 && spilt_arr[0].equalsIgnoreCase("Cosmetology")) {
                        i.putExtra("MESSAGE", spilt_arr[0]);
                        // The first service in data whose title matches the row's full title,
                        // ignoring case, supplies subid. If none matches, the result carries only
                        // MESSAGE.
                        if (data != null && data.size() > 0) {
                            for (Services service : data) {
                                if (service.title.equalsIgnoreCase(children.get(childPosition).title)) {
                                    i.putExtra("alasname","Cosmetology");
                                    i.putExtra("subid", service.id);
                                    i.putExtra("Mid", children.get(childPosition).mainDepartName);
                                    App.showLog("==SelectSpinner==","holder.mainarea.setOnClickListener: alasname: Cosmetology"+" -- subid: "+service.id+" -- Mid: "+children.get(childPosition).mainDepartName);
                                    break;
                                }
                            }
                        }
                        // Result code 103 together with these extras is what the calling activity
                        // receives in its result callback.
                        setResult(103, i);
                        finish();
                    } else {
                        // For all other rows, MESSAGE and alasname are the full row title.
                        i.putExtra("MESSAGE", children.get(childPosition).title);
                        if (data != null && data.size() > 0) {
                            for (Services service : data) {
                                if (service.title.equalsIgnoreCase(children.get(childPosition).title)) {
                                    i.putExtra("alasname", service.title);
                                    i.putExtra("subid", service.id);
                                    i.putExtra("Mid", children.get(childPosition).mainDepartName);
                                    App.showLog("==SelectSpinner==","holder.mainarea.setOnClickListener: alasname: "+service.title+" -- subid: "+service.id+" -- Mid: "+children.get(childPosition).mainDepartName);
                                    break;
                                }
                            }
                        }
                        setResult(103, i);
                        finish();
                    }
                }
            });
            return convertView;
        }

        @Override
        public int getRealChildrenCount(int groupPosition) {
            String group = getGroup(groupPosition);
            // Returns the size of the list stored under this group's key.
            return items.get(group).size();
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        /**
         * Rows are not selectable through the list itself; taps are handled by the listener on
         * mainarea.
         */
        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return false;
        }

        @Override
        public String getGroup(int groupPosition) {
            // Copies the key set into a new list on every call, so position 0 is the first key
            // inserted into the map.
            return new ArrayList<String>(items.keySet()).get(groupPosition);
        }

        @Override
        public long getGroupId(int id) {
            // Every group and child id is 0, which fits with hasStableIds returning false.
            return 0;
        }


        @Override
        public long getChildId(int arg0, int arg1) {
            return 0;
        }

        @Override
        public Services getChild(int groupPosition, int childPosition) {
            String group = getGroup(groupPosition);
            return items.get(group).get(childPosition);
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String group = getGroup(groupPosition);
            Viewholder holder;
            if (convertView == null) {
                holder = new Viewholder();
                convertView = inflater.inflate(R.layout.ow_spinner_activity_group, parent, false);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (Viewholder) convertView.getTag();
            }
            // The group key "CentersOfExcellence" is labelled "Centres of Excellence"; every other
            // key is labelled "Departments".
            if(group.equals("CentersOfExcellence")){
                holder.text.setText("Centres of Excellence");
            }else {
                holder.text.setText("Departments");
            }
            return convertView;
        }
    }

    /**
     * Shared by group and child rows; mainarea is filled in only for child rows.
     */
    private static class Viewholder {
        LinearLayout mainarea;
        TextView text;
    }

    /**
     * Uses String.compareTo, which is case-sensitive, so "apple" sorts after "Zoo" because
     * uppercase letters have lower code points.
     */
    class deptComparator implements Comparator<Services> {
        @Override
        public int compare(Services lhs, Services rhs) {
            return lhs.title.compareTo(rhs.title);
        }
    }


}
