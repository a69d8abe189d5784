/*
 * Shows an app-info page inside the shared frame of BaseActivity. onCreate inflates creditlayout,
 * widens the drawer and loads a fixed logo. Each onResume renders the first credits record from
 * the local DatabaseHelper cache. When the cache is empty and the device is online, it fetches
 * AppInfo, inserts every returned record, re-reads the cache and renders from that. Rendering
 * wraps the record's dtl text in an HTML page for the WebView and loads the record's pic into
 * image_overview. myWebClient takes over every link tap: tel opens the dialer, mailto a mail
 * chooser, http and https ActWebViewDetail, and it drops any other scheme.
 */
package com.ralmebex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.Model.CreditsModel;
import com.api.response.CreditsResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.common.TouchyWebView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActCredit extends BaseActivity {
    /**
     * The application object, cast to App.
     */
    App app;
    TouchyWebView webview;
    LinearLayout bottom_bar;
    View v;
    ImageView slidemenu, img_back;
    int width, height;
    /**
     * This field hides the inherited dbHelper that ActChangePassword assigns, and every use in
     * this class goes through this one.
     */
    DatabaseHelper dbHelper;
    /**
     * Holds the cached credit rows, of which only the first is displayed.
     */
    ArrayList<CreditsModel> data;
    RelativeLayout appointmentarea;
    private ImageView image_overview;
    String TAG = "ActCredit";
    APIService service;
    ProgressBarHandler mProgressBarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childLayout = layoutInflater.inflate(R.layout.creditlayout, null, false);
        frameLayout.addView(childLayout);
        dbHelper = new DatabaseHelper(this);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // This local width is separate from the field of the same name and only stretches the
        // drawer to the full screen width.
        int width = displaymetrics.widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        app = (App) getApplicationContext();
        dbHelper = new DatabaseHelper(this);
        App.appTrackScreen(this, App.GAI_AppInfo);
        // clickEvent attaches listeners to views that initialize looks up, so this order is
        // required.
        initialize();
        clickEvent();
        String pic = App.sharePrefrences.getStringPref("pic");
        if (pic.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }

        // The fixed logo shows at once. A later record pic loaded into the same view replaces it.
        Picasso.get().load(App.BASE_URL_CREDIT + "big_logo.jpg").into(image_overview);
    }

    public void initialize() {
        Toolbar aboutkdahtoolbar = (Toolbar) findViewById(R.id.credit_toolbar);
        setSupportActionBar(aboutkdahtoolbar);
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        webview = (TouchyWebView) findViewById(R.id.webview);
        // Routing every link through myWebClient keeps taps from navigating the WebView itself.
        // JavaScript is enabled for the loaded page.
        webview.setWebViewClient(new myWebClient());
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        image_overview = (ImageView) findViewById(R.id.image_overview);
        slidemenu = (ImageView) aboutkdahtoolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) aboutkdahtoolbar.findViewById(R.id.img_back);
        appointmentarea = (RelativeLayout) findViewById(R.id.appointmentarea);
        TextView txttile = (TextView) aboutkdahtoolbar.findViewById(R.id.txt_title);
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        if (getIntent().hasExtra("From")) {
            txttile.setText(getIntent().getStringExtra("From"));
        } else {
            txttile.setText("App Info");
        }
    }

    public void clickEvent() {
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
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    finish();
                }
            }
        });
        // Tapping the appointment area opens the MAkeAppointment screen.
        appointmentarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MAkeAppointment.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        data = dbHelper.getCredits();
        if (data != null && data.size() > 0) {
            String versionName = "";
            try {
                // If the lookup fails, versionName stays empty and the line reads "App Version : "
                // with nothing after it.
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                App.showLog("===About_Kdah===", "==versionName==: " + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // App_mode "2", compared without regard to case, adds a development tag, so a
            // versionName N gives "App Version : N (Development)" between line breaks.
            String appVersion = "<br>App Version : " + versionName + " " + ((App.App_mode.equalsIgnoreCase("2")) ? "(Development)" : "") + "<br><br>";
            String disclaimer = "THIS APPLICATION DOES NOT PROVIDE MEDICAL ADVICE.  The contents of the Application, such as text, graphics, images, logos, icons, data, graphs, audio, videos, computer programs and other material and information (collectively the \"Content\"), are for informational purposes only. THE CONTENT IS NOT INTENDED TO BE A SUBSTITUTE FOR PROFESSIONAL MEDICAL ADVICE, DIAGNOSIS, OR TREATMENT.  ALWAYS SEEK THE ADVICE OF YOUR PHYSICIAN OR OTHER QUALIFIED HEALTH PROVIDER WITH ANY QUESTIONS YOU MAY HAVE REGARDING A MEDICAL CONDITION. NEVER DISREGARD PROFESSIONAL MEDICAL ADVICE OR DELAY IN SEEKING ADVICE BECAUSE OF SOMETHING YOU HAVE READ OR SEEN ON THIS APPLICATION. Example Medical Centre does not recommend or endorse any specific tests, products, procedures, opinions, or other information that may be mentioned on the Application. RELIANCE ON ANY INFORMATION PROVIDED BY APPLICATION PROVIDER, APPLICATION PROVIDER EMPLOYEES, OTHERS APPEARING ON THE APPLICATION AT THE INVITATION OF APPLICATION PROVIDER, OR OTHER VISITORS TO THE APPLICATION IS SOLELY AT YOUR OWN RISK. <br><br>This Application is provided to educate consumers on health care and medical issues that may affect their daily lives. This Application does not constitute the practice of any medical, nursing or other professional health care advice, diagnosis or treatment. <br><br>IF YOU HAVE OR SUSPECT THAT YOU HAVE A MEDICAL PROBLEM OR CONDITION, PLEASE CONTACT A QUALIFIED HEALTH CARE PROFESSIONAL IMMEDIATELY. <br> <hr style=\"height:1px;\" COLOR=\"#1E6EB5\" width=\"100%%\">";
            // The Spanned returned by Html.fromHtml turns into its plain text, so markup in dtl is
            // dropped before the text is placed in the page.
            String dtailsdata = String.valueOf(Html.fromHtml(data.get(0).dtl.toString()));
            // The cached path puts the version line and disclaimer ahead of the details, inside a
            // page that links a mobile stylesheet.
            String mainUrl = "<HTML><HEAD><LINK href=\"http://static.medical-centre.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + "<div class= \"department_cnt\">" + appVersion + disclaimer + dtailsdata + "</body></HTML>";
            // loadData reads percent escapes and treats '#' as the start of a fragment, so both
            // characters are escaped. '%' must come first, because otherwise the "%23" made for
            // '#' would become "%2523". For example, "50% #1" becomes "50%25 %231".
            webview.loadData(mainUrl.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
            System.out.println("Url is as ---" + data.get(0).pic);
            Picasso.get().load(App.BASE_URL_CREDIT + data.get(0).pic).placeholder(R.drawable.placeholder).into(image_overview);
        } else if (App.isInternetAvail(this)) {
            // If an earlier overlay is still showing, it is hidden and shown again instead of
            // stacking a second handler.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(ActCredit.this);
                mProgressBarHandler.show();
            }
            Retrofit retrofit = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            service = retrofit.create(APIService.class);
            // Requests the AppInfo operation, with no user id.
            Call<CreditsResponse> call = service.AppInfo("AppInfo");
            App.showLog(TAG, "---------AppInfo API-----------\nop=AppInfo");
            call.enqueue(new Callback<CreditsResponse>() {
                @Override
                public void onResponse(Call<CreditsResponse> call, Response<CreditsResponse> response) {
                    try {
                        // The overlay is hidden before the body is read, so it disappears even if
                        // parsing throws.
                        mProgressBarHandler.hide();
                        CreditsResponse model = response.body();
                        if (model == null) {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            ResponseBody responseBodyError = response.errorBody();
                            if (responseBodyError != null) {
                                try {
                                    App.showLog(TAG + " error: ", "" + responseBodyError.string());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            App.showLogApiRespose(TAG + "==Credit==", response);
                            String status = model.message;
                            if (status.equals("1")) {
                                // Each returned record is written to the cache one by one, and an
                                // empty or null list writes nothing.
                                ArrayList<CreditsModel> dataArray = response.body().data;
                                App.showLog("===Credit_===", "===DataSizwe==" + (dataArray != null ? dataArray.size() : 0));
                                if (dataArray != null && dataArray.size() > 0) {
                                    for (int i = 0; i < dataArray.size(); i++) {
                                        dbHelper.insertCredits(dataArray.get(i));
                                    }
                                }
                                // The page is rendered from what the cache holds after the
                                // inserts, the same source the offline path uses.
                                data = dbHelper.getCredits();
                                App.showLog("===Credit_===", "===getdataSize==" + data.size());
                                if (data != null && data.size() > 0) {
                                    String dtailsdata = String.valueOf(Html.fromHtml(data.get(0).dtl.toString()));
                                    // This page carries only the details. The version line and
                                    // disclaimer appear on the next onResume, when the cache path
                                    // runs.
                                    String mainUrl = "<HTML><HEAD><LINK href=\"http://static.medical-centre.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body>" + "<div class= \"department_cnt\">" + dtailsdata + "</body></HTML>";
                                    webview.loadData(mainUrl.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                                    System.out.println("===Credits_Url===" + data.get(0).pic);
                                    Picasso.get().load(App.BASE_URL_CREDIT + data.get(0).pic).placeholder(R.drawable.placeholder).into(image_overview);
                                }
                            } else if (status.equals("2")) {
                                Toast.makeText(ActCredit.this, "Please try again", Toast.LENGTH_LONG).show();
                            } else if (status.equals("0")) {
                                Toast.makeText(ActCredit.this, "Please try again", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CreditsResponse> call, Throwable e) {
                    e.printStackTrace();
                    mProgressBarHandler.hide();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns WebView link taps into intents and always returns true, so the WebView never loads a
     * tapped URL itself.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Pattern p = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
            String email = "";
            Matcher m1 = p.matcher(url);
            while (m1.find()) {
                email = m1.group();
            }
            try {
                // Finds the first run of digits and spaces, such as "555 123" in "tel:555 123",
                // and only logs it.
                Pattern myreg = Pattern.compile("(?:\\d+\\s*)+");
                Matcher matcher = myreg.matcher(url);
                if (matcher.find()) {
                    String phone = matcher.group(0);
                    Log.e("mobilenumber", phone);
                }
            } catch (PatternSyntaxException ex) {
            }
            // A tel: link opens the dialer with the number filled in. If no dialer is installed,
            // the tap is ignored.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                // The recipient comes from the regex match above rather than from parsing the
                // mailto: URI.
                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.setType("message/rfc822");
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                try {
                    startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                Intent intent = new Intent(getApplicationContext(), ActWebViewDetail.class);
                intent.putExtra("page_url", url);
                App.showLog("===EventDetailActivity=", "" + url);
                startActivity(intent);
                return true;
            }
            // Any other scheme is swallowed, so the tap does nothing.
            return true;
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
