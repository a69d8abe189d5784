/*
 * Runs a local search over doctors and departments for the text in the search field and shows the
 * matches in two lists. The query comes from the "searchname" intent extra at launch or from the
 * keyboard's search action. getSearchResult turns away blank text; otherwise getSearchResultQuery
 * reads doctors, main departments and sub-departments through DatabaseHelper. Doctors fill one
 * RecyclerView through RecyclerViewAdapter. Main and sub-departments are merged into a single
 * untyped list shown by RecyclerDepartmentAdapter, which tells the two kinds apart with
 * instanceof. Tapping a row opens a doctor profile, a sub-department screen or a department
 * overview, with the chosen record's values passed as intent extras.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.api.Model.Services;
import com.api.Model.SpecialistModel;
import com.api.response.MainDepartmentResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchInAppActivity extends BaseActivity {

    /**
     * mRecyclerView shows the merged department list and recycler_Doctor the doctor list; each
     * gets its own LinearLayoutManager in initialization.
     */
    RecyclerView mRecyclerView, recycler_Doctor;
    RecyclerViewAdapter adapterDoctor;
    RecyclerDepartmentAdapter adapter;
    App app;
    LinearLayoutManager mLayoutManager, mLayoutManager1;
    Toolbar toolbar;
    ImageView slidemenu, img_back;
    TextView txttile, txt_save, total, tv_deprt_title, tv_doc_title;
    LinearLayout bottom_bar, ll_doc, ll_department;
    RelativeLayout lay_rel_no_datafound, rl_searchlayout;
    EditText edt_search_name;

    /**
     * doctorSearchArray, mainDeptSearchArray and subDeptSearchArray are replaced by the lists
     * DatabaseHelper returns on each query, so these starting empty lists only matter before the
     * first search.
     */
    ArrayList<SpecialistModel> doctorSearchArray = new ArrayList<>();
    /**
     * Raw type because it holds both MainDeparment and Services objects; this one instance lives
     * as long as the activity, is cleared and refilled rather than replaced, and every new
     * RecyclerDepartmentAdapter is handed this same instance.
     */
    ArrayList departmentArray = new ArrayList<>();
    ArrayList<MainDepartmentResponse.MainDeparment> mainDeptSearchArray = new ArrayList<>();
    ArrayList<Services> subDeptSearchArray = new ArrayList<>();


    DatabaseHelper dbHelper;
    APIService service;
    String TAG = "SearchInAppActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search layout is added as a child of the fm container already in the view hierarchy
        // instead of replacing the content view.
        FrameLayout stub = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        stub.addView(inflater.inflate(R.layout.search_doctor_result, null, false));
        dbHelper = new DatabaseHelper(this);
        // The drawer is widened to the full screen width in pixels, so an open drawer covers the
        // whole screen.
        int w = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = w;
        left_drawer.setLayoutParams(params);
        App.appTrackScreen(this, App.GAI_AppSearchResult);
        // This must run before the listeners below are attached, because it is what assigns
        // slidemenu, img_back and edt_search_name; without it the setOnClickListener calls would
        // throw NullPointerException.
        initialization();

        // The menu icon toggles the drawer: it closes the drawer when it is open and opens it
        // otherwise.
        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer))
                    drawer.closeDrawers();
                else
                    drawer.openDrawer(left_drawer);
            }
        });
        // The back icon first closes an open drawer and only finishes the activity when the drawer
        // is already closed.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer))
                    drawer.closeDrawers();
                else
                    finish();
            }
        });

        // With the extra present, the text is placed in the field, the caret is moved to its end
        // (for "heart" the position is 5), and the search runs at once; without it the lists stay
        // empty until the user searches.
        if (getIntent().hasExtra("searchname")) {
            edt_search_name.setText(getIntent().getStringExtra("searchname"));
            int position = edt_search_name.length();
            Editable etext = edt_search_name.getText();
            Selection.setSelection(etext, position);
            getSearchResult();
        }

        // Only IME_ACTION_SEARCH starts a search and returns true to consume the action; any other
        // action returns false so the keyboard's default handling still happens.
        edt_search_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchResult();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    /**
     * Binds the views, hides the bottom bar and the no-data panel, sets the title and fonts, and
     * gives each list a vertical layout manager and default item animator.
     */
    public void initialization() {
        app = (App) getApplicationContext();
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.search_toolbar);
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        total = (TextView) findViewById(R.id.total);
        slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);

        edt_search_name = (EditText) findViewById(R.id.edt_search_name);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_search);
        recycler_Doctor = (RecyclerView) findViewById(R.id.recycler_Doctor);

        rl_searchlayout = (RelativeLayout) findViewById(R.id.rl_searchlayout);

        ll_doc = (LinearLayout) findViewById(R.id.ll_doc);
        ll_department = (LinearLayout) findViewById(R.id.ll_department);

        tv_doc_title = (TextView) findViewById(R.id.tv_doc_title);
        tv_deprt_title = (TextView) findViewById(R.id.tv_deprt_title);

        lay_rel_no_datafound = (RelativeLayout) findViewById(R.id.lay_rel_no_datafound);
        lay_rel_no_datafound.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        txttile.setText("Search Results");


        // Hides the soft keyboard for the field's window, so the screen opens showing results
        // rather than the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_search_name.getWindowToken(), 0);
        App.fonts.setTextViewBold(this.getApplicationContext(), txttile);
        App.fonts.setTextRegular(this.getApplicationContext(), edt_search_name);
        App.fonts.setTextRegular(this.getApplicationContext(), total);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mLayoutManager1 = new LinearLayoutManager(this);
        recycler_Doctor.setLayoutManager(mLayoutManager1);
        recycler_Doctor.setItemAnimator(new DefaultItemAnimator());

        // Nested scrolling is turned off on both lists, so they do not start nested scrolls with
        // an enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        recycler_Doctor.setNestedScrollingEnabled(false);
    }

    /**
     * Whitespace-only input counts as empty: "   " trims to length 0, so the screen shows "Total 0
     * record found" with the no-data panel and both sections hidden, and the database is not
     * queried.
     */
    public void getSearchResult() {
        if (edt_search_name.getText().toString().trim().length() > 0) {
            getSearchResultQuery();
        } else {
            total.setText("Total 0 record found");
            lay_rel_no_datafound.setVisibility(View.VISIBLE);
            doctorSearchArray.clear();
            departmentArray.clear();
            subDeptSearchArray.clear();

            ll_doc.setVisibility(View.GONE);
            ll_department.setVisibility(View.GONE);


        }
    }

    /**
     * Clears the previous results, queries doctors and then departments for the trimmed text,
     * creates fresh adapters for both lists, and finally updates the total line and the no-data
     * panel.
     */
    public void getSearchResultQuery() {
        if (doctorSearchArray != null && doctorSearchArray.size() > 0)
            doctorSearchArray.clear();
        if (departmentArray != null && departmentArray.size() > 0)
            mainDeptSearchArray.clear();
        if (subDeptSearchArray != null && subDeptSearchArray.size() > 0)
            subDeptSearchArray.clear();

        // The trimmed text is turned into a doctor keyword by
        // Utilities.getDoctorNameAdvancedSearchKeyword, and the doctor query receives both that
        // keyword and the raw trimmed text.
        String inputDocFitler = Utilities.getDoctorNameAdvancedSearchKeyword(edt_search_name.getText().toString().trim());
        App.showLog(TAG, "inputDocFitler: " + inputDocFitler);
        // bring doctors list from SQLite
        doctorSearchArray = dbHelper.getDoctorDetailByNameForInAppSearch(inputDocFitler, edt_search_name.getText().toString().trim());
        App.showLog(TAG, "doctorSearchArray: " + doctorSearchArray.size());
        // Logs each matched doctor's name and isactive flag; the loop does not change the results.
        for (int i = 0; i < doctorSearchArray.size(); i++) {
            App.showLog(TAG, "doctorSearchArray: " + doctorSearchArray.get(i).name);
            App.showLog(TAG, "doctorSearchArray: " + doctorSearchArray.get(i).isactive);
        }
        // A new adapter is built for every search instead of updating the old one, and the doctor
        // section is shown only when at least one doctor matched.
        if (doctorSearchArray.size() > 0 && doctorSearchArray != null) {
            if (ll_doc.getVisibility() == View.GONE)
                ll_doc.setVisibility(View.VISIBLE);
            adapterDoctor = new RecyclerViewAdapter(this, doctorSearchArray);
            recycler_Doctor.setAdapter(adapterDoctor);
        } else {
            ll_doc.setVisibility(View.GONE);
        }

        // set RecyclerView for departments
        // bring department list from SQLite
        mainDeptSearchArray = dbHelper.getAllDepartmentsInAppSearch(edt_search_name.getText().toString().trim());
        App.showLog(TAG, "mainDeptSearchArray: " + mainDeptSearchArray.size());
        // Main departments are added first and sub-departments are appended after them, so main
        // departments always come first: with 2 main and 3 sub matches, positions 0–1 hold
        // MainDeparment and 2–4 hold Services.
        departmentArray.clear();
        departmentArray.addAll(mainDeptSearchArray);

        subDeptSearchArray = dbHelper.getAllSubDepartmentsInAppSearch(edt_search_name.getText().toString().trim());
        App.showLog(TAG, "subDeptSearchArray: " + subDeptSearchArray.size());
        departmentArray.addAll(subDeptSearchArray);

        // The adapter is given departmentArray itself, so it shows exactly the merged list built
        // above.
        adapter = new RecyclerDepartmentAdapter(this, departmentArray);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The department section is visible only when the merged list holds at least one main or
        // sub-department.
        if (departmentArray.size() > 0 && departmentArray != null) {
            ll_department.setVisibility(View.VISIBLE);
        } else {
            ll_department.setVisibility(View.GONE);
        }
        // set total search records
        if (doctorSearchArray.size() == 0 && departmentArray.size() == 0) {
            // The no-data panel appears only when both the doctor list and the merged department
            // list are empty.
            total.setText("No record found.");
            lay_rel_no_datafound.setVisibility(View.VISIBLE);
        } else {
            // The count adds doctors to main plus sub-departments: 3 doctors, 2 main and 1 sub
            // give "Total 6 record found".
            int totalRecords = doctorSearchArray.size() + departmentArray.size();
            total.setText("Total " + totalRecords + " record found");
            lay_rel_no_datafound.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the back icon: an open drawer is closed first, and the activity finishes only when
     * the drawer is closed.
     */
    @Override
    public void onBackPressed() {

        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {drawer.closeDrawers();}
        else {this.finish();}
    }

    /**
     * Displays the mixed department list. The constructor parameter is typed as a MainDeparment
     * list, but it receives the raw departmentArray holding both kinds. An item of neither type
     * shows empty text and does nothing when tapped.
     */
    public class RecyclerDepartmentAdapter extends RecyclerView.Adapter<RecyclerDepartmentAdapter.ListItemViewHolder> {

        private Context context;
        private ArrayList items;

        RecyclerDepartmentAdapter(Context context, ArrayList<MainDepartmentResponse.MainDeparment> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search_resultinapp, parent, false);

            return new ListItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, int position) {
            // The text is cleared first because holders are recycled; a row with a null or empty
            // name would otherwise keep the text from the row it last showed.
            holder.dept_name.setText("");
            if (items.get(position) instanceof MainDepartmentResponse.MainDeparment) {
                MainDepartmentResponse.MainDeparment model = (MainDepartmentResponse.MainDeparment) items.get(position);
                // For a name containing "@", only the text before the first "@" is shown. For
                // example, "Cardiology@Heart" displays as "Cardiology". A null or empty name shows
                // empty text.
                if (null != model.dnm && model.dnm.length() > 0) {
                    if (model.dnm.contains("@")) {
                        String[] splitName = model.dnm.split("@");
                        holder.dept_name.setText(splitName[0]);
                    } else {
                        holder.dept_name.setText(model.dnm);
                    }
                }
            }
            if (items.get(position) instanceof Services) {
                Services model = (Services) items.get(position);
                if (null != model.title && model.title.length() > 0) {
                    // Sub-department titles follow the same "@" rule; a title starting with "@",
                    // such as "@Heart", splits to an empty first element and so shows empty text.
                    if (model.title.contains("@")) {
                        String[] splitName = model.title.split("@");
                        holder.dept_name.setText(splitName[0]);
                    } else {
                        holder.dept_name.setText(model.title);
                    }
                }
            }

            // The listener is set again on every bind and uses the position captured at bind time.
            // A main department opens SubDepartmentService with the model stored as Serializable
            // under "departmentModel"; a sub-department opens BrainNervousActivity with its fields
            // as extras.
            holder.ll_department.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (items.get(position) instanceof MainDepartmentResponse.MainDeparment) {
                        MainDepartmentResponse.MainDeparment model = (MainDepartmentResponse.MainDeparment) items.get(position);

                        Intent intent = new Intent(getApplicationContext(), SubDepartmentService.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("departmentModel", model);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    if (items.get(position) instanceof Services) {
                        Services subDeptModel = (Services) items.get(position);

                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                        // "type" is always "Overview", "total" carries the record's seg value, the
                        // Is* extras carry its category flags, and the ids and names of both the
                        // sub-department and its main department are passed along.
                        intent.putExtra("type", "Overview");
                        intent.putExtra("total", subDeptModel.seg);
                        intent.putExtra("IsServices", subDeptModel.Services);
                        intent.putExtra("IsSpeciality", subDeptModel.Speciality);
                        intent.putExtra("IsTechnology", subDeptModel.Technology);
                        intent.putExtra("IsLocation", subDeptModel.location);
                        intent.putExtra("DepartmentId", subDeptModel.id);
                        intent.putExtra("DepartmentName", subDeptModel.title);

                        intent.putExtra("MainDepartmentId", subDeptModel.Mid);
                        intent.putExtra("MainDepartmentName", subDeptModel.mainDepartName);

                        // Logs the values sent in the intent; this has no effect on navigation.
                        App.showLog(TAG, subDeptModel.seg +
                                " : " + subDeptModel.Services +
                                " : " + subDeptModel.Speciality +
                                " : " + subDeptModel.Technology +
                                " : " + subDeptModel.location +
                                " : " + subDeptModel.id +
                                " : " + subDeptModel.title +
                                " : " + subDeptModel.Mid +
                                " : " + subDeptModel.mainDepartName +
                                " : ");

                        startActivity(intent);

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView shows nothing instead of
            // throwing.
            return items == null ? 0 : items.size();
        }

        /**
         * Fonts are applied once when a holder is created, not on each bind, so recycled rows keep
         * them.
         */
        public class ListItemViewHolder extends RecyclerView.ViewHolder {

            ImageView img_doctor;

            TextView dept_name;

            LinearLayout ll_department;

            public ListItemViewHolder(View itemView) {
                super(itemView);

                dept_name = (TextView) itemView.findViewById(R.id.dept_name);
                ll_department = (LinearLayout) itemView.findViewById(R.id.ll_department);

                App.fonts.setTextRegular(getApplicationContext(), dept_name);
            }
        }
    }

    /**
     * Displays matched doctors with name, designation and photo, and opens the doctor's profile on
     * tap.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {

        private int selectedItem = -1;

        public ArrayList<SpecialistModel> orig;
        private Context context;
        private ArrayList<SpecialistModel> items;


        RecyclerViewAdapter(Context context, ArrayList<SpecialistModel> results) {
            this.context = context;
            items = results;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_search_doctor_result, parent, false);

            return new ListItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, int position) {

            // Name and designation are set on every bind, so a recycled row always replaces the
            // previous doctor's text.
            holder.txt_doctor_name.setText(items.get(position).name);
            holder.dsgntn.setText(items.get(position).designation);

            // The image address is a fixed base path followed by the record's photo value. Picasso
            // shows user_ph1 until the load finishes, and loading into the same ImageView replaces
            // any pending request for that view when rows are recycled.
            Picasso.get().load("http://static.clinic.example/images/product/" + items.get(position).photo).placeholder(R.drawable.user_ph1).into(holder.img_doctor);


            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is built from the adapter's context, which is the activity passed
                    // in at construction, and carries the doctor id under "Docid" and the
                    // favourite flag under "fvrt".
                    Intent intnt = new Intent(context, DoctorProfile.class);
                    intnt.putExtra("Docid", items.get(position).id);
                    intnt.putExtra("fvrt", items.get(position).fvrt);
                    startActivity(intnt);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public class ListItemViewHolder extends RecyclerView.ViewHolder {

            ImageView img_doctor;

            TextView txt_doctor_name, dsgntn;

            LinearLayout l1;

            /**
             * Looks up the row views once per holder and sets the name in bold and the designation
             * in the regular font.
             */
            public ListItemViewHolder(View itemView) {
                super(itemView);

                txt_doctor_name = (TextView) itemView.findViewById(R.id.txt_doctor_name);
                img_doctor = (ImageView) itemView.findViewById(R.id.img_doctor);
                dsgntn = (TextView) itemView.findViewById(R.id.dsgntn);

                l1 = (LinearLayout) itemView.findViewById(R.id.l1);
                App.fonts.setTextViewBold(getApplicationContext(), txt_doctor_name);
                App.fonts.setTextRegular(getApplicationContext(), dsgntn);
            }
        }
    }
}
