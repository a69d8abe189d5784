/*
 * Edits one medicine on a form: name, up to three reminder times written into their fields as
 * "HH:MM(dosage)", an every-day or chosen-weekday schedule, shape and colour, a food code, free
 * text, three friend slots and an end date. onCreate binds the views, fills them from intent
 * extras in edit mode, and only then attaches the listeners. Save validates the form, parses the
 * time fields into up to three Alarm objects plus comma-joined time, dosage, schedule and
 * broadcast-id strings, and hands them to addmedicine, whose saveAlarms reads those same Alarm
 * fields. Friend picks come back through onActivityResult into the shared addname list.
 */
package com.ralmebex;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorvirio.Alarm;
import com.lorvirio.Alarm.Day;
import com.lorvirio.AlarmAlertBroadcastReciever;
import com.lorvirio.AlarmService;
import com.lorvirio.AlarmServiceBroadcastReciever;
import com.api.APIService;
import com.api.Model.AddFrdModel;
import com.api.response.MedicineResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.xdty.preference.colorpicker.ColorPickerDialog;
import org.xdty.preference.colorpicker.ColorPickerSwatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen for adding or editing one medicine. It writes the medicine row to the local database
 * first, then sends it to the server, and writes the alarm rows after the server replies "1" or
 * the request fails.
 * An intent carrying the "from" extra opens it in edit mode; without that extra it adds a new
 * medicine.
 */
public class ActAddNewMedicine extends BaseActivity {

	Toolbar toolbar;
	ImageView slidemenu, img_back, lprofile, healthimage, imgsetting, imgemergency, shape_color_image, shape_color_image2, shape_color_image3;
	TextView txttile, txt_save,remindertitle,reminderdiscription,medicinenametitle,scheduletitle,
	shape_color_title,reminder_time_text5,viewmorearea_title,medicaldosagetitle2,medicalinstruction_title,viewmoresection,ask_doctor_area_title,v;
	LinearLayout linear_profile, ll_health_center, ll_setting, ll_emegency, dummyview,ll_addfriend1,ll_addfriend2,ll_addfriend3;
	/**
	 * Set to the current instance in onStart and returned by instance(), so it refers to whichever
	 * instance of this screen started last, and it is null before any instance has started.
	 */
	private static ActAddNewMedicine inst;
	App app;
	RadioGroup shap_group;
	DatabaseHelper dbHelper;
	ToggleButton remindertoggle;
	AlarmManager alarmManager;
	TextView reminder_time_text, reminder_time_text2, reminder_time_text3, reminder_time_text4,addfriend,addfriend2,addfriend3,addfriendnum,
	addfriend2num,addfriend3num;
	EditText editmedicine;
	/**
	 * Time chosen in the reminder dialog as zero-padded "HH:mm". showRimnderDialog resets it to
	 * empty on every open, and an empty value at confirm means the picker was never moved, so the
	 * picker's own values are read instead.
	 */
	String time = "";
	SharedPreferences sharedPreferences;
	RelativeLayout reminderarea,rl_dtl;
	LinearLayout bottom_bar;
	RadioGroup schedual_group;
	RadioButton rdeveryday, rdonceday, shap1, shap2, shap3, radioButton1, radioButton2, radioButton3, radioButton4;
	EditText freetext;
	CheckBox sunday_check,the_checkbox, mon_check, tues_checkbox, wen_checkbox, fri_checkbox, sat_checkbox;
	/**
	 * End date as year-MM-dd, set by the date dialog or, in edit mode, from the "m_enddate" extra;
	 * every local write and the server call receive it. Validation checks the date field's text,
	 * not this value.
	 */
	private String m_enddate = "";
	RelativeLayout day_selection, viewmorearea, medicaldosagearea, medical_friend_area,medicalinstructionsarea,ask_doctor_area;
	/**
	 * Colour of the chosen shape as an ARGB int; the default "#ff8800" parses to 0xFFFF8800, which
	 * is -30720 as a signed int. It is stored and sent as its decimal string through
	 * mSelectedColor + "", and the edit fill turns that string back into an int.
	 */
	private int mSelectedColor = Color.parseColor("#ff8800");
	/**
	 * Friend slots in screen order: indexes 0, 1 and 2 back the three friend rows. A pick replaces
	 * the entry at its slot when one exists and is appended otherwise.
	 */
	private ArrayList<AddFrdModel> addname = new ArrayList<>();
	/**
	 * One Alarm per reminder time. The save handler recreates the ones its branch uses: only alarm
	 * receives days, while alarm_another and alarm_third carry just the second and third times.
	 * saveAlarms and the offline delete pass all three to the database helper as they stand.
	 */
	private Alarm alarm,alarm_another,alarm_third;
	Spinner remindertimespinner;
	DecimalFormat f1;
	/**
	 * Text of the spinner's selected item, stored by onItemSelected. The save handler turns it
	 * into the reminder type code, so the listener must have set it before save is tapped.
	 */
	String selectedSpinnerValue;
	int[] mColors;
	/**
	 * Colour picker created once in onCreate from R.array.default_rainbow with the current colour
	 * preselected; each shape choice installs its own selection listener on it before showing it.
	 */
	ColorPickerDialog dialog;
	/**
	 * Edit-mode keys from the intent: edt holds the "from" extra, mid the key of the local
	 * medicine row, midfromserver the server id and alaramid the id of this medicine's alarm as
	 * dbHelper.getAll reports it. FrdName and FrdNumber are rebuilt on save as comma lists, and
	 * status_for_CRUD is "add" or "update".
	 */
	String edt,android_id,mid,midfromserver,alaramid, FrdName = "", FrdNumber = "", status_for_CRUD="";
	String TAG = "ActAddNewMedicine";
	/**
	 * Reminder state as last set by a tap on reminderarea; each tap flips it and copies it to the
	 * toggle. It starts false and is not read back from the toggle.
	 */
	boolean isOn = false;
	Retrofit client;
	APIService service;
	/**
	 * Broadcast ids for the three reminders: the cast keeps the low 32 bits of the millisecond
	 * clock, so a value can be negative. Each field reads the clock on its own when the screen is
	 * created, so the three are consecutive only when all reads fall in one millisecond.
	 * saveAlarms writes them to the alarm rows and the save handler sends them joined by commas.
	 */
	final int braod_cast_id = (int) System.currentTimeMillis();
	final int braod_cast_id_1 = (int) System.currentTimeMillis() + 1;
	final int braod_cast_id_2 = (int) System.currentTimeMillis() + 2;
	
