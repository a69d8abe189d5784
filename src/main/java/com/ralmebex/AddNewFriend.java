package com.ralmebex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.common.App;

/**
 * Medical friend of one of ActAddNewMedicine's three friend slots, started for result (request 103)
 * with the slot in "pos" and, when the slot holds a friend, its "fid", "name" and "number". Save
 * returns RESULT_OK with pos, Name, Number and Fid; remove, shown only for a filled slot, returns
 * result code 104 with pos.
 */
public class AddNewFriend extends BaseActivity {

	Toolbar toolbar;
	ImageView slidemenu, img_back;
	RelativeLayout deletearea;
	TextView txttile, txt_save, nametitle, numbertitle;
	LinearLayout bottom_bar;
	EditText editname, editnumber;
	String Fid, TAG = "AddNewFriend";
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frameView = (FrameLayout) findViewById(R.id.fm);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View allViews = inflater.inflate(R.layout.add_new_friend, null, false);
		frameView.addView(allViews);

		initialization();
		getActivityIntent();
		clickEvent();
	}

	public void initialization() {
		app = (App) getApplicationContext();
		toolbar = (Toolbar) findViewById(R.id.include);
		txttile = (TextView) toolbar.findViewById(R.id.txt_title);
		txt_save = (TextView) toolbar.findViewById(R.id.txt_save);
		slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
		img_back = (ImageView) toolbar.findViewById(R.id.img_back);
		setSupportActionBar(toolbar);
		slidemenu.setVisibility(View.GONE);
		bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
		bottom_bar.setVisibility(View.GONE);

		deletearea = (RelativeLayout) findViewById(R.id.deletearea);
		deletearea.setVisibility(View.GONE);
		editname = (EditText) findViewById(R.id.editname);
		editnumber = (EditText) findViewById(R.id.editnumber);
		nametitle = (TextView) findViewById(R.id.nametitle);
		numbertitle = (TextView) findViewById(R.id.numbertitle);
		txttile.setText(getResources().getString(R.string.add_friend));

		App.fonts.setTextViewBold(getApplicationContext(), txttile);
		App.fonts.setTextViewBold(getApplicationContext(), txt_save);
		App.fonts.setEdittextRegular(getApplicationContext(), editname);
		App.fonts.setEdittextRegular(getApplicationContext(), editnumber);
		App.fonts.setTextViewBold(getApplicationContext(), nametitle);
		App.fonts.setTextViewBold(getApplicationContext(), numbertitle);
	}

	/**
	 * A slot that holds a friend (a name came along) opens in edit mode with the remove button. A
	 * removed slot comes back with a null name and opens empty.
	 */
	public void getActivityIntent() {
		pos = getIntent().getIntExtra("pos", 5);
		Fid = getIntent().getStringExtra("fid");
		String name = getIntent().getStringExtra("name");
		if (name != null && name.length() > 0) {
			txttile.setText(getResources().getString(R.string.edit_friend));
			editname.setText(name);
			editnumber.setText(getIntent().getStringExtra("number"));
			deletearea.setVisibility(View.VISIBLE);
		}
	}

	public void clickEvent() {
		img_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txt_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkValidation(editname, editnumber)) {
					App.showLog(TAG, "Save pos: " + pos + " Fid: " + Fid);
					Intent data = new Intent();
					data.putExtra("pos", pos);
					data.putExtra("Name", editname.getText().toString().trim());
					data.putExtra("Number", editnumber.getText().toString().trim());
					data.putExtra("Fid", Fid);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});

		deletearea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				App.showLog(TAG, "Remove pos: " + pos + " Fid: " + Fid);
				Intent data = new Intent();
				data.putExtra("pos", pos);
				data.putExtra("Fid", Fid);
				setResult(104, data);
				finish();
			}
		});
	}

	/**
	 * AddNewEmergence's checks: a name, then a mobile number of 10 to 12 characters; one dialog
	 * for the first failure.
	 */
	private boolean checkValidation(EditText e, EditText em) {
		boolean ret = true;

		if (!app.validate.validateText(AddNewFriend.this, e, "", "Please Enter Name."))
			ret = false;
		else if (em.getText().toString().trim().length() < 10 || em.getText().toString().trim().length() > 12) {
			app.popup.showMessageDialog(AddNewFriend.this, "", "Please enter a valid mobile number.");
			ret = false;
		}

		return ret;
	}
}
