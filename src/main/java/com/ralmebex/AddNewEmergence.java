/*
 * Lets the user add a new emergency contact or edit an existing one, with a name, a phone number
 * and a display color, and saves it to the local database through DatabaseHelper. onCreate
 * inflates the form, then runs initialization to bind views and build the color dialog,
 * getActivityIntent to prefill the fields in edit mode, and clickEvent to attach listeners. Saving
 * validates the form, checks the database for a duplicate number, then inserts or updates the row
 * and returns to the Emergency screen after a short delay. The From, Id and Eid fields carry the
 * edit-mode state from the launching intent to the save and delete handlers.
 */
package com.ralmebex;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.Model.EmergencyModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import org.xdty.preference.colorpicker.ColorPickerDialog;
import org.xdty.preference.colorpicker.ColorPickerSwatch;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Emergency-contact form screen, shown inside the BaseActivity drawer frame together with the
 * shared bottom navigation bar.
 */
public class AddNewEmergence extends BaseActivity {
	
	Toolbar toolbar;
	ImageView slidemenu, shape_color_image,img_back;
	RelativeLayout deletearea;
	TextView txttile,txt_save;
	LinearLayout ll_health_center, ll_setting,ll_emegency, linear_profile, bottom_bar;
	ColorPickerDialog dialog;
	EditText editname,editnumber;
	ImageView lprofile, healthimage, imgsetting, imgemergency;
	TextView nametitle,numbertitle,shape_color_title;
	ProgressBarHandler mProgressBarHandler;

	/**
	 * Palette read from the default_rainbow array resource and offered by the color picker dialog.
	 */
	int[] mColors;
    /**
     * Last color picked in the dialog as an ARGB int; it stays 0 until a pick is made, and that 0
     * is passed to the dialog as the initial selection.
     */
    private int mSelectedColor;

    /**
     * Color string stored with the contact. The preset value means an add made without opening the
     * picker still passes the color check in checkValidation.
     */
    String hashcolorcode_selected = "#FF7F00";
    App app;
    DatabaseHelper dbHelper;

    Retrofit client;
    APIService service;
    /**
     * Edit-mode state read from the intent. The empty defaults mark add mode, and save and delete
     * read these values later.
     */
    String From="",Id="",Eid="";
    String TAG = "AddNewEmergence";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fm container is looked up only after super.onCreate, and the form layout is inflated
        // into it instead of being set as the content view.
        FrameLayout frameView = (FrameLayout) findViewById(R.id.fm);
        @SuppressWarnings("static-access")
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View allViews = inflater.inflate(R.layout.add_new_emergency, null,false);
        frameView.addView(allViews);

        dbHelper = new DatabaseHelper(this);

        // Widens the navigation drawer to the full screen width in pixels.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        params.width = metrics.widthPixels;
        left_drawer.setLayoutParams(params);

        App.appTrackScreen(AddNewEmergence.this, App.GAI_AddNewEmergencyContact);
        setRetrofit();
        // Order matters: getActivityIntent writes to views that initialization binds, and
        // clickEvent reads the edit-mode state that getActivityIntent sets.
        initialization();
        getActivityIntent();
        clickEvent();

