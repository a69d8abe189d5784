/*
 * Shows a doctor profile as up to six titled sections: qualification, fellowships, speciality,
 * experience, languages and services. Each section is a label TextView above a WebView.
 * onCreateView fills them from the arguments Bundle, and setUIArguments can later refill them from
 * another Bundle on the UI thread. A null or empty value hides both the label and its WebView. The
 * views are static, so setUIArguments acts on the views of whichever instance ran onCreateView
 * most recently, and it must not be called before one has. Links in the qualification,
 * fellowships, speciality and experience pages open in ActWebViewDetail.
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

public class ProfileDocFragment extends Fragment {
  View v;
  /**
   * Static, so every instance shares these labels; each onCreateView overwrites them with its own
   * views.
   */
  public static TextView txt_qua, txt_fell, txt_spelin, txt_exp, txt_language, txt_service;
  /**
   * Static WebViews shared across instances; setUIArguments writes to whichever set was inflated
   * last.
   */
  public static WebView txt_qualification, txt_fellowships, txt_speciality, txt_experince, txt_language_known, txt_service_offer;
  App app;
  /**
   * Only setUIArguments writes these static strings. onCreateView declares locals with the same
   * names, apart from Sint, which shadow them there.
   */
  public static String qualification = "", flwshp = "", Sint = "",
      exp = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fragment instance survives configuration changes, but its view is still rebuilt, and
    // onCreateView reads the arguments again each time.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    v = inflater.inflate(R.layout.doc_profile, container, false);
    txt_qua = v.findViewById(R.id.txt_qua);
    txt_qualification = v.findViewById(R.id.txt_qualification);
    // Only the first four WebViews get this client; links in the language and service pages are
    // handled by the WebView itself.
    txt_qualification.setWebViewClient(new ProfileDocFragment.myWebClient());
    txt_fell = v.findViewById(R.id.txt_fell);
    txt_fellowships = v.findViewById(R.id.txt_fellowships);
    txt_fellowships.setWebViewClient(new ProfileDocFragment.myWebClient());
    txt_spelin = v.findViewById(R.id.txt_spelin);
    txt_speciality = v.findViewById(R.id.txt_speciality);
    txt_speciality.setWebViewClient(new ProfileDocFragment.myWebClient());
    txt_exp = v.findViewById(R.id.txt_exp);
    txt_experince = v.findViewById(R.id.txt_experince);
    txt_experince.setWebViewClient(new ProfileDocFragment.myWebClient());
    txt_language = v.findViewById(R.id.txt_language);
    txt_service_offer = v.findViewById(R.id.txt_service_offer);
    txt_service = v.findViewById(R.id.txt_service);
    txt_language_known = v.findViewById(R.id.txt_language_known);
    app = (App) getActivity()
        .getApplicationContext();

    App.fonts.setTextViewBold(getActivity()
        .getApplicationContext(), txt_qua);
    App.fonts.setTextViewBold(getActivity()
        .getApplicationContext(), txt_fell);
    App.fonts.setTextViewBold(getActivity()
        .getApplicationContext(), txt_spelin);
    App.fonts.setTextViewBold(getActivity()
        .getApplicationContext(), txt_exp);
    App.fonts.setTextViewBold(getActivity()
        .getApplicationContext(), txt_language);
    App.fonts.setTextViewBold(getActivity()
        .getApplicationContext(), txt_service);
    // Must be non-null; each of the six keys may be absent, which hides its section.
    final Bundle args = getArguments();
    String qualification = args.getString("qualification");
    String flwshp = args.getString("flwshp");
    String sint = args.getString("Sint");
    String exp = args.getString("exp");
    String lang = args.getString("lang");
    String srvoffer = args.getString("srvoffer");


    // Each section follows one pattern: convert the markup to text, escape % and #, wrap it in a
    // page with the stylesheet link, or hide the label and view when the value is empty.
    if (qualification != null && qualification.length() != 0) {
      // The escaping runs on the text only, before wrapping; "50% #1" becomes "50%25 %231".
      String details = String.valueOf(Html.fromHtml(qualification.replaceAll("'", "'"))).replace("%", "%25").replace("#", "%23");
      String mimeType = "text/html; charset=UTF-8";
      // A null encoding makes loadData treat the page as URL-encoded, which is why % and # must be
      // escaped.
      String encoding = null;

      txt_qualification.loadData("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body><div class= \"department_cnt\">" + details + "</body></HTML>", mimeType, encoding);

    } else {
      // Both views are hidden so no empty titled section remains.
      txt_qualification.setVisibility(View.GONE);
      txt_qua.setVisibility(View.GONE);

    }
    if (flwshp != null && flwshp.length() != 0) {
      String details = String.valueOf(Html.fromHtml(flwshp)).replace("%", "%25").replace("#", "%23");
      String mimeType = "text/html; charset=UTF-8";
      String encoding = null;

      txt_fellowships.loadData("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body><div class= \"department_cnt\">" + details + "</body></HTML>", mimeType, encoding);
    } else {
      txt_fellowships.setVisibility(View.GONE);
      txt_fell.setVisibility(View.GONE);
    }


    // The value read from the "Sint" key is rendered into the speciality page.
    if (sint != null && sint.length() != 0) {
      String details = String.valueOf(Html.fromHtml(sint)).replace("%", "%25").replace("#", "%23");
      String mimeType = "text/html; charset=UTF-8";
      String encoding = null;

      txt_speciality.loadData("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body><div class= \"department_cnt\">" + details + "</body></HTML>", mimeType, encoding);
    } else {
      txt_speciality.setVisibility(View.GONE);
      txt_spelin.setVisibility(View.GONE);
    }


    if (exp != null && exp.length() != 0) {
      String details = String.valueOf(Html.fromHtml(exp)).replace("%", "%25").replace("#", "%23");
      String mimeType = "text/html; charset=UTF-8";
      String encoding = null;

      txt_experince.loadData("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body><div class= \"department_cnt\">" + details + "</body></HTML>", mimeType, encoding);
    } else {
      txt_experince.setVisibility(View.GONE);
      txt_exp.setVisibility(View.GONE);
    }
    if (lang != null && lang.length() != 0) {
      String details = String.valueOf(Html.fromHtml(lang)).replace("%", "%25").replace("#", "%23");
      String mimeType = "text/html; charset=UTF-8";
      String encoding = null;

      txt_language_known.loadData("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body><div class= \"department_cnt\">" + details + "</body></HTML>", mimeType, encoding);
    } else {
      // The label and WebView are hidden in the reverse order from the other sections, with the
      // same result.
      txt_language.setVisibility(View.GONE);
      txt_language_known.setVisibility(View.GONE);
    }

    if (srvoffer != null && srvoffer.length() != 0) {
      String details = String.valueOf(Html.fromHtml(srvoffer)).replace("%", "%25").replace("#", "%23");
      String mimeType = "text/html; charset=UTF-8";
      String encoding = null;

      txt_service_offer.loadData("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body><div class= \"department_cnt\">" + details + "</body></HTML>", mimeType, encoding);
    } else {
      txt_service.setVisibility(View.GONE);
      txt_service_offer.setVisibility(View.GONE);
    }

    return v;
  }

  /**
   * Posts the update to the activity's UI thread, because WebViews and visibility must be changed
   * there. The activity must be non-null. Unlike onCreateView, each non-empty section is set
   * VISIBLE again, so a section hidden earlier reappears.
   */
  public void setUIArguments(final Bundle args, final FragmentActivity activity) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // These assign the static fields, so the values outlive this call and are shared by all
        // instances.
        qualification = args.getString("qualification");
        flwshp = args.getString("flwshp");
        Sint = args.getString("Sint");
        exp = args.getString("exp");
        // Languages and services use locals, so unlike the first four values they are not kept
        // after the call.
        String lang = args.getString("lang");
        String srvoffer = args.getString("srvoffer");

        if (qualification != null && qualification.length() > 0) {
          String details = String.valueOf(Html.fromHtml(qualification)).replace("%", "%25").replace("#", "%23");
          String mimeType = "text/html; charset=UTF-8";
          String encoding = null;

          txt_qualification.setVisibility(View.VISIBLE);
          txt_qua.setVisibility(View.VISIBLE);
          // Unlike the language and service sections below, these four load the escaped text
          // alone, without the page wrapper and stylesheet link.
          txt_qualification.loadData(details, mimeType, encoding);
        } else {
          txt_qualification.setVisibility(View.GONE);
          txt_qua.setVisibility(View.GONE);
        }
        if (flwshp != null && flwshp.length() > 0) {
          String details = String.valueOf(Html.fromHtml(flwshp)).replace("%", "%25").replace("#", "%23");
          String mimeType = "text/html; charset=UTF-8";
          String encoding = null;

          txt_fellowships.setVisibility(View.VISIBLE);
          txt_fell.setVisibility(View.VISIBLE);
          txt_fellowships.loadData(details, mimeType, encoding);
        } else {
          txt_fellowships.setVisibility(View.GONE);
          txt_fell.setVisibility(View.GONE);

        }
        if (Sint != null && Sint.length() > 0) {
          String details = String.valueOf(Html.fromHtml(Sint)).replace("%", "%25").replace("#", "%23");
          String mimeType = "text/html; charset=UTF-8";
          String encoding = null;

          txt_speciality.setVisibility(View.VISIBLE);
          txt_spelin.setVisibility(View.VISIBLE);
          txt_speciality.loadData(details, mimeType, encoding);

        } else {
          txt_speciality.setVisibility(View.GONE);
          txt_spelin.setVisibility(View.GONE);
        }

        if (exp != null && exp.length() > 0) {
          String details = String.valueOf(Html.fromHtml(exp)).replace("%", "%25").replace("#", "%23");
          String mimeType = "text/html; charset=UTF-8";
          String encoding = null;

          txt_experince.setVisibility(View.VISIBLE);
          txt_exp.setVisibility(View.VISIBLE);
          txt_experince.loadData(details, mimeType, encoding);
        } else {

          txt_experince.setVisibility(View.GONE);
          txt_exp.setVisibility(View.GONE);
        }
        // The != 0 check here matches the > 0 checks above, since a length is never negative.
        if (lang != null && lang.length() != 0) {
          String details = String.valueOf(Html.fromHtml(lang)).replace("%", "%25").replace("#", "%23");
          String mimeType = "text/html; charset=UTF-8";
          String encoding = null;

          txt_language_known.setVisibility(View.VISIBLE);
          txt_language.setVisibility(View.VISIBLE);
          // This section is wrapped in the full page with the stylesheet, as in onCreateView.
          txt_language_known.loadData("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body><div class= \"department_cnt\">" + details + "</body></HTML>", mimeType, encoding);
        } else {
          txt_language.setVisibility(View.GONE);
          txt_language_known.setVisibility(View.GONE);
        }

        if (srvoffer != null && srvoffer.length() != 0) {
          String details = String.valueOf(Html.fromHtml((srvoffer))).replace("%", "%25").replace("#", "%23");
          String mimeType = "text/html; charset=UTF-8";
          String encoding = null;

          txt_service_offer.setVisibility(View.VISIBLE);
          txt_service.setVisibility(View.VISIBLE);
          // The service page is also loaded wrapped in the page with the stylesheet link.
          txt_service_offer.loadData("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" + "</HEAD><body><div class= \"department_cnt\">" + details + "</body></HTML>", mimeType, encoding);
        } else {
          txt_service.setVisibility(View.GONE);
          txt_service_offer.setVisibility(View.GONE);
        }

      }
    });
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    // Only delegates; the WebView contents are not restored here.
    super.onViewStateRestored(savedInstanceState);
  }

  /**
   * Sends every tapped link to ActWebViewDetail without checking its scheme, so tel: and mailto:
   * links go there too.
   */
  public class myWebClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Intent intent = new Intent(getActivity(),
          ActWebViewDetail.class);
      intent.putExtra("page_url", url);

      startActivity(intent);
      return true;
    }


  }
}
