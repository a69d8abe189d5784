/*
 * Shows six profile sections (qualification, fellowships, speciality, experience, languages and
 * services offered), each a bold heading TextView paired with a WebView. onCreateView inflates the
 * layout, stores every view in a static field and makes the headings bold. A caller later passes a
 * Bundle to setUIArguments, which on the UI thread fills each WebView from one string key, or
 * hides the heading and WebView when that key is missing or empty. Because the views and four of
 * the strings are static, all instances share them, and the most recent onCreateView decides which
 * views setUIArguments updates. Links tapped in the qualification, fellowships, speciality and
 * experience WebViews open in ActWebViewDetail instead of loading in place.
 */
package elite.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.App;
import com.ralmebex.ActWebViewDetail;
import com.ralmebex.R;

public class ProfileFragment extends Fragment {
    View v;
    App app;

    /**
     * These are static, so every instance shares them. setUIArguments reads these fields, not
     * instance fields, so it works only after onCreateView has assigned them.
     */
    public static TextView txt_qua,txt_fell,txt_spelin,txt_exp,txt_language,txt_service;
    public static WebView txt_qualification,txt_fellowships,txt_speciality,txt_experince,txt_language_known,txt_service_offer;

    /**
     * These hold the last values passed to setUIArguments for the first four sections. The
     * language and service strings are kept only as locals inside the Runnable.
     */
    public static String qualification = "", flwshp = "", Sint = "", exp = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object across configuration changes. The instance survives a
        // rotation, but onCreateView still runs again and reassigns the static views.
        setRetainInstance(true);

            }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.doc_profile, container, false);


        txt_qua = (TextView) v.findViewById(R.id.txt_qua);
        txt_qualification = (WebView) v.findViewById(R.id.txt_qualification);
        // Each of these four WebViews gets its own myWebClient, so link taps in them go to the
        // detail screen. The language and service WebViews get no client here.
        txt_qualification.setWebViewClient(new myWebClient());
        txt_fell = (TextView) v.findViewById(R.id.txt_fell);
        txt_fellowships = (WebView) v.findViewById(R.id.txt_fellowships);
        txt_fellowships.setWebViewClient(new myWebClient());
        txt_spelin = (TextView) v.findViewById(R.id.txt_spelin);
        txt_speciality = (WebView) v.findViewById(R.id.txt_speciality);
        txt_speciality.setWebViewClient(new myWebClient());
        txt_exp = (TextView) v.findViewById(R.id.txt_exp);
        txt_experince = (WebView) v.findViewById(R.id.txt_experince);
        txt_experince.setWebViewClient(new myWebClient());
        txt_language = (TextView) v.findViewById(R.id.txt_language);
        txt_service_offer = (WebView) v.findViewById(R.id.txt_service_offer);
        txt_service = (TextView) v.findViewById(R.id.txt_service);
        txt_language_known = (WebView) v.findViewById(R.id.txt_language_known);

        // The application context is cast to App, and App.fonts then makes each of the six
        // headings bold with that context.
        app = (App) getActivity().getApplicationContext();
        App.fonts.setTextViewBold(getActivity().getApplicationContext(),txt_qua);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(),txt_fell);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(),txt_spelin);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(),txt_exp);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(),txt_language);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(),txt_service);

        return v;
    }

        /**
         * Can be called from any thread. The keys read are qualification, flwshp, Sint, exp, lang
         * and srvoffer. An absent key gives null, which hides that section.
         */
        public void setUIArguments(final Bundle args, FragmentActivity activity) {

        // All Bundle reads and view updates happen inside this Runnable, because WebView loading
        // and visibility changes must run on the UI thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                qualification = args.getString("qualification");

                flwshp = args.getString("flwshp");
                Sint = args.getString("Sint");
                exp = args.getString("exp");

                String lang = args.getString("lang");
                String srvoffr = args.getString("srvoffer");

                // Each section is shown as styled HTML, or hidden with its heading when empty
                if(qualification != null && qualification.length() > 0){
                    // Html.fromHtml parses the markup and String.valueOf keeps only its text, so
                    // tags in the input are dropped before wrapping. For example, "<b>MBBS</b>"
                    // becomes "MBBS".
                    String str_q = String.valueOf(Html.fromHtml(qualification));

                    // The plain text goes into a div of class department_cnt inside a page that
                    // links the remote mobile stylesheet, which supplies the look.
                    String html = "<HTML><HEAD><LINK href=\"http://static.hospital.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">"+str_q+"</body></HTML>";
                    txt_qualification.setVisibility(View.VISIBLE);
                    txt_qua.setVisibility(View.VISIBLE);
                    // loadData reads the string as URL-style data, so percent signs are escaped
                    // first and hashes second. With this order "50% #2" becomes "50%25 %232".
                    // Escaping # first would turn its %23 into %2523.
                    txt_qualification.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);

                }else{
                    txt_qualification.setVisibility(View.GONE);
                    txt_qua.setVisibility(View.GONE);
                }

                // Same steps as the qualification section, applied to the fellowships string and
                // its heading.
                if(flwshp != null && flwshp.length() > 0) {

                    String str_q = String.valueOf(Html.fromHtml(flwshp));
                    String html = "<HTML><HEAD><LINK href=\"http://static.hospital.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">"+str_q+"</body></HTML>";
                    txt_fellowships.setVisibility(View.VISIBLE);
                    txt_fell.setVisibility(View.VISIBLE);
                    txt_fellowships.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                }else{
                    txt_fellowships.setVisibility(View.GONE);
                    txt_fell.setVisibility(View.GONE);
                }

                // Same steps again, for the speciality string and its heading.
                if(Sint != null && Sint.length() > 0) {

                    String str_q = String.valueOf(Html.fromHtml(Sint));
                    String html = "<HTML><HEAD><LINK href=\"http://static.hospital.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">"+str_q+"</body></HTML>";
                    txt_speciality.setVisibility(View.VISIBLE);
                    txt_spelin.setVisibility(View.VISIBLE);
                    txt_speciality.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);

                }else{
                    txt_speciality.setVisibility(View.GONE);
                    txt_spelin.setVisibility(View.GONE);
                }

                // Same steps again, for the experience string and its heading.
                if(exp != null && exp.length() > 0){

                    String str_q = String.valueOf(Html.fromHtml(exp));
                    String html = "<HTML><HEAD><LINK href=\"http://static.hospital.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">"+str_q+"</body></HTML>";
                    txt_experince.setVisibility(View.VISIBLE);
                    txt_exp.setVisibility(View.VISIBLE);
                    txt_experince.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);

                }else{
                    txt_experince.setVisibility(View.GONE);
                    txt_exp.setVisibility(View.GONE);
                }

                // These two sections test length != 0 rather than > 0, which is the same check for
                // a String length. Their heading and WebView are hidden together.
                if(lang != null && lang.length() != 0 ) {
                    String str_q = String.valueOf(Html.fromHtml(lang));
                    String html = "<HTML><HEAD><LINK href=\"http://static.hospital.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">"+str_q+"</body></HTML>";
                    txt_language_known.setVisibility(View.VISIBLE);
                    txt_language.setVisibility(View.VISIBLE);
                    txt_language_known.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                }else{
                    txt_language.setVisibility(View.GONE);
                    txt_language_known.setVisibility(View.GONE);
                }
                if(srvoffr != null && srvoffr.length() != 0 ) {
                    String str_q = String.valueOf(Html.fromHtml(srvoffr));
                    String html = "<HTML><HEAD><LINK href=\"http://static.hospital.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">"+str_q+"</body></HTML>";
                    txt_service_offer.setVisibility(View.VISIBLE);
                    txt_service.setVisibility(View.VISIBLE);
                    txt_service_offer.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                }else{
                    txt_service.setVisibility(View.GONE);
                    txt_service_offer.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Attached to four of the WebViews to redirect link navigation. It is an inner class so it can
     * reach getActivity and startActivity on the fragment.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        // Links open in a separate detail screen instead of inside this view
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The tapped URL goes to ActWebViewDetail under the extra page_url. Returning true
            // tells the WebView not to load the URL itself.
            Intent mntt = new Intent(getActivity(),ActWebViewDetail.class);
            mntt.putExtra("page_url",url);
            startActivity(mntt);
            return true;
        }


    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }


}
