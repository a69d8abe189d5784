/*
 * Shows one named test: the name comes from the "testname" argument, and the text from the "test"
 * argument is shown in a styled WebView when present. Tapped links open in ActWebViewDetail rather
 * than in this fragment.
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

import com.common.App;
import com.ralmebex.ActWebViewDetail;
import com.ralmebex.R;

public class TestFragment extends Fragment {

    View v;
    WebView web_test;
    TextView txt_test;
    App app;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v=inflater.inflate(R.layout.test_fragment,container,false);
        txt_test=(TextView)v.findViewById(R.id.txt_test);
        web_test=(WebView)v.findViewById(R.id.web_test);
        web_test.setWebViewClient(new myWebClient());

        app = (App) getActivity().getApplicationContext();
        App.fonts.setTextViewBold(getActivity().getApplicationContext(),txt_test);
        // Both arguments come from getArguments(), which must be non-null; a null or empty "test"
        // leaves the WebView blank.
        String test=getArguments().getString("test");
        String testname=getArguments().getString("testname");
        txt_test.setText(testname);

        if(test!=null && test.length()>0)
        {
            // Html.fromHtml parses the markup and String.valueOf keeps only its text, so tags in
            // the argument are dropped before the text is wrapped in the page.
            String stripped = String.valueOf(Html.fromHtml(test));
            // Because the encoding is not "base64", the data is read as URL-encoded, which is why
            // % and # are escaped.
            web_test.loadData(("<HTML><HEAD><LINK href=\"http://web-static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/></HEAD><body><div class= \"department_cnt\">"+stripped+"</body></HTML>").replace("%", "%25").replace("#", "%23"), "text/html", "utf-8");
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
            Intent intent = new Intent(getActivity(), ActWebViewDetail.class);
                intent.putExtra("page_url", url);
                startActivity(intent);
            return true;
        }
    }
}
