/*
 * Shows one health tip inside the drawer shell supplied by BaseActivity, preferring the copy
 * stored in DatabaseHelper and falling back to a network fetch. onCreate inflates the layout into
 * the base frame, builds the Retrofit service, reads the tip id from the launching intent, then
 * binds views and listeners. onResume reads the tip from the database and, when it has details,
 * renders them as HTML in the WebView and loads its image; otherwise it calls the detail API,
 * stores each returned tip under the same id and reloads it from the database. The loaded image
 * bitmap is kept in a field so the share button, after a storage permission request, can attach
 * it. Links tapped in the rendered HTML are routed to the dialer, an email chooser or an in-app
 * web page.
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
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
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

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.Model.HealthTipsModel;
import com.api.response.HealthTipsResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.widget.ShareDialog;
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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The tip id comes either from a "HealthTipsId" extra, or from "From"="Notification" with
 * "type"="1" and "hid"; any other combination leaves HealthTipsId null. The same id selects both
 * the database rows and the API request.
 */
public class HealthTipsDetailActivity extends BaseActivity {

    String TAG = HealthTipsDetailActivity.class.getSimpleName();

    Toolbar healthdetail_tips;
    TextView txt_title;
    ImageView img_back, slidemenu;
    WebView webview;
    LinearLayout bottom_bar;
    RelativeLayout rel_lay_health;
    String profileimage;
    CallbackManager callbackManager;
    /**
     * Tips read from the database for HealthTipsId; only the first element is displayed and
     * shared.
     */
    ArrayList<HealthTipsModel> data;
    String HealthTipsId;
    TextView txt_heath_tracker, txt_myprofile, txt_emg, txt_setting;
    Retrofit client;
    APIService service;
    ProgressBarHandler mProgressBarHandler;
    App app;
    ShareDialog shareDialog;
    ImageView imgshare, image_overview;
    String fileName;
    /**
     * Set only when a Picasso Target receives the image; it stays null before that or after a
     * failed load, and sharing then sends text only.
     */
    Bitmap bitmap;
    /**
     * Kept in a field because Picasso holds targets only weakly; without this strong reference the
     * target could be collected before onBitmapLoaded runs.
     */
    Target shareTarget;
    DatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout supplies the frame fm, and this screen's content is inflated and added
        // into it.
        FrameLayout fm = findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.health_detail_activity, null, false);
        fm.addView(contentView);
        dbHelper = new DatabaseHelper(this);
        // Widens the left drawer to the full screen width in pixels, e.g. a 1080-pixel-wide
        // display gives a 1080-pixel drawer.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int const_width = displayMetrics.widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = const_width;
        left_drawer.setLayoutParams(params);
        App.appTrackScreen(this, App.GAI_HealthTipDetail);
        // Order matters: the service must exist before any API call, and getActivityIntent must
        // run before initialization, which reads the profileimage it sets.
        setRetrofit();
        getActivityIntent();
        initialization();
        clickEvent();

        // After two seconds a shared App flag is set; it lives on App, so it stays set after this
        // screen closes.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                App.showKDAHMainActivity = true;
            }
        }, 2000);
    }

    /**
     * Requests both storage permissions, then builds an ACTION_SEND intent from the first tip with
     * its title and details, attaching the image when a bitmap has loaded.
     */
    public void askPermissionStorage(){
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {

                    try {
                        // Runs before sharing; any exception in this block, including one from
                        // insertImage, is only printed and nothing is shared.
                        App.createAppFolder();

                        if (data != null && data.size() > 0) {
                            // Details pass through Html.fromHtml twice, so entity-escaped markup
                            // such as &lt;b&gt; first becomes <b> and is then dropped;
                            // App.stripHtmlRegex is applied to that result.
                            String details = Html.fromHtml(data.get(0).details).toString().trim();
                            String strip_html = Html.fromHtml(details).toString();
                            String strip_no_html = App.stripHtmlRegex(strip_html);
                            if (bitmap != null) {
                                // Writing the bitmap into the MediaStore images collection yields
                                // a content Uri other apps can read; each share inserts a new
                                // copy.
                                Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null));
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "KDAH - Health Tip");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "KDAH - Health Tip" + "\n\n" + data.get(0).title + "\n\n" +
                                        strip_no_html);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                shareIntent.setType("image/png");
                                startActivity(shareIntent);
                                App.showLog(TAG, "Image Bitmap found");
                            } else {
                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "KDAH - Health Tip");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "KDAH - Health Tip" + "\n\n" + data.get(0).title + "\n\n" +
                                        strip_no_html);
                                shareIntent.setType("text/plain");
                                startActivity(shareIntent);
                                App.showLog(TAG, "Image Bitmap not found");
                            }
                        }else {
                            App.showLog("===img_not_send==","===HealthDetails==");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Any denied permission shows the dialog that leads to the app's settings page.
                if (!report.areAllPermissionsGranted()) {
                    alert();
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the request without showing a rationale.
                token.continuePermissionRequest();

            }
        }).check();
    }

    /**
     * Open Settings goes to this app's details page; Cancel only dismisses a visible progress bar.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Permission Denied!");
        builder.setMessage(getString(R.string.storage_permission));
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent();
                i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" scheme with getPackageName targets this app's own settings entry.
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {

                    mProgressBarHandler.dismiss();
                }
            }
        });

// Create the AlertDialog
        builder.create();
        builder.show();
    }

    /**
     * Notification launches carry the tip id as "hid", other launches as "HealthTipsId". The
     * stored profile picture name is also read here for initialization.
     */
    public void getActivityIntent() {
        if (getIntent().hasExtra("From")) {
            if (getIntent().getStringExtra("From").equals("Notification")) {
                if (getIntent().getStringExtra("type").equals("1")) {

                    HealthTipsId = getIntent().getStringExtra("hid");
                }
            }
        } else {
            HealthTipsId = getIntent().getStringExtra("HealthTipsId");
        }
        profileimage = App.sharePrefrences.getStringPref("pic");
    }

    /**
     * Binds the toolbar views, hides the bottom bar, attaches the link-routing WebViewClient and
     * loads the profile picture.
     */
    public void initialization() {
        app = (App) getApplicationContext();
        healthdetail_tips = findViewById(R.id.healthdetail_tips);
        txt_title = healthdetail_tips.findViewById(R.id.txt_title);
        slidemenu = healthdetail_tips.findViewById(R.id.img_menu);
        img_back = healthdetail_tips.findViewById(R.id.img_back);
        setSupportActionBar(healthdetail_tips);
        txt_title.setText("Health Tip");
        bottom_bar = findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        rel_lay_health=findViewById(R.id.rel_lay_health);
        imgshare = findViewById(R.id.imgshare);
        image_overview = findViewById(R.id.image_overview);

        webview = findViewById(R.id.webview);
        webview.setWebViewClient(new myWebClient());
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
        // profileimage must be non-null here; an empty name skips loading and leaves the inherited
        // imageview as it was.
        if (profileimage.length() != 0) {
            String str_url_image = App.BASE_URL_PROFILE_IMAGE + profileimage;
            Picasso picassoImageLoader = Picasso.get();
            picassoImageLoader.load(str_url_image).placeholder(R.drawable.user_ph1).into(imageview);
        }
    }

    /**
     * Builds a Gson-backed Retrofit client on App.BASE_URL; an exception is printed and leaves
     * service unset.
     */
    @Override
    public void setRetrofit() {
        try {
            client = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = client.create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clickEvent() {
        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click", "perform");
                // Toggles the drawer: closes it when open, otherwise opens it.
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

                onBackPressed();
            }
        });
        // Sharing always goes through the permission request; if permissions were already granted,
        // Dexter reports them without prompting.
        imgshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askPermissionStorage();
            }
        });
    }

    /**
     * Runs on every resume, so the tip is re-read from the database and re-rendered each time the
     * screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            data = dbHelper.getAllHealthTips(HealthTipsId);
            // Cached content counts as present only when the first row has non-empty details;
            // otherwise the API is called.
            if (data != null && data.size() > 0 && data.get(0).details != null && data.get(0).details.length() > 0) {
                // Html.fromHtml(...).toString() decodes entities in the stored details, e.g.
                // &lt;p&gt; becomes <p>, and removes any real tags.
                String details = Html.fromHtml(data.get(0).details).toString();
                // Wraps the content in a page that links a mobile stylesheet and opens a div with
                // class department_cnt.
                String heading = "<HTML><HEAD><LINK href=\"http://web-static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">";
                String end = "</body></HTML>";
                String mimetype = "text/html; charset=UTF-8";
                String encoding = null;
                String html = heading + details + end;
                // loadData treats the string as URL-encoded, so % and # are escaped first; % must
                // be replaced before # or %23 would turn into %2523. E.g. "50% #1" becomes "50%25
                // %231".
                webview.loadData(html.replace("%", "%25").replace("#", "%23"), mimetype, encoding);
                System.out.println("Url is as ---" + data.get(0).image);
                String imageUrl = App.BASE_URL_HealthTips_Image + data.get(0).image;
                // Keeps the text after the last slash, e.g. ".../tips/a.jpg" gives "a.jpg"; with
                // no slash lastIndexOf gives -1 and the whole URL is kept.
                fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);


                // Two requests for the same URL: one fitted into image_overview, one delivering a
                // full Bitmap to the target for sharing. The target also sets image_overview, so
                // whichever finishes last decides what it shows.
                Picasso.get()
                        .load(imageUrl)
                        .fit().centerInside()
                        .placeholder(R.drawable.placeholder)
                        .into(image_overview);


                Picasso.get().load(imageUrl).placeholder(R.drawable.placeholder).into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        image_overview.setImageBitmap(bitmap);
                        HealthTipsDetailActivity.this.bitmap = bitmap;

                    }

                    // A failed load leaves bitmap unchanged, so sharing sends text only if no
                    // earlier bitmap exists.
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            } else {

                callApi_GetHealthTipsDetail();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without network only a toast is shown and nothing is loaded.
     */
    public void callApi_GetHealthTipsDetail() {
        final boolean value = App.isInternetAvail(HealthTipsDetailActivity.this);
        if (value) {
            // A visible progress bar is hidden and shown again rather than a second one being
            // created.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(HealthTipsDetailActivity.this);
                mProgressBarHandler.show();
            }


            // Sends op HealthTipDetail with the tip id; Retrofit's Android callbacks run on the
            // main thread, so views are updated directly.
            Call<HealthTipsResponse> call = service.HealthTipDetail("HealthTipDetail", HealthTipsId);
            App.showLog(TAG, "---------HealthTipDetail API-----------op=" + "HealthTipDetail" + "&tid=" + HealthTipsId);
            call.enqueue(new Callback<HealthTipsResponse>() {
                @Override
                public void onResponse(Call<HealthTipsResponse> call, Response<HealthTipsResponse> response) {
                    try {
                        mProgressBarHandler.hide();
                        HealthTipsResponse res = response.body();
                        // A null body means a non-successful response; the error body is logged
                        // and nothing is displayed.
                        if (res == null) {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            ResponseBody responseBody = response.errorBody();
                            if (responseBody != null) {
                                try {
                                    App.showLog(TAG + " error: ", "" + responseBody.string());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            App.showLogApiRespose(TAG + "==" + "Health_Tips_Details" + "==", response);
                            String m = res.m;
                            App.showLog(TAG, "response: " + m);

                            // m is a status code: "1" stores and shows the tip, "2" and "0" both
                            // show a retry toast, and other values do nothing.
                            if (m.equals("1")) {
                                HealthTipsResponse blogs = response.body();
                                ArrayList<HealthTipsModel> arrayList = blogs.healthTipsModelArrayList;
                                if (arrayList != null && arrayList.size() > 0) {
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        // Each returned tip is tagged with the requested id before
                                        // insertion so getAllHealthTips(HealthTipsId) finds it.
                                        arrayList.get(i).TipsId = HealthTipsId;
                                        dbHelper.InsertHealthTips(arrayList.get(i));
                                    }
                                }
                                // Display comes from the database rather than the response list;
                                // an empty result makes data.get(0) throw, which the outer catch
                                // only prints.
                                data = dbHelper.getAllHealthTips(HealthTipsId);

                                String details = Html.fromHtml(data.get(0).details).toString();
                                // Here the details are loaded without the stylesheet wrapper used
                                // in onResume; the same % and # escaping applies.
                                webview.loadData(details.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);

                                String imageUrl = App.BASE_URL_HealthTips_Image + data.get(0).image;
                                fileName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
                                App.showLog("==HealthTipsDetailAct===imageUrl=" + imageUrl);
                                // As in onResume, the target stores the bitmap for sharing; here
                                // it is issued before the fitted request.
                                Picasso.get().load(imageUrl).placeholder(R.drawable.placeholder).into(shareTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        image_overview.setImageBitmap(bitmap);
                                        HealthTipsDetailActivity.this.bitmap = bitmap;
                                    }

                                    @Override
                                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }
                                });

                                Picasso.get()
                                        .load(imageUrl)
                                        .fit().centerInside()
                                        .placeholder(R.drawable.placeholder)
                                        .into(image_overview);

                            } else if (m.equals("2")) {
                                Toast.makeText(HealthTipsDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                            } else if (m.equals("0")) {
                                Toast.makeText(HealthTipsDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                // A network failure hides the progress bar and logs the error; no message is
                // shown.
                @Override
                public void onFailure(Call<HealthTipsResponse> call, Throwable t) {
                    mProgressBarHandler.hide();
                    App.showLog("=======onFailure=========");
                    t.printStackTrace();
                }
            });
        } else {
            Toast.makeText(HealthTipsDetailActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An open drawer is closed first. Notification launches with type "1" finish and open the main
     * activity; launches without "From" just finish; other notification launches stay on this
     * screen.
     */
    @Override
    public void onBackPressed() {
        try {
            if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                drawer.closeDrawers();
            } else {
                if (getIntent().hasExtra("From")) {
                    if (getIntent().getStringExtra("From").equals("Notification")) {
                        if (getIntent().getStringExtra("type").equals("1")) {
                            App.showLog(TAG, "------------ getIntent---hasExtra ---------");
                            Intent intent = new Intent(HealthTipsDetailActivity.this, KDAH_MainActivity.class);
                            finish();
                            startActivity(intent);
                        }
                    }
                } else {
                    App.showLog(TAG, "------------No Intent found------");
                    finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Intercepts every link tap and returns true in all cases, so the WebView itself never
     * navigates.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        // Override the URL
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String EMAIL_REGEX = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+";
            Pattern emailPattern = Pattern.compile(EMAIL_REGEX);
            Matcher matcher1 = emailPattern.matcher(url);
            String email = "";

            while (matcher1.find()) {
                email = matcher1.group();
            }

            String mobilenumber = "";

            try {

                String phoneString = url;

                Pattern pattern;
                Matcher matcher2;

                // Takes the first run of digits, optionally separated by whitespace, e.g. "tel:98
                // 76" gives "98 76"; the value is only logged.
                pattern = Pattern.compile("(?:\\d+\\s*)+");
                matcher2 = pattern.matcher(phoneString);

                if (matcher2.find()) {
                    mobilenumber = matcher2.group(0);
                    Log.e("mobilenumber", mobilenumber);
                }


            } catch (java.util.regex.PatternSyntaxException ex) {
                // Syntax error in the regular expression
            }

            // tel: links open the dialer with the number filled in; a missing dialer is silently
            // ignored.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            } else if (url.startsWith("mailto:")) {
                try {
                    // mailto: links open a chooser of message/rfc822 handlers with the extracted
                    // address as recipient.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(HealthTipsDetailActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // Web links open in ActWebViewDetail, which receives the URL as "page_url".
                Intent i = new Intent(HealthTipsDetailActivity.this, ActWebViewDetail.class);
                i.putExtra("page_url", url);
                App.showLog("===EventDetailActivity=", "" + url);
                startActivity(i);
                return true;
            }

            // Any other scheme is consumed with no action.
            return true;
        }

    }
}
