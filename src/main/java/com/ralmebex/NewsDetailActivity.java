/*
 * Shows the detail of one news item: the item id comes from the launching intent, and the rows for
 * that id are read from the local database on each resume. The HTML body is shown in a WebView and
 * the photo is loaded with Picasso; when nothing is stored yet, the item is fetched through
 * Retrofit, stored, and shown the same way. The share button asks for storage permissions and then
 * sends the title, the plain-text body and, once loaded, the photo. onCreate must run setRetrofit
 * and initialization before clickEvent and any API call, and getActivityIntent must set the id
 * before onResume reads the database.
 */
package com.ralmebex;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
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

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.Model.NewsUpdate;
import com.api.response.NewsUpdateResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.common.SharePrefrences;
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

/**
 * State here is shared by onResume, the API callback and the share path; drawer, left_drawer and
 * imageview are not declared here, so they are inherited from BaseActivity.
 */
public class NewsDetailActivity extends BaseActivity {
    String TAG = "NewsDetailActivity";
    WebView  webview;
    Toolbar healthdetail_tips;
    RelativeLayout rel_lay_news;
    TextView txt_title,txt_setting,txt_myprofile,txt_heath_tracker,txt_emg;
    ImageView img_back,image_overview,imgshare;
    LinearLayout bottom_bar;
    ProgressBarHandler mProgressBarHandler;

    APIService service;
    Retrofit client;
    App app;
    ImageView slidemenu;
    /**
     * Id of the news item, set only by getActivityIntent; a notification launch whose type is not
     * "3" leaves it null.
     */
    String HealthTipsId;

