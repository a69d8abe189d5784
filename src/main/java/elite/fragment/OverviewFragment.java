/*
 * Shows a department overview, made of an HTML body in a WebView and a header image, plus a tap
 * area that opens the appointment screen. onCreateView reads the department and main department
 * ids and names from the arguments, and onActivityCreated binds the views; onResume relies on
 * both. onResume reads the overview from the local database first. Only when no row with a
 * non-empty detail exists does it call the SubDepartmentOverview endpoint through Retrofit, store
 * every returned row, reread the database and render it the same way. Links tapped inside the page
 * are routed by myWebClient to the dialer, a mail chooser or the in-app browser screen.
 */
package elite.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OverviewFragment extends Fragment
{
	/**
	 * The two ids key both the database lookup and the network request. DepartmentName also serves
	 * as the tracking label and the appointment extra.
	 */
	String TAG="OverviewFragment",DepartmentId,DepartmentName,MainDepartmentId,MainDepartmentName;
	/**
	 * Created on the first network fetch and reused on later resumes; both request callbacks hide
	 * it.
	 */
	ProgressBarHandler mProgressBarHandler;
	APIService service;
	Call<ServiceOfferDetailResponse> subDepartments ;
	DatabaseHelper dbHelper;
	/**
	 * Rows read back from the database; only the first element is ever rendered.
	 */
	ArrayList<ServiceOfferDetailModel> data;
	App app;
	private ImageView image_overview;
	View v;
	RelativeLayout appointmentarea,mainarea;
	TextView txt_make_apporment;
	WebView webview;
	int height, width;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment must be created with an arguments Bundle. A key that is absent leaves its
		// field null.
		final Bundle args = getArguments();
		DepartmentId=args.getString("DepartmentId");
		DepartmentName=args.getString("DepartmentName");
		MainDepartmentName=args.getString("MainDepartmentName");
		MainDepartmentId=args.getString("MainDepartmentId");
		
		App.showLog(TAG, "DepartmentName"+DepartmentName);
		v = inflater.inflate(R.layout.overview, container, false);
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		height = dm.heightPixels;
		width = dm.widthPixels;
		
		// Created here so that onResume and the response callback can read and write the overview
		// cache.
		dbHelper=new DatabaseHelper(getActivity());
		// Tracks the generic overview screen; onResume tracks again under the department name.
		App.appTrackScreen(getActivity(), App.GAI_DepartmentOverview);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		app = (App) getActivity().getApplicationContext();
		// Views are looked up on the root kept from onCreateView, so that method must already have
		// run.
		txt_make_apporment = (TextView)v.findViewById(R.id.txt_make_apporment);
		
		webview=(WebView)v.findViewById(R.id.webview);
		// Without this client, tapped links would load inside the overview WebView instead of
		// being routed by myWebClient.
		webview.setWebViewClient(new myWebClient());
		
		appointmentarea=(RelativeLayout)v.findViewById(R.id.appointmentarea);
		
		mainarea=(RelativeLayout)v. findViewById(R.id.mainarea);
		
		image_overview=(ImageView)v.findViewById(R.id.image_overview);
		
		App.fonts.setTextRegular(getActivity().getApplicationContext(), txt_make_apporment);
		appointmentarea.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(), MAkeAppointment.class);
				// When the name is null or empty, no "department" extra is sent at all.
				if(DepartmentName != null && DepartmentName.length()>0) intent.putExtra("department",DepartmentName);
				startActivity(intent);
			}
		});
		
	}
	
	
	/**
	 * Returns false for null or empty text; otherwise reports whether the whole text matches the
	 * platform PHONE pattern.
	 */
	private boolean isValidPhoneNumber(CharSequence target) 
	{
	    if (TextUtils.isEmpty(target)) {
	        return false;
	    } else {
	        return Patterns.PHONE.matcher(target).matches();
	    }
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		try
		{
			// A tracking failure is caught so it cannot stop the overview from loading.
			App.appTrackScreen(getActivity(), DepartmentName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// The cache is read on every resume, so once data is stored the network is not used again.
		data = dbHelper.getDepartmentOverview(DepartmentId, MainDepartmentId);
		// Needs at least one row whose detail is non-empty. A stored row with an empty detail
		// still falls through to a fetch.
		if(data != null && data.size() > 0 && data.get(0).detail != null && data.get(0).detail.length()>0)
		{
			// Html.fromHtml parses the stored markup and String.valueOf keeps only its text. Tags
			// are therefore dropped and entities become characters before the text is wrapped in a
			// new page.
			String details = String.valueOf(Html.fromHtml(data.get(0).detail));
			String mimeType = "text/html; charset=UTF-8";
			// With a null encoding, loadData treats the string as URL-encoded. That is why % and #
			// are escaped in the page below.
			String encoding = null;
			
			// % is replaced first so the %23 produced for # is not escaped again; for example
			// "a#1%" becomes "a#1%25" and then "a%231%25".
			webview.loadData(("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" +"</HEAD><body><div class= \"department_cnt\">"+ details+"</body></HTML>").replace("%", "%25").replace("#", "%23"),mimeType, encoding);
			
			System.out.println("Url is as ---"+App.BASE_URL_KDAH_OVERVIEW+data.get(0).Url);
			// The image URL is the overview base URL followed by the row's Url; the placeholder
			// shows until the image loads.
			Picasso.get().load(App.BASE_URL_KDAH_OVERVIEW+data.get(0).Url).placeholder(R.drawable.placeholder).into(image_overview);

		}else
		{
			if(App.isInternetAvail(getActivity()))
			{
				// If an earlier spinner is still showing, it is hidden and shown again instead of
				// creating a second one.
				if(mProgressBarHandler != null && mProgressBarHandler.isShow())
				{
					mProgressBarHandler.hide();
					mProgressBarHandler.show();
				}
				else
				{
					mProgressBarHandler = new ProgressBarHandler(getActivity());
					mProgressBarHandler.show();
				}

				// A Retrofit client with a Gson converter is built on each fetch, and the request
				// goes to App.BASE_URL.
				Retrofit retrofit = new Retrofit.Builder()
						.baseUrl(App.BASE_URL)
						.addConverterFactory(GsonConverterFactory.create())
						.build();
				service = retrofit.create(APIService.class);
				subDepartments = service.SubDepartmentOverview("SubDepartmentOverview", DepartmentId, MainDepartmentId);
				
				App.showLog(TAG, "---------SubDepartmentOverview API-----------" + "op=SubDepartmentOverview&id="+DepartmentId+"&main="+MainDepartmentId);  
				// The call runs asynchronously, and Retrofit on Android delivers these callbacks
				// on the main thread, so views can be touched directly.
				subDepartments.enqueue(new Callback<ServiceOfferDetailResponse>() 
				{
					@Override
					public void onResponse(Call<ServiceOfferDetailResponse> call, Response<ServiceOfferDetailResponse> response) 
					{
						try
						{
							// Hidden first so the spinner ends whichever branch follows.
							mProgressBarHandler.hide();
							ServiceOfferDetailResponse serviceResponse = response.body();
							// A null body comes from a non-success response; only its error body
							// is logged.
							if (serviceResponse == null)
							{
								App.showLog(TAG, "=="+"Something wrong in service responce"+"==");
								ResponseBody errorBody = response.errorBody();
								if (errorBody != null) 
								{
									try
									{
										App.showLog(TAG + " error: ",""+  errorBody.string());
									}
									catch (Exception e) 
									{
										e.printStackTrace();
									}
								}
							}
							else 
							{
								App.showLogApiRespose(TAG + "==" + "DetailCentersOfExcellence"
										+ "==", response);
								// Status "1" stores and renders the rows, and "2" and "0" show a
								// retry toast. Any other value does nothing.
								String m = serviceResponse.m;
								App.showLog(TAG, "response: " + m);
								if (m.equals("1")) 
								{
									ArrayList<ServiceOfferDetailModel> modelsTemp = response.body().r;
									if(modelsTemp != null && modelsTemp.size() > 0)
									{
										for (int i = 0; i < modelsTemp.size(); i++) 
										{
											// Each returned row is stored under the current
											// department ids, so the next resume finds it in the
											// cache.
											dbHelper.InsertDepartmentServicesOverview(modelsTemp.get(i),DepartmentId, DepartmentName, MainDepartmentId);
										}
										
									}
									// The screen is rendered from the database rather than the
									// response, keeping it identical to what a later resume would
									// show.
									data = dbHelper.getDepartmentOverview(DepartmentId, MainDepartmentId);
									if(data != null && data.size() > 0)
									{
										String details = String.valueOf(Html.fromHtml(data.get(0).detail));
										String mimeType = "text/html; charset=UTF-8";
										String encoding = null;
										
										webview.loadData(("<HTML><HEAD><LINK href=\"http://static.clinic.example/css/style-mobile.css\" type=\"text/css\" rel=\"stylesheet\"/>" +"</HEAD><body><div class= \"department_cnt\">"+ details+"</div></body></HTML>").replace("%", "%25").replace("#", "%23"),mimeType, encoding);						
										
										System.out.println("Url is as ---"+App.BASE_URL_KDAH_OVERVIEW+data.get(0).Url);
										Picasso.get().load(App.BASE_URL_KDAH_OVERVIEW+data.get(0).Url).placeholder(R.drawable.placeholder).into(image_overview);
									}
								}
								else if (m.equals("2")) 
								{
									Toast.makeText(getActivity(), "Please try again",Toast.LENGTH_LONG).show();
								}
								else if (m.equals("0")) 
								{
									Toast.makeText(getActivity(), "Please try again",Toast.LENGTH_LONG).show();
								}
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(Call<ServiceOfferDetailResponse> call, Throwable t)
					{
						t.printStackTrace();
						// On a network failure the spinner is hidden and no message is shown.
						mProgressBarHandler.hide();
					}
				});
			}
			else
			{
				Toast.makeText(getActivity(),getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Decides what happens to every link tapped in the overview page.
	 */
	public class myWebClient extends WebViewClient
	{
	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon){
	        super.onPageStarted(view, url, favicon);
	    }

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
	    {
	    	// Keep the last e-mail address found in the link
	    	Pattern pattern = Pattern.compile("[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+");
	    	Matcher matcher = pattern.matcher(url);
	    	String s="";
	    	while (matcher.find()) 
	    	{
	    		s=matcher.group();
			}
	    	
	    	try
	        {
	    		// Finds the first run of digits, which may be separated by whitespace, and only
	    		// logs it; for "tel:0123 456" it logs "0123 456".
	    		String patternString = "(?:\\d+\\s*)+";
	    		Pattern pattern1 = Pattern.compile(patternString);
	    		Matcher matcher1 = pattern1.matcher(url);
	    		if (matcher1.find())
	    		{
	    		    Log.e("mobilenumber", matcher1.group(0));
	    		    
	    		}
	         } catch (PatternSyntaxException ex) {
	     }
	        
	    	if(url.startsWith("tel:"))
	    	{
	    		// ACTION_DIAL opens the dialer with the number filled in but does not place the
	    		// call.
	    		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
	    		try
	    		{
	    			startActivity(intent);
	    		} catch (ActivityNotFoundException ex)
	    		{
	    			Toast.makeText(getActivity(), "There is no dialer app installed.", Toast.LENGTH_SHORT).show();
	    		}
	    	}
	    	else if (url.startsWith("mailto:"))
	    	{
	    		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				// The recipient is the extracted address, not the raw mailto URL, so any query
				// part such as a subject is not passed on.
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{s});
				
				try 
				{
					startActivity(Intent.createChooser(emailIntent,"Send mail..."));
				} catch (ActivityNotFoundException ex) 
				{
					Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
				}
	    	}
	    	else if ((url.startsWith("http:")) || (url.startsWith("https:"))) 
			{
				// Web links open in ActWebViewDetail, which receives the full URL as "page_url".
				Intent intent = new Intent(getActivity(),ActWebViewDetail.class);
				intent.putExtra("page_url", url);
				App.showLog("===EventDetailActivity=", ""+url);
				startActivity(intent);
			}
	        return true;
	    }
	    
	   
	}
}