        String pic = App.sharePrefrences.getStringPref("pic");
        // The profile picture is loaded into the base screen's image only when a file name is
        // stored in preferences; a placeholder shows while Picasso loads it.
        if (pic.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }
    }

    @Override
    public void setRetrofit() {
        try {
            // Builds the Retrofit client on App.BASE_URL with Gson conversion. Any exception while
            // building is printed and both fields are left unset.
            client = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            service = client.create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialization() {
    	
    	// Binds the toolbar, form and bottom-bar views and applies fonts. The delete area starts
    	// hidden, so only edit mode shows it.
    	app = (App) getApplicationContext();
    	toolbar = (Toolbar) findViewById(R.id.include);
    	//shape_color_image
    	shape_color_image = (ImageView) findViewById(R.id.shape_color_image);
    	deletearea = (RelativeLayout) findViewById(R.id.deletearea);
    	
    	
    	txttile = (TextView)toolbar.findViewById(R.id.txt_title);
		deletearea.setVisibility(View.GONE);
    	txt_save = (TextView)toolbar.findViewById(R.id.txt_save);
        slidemenu=(ImageView)toolbar.findViewById(R.id.img_menu);
        img_back=(ImageView)toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);

    	txt_save.setVisibility(View.VISIBLE);
    	
    	editname = (EditText) findViewById(R.id.editmedicine);
    	editnumber = (EditText) findViewById(R.id.editnumber);
    	nametitle = (TextView) findViewById(R.id.nametitle);
    	numbertitle = (TextView) findViewById(R.id.numbertitle);
    	shape_color_title = (TextView) findViewById(R.id.shape_color_title);
    	lprofile=(ImageView)findViewById(R.id.lprofile);
		healthimage=(ImageView)findViewById(R.id.healthimage);
		imgsetting=(ImageView)findViewById(R.id.imgsetting);
		imgemergency=(ImageView)findViewById(R.id.imgemergency);
		
		txttile.setText("Add Emergency Number");
		shape_color_image.setClickable(true);
		
		bottom_bar=(LinearLayout) findViewById(R.id.btm_bar);
		linear_profile = (LinearLayout) bottom_bar.findViewById(R.id.linear_profile);
		ll_health_center=(LinearLayout)bottom_bar.findViewById(R.id.ll_health_center);
		ll_setting=(LinearLayout)bottom_bar.findViewById(R.id.ll_setting);
		ll_emegency=(LinearLayout)bottom_bar.findViewById(R.id.ll_emegency);
		// The bottom-bar icons are looked up again inside bottom_bar, which replaces the
		// references found by the whole-window lookups above.
		lprofile=(ImageView)bottom_bar.findViewById(R.id.lprofile);
		healthimage=(ImageView)bottom_bar.findViewById(R.id.healthimage);
		imgsetting=(ImageView)bottom_bar.findViewById(R.id.imgsetting);
		imgemergency=(ImageView)bottom_bar.findViewById(R.id.imgemergency);
		// Shows the emergency tab's icon in the bottom bar.
		imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
		
		
		App.fonts.setTextViewBold(getApplicationContext(), txttile);
		App.fonts.setTextViewBold(getApplicationContext(), txt_save);
		App.fonts.setEdittextRegular(getApplicationContext(), editname);
		App.fonts.setEdittextRegular(getApplicationContext(), editnumber);
		App.fonts.setTextViewBold(getApplicationContext(), nametitle);
		App.fonts.setTextViewBold(getApplicationContext(), numbertitle);
		App.fonts.setTextViewBold(getApplicationContext(), shape_color_title);
		
		mColors = getResources().getIntArray(R.array.default_rainbow);
		// Built once here; each tap on the swatch registers a fresh listener on this same dialog
		// instance before showing it.
		dialog = ColorPickerDialog.newInstance(R.string.color_picker_default_title,mColors, mSelectedColor, 5, 2);
    }
    
    /**
     * In edit mode, fills the form from the intent extras Name, Number, Id, Eid and Color, where
     * Color has no leading '#'. A failure, such as a color string Color.parseColor rejects, is
     * caught and printed, and the remaining steps of the block are skipped.
     */
    public void getActivityIntent(){
    	try {
    		
    		From = getIntent().getStringExtra("From");
    		if (From != null && From.length() > 0 && From.equals("Edit")){
    			App.appTrackScreen(AddNewEmergence.this, App.GAI_EditEmergencyContact);
    			txttile.setText("Edit Emergency Number");
        		editname.setText(getIntent().getStringExtra("Name"));
        		editnumber.setText(getIntent().getStringExtra("Number"));
				Id = getIntent().getStringExtra("Id");
    			Eid = getIntent().getStringExtra("Eid");
	    		// Adds the '#' that save strips off, so a stored "00FF00" becomes "#00FF00" here.
	    		hashcolorcode_selected = "#"+getIntent().getStringExtra("Color");
	    		
	    		Log.e("COlor", hashcolorcode_selected);
	    		// Assumes the swatch background is a GradientDrawable; a different drawable type
	    		// ends up in the catch block.
	    		GradientDrawable gd = (GradientDrawable) shape_color_image.getBackground();
	    		gd.setColor(Color.parseColor(hashcolorcode_selected));
	    		deletearea.setVisibility(View.VISIBLE);
	    		shape_color_image.setClickable(false);
    		}
    		
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	public void clickEvent(){
		img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            // Back in the toolbar closes an open drawer first; otherwise it starts the Emergency
            // screen rather than finishing this one.
            if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                 drawer.closeDrawers();
                } else {
                 Intent i=new Intent(AddNewEmergence.this, Emergency.class);
                 startActivity(i);
                }
              }
        });
		// Swaps in the active icon while the finger is down. Returning false leaves the event
		// unconsumed, so the click listener below still fires.
		linear_profile.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
				}
				return false;
			}
		});
		linear_profile.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the profile when the isLogin preference is set, and otherwise the login
				// screen.
				if (App.sharePrefrences.getBooleanPref("isLogin")) {
					Intent profile = new Intent(AddNewEmergence.this, MyProfile.class);
					startActivity(profile);
				}
				else {
					Intent login = new Intent(AddNewEmergence.this, LoginActivity.class);
					startActivity(login);
				}
				
			}
		});		
		ll_health_center.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
				}
				return false;
			}
		});
		
		ll_health_center.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent manu = new Intent(AddNewEmergence.this, HealthTrackerListActivity.class);
				startActivity(manu);
			}
		});
		
		ll_setting.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
				}
				return false;
			}
		});
		
		ll_setting.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent manu = new Intent(AddNewEmergence.this, Setting.class);
				manu.putExtra("From", "Settings");
				startActivity(manu);
			}
		});
		
		ll_emegency.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		shape_color_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {
	                @Override
	                public void onColorSelected(int color) {
	                    mSelectedColor = color;
	                    // Masks off the alpha byte and formats the rest as six uppercase hex
	                    // digits. For example, 0xFF00FF00 is masked to 0x00FF00 and becomes
	                    // "#00FF00".
	                    hashcolorcode_selected = String.format("#%06X", (0xFFFFFF & mSelectedColor));
	                    
	                    // Recolors the swatch in place; the two branches cover both drawable types
	                    // that could be behind it.
	                    Drawable background = shape_color_image.getBackground();
	                    if (background instanceof ShapeDrawable) {
	                        ((ShapeDrawable)background).getPaint().setColor(mSelectedColor);
	                    } else if (background instanceof GradientDrawable) {
	                        ((GradientDrawable)background).setColor(mSelectedColor);
	                    }
	                }
	            });
				
				dialog.show(getFragmentManager(), "color_dialog_test");
			}
		});
		
		deletearea.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The row is deleted by Id straight away with no confirmation; the toast is shown
				// and the Emergency screen opens 350 ms later.
				Toast.makeText(AddNewEmergence.this, getResources().getString(R.string.emergency_deleted_contact), Toast.LENGTH_LONG).show();
				App.showLog(TAG, "Delete id: "+Id);
				dbHelper.DeleteEmergencyData(Id);

				final Handler h = new Handler();
				h.postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent emergency = new Intent(AddNewEmergence.this, Emergency.class);
						startActivity(emergency);
					}
				}, 350);
				
			}
		});
		
		txt_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				// Continues only if name, number length and color pass the checks in
				// checkValidation.
				if ((checkValidation(editname, editnumber, hashcolorcode_selected))) {
					
					
					EmergencyModel model = new EmergencyModel();
					

					// Only edit mode sets the row id; an insert leaves id at the EmergencyModel
					// default.
					if (From != null && From.length()>0 && From.equals("Edit")){
						model.id = Id;
					}
					
					model.nm = ""+editname.getText().toString();
					model.num = ""+editnumber.getText().toString();
					// Stored without the '#', for example "#FF7F00" is saved as "FF7F00".
					model.clr = hashcolorcode_selected.replace("#", "");
					// Copies the Eid received in edit mode, or stores an empty string when there
					// is none.
					if (Eid.length()>0){
						model.eid = Eid;
					}
					else{
						model.eid = "";
					}
					
					if (From != null && From.length()>0 && From.equals("Edit")){

						App.showLog(TAG, "---------Edit-----------");
						App.showLog(TAG, "id: "+model.id);
						App.showLog(TAG, "nm: "+model.nm);
						App.showLog(TAG, "num: "+model.num);
						App.showLog(TAG, "clr: " + model.clr);

						// The duplicate check is given both the row id and the number, and the
						// update runs only when the result does not equal
						// App.EmergencyIsContactsExits, compared ignoring case.
						if (dbHelper.CheckEmergencyDataExits(model.id, model.num).equalsIgnoreCase(App.EmergencyIsContactsExits)){
							Toast.makeText(AddNewEmergence.this, getResources().getString(R.string.emergency_alredy_exits), Toast.LENGTH_SHORT).show();
						}
						else{
							Toast.makeText(AddNewEmergence.this, getResources().getString(R.string.emergency_update_contact), Toast.LENGTH_SHORT).show();					
							dbHelper.UpdateEmergecyDataById(model);

							// Waits 350 ms before opening the Emergency list, so the toast appears
							// before the screen changes.
							final Handler h = new Handler();
							h.postDelayed(new Runnable() {

								@Override
								public void run() {
									Intent emergency = new Intent(AddNewEmergence.this, Emergency.class);
									startActivity(emergency);
								}
							}, 350);

						}
						
					}
					else{

						App.showLog(TAG, "---------Insert-----------");
						App.showLog(TAG, "id: "+model.id);
						App.showLog(TAG, "nm: "+model.nm);
						App.showLog(TAG, "num: "+model.num);
						App.showLog(TAG, "clr: " + model.clr);
						App.showLog(TAG, "eid: "+model.eid);

						// The same duplicate check guards an insert, here using the id left unset
						// on the model.
						if (dbHelper.CheckEmergencyDataExits(model.id, model.num).equalsIgnoreCase(App.EmergencyIsContactsExits)){
							Toast.makeText(AddNewEmergence.this, getResources().getString(R.string.emergency_alredy_exits), Toast.LENGTH_SHORT).show();

						}
						else{
							Toast.makeText(AddNewEmergence.this, getResources().getString(R.string.emergency_save_contact), Toast.LENGTH_SHORT).show();
							dbHelper.InsertEmergency(model);

							final Handler h = new Handler();
							h.postDelayed(new Runnable() {

								@Override
								public void run() {
									Intent emergency = new Intent(AddNewEmergence.this, Emergency.class);
									startActivity(emergency);
								}
							}, 350);

						}
						
					}
					
					
				}
				
				
			}
		});
	}
	
	/**
	 * Returns true only when all three checks pass. Only the first failing check shows a message,
	 * in the order name, number, color. The number must be 10 to 12 characters long: "9876543210"
	 * (10) passes, while "12345" (5) or a 13-character entry fails. Content is not checked, so any
	 * characters are accepted.
	 */
	private boolean checkValidation(EditText e, EditText em, String c) {
		boolean ret = true;

		// Passes the name field, an empty title and the message to app.validate, which reports
		// whether the name is acceptable.
		if (!app.validate.validateText(AddNewEmergence.this, e, "", "Please Enter Name."))
			ret = false;
		else if (em == null || em.getText() == null || em.getText().toString().length()<10 || em.getText().toString().length()>12) {
			app.popup.showMessageDialog(AddNewEmergence.this, "", "Please enter a valid mobile number.");
			ret = false;
		} else if (c == null || c.length() <= 0) {
			app.popup.showMessageDialog(AddNewEmergence.this, "", "Please Select Color.");
			ret = false;
		}

		return ret;
	}
	
    @Override
	public void onBackPressed() {
    	if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
       	    drawer.closeDrawers();
		} else {
			 Intent i=new Intent(AddNewEmergence.this, Emergency.class);
			 startActivity(i);
		}
		
	}
}
