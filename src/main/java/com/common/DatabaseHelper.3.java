package com.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.api.Model.OverviewModelSync;
import com.api.Model.Services;
import com.api.Model.SpecialistModel;
import com.api.response.SyncDepartmentResponse;
import java.util.ArrayList;

/**
 * Local SQLite store for departments, their overview, technology and service rows, department
 * specialists and doctors. Each Insert method uses the same pattern. Its Check method looks the
 * row up by a key. When the row is found, the Check method updates it in place and returns a
 * non-empty marker, and the insert runs only when that marker is empty. Most methods swallow
 * exceptions, so a failed read or write does not reach the caller.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    String TAG = "DatabaseHelper";

    public void InsertDepartmentServicesSync(OverviewModelSync servicessync,String deaprt_id,String main_depart_id) {
        try {
            // The check does more than test. When a row with this servicessync.id and
            // main_depart_id exists, it rewrites that row itself, so this branch runs only when
            // nothing matched. If the check throws before it finds a row, it returns "" and the
            // insert is attempted.
            String checkData = CheckDepartmentDataSync(servicessync,deaprt_id,main_depart_id);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("deaprt_id", servicessync.id);
                contentValues.put("title", servicessync.title);
                contentValues.put("picture", servicessync.picture);
                contentValues.put("Services", com.api.Model.Services);
                contentValues.put("Speciality", servicessync.Speciality);
                contentValues.put("Technology", servicessync.Technology);
                contentValues.put("location", servicessync.location);
                // String concatenation always gives the column text. A seg of 3 is stored as "3",
                // and a null seg is stored as the text "null".
                contentValues.put("total_sync", ""+servicessync.seg);
                contentValues.put("deaprt_name", ""+deaprt_id);
                // A null main_depart_id is stored as the text "null". The lookup's String.valueOf
                // also gives "null", so that row is still found and updated on the next call.
                contentValues.put("main_depart_id", ""+main_depart_id);
                App.showLog(TAG, "Insert DeprtService SyncAdapter");
                database.insert("department_service", null, contentValues);
                database.close();
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Returns "" when no row matches or the lookup fails. Returns "AlreadyExist" when a row
     * matches, and only after that row has been updated.
     */
    public String CheckDepartmentDataSync(OverviewModelSync servicessync,String deaprt_id,String main_depart_id) {
        String selectQuery = "";
        String getValue = "";
        try {
            App.showLog(TAG, "Check DeprtService SyncAdapter");
            SQLiteDatabase db = this.getReadableDatabase();
            // The key is servicessync.id and main_depart_id. The deaprt_id argument is not part of
            // the match; it is only written to the deaprt_name column.
            selectQuery = "SELECT  * FROM department_service" + " where " + "deaprt_id" + " = ?" + " AND " + "main_depart_id" + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(servicessync.id), String.valueOf(main_depart_id)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist";
                // The update runs while this cursor is still open, before the cursor and database
                // are closed here.
                UpdateDepartmentDataByIdSync(servicessync,deaprt_id,main_depart_id);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }

    private void UpdateDepartmentDataByIdSync(OverviewModelSync servicessync,String deaprt_id,String main_depart_id){
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("deaprt_id", servicessync.id);
            contentValues.put("title", servicessync.title);
            contentValues.put("picture", servicessync.picture);
            contentValues.put("Services", com.api.Model.Services);
            contentValues.put("Speciality", servicessync.Speciality);
            contentValues.put("Technology", servicessync.Technology);
            contentValues.put("location", servicessync.location);
            contentValues.put("total_sync", ""+servicessync.seg);
            contentValues.put("deaprt_name", ""+deaprt_id);
            contentValues.put("main_depart_id", ""+main_depart_id);
            App.showLog(TAG, "Update DeprtService SyncAdapter");
            // The where clause binds the same two values the check used, so it rewrites exactly
            // the rows the check counted.
            database.update("department_service", contentValues, "deaprt_id=? AND main_depart_id= ?", new String[]{String.valueOf(servicessync.id), String.valueOf(main_depart_id)});
            database.close();
        } catch (Exception e) {
        }
    }

    public void InsertDepartmentServicesOverviewSync(OverviewModelSync overviewdata,String deaprt_id_main,String overview_data,String deaprt_id_overview) {
        try {
            String checkData = CheckDepartmentDataOverviewSync(overviewdata,deaprt_id_main,overview_data,deaprt_id_overview);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("overview", overviewdata.dtl);
                contentValues.put("overview_url", overviewdata.picture);
                contentValues.put("overview_data", overview_data);
                // These keys are put as given, so a null is stored as SQL NULL. The check binds
                // String.valueOf, which is the text "null", and "= ?" never matches NULL, so a
                // null key pair is inserted again on every call.
                contentValues.put("deaprt_id_main", deaprt_id_main);
                contentValues.put("main_deptoverview_id", deaprt_id_overview);
                database.insert("department_service_data_overview", null, contentValues);
                database.close();
            }
        }
        catch (Exception e)
        {

        }
    }

    public String CheckDepartmentDataOverviewSync(OverviewModelSync overviewdata,String deaprt_id_main,String overview_data,String deaprt_id_overview) {
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            selectQuery = "SELECT  * FROM department_service_data_overview" + " where " + "deaprt_id_main" + " = ?" + " AND " + "main_deptoverview_id" + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deaprt_id_main), String.valueOf(deaprt_id_overview)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist";
                UpdateDepartmentOverviewSync(overviewdata,deaprt_id_main,overview_data,deaprt_id_overview);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }

    private void UpdateDepartmentOverviewSync(OverviewModelSync overviewdata,String deaprt_id_main,String overview_data,String deaprt_id_overview){
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("overview", overviewdata.dtl);
            contentValues.put("overview_url", overviewdata.picture);
            contentValues.put("overview_data", overview_data);
            contentValues.put("deaprt_id_main", deaprt_id_main);
            contentValues.put("main_deptoverview_id", deaprt_id_overview);
            database.update("department_service_data_overview", contentValues, "deaprt_id_main=? AND main_deptoverview_id= ?", new String[]{String.valueOf(deaprt_id_main), String.valueOf(deaprt_id_overview)});
            database.close();
        } catch (Exception e) {
        }
    }


    public void InsertDepartmentServicesTechnology(SyncDepartmentResponse.TdetailModal technologydata, String deaprt_id_main, String technology_data, String main_depttechnology_id) {
        try {
            String checkData = CheckDepartmentDataTechnology(technologydata,deaprt_id_main,technology_data,main_depttechnology_id);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("technology", technologydata.dtl);
                contentValues.put("technology_url", technologydata.Photo);
                contentValues.put("technology_data", technology_data);
                // A null deaprt_id_main or main_depttechnology_id is stored as SQL NULL. The check
                // binds "null" for it, so that row is never matched and each call inserts another
                // one.
                contentValues.put("deaprt_id_main", deaprt_id_main);
                contentValues.put("main_depttechnology_id", main_depttechnology_id);
                database.insert("department_service_data_technology", null, contentValues);
                database.close();
            }
        }
        catch (Exception e)
        {

        }
    }

    public String CheckDepartmentDataTechnology(SyncDepartmentResponse.TdetailModal technologydata, String deaprt_id_main, String technology_data, String main_depttechnology_id) {
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            selectQuery = "SELECT  * FROM department_service_data_technology" + " where " + "deaprt_id_main" + " = ?" + " AND " + "main_depttechnology_id" + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deaprt_id_main), String.valueOf(main_depttechnology_id)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist";
                UpdateDepartmentTechnology(technologydata,deaprt_id_main,technology_data,main_depttechnology_id);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }

    private void UpdateDepartmentTechnology(SyncDepartmentResponse.TdetailModal technologydata, String deaprt_id_main, String technology_data, String main_depttechnology_id){
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("technology", technologydata.dtl);
            contentValues.put("technology_url", technologydata.Photo);
            contentValues.put("technology_data", technology_data);
            contentValues.put("deaprt_id_main", deaprt_id_main);
            contentValues.put("main_depttechnology_id", main_depttechnology_id);
            database.update("department_service_data_technology", contentValues, "deaprt_id_main=? AND main_depttechnology_id= ?", new String[]{String.valueOf(deaprt_id_main), String.valueOf(main_depttechnology_id)});
            database.close();
        } catch (Exception e) {

        }
    }

    public void InsertDepartmentServiceDetail(SyncDepartmentResponse.Services data,String service_id, String main_deptservicedeati_id) {
        try {
            // The title data.titl is part of the lookup key, together with service_id and
            // main_deptservicedeati_id.
            String checkData = CheckDepartmentDataDetail(service_id,data.titl,data, main_deptservicedeati_id);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("service_id", service_id);
                contentValues.put("service_cat", data.titl);
                contentValues.put("service_details", data.dtl);
                contentValues.put("main_deptservicedeati_id", main_deptservicedeati_id);
                database.insert("department_service_data_services_detail", null, contentValues);
                database.close();
            }
        }
        catch (Exception e)
        {

        }
    }

    public String CheckDepartmentDataDetail(String service_id,String service_cat, SyncDepartmentResponse.Services data, String main_deptservicedeati_id) {
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Because service_cat is in the key, a service whose title changed matches no row. It
            // is then inserted as a new row, and the row with the old title stays.
            selectQuery = "SELECT  * FROM department_service_data_services_detail" + " where " + "service_id" + " = ?" + " AND " + "service_cat" + " = ?" + " AND " + "main_deptservicedeati_id" + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(service_id), String.valueOf(service_cat), String.valueOf(main_deptservicedeati_id)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist_CheckDepartmentDataDetail";
                UpdateDepartmentDataDetail(service_id,data, main_deptservicedeati_id);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }

    private void UpdateDepartmentDataDetail(String service_id,SyncDepartmentResponse.Services data, String main_deptservicedeati_id){
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("service_id", service_id);
            contentValues.put("service_cat", data.titl);
            contentValues.put("service_details", data.dtl);
            contentValues.put("main_deptservicedeati_id", main_deptservicedeati_id);
            database.update("department_service_data_services_detail", contentValues, "service_id=? AND service_cat= ? AND main_deptservicedeati_id= ?", new String[]{String.valueOf(service_id), String.valueOf(data.titl), String.valueOf(main_deptservicedeati_id)});
            database.close();
        } catch (Exception e) {
        }
    }

    /**
     * Removes every category row for this service_id and main_deptservicedeati_id pair, whatever
     * its service_cat. This clears rows that the title-keyed lookup would otherwise leave behind.
     */
    public void deleteAllDetailServices(String service_id,String main_deptservicedeati_id) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.execSQL("delete from " + "department_service_data_services_detail" + " where " + "service_id" + "=?" + " and " + "main_deptservicedeati_id" + "=?", new Object[]{String.valueOf(service_id), String.valueOf(main_deptservicedeati_id)});
        }
        catch(Exception exc)
        {
            exc.printStackTrace();
        }
    }

    public void insertDepartments(SyncDepartmentResponse.MainDeparment deparmentData) {
        try {
            // UpdateDepartmentData has no try block of its own. CheckDepartmentData sets the
            // marker before calling it, so if the update throws, the check still returns non-empty
            // and this insert is skipped for that department.
            String checkData = CheckDepartmentData(deparmentData);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", deparmentData.id);
                contentValues.put("depart_name", deparmentData.dnm);
                contentValues.put("depart_image", deparmentData.img);
                contentValues.put("depart_alias", deparmentData.als);
                contentValues.put("ttl", deparmentData.ttl);
                database.insert("Departments", null, contentValues);
                database.close();
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Matches on id alone. Returns "AlreadyExist_CheckDepartmentData" after updating the row, or
     * "" when the department is absent or the lookup fails.
     */
    public String CheckDepartmentData(SyncDepartmentResponse.MainDeparment deparmentData) {
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            selectQuery = "SELECT  * FROM Departments" + " where " + "id" + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deparmentData.id)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist_CheckDepartmentData";
                UpdateDepartmentData(deparmentData);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }

    /**
     * Any database exception is passed to the caller. Called from CheckDepartmentData, it is
     * swallowed there.
     */
    public void UpdateDepartmentData(SyncDepartmentResponse.MainDeparment deparmentData){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", deparmentData.id);
        contentValues.put("depart_name", deparmentData.dnm);
        contentValues.put("depart_image", deparmentData.img);
        contentValues.put("depart_alias", deparmentData.als);
        contentValues.put("ttl", deparmentData.ttl);
        database.update("Departments", contentValues, "id=?", new String[]{String.valueOf(deparmentData.id)});
        database.close();
    }

    public void InsertDepartmentServicesServices(SyncDepartmentResponse.Cdetails servicesdata,String deaprt_id,String deaprt_id_main,String main_deptservice_id) {
        try {
            // The value passed as deaprt_id here is what the check compares with the deaprt_id
            // column. deaprt_id_main is not used by this method.
            String checkData = CheckDepartmentDataServices(servicesdata,deaprt_id,main_deptservice_id);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("deaprt_id", deaprt_id);
                contentValues.put("deaprt_id_main", deaprt_id);
                contentValues.put("service_id", servicesdata.Id);
                contentValues.put("service_name", servicesdata.Name);
                contentValues.put("service_url", servicesdata.Photo);
                contentValues.put("main_deptservice_id", main_deptservice_id);
                database.insert("department_service_data_services", null, contentValues);
                database.close();
            }
        }
        catch (Exception e)
        {

        }
    }

    private String CheckDepartmentDataServices(SyncDepartmentResponse.Cdetails servicesdata,String deaprt_id_main,String main_deptservice_id){
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // All three columns must match for a row to count as existing.
            selectQuery = "SELECT  * FROM department_service_data_services" + " where " + "deaprt_id" + " = ?" + " AND " + "service_id" + " = ?" + " AND " + "main_deptservice_id" + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deaprt_id_main), String.valueOf(servicesdata.Id), String.valueOf(main_deptservice_id)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist_CheckDepartmentDataServices";
                UpdateDepartmentService(servicesdata,deaprt_id_main,main_deptservice_id);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }

    private void UpdateDepartmentService(SyncDepartmentResponse.Cdetails servicesdata,String deaprt_id,String main_deptservice_id){
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("deaprt_id", deaprt_id);
            contentValues.put("deaprt_id_main", deaprt_id);
            contentValues.put("service_id", servicesdata.Id);
            contentValues.put("service_name", servicesdata.Name);
            contentValues.put("service_url", servicesdata.Photo);
            contentValues.put("main_deptservice_id", main_deptservice_id);
            database.update("department_service_data_services", contentValues, "service_id=? AND main_deptservice_id= ?", new String[]{String.valueOf(servicesdata.Id), String.valueOf(main_deptservice_id)});
            database.close();
        } catch (Exception e) {
        }
    }



    /**
     * Unlike the other check methods, this one only reports existence and updates nothing. ""
     * means no Doctor row has this id or the query failed, and "AlreadyExist" means at least one
     * does.
     */
    public String CheckDoctorDataOnly(SpecialistModel speclist) {
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            selectQuery = "SELECT  * FROM Doctor where " + "doc_id" + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(speclist.id)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist";
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }
    /**
     * Only rewrites an existing Doctor row. When no row has doc_id equal to speclist.id, nothing
     * is stored. The database is opened outside the try, so a failure to open it reaches the
     * caller.
     */
    public void UpdateDoctorData(SpecialistModel speclist) {
        SQLiteDatabase sqLiteDatabaseWritable = null;
        sqLiteDatabaseWritable = this.getWritableDatabase();
        try {
            App.showLog(TAG,"==UpdateDoctorData=="+speclist.id);
            ContentValues cursor_values = new ContentValues();
            cursor_values.put("doc_id", speclist.id);
            cursor_values.put("nm", speclist.name);
            cursor_values.put("pic", speclist.photo);
            cursor_values.put("dsgntn", speclist.designation);
            cursor_values.put("dsn_code", speclist.designation_code);
            cursor_values.put("qlfctn", speclist.qlfctn);
            cursor_values.put("url", speclist.url);
            cursor_values.put("sint", speclist.Sint);
            cursor_values.put("aint", speclist.aint);
            cursor_values.put("email", speclist.email);
            cursor_values.put("office_mob", speclist.office_mob);
            cursor_values.put("main_mob", speclist.main_mob);
            cursor_values.put("ph", speclist.ph);
            cursor_values.put("address", speclist.address);
            cursor_values.put("lang", speclist.lang);
            cursor_values.put("srvoffer", speclist.srvoffer);
            cursor_values.put("scrcard", speclist.scrcard);
            cursor_values.put("brkthru", speclist.brkthru);
            cursor_values.put("flwshp", speclist.flwshp);
            cursor_values.put("exp", speclist.exp);
            cursor_values.put("achvmnt", speclist.achvmnt);
            cursor_values.put("testinm", speclist.testinm);
            cursor_values.put("testi", speclist.testi);
            cursor_values.put("practo_widget_id", speclist.practo_widget_id);
            cursor_values.put("practo_clinic", speclist.practo_clinic);
            cursor_values.put("practo_doctor_id", speclist.practo_doctor_id);
            cursor_values.put("isactive", speclist.isactive);
            cursor_values.put("fvrt", speclist.fvrt);
            sqLiteDatabaseWritable.update("Doctor", cursor_values, "doc_id=?", new String[]{String.valueOf(speclist.id)});
            sqLiteDatabaseWritable.close();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Returns only rows with isactive = 1 for this doc_id. The list is empty when none match or
     * the query fails. Every matching row is added, so duplicates in the table give duplicates in
     * the list.
     */
    public ArrayList<SpecialistModel> getDoctorDetail(String ID) {
        SQLiteDatabase database = this.getReadableDatabase();
        ArrayList<SpecialistModel> internet_call_modal_arrayList = new ArrayList<SpecialistModel>();
        String selectQuery = "";
        Cursor cursor;
        try {
            // selectQuery perform sql queries
            selectQuery = "SELECT  * FROM Doctor WHERE doc_id=? AND isactive=1";
            cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(ID)});

            if (cursor == null)
                return internet_call_modal_arrayList;
            cursor.moveToFirst();
            // moveToFirst is false for an empty result. The cursor and database are released
            // before the empty list is returned.
            if (!cursor.moveToFirst()) {
                cursor.close();
                database.close();
                return internet_call_modal_arrayList;
            }

            do {
                // getColumnIndex gives -1 for a missing column, and getString then throws. The
                // outer catch returns the rows collected so far.
                String id = cursor.getString(cursor.getColumnIndex("doc_id"));
                String nm = cursor.getString(cursor.getColumnIndex("nm"));
                String pic = cursor.getString(cursor.getColumnIndex("pic"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String fvrt = cursor.getString(cursor.getColumnIndex("fvrt"));
                String dsgntn = cursor.getString(cursor.getColumnIndex("dsgntn"));
                String qlfctn = cursor.getString(cursor.getColumnIndex("qlfctn"));
                String sint = cursor.getString(cursor.getColumnIndex("sint"));
                String exp = cursor.getString(cursor.getColumnIndex("exp"));
                String flwshp = cursor.getString(cursor.getColumnIndex("flwshp"));
                String achvmnt = cursor.getString(cursor.getColumnIndex("achvmnt"));
                String testinm = cursor.getString(cursor.getColumnIndex("testinm"));
                String testi = cursor.getString(cursor.getColumnIndex("testi"));

                String email = cursor.getString(cursor.getColumnIndex("email"));
                String office_mob = cursor.getString(cursor.getColumnIndex("office_mob"));
                String main_mob = cursor.getString(cursor.getColumnIndex("main_mob"));
                String ph = cursor.getString(cursor.getColumnIndex("ph"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String lang = cursor.getString(cursor.getColumnIndex("lang"));
                String srvoffer = cursor.getString(cursor.getColumnIndex("srvoffer"));
                String scrcard = cursor.getString(cursor.getColumnIndex("scrcard"));
                String brkthru = cursor.getString(cursor.getColumnIndex("brkthru"));
                String isactive = cursor.getString(cursor.getColumnIndex("isactive"));

                String practo_widget_id = cursor.getString(cursor.getColumnIndex("practo_widget_id"));
                String practo_clinic = cursor.getString(cursor.getColumnIndex("practo_clinic"));
                String practo_doctor_id = cursor.getString(cursor.getColumnIndex("practo_doctor_id"));

                try {
                    SpecialistModel internet_call_modal = new SpecialistModel();
                    internet_call_modal.id = id;
                    // A null nm makes trim throw. The inner catch drops only this row, and the
                    // loop goes on with the next one.
                    internet_call_modal.name = nm.trim();
                    internet_call_modal.photo = pic;
                    internet_call_modal.url = url;
                    internet_call_modal.fvrt = fvrt;
                    internet_call_modal.designation = dsgntn;
                    internet_call_modal.qlfctn = qlfctn;
                    internet_call_modal.Sint = sint;
                    internet_call_modal.flwshp = flwshp;
                    internet_call_modal.exp = exp;
                    internet_call_modal.achvmnt = achvmnt;
                    internet_call_modal.testinm = testinm;
                    internet_call_modal.testi = testi;

                    internet_call_modal.ph = ph;
                    internet_call_modal.email = email;
                    internet_call_modal.office_mob = office_mob;
                    internet_call_modal.main_mob = main_mob;
                    internet_call_modal.address = address;
                    internet_call_modal.lang = lang;
                    internet_call_modal.srvoffer = srvoffer;
                    internet_call_modal.scrcard = scrcard;
                    internet_call_modal.brkthru = brkthru;
                    internet_call_modal.isactive = isactive;

                    internet_call_modal.practo_widget_id = practo_widget_id;
                    internet_call_modal.practo_clinic = practo_clinic;
                    internet_call_modal.practo_doctor_id = practo_doctor_id;
                    internet_call_modal_arrayList.add(internet_call_modal);

                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            } while (cursor.moveToNext());

            cursor.close();
            database.close();
        } catch (Exception exc) {
            exc.printStackTrace();
            exc.toString();
        }
        return internet_call_modal_arrayList;
    }

    public void unFavAllDoctor() {
        try
        {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues cursor_values = new ContentValues();
            cursor_values.put("fvrt", "0");
            // Only rows whose fvrt is exactly "1" are set to "0"; any other value is left as it
            // is.
            database.update("Doctor", cursor_values, "fvrt = ? ", new String[]{"1"});
            database.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up by a bare id. Returns "" when the doctor is absent or on error, and "AlreadyExist"
     * when present.
     */
    public String CheckDoctorDataFavLog(String id) {
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            selectQuery = "SELECT  * FROM Doctor where doc_id = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist";
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }
    /**
     * Marks one existing doctor as favourite; no row is created for an unknown id. If
     * unFavAllDoctor was called just before, this doctor is the only row with fvrt "1".
     */
    public  void UpdateDoctorDataFavLog(String id){
        try
        {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues cursor_values = new ContentValues();
            cursor_values.put("doc_id", id);
            cursor_values.put("fvrt", "1");
            database.update("Doctor", cursor_values, "doc_id=?", new String[]{String.valueOf(id)});
            database.close();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * table_name is compared with the main_dept_id column. Pass the value that
     * insertDepartmentSpecialists received as department_name. Every matching row is deleted,
     * duplicates included.
     */
    public void deleteDepartmentSpecialists(SpecialistModel name,String table_name) {
        try
        {
            SQLiteDatabase database = this.getWritableDatabase();
            database.execSQL("delete from " + "department_service_data_specialist" + " where " + "doc_id" + "=?" + " and " + "main_dept_id" + "=?", new Object[]{String.valueOf(name.id), String.valueOf(table_name)});
            database.close();
        }
        catch(Exception exc)
        {
        }
    }

    /**
     * There is no existence check, so each call adds a row, and repeated calls store duplicates
     * unless deleteDepartmentSpecialists removes them first. The argument main_dept_id goes into
     * the deaprt_id column, and department_name goes into main_dept_id.
     */
    public void insertDepartmentSpecialists(SpecialistModel speclist, String main_dept_id, String department_name) {
            try
            {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues cursor_values = new ContentValues();

                cursor_values.put("deaprt_id", main_dept_id);
                cursor_values.put("doc_id", speclist.id);
                cursor_values.put("main_dept_id", department_name);

                database.insert("department_service_data_specialist", null, cursor_values);
                database.close();
            }
            catch(Exception exc)
            {
            }

    }

}
