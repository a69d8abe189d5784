package com.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lorvirio.Alarm;
import com.api.Model.AddFrdModel;
import com.api.Model.CountryModel;
import com.api.Model.MedicineModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

/**
 * Local store for countries and medicines. Every method here opens its own database handle and
 * closes it before returning, except getData, which leaves both the handle and the result cursor
 * open for the caller.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    String TAG = "DatabaseHelper";

    /*Country*/
    public ArrayList<CountryModel> getAllCountry() {
        // Any failure returns the list as filled so far, possibly empty. Only the countryname
        // column is read.
        ArrayList<CountryModel> countrylist = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT  * FROM Country", null);
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        CountryModel countryModel = new CountryModel();
                        String countryname = c.getString(c.getColumnIndex("countryname"));
                        try {
                            countryModel.name = countryname;
                            countrylist.add(countryModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (c.moveToNext());
                }
                c.close();
                db.close();
            }
        } catch (Exception e) {

        }
        return countrylist;
    }

    /*Raw query: index 0 holds the result cursor (if any rows), index 1 a one-column status message*/
    public ArrayList<Cursor> getData(String query) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {"mesage"};
        ArrayList<Cursor> result = new ArrayList<>(2);
        MatrixCursor messageCursor = new MatrixCursor(columns);
        // Both slots are filled up front so callers can always call get(0) and get(1). Slot 0
        // stays null when the query returns no rows.
        result.add(null);
        result.add(null);
        try {
            Cursor c = db.rawQuery(query, null);
            messageCursor.addRow(new Object[]{"Success"});
            result.set(1, messageCursor);
            if (c != null && c.getCount() > 0) {
                // The cursor is returned open and positioned on its first row. Closing it is up to
                // the caller.
                result.set(0, c);
                c.moveToFirst();
            }
            return result;
        } catch (SQLException e) {
            // Concatenating with "" turns a null exception message into the text "null", so the
            // message cursor always has exactly one row.
            messageCursor.addRow(new Object[]{"" + e.getMessage()});
            result.set(1, messageCursor);
            return result;
        } catch (Exception e) {
            messageCursor.addRow(new Object[]{"" + e.getMessage()});
            result.set(1, messageCursor);
            return result;
        }
    }

    /*Medicine*/
    public long addmedicine(String name, String shape, String color, String inst, String free, String online, String mid_serverid,
                            String status, String enddate) {
        // Stays -1 when the server id already exists (that row is updated instead) or when
        // anything throws. SQLiteDatabase.insert also returns -1 on failure. Otherwise this is the
        // new row id.
        long id = -1;
        try {
            String CheckaddmedicineData = CheckaddmedicineData(name, shape, color, inst, free, online, mid_serverid, status, enddate);
            if (CheckaddmedicineData != null && CheckaddmedicineData.length() > 0) {

            } else {
                // CheckaddmedicineData closes the database it used, so the writable handle is
                // fetched only after it returns.
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("m_name", name);
                values.put("m_shape", shape);
                values.put("m_color", color);
                values.put("m_inst", inst);
                values.put("m_free", free);
                values.put("m_online", online);
                values.put("m_enddate", enddate);
                values.put("mid_serverid", mid_serverid);
                values.put("status", status);
                id = db.insert("medicine", null, values);
                db.close(); // Closing database connection

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;

    }

    /*Returns "AlreadyExist" and updates the row when a medicine with this server id is stored, else ""*/
    public String CheckaddmedicineData(String name, String shape, String color, String inst, String free, String online, String mid_serverid,
                                       String status, String enddate) {
        // An empty result means no row has this server id, and the caller then inserts.
        String matchdata = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM " + "medicine" + "" + " where " + "mid_serverid" + " = ?";

            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(mid_serverid)});
            if (c != null && c.getCount() > 0) {
                matchdata = "AlreadyExist";
                // The update runs as a side effect of the check, so the add path returns without
                // inserting a duplicate.
                UpdateaddmedicineDataById(name, shape, color, inst, free, online, mid_serverid, status, enddate);
            }
            c.close();
            db.close();

        } catch (Exception e) {

        }
        return matchdata;
    }



    /**
     * Matches rows by server id, not local m_id. mid_serverid is rewritten with the same value, so
     * the match key does not change.
     */
    public void UpdateaddmedicineDataById(String name, String shape, String color, String inst, String free, String online, String mid_serverid,
                                          String status, String enddate) {

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("m_name", name);
            values.put("m_shape", shape);
            values.put("m_color", color);
            values.put("m_inst", inst);
            values.put("m_free", free);
            values.put("m_online", online);
            values.put("m_enddate", enddate);
            values.put("mid_serverid", mid_serverid);
            values.put("status", status);
            db.update("medicine", values, "mid_serverid = ?", new String[]{String.valueOf(mid_serverid)});
            db.close();

        } catch (Exception e) {

        }
    }

    /**
     * Matches by the local m_id, so this also reaches rows whose server id is empty. A null m_id
     * makes the update throw, and the catch swallows it.
     */
    public void updateMedicine(String name, String shape, String color, String inst, String free, String online, String m_id,
                               String mid_serverid, String status, String enddate) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("m_name", name);
            values.put("m_shape", shape);
            values.put("m_color", color);
            values.put("m_inst", inst);
            values.put("m_free", free);
            values.put("m_online", online);
            values.put("mid_serverid", mid_serverid);
            values.put("status", status);
            values.put("m_enddate", enddate);
            db.update("medicine", values, "m_id = ?", new String[]{m_id});
            db.close();

        } catch (Exception e) {

        }
    }

    /**
     * Builds one model per medicine/alarm pair for display. Any failure before or during the scan
     * returns the models collected so far.
     */
    public ArrayList<MedicineModel> GetDatamedicine() {
        ArrayList<MedicineModel> medicinelist = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // LEFT JOIN keeps medicines that have no alarm row; their alarm columns read as null.
            // A medicine with several alarm rows yields one model per row.
            String selectQuery = "SELECT  a.*,M.* FROM " + "medicine" + " M " + " LEFT JOIN alarm a ON a.m_id=M.m_id ";


            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    // dayselect is sized only when this row's blob decodes to an Alarm.Day[]. The
                    // day loop below runs only when repeatday is non-null, which means that sizing
                    // already happened for the same row.
                    String[] dayselect = null;
                    do {
                        String schedule = "";
                        String alaram_id = c.getString(c.getColumnIndex("_id"));
                        String reminder_status = c.getString(c.getColumnIndex("alarm_active"));
                        String alarmtime = c.getString(c.getColumnIndex("alarm_time"));
                        String alarmtimesecond = c.getString(c.getColumnIndex("alarm_time_second"));
                        String alarmtimethird = c.getString(c.getColumnIndex("alarm_time_third"));
                        // selected days are stored as a serialized Alarm.Day[]
                        byte[] days1;
                        Alarm.Day[] repeatday = null;
                        // An empty, missing or undecodable blob leaves repeatday null, so no
                        // schedule is set for this row. The instanceof check keeps any other
                        // stored object from being cast.
                        days1 = c.getBlob(c.getColumnIndex("alarm_days"));
                        if (days1 != null) {
                            if (days1.length > 0) {
                                ByteArrayInputStream bis = new ByteArrayInputStream(days1);
                                ObjectInputStream ois = null;
                                try {
                                    ois = new ObjectInputStream(bis);
                                    Object obj = ois.readObject();
                                    if (obj instanceof Alarm.Day[]) {
                                        repeatday = (Alarm.Day[]) obj;
                                        App.showLog(TAG, "repeatDays: " + repeatday.length);
                                        dayselect = new String[repeatday.length];
                                    }
                                } catch (StreamCorruptedException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {

                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {

                                    e.printStackTrace();
                                }
                            }
                        }

                        String medicinename = c.getString(c.getColumnIndex("m_name"));
                        String medicineenddate = c.getString(c.getColumnIndex("m_enddate"));
                        String oldtimealarm = c.getString(c.getColumnIndex("old_time"));
                        String oldtimesecond = c.getString(c.getColumnIndex("old_time_second"));
                        String oldtimethird = c.getString(c.getColumnIndex("old_time_third"));
                        String mid_serverid = c.getString(c.getColumnIndex("mid_serverid"));
                        String status = c.getString(c.getColumnIndex("status"));
                        // medicine details
                        String m_shape = c.getString(c.getColumnIndex("m_shape"));
                        String m_color = c.getString(c.getColumnIndex("m_color"));
                        String m_inst = c.getString(c.getColumnIndex("m_inst"));
                        String m_free = c.getString(c.getColumnIndex("m_free"));
                        String dosage = c.getString(c.getColumnIndex("dosage"));
                        c.getString(c.getColumnIndex("m_online"));
                        String mid = c.getString(c.getColumnIndex("m_id"));

                        try {
                            // Rows marked "delete" are skipped. A null status throws here; the
                            // catch below logs it and drops only that row.
                            if (!status.equals("delete")) {

                                MedicineModel medicineModel = new MedicineModel();
                                new AddFrdModel();
                                medicineModel.alaramid = alaram_id;
                                medicineModel.mid=mid;
                                medicineModel.medicine_name = medicinename;
                                medicineModel.oldtimeoldtime = oldtimealarm;
                                medicineModel.oldtimesecond = oldtimesecond;
                                medicineModel.oldtimethird = oldtimethird;
                                medicineModel.status = status;
                                medicineModel.m_enddate = medicineenddate;
                                // midfromserver is set only for a non-empty server id. Otherwise
                                // it keeps the model's default.
                                if (mid_serverid != null) {
                                    if (mid_serverid.length() > 0)
                                        medicineModel.midfromserver = mid_serverid;
                                }
                                // The type counts the usable times. The second and third times are
                                // also rejected when stored as the text "null". For example, times
                                // t1, t2 and an empty third give type "2" and reminder_time
                                // "t1,t2". A third time without a second still falls to type "1".
                                if (alarmtime != null && alarmtimesecond != null && alarmtimethird != null
                                        && alarmtime.length() != 0 && alarmtimesecond.length() != 0
                                        && !alarmtimesecond.equals("null") && alarmtimethird.length() != 0 && !alarmtimethird.equals("null")) {
                                    medicineModel.reminder_type = "3";
                                    medicineModel.reminder_time = alarmtime + "," + alarmtimesecond + "," + alarmtimethird;
                                    // String concatenation turns a null old time into the text
                                    // "null" inside oldtimeall.
                                    medicineModel.oldtimeall = oldtimealarm + "," + oldtimesecond + "," + oldtimethird;
                                    medicineModel.dosage = dosage;
                                } else if (alarmtime != null && alarmtimesecond != null
                                        && alarmtime.length() != 0 && alarmtimesecond.length() != 0
                                        && !alarmtimesecond.equals("null")) {
                                    medicineModel.reminder_type = "2";
                                    medicineModel.reminder_time = alarmtime + "," + alarmtimesecond;
                                    medicineModel.oldtimeall = oldtimealarm + "," + oldtimesecond;
                                    medicineModel.dosage = dosage;
                                } else {
                                    // This is also the path for medicines with no alarm row, so
                                    // reminder_time can be null here.
                                    medicineModel.reminder_type = "1";
                                    medicineModel.reminder_time = alarmtime;
                                    medicineModel.oldtimeall = oldtimealarm;
                                    medicineModel.dosage = dosage;
                                }
                                // medicine details
                                medicineModel.shape = m_shape;
                                medicineModel.color = m_color;
                                medicineModel.food_instruction = m_inst;
                                medicineModel.instruction = m_free;
                                medicineModel.reminder_status = reminder_status;
                                // "8" means every day, otherwise a comma separated list of day numbers (Monday = 1)
                                if (repeatday != null && repeatday.length == 7) {
                                    medicineModel.schedule = "8";
                                } else {

                                    // An empty day array adds nothing, so schedule keeps whatever
                                    // MedicineModel starts with.
                                    if (repeatday != null) {
                                        // The numbers follow the array's order and are not sorted:
                                        // Wednesday then Monday gives "3,1". Days are matched by
                                        // their toString text, so a name spelled any other way is
                                        // ignored.
                                        for (int i = 0; i < repeatday.length; i++) {
                                            Log.e("selected day", "" + repeatday[i]);
                                            dayselect[i] = repeatday[i].toString();
                                            Log.e("dayselect[i] ", "" + dayselect[i]);
                                            if (dayselect[i].equals("Monday")) {
                                                if (schedule.length() == 0) {
                                                    schedule = "1";
                                                    medicineModel.schedule = schedule;
                                                } else {
                                                    schedule = schedule + ",1";
                                                    medicineModel.schedule = schedule;
                                                }
                                            }
                                            if (dayselect[i].equals("Tuesday")) {
                                                if (schedule.length() == 0) {
                                                    schedule = "2";
                                                    Log.e("daysvalue in if", "" + 2 +
                                                            "");
                                                    medicineModel.schedule = schedule;
                                                } else {
                                                    schedule = schedule + ",2";
                                                    medicineModel.schedule = schedule;
                                                }
                                            }
                                            if (dayselect[i].equals("Wednesday")) {
                                                if (schedule.length() == 0) {
                                                    schedule = "3";
                                                    medicineModel.schedule = schedule;
                                                } else {
                                                    schedule = schedule + ",3";
                                                    medicineModel.schedule = schedule;
                                                }
                                            }
                                            if (dayselect[i].equals("Thursday")) {
                                                if (schedule.length() == 0) {
                                                    schedule = "4";
                                                    Log.e("daysvalue in if", "" + 4 + "");
                                                    medicineModel.schedule = schedule;
                                                } else {
                                                    schedule = schedule + ",4";
                                                    medicineModel.schedule = schedule;
                                                }
                                            }
                                            if (dayselect[i].equals("Friday")) {
                                                if (schedule.length() == 0) {
                                                    schedule = "5";
                                                    Log.e("daysvalue in if", "" + 5 + "");
                                                    medicineModel.schedule = schedule;
                                                } else {
                                                    schedule = schedule + ",5";
                                                    medicineModel.schedule = schedule;
                                                }
                                            }
                                            if (dayselect[i].equals("Saturday")) {
                                                if (schedule.length() == 0) {
                                                    schedule = "6";
                                                    Log.e("daysvalue in if", "" + 6 + "");
                                                    medicineModel.schedule = schedule;
                                                } else {
                                                    schedule = schedule + ",6";
                                                    medicineModel.schedule = schedule;

                                                }
                                            }
                                            if (dayselect[i].equals("Sunday")) {
                                                if (schedule.length() == 0) {
                                                    schedule = "7";
                                                    Log.e("daysvalue in if", "" + 7 + "");
                                                    medicineModel.schedule = schedule;
                                                } else {
                                                    schedule = schedule + ",7";
                                                    medicineModel.schedule = schedule;
                                                }
                                            }
                                        }
                                    }
                                }

                                App.showLog(TAG, "oldtimeoldtime: " + medicineModel.oldtimeoldtime +
                                        " mid: " + medicineModel.mid + " oldtimesecond:" +
                                        medicineModel.oldtimesecond + " alaramid:" + medicineModel.alaramid +
                                        " reminder_time: " + medicineModel.reminder_time +
                                        " friend_detail: " + medicineModel.friend_detail);

                                medicinelist.add(medicineModel);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } while (c.moveToNext());
                }
                c.close();
                db.close();

            }

        } catch (Exception e) {

        }
        return medicinelist;
    }
}
