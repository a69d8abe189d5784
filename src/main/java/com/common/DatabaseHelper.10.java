package com.common;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.api.Model.WaterTrackerChildModel;
import com.api.Model.WaterTrackerParentModel;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    String TAG = "DatabaseHelper";

    /**
     * Returns an empty list when the date has no rows or when any exception is thrown, because the
     * outer catch discards it.
     */
    public ArrayList<WaterTrackerChildModel> getTodaysDrinkList(String today_date){
        ArrayList<WaterTrackerChildModel> data = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM Drink_List WHERE w_date = ? " + "ORDER BY w_id DESC";
            SQLiteDatabase db = this.getReadableDatabase();
            // String.valueOf turns a null date into the text "null", which is then used as the
            // bound value.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(today_date)});

            if (cursor != null) {
                cursor.moveToFirst();
                // moveToFirst returns false on an empty result, which skips the loop and leaves
                // the list empty.
                if (cursor.moveToFirst()) {
                    do {
                        WaterTrackerChildModel model = new WaterTrackerChildModel();
                        String id = cursor.getString(cursor.getColumnIndex("w_id"));
                        String drink_time = cursor.getString(cursor.getColumnIndex("w_DateTime"));
                        String drink_date = cursor.getString(cursor.getColumnIndex("w_date"));
                        String drink_img = cursor.getString(cursor.getColumnIndex("w_img"));
                        String drink_quantityML = cursor.getString(cursor.getColumnIndex("w_quantityML"));

                        try {
                            model.id = id;
                            model.drink_list_time = drink_time;
                            model.drink_list_date = drink_date;
                            model.drink_list_img = drink_img;
                            model.drink_list_quantityml = drink_quantityML;
                            data.add(model);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                // Closing the helper's database means the next call reopens it through
                // getReadableDatabase or getWritableDatabase.
                db.close();
            }
        }catch (Exception ex){

        }


        return data;
    }

    public void delete_id_DrinkList(String id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            App.showLog(TAG,"delete_id_DrinkList: id "+id);
            String delete = "delete from Drink_List where w_id = ?";

            // The id is passed as a bound argument rather than joined into the SQL text.
            db.execSQL(delete, new Object[]{String.valueOf(id)});
        }catch (Exception ex){

        }


    }

    public ArrayList<WaterTrackerChildModel> getDateListFromDB(){
        ArrayList<WaterTrackerChildModel> data = new ArrayList<>();
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            // One model per distinct date, carrying that date's summed quantity and no id, time or
            // image.
            String selectQuery = "SELECT w_date, SUM(w_quantityML)  FROM Drink_List GROUP BY w_date ORDER BY w_id DESC";

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        WaterTrackerChildModel model = new WaterTrackerChildModel();
                        String drink_date = cursor.getString(cursor.getColumnIndex("w_date"));
                        // The sum is read by its expression name, so the alias here must match the
                        // query text exactly.
                        String drink_quantityML = cursor.getString(cursor.getColumnIndex("SUM(w_quantityML)"));

                        try {

                            model.drink_list_date = drink_date;
                            model.drink_list_quantityml = drink_quantityML;

                            data.add(model);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();
            }
        }catch (Exception ex){

        }


        return data;
    }

    public ArrayList<WaterTrackerChildModel> getFullDBsortByDate(){
        ArrayList<WaterTrackerChildModel> data = new ArrayList<>();
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            // Sorting by w_date keeps each date's rows adjacent, which the date-change check below
            // relies on.
            String selectQuery = "SELECT  * FROM Drink_List ORDER BY w_date DESC";
            App.showLog("--selectQuery--","==selectQuery=="+selectQuery);
            Cursor cursor = null;
            Cursor cursor2 = null;
            String lastDate = "";

            String quantityTotal;
            int totalSameDateRow = 0;
            cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    quantityTotal = "0";
                    do {
                        WaterTrackerChildModel model = new WaterTrackerChildModel();
                        String id = cursor.getString(cursor.getColumnIndex("w_id"));
                        String drink_date = cursor.getString(cursor.getColumnIndex("w_date"));
                        String drink_time = cursor.getString(cursor.getColumnIndex("w_DateTime"));
                        String drink_img = cursor.getString(cursor.getColumnIndex("w_img"));
                        String drink_quantityML = cursor.getString(cursor.getColumnIndex("w_quantityML"));

                        // A new date starts: count its rows and sum its quantity once
                        if(!lastDate.equalsIgnoreCase(drink_date))
                        {
                            String sql = "SELECT w_id FROM Drink_List where w_date=?";


                            // The number of rows for this date comes from the cursor's row count;
                            // only w_id is selected because the row values are not read.
                            cursor2  = db.rawQuery(sql,new String[]{String.valueOf(drink_date)});
                            cursor2.moveToFirst();
                            int w_id_rowRows = (int)cursor2.getCount();

                            totalSameDateRow = w_id_rowRows;

                            cursor2.close();

                            // An aggregate with no GROUP BY yields exactly one row for the bound
                            // date, so moveToFirst succeeds even when the date has no rows; the
                            // SUM is then null.
                            String selectQuery2 = "SELECT *,SUM(w_quantityML) From Drink_List WHERE w_date=?";
                            App.showLog("--selectQuery2--","==selectQuery2=="+selectQuery);
                            App.showLog("--selectQuery2--","==selectQuery2=="+selectQuery2);
                             cursor2 = db.rawQuery(selectQuery2,new String[]{String.valueOf(drink_date)});

                            if (cursor2 != null) {
                                cursor2.moveToFirst();
                                if (cursor2.moveToFirst()) {
                                    // The column is looked up by its expression text, so it must
                                    // match the SUM(w_quantityML) written in the query character
                                    // for character.
                                    quantityTotal = cursor2.getString(cursor2.getColumnIndex("SUM(w_quantityML)"));
                                    App.showLog("Q2", "========quantityTotal====="+quantityTotal);
                                } else {
                                    quantityTotal = "0";
                                }
                                cursor2.close();
                            } else {
                                quantityTotal = "0";
                            }
                            lastDate = drink_date;
                        }
                        try {
                            model.id = id;
                            model.drink_list_date = drink_date;
                            model.drink_list_time = drink_time;
                            model.drink_list_quantityml = drink_quantityML;
                            model.drink_list_img = drink_img;
                            // The day total and row count are refreshed only when the date
                            // changes, and rows are ordered by w_date, so rows of one date sit
                            // together and all carry the same values. For example, three rows of
                            // one date holding 200, 250 and 300 each get total 750 and count 3.
                            model.drink_list_total_ofday_quantityml = quantityTotal;
                            model.totalSameDateRow = String.valueOf(totalSameDateRow);

                            data.add(model);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.close();
            }
        }catch (Exception ex){

        }


        return data;
    }


    /**
     * Runs one query per entry of parentList, keeping its order. Each group's total is copied from
     * the input's drink_list_quantityml, so the input is expected to hold per-date sums such as
     * those from getDateListFromDB. Exceptions are not caught here, unlike the other readers.
     */
    public ArrayList<WaterTrackerParentModel> getGroupChildData(ArrayList<WaterTrackerChildModel> parentList) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<WaterTrackerParentModel> lists = new ArrayList<>();
        Cursor cursor = null;
        String id,drink_time,drink_date,drink_img,drink_quantityML;

        for(int i=0; i<parentList.size();i++)
        {
            App.showLog(TAG,"1st: "+parentList.get(i).drink_list_date);
            App.showLog(TAG,"1st: "+parentList.get(i).drink_list_quantityml);

            WaterTrackerParentModel parent_model = new WaterTrackerParentModel();
            ArrayList<WaterTrackerChildModel> data = new ArrayList<>();
            parent_model.dateGroup = parentList.get(i).drink_list_date;
            parent_model.groupQuantityML = parentList.get(i).drink_list_quantityml;
            String selectQuery = "SELECT  * FROM Drink_List WHERE w_date = ? " + "ORDER BY w_id DESC";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(parentList.get(i).drink_list_date)});

            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        id = cursor.getString(cursor.getColumnIndex("w_id"));
                        drink_time = cursor.getString(cursor.getColumnIndex("w_DateTime"));
                        drink_date = cursor.getString(cursor.getColumnIndex("w_date"));
                        drink_img = cursor.getString(cursor.getColumnIndex("w_img"));
                        drink_quantityML = cursor.getString(cursor.getColumnIndex("w_quantityML"));

                        WaterTrackerChildModel model = new WaterTrackerChildModel();
                        model.id = id;
                        model.drink_list_time = drink_time;
                        model.drink_list_date = drink_date;
                        model.drink_list_img = drink_img;
                        model.drink_list_quantityml = drink_quantityML;

                        data.add(model);
                    } while (cursor.moveToNext());
                }
            }

            parent_model.childItem = data;
            lists.add(parent_model);
        }

        if (cursor != null) {
            cursor.close();
        }
        // All per-date queries share this one handle, so it is closed only after the loop.
        db.close();
        App.showLog(TAG,"listsize:"+lists.size());
        return lists;
    }
}
