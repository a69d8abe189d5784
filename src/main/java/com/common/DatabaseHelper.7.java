package com.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorvirio.Alarm;
import com.api.Model.CountryModel;
import com.api.Model.EmergencyModel;
import com.api.Model.PhoneDirectoryModel;
import com.api.Model.StepTrackerModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	public void insertPhoneDirectory(PhoneDirectoryModel mPhoneDirectory) {
		// CheckPhoneData already rewrites a matching row. A non-empty result therefore means the
		// entry is stored and the insert is skipped, which makes this an insert-or-update keyed on
		// phone_image.
		String str = CheckPhoneData(mPhoneDirectory);

		if (str != null && str.length() > 0) {
			return;
		}

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("phone_image", mPhoneDirectory.img);
		values.put("phone_html", mPhoneDirectory.detail);

		db.insert("Phone_Directory", null, values);

		db.close();

	}

	/**
	 * Returns "AlreadyExist" after updating the row when phone_image is already present, otherwise
	 * "". A database error also gives "", and the caller then inserts.
	 */
	public String CheckPhoneData(PhoneDirectoryModel mPhoneDirectory) {
		String returndata = "";
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT  * FROM Phone_Directory where phone_image = ?";
			Cursor c = db.rawQuery(selectQuery,
					new String[]{String.valueOf(mPhoneDirectory.img)});
			if (c != null && c.getCount() > 0) {
				returndata = "AlreadyExist";
				UpdatePhoneDirectory(mPhoneDirectory);
			}
			c.close();
			db.close();
		} catch (Exception e) {

		}
		return returndata;
	}

	public void UpdatePhoneDirectory(PhoneDirectoryModel mPhoneDirectory) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("phone_image", mPhoneDirectory.img);
		values.put("phone_html", mPhoneDirectory.detail);

		db.update("Phone_Directory", values, "phone_image=?",
				new String[]{String.valueOf(mPhoneDirectory.img)});

		db.close();
	}

	/**
	 * Returns an empty list on a database error. Rows read before an error stay in the list.
	 */
	public ArrayList<PhoneDirectoryModel> getPhoneDirectoryData() {
		ArrayList<PhoneDirectoryModel> dataObject = new ArrayList<PhoneDirectoryModel>();
		try {
			SQLiteDatabase database = this.getReadableDatabase();
			Cursor cursor = database.rawQuery("SELECT  * FROM Phone_Directory", null);
			if (cursor != null) {
				cursor.moveToFirst();

				if (cursor.moveToFirst()) {
					do {
						String mphone_image = cursor.getString(cursor
								.getColumnIndex("phone_image"));
						String mphone_detail = cursor.getString(cursor
								.getColumnIndex("phone_html"));

						try {
							PhoneDirectoryModel mPhoneDirectory = new PhoneDirectoryModel();
							mPhoneDirectory.img = mphone_image;
							mPhoneDirectory.detail = mphone_detail;
							dataObject.add(mPhoneDirectory);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
				database.close();
			}
		} catch (Exception e) {
		}
		return dataObject;
	}


	/**
	 * Every figure is stored as the string given, with no conversion or checking.
	 */
	public void insertStepTracker(String mstep_count, String mcalories,
			String maverage_speed, String mtotal_distance, String mtime,
			String mtime_recordID) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("step_count", mstep_count);
		values.put("step_calories", mcalories);
		values.put("step_average_speed", maverage_speed);
		values.put("step_distance", mtotal_distance);
		values.put("step_time", mtime);
		values.put("step_time_record", mtime_recordID);

		db.insert("step_tracker", null, values);

		db.close();

	}

	/**
	 * Values come back as the strings stored by insertStepTracker, in table order. On error the
	 * list holds the rows read so far.
	 */
	public ArrayList<StepTrackerModel> getStepTrackerData() {

		ArrayList<StepTrackerModel> dataObject = new ArrayList<StepTrackerModel>();
		try {
			SQLiteDatabase database = this.getReadableDatabase();

			Cursor cursor = database.rawQuery("SELECT  * FROM step_tracker", null);

			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.moveToFirst()) {

					do {

						String mstep_count = cursor.getString(cursor
								.getColumnIndex("step_count"));
						String mcalories = cursor.getString(cursor
								.getColumnIndex("step_calories"));
						String maverage_speed = cursor.getString(cursor
								.getColumnIndex("step_average_speed"));
						String mtotal_distance = cursor.getString(cursor
								.getColumnIndex("step_distance"));
						String mtime = cursor.getString(cursor
								.getColumnIndex("step_time"));
						String mstep_time_record = cursor.getString(cursor
								.getColumnIndex("step_time_record"));

						try {
							StepTrackerModel mstep = new StepTrackerModel();
							mstep.Step_Count = mstep_count;
							mstep.Calories = mcalories;
							mstep.Average_Speed = maverage_speed;
							mstep.total_distance = mtotal_distance;
							mstep.time = mtime;
							mstep.step_time_record = mstep_time_record;

							dataObject.add(mstep);

						} catch (Exception e) {
							e.printStackTrace();

						}

					} while (cursor.moveToNext());

				}

				cursor.close();
				database.close();
			}

		} catch (Exception e) {

		}

		return dataObject;

	}


