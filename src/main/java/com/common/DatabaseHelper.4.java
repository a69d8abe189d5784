package com.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.api.Model.HodModel;
import com.api.Model.SpecialistModel;
import java.util.ArrayList;

/**
 * Local SQLite store for Doctor, hod and department tables. Most methods open the database and
 * close it again before returning. Errors are mostly caught and dropped, so callers get an empty
 * or partial result rather than an exception.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Two steps: first the distinct doctor ids linked to this department pair, then each id's
     * active Doctor row. Ids with no active Doctor row are dropped. Results follow the order the
     * first query returns.
     */
    public  ArrayList<SpecialistModel> getAllDepartmentSpecialists(String departmentId, String main_deparmentId)
    {
        ArrayList<SpecialistModel> specialistModels = new ArrayList<SpecialistModel>();
        try {
            // The column names deaprt_id and main_dept_id must match the table as spelled.
            String DepartDoctorStr = "SELECT  DISTINCT doc_id FROM department_service_data_specialist WHERE deaprt_id=? AND main_dept_id=?";
            SQLiteDatabase dbHelper = this.getReadableDatabase();
            Cursor cursor = dbHelper.rawQuery(DepartDoctorStr, new String[]{departmentId, main_deparmentId});
            ArrayList<String> doctor_ids = new ArrayList<String>();
            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        String doc_id_query = cursor.getString(cursor.getColumnIndex("doc_id"));
                        try {
                            doctor_ids.add(doc_id_query);
                        } catch (Exception ex){
                            ex.printStackTrace();
                         }
                    }
                    while (cursor.moveToNext());
                }
            }
            cursor.close();

            // One query per linked id. The same handle stays open across the loop and is closed
            // only after the last id.
            for(int i = 0; i < doctor_ids.size(); i++) {
                cursor = null;
                String check_doc_list_query = "SELECT  * FROM Doctor WHERE isactive=1 AND doc_id=?";
                 cursor = dbHelper.rawQuery(check_doc_list_query, new String[]{doctor_ids.get(i)});
                if (cursor != null) {
                    cursor.moveToFirst();
                    if (cursor.moveToFirst()) {
                        do {
                            String docId = cursor.getString(cursor.getColumnIndex("doc_id"));
                            String docName = cursor.getString(cursor.getColumnIndex("nm"));
                            String docPic = cursor.getString(cursor.getColumnIndex("pic"));
                            String docURL = cursor.getString(cursor.getColumnIndex("url"));
                            String docFAV = cursor.getString(cursor.getColumnIndex("fvrt"));
                            String docDesignation = cursor.getString(cursor.getColumnIndex("dsgntn"));
                            String docPH = cursor.getString(cursor.getColumnIndex("pic"));
                            String docEmail = cursor.getString(cursor.getColumnIndex("email"));
                            String docPhoneNumberOffice = cursor.getString(cursor.getColumnIndex("office_mob"));
                            String docPhoneNumberMain = cursor.getString(cursor.getColumnIndex("main_mob"));
                            String docAddress = cursor.getString(cursor.getColumnIndex("address"));
                            String docLanguage = cursor.getString(cursor.getColumnIndex("lang"));
                            String docSRVOFFER = cursor.getString(cursor.getColumnIndex("srvoffer")); 
                            String docSCRCARD = cursor.getString(cursor.getColumnIndex("scrcard")); 
                            String docBRKTHRU = cursor.getString(cursor.getColumnIndex("brkthru"));
                            String docIsActive = cursor.getString(cursor.getColumnIndex("isactive"));
                            String docPractoWidgetId = cursor.getString(cursor.getColumnIndex("practo_widget_id"));
                            String docPractoClinic = cursor.getString(cursor.getColumnIndex("practo_clinic"));
                            String docPractoDoctorId = cursor.getString(cursor.getColumnIndex("practo_doctor_id"));
                            try {
                                SpecialistModel specialistModel = new SpecialistModel();
                                specialistModel.id = docId;
                                specialistModel.name = docName;
                                specialistModel.photo = docPic;
                                specialistModel.url = docURL;
                                specialistModel.fvrt = docFAV;
                                specialistModel.designation = docDesignation;
                                specialistModel.ph = docPH;
                                specialistModel.email = docEmail;
                                specialistModel.office_mob = docPhoneNumberOffice;
                                specialistModel.main_mob = docPhoneNumberMain;
                                specialistModel.address = docAddress;
                                specialistModel.lang = docLanguage;
                                specialistModel.srvoffer = docSRVOFFER;

                                specialistModel.scrcard = docSCRCARD;
                                specialistModel.brkthru = docBRKTHRU;
                                specialistModel.isactive = docIsActive;
                                specialistModel.practo_widget_id = docPractoWidgetId;
                                specialistModel.practo_clinic = docPractoClinic;
                                specialistModel.practo_doctor_id = docPractoDoctorId;

                                // A row is appended only when the last entry's id differs from it.
                                // After the append the loop reaches the new entry itself, whose id
                                // matches, so it stops without adding twice. Example: with ids [A,
                                // B] and a new A, j=0 matches and is skipped, j=1 differs and is
                                // last, so the list becomes [A, B, A].
                                if(specialistModels.size()>0){

                                    for (int j = 0; j < specialistModels.size(); j++)
                                    {
                                        if(!specialistModels.get(j).id.equals(specialistModel.id))
                                        {
                                            if( j >= specialistModels.size()-1){
                                                specialistModels.add(specialistModel);
                                            }

                                        }

                                    }

                                } else {
                                    specialistModels.add(specialistModel);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
            // Closing here also ends the handle used by both queries above. It must stay after the
            // loop.
            dbHelper.close();
        } catch (Exception e) {
        }

        // If any step throws, the caller gets whatever was collected before the failure.
        return specialistModels;
    }

    /**
     * Nothing here checks for an existing row, so a repeat call for the same doctor and department
     * adds another hod row unless the table forbids it.
     */
    public void insertDepartmentHOD(SpecialistModel specialistModel, String departID, String doctorName) {
        try {
            // write in WRITE MODE
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // insert all values
            values.put("doc_id", specialistModel.id);
            values.put("depart_id", departID);
            values.put("hod_dnm", doctorName);
            db.insert("hod", null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {
        }
    }

    public void deleteHODRow(SpecialistModel specialistModel)
    {
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            // Removes every hod row for this doctor, across all departments.
            db.execSQL("delete from hod where doc_id=?", new Object[]{specialistModel.id});
            db.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds one HodModel per hod row whose hod_dnm equals the argument. dept_name is filled from
     * hod_dnm, not from depart_id.
     */
    public ArrayList<HodModel> getAllHOD(String departName)
    {
        ArrayList<HodModel> hodMasterModels = new ArrayList<HodModel>();
        try {
            // Single quotes are doubled so the value stays inside the SQL string literal. For
            // example, a'b becomes 'a''b'. The value is compared to hod_dnm.
            String selectQuery = "SELECT  * FROM hod where hod_dnm= '" + departName.replace("'", "''") + "'";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.moveToFirst()) {
                    do {
                        String hodDoctorId = cursor.getString(cursor.getColumnIndex("doc_id"));
                        cursor.getString(cursor.getColumnIndex("depart_id"));
                        String hodDoctorName = cursor.getString(cursor.getColumnIndex("hod_dnm"));

                        try {
                            HodModel hodMasterModel = new HodModel();
                            hodMasterModel.doc_id = hodDoctorId;
                            hodMasterModel.dept_name = hodDoctorName;
                            hodMasterModels.add(hodMasterModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return hodMasterModels;
    }

    /**
     * Removes every department link for this doctor. The Doctor row itself is kept.
     */
    public void DeleteDepartmentSpecialistDoctorData(String doc_id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String deleteQuery = "delete from department_service_data_specialist where doc_id=?";
            db.execSQL(deleteQuery, new Object[]{doc_id});
        } catch (Exception ex){}
    }

    /**
     * Removes only the Doctor row. Department and hod rows that refer to this doc_id stay.
     */
    public void DeleteDoctorRecord(String doc_id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String deleteQuery = "delete from Doctor where doc_id=?";
            db.execSQL(deleteQuery, new Object[]{doc_id});
        } catch (Exception ex){}
    }
    public void DeleteDepartmentService(String mainDepartID, String depart_id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Both ids must match. The column name deaprt_id is used as spelled in the table.
            String deleteQuery = "delete from department_service where main_depart_id=? AND deaprt_id =?";
            db.execSQL(deleteQuery, new Object[]{mainDepartID, depart_id});
        } catch (Exception ex){}
    }
    /**
     * The new row's fvrt is always "0". Fields left null on the model are stored as NULL.
     */
    public void insertDoctorsByID(SpecialistModel specialistModel) {
        // A non-empty result means the row already existed and CheckDoctorbyId has already
        // rewritten it. So this call acts as insert-or-update keyed on doc_id.
        String isDoctorAlready = CheckDoctorbyId(specialistModel);
        if(isDoctorAlready!=null && isDoctorAlready.length()>0){

        } else {
            // write in WRITE MODE
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // insert all values
            values.put("doc_id", specialistModel.id);
            values.put("nm", specialistModel.name);
            values.put("fname", specialistModel.fname);
            values.put("lname", specialistModel.lname);
            values.put("pic", specialistModel.photo);
            values.put("dsgntn", specialistModel.designation);
            values.put("dsn_code", specialistModel.designation_code);
            values.put("qlfctn", specialistModel.qlfctn);
            values.put("url", specialistModel.url);
            values.put("sint", specialistModel.Sint);
            values.put("aint", specialistModel.aint);
            values.put("email", specialistModel.email);
            values.put("office_mob", specialistModel.office_mob);
            values.put("main_mob", specialistModel.main_mob);
            values.put("ph", specialistModel.ph);
            values.put("address", specialistModel.address);
            values.put("lang", specialistModel.lang);
            values.put("srvoffer", specialistModel.srvoffer);
            values.put("scrcard", specialistModel.scrcard);
            values.put("brkthru", specialistModel.brkthru);
            values.put("flwshp", specialistModel.flwshp);
            values.put("exp", specialistModel.exp);
            values.put("achvmnt", specialistModel.achvmnt);
            values.put("testinm", specialistModel.testinm);
            values.put("testi", specialistModel.testi);
            values.put("practo_widget_id", specialistModel.practo_widget_id);
            values.put("practo_clinic", specialistModel.practo_clinic);
            values.put("practo_doctor_id", specialistModel.practo_doctor_id);
            values.put("isactive", specialistModel.isactive);
            // Every insert starts the doctor as not favourite.
            values.put("fvrt", "0");
            // insert row
            db.insert("Doctor", null, values);
            db.close(); // Closing database connection
        }
    }


    /**
     * Returns "AlreadyExist" when a Doctor row with this doc_id exists. It returns "" when none
     * exists or when anything throws, so a failed lookup looks the same as "not found".
     */
    public String CheckDoctorbyId(SpecialistModel specialistModel){
        String doctorExist = "";
        SQLiteDatabase dbHelper1;
        try {
            dbHelper1 = this.getReadableDatabase();
            String check_doc_query = "SELECT  * FROM Doctor where doc_id = ?";
            Cursor cursor = dbHelper1.rawQuery(check_doc_query, new String[]{specialistModel.id});
            if ( cursor != null && cursor.getCount() > 0 ) {
                doctorExist = "AlreadyExist";
                // Checking has a side effect: an existing doctor is updated here, before this
                // method returns "AlreadyExist".
                UpdateDoctorDetailById(specialistModel);
            }
            cursor.close();
            dbHelper1.close();
        }catch (Exception e){
        }
        return doctorExist;
    }

    public void UpdateDoctorDetailById(SpecialistModel specialistModel){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // insert all values
            values.put("doc_id", specialistModel.id);
            values.put("nm", specialistModel.name);
            values.put("fname", specialistModel.fname);
            values.put("lname", specialistModel.lname);
            values.put("pic", specialistModel.photo);
            values.put("dsgntn", specialistModel.designation);
            values.put("dsn_code", specialistModel.designation_code);
            values.put("qlfctn", specialistModel.qlfctn);
            values.put("url", specialistModel.url);
            values.put("sint", specialistModel.Sint);
            values.put("aint", specialistModel.aint);
            values.put("email", specialistModel.email);
            values.put("office_mob", specialistModel.office_mob);
            values.put("main_mob", specialistModel.main_mob);
            values.put("ph", specialistModel.ph);
            values.put("address", specialistModel.address);
            values.put("lang", specialistModel.lang);
            values.put("srvoffer", specialistModel.srvoffer);
            values.put("scrcard", specialistModel.scrcard);
            values.put("brkthru", specialistModel.brkthru);
            values.put("flwshp", specialistModel.flwshp);
            values.put("exp", specialistModel.exp);
            values.put("achvmnt", specialistModel.achvmnt);
            values.put("testinm", specialistModel.testinm);
            values.put("testi", specialistModel.testi);
            values.put("practo_widget_id", specialistModel.practo_widget_id);
            values.put("practo_clinic", specialistModel.practo_clinic);
            values.put("practo_doctor_id", specialistModel.practo_doctor_id);
            values.put("isactive", specialistModel.isactive);
            // Any refresh through this method also sets fvrt back to "0", so a doctor marked
            // favourite loses that flag when its details are rewritten.
            values.put("fvrt", "0");
            // Rows are matched on doc_id, so the model's id must already be set. If no row
            // matches, nothing changes and no error is raised.
            db.update("Doctor", values, "doc_id=?", new String[]{specialistModel.id});
            db.close(); // Closing database connection
        }
        catch (Exception e){}
    }

    /**
     * Only fvrt is set to "1". Other columns are left as stored.
     */
    public void UpdateDoctorDataFavourite(SpecialistModel specialistModel){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // insert all values
            values.put("doc_id", specialistModel.id);
            values.put("fvrt", "1");
            db.update("Doctor", values, "doc_id=?", new String[]{specialistModel.id});
            db.close(); // Closing database connection
        }
        catch (Exception e){}
    }

    /**
     * Only active favourites, sorted by nm, with id, name, photo, url and fvrt filled in.
     */
    public ArrayList<SpecialistModel> getAllFavouriteDoctors() {
        ArrayList<SpecialistModel> specialistModels = new ArrayList<SpecialistModel>();
        try{
            String check_doc_query = "SELECT  * FROM Doctor WHERE fvrt=1 AND isactive = 1 ORDER BY nm ASC";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(check_doc_query, null);
            if (cursor != null)
            {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        String doc_namem = cursor.getString(cursor.getColumnIndex("doc_id"));
                        String docName = cursor.getString(cursor.getColumnIndex("nm"));
                        String docPic = cursor.getString(cursor.getColumnIndex("pic"));
                        String docURL = cursor.getString(cursor.getColumnIndex("url"));
                        String docFAV = cursor.getString(cursor.getColumnIndex("fvrt"));
                        try {
                            SpecialistModel specialistModel = new SpecialistModel();
                            specialistModel.id = doc_namem;
                            specialistModel.name = docName;
                            specialistModel.photo = docPic;
                            specialistModel.url = docURL;
                            specialistModel.fvrt = docFAV;
                            if(specialistModels.size()>0){

                                for (int j = 0; j < specialistModels.size(); j++)
                                {
                                    if(!specialistModels.get(j).id.equals(specialistModel.id))
                                    {
                                        if( j >= specialistModels.size()-1){
                                            specialistModels.add(specialistModel);
                                        }

                                    }

                                }

                            } else {
                               specialistModels.add(specialistModel);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            db.close();

        }catch(Exception e){}
        return specialistModels;
    }

    /**
     * Only active doctors. Each model carries just id and name.
     */
    public  ArrayList<SpecialistModel> getAllDoctors() {
        ArrayList<SpecialistModel> doctorNamesDoctors = new ArrayList<SpecialistModel>();
        try{
            String selectQuery = "SELECT  * FROM Doctor WHERE isactive = 1";
            SQLiteDatabase dbHelper = this.getReadableDatabase();
            Cursor cursor = dbHelper.rawQuery(selectQuery, null);
            if (cursor != null)
            {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        String doc_id = cursor.getString(cursor.getColumnIndex("doc_id"));
                        String doc_name_all = cursor.getString(cursor.getColumnIndex("nm"));
                        SpecialistModel specialistModel = new SpecialistModel();
                        specialistModel.id = doc_id;
                        specialistModel.name = doc_name_all;
                        if(doctorNamesDoctors.size()>0){

                            for (int j = 0; j < doctorNamesDoctors.size(); j++)
                            {
                                if(!doctorNamesDoctors.get(j).id.equals(specialistModel.id))
                                {
                                    if( j >= doctorNamesDoctors.size()-1){
                                        doctorNamesDoctors.add(specialistModel);
                                    }

                                }

                            }

                        } else {
                            doctorNamesDoctors.add(specialistModel);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            dbHelper.close();
        } catch (Exception e){}
        return doctorNamesDoctors;
    }

    /**
     * Returns Doctor rows whose fvrt equals the argument as text, for example "0" or "1". There is
     * no isactive filter, and no duplicate check on id.
     */
    public ArrayList<SpecialistModel> UnFavDoctor(String symptoms)
    {
        ArrayList<SpecialistModel> symptomDoctorsList = new ArrayList<SpecialistModel>();
        try
        {
            String selectQuery = "SELECT  * from Doctor WHERE fvrt=?";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{symptoms});
            if(c != null )
            {
                c.moveToFirst();
                // Checking the count before reading makes sure the cursor sits on a real row when
                // the do-loop first reads.
                if(c.getCount()>0)
                {
                    c.getString(0);
                    do {

                        String doc_namem = c.getString(c.getColumnIndex("doc_id"));
                        String docName = c.getString(c.getColumnIndex("nm"));
                        String docPic = c.getString(c.getColumnIndex("pic"));
                        String docURL = c.getString(c.getColumnIndex("url"));
                        String docFAV = c.getString(c.getColumnIndex("fvrt"));
                        String docDesignation = c.getString(c.getColumnIndex("dsgntn"));
                        String docPH = c.getString(c.getColumnIndex("ph"));
                        String docLanguage = c.getString(c.getColumnIndex("lang"));
                        String docSRVOFFER = c.getString(c.getColumnIndex("srvoffer"));
                        String docSCRCARD = c.getString(c.getColumnIndex("scrcard"));
                        String docBRKTHRU = c.getString(c.getColumnIndex("brkthru")); 
                        String docIsActive = c.getString(c.getColumnIndex("isactive"));

                            SpecialistModel specialistModel = new SpecialistModel();
                            specialistModel.id = doc_namem;
                            specialistModel.name = docName;
                            specialistModel.photo = docPic;
                            specialistModel.url = docURL;
                            specialistModel.fvrt = docFAV;
                            specialistModel.designation = docDesignation;
                            specialistModel.ph = docPH;
                            specialistModel.lang = docLanguage;
                            specialistModel.srvoffer = docSRVOFFER;
                            specialistModel.scrcard = docSCRCARD;
                            specialistModel.brkthru = docBRKTHRU;
                            specialistModel.isactive = docIsActive;
                            symptomDoctorsList.add(specialistModel);

                    } while (c.moveToNext());

                }
            }
            c.close();
            db.close();
        }catch (Exception e){
        }
        return symptomDoctorsList;
    }

    /**
     * Clears the favourite flag and rewrites only the listed columns. Columns not listed keep
     * their stored values.
     */
    public void UpdateDoctorUNFAVData(SpecialistModel specialistModel){
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // insert all values
            values.put("doc_id", specialistModel.id);
            values.put("nm", specialistModel.name);
            values.put("pic", specialistModel.photo);
            values.put("url", specialistModel.url);
            // fvrt is stored as text "0"/"1". The queries compare it with fvrt=1, so these stored
            // values are expected to compare equal to the number under SQLite's column affinity.
            values.put("fvrt", "0");
            values.put("dsgntn", specialistModel.designation);
            values.put("ph", specialistModel.ph);
            db.update("Doctor", values, "doc_id=?", new String[]{specialistModel.id});
            db.close(); // Closing database connection
        }
        catch (Exception ex){}
    }


    public  ArrayList<SpecialistModel> getDoctorDetailByIDAndName(String doctorID, String search_queryString) {
        ArrayList<SpecialistModel> doctorArrayModels = new ArrayList<SpecialistModel>();
        try {
            // Runs of whitespace collapse to one space, so "ab   cd" becomes "ab cd" and splits
            // into exactly the words typed.
            search_queryString = search_queryString.replaceAll("\\s+", " ");
            String searchQuery = "";
            String[] searchArgs;
            if (search_queryString.contains(" ")) {
                // Two or more words: the first must prefix fname and the second must prefix lname.
                // Any further words are ignored. Example: "ab cd" gives fname LIKE 'ab%' AND lname
                // LIKE 'cd%'.
                String sqry[] = search_queryString.split(" ");
                searchQuery = "SELECT  * FROM Doctor WHERE doc_id=? AND (fname"
                        + " LIKE ? AND lname"
                        + " LIKE ?) AND isactive=1";
                // A trailing space such as "ab " takes this branch, but split drops the trailing
                // empty token. sqry[1] then throws, and the outer catch returns an empty list.
                searchArgs = new String[]{doctorID, sqry[0].trim().toString() + "%", sqry[1].trim().toString() + "%"};
            } else {
                // One word may prefix either fname or lname. The doc_id condition still applies,
                // so this returns at most the rows of that one doctor.
                searchQuery = "SELECT  * FROM Doctor WHERE doc_id=? AND (fname"
                        + " LIKE ? OR lname"
                        + " LIKE ?) AND isactive=1";
                searchArgs = new String[]{doctorID, search_queryString + "%", search_queryString + "%"};
            }
            SQLiteDatabase dbHelper = this.getReadableDatabase();
            Cursor cursor = dbHelper.rawQuery(searchQuery, searchArgs);
            if (cursor != null)
            {

                cursor.moveToFirst();
                if (cursor.moveToFirst())
                {
                    do {
                        String doc_id = cursor.getString(cursor.getColumnIndex("doc_id"));
                        String doc_name_all = cursor.getString(cursor.getColumnIndex("nm"));
                        String doc_Pic = cursor.getString(cursor.getColumnIndex("pic"));
                        String doc_URL = cursor.getString(cursor.getColumnIndex("url"));
                        String doc_fvrt = cursor.getString(cursor.getColumnIndex("fvrt"));
                        String doc_Designation = cursor.getString(cursor.getColumnIndex("dsgntn"));
                        String doc_qlfctn  = cursor.getString(cursor.getColumnIndex("qlfctn"));
                        String doc_Sint  = cursor.getString(cursor.getColumnIndex("sint"));
                        String doc_exp  = cursor.getString(cursor.getColumnIndex("exp"));
                        String doc_flwshp  = cursor.getString(cursor.getColumnIndex("flwshp"));
                        String doc_achvmnt  = cursor.getString(cursor.getColumnIndex("achvmnt"));
                        String doc_testinm  = cursor.getString(cursor.getColumnIndex("testinm"));
                        String doc_testi  = cursor.getString(cursor.getColumnIndex("testi"));
                        String doc_PH = cursor.getString(cursor.getColumnIndex("ph"));
                        try {
                            String doc_Language = cursor.getString(cursor.getColumnIndex("lang"));
                            String doc_SRVOFFER = cursor.getString(cursor.getColumnIndex("srvoffer"));
                            String doc_SCRCARD = cursor.getString(cursor.getColumnIndex("scrcard"));
                            String doc_BRKTHRU = cursor.getString(cursor.getColumnIndex("brkthru"));
                            String doc_IsActive = cursor.getString(cursor.getColumnIndex("isactive"));
                            String doc_PractoWidgetID = cursor.getString(cursor.getColumnIndex("practo_widget_id"));
                            String doc_PractoClinic = cursor.getString(cursor.getColumnIndex("practo_clinic"));
                            String doc_PractoDoctorID = cursor.getString(cursor.getColumnIndex("practo_doctor_id"));

                            try {
                                SpecialistModel specialistModel = new SpecialistModel();
                                specialistModel.id = doc_id;
                                // The name is trimmed here, so stored values with surrounding
                                // spaces still display cleanly.
                                specialistModel.name = doc_name_all.trim();
                                specialistModel.photo = doc_Pic;
                                specialistModel.url = doc_URL;
                                specialistModel.fvrt = doc_fvrt;
                                specialistModel.designation = doc_Designation;
                                specialistModel.qlfctn = doc_qlfctn;
                                specialistModel.Sint = doc_Sint;
                                specialistModel.flwshp = doc_flwshp;
                                specialistModel.exp = doc_exp;
                                specialistModel.achvmnt = doc_achvmnt;
                                specialistModel.testinm = doc_testinm;
                                specialistModel.testi = doc_testi;
                                specialistModel.ph = doc_PH;
                                specialistModel.lang = doc_Language;
                                specialistModel.srvoffer = doc_SRVOFFER;
                                specialistModel.scrcard = doc_SCRCARD;
                                specialistModel.brkthru = doc_BRKTHRU;
                                specialistModel.isactive = doc_IsActive;
                                specialistModel.practo_widget_id = doc_PractoWidgetID;
                                specialistModel.practo_clinic = doc_PractoClinic;
                                specialistModel.practo_doctor_id = doc_PractoDoctorID;

                                doctorArrayModels.add(specialistModel);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } catch (Exception ex) {
                            // A failure reading these columns ends the search and returns the rows
                            // gathered so far.
                            return doctorArrayModels;
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            dbHelper.close();
        } catch (Exception ex) {}
        return doctorArrayModels;
    }


}
