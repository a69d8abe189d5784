package com.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorvirio.Alarm;
import com.api.Model.AddFrdModel;
import com.api.Model.MedicineModel;
import com.api.Model.WaterTrackerChildModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	String TAG = "DatabaseHelper";

	public ArrayList<MedicineModel> GetDetailmedicine(String MedicineId) {
		ArrayList<AddFrdModel> frddata = new ArrayList<>();
		ArrayList<MedicineModel> medicinedata = new ArrayList<>();
		try {
			// The LEFT JOINs give one row for each friend and alarm pair of a medicine, so a
			// medicine with two friends yields two rows and two MedicineModel entries. Rows are
			// selected by m_online, not by m_id.
			String task = "SELECT  a.*,f.*,M.* FROM medicine M LEFT JOIN "
					+ "friend f ON m.m_id=f.m_id "
					+ "LEFT JOIN alarm a ON a.m_id=M.m_id "
					+ "WHERE M.m_online=?";

			SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
			Cursor cursor = sqLiteDatabase.rawQuery(task, new String[] { MedicineId });
			if (cursor != null) {
				boolean flag = cursor.moveToFirst();
				cursor.moveToFirst();
				// The loop runs only when the cursor has at least one row; otherwise an empty list
				// is returned.
				if (flag) {
					// the alarm days and the schedule carry over from one row to the next
					Alarm.Day[] days = null;
					String[] dayselect = null;
					String schedule = "";
					do {
						String Alarm_id   = cursor.getString(cursor
								.getColumnIndex("_id"));
						String alaram_active   = cursor.getString(cursor
								.getColumnIndex("alarm_active"));
						String alaram_time   = cursor.getString(cursor
								.getColumnIndex("alarm_time"));

						String alaram_time_second   = cursor.getString(cursor
								.getColumnIndex("alarm_time_second"));

						String alaram_time_third   = cursor.getString(cursor
								.getColumnIndex("alarm_time_third"));

						byte[] data = cursor.getBlob(cursor
								.getColumnIndex("alarm_days"));

						// With no matching alarm row the blob is null. The exception that follows
						// is not one of the three caught below, so the outer catch returns the
						// rows collected so far.
						ByteArrayInputStream bais = new ByteArrayInputStream(data);
						ObjectInputStream ois;
						try {
							ois = new ObjectInputStream(bais);

							Object obj = ois.readObject();
							// Any other deserialized type leaves days and dayselect as they were
							// after the previous row.
							if (obj instanceof Alarm.Day[]) {
								days = (Alarm.Day[]) obj;
								Log.e("day", days.length + "");
								dayselect = new String[days.length];
							}
						} catch (StreamCorruptedException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}

						String Dosage = cursor.getString(cursor
								.getColumnIndex("dosage"));
						String MedicineName = cursor.getString(cursor
								.getColumnIndex("m_name"));
						String MShape = cursor.getString(cursor
								.getColumnIndex("m_shape"));
						String MColor = cursor.getString(cursor
								.getColumnIndex("m_color"));

						String Minstruction = cursor.getString(cursor
								.getColumnIndex("m_inst"));

						String FreeInstruction = cursor.getString(cursor
								.getColumnIndex("m_free"));

						String M_ONLINE = cursor.getString(cursor
								.getColumnIndex("m_online"));

						String Fname = cursor.getString(cursor
								.getColumnIndex("f_name"));

						String Fnumber = cursor.getString(cursor
								.getColumnIndex("f_mobile"));

						String MId = cursor.getString(cursor
								.getColumnIndex("m_id"));
						String oldtimeoldtime = cursor.getString(cursor
								.getColumnIndex("old_time"));


						String M_enddate = cursor.getString(cursor
								.getColumnIndex("m_enddate"));


						String oldtimesecond = cursor.getString(cursor
								.getColumnIndex("old_time_second"));

						String oldtimethird = cursor.getString(cursor
								.getColumnIndex("old_time_third"));

						String midfromServer = cursor.getString(cursor
								.getColumnIndex("mid_serverid"));

						String statustake = cursor.getString(cursor
								.getColumnIndex("status"));

						try {
							MedicineModel medicineModel = new MedicineModel();
							AddFrdModel frdModel = new AddFrdModel();
							medicineModel.alaramid = Alarm_id;
							medicineModel.mid = MId;
							medicineModel.medicine_name = MedicineName;
							medicineModel.status = statustake;
							medicineModel.m_enddate = M_enddate;
							medicineModel.midfromserver = midfromServer;
							// Three times give type "3", for example "08:00", "14:00" and "20:00"
							// become "08:00,14:00,20:00". The first two give "2", and anything
							// else gives "1" with the first time alone. The second and third times
							// also count as absent when they hold the text "null".
							if (alaram_time != null && alaram_time_second != null && alaram_time_third != null
									&& alaram_time.length() != 0 && alaram_time_second.length() != 0 && !alaram_time_second.equals("null") && alaram_time_third.length() != 0  && !alaram_time_third.equals("null")) {
								medicineModel.reminder_type = "3";
								medicineModel.reminder_time = alaram_time+","+alaram_time_second+","+alaram_time_third;
								medicineModel.dosage = Dosage;
							} else if (alaram_time != null && alaram_time_second != null
									&& alaram_time.length() != 0 && alaram_time_second.length() != 0 && !alaram_time_second.equals("null")) {
								medicineModel.reminder_type = "2";
								medicineModel.reminder_time = alaram_time+","+alaram_time_second;
								medicineModel.dosage = Dosage;
							} else {
								medicineModel.reminder_type = "1";
								medicineModel.reminder_time = alaram_time;
								medicineModel.dosage = Dosage;
							}
							medicineModel.shape = MShape;
							medicineModel.color = MColor;
							medicineModel.food_instruction = Minstruction;
							medicineModel.instruction = FreeInstruction;
							medicineModel.reminder_status = alaram_active;
							medicineModel.oldtimesecond = oldtimesecond;
							medicineModel.oldtimethird = oldtimethird;
							medicineModel.oldtimeoldtime = oldtimeoldtime;
							medicineModel.m_online = M_ONLINE;
							// "8" stands for every day of the week
							if (days.length == 7){
								medicineModel.schedule = "8";
							}else {

								// Days map to Monday=1 through Sunday=7 in array order, so Monday,
								// Wednesday and Friday give "1,3,5". Because schedule is kept
								// across rows, a second row with the same days gives
								// "1,3,5,1,3,5".
								for (int i = 0; i < days.length; i++) {
									Log.e("selected day", days[i] + "");
									// The matches below depend on Alarm.Day's toString returning
									// these English day names.
									dayselect[i] = days[i].toString();
									Log.e("dayselect[i] ", dayselect[i]);

									if (dayselect[i].equals("Monday")) {
										if (schedule.length() == 0) {
											medicineModel.schedule = "1";
											schedule="1";
										}else {
									schedule=schedule+",1";
							medicineModel.schedule = schedule;
										}
									}
									if (dayselect[i].equals("Tuesday")) {
										if (schedule.length() == 0) {
											medicineModel.schedule = "2";
											schedule="2";
											Log.e("daysvalue in if", "2" + "");
											medicineModel.schedule = "2";

										}else {
											schedule=schedule+",2";
											medicineModel.schedule = schedule;
										}

									}


									if (dayselect[i].equals("Wednesday")) {
										if (schedule.length() == 0) {
											medicineModel.schedule = "3";
											schedule="3";
										}else {
											schedule=schedule+",3";
											medicineModel.schedule = schedule;
										}
									}
									if (dayselect[i].equals("Thursday")) {
										if (schedule.length() == 0) {
											medicineModel.schedule = "4";
											schedule="4";
											Log.e("daysvalue in if", "4" + "");
											medicineModel.schedule = "4";
										}else {
											schedule=schedule+",4";
											medicineModel.schedule = schedule;
										}

									}
									if (dayselect[i].equals("Friday")) {
										if (schedule.length() == 0) {
											medicineModel.schedule = "5";
											schedule="5";
											Log.e("daysvalue in if", "5" + "");
											medicineModel.schedule = "5";
										}else {
											schedule=schedule+",5";
											medicineModel.schedule = schedule;
										}
									}
									if (dayselect[i].equals("Saturday")) {
										if (schedule.length() == 0) {
											medicineModel.schedule = "6";
											schedule="6";
											Log.e("daysvalue in if", "6" + "");
											medicineModel.schedule = "6";
										}else {
											schedule=schedule+",6";
											medicineModel.schedule = schedule;
										}
									}

									if (dayselect[i].equals("Sunday")) {
										if (schedule.length() == 0) {
											medicineModel.schedule = "7";
											schedule="7";
											Log.e("daysvalue in if", "7" + "");
											medicineModel.schedule = "7";
										}else {
									schedule=schedule+",7";
							medicineModel.schedule = schedule;
										}
									}
								}
							}

							// A friend is recorded only when both the name and the number are
							// present, as with a LEFT JOIN that found no friend.
							if (Fname != null && Fnumber != null) {
								frdModel.Name = Fname;
								frdModel.Number = Fnumber;
								frddata.add(frdModel);
							}
							// Every model gets the same list, so each one ends up with the friends
							// of all the rows read.
							medicineModel.friend_detail = frddata;
							medicinedata.add(medicineModel);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			sqLiteDatabase.close();
		} catch (Exception e) {
			// Any failure returns whatever was collected before it.
			return medicinedata;
		}
		return medicinedata;
	}

	/**
	 * Returns the number of deleted rows, or -1 if the delete threw. Friend and alarm rows for the
	 * same m_id are left in place.
	 */
	public long deleteMedicine(String Mid) {
		long update = -1;
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			update = sqLiteDatabase.delete("medicine",
					"m_id=?", new String[] { String.valueOf(Mid) });
			Log.e("Delete Medicine", "Successfully delete");
		} catch (Exception e) {
		}
		return update;
	}

	public long deleteMedicineusingServeriD(String Mid) {
		long update = -1;
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			update = sqLiteDatabase.delete("medicine",
					"mid_serverid=?", new String[] { String.valueOf(Mid) });
			Log.e("Delete Medicine", "Successfully delete");
		} catch (Exception e) {
		}
		return update;
	}



	/**
	 * This deletes the medicine, friend and alarm rows for every local m_id that matches the
	 * server id. The return value is always "".
	 */
	public String getMidFromServerID(String ServerId){
		try{
		String getAlarm = "SELECT  * FROM medicine where mid_serverid =?";
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		Cursor	cursor = sqLiteDatabase.rawQuery(getAlarm, new String[] { ServerId });
			if (cursor != null) {
			boolean flag = cursor.moveToFirst();
			cursor.moveToFirst();
			if (flag) {
				do {

					String MId = cursor.getString(cursor
							.getColumnIndex("m_id"));
					if (MId != null){
						try {
							deleteMedicine(MId);
							deleteFrdData(MId);
							deleteAlarm(MId);

						}catch (Exception e ){
							e.printStackTrace();
						}
					}
				} while (cursor.moveToNext());
			}

		}
			cursor.close();
			sqLiteDatabase.close();
	}catch (Exception e){}

		return "";} 



	/**
	 * Empties the medicine, friend and alarm tables. Drink_List is left unchanged.
	 */
	public void clearRecordOfMedicine() {
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			sqLiteDatabase.delete("medicine", null, null);
			sqLiteDatabase.delete("friend", null, null);
			sqLiteDatabase.delete("alarm", null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Counts only medicine rows that have an m_id, one per row.
	 */
	public int getTotalMedicineFrindAlram() {

		SQLiteDatabase database = this.getReadableDatabase();
		String selectQuery = "SELECT m_id FROM medicine where m_id IS NOT NULL";

		Cursor cursor = database.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		int cnt = cursor.getCount();
		cursor.close();
		return cnt;
	}

	public void clearAddNewFrnd() {
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			sqLiteDatabase.delete("friend", null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Inserts with no existing-row check, so calling this twice stores two rows.
	 */
	public void addNewFrdInsertOnly(AddFrdModel addFrdModel, String mid){
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("f_name",addFrdModel.getName());
			contentValues.put("f_mobile",addFrdModel.getNumber());
			contentValues.put("m_id",mid);
			sqLiteDatabase.insert("friend", null, contentValues);
			sqLiteDatabase.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the new row id, or -1 if the insert fails. It returns 0 when a row already exists
	 * and was updated instead, or when an exception occurred.
	 */
	public long addNewFrd(AddFrdModel addFrdModel,String mid) {
		long id = 0;
		try {
			String str = CheckAddFrdData(addFrdModel, mid);
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			if (str == null || str.length() <= 0) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("f_name",
						addFrdModel.getName());
				contentValues.put("f_mobile",
						addFrdModel.getNumber());
				contentValues.put("m_id", mid);
				id = sqLiteDatabase
						.insert("friend", null, contentValues);
				sqLiteDatabase.close();
			}
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * Returns "AlreadyExist" when a matching row is found, and then also updates that friend as a
	 * side effect. Otherwise it returns "".
	 */
	public String CheckAddFrdData(AddFrdModel addFrdModel, String MId) {
		String result = "";
		try {
			App.showLog(TAG, "=======CheckAddFrdData========");

			SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
			String task = "SELECT  mid FROM friend where mid = ?";
			Cursor cursor = sqLiteDatabase.rawQuery(task, new String[] { MId });
			if (cursor != null && cursor.getCount() > 0) {
				App.showLog(TAG, "=======AlreadyExist========");
				result = "AlreadyExist";
				UpdateNewFrd(addFrdModel, MId);
			}
			cursor.close();
			sqLiteDatabase.close();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Matches on both m_id and FId, so only the single friend row identified by FId changes. Only
	 * the name and number are written.
	 */
	public void UpdateNewFrd(AddFrdModel addfrnd, String mid) {
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("f_name", addfrnd.getName());
			contentValues.put("f_mobile", addfrnd.getNumber());

			sqLiteDatabase.update("friend",
					contentValues, "m_id = ? AND f_id = ?",
					new String[] {  mid,  addfrnd.FId});
			sqLiteDatabase.close();
		} catch (Exception e) {
		}

	}

	public void deleteFrd(String fid) {
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			sqLiteDatabase
					.execSQL("delete from friend where f_id=?", new Object[] { fid });
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Removes every friend of the given medicine. Returns the number of rows deleted, or -1 on
	 * failure.
	 */
	public long deleteFrdData(String medicineid) {
		long delete = -1;
		try {
			Log.e("m_id",medicineid);
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			delete = sqLiteDatabase.delete("friend",
					"m_id=?",
					new String[] { String.valueOf(medicineid) });
			Log.e("Delete Medicine", "Successfully delete");
		} catch (Exception e) {
		}
		return delete;
	}

	/**
	 * Builds one MedicineModel per friend row. All of them share one list, so three friend rows
	 * give three models, each listing all three friends.
	 */
	public ArrayList<MedicineModel> GetFRddata(String MId) {
		ArrayList<AddFrdModel> frddata = new ArrayList<>();
		ArrayList<MedicineModel> medicinedata = new ArrayList<>();
		try {
			String task = "SELECT  * from friend WHERE m_id=?";
			SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
			Cursor cursor = sqLiteDatabase.rawQuery(task, new String[] { MId });
			if (cursor != null) {
				boolean flag = cursor.moveToFirst();
				cursor.moveToFirst();
				if (flag) {
					do {

						String Frid = cursor.getString(cursor
								.getColumnIndex("f_id"));

						String Fname = cursor.getString(cursor
								.getColumnIndex("f_name"));

						String Fnumber = cursor.getString(cursor
								.getColumnIndex("f_mobile"));
						cursor.getString(cursor
								.getColumnIndex("m_id"));

						try {
							MedicineModel medicineModel = new MedicineModel();
							AddFrdModel frdModel = new AddFrdModel();
							if (Fname != null && Fnumber != null) {
								frdModel.FId = Frid;
								frdModel.Name = Fname;
								frdModel.Number = Fnumber;
								frddata.add(frdModel);
							}
							medicineModel.friend_detail = frddata;
							medicinedata.add(medicineModel);
						} catch (Exception e) {
							e.printStackTrace();
						}

					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			sqLiteDatabase.close();
		} catch (Exception e) {
			return medicinedata;
		}
		return medicinedata;
	}



	/**
	 * Stores one drink entry with its time, date, image and amount in millilitres.
	 */
	public void insertDrinkList(WaterTrackerChildModel itemObj) {

		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

			ContentValues contentValues = new ContentValues();
			App.showLog(TAG, "insertDrinkList: Qunatity " +itemObj.drink_list_quantityml);
			contentValues.put("w_DateTime",
					itemObj.drink_list_time);
			contentValues.put("w_date",
					itemObj.drink_list_date);
			contentValues.put("w_img",
					itemObj.drink_list_img);
			contentValues.put("w_quantityML",
					itemObj.drink_list_quantityml);

			sqLiteDatabase.insert("Drink_List", null,
					contentValues);
			sqLiteDatabase.close();

		} catch (Exception e) {
		}


	}

	/**
	 * w_id is written with the same value it is matched on, so the id never changes. Only the
	 * quantity is updated.
	 */
	public void updateDrinkList(String did,String quantity) {

		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

			ContentValues contentValues = new ContentValues();
			App.showLog(TAG, "updateDrinkList: Qunatity " +quantity);
			contentValues.put("w_id",
					did);
			contentValues.put("w_quantityML",
					quantity);


			sqLiteDatabase.update(
					"Drink_List",
					contentValues, "w_id = ?", new String[] { did });

			sqLiteDatabase.close();

		} catch (Exception e) {
		}

	}
}