/* ------------------------ "Alarm Table" table methods ----------------
*/


	public long create(Alarm a) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("alarm_active", a.getAlarmActive());
		values.put("alarm_time", a.getAlarmTimeString());
		// If serializing the days fails, alarm_days is left out of the row and the insert still
		// goes ahead.
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(a.getDays());
			values.put("alarm_days", bos.toByteArray());
		} catch (Exception e) {
		}
		values.put("alarm_difficulty", a.getDifficulty().ordinal());
		values.put("alarm_tone", a.getAlarmTonePath());
		values.put("alarm_vibrate", a.getVibrate());
		values.put("alarm_name", a.getAlarmName());

		long id = db.insert("alarm", null, values);
		return id;
	}

	public long create(Alarm a, Alarm a1, Alarm a2, String dosageDetail,
					   String MedicineId, String Broadcast, String Broadcast2,
					   String Broadcast3) {
		// This changes the caller's alarm object as well as the stored row.
		a.setOldalarmtime(a.getAlarmTimeString());
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("alarm_active", a.getAlarmActive());
		values.put("alarm_time", a.getAlarmTimeString());
		// The old_time columns start equal to the scheduled times. updateSnooze changes only the
		// alarm_time columns, and updatedismiss writes the given times into both, so old_time
		// holds what a dismissed dose returns to.
		values.put("old_time", a.getAlarmTimeString());

		// A missing or empty second or third time leaves those columns out of the insert, so they
		// keep the table default.
		if (a1 != null && a1.getAlarmTime_AnotherString() != null
				&& a1.getAlarmTime_AnotherString().length() > 0) {
			values.put("alarm_time_second", a1.getAlarmTime_AnotherString());
			values.put("old_time_second", a1.getAlarmTime_AnotherString());
		}

		if (a2 != null && a2.getAlarmTime_ThirdString() != null
				&& a2.getAlarmTime_ThirdString().length() > 0) {
			values.put("alarm_time_third", a2.getAlarmTime_ThirdString());
			values.put("old_time_third", a2.getAlarmTime_ThirdString());
		}

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(a.getDays());
			values.put("alarm_days", bos.toByteArray());
		} catch (Exception e) {
		}
		values.put("alarm_difficulty", a.getDifficulty().ordinal());
		values.put("alarm_tone", a.getAlarmTonePath());
		values.put("alarm_vibrate", a.getVibrate());
		values.put("alarm_name", a.getAlarmName());
		values.put("dosage", dosageDetail);
		values.put("m_id", MedicineId);
		values.put("broad_cast_id", Broadcast);
		values.put("broad_cast_id_2", Broadcast2);
		values.put("broad_cast_id_3", Broadcast3);

		long id = db.insert("alarm", null, values);

		return id;
	}


	/**
	 * Matches on _id only and returns the number of rows changed, 0 when none match. Second and
	 * third times, old times, dosage and broadcast ids are not written here.
	 */
	public int update(Alarm a) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("alarm_active", a.getAlarmActive());
		values.put("alarm_time", a.getAlarmTimeString());

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(a.getDays());
			values.put("alarm_days", bos.toByteArray());
		} catch (Exception e) {
		}
		values.put("alarm_difficulty", a.getDifficulty().ordinal());
		values.put("alarm_tone", a.getAlarmTonePath());
		values.put("alarm_vibrate", a.getVibrate());
		values.put("alarm_name", a.getAlarmName());

		// updating row
		return db.update("alarm", values, "_id=" + a.getId(), null);
	}

	/**
	 * Matches on both _id and m_id, so a row never moves to another medicine here. Returns the
	 * number of rows changed. Unlike create, a missing second or third time overwrites the slot
	 * instead of leaving it alone.
	 */
	public int update(Alarm a, Alarm a1, Alarm a2, String dosageDetail,
					  String ID, String MedicineId, String Broadcast, String Broadcast2,
					  String Broadcast3) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("alarm_active", a.getAlarmActive());

		values.put("alarm_time", a.getAlarmTimeString());
		values.put("old_time", a.getAlarmTimeString());

		if (a2 != null && a2.getAlarmTime_ThirdString() != null
				&& a2.getAlarmTime_ThirdString().length() > 0) {
			values.put("alarm_time_third", a2.getAlarmTime_ThirdString());
			values.put("old_time_third", a2.getAlarmTime_ThirdString());
		} else {
			// When a2 is null, "" + a2 is the text "null". getAll skips a third time with that
			// value, so the slot is stored as empty rather than as an alarm.
			values.put("alarm_time_third", "" + a2);
			values.put("old_time_third", "" + a2);
		}

		if (a1 != null && a1.getAlarmTime_AnotherString() != null
				&& a1.getAlarmTime_AnotherString().length() > 0) {
			values.put("alarm_time_second", a1.getAlarmTime_AnotherString());
			values.put("old_time_second", a1.getAlarmTime_AnotherString());
		} else {
			values.put("alarm_time_second", "" + a1);
			values.put("old_time_second", "" + a1);
		}

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(a.getDays());
			values.put("alarm_days", bos.toByteArray());
		} catch (Exception e) {
		}
		values.put("alarm_difficulty", a.getDifficulty().ordinal());
		values.put("alarm_tone", a.getAlarmTonePath());
		values.put("alarm_vibrate", a.getVibrate());
		values.put("alarm_name", a.getAlarmName());
		values.put("dosage", dosageDetail);
		values.put("broad_cast_id", Broadcast);
		values.put("broad_cast_id_2", Broadcast2);
		values.put("broad_cast_id_3", Broadcast3);

		// updating row
		return db.update("alarm", values, "_id=" + ID + " AND m_id=" + MedicineId,
				null);
	}


	public List<Alarm> getAll() {
		List<Alarm> alarms = new ArrayList<Alarm>();
		try {
			String[] cols = new String[]{"_id",
					"alarm_active",
					"alarm_time",
					"alarm_time_second",
					"alarm_time_third",
					"alarm_days",
					"alarm_difficulty",
					"alarm_tone",
					"alarm_vibrate",
					"alarm_name",

					"broad_cast_id",
					"broad_cast_id_2",
					"broad_cast_id_3",
					"m_id"};

			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.query("alarm", cols, null, null, null, null, null);

			if (c.moveToFirst()) {
				do {
					Alarm a = new Alarm();

					// Positions 0 to 13 follow the order of cols. Adding or moving a column there
					// means shifting every index below it, and index 13 is m_id for all three dose
					// slots.
					a.setId(c.getInt(0));
					a.setAlarmActive(c.getInt(1) == 1);
					a.setAlarmTime(c.getString(2));
					a.setAlarmatimeDetail(c.getString(2));

					// alarm_days holds a Java-serialized Alarm.Day array. If it cannot be read
					// back, or holds some other type, the alarm keeps the days new Alarm() gave
					// it.
					byte[] data = c.getBlob(5);
					ByteArrayInputStream bis = new ByteArrayInputStream(data);
					try {
						ObjectInputStream in = new ObjectInputStream(bis);
						Object o = in.readObject();

						if (o instanceof Alarm.Day[]) {
							a.setDays((Alarm.Day[]) o);
						}
					} catch (StreamCorruptedException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}

					// Difficulty is kept as its ordinal. Reordering or inserting constants in
					// Alarm.Difficulty changes what existing rows mean. A stored number past the
					// last constant throws, which ends the whole read in the outer catch with only
					// the alarms gathered so far.
					a.setDifficulty(Alarm.Difficulty.values()[c.getInt(6)]);
					a.setAlarmTonePath(c.getString(7));
					a.setVibrate(c.getInt(8) == 1);
					a.setAlarmName(c.getString(9));
					String BroadCast_ID = c.getString(10);
					a.setBroadCastID(BroadCast_ID);
					String MedicineID = c.getString(13);
					a.setMedicineID(MedicineID);
					alarms.add(a);

					// second and third dose times become alarms of their own
					if (c.getString(3) != null && c.getString(3).length() != 0
							&& !c.getString(3).equals("null")) {
						Alarm a1 = new Alarm();
						a1.setId(a.getId());
						a1.setAlarmActive(a.getAlarmActive());
						a1.setAlarmTime(c.getString(3));
						a1.setAlarmatimeDetail(c.getString(3));
						a1.setDays(a.getDays());
						a1.setDifficulty(a.getDifficulty());
						a1.setAlarmTonePath(a.getAlarmTonePath());
						a1.setVibrate(a.getVibrate());
						a1.setAlarmName(a.getAlarmName());

						// Each dose slot has its own broadcast id column: 10 for the first time,
						// 11 for the second and 12 for the third.
						String BroadCast_ID2 = c.getString(11);
						a1.setBroadCastID(BroadCast_ID2);
						String MedicineID2 = c.getString(13);
						a1.setMedicineID(MedicineID2);

						alarms.add(a1);
					}

					if (c.getString(4) != null && c.getString(4).length() != 0
							&& !c.getString(4).equals("null")) {
						Alarm a2 = new Alarm();
						a2.setId(a.getId());
						a2.setAlarmActive(a.getAlarmActive());
						a2.setAlarmTime(c.getString(4));
						a2.setAlarmatimeDetail(c.getString(4));
						a2.setDays(a.getDays());
						a2.setDifficulty(a.getDifficulty());
						a2.setAlarmTonePath(a.getAlarmTonePath());
						a2.setVibrate(a.getVibrate());
						a2.setAlarmName(a.getAlarmName());

						String BroadCast_ID3 = c.getString(12);
						a2.setBroadCastID(BroadCast_ID3);
						String MedicineID3 = c.getString(13);
						a2.setMedicineID(MedicineID3);
						alarms.add(a2);
					}
				} while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
		}

		return alarms;
	}

	/**
	 * Removes every alarm row for the medicine, with all of its dose slots. Returns the number of
	 * rows deleted, or -1 on error.
	 */
	public long deleteAlarm(String MedicineID) {
		long DataVal = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			DataVal = db.delete("alarm", "m_id=?",
					new String[]{String.valueOf(MedicineID)});
		} catch (Exception e) {
		}

		return DataVal;
	}


	/**
	 * Each non-null time is written into both the alarm_time and old_time column of its slot. A
	 * null time leaves that slot unchanged. a must not be null.
	 */
	public int updatedismiss(Alarm a, Alarm a1, Alarm a2, String oldtime1,
							 String oldtime2, String oldtime3, String ID, String MedicineId) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("alarm_active", a.getAlarmActive());

		if (oldtime1 != null) {
			values.put("alarm_time", oldtime1);
			values.put("old_time", oldtime1);
		}

		if (oldtime2 != null) {

			values.put("old_time_second", oldtime2);
			values.put("alarm_time_second", oldtime2);
		}

		if (oldtime3 != null) {

			values.put("old_time_third", oldtime3);
			values.put("alarm_time_third", oldtime3);

		}

		// updating row
		return db.update("alarm", values, "_id=" + ID + " AND m_id=" + MedicineId,
				null);
	}

	/**
	 * Only the alarm_time columns change, and old_time keeps the scheduled times. A null a fails
	 * at its first use, so the method returns 0 without updating.
	 */
	public int updateSnooze(Alarm a, Alarm a1, Alarm a2, String snoozetime1,
							String ID, String MedicineId) {
		int valdata = 0;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("alarm_active", a.getAlarmActive());

			if (a != null && a.getAlarmTimeString() != null
					&& a.getAlarmTimeString().length() > 0) {
				values.put("alarm_time", a.getAlarmTimeString());
			}

			if (a1 != null && a1.getAlarmTime_AnotherString() != null
					&& a1.getAlarmTime_AnotherString().length() > 0) {
				values.put("alarm_time_second", a1.getAlarmTime_AnotherString());
				Log.e("Updated-Time-----",
						""
								+ a1.getAlarmTime_AnotherString());
			}

			if (a2 != null && a2.getAlarmTime_ThirdString() != null
					&& a2.getAlarmTime_ThirdString().length() > 0) {
				values.put("alarm_time_third", a2.getAlarmTime_ThirdString());
				Log.e("Updated-Time-----",
						"" + a2.getAlarmTime_ThirdString());
			}

			// updating row
			valdata = db.update("alarm", values, "_id=" + ID + " AND m_id="
							+ MedicineId,
					null);
		} catch (Exception e) {
		}
		return valdata;
	}


	