    /**
     * Rows read from dbHelper for HealthTipsId; rendering and sharing only ever use element 0.
     */
    ArrayList<NewsUpdate> data;
    DatabaseHelper dbHelper;
    /**
     * Set only by the Picasso targets, so it stays null until a photo finishes loading and sharing
     * falls back to text only.
     */
    Bitmap bitmap;
    String fileName;
    /**
     * Picasso keeps only a weak reference to a Target, so holding it in this field keeps it alive
     * until the bitmap arrives.
     */
    Target shareTarget;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The detail layout is inflated into the frame provided by the base layout rather than set
        // as the content view.
        View child = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.news_detail_activity, null, false);
        FrameLayout mainFrame = findViewById(R.id.fm);
        mainFrame.addView(child);
        dbHelper = new DatabaseHelper(NewsDetailActivity.this);

        // The side drawer is stretched to the full screen width.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        //for screen tracker
        App.appTrackScreen(NewsDetailActivity.this, App.GAI_NewsDetail);
        // service must exist before callApi_GetHealthTipsDetail can run from onResume, and
        // clickEvent needs the views found by initialization.
        setRetrofit();
        initialization();
        getActivityIntent();
        clickEvent();
        // Loading profile image
        String profileImage = App.sharePrefrences.getStringPref("pic");
        // Picasso shows the placeholder at once and then the loaded picture, so a non-empty "pic"
        // replaces the base64 image that initialization set.
        if(profileImage.length()!=0){
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + profileImage).placeholder(R.drawable.user_ph1).into(imageview);
        }
        // The App flag is set to true two seconds after this screen is created.
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                App.showKDAHMainActivity = true;
            }
        };
        handler.postDelayed (run, 2000);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void askPermissionStorage() {
        // Both storage permissions are requested together; the share is built only in the result
        // callback.
        Dexter.withActivity(this).
                withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                // The share runs only when every permission is granted; otherwise the second check
                // below opens the settings dialog.
                if (report.areAllPermissionsGranted()) {

                    try {
                        App.createAppFolder();

                        // With no rows for the current id there is nothing to share, so only a log
                        // line is written.
                        if (data != null && data.size() > 0) {
                            // The detail is passed through Html.fromHtml twice. The first pass
                            // turns escaped markup such as "&lt;b&gt;" into "<b>", and the second
                            // pass parses those tags. stripHtmlRegex then clears whatever markup
                            // is left in the shared text.
                            String Fulltexttip = String.valueOf((Html.fromHtml(String.valueOf((Html.fromHtml(data.get(0).detail).toString().trim())))));
                            Fulltexttip = App.stripHtmlRegex(Fulltexttip);
                            // A loaded photo turns this into an image share with the same text
                            // attached; without one, a plain-text share with identical text is
                            // sent.
                            if (bitmap != null) {
                                // insertImage adds the image to the gallery and returns its uri
                                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null));
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_SUBJECT, "KDAH - News");
                                share.putExtra(Intent.EXTRA_TEXT, "KDAH - News\n\n" + data.get(0).title + "\n\n" + Fulltexttip);
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                share.setType("image/png");
                                startActivity(share);
                            } else {
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_SUBJECT, "KDAH - News");
                                share.putExtra(Intent.EXTRA_TEXT, "KDAH - News\n\n" + data.get(0).title + "\n\n" + Fulltexttip);
                                share.setType("text/plain");
                                startActivity(share);
                            }
                        } else {
                            App.showLog("===img_not_send==", "===News==");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(NewsDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                    }
                }
                if (!report.areAllPermissionsGranted()) {
                    alert();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                // The system permission dialog is shown again, with no custom rationale screen.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /*setting alert for permission is denied*/
    public void alert() {
        // "Open Settings" opens this app's details page so the user can grant storage access by
        // hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(NewsDetailActivity.this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.storage_permission);
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also dismisses the progress bar if it is still showing.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.dismiss();
                }
            }
        });
        builder.create();
        builder.show();
    }


    @Override
    public void setRetrofit() {
        // The Gson converter maps JSON responses onto NewsUpdateResponse for the calls made
        // through service.
        client = new Retrofit.Builder()
                .baseUrl(App.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = client.create(APIService.class);
    }

    public void initialization() {
        app = (App) getApplicationContext();
        healthdetail_tips= findViewById(R.id.healthdetail_tips);
        // Title, menu and back views are looked up inside the toolbar, not in the whole layout.
        txt_title=healthdetail_tips.findViewById(R.id.txt_title);
        slidemenu=healthdetail_tips.findViewById(R.id.img_menu);
        img_back=healthdetail_tips.findViewById(R.id.img_back);
        setSupportActionBar(healthdetail_tips);
        txt_title.setText("News Detail");
        rel_lay_news=findViewById(R.id.rel_lay_news);
        image_overview=findViewById(R.id.image_overview);
        webview=findViewById(R.id.webview);
        // Link taps inside the news body are routed through myWebClient instead of loading in this
        // WebView.
        webview.setWebViewClient(new NewsDetailActivity.myWebClient());
        App.fonts.setTextViewBold(getApplicationContext(),txt_title);
        bottom_bar=findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        // A base64 profile picture stored under "profileimage" is decoded and shown in the drawer
        // header image.
        String profileImage = App.sharePrefrences.getStringPref("profileimage");
        if(profileImage.length()!=0){
            Bitmap bitmap=SharePrefrences.decodeBase64(profileImage);
            imageview.setImageBitmap(bitmap);
        }
        imgshare=findViewById(R.id.imgshare);
    }

    /**
     * Two launch shapes are handled: a notification launch ("From" = "Notification", "type" = "3")
     * carries the id in "nid", and any launch without "From" carries it in "NewsId".
     */
    public void getActivityIntent() {
        if (getIntent().hasExtra("From")) {
            if (getIntent().getStringExtra("From").equals("Notification")) {
                if (getIntent().getStringExtra("type").equals("3")) {
                    HealthTipsId = getIntent().getStringExtra("nid");
                    System.out.println("Id is as ---" + HealthTipsId);
                }
            }
        } else {
            HealthTipsId = getIntent().getStringExtra("NewsId");
            System.out.println("Id is as ---" + HealthTipsId);
        }
    }

    public void clickEvent() {
        // share button: shares the current news
        imgshare.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                askPermissionStorage();
            }
        });

        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon toggles the drawer: it closes it when open and opens it otherwise.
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
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the thread policy is set to detect network access on the main thread and
        // report it with a dialog.
        StrictMode.ThreadPolicy policy2 = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDialog().build();
        StrictMode.setThreadPolicy(policy2);
        // The database is read again on each resume, so coming back to the screen shows what the
        // API callback stored.
        data = dbHelper.getAllNews(HealthTipsId);

        // Only a row with a non-empty detail is rendered from the database; anything else triggers
        // a fetch from the server.
        if (data != null && data.size() > 0 && data.get(0).detail!=null && data.get(0).detail.length()>0) {
            // The decoded detail is wrapped in a full HTML page with a stylesheet link and a
            // styled div.
            String html = "<HTML><HEAD><LINK href=\"http://web-static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">" + String.valueOf((Html.fromHtml(data.get(0).detail))) + "</body></HTML>";
            System.out.println("===NewsDeatils==="+data.get(0).photo);
            if (String.valueOf((Html.fromHtml(data.get(0).detail))) != null && String.valueOf((Html.fromHtml(data.get(0).detail))).length()>0) {
                // loadData reads the string as URL-encoded, so '%' and '#' are escaped; "50% off
                // #1" becomes "50%25 off %231". '%' must be replaced first, or the "%23" just
                // produced would turn into "%2523".
                webview.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                System.out.println("===NewsDeatils==="+html);
            }

            String Url = App.BASE_URL_News_Image + data.get(0).photo;
            // fileName is the last path segment of the photo URL; a photo value of "img/a.jpg"
            // gives "a.jpg".
            fileName = Url.substring(Url.lastIndexOf('/') + 1);

            // This load only captures the bitmap for sharing. The second load below, with fit and
            // centerInside, also targets image_overview, so whichever finishes last stays on
            // screen.
            Picasso.get().load(Url).placeholder(R.drawable.placeholder).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom loadedFrom) {
                    image_overview.setImageBitmap(bm);
                    bitmap=bm;
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

            Picasso.get().load(Url).fit().centerInside().
                    placeholder(R.drawable.placeholder).into(image_overview);
        } else {
            callApi_GetHealthTipsDetail();
        }
    }

    /**
     * Fetches the item from the server when the database has no usable detail for HealthTipsId.
     */
    public void callApi_GetHealthTipsDetail() {
        if (App.isInternetAvail(NewsDetailActivity.this)) {
            // An existing progress bar that is showing is hidden and shown again; otherwise a new
            // one is created.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(NewsDetailActivity.this);
                mProgressBarHandler.show();
            }

            // The request sends the op "NewsDetail" with the current id.
            Call<NewsUpdateResponse> call = service.NewsDetail("NewsDetail",HealthTipsId );
            App.showLog(TAG, "---------NewsDetail API-----------op=NewsDetail&tid="+HealthTipsId);

            call.enqueue(new Callback<NewsUpdateResponse>() {
                @Override
                public void onResponse(Call<NewsUpdateResponse> call, Response<NewsUpdateResponse> response) {

                    try {
                        mProgressBarHandler.hide();
                        NewsUpdateResponse model = response.body();
                        if (model != null) {
                            App.showLogApiRespose(TAG + "==News_Update_Details==", response);

                            // m = "1" means success; "2" and "0" show a retry toast, and any other
                            // value does nothing.
                            String Mcode = model.m;
                            if (Mcode.equals("1")) {
                                model = response.body();
                                ArrayList<NewsUpdate> newsUpdate = model.healthTipsModelArrayList;
                                if (newsUpdate != null && newsUpdate.size() > 0) {
                                    for (int k = 0; k < newsUpdate.size(); k++) {
                                        // Each returned row is stamped with the requested id, so
                                        // getAllNews(HealthTipsId) can find it afterwards.
                                        newsUpdate.get(k).id = HealthTipsId;
                                        String newsid = dbHelper.ChecknewsData(newsUpdate.get(k));
                                        // A row is inserted only when ChecknewsData returns no id,
                                        // which keeps repeated fetches from storing duplicates.
                                        if (newsid == null || newsid.length() <= 0) {
                                            dbHelper.InsertNews(newsUpdate.get(k));
                                        }
                                    }

                                }
                                // Rendering reads back from the database, so the screen shows the
                                // same stored form that onResume uses.
                                data = dbHelper.getAllNews(HealthTipsId);

                                if (data != null && data.size() > 0 && data.get(0).detail!=null && data.get(0).detail.length()>0) {
                                    // Unlike onResume, the body is loaded here without the page
                                    // wrapper and stylesheet, with the same '%' and '#' escaping.
                                    webview.loadData(String.valueOf((Html.fromHtml(data.get(0).detail))).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                                    System.out.println("Url is as ---" + data.get(0).photo);
                                    String Url = App.BASE_URL_News_Image + data.get(0).photo;
                                    fileName = Url.substring(Url.lastIndexOf('/') + 1);

                                    Picasso.get().load(Url).placeholder(R.drawable.placeholder).into(shareTarget = new Target() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom loadedFrom) {
                                            image_overview.setImageBitmap(bm);
                                            bitmap = bm;
                                        }

                                        @Override
                                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                                        }
                                    });

                                    Picasso.get().load(Url).fit().centerInside().
                                            placeholder(R.drawable.placeholder).into(image_overview);
                                }
                            } else if (Mcode.equals("2")) {
                                Toast.makeText(NewsDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                            } else if (Mcode.equals("0")) {
                                Toast.makeText(NewsDetailActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            // A null body usually means an HTTP error, so the error body is logged
                            // instead.
                            ResponseBody errorBody = response.errorBody();
                            if (errorBody != null) {
                                try {
                                    App.showLog(TAG + " error: ", "" + errorBody.string());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NewsUpdateResponse> call, Throwable t) {
                    t.printStackTrace();
                    // On network failure only the progress bar is hidden; no message is shown.
                    mProgressBarHandler.hide();
                }
            });

        } else {
            // With no connection nothing is requested and the screen stays empty apart from a
            // toast.
            Toast.makeText(NewsDetailActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Intercepts every link tapped in the news body and hands it to an intent or another screen.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            String numberRegex = "(?:\\d+\\s*)+";
            String emailRegex = "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+";

            Pattern pattern = Pattern.compile(emailRegex);
            Matcher matcher = pattern.matcher(url);
            String email = "";
            while (matcher.find()) {
                email = matcher.group();
            }

            try {
                Pattern pattern1 = Pattern.compile(numberRegex);
                Matcher matcher1 = pattern1.matcher(url);

                // Only the first run of digits is logged; it is not used further.
                if (matcher1.find()) {
                    Log.e("mobilenumber", matcher1.group(0));
                }

            } catch (PatternSyntaxException ex) {
                // Syntax error in the regular expression
            }


            // tel: links open the dialer with the number filled in, and nothing happens if no
            // dialer exists.
            if (url.startsWith("tel:")) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse(url));
                try {
                    startActivity(dialIntent);
                } catch (ActivityNotFoundException ex) {
                }
                return true;

            } else if (url.startsWith("mailto:")) {
                // mailto: links open a chooser of email apps with the extracted address as
                // recipient; with no email app a toast says so.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                try {
                    startActivity(Intent.createChooser(emailIntent,
                            "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(NewsDetailActivity.this,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }
                return true;


            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // http and https links open in ActWebViewDetail, passed as "page_url".
                Intent intent = new Intent(NewsDetailActivity.this, ActWebViewDetail.class);
                intent.putExtra("page_url", url);
                App.showLog("===EventDetailActivity=", "" + url);
                startActivity(intent);

            }

            // true is returned for every URL, so the embedded WebView never navigates away from
            // the news body.
            return true;

        }
    }

    @Override
    public void onBackPressed() {

        // Back closes the drawer first if it is open.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else if (getIntent().hasExtra("From")) {
            // After a type "3" notification launch, back finishes this screen and opens
            // KDAH_MainActivity. Any other "From" value leaves the screen open.
            if (getIntent().getStringExtra("From").equals("Notification")) {
                if (getIntent().getStringExtra("type").equals("3")) {
                    App.showLog(TAG, "------------ getIntent---hasExtra ---------");
                    Intent pli = new Intent(NewsDetailActivity.this, KDAH_MainActivity.class);
                    finish();
                    startActivity(pli);
                }
            }
        } else {
            App.showLog(TAG, "------------No Intent found------");
            // A normal launch without "From" just finishes and returns to the previous screen.
            this.finish();
        }
    }
}
