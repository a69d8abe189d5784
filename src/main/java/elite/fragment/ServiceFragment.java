/*
 * Lists the services of one sub-department in a RecyclerView, with a bottom bar of four shortcuts.
 * onCreateView reads the department IDs from the arguments and asks DatabaseHelper for cached
 * services. A non-empty cache is shown at once; otherwise, when online, the SubDepartmentServices
 * request is sent with Retrofit, each returned service is written to the cache and the list is
 * shown. onActivityCreated wires the bottom bar on the view inflated earlier. Tapping a row opens
 * ExpandTextServiceActivity with the department IDs and that service's ID and title.
 */
package elite.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.APIService;
import com.api.Model.ServiceOfferedModel;
import com.api.response.SubDepartmentServiceResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.ralmebex.Emergency;
import com.ralmebex.ExpandTextServiceActivity;
import com.ralmebex.HealthTrackerListActivity;
import com.ralmebex.LoginActivity;
import com.ralmebex.MyProfile;
import com.ralmebex.R;
import com.ralmebex.Setting;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFragment extends Fragment {

    /**
     * SetAdapter replaces this with a new adapter every time a list is shown. It is never updated
     * in place.
     */
    private RecyclerViewAdapter adapter;
    private int previousGroup = -1;
    /**
     * All four are read from the arguments in onCreateView and forwarded with every row tap.
     */
    String DepartmentId, DepartmentName  , MainDepartmentId, MainDepartmentName;

    View v;
    APIService service;
    RecyclerView brainRecyclerView;

    DatabaseHelper dbHelper;
    /**
     * Starts empty, then holds whatever the cache returned for this department pair.
     */
    ArrayList<ServiceOfferedModel> temp;
    LinearLayout linear_profile, ll_setting, ll_emegency, ll_health_center;

    ImageView lprofile, imgsetting, healthimage, imgemergency;

    TextView txt_myprofile, txt_heath_tracker, txt_setting, txt_emg;
    App app;

    /**
     * Created on the first network load and used by both callbacks, which hide it on a response or
     * a failure.
     */
    ProgressBarHandler mProgressBarHandler;
    Call<SubDepartmentServiceResponse> subDepartments;

    String TAG = "ServiceFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        v = inflater.inflate(R.layout.service_fragment, container, false);
        App.appTrackScreen(getActivity(), App.GAI_DepartmentServices);
        temp = new ArrayList<>();

        // getArguments must be a Bundle holding these four keys. A missing key gives null, and
        // that null is then passed to the cache query and the request.
        DepartmentId = getArguments().getString("DepartmentId");
        DepartmentName = getArguments().getString("DepartmentName");
        MainDepartmentName = getArguments().getString("MainDepartmentName");
        MainDepartmentId = getArguments().getString("MainDepartmentId");

        brainRecyclerView = v.findViewById(R.id.brainRecyclerView);
        // setHasFixedSize only says that item changes do not resize the RecyclerView. The list
        // itself is still shown through SetAdapter.
        brainRecyclerView.setHasFixedSize(true);
        brainRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        brainRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // Use cached services when present, otherwise fetch them and cache the result
        dbHelper = new DatabaseHelper(getActivity());
        // The cache is looked up by both IDs, matching the insert in the response handler. A later
        // open of the same pair therefore finds the rows and skips the network.
        temp = dbHelper.getDepartmentServices(DepartmentId, MainDepartmentId);

        if (temp != null && temp.size() > 0) {
            SetAdapter(temp);
            App.showLog("<==temp if cond==>", temp.toString());
        } else {
            if (App.isInternetAvail(getActivity())) {

                // If a bar is already showing, it is hidden and shown again so only one stays up.
                // On the first load the field is null, so a new handler is created.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(getActivity());
                    mProgressBarHandler.show();
                }

                App.showLog("<==temp else cond==>", "temp value is not getting");
                // A new Retrofit client with Gson conversion is built for every network load,
                // always against App.BASE_URL.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                service = retrofit.create(APIService.class);

                // The first argument is the operation name. The log line below shows the resulting
                // query; for example, DepartmentId 12 and MainDepartmentId 3 log as
                // subid=12&main=3.
                subDepartments = service.SubDepartmentServices("SubDepartmentServices", DepartmentId, MainDepartmentId);

                App.showLog(TAG, "---------SubDepartmentServices API-----------op=SubDepartmentServices" + "&subid=" + DepartmentId + "&main=" + MainDepartmentId);

                subDepartments.enqueue(new Callback<SubDepartmentServiceResponse>() {
                    @Override
                    public void onResponse(Call<SubDepartmentServiceResponse> call, final Response<SubDepartmentServiceResponse> response) {
                        try {

                            // The progress bar is hidden before anything else, so it goes away
                            // whatever the body holds.
                            mProgressBarHandler.hide();
                            SubDepartmentServiceResponse responseBody1 = response.body();
                            // A null body means Retrofit got a non-success status or an empty
                            // reply. In that case the error body is read as a string only for the
                            // log.
                            if (responseBody1 == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");

                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null)
                                    try {
                                        App.showLog(TAG + " error: ", "" + responseBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            } else {

                                App.showLogApiRespose(TAG + "==Center_services_list==", response);
                                String str_response = responseBody1.message;
                                App.showLog(TAG, "response: " + str_response);
                                // message is compared as text. "1" means success, "0" and "2" both
                                // show the same retry toast, and any other value changes nothing
                                // on screen. A null message throws and is caught below.
                                if (str_response.equals("1")) {
                                    ArrayList<ServiceOfferedModel> noticLis = response.body().result;
                                    if (noticLis != null && noticLis.size() > 0) {

                                        for (int i = 0; i < noticLis.size(); i++) {
                                            App.showLog("<==temp else cond==>", "InsertDepartmentServicesServices");
                                            // Each service is stored with DepartmentName as well
                                            // as both IDs, so the cache read in onCreateView finds
                                            // it next time.
                                            dbHelper.InsertDepartmentServicesServices(noticLis.get(i), DepartmentId, DepartmentName, MainDepartmentId);
                                        }
                                    }

                                    // A null result becomes an empty list, so the adapter's
                                    // getItemCount can always call size.
                                    SetAdapter(noticLis != null ? noticLis : new ArrayList<ServiceOfferedModel>());

                                } else if (str_response.equals("2")) {

                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();

                                } else if (str_response.equals("0")) {
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception e) {
                            // Any exception while reading or showing the reply is only printed,
                            // and the list stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SubDepartmentServiceResponse> call, Throwable t) {
                        // On a network or conversion failure the bar is hidden and no message is
                        // shown, so the list stays empty.
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            } else {
                // When offline with no cache, only a toast appears. No adapter is set, so the list
                // shows nothing until the fragment is created again.
                Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

        return v;
    }


    private void SetAdapter(ArrayList<ServiceOfferedModel> temp) {

        // A new adapter is built on every call, and it holds the list passed here, not a copy.
        adapter = new RecyclerViewAdapter(ServiceFragment.this.getActivity(), temp);
        brainRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        previousGroup = -1;

        try {
            // Screen tracking here uses the main department name, while onCreateView tracked the
            // fixed services screen name. Any failure is printed and ignored.
            App.appTrackScreen(getActivity(), MainDepartmentName);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so v is already inflated, and every lookup below is made
        // on that view.
        app = (App) getActivity().getApplicationContext();
        txt_myprofile = (TextView) v.findViewById(R.id.txt_myprofile);
        txt_heath_tracker = (TextView) v.findViewById(R.id.txt_heath_tracker);
        txt_setting = (TextView) v.findViewById(R.id.txt_setting);
        txt_emg = (TextView) v.findViewById(R.id.txt_emg);

        App.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_myprofile);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_heath_tracker);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_setting);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_emg);

        linear_profile = (LinearLayout) v.findViewById(R.id.linear_profile);
        ll_health_center = (LinearLayout) v.findViewById(R.id.ll_health_center);
        ll_setting = (LinearLayout) v.findViewById(R.id.ll_setting);
        ll_emegency = (LinearLayout) v.findViewById(R.id.ll_emegency);
        lprofile = (ImageView) v.findViewById(R.id.lprofile);
        healthimage = (ImageView) v.findViewById(R.id.healthimage);
        imgsetting = (ImageView) v.findViewById(R.id.imgsetting);
        imgemergency = (ImageView) v.findViewById(R.id.imgemergency);


        // The touch listeners only swap the icon between its pressed and normal drawable. They
        // return false, so the click listener on the same layout still receives the tap.
        linear_profile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                }


                return false;
            }
        });
        linear_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored isLogin flag decides between the profile screen and the login screen.
                if (App.sharePrefrences.getBooleanPref("isLogin")) {

                    Intent mntt = new Intent(getActivity(),MyProfile.class);
                    startActivity(mntt);

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        ll_health_center.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
                }


                return false;
            }
        });

        // The health tracker list opens with no login check and no extras.
        ll_health_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mntt = new Intent(getActivity(),HealthTrackerListActivity.class);
                startActivity(mntt);
            }
        });

        ll_setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                }


                return false;
            }
        });

        // Settings opens with the extra From set to Setting.
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mntt = new Intent(getActivity(), Setting.class);

                mntt.putExtra("From","Setting");
                startActivity(mntt);
            }
        });

        ll_emegency.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Unlike the other three tabs, pressing shows emergyncy and releasing shows
                // emergyncy_active.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
                }


                return false;
            }
        });

        ll_emegency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the login test is a non-empty stored user_id, not the isLogin flag used by
                // the profile tab. Without a user_id only a toast appears.
                if (App.sharePrefrences.getStringPref("user_id").length() > 0) {

                    Intent in = new Intent(getActivity(), Emergency.class);
                    in.putExtra("From","ServiceFragment");
                    startActivity(in);
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private static class ChildItem {
        String hint;
        String title;
    }

    private static class ChildViewHolder {
        TextView txt_introduction, txt_diagonsis, txt_risk, txt_treatment, txt_viewmore, txt_whykdh;
        LinearLayout linear_expand;

    }

    private static class GroupItem {
        String title;
        int images;
        List<ChildItem> items = new ArrayList<ChildItem>();
    }

    public final class GroupViewHolder {
        ImageView cat_image;
        TextView cate_name;

    }

    private static class Viewholder {
        ImageView dept_image;
        TextView txt_overview, txt_tech, txt_test, txt_spe, txt_exprince, txt_serivce, dept_name;
        LinearLayout linear_expand;

    }

    /**
     * Binds ServiceOfferedModel items to row_department rows. The stored context is used only to
     * apply the bold font in each holder.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {
        private ArrayList<ServiceOfferedModel> items;
        private Context context;

        RecyclerViewAdapter(Context context, ArrayList<ServiceOfferedModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_department, parent, false);
            return new ListItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, final int position) {

            holder.dept_name.setText(items.get(position).title.toString());

            // Picasso loads the row image from App.BASE_URL_SUB_SERVICES joined directly to the
            // item's imgurl, with no separator added.
            Picasso.get().load(App.BASE_URL_SUB_SERVICES + items.get(position).imgurl).into(holder.dept_image);

            // The listener is set on every bind, replacing the one left from the row's previous
            // item. It captures this position's ID and title.
            holder.header_department.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The extras carry both department IDs and names, the fixed values Service and
                    // View More, and the tapped service's ID and title.
                    Intent intent = new Intent(getActivity(), ExpandTextServiceActivity.class);
                    intent.putExtra("type", "Service");
                    intent.putExtra("DepartmentId", DepartmentId);
                    intent.putExtra("DepartmentName", DepartmentName);
                    intent.putExtra("MainDepartmentName", MainDepartmentName);
                    intent.putExtra("MainDepartmentId", MainDepartmentId);
                    intent.putExtra("View", "View More");
                    intent.putExtra("ServiceId", items.get(position).id);
                    intent.putExtra("service_dept_name", items.get(position).title.toString());

                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // items is never null here, since SetAdapter is given either the non-empty cache list,
            // the response list or a new empty list.
            return items.size();
        }


        public class ListItemViewHolder extends RecyclerView.ViewHolder {
            ImageView dept_image;
            TextView dept_name;
            RelativeLayout header_department, rl_head_deprt;

            /**
             * The bold font is applied once, when a holder is created, so recycled rows keep it
             * without any work in onBindViewHolder.
             */
            public ListItemViewHolder(View itemView) {
                super(itemView);
                dept_image = itemView.findViewById(R.id.dept_image);
                dept_name = itemView.findViewById(R.id.dept_name);
                header_department = itemView.findViewById(R.id.header_department);
                rl_head_deprt = itemView.findViewById(R.id.rl_head_deprt);
                App.fonts.setTextViewBold(context, dept_name);
            }
        }
    }
}