//Emergency Contacts
	public ArrayList<EmergencyModel> getAllEmergency() {

		ArrayList<EmergencyModel> dataObject = new ArrayList<EmergencyModel>();
		try {
			SQLiteDatabase database = this.getReadableDatabase();

			Cursor cursor = database.rawQuery("SELECT  * FROM tbl_emergency", null);

			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.moveToFirst()) {

					do {
						EmergencyModel eModel = new EmergencyModel();
						String emg_id = cursor.getString(cursor
								.getColumnIndex("id"));

						String emg_name = cursor.getString(cursor
								.getColumnIndex("name"));
						String emg_mobile = cursor.getString(cursor
								.getColumnIndex("mobile"));
						String emg_color = cursor.getString(cursor
								.getColumnIndex("color"));
						String emg_eid = cursor.getString(cursor
								.getColumnIndex("eid"));
						String isedited = cursor.getString(cursor
								.getColumnIndex("isedited"));

						try {
							eModel.id = emg_id;
							eModel.nm = emg_name;
							eModel.num = emg_mobile;
							eModel.clr = emg_color;
							eModel.eid = emg_eid;
							eModel.isedited = isedited;
							dataObject.add(eModel);
							
						} catch (Exception e) {
							e.printStackTrace();

						}

					} while (cursor.moveToNext());

				}

				cursor.close();
				database.close();
			}

		} catch (Exception e) {

		}

		return dataObject;

		
	}
	
	

	/**
	 * The row id comes from the model. Database errors are swallowed and nothing is inserted.
	 */
	public void InsertEmergency(EmergencyModel eModel) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("id", eModel.id);
			values.put("name", eModel.nm);
			values.put("mobile", eModel.num);
			values.put("color", eModel.clr);
			values.put("eid", eModel.eid);
			// isedited is "0" on insert and on update by mobile, and "1" on update by id.
			values.put("isedited", "0");

			db.insert("tbl_emergency", null, values);
			db.close();
		} catch (Exception e) {
		}

	}
	
	public void UpdateEmergecyDataById(EmergencyModel eModel) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("id", eModel.id);
			values.put("name", eModel.nm);
			values.put("mobile", eModel.num);
			values.put("color", eModel.clr);
			values.put("eid", eModel.eid);
			values.put("isedited", "1");

			db.update("tbl_emergency", values, "id=?",
					new String[]{String.valueOf(eModel.id)});
			db.close();
		} catch (Exception e) {
		}

	}
    

	public void DeleteEmergencyData(String mID){
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("tbl_emergency", "id=?",
					new String[] { mID });

		} catch (Exception e) {
		}	
	}
	
	/**
	 * Only rows with a non-null id are counted.
	 */
	public int getTotalEmergencyData() {
		SQLiteDatabase db = this.getReadableDatabase();
		String countQuery = "SELECT id FROM tbl_emergency where id IS NOT NULL";
		Cursor cursor = db.rawQuery(countQuery, null);
		cursor.moveToFirst();
		int count = cursor.getCount();
		db.close();
		return count;
	}
	

	/**
	 * Looks for a different contact with the same mobile. Saving a contact with its own number
	 * unchanged is therefore no clash. Returns App.EmergencyIsContactsExits, or "" when none is
	 * found or on error.
	 */
	public String CheckEmergencyDataExits(String emg_id, String mMobile) {
		String returndata = "";
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT  * FROM tbl_emergency where mobile = ? AND id != ?";
			Cursor c = db.rawQuery(selectQuery,
					new String[]{String.valueOf(mMobile), String.valueOf(emg_id)});
			if (c != null && c.getCount() > 0) {

				returndata = App.EmergencyIsContactsExits;
			}
			c.close();
			db.close();
		} catch (Exception e) {

		}
		return returndata;
	}
	
	
	/**
	 * Any row counts here, including the contact being edited.
	 */
	public String CheckEmergencyNumberExits(String mMobile) {
		String returndata = "";
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT  * FROM tbl_emergency where mobile = ?";
			Cursor c = db.rawQuery(selectQuery,
					new String[]{String.valueOf(mMobile)});
			if (c != null && c.getCount()> 0) {

				returndata = App.EmergencyIsContactsExits;
			}
			c.close();
			db.close();
		} catch (Exception e) {

		}
		return returndata;
	}
	
	

	/**
	 * Keyed on mobile. id is not written, so the row keeps its id, and isedited goes back to "0".
	 */
	public void UpdateEmergecyDataByMobile(EmergencyModel eModel) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("name", eModel.nm);
			values.put("mobile", eModel.num);
			values.put("color", eModel.clr);
			values.put("eid", eModel.eid);
			values.put("isedited", "0");

			db.update("tbl_emergency", values, "mobile=?",
					new String[]{String.valueOf(eModel.num)});
			db.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Deletes every emergency contact.
	 */
	public void clearRecordOfEmeergancy(){
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("tbl_emergency", null, null);

		} catch (Exception e) {
		}	
	}
	//region Country Methods
	//------------------------------------------------------------
	// Country Methods
	//------------------------------------------------------------

	public void InsertCountry(CountryModel cModel) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("countryname", cModel.name);

			db.insert("Country", null, values);
			db.close();
		} catch (Exception e) {
		}

	}

    //endregion


}