	public static ActAddNewMedicine instance() {
		return inst;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		inst = this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The form is inflated and added to the "fm" frame; every later findViewById searches the
		// combined view tree, so this must happen before initialization binds the views.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View medicine = layoutInflater.inflate(R.layout.add_new_medicine, null, false);
		FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
		fm.addView(medicine);
		dbHelper = new DatabaseHelper(this);
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The drawer panel left_drawer is widened to the full screen width in pixels.
		int width = this.getResources().getDisplayMetrics().widthPixels;
		DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
				.getLayoutParams();
		params.width = width;
		left_drawer.setLayoutParams(params);

		dbHelper = new DatabaseHelper(ActAddNewMedicine.this);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ActAddNewMedicine.this);
		App.appTrackScreen(ActAddNewMedicine.this,App.GAI_AddNewMedicine);
		// Order matters: setRetrofit creates the service used by saves and deletes, initialization
		// binds the views, getActivityIntent fills them in edit mode, and clickEvent attaches
		// listeners last, so the edit fill sets checkboxes, radio buttons and the spinner without
		// firing any of this screen's change listeners.
		setRetrofit();
		initialization();
		getActivityIntent();
		clickEvent();
		android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// The profile photo is loaded only when the "pic" preference is non-empty; the URL is
		// App.BASE_URL_PROFILE_IMAGE followed by that name, with user_ph1 shown meanwhile.
		String pic = App.sharePrefrences.getStringPref("pic");
		if (pic.length() != 0) {
			Picasso
				.get()
				.load(App.BASE_URL_PROFILE_IMAGE + pic)
				.placeholder(R.drawable.user_ph1)
				.into(imageview);
		}
		// The picker is built after clickEvent; the shape listeners only read dialog when a shape
		// is chosen, which cannot happen before this line runs.
		mColors = getResources().getIntArray(R.array.default_rainbow);
		dialog = ColorPickerDialog.newInstance(R.string.color_picker_default_title,
				mColors, mSelectedColor, 5, 2);
	}
	
	@Override
	public void setRetrofit() {
		// If the builder or create throws, client or service stays null and the exception is only
		// printed.
		try {
			client = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
			service = this.client.create(APIService.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void initialization() {
		app = (App) getApplicationContext();
		dummyview = (LinearLayout) findViewById(R.id.dummyview);
		toolbar = (Toolbar) findViewById(R.id.include);
		slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
		img_back = (ImageView) toolbar.findViewById(R.id.img_back);
		txttile = (TextView) toolbar.findViewById(R.id.txt_title);
		txt_save = (TextView) toolbar.findViewById(R.id.txt_save);

		setSupportActionBar(toolbar);
		// The title reads "Edit Medicine" only when a "from" extra is present and "medicine_name"
		// is non-empty; in every other case it reads "Add Medicine".
		if (getIntent().hasExtra("from")) {
			if( getIntent().getStringExtra("medicine_name") != null &&
					getIntent().getStringExtra("medicine_name").length()>0)
				txttile.setText("Edit Medicine");
			else
				txttile.setText("Add Medicine");
		} else {
			txttile.setText("Add Medicine");
		}

		//Medical Friend
		addfriend = (TextView) findViewById(R.id.addfriend);
		// The edit fill and onActivityResult reveal the next friend row whenever an earlier slot
		// gets a name, so rows appear in slot order 0, 1, 2.
		addfriend2 = (TextView) findViewById(R.id.addfriend2);
		addfriend3 = (TextView) findViewById(R.id.addfriend3);
		addfriendnum = (TextView) findViewById(R.id.addfriendnum);
		addfriend2num = (TextView) findViewById(R.id.addfriend2num);
		addfriend3num = (TextView) findViewById(R.id.addfriend3num);
		ll_addfriend1 = (LinearLayout) findViewById(R.id.ll_addfriend1);
		ll_addfriend2 = (LinearLayout) findViewById(R.id.ll_addfriend2);
		ll_addfriend3 = (LinearLayout) findViewById(R.id.ll_addfriend3);
		// Colour swatches for the three shapes: shape_color_image for the capsule,
		// shape_color_image2 for the tablet and shape_color_image3 for the third shape, which is
		// saved as "bottle".
		shape_color_image = (ImageView) findViewById(R.id.shape_color_image);
		shape_color_image2 = (ImageView) findViewById(R.id.shape_color_image2);
		shape_color_image3 = (ImageView) findViewById(R.id.shape_color_image3);
		//Getting form xlm
		remindertitle = (TextView) findViewById(R.id.remindertitle);
		reminderdiscription = (TextView) findViewById(R.id.reminderdiscription);
		medicinenametitle = (TextView) findViewById(R.id.medicinenametitle);
		scheduletitle = (TextView) findViewById(R.id.scheduletitle);
		shape_color_title = (TextView) findViewById(R.id.shape_color_title);
		viewmorearea_title = (TextView) findViewById(R.id.viewmorearea_title);
		viewmoresection = (TextView) findViewById(R.id.viewmoresection);
		medicaldosagetitle2 = (TextView) findViewById(R.id.medicaldosagetitle2);
		medicalinstruction_title = (TextView) findViewById(R.id.medicalinstruction_title);

		//AddReminder Data
		reminder_time_text = (TextView) findViewById(R.id.reminder_time_text);
		// Each reminder field holds "HH:MM(dosage)" once chosen; text equal to "Select Time and
		// Dosage" counts as not chosen in validation and in the save handler. The save handler
		// reads only the first three fields.
		reminder_time_text2 = (TextView) findViewById(R.id.reminder_time_text2);
		reminder_time_text3 = (TextView) findViewById(R.id.reminder_time_text3);
		reminder_time_text4 = (TextView) findViewById(R.id.reminder_time_text4);
		reminder_time_text5 = (TextView) findViewById(R.id.reminder_time_text5);
		txt_medicine = (TextView) findViewById(R.id.txt_medicine);
		// txt_end_date shows the chosen end date; its click opens showDatePickerDialog, and
		// validation rejects the text "Pick End Date".
		txt_end_date = (TextView) findViewById(R.id.txt_end_date);

		// Bottum Bar
		bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
		// Bottom bar entries are looked up inside btm_bar; each pairs a row with an icon that the
		// touch listeners swap while the row is pressed.
		linear_profile = (LinearLayout) bottom_bar.findViewById(R.id.linear_profile);
		ll_health_center = (LinearLayout) bottom_bar.findViewById(R.id.ll_health_center);
		ll_setting = (LinearLayout) bottom_bar.findViewById(R.id.ll_setting);
		ll_emegency = (LinearLayout) bottom_bar.findViewById(R.id.ll_emegency);
		lprofile = (ImageView) bottom_bar.findViewById(R.id.lprofile);
		healthimage = (ImageView) bottom_bar.findViewById(R.id.healthimage);
		imgsetting = (ImageView) bottom_bar.findViewById(R.id.imgsetting);
		imgemergency = (ImageView) bottom_bar.findViewById(R.id.imgemergency);
		rl_dtl = (RelativeLayout) findViewById(R.id.rl_dtl);

		// The name field; validation requires its trimmed text to be non-empty and the save
		// handler stores that trimmed text.
		editmedicine = (EditText) findViewById(R.id.editmedicine);
		remindertimespinner = (Spinner) findViewById(R.id.remindertimespinner);
		viewmorearea = (RelativeLayout) findViewById(R.id.viewmorearea);
		medicaldosagearea = (RelativeLayout) findViewById(R.id.medicaldosagearea);
		medical_friend_area = (RelativeLayout) findViewById(R.id.medical_friend_area);
		medicalinstructionsarea = (RelativeLayout) findViewById(R.id.medicalinstructionsarea);

		// schedual_group picks between every day (rdeveryday) and chosen days (rdonceday), and
		// choosing days reveals day_selection.
		schedual_group = (RadioGroup) findViewById(R.id.schedual_group);
		rdeveryday = (RadioButton) findViewById(R.id.rdeveryday);
		rdonceday = (RadioButton) findViewById(R.id.rdonceday);
		day_selection = (RelativeLayout) findViewById(R.id.day_selection);
		shap_group = (RadioGroup) findViewById(R.id.shap_group);
		shap1 = (RadioButton) findViewById(R.id.shap1);
		shap2 = (RadioButton) findViewById(R.id.shap2);
		shap3 = (RadioButton) findViewById(R.id.shap3);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		radioButton3 = (RadioButton) findViewById(R.id.radioButton3);
		radioButton4 = (RadioButton) findViewById(R.id.radioButton4);
		freetext = (EditText) findViewById(R.id.freetext);

		// Day boxes and the codes the save handler writes for them: mon_check 1, tues_checkbox 2,
		// wen_checkbox 3, the_checkbox 4, fri_checkbox 5, sat_checkbox 6, sunday_check 7; the edit
		// fill reads the same codes back.
		sunday_check = (CheckBox) day_selection.findViewById(R.id.sunday_check);
		mon_check = (CheckBox) day_selection.findViewById(R.id.mon_check);
		tues_checkbox = (CheckBox) day_selection.findViewById(R.id.tues_checkbox);
		wen_checkbox = (CheckBox) day_selection.findViewById(R.id.wen_checkbox);
		the_checkbox = (CheckBox) day_selection.findViewById(R.id.the_checkbox);
		fri_checkbox = (CheckBox) day_selection.findViewById(R.id.fri_checkbox);
		sat_checkbox = (CheckBox) day_selection.findViewById(R.id.sat_checkbox);

		reminderarea = (RelativeLayout) findViewById(R.id.reminderarea);
		remindertoggle = (ToggleButton) findViewById(R.id.remindertoggle);

		// Typefaces come from App.fonts, bold for the titles and the save label, regular for the
		// description and the name field.
		App.fonts.setTextViewBold(getApplicationContext(), txttile);
		App.fonts.setTextViewBold(getApplicationContext(), txt_save);
		App.fonts.setTextViewBold(getApplicationContext(), remindertitle);
		App.fonts.setTextRegular(getApplicationContext(), reminderdiscription);
		App.fonts.setEdittextRegular(getApplicationContext(), editmedicine);
		App.fonts.setTextViewBold(getApplicationContext(), medicinenametitle);
		App.fonts.setTextViewBold(getApplicationContext(), remindertitle);
		App.fonts.setTextViewBold(getApplicationContext(), scheduletitle);
		App.fonts.setTextViewBold(getApplicationContext(), shape_color_title);
		App.fonts.setTextViewBold(getApplicationContext(), viewmorearea_title);
		App.fonts.setTextViewBold(getApplicationContext(), medicaldosagetitle2);
		App.fonts.setTextViewBold(getApplicationContext(), medicalinstruction_title);
	}

	/**
	 * Reads the edit extras and, when "from" equals "edit", copies them into the form. The whole
	 * body is one try, so an exception such as a missing extra reaching equals, or a comma list
	 * shorter than its reminder type, ends the fill at that point and leaves later views as the
	 * layout set them.
	 */
	public void getActivityIntent() {
		try {
			// Without a "from" extra nothing is read, and the form stays in add mode with mid,
			// midfromserver and alaramid null.
			if (getIntent().hasExtra("from")) {
				App.appTrackScreen(ActAddNewMedicine.this,App.GAI_EditMedicine);
				// edt keeps the "from" value; only "edit" triggers the fill below,
				// onActivityResult tests it too, and the friend row clicks forward it to
				// AddNewFriend.
				edt = getIntent().getStringExtra("from");
				mid = getIntent().getStringExtra("mid");
				midfromserver = getIntent().getStringExtra("midfromserver");
				alaramid = getIntent().getStringExtra("alaramid");
				App.showLog(TAG,"midfrom server" + midfromserver);
				App.showLog(TAG,"alaramid" + alaramid);
				String medicine_name = getIntent().getStringExtra("medicine_name");
				String reminder_type = getIntent().getStringExtra("reminder_type");
				String reminder_time = getIntent().getStringExtra("reminder_time");
				App.showLog(TAG,"=======reminder time=====" + reminder_time);
				String schedule = getIntent().getStringExtra("schedule");
				String dosage = getIntent().getStringExtra("dosage");
				String shape = getIntent().getStringExtra("shape");
				String color = getIntent().getStringExtra("color");
				m_enddate = getIntent().getStringExtra("m_enddate");
				App.showLog(TAG,"----m_enddate----" + m_enddate);
				// When the extra is present the saved end date is shown at once, replacing the
				// "Pick End Date" text that validation rejects.
				txt_end_date.setText(m_enddate);
				String food_instruction = getIntent().getStringExtra("food_instruction");
				String instruction = getIntent().getStringExtra("instruction");
				String reminder_status = getIntent().getStringExtra("reminder_status");
				// The serialized friend list replaces addname; when the extra is absent the cast
				// yields null, which the edit branch below turns into an empty list.
				addname = (ArrayList<AddFrdModel>) getIntent().getSerializableExtra("friend_detail");
				// A null or non-numeric color keeps the default color.
				mSelectedColor = App.isNumeric(color) ? Integer.parseInt(color) : mSelectedColor;
				Drawable dw;
				// Only "edit" fills the form; it also reveals rl_dtl, the control that deletes the
				// medicine.
				if (edt.equals("edit")) {
					rl_dtl.setVisibility(View.VISIBLE);
					editmedicine.setText(medicine_name);
					// Type "1" shows one time with its dosage in brackets: reminder_time "08:00"
					// and dosage "1 tab" give "08:00(1 tab)", the format that validation and the
					// save handler parse.
					if (reminder_type.equals("1")) {
						remindertimespinner.setSelection(0);
						reminder_time_text.setText(reminder_time);
						reminder_time_text.setText(reminder_time_text.getText().toString() + "(" + dosage + ")");
					} else if (reminder_type.equals("2")) {
						// Type "2" splits both lists on commas and pairs them by index: "08:00,
						// 20:00" with "1 tab,2 tab" gives "08:00(1 tab)" and "20:00(2 tab)". The
						// spinner index follows the type: 0, 1 or 2.
						reminder_time_text2.setVisibility(View.VISIBLE);
						remindertimespinner.setSelection(1);
						String time[] = reminder_time.split(",");
						reminder_time_text.setText(time[0].trim());
						reminder_time_text2.setText(time[1].trim());
						String time2[] = dosage.split(",");
						reminder_time_text.setText(reminder_time_text.getText().toString() + "(" + time2[0] + ")");
						reminder_time_text2.setText(reminder_time_text2.getText().toString() + "(" + time2[1] + ")");
					} else if (reminder_type.equals("3")) {
						// Type "3" pairs three comma-separated times with three dosages the same
						// way; lists shorter than three throw and end the fill.
						reminder_time_text3.setVisibility(View.VISIBLE);
						remindertimespinner.setSelection(2);
						String time[] = reminder_time.split(",");
						reminder_time_text.setText(time[0]);
						reminder_time_text2.setText(time[1].trim());
						reminder_time_text3.setText(time[2].trim());
						String time2[] = dosage.split(",");
						reminder_time_text.setText(reminder_time_text.getText().toString() + "(" + time2[0].trim() + ")");
						reminder_time_text2.setText(reminder_time_text2.getText().toString() + "(" + time2[1].trim() + ")");
						reminder_time_text3.setText(reminder_time_text3.getText().toString() + "(" + time2[2].trim() + ")");
					}
					Log.e("schedule", schedule);
					// schedule "8" means every day, otherwise a comma separated list of day numbers
					if (schedule.equals("8")) {
						// Schedule "8" checks every day. The group's change listener is not
						// attached yet, so no day boxes are touched here.
						rdeveryday.setChecked(true);
					} else {
						// Any other schedule selects chosen days and shows the day boxes.
						rdonceday.setChecked(true);
						day_selection.setVisibility(View.VISIBLE);
						String time[] = schedule.split(",");
						// All boxes are cleared and painted white first, then the loop checks the
						// listed days. Their change listeners are attached later in clickEvent, so
						// here each box's background and text colour must be set by hand to match
						// its checked state.
						sunday_check.setChecked(false);
						mon_check.setChecked(false);
						tues_checkbox.setChecked(false);
						wen_checkbox.setChecked(false);
						the_checkbox.setChecked(false);
						fri_checkbox.setChecked(false);
						sat_checkbox.setChecked(false);

						mon_check.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.circle_border_dayselection_white));
						mon_check.setTextColor(getResources().getColor(R.color.black));
						tues_checkbox.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.circle_border_dayselection_white));
						tues_checkbox.setTextColor(getResources().getColor(R.color.black));
						wen_checkbox.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.circle_border_dayselection_white));
						wen_checkbox.setTextColor(getResources().getColor(R.color.black));
						the_checkbox.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.circle_border_dayselection_white));
						the_checkbox.setTextColor(getResources().getColor(R.color.black));
						fri_checkbox.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.circle_border_dayselection_white));
						fri_checkbox.setTextColor(getResources().getColor(R.color.black));
						sat_checkbox.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.circle_border_dayselection_white));
						sat_checkbox.setTextColor(getResources().getColor(R.color.black));
						sunday_check.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.circle_border_dayselection_white));
						sunday_check.setTextColor(getResources().getColor(R.color.black));

						// Each code checks and highlights one box: "1,3,7" checks Monday,
						// Wednesday and Sunday. Codes outside 1 to 7 are ignored, and the parts
						// are not trimmed, so they must match exactly as TextUtils.join writes
						// them on save.
						for (int i = 0; i < time.length; i++) {
							if (time[i].equals("1")) {
								mon_check.setChecked(true);
								mon_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
								mon_check.setTextColor(getResources().getColor(R.color.white));
							}
							if (time[i].equals("2")) {
								tues_checkbox.setChecked(true);
								tues_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
								tues_checkbox.setTextColor(getResources().getColor(R.color.white));
							}
							if (time[i].equals("3")) {
								wen_checkbox.setChecked(true);
								wen_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
								wen_checkbox.setTextColor(getResources().getColor(R.color.white));
							}
							if (time[i].equals("4")) {
								the_checkbox.setChecked(true);
								the_checkbox
										.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
								the_checkbox.setTextColor(getResources().getColor(R.color.white));
							}
							if (time[i].equals("5")) {
								fri_checkbox.setChecked(true);
								fri_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
								fri_checkbox.setTextColor(getResources().getColor(R.color.white));
							}
							if (time[i].equals("6")) {
								sat_checkbox.setChecked(true);
								sat_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
								sat_checkbox.setTextColor(getResources().getColor(R.color.white));
							}
							if (time[i].equals("7")) {
								sunday_check.setChecked(true);
								sunday_check
										.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
								sunday_check.setTextColor(getResources().getColor(R.color.white));
							}
						}
					}

					// shape ....................

					if (shape.equals("capsule")) {
						// Checking a shape here does not open the colour dialog, because the shape
						// listener is attached later in clickEvent.
						shap1.setChecked(true);
						// The saved colour string is parsed back to an int and written as hex
						// without its alpha byte: -30720 gives "ffff8800", and substring(2) leaves
						// "#ff8800". A non-numeric colour throws here and ends the fill.
						String colorcode = "#" + Integer.toHexString(Integer.valueOf(color)).substring(2);
						shape_color_image.setBackgroundColor(Color.parseColor(colorcode));
					} else if (shape.equals("tablet")) {
						shap2.setChecked(true);
						String colorcode = "#" + Integer.toHexString(Integer.valueOf(color)).substring(2);
						// The tablet swatch colours its background drawable, whose class comes
						// from the layout; a ShapeDrawable is painted through its Paint and a
						// GradientDrawable through setColor.
						dw = shape_color_image2.getBackground();
						if (dw instanceof ShapeDrawable) {
							((ShapeDrawable) dw).getPaint().setColor(Color.parseColor(colorcode));
						} else if (dw instanceof GradientDrawable) {
							((GradientDrawable) dw).setColor(Color.parseColor(colorcode));
						}
					} else {
						// Any shape other than "capsule" or "tablet" selects the third shape.
						shap3.setChecked(true);
						String colorcode = "#" + Integer.toHexString(Integer.valueOf(color)).substring(2);
						shape_color_image3.setBackgroundColor(Color.parseColor(colorcode));
					}

					// food instruction............

					if (food_instruction.equals("1")) {
						// Food codes "1" to "3" select the first three buttons and any other value
						// the fourth, matching the codes the save handler writes.
						radioButton1.setChecked(true);
					} else if (food_instruction.equals("2")) {
						radioButton2.setChecked(true);
					} else if (food_instruction.equals("3")) {
						radioButton3.setChecked(true);
					} else {
						radioButton4.setChecked(true);
					}

					// free text
					if (instruction != null) {
						// A null instruction leaves the free text field as the layout set it.
						freetext.setText(instruction);
					}

					// remindertoggle
					if (reminder_status.equals("1")) {
						// Only "1" turns the toggle on; any other value leaves it as the layout
						// set it.
						remindertoggle.setChecked(true);
					}
					// The delete control uses the values read from the intent when the screen
					// opened, not any later edits on the form.
					rl_dtl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Online, the server delete runs first and the local rows are removed
							// only after it replies "1". Offline, the alarms of alaramid are
							// cancelled, a fresh Alarm is written for it, and the medicine row is
							// written with flag "delete".
							if (App.isInternetAvail(ActAddNewMedicine.this)) {
								DeleteMedicine(midfromserver);
							} else {
								alarm = new Alarm();
								cancelAlarms();

								// Three new broadcast ids are taken from the clock with the same
								// int cast as the field ids.
								int BroadCastID1 = (int) System.currentTimeMillis();
								int BroadCastID2 = (int) System.currentTimeMillis() + 1;
								int BroadCastID3 = (int) System.currentTimeMillis() + 2;

								// dbHelper.update receives the new empty alarm, the other two
								// Alarm fields as they stand, the dosage from the intent,
								// alaramid, mid and the three new ids.
								dbHelper.update(alarm, alarm_another, alarm_third, dosage, alaramid, mid,
										String.valueOf(BroadCastID1), String.valueOf(BroadCastID2), String.valueOf(BroadCastID3));
								// The medicine row is written with the values from the intent and
								// flag "delete", keyed by mid and midfromserver.
								dbHelper.updateMedicine(medicine_name, shape, mSelectedColor + "", food_instruction, instruction, "1",
										mid, midfromserver, "delete", m_enddate);
								// The tracker list is started without finishing this screen.
								Intent i = new Intent(ActAddNewMedicine.this, MedicineTracker.class);
								startActivity(i);
							}
						}

					});
					// Each friend slot is filled when its entry exists with a non-empty name;
					// filling slot 0 or 1 clears its add icon and reveals the next row, so three
					// saved friends show rows 1 to 3.
					if (addname != null && addname.size() != 0) {
						if (addname.size() > 0 && addname.get(0) != null && addname.get(0).Name != null && addname.get(0).Name.length() > 0) {
							addfriend.setText(addname.get(0).Name.toString());
							addfriend.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							addfriendnum.setText(addname.get(0).Number.toString().trim());
							addfriend2.setVisibility(View.VISIBLE);
							ll_addfriend2.setVisibility(View.VISIBLE);
						}
						if (addname.size() > 1 && addname.get(1) != null && addname.get(1).Name != null && addname.get(1).Name.length() > 0) {
							addfriend2.setText(addname.get(1).Name.toString());
							addfriend2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							addfriend2num.setText(addname.get(1).Number.toString().trim());
							addfriend3.setVisibility(View.VISIBLE);
							ll_addfriend3.setVisibility(View.VISIBLE);
						}
						if (addname.size() > 2 && addname.get(2) != null && addname.get(2).Name != null && addname.get(2).Name.length() > 0) {
							addfriend3.setText(addname.get(2).Name.toString());
							addfriend3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							addfriend3num.setText(addname.get(2).Number.toString().trim());
						}
					} else {
						// An empty list lets later picks in onActivityResult append without a null
						// check.
						addname = new ArrayList<AddFrdModel>();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every listener is attached inside one try, so an exception while wiring one stops the wiring
	 * of all that follow it.
	 */
	public void clickEvent() {
		try {
			// Back closes an open drawer first and finishes the screen only when no drawer is
			// open; onBackPressed does the same.
			img_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
						drawer.closeDrawers();
					} else {
						finish();
					}
				}
			});
			// The touch listeners swap each bottom bar icon on ACTION_DOWN and back on ACTION_UP.
			// Returning false leaves the event unconsumed, so the matching click listener still
			// fires.
			linear_profile.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
					}
					return false;
				}
			});

			linear_profile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The profile row opens MyProfile for a logged-in user and LoginActivity
					// otherwise, based on the "isLogin" preference.
					if (App.sharePrefrences.getBooleanPref("isLogin")) {
						Intent i = new Intent(ActAddNewMedicine.this, MyProfile.class);
						startActivity(i);
					} else {
						Intent i = new Intent(ActAddNewMedicine.this, LoginActivity.class);
						startActivity(i);
					}
				}
			});
			ll_health_center.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
					}
					return false;
				}
			});
			ll_health_center.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ActAddNewMedicine.this, HealthTrackerListActivity.class);
					startActivity(i);
				}
			});
			ll_setting.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
					}
					return false;
				}
			});
			ll_setting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(ActAddNewMedicine.this, Setting.class);
					i.putExtra("From", "Settings");
					startActivity(i);
				}
			});
			ll_emegency.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
					}
					return false;
				}
			});
			ll_emegency.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Emergency needs a non-empty "user_id" preference; without it a login message
					// is shown instead.
					if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
						Intent i = new Intent(getApplicationContext(), Emergency.class);
						i.putExtra("From", "ActAddNewMedicine");
						startActivity(i);
					} else {
						Toast.makeText(ActAddNewMedicine.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT)
								.show();
					}

				}
			});
			viewmorearea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// View more reveals the friend and instruction areas and hides itself;
					// ask_doctor_area is shown only when it is non-null.
					medical_friend_area.setVisibility(View.VISIBLE);
					medicalinstructionsarea.setVisibility(View.VISIBLE);
					if (ask_doctor_area != null) {
						ask_doctor_area.setVisibility(View.VISIBLE);
					}
					viewmorearea.setVisibility(View.GONE);
				}
			});
			// spinner for reminder time
			remindertimespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// The selected label decides which time fields are visible, and the save
					// handler picks its one, two or three time branch from that visibility. A
					// label other than the three handled here leaves visibility as it was.
					selectedSpinnerValue = remindertimespinner.getSelectedItem().toString();
					if (selectedSpinnerValue != null) {
						if (selectedSpinnerValue.equalsIgnoreCase("One time per Day")) {
							reminder_time_text.setVisibility(View.VISIBLE);
							reminder_time_text2.setVisibility(View.GONE);
							reminder_time_text3.setVisibility(View.GONE);
							reminder_time_text4.setVisibility(View.GONE);
							reminder_time_text5.setVisibility(View.GONE);
						} else if (selectedSpinnerValue.equalsIgnoreCase("Two times per Day")) {
							reminder_time_text.setVisibility(View.VISIBLE);
							reminder_time_text2.setVisibility(View.VISIBLE);
							reminder_time_text3.setVisibility(View.GONE);
							reminder_time_text4.setVisibility(View.GONE);
							reminder_time_text5.setVisibility(View.GONE);
						}
						else if (selectedSpinnerValue.equalsIgnoreCase("Three times per Day")) {
							reminder_time_text.setVisibility(View.VISIBLE);
							reminder_time_text2.setVisibility(View.VISIBLE);
							reminder_time_text3.setVisibility(View.VISIBLE);
							reminder_time_text4.setVisibility(View.GONE);
							reminder_time_text5.setVisibility(View.GONE);}
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// Each time field opens the same dialog, which writes the chosen time and dosage back
			// into that field.
			reminder_time_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRimnderDialog(reminder_time_text);
				}
			});
			reminder_time_text2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRimnderDialog(reminder_time_text2);
				}
			});
			reminder_time_text3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRimnderDialog(reminder_time_text3);
				}
			});
			reminder_time_text4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRimnderDialog(reminder_time_text4);
				}
			});
			reminder_time_text5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRimnderDialog(reminder_time_text5);
				}
			});
			// The end date field opens the date dialog, which sets both its text and m_enddate.
			txt_end_date.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDatePickerDialog(txt_end_date);
				}
			});

			// Choosing days shows the day boxes and unchecks all seven, and their listeners
			// repaint them white. Choosing every day hides the boxes but leaves their checks as
			// they were; the every-day save branches do not read them.
			schedual_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					RadioButton radioButton = (RadioButton) findViewById(checkedId);
					// findViewById on checkedId resolves the button that just became checked.
					if (radioButton.getId() == R.id.rdonceday) {
						day_selection.setVisibility(View.VISIBLE);
						sunday_check.setChecked(false);
						mon_check.setChecked(false);
						tues_checkbox.setChecked(false);
						wen_checkbox.setChecked(false);
						the_checkbox.setChecked(false);
						fri_checkbox.setChecked(false);
						sat_checkbox.setChecked(false);
					} else {
						day_selection.setVisibility(View.GONE);
					}
				}
			});

			// Each day box repaints itself on every check change: the filled circle with white
			// text when checked, the white circle with black text when not.
			sunday_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						sunday_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
						sunday_check.setTextColor(getResources().getColor(R.color.white));
					} else {
						sunday_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection_white));
						sunday_check.setTextColor(getResources().getColor(R.color.black));
					}
				}
			});

			mon_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {
						mon_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
						mon_check.setTextColor(getResources().getColor(R.color.white));
					} else {
						mon_check.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection_white));
						mon_check.setTextColor(getResources().getColor(R.color.black));
					}
				}
			});

			tues_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						tues_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
						tues_checkbox.setTextColor(getResources().getColor(R.color.white));
					} else {
						tues_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection_white));
						tues_checkbox.setTextColor(getResources().getColor(R.color.black));
					}
				}
			});

			wen_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						wen_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
						wen_checkbox.setTextColor(getResources().getColor(R.color.white));
					} else {
						wen_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection_white));
						wen_checkbox.setTextColor(getResources().getColor(R.color.black));
					}
				}
			});

			the_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						the_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
						the_checkbox.setTextColor(getResources().getColor(R.color.white));
					} else {
						the_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection_white));
						the_checkbox.setTextColor(getResources().getColor(R.color.black));
					}
				}
			});

			fri_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						fri_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
						fri_checkbox.setTextColor(getResources().getColor(R.color.white));
					} else {
						fri_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection_white));
						fri_checkbox.setTextColor(getResources().getColor(R.color.black));
					}
				}
			});

			sat_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						sat_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection));
						sat_checkbox.setTextColor(getResources().getColor(R.color.white));
					} else {
						sat_checkbox.setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_border_dayselection_white));
						sat_checkbox.setTextColor(getResources().getColor(R.color.black));
					}
				}
			});
			// shap.............................................................
			shap_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					Drawable drawable;
					// The checked button is read from the group again rather than from checkedId;
					// both name the newly checked shape. The dialog opens only when the checked
					// shape changes, since tapping the button that is already checked fires no
					// change.
					int radioId = shap_group.getCheckedRadioButtonId();
					RadioButton radioButton = (RadioButton) findViewById(radioId);
					if (radioButton.getId() == R.id.shap1) {
						// Choosing a shape resets the other two swatches to orange_dark, then
						// opens the colour dialog; its listener stores the pick in mSelectedColor
						// and paints this shape's swatch. Dismissing the dialog without a pick
						// keeps the previous mSelectedColor.
						shape_color_image3.setBackgroundColor(getResources().getColor(R.color.orange_dark));
						drawable = shape_color_image2.getBackground();
						((GradientDrawable) drawable).setColor(getResources().getColor(R.color.orange_dark));
						dialog
							.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {

								@Override
								public void onColorSelected(int color) {
									mSelectedColor = color;
									shape_color_image.setBackgroundColor(mSelectedColor);
								}
							});
						dialog.show(getFragmentManager(), "color_dialog_test");
					} else if (radioButton.getId() == R.id.shap2) {
						shape_color_image3.setBackgroundColor(getResources().getColor(R.color.orange_dark));
						shape_color_image.setBackgroundColor(getResources().getColor(R.color.orange_dark));
						dialog
							.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {

								@Override
								public void onColorSelected(int color) {
									mSelectedColor = color;
									Drawable dw;
									// The tablet swatch is painted through its drawable, handled
									// by class as in the edit fill.
									dw = shape_color_image2.getBackground();
									if (dw instanceof ShapeDrawable) {
										((ShapeDrawable) dw).getPaint().setColor(mSelectedColor);
									} else if (dw instanceof GradientDrawable) {
										((GradientDrawable) dw).setColor(mSelectedColor);
									}
								}
							});

						dialog.show(getFragmentManager(), "color_dialog_test");

					} else if (radioButton.getId() == R.id.shap3) {
						shape_color_image.setBackgroundColor(getResources().getColor(R.color.orange_dark));
						drawable = shape_color_image2.getBackground();
						((GradientDrawable) drawable).setColor(getResources().getColor(R.color.orange_dark));
						dialog
							.setOnColorSelectedListener(new ColorPickerSwatch.OnColorSelectedListener() {

								@Override
								public void onColorSelected(int color) {
									mSelectedColor = color;
									shape_color_image3.setBackgroundColor(mSelectedColor);
								}
							});

						dialog.show(getFragmentManager(), "color_dialog_test");
					}
				}
			});

			reminderarea.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isOn) {
						isOn = false;
						remindertoggle.setChecked(false);
					} else {
						isOn = true;
						remindertoggle.setChecked(true);
					}
				}
			});
			// Save, in this order: validate, write the medicine row locally, rewrite the friend
			// rows, build the alarms and comma lists, then send everything to the server. Alarm
			// rows are written in the server callback, or at once when offline.
			txt_save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// last_result_id stays 0 in edit mode; in add mode it becomes the id returned
					// by dbHelper.addmedicine and keys the friend rows and the later alarm rows.
					Long last_result_id = 0L;
					if (validation()) {
						String medicine_name = editmedicine.getText().toString().trim();
						// The trimmed name is also stored in the "medicinename" preference.
						App.sharePrefrences.setPref("medicinename", medicine_name);

						String reminder_time_status = "";
						// Reminder status is "1" when the toggle is on and "0" otherwise;
						// saveAlarms also reads the toggle to deactivate the first alarm.
						if (remindertoggle.isChecked()) {
							reminder_time_status = "1";
						} else {
							reminder_time_status = "0";
						}

						String reminder_time_type = "";

						// Type codes follow the spinner labels: "One time per Day" is "1", "Two
						// times per Day" "2", "Three times per Day" "3", "Four times per Day" "4",
						// and any other label "5". This comparison is case-sensitive, unlike the
						// spinner listener's.
						if (selectedSpinnerValue.equals("One time per Day")) {
							reminder_time_type = "1";
						} else if (selectedSpinnerValue.equals("Two times per Day")) {
							reminder_time_type = "2";
						}
						else if (selectedSpinnerValue.equals("Three times per Day")) {
							reminder_time_type = "3";
						}
						else if (selectedSpinnerValue.equals("Four times per Day")) {
							reminder_time_type = "4";
						}
						else {
							reminder_time_type = "5";
						}

						String shap = "";

						// Shape names: the first button saves "capsule", the second "tablet",
						// anything else "bottle"; the edit fill maps them back.
						if (shap1.isChecked()) {
							shap = "capsule";
						} else if (shap2.isChecked()) {
							shap = "tablet";
						} else {
							shap = "bottle";
						}

						String food_instruction = "";

						// Food codes "1" to "4" follow the four buttons, with "4" also used when
						// none of the first three is checked.
						if (radioButton1.isChecked()) {
							food_instruction = "1";
						} else if (radioButton2.isChecked()) {
							food_instruction = "2";
						} else if (radioButton3.isChecked()) {
							food_instruction = "3";
						} else {
							food_instruction = "4";
						}

						String instruction = freetext.getText().toString().trim();

						// The local medicine row is written before any server call. Its sync flag
						// is written as "1" when online and "0" offline; addmedicine later
						// rewrites it to "1" with the server id on a "1" reply, and to "0" on a
						// network failure.
						if (getIntent().hasExtra("from")) {
							status_for_CRUD = "update";
							if (App.isInternetAvail(ActAddNewMedicine.this)) {
								dbHelper.updateMedicine(medicine_name, shap, mSelectedColor + "", food_instruction, instruction, "1",
										mid, midfromserver, status_for_CRUD, m_enddate);
							} else {
								dbHelper.updateMedicine(medicine_name, shap, mSelectedColor + "", food_instruction, instruction, "0",
										mid, midfromserver, status_for_CRUD, m_enddate);
							}

						} else {
							// Add mode inserts a new local row, and its returned id becomes
							// last_result_id.
							status_for_CRUD = "add";
							if (App.isInternetAvail(ActAddNewMedicine.this)) {
								last_result_id = dbHelper.addmedicine(medicine_name, shap, mSelectedColor + "", food_instruction,
										instruction, "1", "", status_for_CRUD, m_enddate);
							} else {
								last_result_id = dbHelper.addmedicine(medicine_name, shap, mSelectedColor + "", food_instruction,
										instruction, "0", "", status_for_CRUD, m_enddate);
							}
						}

						// Friend rows are rebuilt from addname: clearAddNewFrnd runs first, then
						// each kept entry goes to addNewFrd. Entries with a null name are skipped.
						// For entries A with 111 and B with 222, FrdName becomes "A,B" and
						// FrdNumber "111,222".
						if (addname != null) {
							App.showLog(TAG,"#####---#####---addname.size: " + addname.size());
							try {
								// Both lists are reset here so a second save does not append to
								// the first one's lists.
								FrdNumber = "";
								FrdName = "";
								dbHelper.clearAddNewFrnd();
								// With more than three entries, the list is read in slot order,
								// keeping the first three entries that have a name. With five
								// entries, indexes 0, 1 and 2 are kept.
								if (addname.size() > 3) {
									App.showLog(TAG,"==addname--- > 3==");
									int m = 0;
									for (int i = 0; i < addname.size(); i++) {
										// m counts the kept entries; the loop stops once three are
										// taken.
										if (m >= 3) {
											App.showLog(TAG,m + "==k====i==" + i);
											break;
										}

										// An entry is kept when it is non-null with a non-null
										// name, and each kept one adds one to m.
										if (addname.size() > i && addname.get(i) != null && addname.get(i).getName() != null) {
                                            m = m + 1;
                                            App.showLog(TAG,"---" + "3" + "---" + "addname.getName: " + addname.get(i).getName());
                                            App.showLog(TAG,"---" + "3" + "---" + "addname.getNumber: " + addname.get(i).getNumber());
											// Names and numbers are joined with commas, the first
											// without a leading comma.
											if (FrdName.length() == 0) {
												FrdName = addname.get(i).getName();
											} else {
												FrdName = FrdName + "," + addname.get(i).getName();
											}
											if (FrdNumber.length() == 0) {
												FrdNumber = addname.get(i).getNumber();
											} else {
												FrdNumber = FrdNumber + "," + addname.get(i).getNumber();
											}
											// In add mode the friend row is keyed by the new local
											// id, in edit mode by mid.
											if (!getIntent().hasExtra("from")) {
												App.showLog(TAG,
													"insert to Frnd: " + addname.get(i).Name + " : " + addname.get(i).Number + " : "
															+ last_result_id);
												dbHelper.addNewFrd(addname.get(i), last_result_id + "");
											} else {
												App.showLog(TAG,
													"updating Frnd: " + addname.get(i).Name + " : " + addname.get(i).Number + " : "
															+ mid);
												dbHelper.addNewFrd(addname.get(i), mid + "");
											}
										} else {
											App.showLog("===Null data--3333---==");
										}
									}
								} else {
									// Lists of at most three entries are read whole, skipping null
									// entries and entries whose name is null.
									App.showLog(TAG,"==addname--- < 3==");
									for (int j = 0; j < addname.size(); j++) {
										if (addname.get(j) != null) {
											if (addname.get(j).getName() != null) {
                                                App.showLog(TAG,"--" + "< 3" + "--" + "addname.getName: " + addname.get(j).getName());
                                                App.showLog(TAG,"--" + "< 3" + "--" + "addname.getNumber: " + addname.get(j).getNumber());
												if (FrdName.length() == 0) {
													FrdName = addname.get(j).getName();
												} else {
													FrdName = FrdName + "," + addname.get(j).getName();
												}
												if (FrdNumber.length() == 0) {
													FrdNumber = addname.get(j).getNumber();
												} else {
													FrdNumber = FrdNumber + "," + addname.get(j).getNumber();
												}
												if (!getIntent().hasExtra("from")) {
													App.showLog(TAG,"insert to Frnd: " + addname.get(j).Name + " : "
															+ addname.get(j).Number + " : " + last_result_id);
													dbHelper.addNewFrd(addname.get(j), last_result_id + "");
												} else {
													App.showLog(TAG,"updating Frnd: " + addname.get(j).Name + " : "
															+ addname.get(j).Number + " : " + mid);
													dbHelper.addNewFrd(addname.get(j), mid + "");
												}

											}
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// The save strings are built from the time fields: reminder_time and
						// dosage as comma lists, schedual as day codes or "8", and BroadCastID as
						// one, two or three broadcast ids.
						String reminder_time = "";
						String schedual = "";
						String dosage = "";
						String BroadCastID = "";

						// The branch follows the visible time fields: field 3 visible means three
						// reminders, otherwise field 2 visible means two, otherwise one.
						if (reminder_time_text3.getVisibility() == View.VISIBLE) {
							// Chosen-days branch: alarm takes the checked days and daysPOJO their
							// codes.
							if (!rdeveryday.isChecked()) {
								alarm = new Alarm();
								alarm_another = new Alarm();
								alarm_third = new Alarm();
								// daysPOJO collects day codes 1 to 7 in Monday-to-Sunday order.
								ArrayList<String> daysPOJO = new ArrayList<String>();
								// The same seven checks run once per non-empty field; the contains
								// tests keep each code once, so with Monday and Wednesday checked
								// the schedule is "1,3", not "1,3,1,3,1,3". An unchecked day is
								// removed from alarm only while the alarm holds more than one day.
								if (ActAddNewMedicine.this.reminder_time_text.getText().toString().length() > 0) {
									if (mon_check.isChecked()) {
										alarm.addDay(Day.MONDAY);
										if (!daysPOJO.contains("1"))
											daysPOJO.add("1");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.MONDAY);
									}
									if (tues_checkbox.isChecked()) {
										alarm.addDay(Day.TUESDAY);
										if (!daysPOJO.contains("2"))
											daysPOJO.add("2");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.TUESDAY);
									}
									if (wen_checkbox.isChecked()) {
										alarm.addDay(Day.WEDNESDAY);
										if (!daysPOJO.contains("3"))
											daysPOJO.add("3");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.WEDNESDAY);
									}
									if (the_checkbox.isChecked()) {
										alarm.addDay(Day.THURSDAY);
										if (!daysPOJO.contains("4"))
											daysPOJO.add("4");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.THURSDAY);
									}

									if (fri_checkbox.isChecked()) {
										alarm.addDay(Day.FRIDAY);
										if (!daysPOJO.contains("5"))
											daysPOJO.add("5");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.FRIDAY);
									}
									if (sat_checkbox.isChecked()) {
										alarm.addDay(Day.SATURDAY);
										if (!daysPOJO.contains("6"))
											daysPOJO.add("6");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.SATURDAY);
									}
									if (sunday_check.isChecked()) {
										alarm.addDay(Day.SUNDAY);
										if (!daysPOJO.contains("7"))
											daysPOJO.add("7");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.SUNDAY);
									}

								}
								// Second pass for the second field, with the same checks as the
								// first.
								if (reminder_time_text2.getText().toString().length() > 0) {
									if (mon_check.isChecked()) {
										alarm.addDay(Day.MONDAY);
										if (!daysPOJO.contains("1"))
											daysPOJO.add("1");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.MONDAY);
									}

									if (tues_checkbox.isChecked()) {
										alarm.addDay(Day.TUESDAY);
										if (!daysPOJO.contains("2"))
											daysPOJO.add("2");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.TUESDAY);
									}

									if (wen_checkbox.isChecked()) {
										alarm.addDay(Day.WEDNESDAY);
										if (!daysPOJO.contains("3"))
											daysPOJO.add("3");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.WEDNESDAY);
									}
									if (the_checkbox.isChecked()) {
										alarm.addDay(Day.THURSDAY);
										if (!daysPOJO.contains("4"))
											daysPOJO.add("4");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.THURSDAY);
									}
									if (fri_checkbox.isChecked()) {
										alarm.addDay(Day.FRIDAY);
										if (!daysPOJO.contains("5"))
											daysPOJO.add("5");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.FRIDAY);
									}
									if (sat_checkbox.isChecked()) {
										alarm.addDay(Day.SATURDAY);
										if (!daysPOJO.contains("6"))
											daysPOJO.add("6");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.SATURDAY);
									}

									if (sunday_check.isChecked()) {
										alarm.addDay(Day.SUNDAY);
										if (!daysPOJO.contains("7"))
											daysPOJO.add("7");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.SUNDAY);
									}
								}

								// Third pass for the third field, with the same checks.
								if (reminder_time_text3.getText().toString().length() > 0) {
									if (mon_check.isChecked()) {
										alarm.addDay(Day.MONDAY);
										if (!daysPOJO.contains("1"))
											daysPOJO.add("1");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.MONDAY);
									}
									if (tues_checkbox.isChecked()) {
										alarm.addDay(Day.TUESDAY);
										if (!daysPOJO.contains("2"))
											daysPOJO.add("2");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.TUESDAY);
									}
									if (wen_checkbox.isChecked()) {
										alarm.addDay(Day.WEDNESDAY);
										if (!daysPOJO.contains("3"))
											daysPOJO.add("3");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.WEDNESDAY);
									}
									if (the_checkbox.isChecked()) {
										alarm.addDay(Day.THURSDAY);
										if (!daysPOJO.contains("4"))
											daysPOJO.add("4");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.THURSDAY);
									}
									if (fri_checkbox.isChecked()) {
										alarm.addDay(Day.FRIDAY);
										if (!daysPOJO.contains("5"))
											daysPOJO.add("5");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.FRIDAY);
									}
									if (sat_checkbox.isChecked()) {
										alarm.addDay(Day.SATURDAY);
										if (!daysPOJO.contains("6"))
											daysPOJO.add("6");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.SATURDAY);
									}
									if (sunday_check.isChecked()) {
										alarm.addDay(Day.SUNDAY);
										if (!daysPOJO.contains("7"))
											daysPOJO.add("7");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.SUNDAY);
									}
								}

								// Parsing "HH:MM(dosage)": the text before "(" is split on ":".
								// For "08:05(1 tab)" output is ["08", "05"], reminder_time
								// "08:05", dosage "1 tab" and BroadCastID the first id. A field
								// without "(" leaves its output array null.
								String[] output = null;
								if (ActAddNewMedicine.this.reminder_time_text.getText().toString().contains("(")) {
									String tm1 = ActAddNewMedicine.this.reminder_time_text.getText().toString().substring(0,
											ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
									output = tm1.split(":");
									reminder_time = output[0].trim() + ":" + output[1].trim();
									int first = ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("(");
									dosage = ActAddNewMedicine.this.reminder_time_text.getText().toString()
											.substring(first + 1, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf(")"));
									BroadCastID = "" + braod_cast_id;
								}

								// The second field appends: with "20:30(2 tab)" reminder_time
								// becomes "08:05,20:30", dosage "1 tab,2 tab" and BroadCastID the
								// first two ids joined by a comma.
								String[] output2 = null;
								if (ActAddNewMedicine.this.reminder_time_text2.getText().toString().contains("(")) {
									String tm2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString().substring(0,
											ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("("));
									output2 = tm2.split(":");
									reminder_time = reminder_time + "," + output2[0].trim() + ":" + output2[1].trim();
									int first = ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("(");
									String dosage2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString().substring(first + 1,
											ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf(")"));


									// If the first field added no dosage, the second one starts
									// the list without a leading comma.
									if (dosage.equals("")) {
										dosage = dosage2;
									} else {
										dosage = dosage + "," + dosage2;
									}
									BroadCastID = braod_cast_id+","+braod_cast_id_1;
								}

								// The third field appends the same way, making BroadCastID all
								// three ids.
								String[] output3 = null;
								if (ActAddNewMedicine.this.reminder_time_text3.getText().toString().contains("(")) {
									String tm3 = ActAddNewMedicine.this.reminder_time_text3.getText().toString().substring(0,ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf("("));
									output3 = tm3.split(":");
									reminder_time = reminder_time + "," + output3[0].trim() + ":" + output3[1].trim();
									int first = ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf("(");
									String dosage3 = ActAddNewMedicine.this.reminder_time_text3.getText().toString().substring(first + 1,ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf(")"));


									if (dosage.equals("")) {
										dosage = dosage3;
									} else {
										dosage = dosage + "," + dosage3;
									}
									BroadCastID = braod_cast_id+","+braod_cast_id_1+","+braod_cast_id_2;
								}
								// Alarm times are set only when the first two fields are past
								// their placeholder. Each Calendar starts from now, takes the
								// parsed hour and minute, and sets seconds to 0, so the date stays
								// today.
								if (!ActAddNewMedicine.this.reminder_time_text.getText().toString()
										.equals("Select Time and Dosage")
										&& !ActAddNewMedicine.this.reminder_time_text2.getText().toString()
												.equals("Select Time and Dosage")) {

									Calendar calendar1 = Calendar.getInstance();
									calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output[0].trim()));
									calendar1.set(Calendar.MINUTE, Integer.parseInt(output[1].trim()));
									// Only seconds are zeroed; the milliseconds stay those of the
									// moment of saving.
									calendar1.set(Calendar.SECOND, 0);
									alarm.setAlarmTime(calendar1);

									Calendar calendar2 = Calendar.getInstance();
									calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output2[0].trim()));
									calendar2.set(Calendar.MINUTE, Integer.parseInt(output2[1].trim()));
									calendar2.set(Calendar.SECOND, 0);
									alarm_another.setAlarmTime_Another(calendar2);

									Calendar calendar3 = Calendar.getInstance();
									calendar3.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output3[0].trim()));
									calendar3.set(Calendar.MINUTE, Integer.parseInt(output3[1].trim()));
									calendar3.set(Calendar.SECOND, 0);
									alarm_third.setAlarmTime_Third(calendar3);

									// The joined day codes become the schedule, so ["1", "3"]
									// gives "1,3"; with no day checked it is empty.
									if (daysPOJO.size() > 0) {
										schedual = TextUtils.join(",", daysPOJO);
									} else {
										schedual = "";
									}
								} else {
									schedual = "";
								}
							} else {
								// Every-day branch: alarm gets all seven days and, once all three
								// fields are set, the schedule becomes "8".
								App.showLog(TAG,"Is EveryCheck: " + rdeveryday.isChecked());
								alarm = new Alarm();
								alarm_another = new Alarm();
								alarm_third = new Alarm();
								alarm.addDay(Day.MONDAY);
								alarm.addDay(Day.TUESDAY);
								alarm.addDay(Day.WEDNESDAY);
								alarm.addDay(Day.THURSDAY);
								alarm.addDay(Day.FRIDAY);
								alarm.addDay(Day.SATURDAY);
								alarm.addDay(Day.SUNDAY);

							// The three fields are parsed exactly as in the chosen-days branch
							// above.
							String[] output = null;
							if (ActAddNewMedicine.this.reminder_time_text.getText().toString().contains("(")) {
								String tm1 = ActAddNewMedicine.this.reminder_time_text.getText().toString().substring(0,ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
								output = tm1.split(":");
								reminder_time = output[0].trim() + ":" +  output[1].trim();
								int first = ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("(");
								dosage = ActAddNewMedicine.this.reminder_time_text.getText().toString().substring(first + 1,ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf(")"));
								BroadCastID = braod_cast_id+"";
							}

							String[] output2 = null;
							if (ActAddNewMedicine.this.reminder_time_text2.getText().toString().contains("(")) {

								String tm2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString().substring(0,ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("("));
								output2 = tm2.split(":");
								reminder_time = reminder_time + "," + output2[0].trim() + ":" + output2[1].trim();
								int first = ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("(");
								String dosage2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString().substring(first + 1,ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf(")"));

							if(!dosage.equals("")) {
								dosage = dosage + "," + dosage2;
							}
							else
								dosage = dosage2;
							BroadCastID = braod_cast_id+","+braod_cast_id_1;
						}

						String[] output3 = null;
						if (ActAddNewMedicine.this.reminder_time_text3.getText().toString().contains("(")) {

							String tm03 = ActAddNewMedicine.this.reminder_time_text3.getText().toString().substring(0,ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf("("));
							output3 = tm03.split(":");
							reminder_time = reminder_time + "," + output3[0].trim() + ":" + output3[1].trim();
							int first = ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf("(");
							String dosage03 = ActAddNewMedicine.this.reminder_time_text3.getText().toString().substring(first + 1,ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf(")"));

							if(!dosage.equals("")) {
								dosage = dosage + "," + dosage03;
							}
							else
								dosage = dosage03;
							BroadCastID = braod_cast_id+","+braod_cast_id_1+","+braod_cast_id_2;

						}
						// Here all three fields must be past their placeholder before the times
						// are set and "8" is written; otherwise the schedule is empty.
						if (!ActAddNewMedicine.this.reminder_time_text.getText().toString()
								.equals("Select Time and Dosage")
								&& !ActAddNewMedicine.this.reminder_time_text2.getText().toString()
										.equals("Select Time and Dosage")
								&& !ActAddNewMedicine.this.reminder_time_text3.getText().toString()
										.equals("Select Time and Dosage")) {

							Calendar calendar1 = Calendar.getInstance();
							calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output[0].trim()));
							calendar1.set(Calendar.MINUTE, Integer.parseInt(output[1].trim()));
							calendar1.set(Calendar.SECOND, 0);
							alarm.setAlarmTime(calendar1);

							Calendar calendar2 = Calendar.getInstance();
							calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output2[0].trim()));
							calendar2.set(Calendar.MINUTE, Integer.parseInt(output2[1].trim()));
							calendar2.set(Calendar.SECOND, 0);
							alarm_another.setAlarmTime_Another(calendar2);

							Calendar calendar3 = Calendar.getInstance();
							calendar3.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output3[0].trim()));
							calendar3.set(Calendar.MINUTE, Integer.parseInt(output3[1].trim()));
							calendar3.set(Calendar.SECOND, 0);
							alarm_third.setAlarmTime_Third(calendar3);

							App.showLog(TAG,"1st Alram: " + calendar1.getTime());
							App.showLog(TAG,"2nd Alram: " + calendar2.getTime());
							App.showLog(TAG,"3rd Alram: " + calendar3.getTime());
							
							App.showLog(TAG,"text1: " + ActAddNewMedicine.this.reminder_time_text.getText().toString());
							App.showLog(TAG,"text2: " + ActAddNewMedicine.this.reminder_time_text2.getText().toString());
							App.showLog(TAG,"text3: " + ActAddNewMedicine.this.reminder_time_text3.getText().toString());

							// "8" is the every-day code that the edit fill maps back to
							// rdeveryday.
							schedual = "8";

						}else{
							schedual = "" ;
							}
						}
					} else if (ActAddNewMedicine.this.reminder_time_text2.getVisibility() == View.VISIBLE) {
						// Two-reminder branch: the same steps with two fields and no third alarm,
						// so alarm_third keeps whatever value it had.
						if (!rdeveryday.isChecked()) {
							alarm = new Alarm();
							alarm_another = new Alarm();
							ArrayList<String> daysPOJO = new ArrayList<String>();
							if (ActAddNewMedicine.this.reminder_time_text.getText().toString().length() > 0) {
								if (mon_check.isChecked()) {
									alarm.addDay(Day.MONDAY);
									if (!daysPOJO.contains("1"))
										daysPOJO.add("1");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.MONDAY);
								}

								if (tues_checkbox.isChecked()) {
									alarm.addDay(Day.TUESDAY);
									if (!daysPOJO.contains("2"))
										daysPOJO.add("2");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.TUESDAY);
								}

								if (wen_checkbox.isChecked()) {
									alarm.addDay(Day.WEDNESDAY);
									if (!daysPOJO.contains("3"))
										daysPOJO.add("3");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.WEDNESDAY);
								}
								if (the_checkbox.isChecked()) {
									alarm.addDay(Day.THURSDAY);
									if (!daysPOJO.contains("4"))
										daysPOJO.add("4");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.THURSDAY);
								}
								if (fri_checkbox.isChecked()) {
									alarm.addDay(Day.FRIDAY);
									if (!daysPOJO.contains("5"))
										daysPOJO.add("5");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.FRIDAY);
								}
								if (sat_checkbox.isChecked()) {
									alarm.addDay(Day.SATURDAY);
									if (!daysPOJO.contains("6"))
										daysPOJO.add("6");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.SATURDAY);
								}
								if (sunday_check.isChecked()) {
									alarm.addDay(Day.SUNDAY);
									if (!daysPOJO.contains("7"))
										daysPOJO.add("7");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.SUNDAY);
								}

							}
							if (ActAddNewMedicine.this.reminder_time_text2.getText().toString().length() > 0) {
								if (mon_check.isChecked()) {
									alarm.addDay(Day.MONDAY);
									if (!daysPOJO.contains("1"))
										daysPOJO.add("1");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.MONDAY);
								}
								if (tues_checkbox.isChecked()) {
									alarm.addDay(Day.TUESDAY);
									if (!daysPOJO.contains("2"))
										daysPOJO.add("2");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.TUESDAY);
								}
								if (wen_checkbox.isChecked()) {
									alarm.addDay(Day.WEDNESDAY);
									if (!daysPOJO.contains("3"))
										daysPOJO.add("3");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.WEDNESDAY);
								}
								if (the_checkbox.isChecked()) {
									alarm.addDay(Day.THURSDAY);
									if (!daysPOJO.contains("4"))
										daysPOJO.add("4");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.THURSDAY);
								}
								if (fri_checkbox.isChecked()) {
									alarm.addDay(Day.FRIDAY);
									if (!daysPOJO.contains("5"))
										daysPOJO.add("5");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.FRIDAY);
								}
								if (sat_checkbox.isChecked()) {
									alarm.addDay(Day.SATURDAY);
									if (!daysPOJO.contains("6"))
										daysPOJO.add("6");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.SATURDAY);
								}

								if (sunday_check.isChecked()) {
									alarm.addDay(Day.SUNDAY);
									if (!daysPOJO.contains("7"))
										daysPOJO.add("7");
								} else {
									if (alarm.getDays().length > 1)
										alarm.removeDay(Day.SUNDAY);
								}
							}

							// Both fields are parsed as in the three-reminder branch.
							String[] output = null;
							if (ActAddNewMedicine.this.reminder_time_text.getText().toString().contains("(")) {
								String tm1 = ActAddNewMedicine.this.reminder_time_text.getText().toString()
										.substring(0, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
								output = tm1.split(":");
								reminder_time = output[0].trim() + ":" + output[1].trim();
								int first = ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("(");
								dosage = ActAddNewMedicine.this.reminder_time_text.getText().toString()
										.substring(first + 1, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf(")"));
								BroadCastID = braod_cast_id+"";
							}

							String[] output2 = null;
							if (ActAddNewMedicine.this.reminder_time_text2.getText().toString().contains("(")) {
								String tm2 = reminder_time_text2.getText()
									.toString().substring(0, ActAddNewMedicine.this.reminder_time_text2
									.getText().toString().indexOf("("));
								output2 = tm2.split(":");
								reminder_time = reminder_time + "," + output2[0].trim() + ":" + output2[1].trim();
								int first = ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("(");
								String dosage2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString()
										.substring(first + 1, ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf(")"));


								if (dosage.equals("")) {
									dosage = dosage2;
								} else {
									dosage = dosage + "," + dosage2;
								}
								BroadCastID = braod_cast_id+","+braod_cast_id_1;
							}
							// Times and the day-code schedule are set only when both fields are
							// past their placeholder.
							if (!ActAddNewMedicine.this.reminder_time_text.getText().toString()
									.equals("Select Time and Dosage")
									&& !ActAddNewMedicine.this.reminder_time_text2.getText().toString()
											.equals("Select Time and Dosage")) {


								Calendar calendar1 = Calendar.getInstance();
								calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output[0].trim()));
								calendar1.set(Calendar.MINUTE, Integer.parseInt(output[1].trim()));
								calendar1.set(Calendar.SECOND, 0);
								alarm.setAlarmTime(calendar1);

								Calendar calendar2 = Calendar.getInstance();
								calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output2[0].trim()));
								calendar2.set(Calendar.MINUTE, Integer.parseInt(output2[1].trim()));
								calendar2.set(Calendar.SECOND, 0);
								alarm_another.setAlarmTime_Another(calendar2);

								if (daysPOJO.size() > 0) {
									schedual = TextUtils.join(",", daysPOJO);
								} else {
									schedual = "";
								}

							} else {
								schedual = "";
							}
						} else {
							// Every-day two-reminder branch: alarm gets all seven days and the
							// schedule becomes "8" once both times are set.
							alarm = new Alarm();
							alarm_another = new Alarm();
							alarm.addDay(Day.MONDAY);
							alarm.addDay(Day.TUESDAY);
							alarm.addDay(Day.WEDNESDAY);
							alarm.addDay(Day.THURSDAY);
							alarm.addDay(Day.FRIDAY);
							alarm.addDay(Day.SATURDAY);
							alarm.addDay(Day.SUNDAY);

							String[] output = null;
							if (ActAddNewMedicine.this.reminder_time_text.getText().toString().contains("(")) {
								String tm1 = ActAddNewMedicine.this.reminder_time_text.getText().toString()
										.substring(0, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
								output = tm1.split(":");
								// Spaces are removed inside the hour and minute parts as well as
								// at their ends before they are joined.
								reminder_time = output[0].replaceAll(" ", "") + ":" + output[1].trim().replaceAll(" ", "");
								int first = ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("(");
								dosage = ActAddNewMedicine.this.reminder_time_text.getText().toString()
										.substring(first + 1, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf(")"));
								BroadCastID = braod_cast_id + "";
							}

							String[] output2 = null;
							if (ActAddNewMedicine.this.reminder_time_text2.getText().toString().contains("(")) {

								String tm2 = reminder_time_text2.getText().toString().substring(0,
										ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("("));
								output2 = tm2.split(":");
								reminder_time = reminder_time + "," + output2[0].replaceAll(" ", "") + ":" + output2[1].trim().replaceAll(" ", "");
								int first = ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("(");
								String dosage2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString()
										.substring(first + 1, ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf(")"));


								if (dosage.equals("")) {
									dosage = dosage2;
								} else {
									dosage = dosage + "," + dosage2;
								}
								BroadCastID = braod_cast_id+","+braod_cast_id_1;
							}
							if (!ActAddNewMedicine.this.reminder_time_text.getText().toString()
									.equals("Select Time and Dosage")
									&& !ActAddNewMedicine.this.reminder_time_text2.getText().toString()
											.equals("Select Time and Dosage")) {


								Calendar calendar1 = Calendar.getInstance();
								calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output[0].trim().replaceAll(" ", "")));
								calendar1.set(Calendar.MINUTE, Integer.parseInt(output[1].trim().replaceAll(" ", "")));
								calendar1.set(Calendar.SECOND, 0);
								alarm.setAlarmTime(calendar1);

								Calendar calendar2 = Calendar.getInstance();
								calendar2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output2[0].trim()));
								calendar2.set(Calendar.MINUTE, Integer.parseInt(output2[1].trim()));
								calendar2.set(Calendar.SECOND, 0);
								alarm_another.setAlarmTime_Another(calendar2);

								schedual = "8";

							}else{
								schedual = "";
								}
							}
						} else {
							// One-reminder branch: nothing is built when the first field is empty,
							// leaving the strings empty and the Alarm fields unchanged.
							if (ActAddNewMedicine.this.reminder_time_text.getText().toString().length() > 0) {
								ArrayList<String> daysPOJO = new ArrayList<String>();
								if (!rdeveryday.isChecked()) {
									alarm = new Alarm();
									// alarm_another is set to null so saveAlarms receives no
									// second alarm; alarm_third is not reset here.
									alarm_another = null;
									// Days are added without a duplicate check, since this branch
									// makes a single pass.
									if (mon_check.isChecked()) {
										alarm.addDay(Day.MONDAY);
										daysPOJO.add("1");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.MONDAY);
									}
									if (tues_checkbox.isChecked()) {
										alarm.addDay(Day.TUESDAY);
										daysPOJO.add("2");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.TUESDAY);
									}
									if (wen_checkbox.isChecked()) {
										alarm.addDay(Day.WEDNESDAY);
										daysPOJO.add("3");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.WEDNESDAY);
									}
									if (the_checkbox.isChecked()) {
										alarm.addDay(Day.THURSDAY);
										daysPOJO.add("4");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.THURSDAY);
									}
									if (fri_checkbox.isChecked()) {
										alarm.addDay(Day.FRIDAY);
										daysPOJO.add("5");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.FRIDAY);
									}
									if (sat_checkbox.isChecked()) {
										alarm.addDay(Day.SATURDAY);
										daysPOJO.add("6");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.SATURDAY);
									}
									if (sunday_check.isChecked()) {
										alarm.addDay(Day.SUNDAY);
										daysPOJO.add("7");
									} else {
										if (alarm.getDays().length > 1)
											alarm.removeDay(Day.SUNDAY);
									}
									// The schedule is joined from the day codes before the time is
									// parsed, so it is set even when the field has no bracketed
									// dosage.
									if (daysPOJO.size() > 0)
										schedual = TextUtils.join(",", daysPOJO);
									else
										schedual = "";

									// The single time is parsed like the others, sets alarm's
									// time, and makes BroadCastID the first id alone.
									if (ActAddNewMedicine.this.reminder_time_text.getText().toString().contains("(")) {
										String tm1 = ActAddNewMedicine.this.reminder_time_text.getText().toString()
												.substring(0, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
										String[] output = tm1.split(":");
										reminder_time = output[0].trim() + ":" + output[1].trim();
										int first = ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("(");
										dosage = ActAddNewMedicine.this.reminder_time_text.getText().toString()
												.substring(first + 1, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf(")"));
										Calendar calendar1 = Calendar.getInstance();
										calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output[0].trim()));
										calendar1.set(Calendar.MINUTE, Integer.parseInt(output[1].trim()));
										calendar1.set(Calendar.SECOND, 0);
										alarm.setAlarmTime(calendar1);
										BroadCastID = braod_cast_id+"";
									}
								} else {
									// Every-day single reminder: all seven days, and "8" is
									// written only when the field holds a dosage in brackets.
									alarm = new Alarm();
									alarm_another = null;
									alarm.addDay(Day.MONDAY);
									alarm.addDay(Day.TUESDAY);
									alarm.addDay(Day.WEDNESDAY);
									alarm.addDay(Day.THURSDAY);
									alarm.addDay(Day.FRIDAY);
									alarm.addDay(Day.SATURDAY);
									alarm.addDay(Day.SUNDAY);

									if (ActAddNewMedicine.this.reminder_time_text.getText().toString().contains("(")) {
										String tm1 = ActAddNewMedicine.this.reminder_time_text.getText().toString()
												.substring(0, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
										String[] output = tm1.split(":");
										reminder_time = output[0].trim() + ":" + output[1].trim();
										int first = ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("(");
										dosage = ActAddNewMedicine.this.reminder_time_text.getText().toString()
												.substring(first + 1, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf(")"));
										Calendar calendar1 = Calendar.getInstance();
										calendar1.set(Calendar.HOUR_OF_DAY, Integer.parseInt(output[0].trim()));
										calendar1.set(Calendar.MINUTE, Integer.parseInt(output[1].trim()));
										calendar1.set(Calendar.SECOND, 0);
										alarm.setAlarmTime(calendar1);
										BroadCastID = braod_cast_id+"";
										schedual = "8";
									}
								}
							}
						}
						// The same reminder_time string fills the three time parameters of
						// addmedicine. In add mode middummy is the new local id followed by a
						// space, and mid, which is still null in add mode, goes in as
						// midfromserver; if the insert returned 0, midfromserver is passed as
						// middummy instead. In edit mode midfromserver and mid fill those two
						// parameters.
						if (!getIntent().hasExtra("from")) {
							if (last_result_id != 0) {
								addmedicine(medicine_name, reminder_time_type, reminder_time, schedual, shap, mSelectedColor + "", food_instruction,
										instruction, reminder_time_status, dosage, FrdName, FrdNumber, reminder_time, reminder_time, mid, last_result_id + " ",
										status_for_CRUD, m_enddate, BroadCastID);
							} else {
								addmedicine(medicine_name, reminder_time_type, reminder_time, schedual, shap, mSelectedColor + "", food_instruction,
										instruction, reminder_time_status, dosage, FrdName, FrdNumber, reminder_time, reminder_time, mid,
										midfromserver + "", status_for_CRUD, m_enddate, BroadCastID);
							}
						} else {
							addmedicine(medicine_name, reminder_time_type, reminder_time, schedual, shap, mSelectedColor + "", food_instruction,
									instruction, reminder_time_status, dosage, FrdName, FrdNumber, reminder_time, reminder_time,midfromserver + "", mid + "", status_for_CRUD, m_enddate, BroadCastID);
						}

						// When online, addmedicine only enqueues the request, so this stop runs
						// before the callback's saveAlarms; offline, saveAlarms has already sent
						// its broadcast before this runs.
						if (isMyServiceRunning(AlarmService.class)) {
							Intent i = new Intent(ActAddNewMedicine.this, AlarmService.class);
							stopService(i);
						}

					}
				}
			});

			// Each friend row opens AddNewFriend for request 103 with its slot index as "pos" and
			// in App.positionforFriend, plus that slot's fid, name and number when the entry
			// exists. When the screen was opened with "mid" and "from" extras, mid and edt are
			// forwarded too.
			ll_addfriend1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent i = new Intent(ActAddNewMedicine.this, AddNewFriend.class);
						if (getIntent().hasExtra("mid") && getIntent().hasExtra("from")) {
							i.putExtra("mid", mid);
							i.putExtra("from", edt);
						}
						if (addname != null && addname.size() > 0) {
							if (addname.get(0) != null) {
								i.putExtra("fid", addname.get(0).FId);
								i.putExtra("name", addname.get(0).getName());
								i.putExtra("number", addname.get(0).getNumber());
							}
						}
						i.putExtra("pos", 0);
						App.positionforFriend = 0;
						startActivityForResult(i, 103);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// Second friend row: the same request with slot index 1 and entry 1.
			ll_addfriend2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Intent i = new Intent(ActAddNewMedicine.this, AddNewFriend.class);
						if ( getIntent().hasExtra("mid") &&
							getIntent().hasExtra("from")) {
							i.putExtra("mid", mid);
							i.putExtra("from", edt);
						}
						if (addname != null && addname.size() > 1) {
							if (addname.get(1) != null) {
								i.putExtra("fid", addname.get(1).FId);
								i.putExtra("name", addname.get(1).getName());
								i.putExtra("number", addname.get(1).getNumber());
							}
						}
						i.putExtra("pos", 1);
						App.positionforFriend = 1;
						startActivityForResult(i, 103);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// Third friend row: the same request with slot index 2 and entry 2.
			ll_addfriend3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Intent i = new Intent(ActAddNewMedicine.this, AddNewFriend.class);
						if (getIntent().hasExtra("mid") &&
							getIntent().hasExtra("from")){
							i.putExtra("mid", mid);
							i.putExtra("from", edt);
						}
						if (addname != null && addname.size() > 2) {
							if (addname.get(2) != null) {
								i.putExtra("fid", addname.get(2).FId);
								i.putExtra("name", addname.get(2).getName());
								i.putExtra("number", addname.get(2).getNumber());
							}
						}
						i.putExtra("pos", 2);
						App.positionforFriend = 2;
						startActivityForResult(i, 103);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans ActivityManager.getRunningServices, asking for up to Integer.MAX_VALUE entries, and
	 * matches on the fully qualified class name.
	 */
	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Request 103 brings back a friend pick; result code 104, checked separately below, clears a
	 * slot.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 103) {
			if (data != null) {
				// A missing "pos" reads as 5, which matches no slot, so such a result is logged
				// and otherwise ignored.
				final int position = data.getIntExtra("pos", 5);
				final String Name = data.getStringExtra("Name");
				final String Number = data.getStringExtra("Number");
				final String fid = data.getStringExtra("Fid");
				App.showLog(TAG,"--------------------- requestCode = 103 --------------------");
				App.showLog(TAG,"Name: " + Name);
				App.showLog(TAG,"Number: " + Number);
				App.showLog(TAG,"Fid: " + fid);
				App.showLog(TAG,"position: " + position);

				// A result missing a name or number hides rows 2 and 3 when it names a slot, and
				// leaves addname unchanged.
				if (Name == null || Number == null) {
					if (position != 5) {
						addfriend2.setVisibility(View.GONE);
						addfriend3.setVisibility(View.GONE);
						ll_addfriend2.setVisibility(View.GONE);
						ll_addfriend3.setVisibility(View.GONE);
					}

				} else {
					// A pick without a friend id gets FId "-1".
					final AddFrdModel model = new AddFrdModel();
					if (fid != null && fid.length() > 0) {
						model.FId = fid;
					} else {
						model.FId = "-1";
					}
					model.setName(Name);
					model.setNumber(Number);
					// onActivityResult already runs on the main thread, so runOnUiThread runs the
					// block at once.
					runOnUiThread(new Runnable() {
						public void run() {
							if (position != 5) {
								App.showLog(TAG,"------------------if (position != 5)------------------");
								// In both modes, a pick replaces the entry at its slot if one
								// exists and appends otherwise. The save
								// handler reads lists longer than three in a different way.
								if (position == 0) {
									if (edt != null && edt.equals("edit")) {
										if (addname != null && addname.size() > 0 && addname.get(0) != null) {
											addname.set(0, model);
										} else {
											addname.add(model);
										}
									} else {
										if (addname.size() > 0 && addname.get(0) != null) {
											addname.set(0, model);
										} else {
											addname.add(model);
										}
									}
									// Row 1 shows the pick without its add icon, and row 2 is
									// revealed for the next friend.
									addfriend.setText(Name);
									addfriendnum.setText(Number);
									addfriend.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									addfriend2.setVisibility(View.VISIBLE);
									ll_addfriend2.setVisibility(View.VISIBLE);
									App.showLog(TAG,"position = 0");
									App.showLog(TAG,"Name: " + Name);
									
								}
								if (position == 1) {
									if (edt != null && edt.equals("edit")) {
										App.showLog(TAG,"=========edit=========");
										if (addname != null && addname.size() > 1 && addname.get(1) != null) {
											addname.set(1, model);
										} else {
											addname.add(model);
										}
									} else {
										App.showLog(TAG,"=========not edit=========");
										if (addname.size() > 1 && addname.get(1) != null) {
											addname.set(1, model);
										} else {
											addname.add(model);
										}
									}
									// Row 2 takes the pick and row 3 is revealed.
									addfriend2.setText(Name);
									addfriend2num.setText(Number);
									addfriend2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									addfriend2.setVisibility(View.VISIBLE);
									addfriend3.setVisibility(View.VISIBLE);
									ll_addfriend2.setVisibility(View.VISIBLE);
									ll_addfriend3.setVisibility(View.VISIBLE);
									App.showLog(TAG,"position = 1");
									App.showLog(TAG,"Name: " + Name);
								}
								if (position == 2) {
									// With addname [A], a pick for slot 2 finds size 1, not more
									// than 2, so it is appended at index 1 while row 3 shows it;
									// the save handler then sends A followed by the pick.
									if (edt != null && edt.equals("edit")) {
										if (addname != null && addname.size() > 2 && addname.get(2) != null) {
											addname.set(2, model);
										} else {
											addname.add(model);
										}
									} else {
										if (addname.size() > 2 && addname.get(2) != null) {
											addname.set(2, model);
										} else {
											addname.add(model);
										}
									}
									addfriend3.setText(Name);
									addfriend3num.setText(Number);
									addfriend3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
									addfriend2.setVisibility(View.VISIBLE);
									addfriend3.setVisibility(View.VISIBLE);
									ll_addfriend2.setVisibility(View.VISIBLE);
									ll_addfriend2.setVisibility(View.VISIBLE);
									App.showLog(TAG,"position = 2");
									App.showLog(TAG,"Name: " + Name);
								}
							}else {
								App.showLog(TAG,"------------------else (position == 5)------------------");
							}
						}
					});
				}
			}
		}
		// Result code 104 removes the friend at "pos": its entry is replaced by an empty
		// AddFrdModel and the row goes back to "Add new friend" with the add icon. List.set needs
		// pos to be an existing index.
		if (resultCode == 104) {
			if (data != null) {
				String Name = data.getStringExtra("Name");
				String Number = data.getStringExtra("Number");
				String fid = data.getStringExtra("Fid");
				int position = data.getIntExtra("pos", 5);
				App.showLog(TAG,"--------------------- requestCode = 104 --------------------");
				App.showLog(TAG,"pos: " + position);
			
			if (addname != null && addname.size() > 0) {
				addname.set(position, new AddFrdModel());
				if (position == 0) {
					addfriend.setVisibility(View.VISIBLE);
					ll_addfriend1.setVisibility(View.VISIBLE);
					addfriend.setText("Add new friend");
					addfriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_btn, 0, 0, 0);
					addfriendnum.setText("");
				}
				if (position == 1) {
					addfriend2.setVisibility(View.VISIBLE);
					ll_addfriend2.setVisibility(View.VISIBLE);
					addfriend2.setText("Add new friend");
					addfriend2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_btn, 0, 0, 0);
					addfriend2num.setText("");
				}
				if (position == 2) {
					addfriend3.setVisibility(View.VISIBLE);
					ll_addfriend3.setVisibility(View.VISIBLE);
					addfriend3.setText("Add new friend");
					addfriend3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add_btn, 0, 0, 0);
					addfriend3num.setText("");
				}
				// Named entries are appended to FrdName, continuing from its current value; when
				// addname is not null the save handler resets FrdName and FrdNumber before
				// building its own lists.
				for (int i = 0; i < addname.size(); i++) {
					if (addname.get(i) != null) {
						if (addname.get(i).getName() != null) {
							App.showLog(TAG,"addname.getName: " + addname.get(i).getName());
							App.showLog(TAG,"addname.getNumber: " + addname.get(i).getNumber());
							if (FrdName.length() == 0) {
								FrdName = addname.get(i).getName();
							} else {
								FrdName = FrdName + "," + addname.get(i).getName();
							}
							
						}
						
					}
				}
			}
			}
		}
	}

		/**
		 * Sends the medicine to the server. On a reply of "1" it stores the server mid on the
		 * local row keyed by middummy and writes the alarm rows; offline or on a network failure
		 * it writes them at once.
		 * The caller has already written the local medicine row. Every path except a missing
		 * response body closes the screen.
		 */
		public void addmedicine(final String medinename, String reminder_time_type, String reminder_time, String schedule,
			final String shap, final String color, final String foodinstruction, final String instruction, final String reminder_time_status,
			final String dosage, String friendnames, String friendnumbers, String ReminderTime, String ReminderTime2, final String midfromserver, final String middummy,
			final String flag, final String m_enddate, final String BroadCastID) {
		// A progress indicator that is already showing is hidden and shown again; otherwise a new
		// one is created and shown.
		if (App.isInternetAvail(ActAddNewMedicine.this)) {
			if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
				mProgressBarHandler.hide();
				mProgressBarHandler.show();
			} else {
				mProgressBarHandler = new ProgressBarHandler(ActAddNewMedicine.this);
				mProgressBarHandler.show();
			}
			Call<MedicineResponse> call;
			// Requests are keyed by "user_id" for a logged-in user, else by the "deviceId" default
			// preference, which is "" when unset.
			if (App.sharePrefrences.getBooleanPref("isLogin")) {
				call = service.SaveOrUpdatesMedicine("SaveOrUpdatesMedicine", App.sharePrefrences.getStringPref("user_id"),
						medinename, reminder_time_type, reminder_time, schedule, shap, color, foodinstruction, instruction,
						reminder_time_status,dosage,friendnames,friendnumbers,ReminderTime,ReminderTime2,midfromserver,flag,m_enddate,BroadCastID);
			} else {
				call = service.SaveOrUpdatesMedicine("SaveOrUpdatesMedicine", sharedPreferences.getString("deviceId", ""),
						medinename, reminder_time_type, reminder_time, schedule, shap, color, foodinstruction, instruction,
						reminder_time_status,dosage,friendnames,friendnumbers,ReminderTime,ReminderTime2,midfromserver,flag,m_enddate,BroadCastID);
			}
			// The log line lists every parameter in call order.
			App.showLog(TAG,"op=AddMedicine_tracker&zzzzz=" + App.sharePrefrences.getStringPref("user_id") + "&zzzzz=" + medinename + "&zzzzz=" + reminder_time_type + "&zzzzz=" + reminder_time +
					"&zzzzz=" + schedule + "&zzzzz=" + shap + "&zzzzz=" + color + "&zzzzz=" + foodinstruction + "&zzzzz=" + instruction + "&zzzzz=" + reminder_time_status+
					"&zzzzz=" + dosage+ "&zzzzz=" + friendnames + "&zzzzz=" + friendnumbers +"&zzzzz=" + ReminderTime +"&zzzzz=" + ReminderTime2+"&zzzzz=" + midfromserver + "&zzzzz=" + flag
					+"&zzzzz=" + m_enddate + "&braodcast_id" + BroadCastID);
			// Retrofit on Android delivers these callbacks on the main thread, so they can touch
			// views and finish the screen.
			call.enqueue(new Callback<MedicineResponse>() {
				@Override
				public void onResponse(Call<MedicineResponse> call, Response<MedicineResponse> response) {
					try {
						
							// The progress indicator is hidden before the body is read, so every
							// response clears it.
							mProgressBarHandler.hide();
							MedicineResponse responce = response.body();
							// Without a body, such as on an HTTP error status, the error body is
							// logged and the screen stays open.
							if (responce == null) {
								App.showLog(TAG,"==Something wrong in service responce==");
								ResponseBody responce1 = response.errorBody();
								if (responce1 != null) {
									try {
										App.showLog(TAG + " error: ",responce1.string() + "");
									} catch (Exception e) {
										e.printStackTrace();
									}
							}
						} else {
							App.showLogApiRespose(TAG + "==AddMedicine_tracker==", response);									
							// On "1" the local row keyed by middummy takes the server mid from the
							// response and flag "1". Any other m closes the screen without writing
							// alarm rows; a null m throws, is printed, and leaves the screen open.
							if (responce.m.equals("1")) {
									dbHelper.updateMedicine(medinename, shap, mSelectedColor + "", foodinstruction, instruction, "1",
											middummy, response.body().mid, flag, m_enddate);
									saveAlarms(dosage, middummy);
									finish();
							
							} else {
								finish();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Call<MedicineResponse> call, Throwable t) {
					// A network failure marks the local row unsynced and writes its alarm rows, as
					// offline, then closes the screen.
					dbHelper.updateMedicine(medinename, shap, mSelectedColor + "", foodinstruction, instruction, "0",
							middummy, getIntent().hasExtra("from") ? midfromserver : "", flag, m_enddate);
					saveAlarms(dosage, middummy);
					finish();
					t.printStackTrace();
					mProgressBarHandler.hide();
				}
			});
		} else {
			Toast.makeText(ActAddNewMedicine.this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
					.show();
			// The caller has already written the local row with flag "0"; its alarm rows are written
			// now, and the sync at the next start sends it.
			saveAlarms(dosage, middummy);
			finish();
		}
	}

	/**
	 * Writes the alarm rows of the medicine keyed by middummy: new rows when adding, or the edited
	 * row alaramid once its old alarms are cancelled. With reminders on, AlarmService then sets them.
	 */
	private void saveAlarms(String dosage, String middummy) {
		// With reminders off, the first alarm is marked inactive before it is written; the other
		// two are written as they are.
		if (!remindertoggle.isChecked()) {
			alarm.setAlarmActive(false);
		}
		if (getIntent().hasExtra("from")) {
			// In edit mode an alaramid of "0" skips both the cancel and the write; a null alaramid
			// passes this check, and cancelAlarms then matches nothing.
			if (!"0".equals(alaramid)) {
				cancelAlarms();
				// The rows reuse the screen's three broadcast ids, the same values that were
				// joined into BroadCastID for the server.
				dbHelper.update(alarm,alarm_another,alarm_third, dosage, alaramid, middummy,String.valueOf(braod_cast_id),String.valueOf(braod_cast_id_1),String.valueOf(braod_cast_id_2));
			}
		} else {
			// Add mode creates the alarm rows keyed by middummy; alarm_another or alarm_third may
			// be null depending on the save branch.
			dbHelper.create(alarm, alarm_another, alarm_third, dosage, middummy,String.valueOf(braod_cast_id),String.valueOf(braod_cast_id_1),String.valueOf(braod_cast_id_2));
		}
		// AlarmServiceBroadcastReciever is sent an explicit broadcast with no required permission.
		if (remindertoggle.isChecked()) {
			Intent i = new Intent(ActAddNewMedicine.this, AlarmServiceBroadcastReciever.class);
			sendBroadcast(i, null);
		}
	}

	/** Cancels the alarms set for the alarm row alaramid. */
	private void cancelAlarms() {
		// Every stored alarm is checked, and only the one whose id equals alaramid is cancelled.
		for (Alarm alarm1 : dbHelper.getAll()) {
			// Integer.parseInt needs a numeric alaramid; a non-numeric one throws out of the loop.
			if (alaramid!=null && alarm1.getId() == Integer.parseInt(alaramid)) {
				Context context = getApplicationContext();
				Intent myIntent = new Intent(context, AlarmAlertBroadcastReciever.class);
				myIntent.putExtra("alarm", alarm1);
				// cancel removes an alarm whose PendingIntent has the same request code, here the
				// alarm's broadcast id, and an Intent equal under filterEquals, which ignores the
				// "alarm" extra.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						getApplicationContext(), Integer.parseInt(alarm1.getBroadCastID()), myIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
				// With FLAG_UPDATE_CURRENT getBroadcast creates a PendingIntent when none exists,
				// so this check passes and cancel runs either way.
				if (pendingIntent != null) {
					alarmManager.cancel(pendingIntent);
				}
			}
		}
	}

	/**
	 * The parameter mid shadows the field; the delete control passes midfromserver, so the server
	 * call and the local cleanup after a "1" reply both use the server id.
	 */
	public void DeleteMedicine(String mid) {
		if (App.isInternetAvail(ActAddNewMedicine.this)) {
			if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
				mProgressBarHandler.hide();
				mProgressBarHandler.show();
			} else {
				mProgressBarHandler = new ProgressBarHandler(ActAddNewMedicine.this);
				mProgressBarHandler.show();
			}
			Call<MedicineResponse> call;
			// The owner key is chosen as in addmedicine.
			if (App.sharePrefrences.getBooleanPref("isLogin")) {
				call = service.DeleteMedicine("DeleteMedicine", App.sharePrefrences.getStringPref("user_id"), mid);
				App.showLog(TAG,"---------DeleteMedicine API-----------"+ "op=DeleteMedicine&uid=" + App.sharePrefrences.getStringPref("user_id") + "&mid="+mid);
			} else {
				call = service.DeleteMedicine("DeleteMedicine", sharedPreferences.getString("deviceId", ""), mid);
				App.showLog(TAG,"---------DeleteMedicine API-----------"+ "op=DeleteMedicine&uid=" + sharedPreferences.getString("deviceId", "") + "&mid="+mid);
			}

			call.enqueue(new Callback<MedicineResponse>() {
				@Override
				public void onResponse(Call<MedicineResponse> call, Response<MedicineResponse> response) {
					try {
						
							mProgressBarHandler.hide();
							MedicineResponse responce = response.body();
							if (responce == null) {
								App.showLog(TAG,"==Something wrong in service responce==");
								ResponseBody responce1 = response.errorBody();
								if (responce1 != null) {
									try {
										App.showLog(TAG + " error: ",responce1.string() + "");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								App.showLogApiRespose(TAG + "==DeleteMedicine_tracker==", response);	
								// On "1" the alarms of alaramid are cancelled as in cancelAlarms,
								// the friend and alarm rows for the id are deleted, and the
								// tracker list opens while this screen finishes.
								if (responce.m.equals("1")) {
									for (Alarm alarm : dbHelper.getAll()) {
										if (alarm.getId() == Integer.parseInt(alaramid)) {
											Context context = getApplicationContext();
											Intent myIntent = new Intent(context, AlarmAlertBroadcastReciever.class);
											myIntent.putExtra("alarm", alarm);
											PendingIntent pendingIntent = PendingIntent.getBroadcast(
													getApplicationContext(), Integer.parseInt(alarm.getBroadCastID()), myIntent,
													PendingIntent.FLAG_UPDATE_CURRENT);
											AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(
													Context.ALARM_SERVICE);
											if (pendingIntent != null) {
												alarmManager.cancel(pendingIntent);
											}
										}
									}
									dbHelper.getMidFromServerID(mid);
									dbHelper.deleteFrd(mid);
									dbHelper.deleteAlarm(mid);
									Intent i = new Intent(ActAddNewMedicine.this, MedicineTracker.class);
									startActivity(i);
									finish();
								} else if (responce.m.equals("0")) {
									// Replies "0" and "2" show a retry message and keep the screen
									// open; any other value does nothing.
									Toast.makeText(ActAddNewMedicine.this, "PLease try again", Toast.LENGTH_SHORT).show();
								} else if (responce.m.equals("2")) {
									Toast.makeText(ActAddNewMedicine.this, "PLease try again", Toast.LENGTH_SHORT).show();
								}
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Call<MedicineResponse> call, Throwable t) {
					// A network failure shows the same retry message and keeps the screen open,
					// unlike addmedicine's failure path.
					t.printStackTrace();
					mProgressBarHandler.hide();
					Toast.makeText(ActAddNewMedicine.this, "PLease try again", Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			// Offline, no delete is attempted here; the connection message is shown and the screen
			// closes.
			Toast.makeText(ActAddNewMedicine.this, this.getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	}

// for show remindertime
	public void  showRimnderDialog(final TextView text) {
		// Opens the time and dosage dialog for text; confirming writes "HH:MM(dosage)" into it.
		time="";
		final View toptext = View.inflate(ActAddNewMedicine.this, R.layout.remindertime_layout, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(ActAddNewMedicine.this).create();
		alertDialog.setCancelable(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		Button datetimeset = (Button) toptext.findViewById(R.id.date_time_set);
		final TimePicker time_picker = (TimePicker) toptext.findViewById(R.id.time_picker);
		final EditText edt_note = (EditText) toptext.findViewById(R.id.edt_note);
		// The field's text prefills the dialog only when it has a bracket: the dosage from inside
		// the brackets and the hour and minute from before them. Placeholder text prefills
		// nothing.
		if(text.getText().length() > 0) {
			if (text.getText().toString().contains("(")) {
				int start = text.getText().toString().indexOf("(");
				int end = text.getText().toString().indexOf(")");
				edt_note.setText(text.getText().toString().substring(start + 1, end));
				String[] parts = text.getText().toString().substring(0, start).split(":");
				// The picker is prefilled before the change listener is attached, so the prefill
				// leaves time empty and an unmoved picker is read directly at confirm.
				time_picker.setCurrentHour(Integer.parseInt(parts[0].trim()));
				time_picker.setCurrentMinute(Integer.parseInt(parts[1].trim()));
			}
		}
		f1 = new DecimalFormat("00");
		time_picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hour, int minute) {
					time = f1.format(hour) + ":" + f1.format(minute);
			}
		});
		datetimeset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A dosage is required: an empty note shows a toast and keeps the dialog open, so
				// every confirmed field contains the "(" that validation and the save parser
				// expect.
				if (edt_note.getText().toString().trim().length() > 0) {
					if (time.length() != 0) {

						if (edt_note.getText().toString().trim().length() == 0) {
							text.setText(time);
						} else {
							text.setText(time + "(" + edt_note.getText().toString().trim() + ")");
						}
					} else {
						// If the time was never changed, the picker's current values are used. The
						// field text is then written with the padded time, so 8 and 5 give
						// "08:05(1 tab)".
						long hour = time_picker.getCurrentHour().intValue();
						long minute = time_picker.getCurrentMinute().intValue();
						time = f1.format(hour) + ":" + f1.format(minute);
								if (edt_note.getText().toString().trim().length() == 0) {	
									text.setText(time);
								} else {
									text.setText(time + "(" + edt_note.getText().toString().trim() + ")");
								}
					}
					// The dialog closes only after a confirm with a dosage.
					alertDialog.dismiss();
				} else {
					Toast.makeText(ActAddNewMedicine.this, "Please add dosage instructions.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The window is widened to the screen width before the dialog is shown.
		alertDialog.setView(toptext);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = alertDialog.getWindow();
		layoutParams.copyFrom(window.getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.show();
	}
	public void showDatePickerDialog(final TextView text) {
		
		// The local dialog shadows the colour picker field of the same name.
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.date_layout);
		dialog.setCancelable(true);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		Button btnCancle = (Button) dialog.findViewById(R.id.btnCancel);
		final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
		// The earliest date is now minus one second, so today stays selectable and past days do
		// not.
		datePicker.setMinDate(System.currentTimeMillis() - 1000);
		dialog.setTitle("Select end date");

		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				int year = datePicker.getYear();
				int month = datePicker.getMonth();
				int dayOfMonth = datePicker.getDayOfMonth();
				DecimalFormat formatter = new DecimalFormat("00");
				// DatePicker months count from 0, hence month + 1; month index 0 and day 5 give
				// "-01-05" after the year. The same string goes to the field and to m_enddate.
				String fulldate = year + "-" + formatter.format(month + 1) + "-" + formatter.format(dayOfMonth);
				m_enddate = fulldate;
				text.setText(fulldate);

				dialog.dismiss();
			}
		});

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		layoutParams.copyFrom(window.getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialog.getWindow().setAttributes(layoutParams);
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Checks in order: a non-empty name, a chosen first time, then for each visible field 2 to 5 a
	 * chosen time that differs from the others, then an end date. Each failure shows one toast and
	 * returns false at once.
	 */
	public boolean validation() {
		if (editmedicine.getText().toString().trim().length() == 0) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.addmedine), Toast.LENGTH_SHORT).show();
			return false;
		}
		// The first field is required whatever the spinner shows.
		if (reminder_time_text.getText().toString().equals("Select Time and Dosage")) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.selecttimeanddoses), Toast.LENGTH_SHORT).show();
			return false;
		}
		if (ActAddNewMedicine.this.reminder_time_text2.getVisibility() == View.VISIBLE) {
			if (reminder_time_text2.getText().toString().equals("Select Time and Dosage")) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.selecttimeanddoses), Toast.LENGTH_SHORT).show();
				return false;
			} else {
				// Times are compared without their dosage: "08:05(1 tab)" and "08:05(2 tab)" clash
				// because both reduce to "08:05". The substring relies on the "(" that
				// showRimnderDialog writes on every confirm.
				String Day1 = ActAddNewMedicine.this.reminder_time_text.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
				String Day2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("("));

				String[] timeParts1 = Day1.split(":");
				String[] timeParts2 = Day2.split(":");

				String days1 = (timeParts1[0].trim() + ":" + timeParts1[1].trim());
				String days2 = (timeParts2[0].trim() + ":" + timeParts2[1].trim());
				if (days1.equals(days2)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
			}

		}
		// With a third field visible, each pair of the three times must differ.
		if (ActAddNewMedicine.this.reminder_time_text3.getVisibility() == View.VISIBLE) {
			if (reminder_time_text3.getText().toString().equals("Select Time and Dosage")) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.selecttimeanddoses), Toast.LENGTH_SHORT).show();
				return false;
			} else {

				String Day1 = ActAddNewMedicine.this.reminder_time_text.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
				String Day2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("("));
				String Day3 = ActAddNewMedicine.this.reminder_time_text3.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf("("));

				String[] timeParts1 = Day1.split(":");
				String[] timeParts2 = Day2.split(":");
				String[] timeParts3 = Day3.split(":");

				String days3 = (timeParts3[0] + ":" + timeParts3[1].trim());
				String days2 = (timeParts2[0] + ":" + timeParts2[1].trim());
				String days1 = (timeParts1[0] + ":" + timeParts1[1].trim());

				if (days1.equals(days2)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days1.equals(days3)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days2.equals(days3)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days3.equals(days1)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
			
			} 
		}
		// With a fourth field visible, the listed pairs among four times must differ.
		if (ActAddNewMedicine.this.reminder_time_text4.getVisibility() == View.VISIBLE) {
			if (reminder_time_text4.getText().toString().equals("Select Time and Dosage")) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.selecttimeanddoses), Toast.LENGTH_SHORT).show();
				return false;
			} else {

				String Day1 = ActAddNewMedicine.this.reminder_time_text.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
				String Day2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("("));
				String Day3 = ActAddNewMedicine.this.reminder_time_text3.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf("("));
				String Day4 = ActAddNewMedicine.this.reminder_time_text4.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text4.getText().toString().indexOf("("));

				String[] timeParts1 = Day1.split(":");
				String[] timeParts2 = Day2.split(":");
				String[] timeParts3 = Day3.split(":");
				String[] timeParts4 = Day4.split(":");

				String days4 = (timeParts4[0] + ":" + timeParts4[1].trim());
				String days3 = (timeParts3[0] + ":" + timeParts3[1].trim());
				String days2 = (timeParts2[0] + ":" + timeParts2[1].trim());
				String days1 = (timeParts1[0] + ":" + timeParts1[1].trim());

				if (days1.equals(days2)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days1.equals(days3)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days1.equals(days4)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days2.equals(days3)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days2.equals(days4)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days3.equals(days1)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days3.equals(days4)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days4.equals(days1)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

			
			} 
		}
		// A visible fifth field left at the placeholder fails; otherwise the listed pairs of times
		// are compared.
		if (ActAddNewMedicine.this.reminder_time_text5.getVisibility() == View.VISIBLE) {
			 if (reminder_time_text5.getText().toString().equals("Select Time and Dosage")) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.selecttimeanddoses), Toast.LENGTH_SHORT).show();
				return false;
			} else {

				String Day1 = ActAddNewMedicine.this.reminder_time_text.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text.getText().toString().indexOf("("));
				String Day2 = ActAddNewMedicine.this.reminder_time_text2.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text2.getText().toString().indexOf("("));
				String Day3 = ActAddNewMedicine.this.reminder_time_text3.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text3.getText().toString().indexOf("("));
				String Day4 = ActAddNewMedicine.this.reminder_time_text4.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text4.getText().toString().indexOf("("));
				ActAddNewMedicine.this.reminder_time_text5.getText().toString()
						.substring(0, ActAddNewMedicine.this.reminder_time_text5.getText().toString().indexOf("("));

				String[] timeParts1 = Day1.split(":");
				String[] timeParts2 = Day2.split(":");
				String[] timeParts3 = Day3.split(":");
				String[] timeParts4 = Day4.split(":");
				String[] timeParts5 = Day4.split(":");

				String days5 = (timeParts5[0] + ":" + timeParts5[1].trim());
				String days4 = (timeParts4[0] + ":" + timeParts4[1].trim());
				String days3 = (timeParts3[0] + ":" + timeParts3[1].trim());
				String days2 = (timeParts2[0] + ":" + timeParts2[1].trim());
				String days1 = (timeParts1[0] + ":" + timeParts1[1].trim());

				if (days1.equals(days2)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days1.equals(days3)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days1.equals(days4)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days1.equals(days5)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days2.equals(days3)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days2.equals(days4)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days2.equals(days5)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days3.equals(days1)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days3.equals(days4)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days3.equals(days5)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}

				else if (days4.equals(days1)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
				else if (days4.equals(days5)) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.changetime), Toast.LENGTH_SHORT).show();
					return false;
				}
			} 
		}
		
		// The end date counts as missing only while the field still reads "Pick End Date".
		if (txt_end_date.getText().toString().equals("Pick End Date")) {
			Toast.makeText(getApplicationContext(), "Please Select the End date for medicine.", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Declared here but bound in initialization, before getActivityIntent writes the saved end
	 * date into txt_end_date.
	 */
	TextView txt_medicine, txt_end_date;

	/**
	 * System back mirrors the toolbar back button: it closes an open drawer first and finishes the
	 * screen otherwise.
	 */
	@Override
	public void onBackPressed() {
		if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
			drawer.closeDrawers();
		} else {
			finish();
		}
	}
}
