/*
 * Shows a list of doctors read from the local database, chosen by a department and/or a doctor
 * name passed in the launching Intent, and lets the user narrow that list by typing. onCreate
 * inflates the result layout into the base activity's frame, then runs initialization,
 * setRetrofit, getActivityIntent, getAllDoctorList and clickEvent in that order, because the query
 * needs the Intent extras and the result views must already be looked up. getAllDoctorList fills
 * arrDoctorFinal once, and the search box's text watcher copies matching entries from it into
 * doc_list and rebuilds the adapter on each change. Tapping a row opens DoctorProfile with that
 * doctor's id and fvrt value.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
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
import com.api.Model.HodModel;
import com.api.Model.SpecialistModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends BaseActivity, which supplies the fm frame, drawer, left_drawer, imageview and dbHelper
 * fields used here, since none of them is declared in this class.
 */
public class SearchDoctorResult extends BaseActivity {

    Toolbar toolbar;
    TextView txttile;
    App app;
    ImageView slidemenu, img_back;
    TextView total;
    RecyclerView mRecyclerView;
    RecyclerViewAdapter adapter;
    EditText edt_search_name;
    LinearLayoutManager mLayoutManager;
    APIService service;
    Retrofit client;
    RelativeLayout rl_searchlayout;
    /**
     * These empty defaults are overwritten in getActivityIntent, and getStringExtra returns null
     * for an absent extra, so after that call they may hold null.
     */
    String subDepartmentAls = "";
    String doctorName = "";
    String DepartmentName = "";
    String DepartmentId = "";
    String MainDepartmentId;
    /**
     * The list currently shown, rebuilt on each search. It is always a separate list from
     * arrDoctorFinal, so narrowing it never shrinks the full result.
     */
    ArrayList<SpecialistModel> doc_list = new ArrayList<>();
    /**
     * The full query result, filled once in getAllDoctorList and never cleared. Every search
     * filters from this list.
     */
    ArrayList<SpecialistModel> arrDoctorFinal = new ArrayList<>();

    RelativeLayout lay_rel_no_datafound;
    LinearLayout bottom_bar;
    ArrayList<SpecialistModel> specialListDoctors;
    ArrayList<HodModel> hod;

    String TAG = "SearchDoctorResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fm belongs to the layout set by BaseActivity, so super.onCreate must run first. The
        // result layout is inflated without a parent and attached by hand.
        FrameLayout fm = findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View viewAtPosition = inflater.inflate(R.layout.search_doctor_resultfrom_find, null,
                false);
        fm.addView(viewAtPosition);

        dbHelper = new DatabaseHelper(this);

        // Makes the side drawer as wide as the screen, measured in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        App.appTrackScreen(this, App.GAI_FindADoctorResult);

        // getAllDoctorList reads the Intent fields and writes to total and lay_rel_no_datafound,
        // so it must follow both initialization and getActivityIntent.
        initialization();
        setRetrofit();
        getActivityIntent();
        getAllDoctorList();
        clickEvent();

        // The profile picture file name comes from shared preferences. It is loaded onto the
        // drawer's image only when non-empty, using the profile image base URL as a prefix.
        String pic = App.sharePrefrences.getStringPref("pic");

