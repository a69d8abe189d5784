/*
 * Shows one event's detail and its photos. The event id comes from the launching intent, and
 * onResume reads the event from the local database; when no usable detail is stored, it fetches
 * the event over Retrofit, saves it and reads it back. The detail HTML renders in a web view whose
 * link taps go to the dialer, a mail chooser or an in-app page, while the event's photos rotate on
 * a timer. onCreate must run setRetrofit, initialization, getActivityIntent and clickEvent before
 * onResume, since the service, views and id they set are used there.
 */
package com.ralmebex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.Model.NewsModel;
import com.api.response.ListEventResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.common.TouchyWebView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EventDetailActivity extends BaseActivity implements ViewSwitcher.ViewFactory {
    /**
     * Event id that keys both the database lookup and the API request; it stays null if the intent
     * carries a From extra but is not a type "2" notification.
     */
    String HealthTipsId;
    ImageView slidemenu, img_back;
    LinearLayout bottom_bar;
    TouchyWebView webview;
    TextView txt_title, txt_myprofile, txt_heath_tracker, txt_emg, txt_setting;
    /**
     * Rows read from the database for the current id; only the first element is displayed or
     * shared.
     */
    ArrayList<NewsModel> data = new ArrayList<>();
    Toolbar healthdetail_tips;
    /**
     * Last photo delivered to shareTarget; until one loads it is null and sharing sends text only.
     */
    Bitmap bitmap;
    App app;
    RelativeLayout rel_lay_evnet;
    ImageView image_overview;
    /**
     * Pending slideshow step, kept so removeCallbacks can cancel it in startAnimatedBackground and
     * onPause.
     */
    Runnable runnable;
    /**
     * Picasso holds targets weakly, so this field keeps the current Target reachable until its
     * bitmap arrives.
     */
    private Target shareTarget;
    private final Handler slideHandler = new Handler();
    /**
     * Slide delay in milliseconds, so each photo stays for 20 seconds.
     */
    private final int interval = 20000;
    ImageView imgshare;
    Retrofit client;
    DatabaseHelper dbHelper;
    APIService service;
    ProgressBarHandler mProgressBarHandler;
    String url;
    /**
     * Each slide step advances and reschedules only while this is true.
     */
    private boolean isRunning = true;
    /**
     * Position of the current photo in the first event's photo list. It wraps with the list size
     * and is not reset between slideshow starts, so a resumed slideshow continues from the last
     * photo.
     */
    private int index = 0;
    String TAG = "EventDetailActivity";
    /**
     * Last path segment of the current photo URL, refreshed on every slide.
     */
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout goes into the R.id.fm frame looked up right after super.onCreate, so
        // the activity's view must already hold that frame at this point.
        FrameLayout frameLayout = findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View child = inflater.inflate(R.layout.event_detail_activity, null, false);
        frameLayout.addView(child);
        dbHelper=new DatabaseHelper(this);

        // drawer spans the full screen width
        int width = getResources().getDisplayMetrics().widthPixels;
        // left_drawer is widened to the full display width in pixels.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        App.appTrackScreen(this, App.GAI_EventDetail);
        // The order matters: clickEvent wires listeners onto views found by initialization, and
        // callApi_GetHealthTipsDetail later needs the service and the id set here.
        setRetrofit();
        initialization();
        getActivityIntent();
        clickEvent();
        // The flag is raised 2000 ms after creation on the main thread, even if the user has left
        // the screen by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                App.showKDAHMainActivity = true;
            }
        }, 2000);
    }

    /**
     * Share flow. Dexter asks for both storage permissions, and only when both are granted is the
     * send intent built. A denial opens the settings dialog instead.
     */
    public void askPermissionStorage() {
        Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            try {
                                // The app folder is created before the share is assembled, and any
                                // exception from here on ends the share inside the catch below.
                                App.createAppFolder();

                                if (data != null && data.size() > 0) {
                                    // The detail is decoded twice. The first pass turns
                                    // entity-escaped markup into markup text and the second
                                    // renders that to plain text, e.g. "&lt;b&gt;Hi&lt;/b&gt;"
                                    // becomes "<b>Hi</b>" and then "Hi". stripHtmlRegex then
                                    // removes whatever markup is left.
                                    String strHtml = Html.fromHtml(Html.fromHtml(data.get(0).detail).toString().trim()).toString();
                                    String str = App.stripHtmlRegex(strHtml);
                                    // With a loaded photo the share carries an image stream typed
                                    // image/png; without one it is plain text with the same
                                    // subject and body.
                                    if(bitmap != null) {
                                        Uri bmpUri;
                                        // The bitmap is written to the shared image store with an
                                        // empty title and no description, and the content URI
                                        // string returned is what the receiving app reads.
                                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
                                        bmpUri = Uri.parse(path);
                                        Intent sharingIntent = new Intent();
                                        sharingIntent.setAction(Intent.ACTION_SEND);
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "MyClinic - Event");
                                        // The body is laid out as the subject, a blank line, the
                                        // event title, a blank line and the plain-text detail.
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "MyClinic - Event" + "\n\n" + data.get(0).title + "\n\n" + str);
                                        sharingIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        sharingIntent.setType("image/png");
                                        startActivity(sharingIntent);
                                    }else {
                                        Intent sharingIntent = new Intent();
                                        sharingIntent.setAction(Intent.ACTION_SEND);
                                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MyClinic - Event");
                                        sharingIntent.putExtra(Intent.EXTRA_TEXT, "MyClinic - Event" + "\n\n" + data.get(0).title + "\n\n" + str);
                                        sharingIntent.setType("text/plain");
                                        startActivity(sharingIntent);
                                    }
                                } else {
                                    // With no event loaded nothing is shared; the tap only writes
                                    // a log line.
                                    App.showLog("===img_not_send==", "===Event Detail Activity==");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if (!report.areAllPermissionsGranted()) {
                            // Any denial leads here; the dialog points the user to the system
                            // settings page where storage can be granted.
                            alert();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without a custom rationale, so the system prompt
                        // is shown again.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.storage_permission);
        // add a button
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens this app's details page in system settings, addressed by a package URI
                // built from getPackageName().
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        // add a button
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel also dismisses the progress bar, but only if one exists and is currently
                // showing.
                if (mProgressBarHandler != null)
                    if (mProgressBarHandler.isShow())
                        mProgressBarHandler.dismiss();
            }
        });

        // create and show the alert dialog
        builder.create();
        builder.show();
    }

    public void initialization() {
        try {
            // The application context is cast to App, so the manifest must declare App as the
            // application class.
            app = (App) this.getApplicationContext();
            healthdetail_tips = findViewById(R.id.healthdetail_tips);
            // Title, menu and back views are children of the toolbar, so they are looked up on it
            // rather than on the whole layout.
            txt_title = healthdetail_tips.findViewById(R.id.txt_title);
            slidemenu = healthdetail_tips.findViewById(R.id.img_menu);
            img_back = healthdetail_tips.findViewById(R.id.img_back);
            setSupportActionBar(healthdetail_tips);
            txt_title.setText("Event Detail");
            bottom_bar = findViewById(R.id.btm_bar);
            // The bottom bar is hidden on this screen.
            bottom_bar.setVisibility(View.GONE);

            rel_lay_evnet = (RelativeLayout) findViewById(R.id.rel_lay_evnet);
            image_overview = (ImageView) findViewById(R.id.image_overview);
            webview = (TouchyWebView) findViewById(R.id.webview);
            imgshare = (ImageView) findViewById(R.id.imgshare);

            webview.getSettings().setJavaScriptEnabled(true);
            // JavaScript is enabled and myWebClient takes over every link tap in the detail page.
            webview.setWebViewClient(new myWebClient());
            webview.getSettings().setJavaScriptEnabled(true);

            App.fonts.setTextViewBold(getApplicationContext(), txt_title);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getActivityIntent() {
        try {
            // There are two launch paths. A notification with From set to "Notification" and type
            // "2" passes the id as eid, while a plain launch with no From passes it as EventId. A
            // missing type extra throws inside the try, and the id stays null.
            if (getIntent().hasExtra("From")) {
                if (getIntent().getStringExtra("From").equals("Notification")) {
                    if (getIntent().getStringExtra("type").equals("2")) {
                        HealthTipsId = getIntent().getStringExtra("eid");
                    }
                }
            } else {
                HealthTipsId = getIntent().getStringExtra("EventId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRetrofit()
    {
        try {
            // Retrofit with a Gson converter on App.BASE_URL; Retrofit rejects a base URL without
            // a trailing slash, and the catch then leaves service null.
            client = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = client.create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent()
    {
        try{
            // The share button goes through the permission check before anything is sent.
            imgshare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            askPermissionStorage();
                        }
                    }
            );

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
                    // The toolbar back arrow uses the same rules as the system back key.
                    onBackPressed();
                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {

            // This thread policy reports network use on the main thread with a dialog and stays in
            // force for the whole main thread after this screen.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDialog().build();
            StrictMode.setThreadPolicy(policy);

            // The database is re-read on every resume, so an event saved by the API callback is
            // picked up from storage here on later resumes.
            data = dbHelper.getAllEvent(HealthTipsId);
            // The cached copy is used only when its detail is non-empty; otherwise the detail is
            // fetched from the server.
            if(data != null && data.size() > 0 && data.get(0).detail != null && data.get(0).detail.length() > 0)
            {
                StringBuilder sb = new StringBuilder();
                // The detail is wrapped in a page with a mobile stylesheet and a department_cnt
                // div.
                sb.append("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" " +
                        "type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body>" + "<div class= \"department_cnt\">");
                // Appending the Spanned from Html.fromHtml adds its plain text, so detail stored
                // entity-escaped becomes live markup, e.g. "&lt;p&gt;Hi&lt;/p&gt;" becomes
                // "<p>Hi</p>" in the page.
                sb.append(Html.fromHtml(data.get(0).detail));
                sb.append("</body></HTML>");
                url = sb.toString();
                App.showLog(TAG, "====url====" + url);

                // loadData reads the string as URL-encoded, so '%' is escaped first and '#'
                // second; "50% #1" becomes "50%25 %231". In the other order the "%23" would become
                // "%2523", and an unescaped '#' would end the page early.
                webview.loadData(sb.toString().replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                // If the event has no photos this throws, the catch below runs, and the slideshow
                // never starts.
                App.showLog(TAG,"img_url"+data.get(0).photo.get(0).img);
                App.showLog(TAG, "id: "+data.get(0).id );
                startAnimatedBackground();

            }else
            {
                callApi_GetHealthTipsDetail();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callApi_GetHealthTipsDetail() {
        try {
            if (App.isInternetAvail(EventDetailActivity.this)) {
                // An existing progress bar that is showing is hidden and shown again; otherwise a
                // new one is created and shown.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(EventDetailActivity.this);
                    mProgressBarHandler.show();
                }

                // The request sends op "EventDetail" with the current id.
                Call<ListEventResponse> call = service.EventDetail("EventDetail",HealthTipsId);
                App.showLog(TAG, "---------EventDetail API-----------" + "op=EventDetail&id=" + HealthTipsId);
                call.enqueue(new Callback<ListEventResponse>() {
                    @Override
                    public void onResponse(Call<ListEventResponse> call, Response<ListEventResponse> response) {
                        try {
                            // The progress bar is hidden on every response, including ones whose
                            // body cannot be used.
                            mProgressBarHandler.hide();
                            ListEventResponse leh = response.body();
                            // A null body means an unsuccessful or empty response; its error body
                            // is read only for the log.
                            if (leh == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        App.showLog(TAG + " error: ", errorBody.string() + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {


                                App.showLogApiRespose(TAG + "==DetailEvent==", response);
                                String code = leh.m;
                                // Code "1" means success; "2" and "0" both show a retry toast, and
                                // any other code does nothing.
                                if (code.equals("1")) {

                                    ArrayList<NewsModel> alh = response.body().healthTipsModelArrayList;

                                    if (alh != null && alh.size() > 0) {

                                        for (int i = 0; i < alh.size(); i++) {
                                            // Each returned item is stamped with the requested id,
                                            // so getAllEvent(HealthTipsId) finds it afterwards.
                                            alh.get(i).id = HealthTipsId;
                                            String success = dbHelper.CheckEventData(alh.get(i));
                                            // An item is inserted only when CheckEventData returns
                                            // null or empty for it; rows already stored are left
                                            // as they are.
                                            if (success == null || success.length() <= 0){
                                                dbHelper.InsertEvents(alh.get(i));
                                            }
                                        }
                                    }

                                    // The display is rebuilt from the database rather than from
                                    // the response, so it matches what onResume will read later.
                                    data = dbHelper.getAllEvent(HealthTipsId);
                                    if(data != null && data.size() > 0 && data.get(0).detail != null && data.get(0).detail.length() > 0)
                                    {
                                            // Unlike onResume, this path loads the decoded detail
                                            // without the stylesheet wrapper, using the same
                                            // percent and hash escaping.
                                            webview.loadData(String.valueOf(Html.fromHtml(data.get(0).detail)).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                                            App.showLog(TAG, "Url is as ---" + data.get(0).photo.get(0).img);
                                            startAnimatedBackground();
                                        }

                                } else if (code.equals("2")) {
                                    Toast.makeText(EventDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                } else if (code.equals("0")) {
                                    Toast.makeText(EventDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                }



                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ListEventResponse> call, Throwable t) {
                        // Network or parse failures only log and hide the progress bar; no message
                        // is shown to the user.
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            } else {
                Toast.makeText(EventDetailActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the photo at index right away, then advances every interval. Each photo is loaded
     * twice: the Target keeps the bitmap for sharing, and the second load fits it into the view.
     * Each call replaces any earlier repeating chain with its own.
     */
    private void startAnimatedBackground() {
            // Any pending step from an earlier call is cancelled, so only one chain of slides
            // runs.
            slideHandler.removeCallbacks(runnable);
            String url = App.BASE_URL_EVENTS + data.get(0).photo.get(index).img;
            // The text after the last slash is kept, e.g. "a/b/c.jpg" gives "c.jpg"; with no slash
            // lastIndexOf returns -1 and the whole URL is kept.
            fileName = url.substring( url.lastIndexOf('/') + 1, url.length() );
            // Assigning the new Target to the field is what keeps it alive until Picasso delivers
            // the bitmap.
            Picasso.get().load(url).placeholder(R.drawable.placeholder).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap mbitmap, Picasso.LoadedFrom from) {
                    image_overview.setImageBitmap(mbitmap);
                    bitmap = mbitmap;
                    App.showLog(TAG, "bitmap1: " + mbitmap);
                    App.showLog(TAG, "bitmap: " + bitmap);
                }
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

            Picasso.get().load(url).fit().centerInside().placeholder(R.drawable.placeholder).into(image_overview);
            // The first step runs one interval after the first photo appears.
            slideHandler.postDelayed(runnable = new Runnable() {
                public void run() {
                    if (isRunning) {

                        index++;
                        // With three photos the index goes 0, 1, 2 and back to 0.
                        index = index % data.get(0).photo.size();
                        String url = App.BASE_URL_EVENTS + data.get(0).photo.get(index).img;
                        fileName = url.substring( url.lastIndexOf('/') + 1, url.length() );
                        Picasso.get().load(url).placeholder(R.drawable.placeholder).into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap mbitmap, Picasso.LoadedFrom from) {
                                image_overview.setImageBitmap(mbitmap);
                                bitmap = mbitmap;
                            }
                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }
                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });

                        Picasso.get().load(url).fit().centerInside().placeholder(R.drawable.placeholder).into(image_overview);
                        // The step reposts itself, and since runnable still refers to it, onPause
                        // and later calls can cancel it.
                        slideHandler.postDelayed(this, interval);
                    } else {
                        //If you want to start the animation again you need to call startAnimatedBackground() again.
                        slideHandler.removeCallbacks(runnable);
                    }
                }
            }, interval);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the slideshow while the screen is hidden; onResume restarts it whenever cached
        // data is found.
        slideHandler.removeCallbacks(runnable);
    }

    // ViewSwitcher.ViewFactory method...
    @Override
    public View makeView() {
        // Builds a full-size, centre-cropped ImageView for the ViewSwitcher factory contract.
        ImageView myView = new ImageView(this);
        myView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        myView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return myView;
    }


    @Override
    public void onBackPressed() {
        // An open drawer is closed first and the screen stays.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            if (getIntent().hasExtra("From")) {
                if (getIntent().getStringExtra("From").equals("Notification")) {
                    if (getIntent().getStringExtra("type").equals("2")) {
                        App.showLog(TAG, "------------ getIntent---hasExtra ---------");
                        // A screen opened from a type "2" notification goes to KDAH_MainActivity
                        // before finishing, so back lands on the app's main screen.
                        startActivity(new Intent(this, KDAH_MainActivity.class));
                        finish();
                    }
                }
            } else {
                App.showLog(TAG, "------------No Intent found------");
                // A normal launch just finishes and returns to the previous screen.
                finish();
            }

        }

    }

    /**
     * Routes taps on links in the detail page. Every URL is consumed, so the web view never
     * navigates itself.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stays empty when the URL holds no address, and then the mail intent carries an empty
            // recipient.
            String emailid = "";
            String mobilenumber;


            final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
            // check emailid
            Matcher matchernew = EMAIL_ADDRESS_PATTERN.matcher(url);
            while (matchernew.find()) {
                emailid = matchernew.group();
            }

            // check mobile number
            try {
                // Takes the first run of digits and whitespace, e.g. "tel:022 1234" gives "022
                // 1234"; the value is only logged.
                Pattern P = Pattern.compile("(?:\\d+\\s*)+");
                Matcher m = P.matcher(url);
                if (m.find()) {
                    mobilenumber = m.group(0);
                    App.showLog(TAG, "mobilenumber " + mobilenumber);
                }
            } catch (PatternSyntaxException ex) {
            }

            // open dial
            if (url.startsWith("tel:")) {
                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed; if no
                // dialer exists the tap is ignored.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            }

            // open mailing
            else if (url.startsWith("mailto:")) {
                // The mail is sent with the address pulled out above, and the user picks the mail
                // app from a chooser.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailid});

                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(EventDetailActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            //open web link and pdf
            else if (url.startsWith("http:") || url.startsWith("https:")) {
                App.showLog(TAG, "====PDF====" + url);
                // Web and PDF links open inside the app's own ActWebViewDetail screen, which
                // receives the URL as page_url.
                Intent intent = new Intent(EventDetailActivity.this, ActWebViewDetail.class);
                intent.putExtra("page_url", url);
                App.showLog(TAG, "" + url);
                startActivity(intent);
            }
            // Links with any other scheme are consumed here and nothing opens.
            return true;

        }
    }
}
