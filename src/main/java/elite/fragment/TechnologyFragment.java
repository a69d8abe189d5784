/*
 * Shows a department's technology page: an HTML description in a WebView, a header image, and a
 * button that opens the appointment screen. onCreateView reads the department ids and names from
 * the fragment arguments, onActivityCreated binds the views, and onResume loads the content each
 * time the fragment becomes visible. onResume first reads rows from the local database through
 * DatabaseHelper. Only when no usable cached row exists does it call the SubDepartmentTechnology
 * API, store every returned row, and read the database again, so the page is always drawn from
 * stored data. Links tapped in the page open in ActWebViewDetail instead of inside this WebView.
 */
package elite.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.api.APIService;
import com.api.Model.ServiceOfferDetailModel;
import com.api.response.ServiceOfferDetailResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.ralmebex.ActWebViewDetail;
import com.ralmebex.MAkeAppointment;
import com.ralmebex.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TechnologyFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; onActivityCreated looks up its children here, so it must
     * be set first, which the fragment lifecycle ensures.
     */
    View v;
    WebView webview;
    /**
     * Read from the fragment arguments; DepartmentName also goes to the appointment screen and
     * into stored rows, and MainDepartmentName is the screen name tracked in onResume.
     */
    String DepartmentName,MainDepartmentName;
    /**
     * Together these two ids are the key for both the database lookup and the API request.
     */
    String DepartmentId,MainDepartmentId;
    TextView txt_make_apporment;
    RelativeLayout appointmentarea,mainarea;
    int width,height;
    private ImageView image_overview;
    String TAG = "TechnologyFragment";
    /**
     * Kept across calls so a later onResume, while a request is still loading, reuses the same
     * handler instead of creating another.
     */
    ProgressBarHandler mProgressBarHandler;
    App app;
    /**
     * Rows for the current department read from the database; only the first row's detail and Url
     * are displayed.
     */
    ArrayList <ServiceOfferDetailModel>data;
    APIService service;
    DatabaseHelper dbHelper;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // getArguments() must be non-null; a missing key just leaves its field null.
        DepartmentId =getArguments().getString("DepartmentId");
        DepartmentName =getArguments().getString("DepartmentName");
        MainDepartmentName =getArguments().getString("MainDepartmentName");
        MainDepartmentId =getArguments().getString("MainDepartmentId");

        v = inflater.inflate(R.layout.overview, container, false);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;

        // Created here so that onResume, which runs later in the lifecycle, can query it.
        dbHelper = new DatabaseHelper(getActivity());

        App.appTrackScreen(getActivity(), App.GAI_DepartmentTechnology);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (App) getActivity().getApplicationContext();
        txt_make_apporment = (TextView) v.findViewById(R.id.txt_make_apporment);
        App.fonts.setTextRegular(getActivity().getApplicationContext(),txt_make_apporment);
        txt_make_apporment = (TextView) v.findViewById(R.id.txt_make_apporment);
        webview =(WebView)v.findViewById(R.id.webview);
        webview.setWebViewClient(new myWebClient());
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        appointmentarea=(RelativeLayout)v.findViewById(R.id.appointmentarea);
        mainarea=(RelativeLayout)v.findViewById(R.id.mainarea);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        image_overview = (ImageView) v.findViewById(R.id.image_overview);
        App.fonts.setTextRegular(getActivity().getApplicationContext(),txt_make_apporment);

        // The appointment screen gets the department name as the "department" extra only when it
        // is non-empty; otherwise it opens with no extra.
        appointmentarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MAkeAppointment.class);
                if (DepartmentName != null && DepartmentName.length() > 0) {
                    intent.putExtra("department", DepartmentName);
                }
                startActivity(intent);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Screen tracking failures are caught and printed so they cannot stop the content from
        // loading.
        try{
            App.appTrackScreen(getActivity(),MainDepartmentName);
        }catch (Exception e){
            e.printStackTrace();
        }
        App.showLog("===TECHNOLOGY====1",""+DepartmentId+" : "+MainDepartmentId);
        // Runs on every resume, so returning to the fragment reads the database again and repeats
        // the network request when nothing usable is cached. The cache counts as usable only when
        // its first row has a non-empty Url; a row with only detail text still triggers a fetch.
        data = dbHelper.getDepartmentTechnology(DepartmentId,MainDepartmentId);

        // Use cached data when available, otherwise fetch from the server
        if(data!=null && data.size()>0 && data.get(0).Url!=null && data.get(0).Url.length()>0)
        {
            // The stored detail is already HTML. It is wrapped as-is in a page that links the
            // mobile stylesheet.
            // With a null encoding, loadData takes the string as-is rather than as base64. The
            // charset in the MIME type tells the WebView to read it as UTF-8.
            webview.loadData(("<HTML><HEAD><LINK href=\"http://web-static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">"+data.get(0).detail+"</body></HTML>").replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
            System.out.println("Url is as ---"+App.BASE_URL_KDAH_OVERVIEW+data.get(0).Url);
            // Picasso loads the image asynchronously and shows the placeholder until it arrives;
            // the image path is the row's Url appended to App.BASE_URL_KDAH_OVERVIEW.
            Picasso.get().load(App.BASE_URL_KDAH_OVERVIEW+data.get(0).Url)
                    .placeholder(R.drawable.placeholder)
                    .into(image_overview);
        }
        else {
                // Without a connection nothing is loaded and only a toast is shown; the WebView
                // keeps whatever it showed before.
                if (App.isInternetAvail(getActivity())) {

                    // If an indicator from an earlier request is still showing, it is hidden and
                    // shown again; otherwise a new handler is made. Either way the field is
                    // non-null before the request is queued, which both callbacks rely on when
                    // they hide it.
                    if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                        mProgressBarHandler.hide();
                        mProgressBarHandler.show();
                    } else {
                        mProgressBarHandler = new ProgressBarHandler(getActivity());
                        mProgressBarHandler.show();
                    }

                    // A new Retrofit client is built against App.BASE_URL on each fetch, and Gson
                    // maps the JSON reply to ServiceOfferDetailResponse.
                    Retrofit retrofit = new Retrofit.Builder()

                            .baseUrl(App.BASE_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    service = retrofit.create(APIService.class);
                    // The operation name is passed first, followed by the sub-department and main
                    // department ids, matching the op, subid and main values logged below.
                    Call<ServiceOfferDetailResponse> call = service.SubDepartmentTechnology("SubDepartmentTechnology", DepartmentId, MainDepartmentId);
                    App.showLog(TAG, "---------SubDepartmentTechnology API-----------op=SubDepartmentTechnology&subid=" + DepartmentId + "&main=" + MainDepartmentId);
                    // enqueue runs the request off the main thread, and on Android Retrofit
                    // delivers onResponse and onFailure on the main thread, so the callbacks can
                    // update views.
                    call.enqueue(new Callback<ServiceOfferDetailResponse>() {
                        @Override
                        public void onResponse(Call<ServiceOfferDetailResponse> call, Response<ServiceOfferDetailResponse> response) {
                            try {
                                // The indicator is hidden first, so it goes away whatever the
                                // reply holds.
                                mProgressBarHandler.hide();
                                ServiceOfferDetailResponse serviceResponse = response.body();
                                // A null body means the HTTP status was not successful or there
                                // was no body; the error body, if any, is only logged.
                                if (serviceResponse == null) {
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
                                    App.showLogApiRespose(TAG + "==Center_technology_list==", response);
                                    String responseStr = serviceResponse.m;
                                    App.showLog(TAG, "response: " + responseStr);
                                    // Field m carries a status code: "1" means rows follow in r,
                                    // and "2" and "0" both show the same retry toast; any other
                                    // value shows nothing.
                                    if (responseStr.equals("1")) {
                                        ArrayList<ServiceOfferDetailModel> services = response.body().r;
                                        if (services != null && services.size() > 0) {
                                            for (int i = 0; i < services.size(); i++) {
                                                // Every returned row is stored with the department
                                                // ids and name, so a later onResume can find it in
                                                // the cache instead of calling the server.
                                                dbHelper.InsertDepartmentServicesTechnology(services.get(i) ,DepartmentId,DepartmentName,MainDepartmentId);
                                            }
                                        }
                                        App.showLog("===TECHNOLOGY====2",""+DepartmentId+" : "+MainDepartmentId);

                                        // Reading back from the database, rather than using
                                        // services directly, draws the page from the same source
                                        // as the cached path. Unlike that path, any non-empty
                                        // result is shown here even if its Url is empty.
                                        data = dbHelper.getDepartmentTechnology(DepartmentId,MainDepartmentId);

                                        if (data != null && data.size() > 0) {
                                            // The markup is passed as URL-encoded data, where %
                                            // begins an escape and # would cut off the rest. % is
                                            // escaped before #, so the %23 produced for # is not
                                            // escaped again: "50% #1" becomes "50%25 %231", not
                                            // "50%25 %25231".
                                            webview.loadData(("<HTML><HEAD><LINK href=\"http://web-static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">" + data.get(0).detail + "</body></HTML>").replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                                            System.out.println("Url is as ---"+App.BASE_URL_KDAH_OVERVIEW+data.get(0).Url);
                                            Picasso.get().load(App.BASE_URL_KDAH_OVERVIEW+data.get(0).Url)
                                                    .placeholder(R.drawable.placeholder)
                                                    .into(image_overview);
                                        }
                                    } else if (responseStr.equals("2")) {
                                        Toast.makeText(getActivity(),"Please try again",Toast.LENGTH_LONG).show();
                                    } else if (responseStr.equals("0")) {
                                        Toast.makeText(getActivity(),"Please try again",Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply, including from view or
                                // database calls, is printed and then dropped.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ServiceOfferDetailResponse> call, Throwable t) {
                            // On a network or parsing failure, the indicator is hidden and no
                            // message is shown.
                            t.printStackTrace();
                            mProgressBarHandler.hide();
                        }
                    });
                }
                else
                {
                    Toast.makeText(getActivity(),getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
                }
        }
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link the page tries to follow opens ActWebViewDetail with the URL as
            // "page_url"; returning true stops this WebView from loading it itself.
            Intent intent = new Intent(getActivity(), ActWebViewDetail.class);
                intent.putExtra("page_url", url);
                startActivity(intent);
            return true;
        }
    }


}
