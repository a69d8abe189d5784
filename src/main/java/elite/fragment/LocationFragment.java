/*
 * Shows a department service's location text in a WebView and offers an appointment button. The
 * text is read from the local database by the main department and department ids in the fragment
 * arguments. onCreateView reads the arguments and creates the database helper, and
 * onActivityCreated wires the views and the click handler. onResume records a screen view and
 * reloads the page each time the fragment becomes visible. Links in the page are routed by scheme:
 * phone links go to the dialer, mail links to a chooser and web links to ActWebViewDetail.
 */
package elite.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.api.Model.Services;
import com.common.App;
import com.common.DatabaseHelper;
import com.ralmebex.ActWebViewDetail;
import com.ralmebex.MAkeAppointment;
import com.ralmebex.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class LocationFragment extends Fragment {
    View v;
    String DepartmentId, DepartmentName, MainDepartmentId, MainDepartmentName;
    TextView txt_make_apporment;
    App app;
    RelativeLayout appointmentarea, mainarea;
    WebView webview;
    private ImageView image_overview;
    ArrayList<Services> temp;
    DatabaseHelper dbHelper;
    int height, width;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null. Any of the four values may be null and is passed on as
        // is to the query and the tracker.
        DepartmentId = getArguments().getString("DepartmentId");
        DepartmentName = getArguments().getString("DepartmentName");
        MainDepartmentName = getArguments().getString("MainDepartmentName");
        MainDepartmentId = getArguments().getString("MainDepartmentId");

        v = inflater.inflate(R.layout.location, container, false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;

        dbHelper = new DatabaseHelper(getActivity());
        App.appTrackScreen(getActivity(), App.GAI_DepartmentLocation);

        return v;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (App) getActivity().getApplicationContext();
        txt_make_apporment = (TextView) v.findViewById(R.id.txt_make_apporment);
        webview = (WebView) v.findViewById(R.id.webview);
        webview.setWebViewClient(new myWebClient());
        webview.getSettings().setJavaScriptEnabled(true);
        appointmentarea = (RelativeLayout) v.findViewById(R.id.appointmentarea);
        mainarea = (RelativeLayout) v.findViewById(R.id.mainarea);
        image_overview = (ImageView) v.findViewById(R.id.image_overview);
        app.fonts.setTextRegular(getActivity().getApplicationContext(), txt_make_apporment);

        appointmentarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MAkeAppointment.class);
                // The department extra is added only for a non-empty name; otherwise
                // MAkeAppointment starts with no extra.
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
        // Any exception from tracking is printed and does not stop the page from loading.
        try {
            App.appTrackScreen(getActivity(), DepartmentName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        temp = dbHelper.getAllDepartmentServicesLocation(MainDepartmentId, DepartmentId);
        // Only the first service's location is used, and only when it is non-empty. Otherwise the
        // WebView keeps whatever it showed before.
        if (temp != null && temp.size() > 0 && temp.get(0).location != null && temp.get(0).location.length() > 0) {

            Spanned location = Html.fromHtml(temp.get(0).location);
            String location_html = String.valueOf(location);

            String css_link = "http://static-web.example/css/style-mobile.css";

            String data = "<HTML><HEAD>" +
                    "<LINK href=\"" + css_link + "\" type=\"text/css\" rel=\"stylesheet\"/>" +
                    "</HEAD>" +
                    "<body>" +
                    "<div class= \"department_cnt\">" + location_html + "</body></HTML>";

            // Same escaping as the achievement page: % first, then #, so loadData's URL decoding
            // gives back the original characters.
            webview.loadData(data.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
        }
    }

    public class myWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            String list = "";

            Pattern pattern = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
            Matcher matcher = pattern.matcher(url);
            while (matcher.find()) {
                list = matcher.group();
            }
            // mobilenumber

            try {
                // Finds the first run of digits, with optional spaces between them, and only logs
                // it; the result plays no part in routing.
                Pattern MY_PATTERN = Pattern.compile("(?:\\d+\\s*)+");
                Matcher m = MY_PATTERN.matcher(url);

                if (m.find()) {

                    Log.e("mobilenumber", m.group(0));
                }

            } catch (PatternSyntaxException ex) {
            }


            // If no app can dial, the exception is swallowed and nothing happens.
            if (url.startsWith("tel:")) {

                Intent intent = new Intent(
                        Intent.ACTION_DIAL, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }

            } else if (url.startsWith("mailto:")) {
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                // The address comes from the regex above, not from the mailto URI, so query
                // parameters such as a subject are not passed on.
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{list});
                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                Intent sendIntent = new Intent(getActivity(), ActWebViewDetail.class);
                sendIntent.putExtra("page_url", url);
                App.showLog("===EventDetailActivity=", "" + url);
                startActivity(sendIntent);
            }
            // true is returned for every URL, so the WebView never navigates by itself. Schemes
            // other than tel, mailto, http and https do nothing.
            return true;
        }
    }
}
