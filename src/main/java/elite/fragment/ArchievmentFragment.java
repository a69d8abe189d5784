/*
 * Shows an achievement text, passed in the fragment arguments under "achvmnt", inside a WebView.
 * The text is wrapped in a minimal HTML page that links a remote mobile stylesheet. Any link
 * tapped in that page opens in ActWebViewDetail rather than loading in place.
 */
package elite.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.App;
import com.ralmebex.ActWebViewDetail;
import com.ralmebex.R;

public class ArchievmentFragment extends Fragment {
    View v;
    WebView web;
    TextView txt_arc;
    App app;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.archievment_fragment, container, false);
        txt_arc = v.findViewById(R.id.txt_arc);
        web = v.findViewById(R.id.web);
        web.setWebViewClient(new myWebClient());

        app = (App) getActivity().getApplicationContext();
        app.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_arc);

        // getArguments() must be non-null here. When the key is absent nothing is loaded and the
        // WebView stays blank.
        String detail = getArguments().getString("achvmnt");

        if (detail != null) {
            Spanned achvment_detail = Html.fromHtml(detail);
            // String.valueOf on the Spanned returns only its text, so the HTML tags parsed above
            // are not carried into the page.
            String achv_html = String.valueOf(achvment_detail);
            String css_link = "http://static-web.example/css/style-mobile.css";

            String data = "<HTML><HEAD>" +
                    "<LINK href=\"" + css_link + "\" type=\"text/css\" rel=\"stylesheet\"/>" +
                    "</HEAD>" +
                    "<body>" +
                    "<div class= \"department_cnt\">" + achv_html + "</body></HTML>";

            // loadData reads the page as URL-encoded, so a literal % or # would be taken as an
            // escape or a fragment start. % is replaced first so the %23 inserted afterwards is
            // not escaped again, e.g. "50% #1" becomes "50%25 %231".
            web.loadData(data.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
        }

        return v;

    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true below keeps the WebView on its own page while the URL goes to the
            // detail screen.
            Intent sendIntent = new Intent(getActivity(), ActWebViewDetail.class);
            sendIntent.putExtra("page_url", url);
            startActivity(sendIntent);
            return true;

        }

    }
}