        if (pic.length() != 0) {
            Picasso.get()
                    .load(App.BASE_URL_PROFILE_IMAGE + pic)
                    .placeholder(R.drawable.user_ph1)
                    .into(imageview);
        }

    }

    /**
     * Method to initialization
     */
    public void initialization() {
        // Any failure while looking up views is caught and printed, so the activity keeps running
        // even if some fields stay null.
        try {
            app = (App) getApplicationContext();

            toolbar = findViewById(R.id.search_toolbar);
            txttile = toolbar.findViewById(R.id.txt_title);
            slidemenu = toolbar.findViewById(R.id.img_menu);
            img_back = toolbar.findViewById(R.id.img_back);
            setSupportActionBar(toolbar);
            txttile.setText("Search Results");

            total = findViewById(R.id.total);

            edt_search_name = findViewById(R.id.edt_search_name);

            mRecyclerView = findViewById(R.id.recycler_search);
            rl_searchlayout = findViewById(R.id.rl_searchlayout);

            lay_rel_no_datafound = findViewById(R.id.lay_rel_no_datafound);
            // Hidden until a query or search finds nothing.
            lay_rel_no_datafound.setVisibility(View.GONE);

            bottom_bar = findViewById(R.id.btm_bar);
            bottom_bar.setVisibility(View.GONE);

            InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Asks for the soft keyboard to be hidden so it does not open over the results.
            mgr.hideSoftInputFromWindow(edt_search_name.getWindowToken(), 0);

            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            App.fonts.setTextViewBold(getApplicationContext(), txttile);
            App.fonts.setTextRegular(getApplicationContext(), edt_search_name);
            App.fonts.setTextRegular(getApplicationContext(), total);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to setup Retrofit
     */
    @Override
    public void setRetrofit() {
        // Builds the client from App's base URL with a Gson converter, then creates the APIService
        // implementation from it.
        client = new Retrofit.Builder()
                .baseUrl(App.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = client.create(APIService.class);
    }

    /**
     * Method to get data from Intent
     */
    public void getActivityIntent() {
        // Extra keys map to fields as follows: subDepartmentName becomes DepartmentName,
        // subDepartmentId becomes DepartmentId, MID becomes MainDepartmentId and edtvalue becomes
        // doctorName.
        subDepartmentAls = getIntent().getStringExtra("subDepartmentAls");
        DepartmentName = getIntent().getStringExtra("subDepartmentName");
        DepartmentId = getIntent().getStringExtra("subDepartmentId");
        MainDepartmentId = getIntent().getStringExtra("MID");
        doctorName = getIntent().getStringExtra("edtvalue");
    }

    /**
     * Method to get all doctors from the local database
     */
    public void getAllDoctorList() {
        try {
            // The department query runs only when a department name is present, non-empty and not
            // the "Select Department" placeholder, compared ignoring case. Otherwise the search is
            // by doctor name alone.
            if (DepartmentName != null && !DepartmentName.equalsIgnoreCase("Select Department") && DepartmentName.length() > 0) {
                specialListDoctors = dbHelper.getAllDepartmentSpecialists(DepartmentId, MainDepartmentId);
                App.showLog("===" + TAG, "===DepartmentId, MainDepartmentId : " + DepartmentId + " : " + MainDepartmentId);

                // When the department has no specialists, arrDoctorFinal stays empty and the
                // no-data layout is shown below.
                if (specialListDoctors != null && specialListDoctors.size() > 0) {

                    // Heads of department are listed first, then the remaining specialists, each sorted by name
                    hod = dbHelper.getAllHOD(DepartmentName);

                    // Fetches the detail rows for each head of department. With an empty
                    // doctorName every head is taken; otherwise only heads whose details match the
                    // trimmed name are kept.
                    ArrayList<SpecialistModel> hodSpecialsts = new ArrayList<>();
                    for (int i = 0; i < hod.size(); i++) {
                        HodModel hodM = hod.get(i);
                        if(doctorName.length() == 0) {
                            hodSpecialsts.addAll(dbHelper.getDoctorDetail(hodM.doc_id));
                        } else {
                            hodSpecialsts.addAll(dbHelper.getDoctorDetailByIDAndName(hodM.doc_id, doctorName.trim().toString()));
                        }
                    }
                    Collections.sort(hodSpecialsts, new hodSpecialistComparator());

                    ArrayList<SpecialistModel> normalSpecList = new ArrayList<>();
                    // flag counts heads whose id equals this specialist's id, ignoring case. Any
                    // match skips the specialist, so a doctor never appears in both groups.
                    // Example: specialists A, B and C with head B fetch details only for A and C.
                    for (int i = 0; i < specialListDoctors.size(); i++) {
                        int flag = 0;
                        SpecialistModel specialM = specialListDoctors.get(i);

                        for (SpecialistModel specialistModel : hodSpecialsts) {
                            if (specialistModel.id.equalsIgnoreCase(specialM.id)) {
                                flag++;
                            }
                        }

                        if (flag == 0) {
                            if(doctorName.length() == 0) {
                                normalSpecList.addAll(dbHelper.getDoctorDetail(specialM.id));
                            } else {
                                normalSpecList.addAll(dbHelper.getDoctorDetailByIDAndName(specialM.id, doctorName.trim().toString()));
                            }
                        }
                    }
                    Collections.sort(normalSpecList, new normalSpecialistComparator());

                    // Heads go first and the other specialists after. Each group was sorted on its
                    // own, so the two groups never mix.
                    arrDoctorFinal.addAll(hodSpecialsts);
                    arrDoctorFinal.addAll(normalSpecList);

                }
            } else {
                App.showLog("===" + TAG, "===else condition");
                // Name-only search, used when no department was chosen. The name is trimmed before
                // the lookup.
                ArrayList<SpecialistModel> specialListDoctors = dbHelper.getDoctorDetailByName(doctorName.trim().toString());
                arrDoctorFinal.addAll(specialListDoctors);
            }

            if (arrDoctorFinal != null && arrDoctorFinal.size() > 0) {
                // Copying keeps arrDoctorFinal intact when later searches replace doc_list.
                doc_list = new ArrayList<SpecialistModel>(arrDoctorFinal);
                if (doc_list.size() > 0) {
                    SetSearchAdapter(doc_list);
                    // Example: 12 results give "Total 12 Record Found".
                    total.setText("Total " + doc_list.size() + " Record Found");
                    App.showLog("===" + TAG, "===arrDoctorFinal: " + arrDoctorFinal.size());
                } else {
                    Toast.makeText(SearchDoctorResult.this, "No Record Found", Toast.LENGTH_SHORT).show();
                    total.setText("No Record Found");
                    App.showLog("===" + TAG, "===No Record Found");
                }

            } else {
                App.showLog("===" + TAG, "===arrDoctorFinal empty");
                // With no results no adapter is set, so the list stays empty and only the no-data
                // layout shows.
                lay_rel_no_datafound.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders doctors by name with String.compareTo, which is case-sensitive.
     */
    class SampleComparator implements Comparator<SpecialistModel> {
        public int compare(SpecialistModel e1, SpecialistModel e2) {
            return e1.name.compareTo(e2.name);
        }
    }

    /**
     * Method to click event
     */
    public void clickEvent() {
        // The menu icon toggles the side drawer: it closes the drawer if open and opens it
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

        // Back in the toolbar closes an open drawer first; it leaves the screen only when the
        // drawer is already closed.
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

        edt_search_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text filters the list. Empty text, as after clearing the box, restores
                // the full result in the else branch.
                if (s.length() != 0) {
                    if (edt_search_name.getText().toString().length() != 0) {
                        // The typed text is turned into a keyword by the Utilities helper. A
                        // doctor matches when the lowercased name contains the lowercased keyword,
                        // so "RA" matches any name containing "ra" in any case.
                        String doctorSearchName = Utilities.getDoctorNameAdvancedSearchKeyword(edt_search_name.getText().toString());
                        // When the full result is empty, typing changes nothing on screen.
                        if (arrDoctorFinal != null && arrDoctorFinal.size() > 0) {
                            doc_list = new ArrayList<>();
                            for (SpecialistModel model : arrDoctorFinal) {
                                if (model.name.toLowerCase().contains(doctorSearchName.toLowerCase())) {
                                    doc_list.add(model);
                                }
                            }
                            if (doc_list.size() > 0) {

                                SetSearchAdapter(doc_list);
                                total.setText("Total " + doc_list.size() + " Record Found");
                                lay_rel_no_datafound.setVisibility(View.GONE);

                            } else {
                                // An empty adapter replaces the old rows, so no stale doctors stay
                                // visible beside the no-data layout.
                                doc_list.clear();
                                SetSearchAdapter(doc_list);
                                adapter.notifyDataSetChanged();
                                total.setText("No Record Found");
                                lay_rel_no_datafound.setVisibility(View.VISIBLE);

                            }
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Please enter Doctor name", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Restores a fresh copy of the full result and hides the no-data layout.
                    if (arrDoctorFinal != null && arrDoctorFinal.size() > 0) {
                        doc_list = new ArrayList<SpecialistModel>(arrDoctorFinal);
                        if (doc_list.size() > 0) {
                            SetSearchAdapter(doc_list);
                            total.setText("Total " + doc_list.size() + " Record Found");
                            lay_rel_no_datafound.setVisibility(View.GONE);

                        } else {
                            Toast.makeText(SearchDoctorResult.this, "No Record Found", Toast.LENGTH_SHORT).show();
                            total.setText("No Record Found");
                            lay_rel_no_datafound.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Both group comparators order by name with case-sensitive String.compareTo. Uppercase letters
     * sort before lowercase, so a name starting with "Z" comes before one starting with "a".
     */
    class hodSpecialistComparator implements Comparator<SpecialistModel> {
        public int compare(SpecialistModel e1, SpecialistModel e2) {
            return e1.name.compareTo(e2.name);
        }
    }

    class normalSpecialistComparator implements Comparator<SpecialistModel> {
        public int compare(SpecialistModel e1, SpecialistModel e2) {
            return e1.name.compareTo(e2.name);
        }
    }

    /**
     * Method to set the Doctor Adapter
     *
     * @param doc_list List of doctors to show
     */
    public void SetSearchAdapter(ArrayList<SpecialistModel> doc_list) {
        // A new adapter is created on every call and wraps the given list directly. The list
        // passed in is what the rows display.
        adapter = new RecyclerViewAdapter(this, doc_list);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * items is the list bound to rows. orig holds the list as it was at the first filtering, and
     * selectedItem is stored by setSelectedItem.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> implements Filterable {
        private Context context;
        private ArrayList<SpecialistModel> items;
        public ArrayList<SpecialistModel> orig;
        private int selectedItem = -1;

        RecyclerViewAdapter(Context context, ArrayList<SpecialistModel> items) {
            this.context = context;
            this.items = items;
        }

        public void setSelectedItem(int position) {
            this.selectedItem = position;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_doctor_result, parent, false);
            return new ListItemViewHolder(view);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final ListItemViewHolder holder, final int position) {
            // Shows the trimmed name and the designation. The photo loads from a fixed image path
            // plus the model's photo file name, with a placeholder while it loads.
            holder.txt_doctor_name.setText(items.get(position).name.trim());
            holder.dsgntn.setText(items.get(position).designation);
            Picasso.get()
                    .load("http://static.hospital.example/images/product/" + items.get(position).photo)
                    .placeholder(R.drawable.user_ph1)
                    .into(holder.img_doctor);

            // Opens DoctorProfile for the row's doctor, passing its id as Docid and its fvrt
            // value. The position is the one captured when the row was bound.
            holder.l1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DoctorProfile.class);
                    intent.putExtra("Docid", items.get(position).id);
                    intent.putExtra("fvrt", items.get(position).fvrt);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null != items ? items.size() : 0);
        }

        @Override
        public Filter getFilter() {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();
                    ArrayList<SpecialistModel> fList = new ArrayList<SpecialistModel>();

                    // orig is set from items only on the first filtering, so later filters search
                    // that first list rather than an already narrowed one.
                    if (orig == null)
                        orig = items;

                    // With a null constraint results.values is never set. Otherwise a doctor
                    // matches when its lowercased name contains the constraint exactly as given.
                    if (constraint != null) {
                        if (orig != null && orig.size() > 0) {
                            for (final SpecialistModel g : orig) {
                                if (g.name.toLowerCase().contains(
                                        constraint.toString()))
                                    fList.add(g);
                            }
                        }
                        results.values = fList;
                    }
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // Replaces the shown rows with the filtered list, then updates the record
                    // count to its size.
                    items = (ArrayList<SpecialistModel>) results.values;
                    total.setText("Total " + items.size() + " Record Found");
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Holds the row's views. Fonts are applied once when each holder is created, not on every
         * bind.
         */
        public class ListItemViewHolder extends RecyclerView.ViewHolder {

            TextView txt_doctor_name;
            TextView dsgntn;
            ImageView img_doctor;
            LinearLayout l1;

            public ListItemViewHolder(View view) {
                super(view);

                txt_doctor_name = view.findViewById(R.id.txt_doctor_name);
                img_doctor = view.findViewById(R.id.img_doctor);
                dsgntn = view.findViewById(R.id.dsgntn);
                l1 = view.findViewById(R.id.l1);

                App.fonts.setTextViewBold(getApplicationContext(), txt_doctor_name);
                App.fonts.setTextRegular(getApplicationContext(), dsgntn);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The system back button behaves like the toolbar back icon: it closes an open drawer
        // first and finishes only otherwise.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
