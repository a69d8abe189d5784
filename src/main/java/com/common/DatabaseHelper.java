/*
 * Keeps a local SQLite store of synced content (departments with their service, overview,
 * technology and detail text, doctors, department heads, events, news, health tips, credits,
 * virtual tours, about pages, phone directory, countries) and of user data: emergency contacts,
 * steps, medicines with alarms and friends, and drinks per day. Most synced tables share one
 * upsert pattern: an Insert method calls a Check method, which finds the row by its natural key,
 * updates it on a match and returns a non-empty marker, so the Insert adds a row only when that
 * marker is empty. Readers map cursor rows to models, catch most exceptions and return what they
 * collected.
 */
package com.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.api.Model.AboutModel;
import com.api.Model.AddFrdModel;
import com.api.Model.CountryModel;
import com.api.Model.CreditsModel;
import com.api.Model.EmergencyModel;
import com.api.Model.HealthTipsModel;
import com.api.Model.HodModel;
import com.api.Model.MedicineModel;
import com.api.Model.NewsModel;
import com.api.Model.NewsUpdate;
import com.api.Model.OverviewModelSync;
import com.api.Model.PhoneDirectoryModel;
import com.api.Model.ServiceOfferDetailModel;
import com.api.Model.ServiceOfferedModel;
import com.api.Model.Services;
import com.api.Model.SpecialistModel;
import com.api.Model.StepTrackerModel;
import com.api.Model.SubVirtualTourModel;
import com.api.Model.VirtualTourModel;
import com.api.Model.WaterTrackerChildModel;
import com.api.Model.WaterTrackerParentModel;
import com.api.response.MainDepartmentResponse;
import com.api.response.ServiceOfferedDetailResponse;
import com.api.response.SyncDepartmentResponse;
import com.lorvirio.Alarm;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate when the database file has no
 * schema yet and onUpgrade when DATABASE_VERSION is higher than the version recorded in the file.
 * Data methods mostly ask the helper for a database, do one job and close that handle before
 * returning, so a caller does not need to call open() first.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Log tag handed to App.showLog by the constructor, onCreate, onUpgrade, DropAllTable and
     * several data methods.
     */
    String TAG = "DatabaseHelper";
    /**
     * Handle cached by open() and released by close(). The data methods below declare their own
     * local handles, most of them also named db, so they do not read or write this field.
     */
    SQLiteDatabase db;

    /**
     * The helper's name is App.DB_PATH + App.DB_NAME, so the file opened is that concatenated
     * path; nothing is opened or created until the first get*Database call. The context is kept in
     * a static field, so the value from the most recent constructor call is the one every instance
     * sees.
     */
    public DatabaseHelper(Context context) {
        super(context, App.DB_PATH + App.DB_NAME, null, DATABASE_VERSION);
        App.showLog(TAG, "===Table path and name=== " + App.DB_PATH + App.DB_NAME);
        DatabaseHelper.context = context;
    }

    /**
     * Raising this number sends existing installs through onUpgrade, which drops every table
     * before recreating it. That loses user-entered medicines, alarms, friends, steps, drinks and
     * emergency contacts along with the synced content, so a schema change here costs users their
     * local data.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * Table names used by onUpgrade, DropAllTable and a few queries. The CREATE statements and
     * most insert and select calls spell the same names out as literals, so renaming a table means
     * changing both the constant and every literal.
     */
    public static final String TABLE_NAME_DEPARTMENTS = "Departments";
    public static final String TABLE_NAME_DEPARTMENT_SERVICES = "department_service";
    public static final String TABLE_NAME_DEPARTMENT_DATA_OVERVIEW = "department_service_data_overview";
    public static final String TABLE_NAME_DEPARTMENT_DATA_SPECIALISTS = "department_service_data_specialist";
    public static final String TABLE_NAME_DEPARTMENT_DATA_TECHNOLOGY = "department_service_data_technology";
    public static final String TABLE_NAME_DEPARTMENT_DATA_SERVICES = "department_service_data_services";
    public static final String TABLE_NAME_DEPARTMENT_DATA_SERVICES_DETAIL = "department_service_data_services_detail";
    public static final String TABLE_NAME_DOCTOR = "Doctor";
    public static final String TABLE_NAME_EVENT = "EventList";
    public static final String TABLE_COUNTRY = "Country";
    public static final String TABLE_NAME_NEWS = "News_Update";
    public static final String TABLE_NAME_HEALTH_TIPS = "health_tips";
    public static final String TABLE_NAME_EMERGENCY = "tbl_emergency";
    public static final String TABLE_NAME_PHONE_DIRECTORY = "Phone_Directory";
    public static final String TABLE_NAME_CREDITS = "Credits";
    public static final String TABLE_NAME_VIRTUAL_TOUR = "VirtualTour";
    public static final String TABLE_NAME_SUBVIRTUAL_TOUR = "SubVirtualTour";
    public static final String TABLE_NAME_ABOUTHOSPITAL = "AboutHospital";
    public static final String TABLE_NAME_SUBABOUTHOSPITAL = "SubAboutHospital";
    public static final String TABLE_NAME_STEP = "step_tracker";
    public static final String TABLE_NAME_HOD = "hod";
    public static final String ALARM_TABLE = "alarm";
    public static final String TABLE_NAME_MEDICINE = "medicine";
    public static final String TABLE_NAME_FRIEND = "friend";
    public static final String TABLE_NAME_DRINK_LIST = "Drink_List";

    /**
     * Static, so every helper instance shares the context passed to the latest constructor call.
     */
    static Context context;

    /**
     * Caches a writable handle in the db field. Pair it with close(); the data methods do not
     * depend on this call because each obtains a handle itself.
     */
    public void open() throws SQLException {
        db = this.getWritableDatabase();
    }

    /**
     * Closes the handle cached by open() first, then lets SQLiteOpenHelper close its own state.
     * The null check covers helpers on which open() was never called.
     */
    @Override
    public synchronized void close() {
        if (db != null) {
            db.close();
        }
        super.close();

    }

    /**
     * Runs when the file has no schema, and again from onUpgrade and DropAllTable after they drop
     * tables. IF NOT EXISTS on each statement lets a re-run skip tables that are still present,
     * such as Departments after DropAllTable. Almost every column is TEXT, so ids, flags and
     * counts are stored and compared as text, and readers parse them (total_sync, ttl) where they
     * need numbers.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // id is the INTEGER PRIMARY KEY, filled by SQLite on insert, and getAllEventList orders by
        // it, so later inserts come first. event_id is the server key the insert, update and
        // delete methods match on; event_photo holds one URL or the comma-joined list built by
        // InsertEvents.
        db.execSQL("CREATE TABLE IF NOT EXISTS EventList(id INTEGER PRIMARY KEY,"
                + "event_id TEXT"
                + ",event_title TEXT"
                + ",event_photo TEXT"
                + ",event_start_date TEXT"
                + ",event_end_date TEXT"
                + ",event_detail TEXT"
                + ",event_url TEXT"
                + ");");

        // news_id is the key for insert, update and delete. news_isactive and news_date are TEXT,
        // and getAllNewsList filters and sorts on them as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS News_Update(id INTEGER PRIMARY KEY,"
                + "news_id TEXT"
                + ",news_date TEXT"
                + ",news_title TEXT"
                + ",news_photo TEXT,"
                + " news_isactive TEXT,"
                + " news_detail TEXT"
                + ");");

        // This table has no primary key or unique constraint, so one row per (deaprt_id,
        // main_depart_id) pair exists only because the check-then-insert methods match on that
        // pair before inserting. total_sync holds an int as text and readers parse it back with
        // Integer.parseInt; a non-numeric value makes them skip that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS department_service(deaprt_id TEXT,"
                + "title TEXT"
                + ", picture TEXT,"
                + "Services TEXT"
                + ", Speciality TEXT,"
                + "Technology TEXT"
                + ",total_sync TEXT"
                + ",deaprt_name TEXT" +
                ",main_depart_id TEXT," +
                " location TEXT"
                + ");");

// for Step Tracker

        db.execSQL("CREATE TABLE IF NOT EXISTS step_tracker(step_id INTEGER PRIMARY KEY"
                + ",step_count TEXT"
                + ",step_calories TEXT"
                + ",step_average_speed TEXT"
                + ",step_distance TEXT"
                + ",step_time TEXT"
                + ",step_time_record TEXT"
                + ");");

// for Doctor

        db.execSQL("CREATE TABLE IF NOT EXISTS Doctor(doc_id TEXT,nm TEXT,"
                + "fname TEXT ,lname TEXT ,"
                + "pic TEXT,dsgntn TEXT,"
                + "dsn_code TEXT,qlfctn TEXT,"
                + "url TEXT,sint TEXT\n"
                + ",aint TEXT,email TEXT,"
                + "office_mob TEXT,main_mob TEXT,"
                + "ph TEXT,address TEXT,"
                + "lang TEXT,srvoffer TEXT,"
                + "scrcard TEXT\n"
                + ",brkthru TEXT,flwshp TEXT,"
                + "exp TEXT,achvmnt TEXT,"
                + "testinm TEXT,testi TEXT,"
                + "practo_widget_id TEXT,practo_clinic TEXT,practo_doctor_id TEXT"
                + ",isactive TEXT\n"
                + ",fvrt TEXT"
                + ");");



        // id is declared Text, so department ids are stored and compared as strings, and ORDER BY
        // id sorts them as text. ttl is parsed back into an int by getSubTTL.
        db.execSQL("CREATE TABLE IF NOT EXISTS Departments(id Text,depart_image TEXT,"
                + "depart_name TEXT,"
                + "depart_alias TEXT,"
                + " ttl TEXT"
                + ");");

        // Country has no key and InsertCountry does not check for existing names, so each sync
        // pass that inserts the same list again adds another copy of it.
        db.execSQL("CREATE TABLE IF NOT EXISTS Country(id INTEGER,"
                + "countryname TEXT"
                + ");");

        // phone_image is the key CheckPhoneData and UpdatePhoneDirectory match on; id is assigned
        // by SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS Phone_Directory(id INTEGER PRIMARY KEY,"
                + "phone_id TEXT,"
                + "phone_image TEXT,"
                + "phone_html TEXT"
                + ");");

        // Link table between department services and doctors, one row per (deaprt_id, doc_id,
        // main_dept_id). insertDepartmentSpecialists appends without a lookup, so the same link
        // can be stored twice; getAllDepartmentSpecialists reads with DISTINCT doc_id for that
        // reason.
        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_specialist(id INTEGER PRIMARY KEY," +
                "deaprt_id TEXT,doc_id TEXT,main_dept_id TEXT," +
                "FOREIGN KEY(deaprt_id) REFERENCES department_service(deaprt_id)," +
                "FOREIGN KEY(doc_id) REFERENCES Doctor(doc_id)" +
                ");");

        // id is the INTEGER PRIMARY KEY and InsertEmergency supplies it from the model, so
        // inserting an id that is already present adds no row; SQLiteDatabase.insert reports that
        // by returning -1 rather than throwing. isedited is '0' after insert or an update by
        // mobile and '1' after UpdateEmergecyDataById.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_emergency(id INTEGER PRIMARY KEY,"
                + " name TEXT"
                + ", mobile TEXT"
                + ", color TEXT"
                + ", eid TEXT"
                + ", isedited TAXT"
                + ");");

        // health_tips_id is the match key. health_tips_detail1 stores the model's sharetxt, and
        // both getAllHealthTips overloads read it back into that field.
        db.execSQL("CREATE TABLE IF NOT EXISTS health_tips(id INTEGER PRIMARY KEY,"
                + "health_tips_id TEXT"
                + ",health_tips_date TEXT"
                + ",health_tips_title TEXT"
                + ",health_tips_image TEXT,"
                + " health_tips_isactive TEXT,"
                + " health_tips_detail TEXT,"
                + "health_tips_detail1 TEXT"
                + ");");

        // The check methods keep at most one row per (deaprt_id_main, main_deptoverview_id) pair,
        // and every read and update of this table filters on that pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_overview(id INTEGER PRIMARY KEY," +
                "deaprt_id TEXT,overview TEXT,overview_url TEXT,overview_data TEXT,deaprt_id_main TEXT," +
                "main_deptoverview_id TEXT," +
                "FOREIGN KEY(deaprt_id_main) REFERENCES department_service(deaprt_id)" +
                ");");

        // Same layout as the overview table: one row per (deaprt_id_main, main_depttechnology_id)
        // pair, kept by the technology check methods.
        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_technology(id INTEGER PRIMARY KEY," +
                "deaprt_id TEXT,technology TEXT,technology_url TEXT,technology_data TEXT,deaprt_id_main TEXT," +
                "main_depttechnology_id TEXT," +
                "FOREIGN KEY(deaprt_id_main) REFERENCES department_service(deaprt_id)" +
                ");");

        // service_data holds the option names of a service joined by commas; getDepartmentServices
        // splits it back into ServiceOfferedModel.Options. Readers filter on deaprt_id_main and
        // main_deptservice_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_services(id INTEGER PRIMARY KEY," +
                "deaprt_id TEXT,service_id TEXT,service_name TEXT,service_url TEXT,service_data TEXT,service_detail TEXT,deaprt_id_main TEXT," +
                "main_deptservice_id TEXT," +
                "FOREIGN KEY(deaprt_id_main) REFERENCES department_service(deaprt_id)" +
                ");");

        // Rows are identified by (service_id, service_cat, main_deptservicedeati_id). A category
        // that disappears upstream stays here until deleteAllDetailServices clears that service.
        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_services_detail(id INTEGER PRIMARY KEY," +
                "service_id TEXT,service_cat TEXT,service_details TEXT,service_detail_url TEXT," +
                "main_deptservicedeati_id TEXT," +
                "FOREIGN KEY(service_id) REFERENCES department_service_data_services(service_id)" +
                ");");

        // No server key is stored, so the credits_detail text itself is what CheckCreditsData and
        // UpdateCredits match on.
        db.execSQL("CREATE TABLE IF NOT EXISTS Credits(id INTEGER PRIMARY KEY"
                + ",credits_image TEXT     " +
                ",credits_detail TEXT" +
                ");");

        // id comes from the server model and is the primary key. onlyInsertVirtualTour does no
        // lookup, so a refresh empties the table with deleteAllVirtualTour and then inserts again;
        // an insert with an id already present adds no row.
        db.execSQL("CREATE TABLE IF NOT EXISTS VirtualTour(id INTEGER PRIMARY KEY,name TEXT,pic TEXT, ttl TEXT);");

        // Tour items grouped by virtualID, which holds the id of a VirtualTour row. The pair (vid,
        // virtualID) is what insertSubVirtualTour checks before inserting.
        db.execSQL("CREATE TABLE IF NOT EXISTS SubVirtualTour(Subid INTEGER,"
                + "vid TEXT"
                + ",titl TEXT"
                + ",pic TEXT"
                + ",lnk Text,"
                + "virtualID TEXT,"
                + "FOREIGN KEY(virtualID) REFERENCES VirtualTour(id)" + ");");

        // One row per statictext value, which the insert and update methods use as the key; aid is
        // assigned by SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS AboutHospital(aid INTEGER PRIMARY KEY,"
                + "title TEXT"
                + ",pic TEXT"
                + ",dtl TEXT"
                + ",url TEXT,"
                + "statictext TEXT"
                + ");");

        // Items grouped by staicname, spelled this way here and in every query on this table. A
        // (title, staicname) pair identifies a row for the insert check.
        db.execSQL("CREATE TABLE IF NOT EXISTS SubAboutHospital(Subid INTEGER PRIMARY KEY"
                + ",title TEXT"
                + ",pic TEXT"
                + ",dtl Text,"
                + "url TEXT"
                + ",staicname TEXT"
                + ");");

        // One row per medicine reminder with up to three daily times. alarm_days holds a
        // Java-serialized Alarm.Day[] and alarm_difficulty an enum ordinal; the old_time columns
        // keep the scheduled times so updatedismiss can restore them after updateSnooze changed
        // the live ones. broad_cast_id, _2 and _3 hold one id per time slot. With NOT NULL on
        // days, difficulty, tone, vibrate, name and m_id, an insert missing any of them adds no
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS alarm( _id INTEGER primary key autoincrement, alarm_active INTEGER , alarm_time TEXT , alarm_time_second TEXT , alarm_time_third TEXT , alarm_days BLOB NOT NULL, alarm_difficulty INTEGER NOT NULL, alarm_tone  TEXT NOT NULL, " +
                "alarm_vibrate INTEGER NOT NULL, alarm_name TEXT NOT NULL , old_time TEXT, old_time_second TEXT , old_time_third TEXT , dosage TEXT,broad_cast_id TEXT,broad_cast_id_2 TEXT,broad_cast_id_3 TEXT, m_id INTEGER NOT NULL, FOREIGN KEY (m_id) REFERENCES medicine(m_id));");

        // m_id is the local autoincrement key that alarm and friend rows point to. mid_serverid
        // ties a row to its server copy, and status 'delete' hides a row from GetDatamedicine.
        // m_color is INTEGER while callers pass a String; INTEGER affinity stores numeric text as
        // an integer and other text as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS medicine ( m_id INTEGER primary key autoincrement, m_name TEXT NOT NULL, m_shape TEXT, m_color INTEGER NOT NULL, m_inst TEXT NOT NULL, m_online TEXT NOT NULL" +
                ", mid_serverid TEXT "+
                ",m_enddate TEXT "+
                ",status TEXT "+
                ",m_free TEXT "+
                ")");

        // Friends attached to a medicine through m_id. f_id is autoincrement and is the key that
        // CheckAddFrdData, UpdateNewFrd and deleteFrd use.
        db.execSQL("CREATE TABLE IF NOT EXISTS friend ( f_id INTEGER primary key autoincrement, f_name TEXT NOT NULL, f_mobile TEXT, m_id INTEGER NOT NULL,  FOREIGN KEY (m_id) REFERENCES medicine(m_id));");

        // No key: insertDepartmentHOD appends, and deleteHODRow removes every row of one doctor
        // across departments.
        db.execSQL("CREATE TABLE IF NOT EXISTS hod(doc_id TEXT, depart_id TEXT, hod_dnm TEXT);");

        // One row per logged drink. w_date groups rows by day and w_quantityML is text that SUM
        // reads as a number, so '250' and '300' logged on one date sum to 550.
        db.execSQL("CREATE TABLE IF NOT EXISTS Drink_List( w_id INTEGER PRIMARY KEY, w_DateTime TEXT, w_date TEXT, w_img TEXT, w_quantityML TEXT);");


        App.showLog(TAG, "===Table created===");

    }

    /**
     * Ignores oldVersion and newVersion: every upgrade drops all twenty-five tables created in
     * onCreate and rebuilds them empty. User-entered rows (medicines, alarms, friends, steps,
     * drinks, emergency contacts) are lost along with synced content, which then has to be fetched
     * again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENTS + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_SERVICES + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_OVERVIEW + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_SERVICES + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_SERVICES_DETAIL + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_SPECIALISTS + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_TECHNOLOGY + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DOCTOR + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_HOD + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_COUNTRY + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_NEWS + "'");

        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_HEALTH_TIPS + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_EVENT + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_EMERGENCY + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_PHONE_DIRECTORY + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_CREDITS + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_VIRTUAL_TOUR + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_SUBVIRTUAL_TOUR + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_ABOUTHOSPITAL + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_SUBABOUTHOSPITAL + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_STEP + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + ALARM_TABLE + "'");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEDICINE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FRIEND);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_DRINK_LIST);

        App.showLog(TAG, "===Table Update===");

        // Rebuilding through onCreate keeps a single schema definition for fresh installs and
        // upgrades alike.
        onCreate(db);

    }


    /**
     * Drops one table without recreating it. The name is pasted inside single quotes, so it should
     * be a plain table name such as the constants above; a quote inside it breaks the statement.
     * After this, queries on that table find no table until onCreate runs again, for example
     * through DropAllTable or an upgrade.
     */
    public void DropTable(String tablename) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS '" + tablename + "'");
        db.close();
    }

    /**
     * Empties local data by dropping twenty-four tables and recreating them through onCreate.
     * Departments is not in the list, so its rows survive and onCreate's IF NOT EXISTS leaves that
     * table as it is.
     */
    public void DropAllTable() {


        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_SERVICES + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_COUNTRY + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_NEWS + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_OVERVIEW + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_SERVICES + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_HEALTH_TIPS + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_EMERGENCY + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_SERVICES_DETAIL + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_EVENT + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DOCTOR + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_PHONE_DIRECTORY + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_SPECIALISTS + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_CREDITS + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_VIRTUAL_TOUR + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_DEPARTMENT_DATA_TECHNOLOGY + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_SUBVIRTUAL_TOUR + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_ABOUTHOSPITAL + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_SUBABOUTHOSPITAL + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_STEP + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + TABLE_NAME_HOD + "'");
        db.execSQL("DROP TABLE IF EXISTS '" + ALARM_TABLE + "'");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_MEDICINE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_FRIEND);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_DRINK_LIST);
        // onCreate runs on this same handle, so the tables exist again before the method returns.
        onCreate(db);

        App.showLog(TAG, "===All Table Drop===");
    }

    /**
     * Counts Departments rows with a non-null id; the number comes from getCount, and the
     * moveToFirst call does not affect it. An empty table gives 0.
     */
    public int getTotalRowDept() {

        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String department = "SELECT id FROM " + TABLE_NAME_DEPARTMENTS + " where id IS NOT NULL";
        Cursor c = db.rawQuery(department, null);

        c.moveToFirst();
        count = c.getCount();

        c.close();

        return count;
    }

    /**
     * Counts department_service rows with a non-null deaprt_id. A service stored under two
     * main_depart_id values counts twice, because each pair is its own row.
     */
    public int getTotalRowDeptService() {

        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String department = "SELECT deaprt_id FROM " + TABLE_NAME_DEPARTMENT_SERVICES + " where deaprt_id IS NOT NULL";
        Cursor c = db.rawQuery(department, null);

        c.moveToFirst();
        count = c.getCount();

        c.close();

        return count;

    }

    /**
     * Reads ttl for one department id and parses it to an int. The id must exist and ttl must hold
     * digits: an unknown id leaves the cursor empty so getString throws, a null ttl makes parseInt
     * throw, and neither exception is caught here.
     */
    public int getSubTTL(String id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String department = "SELECT ttl FROM " + TABLE_NAME_DEPARTMENTS + " where id = ?";
        Cursor c = db.rawQuery(department, new String[]{String.valueOf(id)});

        c.moveToFirst();

        String columvalue = c.getString(c.getColumnIndex("ttl"));
        int subttl = Integer.parseInt(columvalue);

        c.close();

        return subttl;

    }


    /**
     * Upsert for one service under a main department. CheckDepartmentData already updates a row
     * matching (deaprt_id, main_depart_id) and returns 'AlreadyExist', so the insert branch runs
     * only when no row matched or the lookup failed. deaprt_name is filled from
     * department_title_name and main_depart_id from main_dept_id. Any exception is swallowed.
     */
    public void InsertDepartmentServices(Services departmentServices, String department_title_name, String main_dept_id, String total_sync) {
        try {

            String checkExist = CheckDepartmentData(departmentServices, department_title_name, main_dept_id, total_sync);

            // CheckDepartmentData starts from "" and never returns null, so in practice an empty
            // string is what selects the insert branch.
            if (checkExist == null || checkExist.length() <= 0) {

                SQLiteDatabase dbs = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("deaprt_id", departmentServices.id);
                values.put("title", departmentServices.title);
                values.put("picture", departmentServices.picture);
                values.put("Services", departmentServices.Services);
                values.put("Speciality", departmentServices.Speciality);
                values.put("Technology", departmentServices.Technology);
                values.put("location", departmentServices.location);
                // seg is prefixed with "" to store it as text: 12 becomes '12', which the readers
                // turn back into an int with Integer.parseInt.
                values.put("total_sync", "" + departmentServices.seg);
                values.put("deaprt_name", "" + department_title_name);
                values.put("main_depart_id", "" + main_dept_id);

                dbs.insert(TABLE_NAME_DEPARTMENT_SERVICES, null, values);
                dbs.close();


            }
        } catch (Exception e) {

        }
    }


    /**
     * Check half of the upsert, with a side effect: on a match it calls UpdateDepartmentDataById
     * before returning the marker. If the query throws, the marker stays "" and
     * InsertDepartmentServices goes on to insert.
     */
    public String CheckDepartmentData(Services departmentServices, String department_title_name, String main_dept_id, String total_sync) {
        String result = "";
        try {

            SQLiteDatabase dbs1 = this.getReadableDatabase();
            String query = "SELECT  * FROM " + TABLE_NAME_DEPARTMENT_SERVICES + " where deaprt_id = ? AND main_depart_id = ?";
            Cursor cursor = dbs1.rawQuery(query, new String[]{String.valueOf(departmentServices.id), String.valueOf(main_dept_id)});
            if (cursor != null && cursor.getCount() > 0) {
                result = "AlreadyExist";
                UpdateDepartmentDataById(departmentServices, department_title_name, main_dept_id, total_sync);
            }
            cursor.close();
            dbs1.close();
        } catch (Exception e) {

        }
        return result;

    }

    /**
     * Rewrites every column of the matched row, the two key columns included with the same values,
     * so the row is still found by the same (deaprt_id, main_depart_id) pair afterwards.
     */
    private void UpdateDepartmentDataById(Services departmentServices, String department_title_name, String main_dept_id, String total_sync) {

        try {
            SQLiteDatabase dbs3 = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("deaprt_id", departmentServices.id);
            values.put("title", departmentServices.title);
            values.put("picture", departmentServices.picture);
            values.put("Services", departmentServices.Services);
            values.put("Speciality", departmentServices.Speciality);
            values.put("Technology", departmentServices.Technology);
            values.put("location", departmentServices.location);
            values.put("total_sync", "" + departmentServices.seg);
            values.put("deaprt_name", "" + department_title_name);
            values.put("main_depart_id", "" + main_dept_id);   // this is Mid

            dbs3.update(TABLE_NAME_DEPARTMENT_SERVICES, values, "deaprt_id=? AND main_depart_id= ?",
                    new String[]{String.valueOf(departmentServices.id), String.valueOf(main_dept_id)});
            dbs3.close();


        } catch (Exception e) {

        }
    }

    /**
     * Returns every Departments row sorted by id. Because id is text, the order is by string
     * comparison: '10' sorts before '9'. An exception returns the rows gathered up to that point.
     */
    public ArrayList<MainDepartmentResponse.MainDeparment> getAllDepartments() {

        ArrayList<MainDepartmentResponse.MainDeparment> list = new ArrayList<MainDepartmentResponse.MainDeparment>();
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_NAME_DEPARTMENTS + " ORDER BY id ASC";

            Cursor c = db.rawQuery(selectQuery, null);

            if (c != null) {

                // The first moveToFirst result is discarded; the second call decides whether there
                // is a row to read. The same two-call pattern recurs in most readers below.
                c.moveToFirst();

                if (c.moveToFirst()) {
                    do {

                        String id = c.getString(c.getColumnIndex("id"));
                        String depart_name = c.getString(c.getColumnIndex("depart_name"));
                        String depart_image = c.getString(c.getColumnIndex("depart_image"));
                        String depart_alias = c.getString(c.getColumnIndex("depart_alias"));
                        String depart_ttl = c.getString(c.getColumnIndex("ttl"));

                        try {

                            MainDepartmentResponse mainDepartmentResponse = new MainDepartmentResponse();

                            // MainDeparment is an inner class, so each item needs an enclosing
                            // MainDepartmentResponse instance; that outer object is used for
                            // nothing else.
                            MainDepartmentResponse.MainDeparment list_main = mainDepartmentResponse.new MainDeparment();

                            list_main.id = id;
                            list_main.dnm = depart_name;
                            list_main.img = depart_image;
                            list_main.als = depart_alias;
                            list_main.ttl = depart_ttl;

                            list.add(list_main);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } while (c.moveToNext());
                }

                c.close();
            }

            db.close();
        } catch (Exception e) {

        }

        return list;
    }

    /**
     * Returns the services stored under one main department, matched on main_depart_id. A row
     * whose total_sync is not a number throws in parseInt; the inner catch skips that row and the
     * loop continues with the next.
     */
    public ArrayList<Services> getAllDepartmentServices(String department_id ) {

        ArrayList<Services> list = new ArrayList<Services>();

        try {

            String selectQuery = "SELECT  * FROM " + TABLE_NAME_DEPARTMENT_SERVICES + " WHERE main_depart_id = ?";

            SQLiteDatabase dbs2 = this.getReadableDatabase();
            Cursor c = dbs2.rawQuery(selectQuery, new String[]{String.valueOf(department_id)});
            if (c != null) {
                c.moveToFirst();

                if (c.moveToFirst()) {
                    do {
                        Services departmentServices = new Services();
                        String deaprt_id = c.getString(c.getColumnIndex("deaprt_id"));
                        String title = c.getString(c.getColumnIndex("title"));
                        String picture = c.getString(c.getColumnIndex("picture"));
                        String Services = c.getString(c.getColumnIndex("Services"));
                        String Speciality = c.getString(c.getColumnIndex("Speciality"));
                        String Technology = c.getString(c.getColumnIndex("Technology"));
                        String total_sync = c.getString(c.getColumnIndex("total_sync"));
                        String location = c.getString(c.getColumnIndex("location"));
                        String main_depart_id = c.getString(c.getColumnIndex("main_depart_id"));

                        try {

                            departmentServices.id = deaprt_id;
                            departmentServices.title = title;
                            departmentServices.picture = picture;
                            departmentServices.Services = Services;
                            departmentServices.Speciality = Speciality;
                            departmentServices.Technology = Technology;
                            departmentServices.location = location;
                            departmentServices.seg = Integer.parseInt(total_sync);
                            // Mid carries the main department id back to the caller, the same
                            // value this query filtered on.
                            departmentServices.Mid = main_depart_id;

                            list.add(departmentServices);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } while (c.moveToNext());
                }

                c.close();
            }
            dbs2.close();
        } catch (Exception e) {

        }
        return list;
    }

    //get all Department Services
    public LinkedHashMap<String, ArrayList<Services>> getAllDepartmentS() {
        // Builds a map from the two deaprt_name values in s, kept in array order by LinkedHashMap,
        // to the services stored under each. A name with no rows maps to an empty list, so both
        // keys are present in any map this method returns; an exception from rawQuery is not
        // caught and reaches the caller.
        LinkedHashMap<String, ArrayList<Services>> mintList = new LinkedHashMap<>();
        // Select All Query
        String[] s = {
                "CentersOfExcellence",
                "ClinicalDepartment_new"
        };
        String selectQuery = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        ArrayList<Services> hList;
        // k runs over the entries of s; the bound 2 must change together with the array.
        for (int k = 0; k <2; k++) {

            hList = new ArrayList<>();
            selectQuery = "SELECT  * FROM department_service WHERE deaprt_name = " + "'" + s[k] + "'";
            c = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        Services hotelName = new Services();
                        String id = c.getString(c.getColumnIndex("deaprt_id"));
                        String title = c.getString(c.getColumnIndex("title"));
                        String picture = c.getString(c.getColumnIndex("picture"));
                        String services = c.getString(c.getColumnIndex("Services"));
                        String speciality = c.getString(c.getColumnIndex("Speciality"));
                        String technology = c.getString(c.getColumnIndex("Technology"));
                        String totalSync = c.getString(c.getColumnIndex("total_sync"));
                        // main_depart_id goes into mainDepartName here, whereas
                        // getAllDepartmentServices and the search reader put it into Mid.
                        String mainDepartmentName = c.getString(c.getColumnIndex("main_depart_id"));
                        try {

                            hotelName.id = id;
                            hotelName.title = title;
                            hotelName.picture = picture;
                            hotelName.Services = services;
                            hotelName.Speciality = speciality;
                            hotelName.Technology = technology;
                            hotelName.seg = Integer.parseInt(totalSync);
                            hotelName.mainDepartName = mainDepartmentName;
                            hList.add(hotelName);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } while (c.moveToNext());
                }
            }
            mintList.put(s[k], hList);
        }

        c.close();
        // closing connection
        db.close();
        return mintList;
    }

    //Insert Department Service Detail Data into DB
    public void InsertDepartmentServiceDetail(ServiceOfferedDetailResponse.Detail deptServiceModel, String deptId, String mainDeptId) {

        // Upserts one detail entry of a service, keyed by service_id = deptId, service_cat = titl
        // and main_deptservicedeati_id = mainDeptId. A changed titl for the same service adds a
        // new row rather than replacing the old one, so removing outdated categories needs
        // deleteAllDetailServices.
        try {
            String dataString = CheckDepartmentDataDetail(deptId, deptServiceModel.titl, deptServiceModel, mainDeptId);
            if (dataString != null && dataString.length() > 0) {
                return;
            } else {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("service_id", deptId);
                values.put("service_cat", deptServiceModel.titl);
                values.put("service_details", deptServiceModel.dtl);
                values.put("main_deptservicedeati_id", mainDeptId);
                db.insert("department_service_data_services_detail", null, values);
                db.close();
            }
        } catch (Exception e) {

        }

    }

    //Check Department Service Details Data for SQLITE
    public String CheckDepartmentDataDetail(String deptId, String deptName, ServiceOfferedDetailResponse.Detail model, String subDeptId) {
        // deptName is the service_cat value to match. The marker text differs from the other check
        // methods, but callers only test whether it is empty, so its wording does not matter to
        // them.
        String dataString = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM department_service_data_services_detail"
                    + " where service_id = ?" + " AND service_cat"
                    + " = ?" + " AND main_deptservicedeati_id = ?";
            ;
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deptId), String.valueOf(deptName), String.valueOf(subDeptId)});
            if (cursor != null && cursor.getCount() > 0) {
                dataString = "AlreadyExist_CheckDepartmentDataDetail";
                UpdateDepartmentDataDetail(deptId, model, subDeptId);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return dataString;
    }

    //Update Department Service Detail Data into SQLITE
    private void UpdateDepartmentDataDetail(String deptId, ServiceOfferedDetailResponse.Detail model, String subDeptId) {
        // Matches on all three key columns and rewrites service_details with the model's dtl;
        // service_detail_url is not part of the write.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("service_id", deptId);
            values.put("service_cat", model.titl);
            values.put("service_details", model.dtl);
            values.put("main_deptservicedeati_id", subDeptId);
            db.update("department_service_data_services_detail", values, "service_id=?" + " AND service_cat= ?" + " AND main_deptservicedeati_id= ?", new String[]{String.valueOf(deptId), String.valueOf(model.titl), String.valueOf(subDeptId)});
            db.close();
        } catch (Exception e) {
        }
    }

    //Get All Service Details Data from DB
    public ArrayList<ServiceOfferedDetailResponse.Detail> getDepartmentServicesDetail(String deptId, String mainDeptId) {
        // Returns the titl and dtl pairs of one service under one main department, in the table's
        // stored order since the query has no ORDER BY. An error returns what was read so far.
        ArrayList<ServiceOfferedDetailResponse.Detail> hList = new ArrayList<ServiceOfferedDetailResponse.Detail>();
        try {
            String selectQuery = "SELECT  * FROM department_service_data_services_detail WHERE service_id=?" + " AND main_deptservicedeati_id=?";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{deptId, mainDeptId});
            // looping through all rows and adding to list
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        ServiceOfferedDetailResponse services = new ServiceOfferedDetailResponse();
                        ServiceOfferedDetailResponse.Detail model = services.new Detail();
                        c.getString(c.getColumnIndex("service_id"));
                        String servDetailTitle = c.getString(c.getColumnIndex("service_cat"));
                        String detail = c.getString(c.getColumnIndex("service_details"));

                        c.getString(c.getColumnIndex("service_detail_url"));
                        try {
                            model.titl = servDetailTitle;
                            model.dtl = detail;
                            hList.add(model);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } while (c.moveToNext());
                }
                c.close();
                // closing connection
                db.close();

            }
        } catch (Exception e) {
        }

        return hList;

    }

    //Insert Department Services OverView Data into DB
    public void InsertDepartmentServicesOverview(ServiceOfferDetailModel deptServiceModel, String deptId, String serviceData, String subDeptId) {

        // Keeps at most one overview per (deptId, subDeptId) pair: the check updates an existing
        // row, otherwise a row is inserted. detail goes to overview, photo to overview_url and
        // serviceData to overview_data.
        try {

            String dataString = CheckDepartmentDataOverview(deptServiceModel, deptId, serviceData, subDeptId);
            if (dataString != null && dataString.length() > 0) {
                return;
            } else {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("overview", deptServiceModel.detail);
                values.put("overview_url", deptServiceModel.photo);
                values.put("overview_data", serviceData);
                values.put("deaprt_id_main", deptId);
                values.put("main_deptoverview_id", subDeptId);
                db.insert("department_service_data_overview", null, values);
                db.close();
            }
        } catch (Exception e) {

        }
    }

    //Check Department Service Overview Data from DB for SQLITE
    public String CheckDepartmentDataOverview(ServiceOfferDetailModel model, String deptId, String serviceData, String subDeptId) {
        // Only deptId and subDeptId take part in the match; model and serviceData are just
        // forwarded to the update.
        String dataString = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = null;
            selectQuery = "SELECT  * FROM department_service_data_overview where deaprt_id_main = ? AND main_deptoverview_id = ?";
            // Execute select query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deptId), String.valueOf(subDeptId)});
            if (cursor != null && cursor.getCount() > 0) {
                dataString = "AlreadyExist";
                UpdateDepartmentOverview(model, deptId, serviceData, subDeptId);
            }
            cursor.close();
            db.close();

        } catch (Exception e) {

        }
        return dataString;
    }

    //Update Department Service OverView Data into SQLITE
    private void UpdateDepartmentOverview(ServiceOfferDetailModel model, String deptId, String serviceData, String subDeptId) {
        // Rewrites the matched row with the same column mapping the insert uses.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("overview", model.detail);
            values.put("overview_url", model.photo);
            values.put("overview_data", serviceData);
            values.put("deaprt_id_main", deptId);
            values.put("main_deptoverview_id", subDeptId);
            db.update("department_service_data_overview", values, "deaprt_id_main=?" + " AND main_deptoverview_id= ?", new String[]{String.valueOf(deptId), String.valueOf(subDeptId)});
            db.close();
        } catch (Exception e) {
        }
    }

    //Get Department Services OverView
    public ArrayList<ServiceOfferDetailModel> getDepartmentOverview(String deptId, String mainDepartId) {
        // Maps the columns back onto the model: overview_data becomes title, overview_url becomes
        // Url and overview becomes detail, mirroring InsertDepartmentServicesOverview.
        ArrayList<ServiceOfferDetailModel> hList = new ArrayList<>();
        // Select All Query
        try {
            String selectQuery = "SELECT  * FROM department_service_data_overview WHERE deaprt_id_main=?" + " and main_deptoverview_id=?";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{deptId, mainDepartId});

            // looping through all rows and adding to list
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        ServiceOfferDetailModel model = new ServiceOfferDetailModel();
                        c.getString(c.getColumnIndex("deaprt_id_main"));
                        String title = c.getString(c.getColumnIndex("overview_data"));
                        String url = c.getString(c.getColumnIndex("overview_url"));
                        String detail = c.getString(c.getColumnIndex("overview"));

                        try {
                            model.title = title;
                            model.Url = url;
                            model.detail = detail;

                            hList.add(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (c.moveToNext());
                }
                c.close();
                // closing connection
                db.close();
            }
        } catch (Exception e) {

        }
        return hList;
    }

    //Insert Department Services Technology Data into DB
    public void InsertDepartmentServicesTechnology(ServiceOfferDetailModel deptServiceModel, String deptId, String serviceCat, String subDeptId) {
        // Same upsert scheme as the overview methods, on the technology table keyed by (deptId,
        // subDeptId). detail goes to technology, photo to technology_url and serviceCat to
        // technology_data.
        try {
            String dataString = CheckDepartmentDataTechnology(deptServiceModel, deptId, serviceCat, subDeptId);
            if (dataString != null && dataString.length() > 0) {
                return;
            } else {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("technology", deptServiceModel.detail);
                values.put("technology_url", deptServiceModel.photo);
                values.put("technology_data", serviceCat);
                values.put("deaprt_id_main", deptId);
                values.put("main_depttechnology_id", subDeptId);
                db.insert("department_service_data_technology", null, values);
                db.close();
            }

        } catch (Exception e) {

        }
    }

    //Check Department Service Technology Data from DB for SQLITE
    public String CheckDepartmentDataTechnology(ServiceOfferDetailModel model, String deptId, String serviceCat, String subDeptId) {
        // Matches on deaprt_id_main and main_depttechnology_id only; on a match the row is updated
        // before the marker is returned.
        String dataString = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = null;
            selectQuery = "SELECT  * FROM department_service_data_technology where deaprt_id_main = ? AND main_depttechnology_id = ?";
            // Execute select query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deptId), String.valueOf(subDeptId)});
            if (cursor != null && cursor.getCount() > 0) {
                dataString = "AlreadyExist";
                UpdateDepartmentTechnology(model, deptId, serviceCat, subDeptId);
            }
            cursor.close();
            db.close();

        } catch (Exception e) {

        }
        return dataString;
    }

    //Update Department Service Technology Data into SQLITE
    private void UpdateDepartmentTechnology(ServiceOfferDetailModel model, String deptId, String serviceCat, String subDeptId) {
        // Rewrites the matched technology row using the same mapping as the insert.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("technology", model.detail);
            values.put("technology_url", model.photo);
            values.put("technology_data", serviceCat);
            values.put("deaprt_id_main", deptId);
            values.put("main_depttechnology_id", subDeptId);
            db.update("department_service_data_technology", values, "deaprt_id_main=?" + " AND main_depttechnology_id= ?", new String[]{String.valueOf(deptId), String.valueOf(subDeptId)});
            db.close();
        } catch (Exception e) {
        }
    }

    //Get Department Services Technology Detail Data from DB for SQLITE
    public ArrayList<ServiceOfferDetailModel> getDepartmentTechnology(String deptId, String mainDepartId) {
        // Reads back the technology rows of one pair: technology_data becomes title,
        // technology_url Url and technology detail.
        ArrayList<ServiceOfferDetailModel> hList = new ArrayList<>();
        // Select All Query
        try {
            String selectQuery = "SELECT  * FROM department_service_data_technology WHERE deaprt_id_main=?" + " and main_depttechnology_id=?";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{deptId, mainDepartId});

            // looping through all rows and adding to list
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        ServiceOfferDetailModel model = new ServiceOfferDetailModel();
                        c.getString(c.getColumnIndex("deaprt_id_main"));
                        String title = c.getString(c.getColumnIndex("technology_data"));
                        String url = c.getString(c.getColumnIndex("technology_url"));
                        String detail = c.getString(c.getColumnIndex("technology"));

                        try {
                            model.title = title;
                            model.Url = url;
                            model.detail = detail;
                            hList.add(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (c.moveToNext());
                }
                c.close();
                // closing connection
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hList;
    }

    //Insert Department Services Services Data into DB
    public void InsertDepartmentServicesServices(ServiceOfferedModel deptServiceModel, String deptId, String serviceCat, String subDeptId) {
        // Upserts one service entry keyed by (deaprt_id, service_id, main_deptservice_id). deptId
        // fills both deaprt_id and deaprt_id_main; the latter is what getDepartmentServices
        // filters on.
        try {
            String dataString = CheckDepartmentDataServices(deptServiceModel, deptId, subDeptId);
            if (dataString != null && dataString.length() > 0) {
                return;
            } else {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("deaprt_id", deptId);
                values.put("deaprt_id_main", deptId);
                values.put("service_id", deptServiceModel.id);
                values.put("service_name", deptServiceModel.title);
                values.put("service_url", deptServiceModel.imgurl);
                // inserting Service Data Main department Id in db
                values.put("main_deptservice_id", subDeptId);
                //Converting Department Services Data into Arrays seperated by comma
                String imgStringArray = "";
                if (deptServiceModel.options != null && deptServiceModel.options.size() > 0) {
                    for (int i = 0; i < deptServiceModel.options.size(); i++) {
                        // Each name goes in front of the string built so far, so options a, b, c
                        // are stored as 'c,b,a,': reversed and ending in a comma, which
                        // String.split drops when getDepartmentServices reads it. A null or empty
                        // options list stores an empty string.
                        imgStringArray = deptServiceModel.options.get(i).nm + "," + imgStringArray;
                    }
                }
                values.put("service_data", imgStringArray);
                db.insert("department_service_data_services", null, values);
                db.close();
            }

        } catch (Exception e) {

        }

    }

    //Check Department Services Data from DB for SQLITE
    private String CheckDepartmentDataServices(ServiceOfferedModel serviceModel, String deptId, String mainDeptId) {
        // Check half of the service upsert; a match on all three key values runs
        // UpdateDepartmentService before the marker is returned.
        String dataString = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = null;
            selectQuery = "SELECT  * FROM department_service_data_services where deaprt_id = ?" + " AND service_id = ?" + " AND main_deptservice_id = ?";
            // Execute select query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deptId), String.valueOf(serviceModel.id), String.valueOf(mainDeptId)});
            if (cursor != null && cursor.getCount() > 0) {
                dataString = "AlreadyExist_CheckDepartmentDataServices";
                UpdateDepartmentService(serviceModel, deptId, mainDeptId);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }
        return dataString;
    }

    //Update Department Service Data into SQLITE
    private void UpdateDepartmentService(ServiceOfferedModel model, String deptId, String SubdeptId) {
        // Updates the row identified by service_id and main_deptservice_id, writing deptId into
        // both department columns and rebuilding service_data from the model's options.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("deaprt_id", deptId);
            values.put("deaprt_id_main", deptId);
            values.put("service_id", model.id);
            values.put("service_name", model.title);
            values.put("service_url", model.imgurl);
            values.put("main_deptservice_id", SubdeptId);
            String imgStringArray = "";
            if (model.options != null && model.options.size() > 0) {
                for (int i = 0; i < model.options.size(); i++) {
                    imgStringArray = imgStringArray + "," + model.options.get(i).nm;
                }
            }
            values.put("service_data", imgStringArray);
            db.update("department_service_data_services", values, "service_id=?" + " AND main_deptservice_id= ?", new String[]{String.valueOf(model.id), String.valueOf(SubdeptId)});
            db.close();

        } catch (Exception e) {
        }
    }

    //Get All Department Services Data from DB for SqLITE
    public ArrayList<ServiceOfferedModel> getDepartmentServices(String deptId, String mainDepartId) {
        // Returns the services of one department under one main department, each with its option
        // list rebuilt from service_data. A null service_data throws at split, and the inner catch
        // skips that row.
        ArrayList<ServiceOfferedModel> hList = new ArrayList<>();
        // Select All Query
        try {
            String selectQuery = "SELECT  * FROM department_service_data_services WHERE deaprt_id_main=?" + " AND main_deptservice_id=?";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{deptId, mainDepartId});

            // looping through all rows and adding to list
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        ServiceOfferedModel model = new ServiceOfferedModel();

                        String id = c.getString(c.getColumnIndex("service_id"));
                        String title = c.getString(c.getColumnIndex("service_name"));
                        String url = c.getString(c.getColumnIndex("service_url"));
                        String sub_name = c.getString(c.getColumnIndex("service_data"));

                        try {

                            model.id = id;
                            model.title = title;
                            model.imgurl = url;
                            // split(",") discards trailing empty strings, so the stored 'c,b,a,'
                            // yields exactly [c, b, a].
                            String str[] = sub_name.split(",");
                            ArrayList<ServiceOfferedModel.Options> nmArray = new ArrayList<ServiceOfferedModel.Options>();
                            // An empty service_data gives an empty options list.
                            if (sub_name.length() > 0) {
                                for (int j = 0; j < str.length; j++) {
                                    ServiceOfferedModel services = new ServiceOfferedModel();
                                    ServiceOfferedModel.Options offers = services.new Options();
                                    offers.nm = str[j];
                                    nmArray.add(offers);
                                }
                            }

                            model.options = nmArray;
                            hList.add(model);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } while (c.moveToNext());
                }
                c.close();
                // closing connection
                db.close();
            }
        } catch (Exception e) {

        }

        return hList;
    }

    //Get All Department Services by location
    public ArrayList<Services> getAllDepartmentServicesLocation(String location, String deptId) {
        // The location argument is matched against main_depart_id and deptId against deaprt_id, so
        // the result holds the rows of one service under one main department. Mid is not filled
        // here.
        ArrayList<Services> hList = new ArrayList<>();
        // Select All Query
        try {
            String selectQuery = "SELECT  * FROM department_service WHERE main_depart_id = ?" + " AND deaprt_id = ?";
            ;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(location), String.valueOf(deptId)});
            // looping through all rows and adding to list
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        Services hotelName = new Services();
                        String id = c.getString(c.getColumnIndex("deaprt_id"));
                        String title = c.getString(c.getColumnIndex("title"));
                        String picture = c.getString(c.getColumnIndex("picture"));
                        String services = c.getString(c.getColumnIndex("Services"));
                        String speciality = c.getString(c.getColumnIndex("Speciality"));
                        String technology = c.getString(c.getColumnIndex("Technology"));
                        String totalSync = c.getString(c.getColumnIndex("total_sync"));
                        String location1 = c.getString(c.getColumnIndex("location"));
                        try {

                            hotelName.id = id;
                            hotelName.title = title;
                            hotelName.picture = picture;
                            hotelName.Services = services;
                            hotelName.Speciality = speciality;
                            hotelName.Technology = technology;
                            hotelName.location = location1;
                            hotelName.seg = Integer.parseInt(totalSync);
                            hList.add(hotelName);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    while (c.moveToNext());
                }

                c.close();
                // closing connection
                db.close();

            }
        } catch (Exception e) {

        }

        return hList;
    }

    //Insert Departments into the department table
    public void insertDepartments(MainDepartmentResponse.MainDeparment departments) {
        // Upsert of a main department keyed on id: CheckDepartmentData updates a match first, and
        // the insert runs only when it returns an empty marker.
        try {
            String dataString = CheckDepartmentData(departments);
            if (dataString != null && dataString.length() > 0) {
                return;
            } else {
                // Gets the data repository in write mode
                SQLiteDatabase db = this.getWritableDatabase();
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put("id", departments.id);
                values.put("depart_name", departments.dnm);
                values.put("depart_image", departments.img);
                values.put("depart_alias", departments.als);
                values.put("ttl", departments.ttl);
                db.insert("Departments", null, values);
                db.close();
            }
        }
        catch (Exception exception) {

        }
    }

    //Check Departments data for SQLITE
    public String CheckDepartmentData(MainDepartmentResponse.MainDeparment departments) {
        // Existence check on Departments.id that also calls UpdateDepartmentData on a match, so
        // insertDepartments never inserts a second row for a known id.
        String dataString = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = null;
            selectQuery = "SELECT  * FROM Departments where id = ?";
            // Execute select query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(departments.id)});
            if (cursor != null && cursor.getCount() > 0) {

                dataString = "AlreadyExist_CheckDepartmentData";
                UpdateDepartmentData(departments);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }
        return dataString;
    }

    //Update Department Data into SQLITE
    public void UpdateDepartmentData(MainDepartmentResponse.MainDeparment departments) {
        // Rewrites name, image, alias and ttl of the department with this id.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", departments.id);
            values.put("depart_name", departments.dnm);
            values.put("depart_image", departments.img);
            values.put("depart_alias", departments.als);
            values.put("ttl", departments.ttl);
            db.update("Departments", values, "id=?", new String[]{String.valueOf(departments.id)});
            db.close();
        } catch (Exception e) {
        }
    }

    //Insert Department From SubDepartmentValues Into DB
    public void insertDepartmentsFromSubDept(String deartdeptId, String deptName, String als, String depttitle) {
        // Same id-keyed upsert as insertDepartments but without an image column, so an update
        // through this path leaves an existing depart_image as it was, and a new row gets a null
        // image.
        try {
            String dataString = CheckDepartmentDataFromSubDerpt(deartdeptId, deptName, als, depttitle);
            if (dataString != null && dataString.length() > 0) {
                return;
            } else {
                // Gets the data repository in write mode
                SQLiteDatabase db = this.getWritableDatabase();
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put("id", deartdeptId);
                values.put("depart_name", deptName);
                values.put("depart_alias", als);
                values.put("ttl", depttitle);
                db.insert("Departments", null, values);
                db.close();
            }

        } catch (Exception e) {

        }
    }

    //Check Departments data from SubDepartment For SQLITE
    public String CheckDepartmentDataFromSubDerpt(String deptId, String deptName, String als, String depttitle) {
        // Check on Departments.id that forwards a match to UpdateDepartmentDataFromSubDrpt.
        String dataString = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = null;
            selectQuery = "SELECT  * FROM Departments where id = ?";
            // Execute select query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deptId)});
            if (cursor != null && cursor.getCount() > 0) {

                dataString = "AlreadyExist_CheckDepartmentData";
                UpdateDepartmentDataFromSubDrpt(deptId, deptName, als, depttitle);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {

        }
        return dataString;
    }

    //Update Department From SubDept data into SQLITE
    public void UpdateDepartmentDataFromSubDrpt(String deartdeptId, String deptName, String als, String depttitle) {
        // Updates name, alias and ttl only; depart_image is not in the ContentValues and keeps its
        // value.
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", deartdeptId);
            values.put("depart_name", deptName);
            values.put("depart_alias", als);
            values.put("ttl", depttitle);
            db.update("Departments", values, "id=?", new String[]{String.valueOf(deartdeptId)});
            db.close();
        } catch (Exception e) {
        }
    }






    /**
     * Upsert for OverviewModelSync items, following InsertDepartmentServices. Here the deaprt_id
     * argument is written to deaprt_name, while the match uses servicessync.id together with
     * main_depart_id.
     */
    public void InsertDepartmentServicesSync(OverviewModelSync servicessync,String deaprt_id,String main_depart_id) {
        try {
            String checkData = CheckDepartmentDataSync(servicessync,deaprt_id,main_depart_id);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("deaprt_id", servicessync.id);
                contentValues.put("title", servicessync.title);
                contentValues.put("picture", servicessync.picture);
                contentValues.put("Services", servicessync.Services);
                contentValues.put("Speciality", servicessync.Speciality);
                contentValues.put("Technology", servicessync.Technology);
                contentValues.put("location", servicessync.location);
                contentValues.put("total_sync", ""+servicessync.seg);
                contentValues.put("deaprt_name", ""+deaprt_id);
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
     * Check half for the sync path; the lookup pair is servicessync.id and main_depart_id, and a
     * match runs UpdateDepartmentDataByIdSync.
     */
    public String CheckDepartmentDataSync(OverviewModelSync servicessync,String deaprt_id,String main_depart_id) {
        String selectQuery = "";
        String getValue = "";
        try {
            App.showLog(TAG, "Check DeprtService SyncAdapter");
            SQLiteDatabase db = this.getReadableDatabase();
            selectQuery = "SELECT  * FROM department_service" + " where " + "deaprt_id" + " = ?" + " AND " + "main_depart_id" + " = ?";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(servicessync.id), String.valueOf(main_depart_id)});
            if (cursor != null && cursor.getCount() > 0) {
                getValue = "AlreadyExist";
                UpdateDepartmentDataByIdSync(servicessync,deaprt_id,main_depart_id);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
        }
        return getValue;
    }

    /**
     * Rewrites the matched department_service row from the sync model, key columns included.
     */
    private void UpdateDepartmentDataByIdSync(OverviewModelSync servicessync,String deaprt_id,String main_depart_id){
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("deaprt_id", servicessync.id);
            contentValues.put("title", servicessync.title);
            contentValues.put("picture", servicessync.picture);
            contentValues.put("Services", servicessync.Services);
            contentValues.put("Speciality", servicessync.Speciality);
            contentValues.put("Technology", servicessync.Technology);
            contentValues.put("location", servicessync.location);
            contentValues.put("total_sync", ""+servicessync.seg);
            contentValues.put("deaprt_name", ""+deaprt_id);
            contentValues.put("main_depart_id", ""+main_depart_id);
            App.showLog(TAG, "Update DeprtService SyncAdapter");
            database.update("department_service", contentValues, "deaprt_id=? AND main_depart_id= ?", new String[]{String.valueOf(servicessync.id), String.valueOf(main_depart_id)});
            database.close();
        } catch (Exception e) {
        }
    }

    /**
     * Sync-side overview upsert: the model's dtl fills overview and picture fills overview_url,
     * keyed by (deaprt_id_main, deaprt_id_overview).
     */
    public void InsertDepartmentServicesOverviewSync(OverviewModelSync overviewdata,String deaprt_id_main,String overview_data,String deaprt_id_overview) {
        try {
            String checkData = CheckDepartmentDataOverviewSync(overviewdata,deaprt_id_main,overview_data,deaprt_id_overview);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("overview", overviewdata.dtl);
                contentValues.put("overview_url", overviewdata.picture);
                contentValues.put("overview_data", overview_data);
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

    /**
     * Looks up (deaprt_id_main, deaprt_id_overview) in the overview table and updates on a match.
     */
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

    /**
     * Rewrites the overview row matched by the same pair.
     */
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


    /**
     * Overload picked at compile time when the first argument's static type is
     * SyncDepartmentResponse.TdetailModal; dtl fills technology and Photo fills technology_url.
     */
    public void InsertDepartmentServicesTechnology(SyncDepartmentResponse.TdetailModal technologydata, String deaprt_id_main, String technology_data, String main_depttechnology_id) {
        try {
            String checkData = CheckDepartmentDataTechnology(technologydata,deaprt_id_main,technology_data,main_depttechnology_id);
            if(checkData==null || checkData.length()<=0) {
                SQLiteDatabase database = this.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("technology", technologydata.dtl);
                contentValues.put("technology_url", technologydata.Photo);
                contentValues.put("technology_data", technology_data);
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

    /**
     * Match on (deaprt_id_main, main_depttechnology_id); the TdetailModal overload of
     * UpdateDepartmentTechnology performs the update.
     */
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

    /**
     * Rewrites the matched technology row from the sync model.
     */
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

    /**
     * Sync-side detail upsert keyed by (service_id, titl, main_deptservicedeati_id); titl goes to
     * service_cat and dtl to service_details.
     */
    public void InsertDepartmentServiceDetail(SyncDepartmentResponse.Services data,String service_id, String main_deptservicedeati_id) {
        try {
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

    /**
     * Same three-column match as the other CheckDepartmentDataDetail overload, forwarding a match
     * to the SyncDepartmentResponse.Services update.
     */
    public String CheckDepartmentDataDetail(String service_id,String service_cat, SyncDepartmentResponse.Services data, String main_deptservicedeati_id) {
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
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

    /**
     * Updates service_details of the row with this service, category and main department.
     */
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
     * Removes every detail row of one service under one main department, so an insert pass that
     * follows stores exactly the current categories.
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

    /**
     * Overload for SyncDepartmentResponse.MainDeparment with the same id-keyed upsert as the
     * MainDepartmentResponse version.
     */
    public void insertDepartments(SyncDepartmentResponse.MainDeparment deparmentData) {
        try {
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
     * Sets the marker before calling UpdateDepartmentData, so even a failing update still reports
     * the row as present.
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
     * Not wrapped in try: an exception propagates to CheckDepartmentData, whose marker is already
     * set by then, so insertDepartments skips the insert and the row keeps its old values.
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

    /**
     * Sync-side upsert of a service, keyed by (deaprt_id, servicesdata.Id, main_deptservice_id).
     * Name and Photo fill service_name and service_url; deaprt_id fills both department columns.
     */
    public void InsertDepartmentServicesServices(SyncDepartmentResponse.Cdetails servicesdata,String deaprt_id,String deaprt_id_main,String main_deptservice_id) {
        try {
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

    /**
     * Looks up the service by department, server Id and main department; a match runs
     * UpdateDepartmentService for Cdetails.
     */
    private String CheckDepartmentDataServices(SyncDepartmentResponse.Cdetails servicesdata,String deaprt_id_main,String main_deptservice_id){
        String selectQuery = "";
        String getValue = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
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

    /**
     * Updates by (Id, main_deptservice_id) and rewrites the department columns with deaprt_id.
     */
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
     * Pure existence test on doc_id with no update side effect, unlike CheckDoctorbyId.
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
     * Rewrites a doctor's row from the model, fvrt included, but not fname or lname, so name
     * searches keep matching the stored first and last names. getWritableDatabase sits outside the
     * try, so a failure to open the database reaches the caller.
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
     * Returns the doctor with this id only when isactive is 1; an inactive or unknown id gives an
     * empty list. isactive is TEXT, so SQLite compares it with the literal 1 as the text '1'. nm
     * is trimmed, so a null name throws and the inner catch skips the row.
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
            if (!cursor.moveToFirst()) {
                cursor.close();
                database.close();
                return internet_call_modal_arrayList;
            }

            do {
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

    /**
     * Clears every favourite in one statement by turning fvrt '1' into '0'.
     */
    public void unFavAllDoctor() {
        try
        {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues cursor_values = new ContentValues();
            cursor_values.put("fvrt", "0");
            database.update("Doctor", cursor_values, "fvrt = ? ", new String[]{"1"});
            database.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Existence test on doc_id with no side effect.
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
     * Marks one doctor as favourite; doc_id is written back with its own value, leaving the key
     * unchanged.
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
     * Deletes the links of one doctor under one main department; table_name supplies the
     * main_dept_id value.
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
     * Appends a link without checking for duplicates. The values cross over: main_dept_id is
     * written to deaprt_id and department_name to main_dept_id, which is the layout
     * getAllDepartmentSpecialists queries with its two arguments.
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


    /**
     * Two-step read: first the DISTINCT doctor ids linked to (departmentId, main_deparmentId),
     * then one Doctor lookup per id keeping only isactive 1. The result follows the link order,
     * and linked ids without an active Doctor row are left out.
     */
    public  ArrayList<SpecialistModel> getAllDepartmentSpecialists(String departmentId, String main_deparmentId)
    {
        ArrayList<SpecialistModel> specialistModels = new ArrayList<SpecialistModel>();
        try {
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

            // One query per linked doctor on the same handle; the handle is closed once, after the
            // loop.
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
                            String docPH = cursor.getString(cursor.getColumnIndex("ph"));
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

                                // With an empty list the model is added at once; otherwise the
                                // inner loop appends it when it reaches the last index and that
                                // last entry's id differs from the new one.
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
            dbHelper.close();
        } catch (Exception e) {
        }

        return specialistModels;
    }

    /**
     * Appends one head-of-department row. hod_dnm takes the doctorName argument and is the column
     * getAllHOD filters on.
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

    /**
     * Deletes every hod row of this doctor, whatever department it belongs to.
     */
    public void deleteHODRow(SpecialistModel specialistModel)
    {
        try{
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("delete from hod where doc_id=?", new Object[]{specialistModel.id});
            db.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Builds the SQL with the name inline; doubling each single quote keeps the literal intact, so
     * a'b becomes 'a''b'. Each HodModel gets doc_id and the hod_dnm text as dept_name. A null
     * departName throws at replace, and the method returns an empty list.
     */
    public ArrayList<HodModel> getAllHOD(String departName)
    {
        ArrayList<HodModel> hodMasterModels = new ArrayList<HodModel>();
        try {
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
     * Removes all department links of a doctor across every department.
     */
    public void DeleteDepartmentSpecialistDoctorData(String doc_id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String deleteQuery = "delete from department_service_data_specialist where doc_id=?";
            db.execSQL(deleteQuery, new Object[]{doc_id});
        } catch (Exception ex){}
    }

    /**
     * Removes only the Doctor row. Links in the specialist and hod tables remain, and
     * getAllDepartmentSpecialists then finds no Doctor row for that id and leaves it out of its
     * result.
     */
    public void DeleteDoctorRecord(String doc_id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String deleteQuery = "delete from Doctor where doc_id=?";
            db.execSQL(deleteQuery, new Object[]{doc_id});
        } catch (Exception ex){}
    }
    /**
     * Deletes one service row under one main department; the overview, technology and detail rows
     * keyed on it are kept.
     */
    public void DeleteDepartmentService(String mainDepartID, String depart_id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String deleteQuery = "delete from department_service where main_depart_id=? AND deaprt_id =?";
            db.execSQL(deleteQuery, new Object[]{mainDepartID, depart_id});
        } catch (Exception ex){}
    }
    /**
     * Upsert for a doctor keyed on doc_id. fvrt is set to '0' both on insert and, through
     * CheckDoctorbyId and UpdateDoctorDetailById, on update, so re-syncing a doctor clears a
     * favourite mark set before. Not wrapped in try, so a failing insert reaches the caller.
     */
    public void insertDoctorsByID(SpecialistModel specialistModel) {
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
            values.put("fvrt", "0");
            // insert row
            db.insert("Doctor", null, values);
            db.close(); // Closing database connection
        }
    }


    /**
     * Check with side effect: a match on doc_id runs UpdateDoctorDetailById before the marker is
     * returned. A lookup failure returns "" and insertDoctorsByID then inserts.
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
                UpdateDoctorDetailById(specialistModel);
            }
            cursor.close();
            dbHelper1.close();
        }catch (Exception e){
        }
        return doctorExist;
    }

    /**
     * Full rewrite of the doctor row from the model, first and last name included, with fvrt reset
     * to '0'.
     */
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
            values.put("fvrt", "0");
            db.update("Doctor", values, "doc_id=?", new String[]{specialistModel.id});
            db.close(); // Closing database connection
        }
        catch (Exception e){}
    }

    /**
     * Sets fvrt to '1' for one doctor; nothing else in the row changes.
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
     * Active favourites sorted by nm, with only id, name, photo, url and fvrt filled in each
     * model.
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
                            // Same append rule as in getAllDepartmentSpecialists: straight into an
                            // empty list, otherwise at the last index when that entry's id
                            // differs.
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
     * Active doctors in table order, carrying only id and name; duplicates are filtered with the
     * same last-entry id comparison used above.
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
     * Returns doctors whose fvrt equals the argument, for example '0' for those not marked
     * favourite; no isactive filter is applied. The getString(0) before the loop only reads the
     * first row, and the loop then starts from that same row.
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
     * Clears the favourite mark and rewrites name, photo, url, designation and phone from the
     * model; other columns keep their values.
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
            values.put("fvrt", "0");
            values.put("dsgntn", specialistModel.designation);
            values.put("ph", specialistModel.ph);
            db.update("Doctor", values, "doc_id=?", new String[]{specialistModel.id});
            db.close(); // Closing database connection
        }
        catch (Exception ex){}
    }


    /**
     * Searches one doctor id by name prefix. After runs of whitespace collapse to one space, a
     * query with a space needs fname to start with the first word and lname with the second, so
     * 'ann  lee' becomes fname LIKE 'ann%' AND lname LIKE 'lee%'; words after the second are
     * ignored. Without a space, either name may match. SQLite's LIKE ignores ASCII case.
     */
    public  ArrayList<SpecialistModel> getDoctorDetailByIDAndName(String doctorID, String search_queryString) {
        ArrayList<SpecialistModel> doctorArrayModels = new ArrayList<SpecialistModel>();
        try {
            search_queryString = search_queryString.replaceAll("\\s+", " ");
            String searchQuery = "";
            String[] searchArgs;
            // A leading space counts too: ' lee' splits into '' and 'lee', so the fname pattern
            // becomes '%' and only lname has to match.
            if (search_queryString.contains(" ")) {
                String sqry[] = search_queryString.split(" ");
                searchQuery = "SELECT  * FROM Doctor WHERE doc_id=? AND (fname"
                        + " LIKE ? AND lname"
                        + " LIKE ?) AND isactive=1";
                searchArgs = new String[]{doctorID, sqry[0].trim().toString() + "%", sqry[1].trim().toString() + "%"};
            } else {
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
                            // A failing read in this block returns the models built so far and
                            // ends the search early.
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


    /**
     * Counts Doctor rows with a non-null doc_id, inactive doctors included.
     */
    public int getTotalDoc()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT doc_id FROM Doctor where doc_id IS NOT NULL", null);
        c.moveToFirst();
        int sync=c.getCount();
        c.close();
        return sync;
    }

    /**
     * Same name rules as getDoctorDetailByIDAndName, across every active doctor: 'ann lee' means
     * fname starts with ann and lname with lee, while a single word may start either name. Models
     * carry the main profile fields without email, mobile numbers or address.
     */
    public ArrayList<SpecialistModel> getDoctorDetailByName(String doc_name) {
        ArrayList<SpecialistModel> specialistlist = new ArrayList<SpecialistModel>();
        try {
            String selectQuery="";
            String[] args;
            doc_name=doc_name.replaceAll("\\s+"," ");
            if(doc_name.contains(" ")) {
                String[] words=doc_name.split(" ");
                selectQuery = "SELECT  * FROM Doctor WHERE isactive=1 AND ( fname LIKE ? AND lname LIKE ? )";
                args = new String[]{words[0].trim().toString() + "%", words[1].trim().toString() + "%"};
            }else{
                selectQuery = "SELECT  * FROM Doctor WHERE isactive=1 AND ( fname LIKE ? OR lname LIKE ? )";
                args = new String[]{doc_name + "%", doc_name + "%"};
            }
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, args);
            if (cursor == null)
            {
                return specialistlist;
            }
            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                do
                {
                    String id="",nm="",pic="",fvrt="",sint="",dsgntn="",qlfctn="",achvmnt="",flwshp="",exp="",url="",testi="",lang="",srvoffer="",scrcard="",testinm="",ph="",isactive="",brkthru="";
                    // a failed column read ends the search with the rows collected so far
                    try {
                        id = cursor.getString(cursor.getColumnIndex("doc_id"));
                        nm = cursor.getString(cursor.getColumnIndex("nm"));
                        pic = cursor.getString(cursor.getColumnIndex("pic"));
                        url = cursor.getString(cursor.getColumnIndex("url"));
                        fvrt = cursor.getString(cursor.getColumnIndex("fvrt"));
                        dsgntn = cursor.getString(cursor.getColumnIndex("dsgntn"));
                        qlfctn = cursor.getString(cursor.getColumnIndex("qlfctn"));
                        sint = cursor.getString(cursor.getColumnIndex("sint"));
                        exp = cursor.getString(cursor.getColumnIndex("exp"));
                        flwshp = cursor.getString(cursor.getColumnIndex("flwshp"));
                        achvmnt = cursor.getString(cursor.getColumnIndex("achvmnt"));
                        testinm = cursor.getString(cursor.getColumnIndex("testinm"));
                        testi = cursor.getString(cursor.getColumnIndex("testi"));
                        ph = cursor.getString(cursor.getColumnIndex("ph"));
                    }catch (Exception e)
                    {
                        return specialistlist;
                    }

                    try {
                        lang = cursor.getString(cursor.getColumnIndex("lang"));
                        srvoffer = cursor.getString(cursor.getColumnIndex("srvoffer"));
                        scrcard = cursor.getString(cursor.getColumnIndex("scrcard"));
                        brkthru = cursor.getString(cursor.getColumnIndex("brkthru"));
                        isactive = cursor.getString(cursor.getColumnIndex("isactive"));
                    }catch (Exception e)
                    {
                        return specialistlist;
                    }

                    try {
                        SpecialistModel sub = new SpecialistModel();
                        sub.id = id;
                        sub.name = nm;
                        sub.photo = pic;
                        sub.url = url;
                        sub.fvrt = fvrt;
                        sub.designation = dsgntn;
                        sub.qlfctn = qlfctn;
                        sub.Sint = sint;
                        sub.flwshp = flwshp;
                        sub.exp = exp;
                        sub.achvmnt = achvmnt;
                        sub.testinm = testinm;
                        sub.testi = testi;
                        sub.ph = ph;
                        sub.lang = lang;
                        sub.srvoffer = srvoffer;
                        sub.scrcard = scrcard;
                        sub.brkthru = brkthru;
                        sub.isactive = isactive;
                        specialistlist.add(sub);
                    } catch (Exception e) {e.printStackTrace();}
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }catch (Exception r){}
        return specialistlist;
    }

    /**
     * Same name prefix rules as getDoctorDetailByName, OR'd with a substring match of query inside
     * dsgntn, so a designation containing the query returns the doctor even when no name matches.
     */
    public ArrayList<SpecialistModel> getDoctorDetailByNameForInAppSearch(String doc_name,String query) {
        ArrayList<SpecialistModel> specialistlist = new ArrayList<SpecialistModel>();
        try {
            String selectQuery="";
            String[] args;
            doc_name=doc_name.replaceAll("\\s+"," ");
            if(doc_name.contains(" ")) {
                String[] words=doc_name.split(" ");
                selectQuery = "SELECT  * FROM Doctor WHERE isactive=1 AND (( fname LIKE ? AND lname LIKE ?) OR dsgntn LIKE ?)";
                args = new String[]{words[0].trim().toString() + "%", words[1].trim().toString() + "%", "%" + query + "%"};
            }else{
                selectQuery = "SELECT  * FROM Doctor WHERE isactive=1 AND (( fname LIKE ? OR lname LIKE ?) OR dsgntn LIKE ?)";
                args = new String[]{doc_name + "%", doc_name + "%", "%" + query + "%"};
            }
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, args);
            if (cursor == null)
            {
                return specialistlist;
            }
            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                do
                {
                    String id="",nm="",pic="",fvrt="",sint="",dsgntn="",qlfctn="",achvmnt="",flwshp="",exp="",url="",testi="",lang="",srvoffer="",scrcard="",testinm="",ph="",isactive="",brkthru="";
                    String practo_widget_id="",practo_clinic="",practo_doctor_id="";
                    // a failed column read ends the search with the rows collected so far
                    try {
                        id = cursor.getString(cursor.getColumnIndex("doc_id"));
                        nm = cursor.getString(cursor.getColumnIndex("nm"));
                        pic = cursor.getString(cursor.getColumnIndex("pic"));
                        url = cursor.getString(cursor.getColumnIndex("url"));
                        fvrt = cursor.getString(cursor.getColumnIndex("fvrt"));
                        dsgntn = cursor.getString(cursor.getColumnIndex("dsgntn"));
                        qlfctn = cursor.getString(cursor.getColumnIndex("qlfctn"));
                        sint = cursor.getString(cursor.getColumnIndex("sint"));
                        exp = cursor.getString(cursor.getColumnIndex("exp"));
                        flwshp = cursor.getString(cursor.getColumnIndex("flwshp"));
                        achvmnt = cursor.getString(cursor.getColumnIndex("achvmnt"));
                        testinm = cursor.getString(cursor.getColumnIndex("testinm"));
                        testi = cursor.getString(cursor.getColumnIndex("testi"));
                        ph = cursor.getString(cursor.getColumnIndex("ph"));
                    }catch (Exception e)
                    {
                        return specialistlist;
                    }

                    try {
                        lang = cursor.getString(cursor.getColumnIndex("lang"));
                        srvoffer = cursor.getString(cursor.getColumnIndex("srvoffer"));
                        scrcard = cursor.getString(cursor.getColumnIndex("scrcard"));
                        brkthru = cursor.getString(cursor.getColumnIndex("brkthru"));
                        isactive = cursor.getString(cursor.getColumnIndex("isactive"));
                        practo_widget_id= cursor.getString(cursor.getColumnIndex("practo_widget_id"));
                        practo_clinic= cursor.getString(cursor.getColumnIndex("practo_clinic"));
                        practo_doctor_id= cursor.getString(cursor.getColumnIndex("practo_doctor_id"));
                    }catch (Exception e)
                    {
                        return specialistlist;
                    }

                    try {
                        SpecialistModel sub = new SpecialistModel();
                        sub.id = id;
                        sub.name = nm;
                        sub.photo = pic;
                        sub.url = url;
                        sub.fvrt = fvrt;
                        sub.designation = dsgntn;
                        sub.qlfctn = qlfctn;
                        sub.Sint = sint;
                        sub.flwshp = flwshp;
                        sub.exp = exp;
                        sub.achvmnt = achvmnt;
                        sub.testinm = testinm;
                        sub.testi = testi;
                        sub.ph = ph;
                        sub.lang = lang;
                        sub.srvoffer = srvoffer;
                        sub.scrcard = scrcard;
                        sub.brkthru = brkthru;
                        sub.isactive = isactive;
                        sub.practo_widget_id = practo_widget_id;
                        sub.practo_doctor_id = practo_doctor_id;
                        sub.practo_clinic = practo_clinic;
                        specialistlist.add(sub);
                    } catch (Exception e) {e.printStackTrace();}
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        }catch (Exception r){}
        return specialistlist;
    }

    //SELECT  * FROM Departments WHERE depart_name LIKE '%code%'
    public ArrayList<MainDepartmentResponse.MainDeparment> getAllDepartmentsInAppSearch(String query) {
        // Substring search on depart_name: query x becomes the pattern '%x%'. % or _ typed into
        // the query are not escaped and act as LIKE wildcards.
        ArrayList<MainDepartmentResponse.MainDeparment> departmentlist = new ArrayList<MainDepartmentResponse.MainDeparment>();
        String selectQuery = "SELECT  * FROM Departments WHERE depart_name LIKE ?" ;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + query + "%"});
            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.moveToFirst()) {
                    do
                    {
                        String id="",dnm="",img="",als="",ttl="";
                        id = cursor.getString(cursor.getColumnIndex("id"));
                        dnm=cursor.getString(cursor.getColumnIndex("depart_name"));
                        img=cursor.getString(cursor.getColumnIndex("depart_image"));
                        als=cursor.getString(cursor.getColumnIndex("depart_alias"));
                        ttl=cursor.getString(cursor.getColumnIndex("ttl"));
                        try {
                            MainDepartmentResponse dr = new MainDepartmentResponse();
                            MainDepartmentResponse.MainDeparment sub = dr.new MainDeparment();
                            sub.id = id;
                            sub.dnm = dnm;
                            sub.img = img;
                            sub.als = als;
                            sub.ttl = ttl;

                            departmentlist.add(sub);
                        } catch (Exception e) {e.printStackTrace();}
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            db.close();
        }catch (Exception r){}
        return departmentlist;
    }

    //SELECT  * FROM department_service WHERE title LIKE '%code%'
    public ArrayList<Services> getAllSubDepartmentsInAppSearch(String query) {
        // Substring search on service titles. As in the other readers, a row whose total_sync
        // fails to parse is skipped.
        ArrayList<Services> servicesArrayList = new ArrayList<Services>();
        String selectQuery = "SELECT  * FROM department_service WHERE title LIKE ?";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + query + "%"});
            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.moveToFirst()) {
                    do {
                        Services sub = new Services();
                        String deaprt_id = "", title = "", picture = "", Services = "", Speciality = "", Technology = "", location = "", total_sync = "", Mid = "";
                        deaprt_id = cursor.getString(cursor.getColumnIndex("deaprt_id"));
                        title = cursor.getString(cursor.getColumnIndex("title"));
                        picture = cursor.getString(cursor.getColumnIndex("picture"));
                        Services = cursor.getString(cursor.getColumnIndex("Services"));
                        Speciality = cursor.getString(cursor.getColumnIndex("Speciality"));
                        Technology = cursor.getString(cursor.getColumnIndex("Technology"));
                        total_sync = cursor.getString(cursor.getColumnIndex("total_sync"));
                        location = cursor.getString(cursor.getColumnIndex("location"));
                        Mid = cursor.getString(cursor.getColumnIndex("main_depart_id"));
                        try {
                            sub.id = deaprt_id;
                            sub.title = title;
                            sub.picture = picture;
                            sub.Services = Services;
                            sub.Speciality = Speciality;
                            sub.Technology = Technology;
                            sub.location = location;
                            sub.seg = Integer.parseInt(total_sync);
                            sub.Mid = Mid;
                            servicesArrayList.add(sub);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            db.close();
        }catch (Exception r){}
        return servicesArrayList;
    }

    /**
     * Upsert keyed on event_id. With more than one photo the URLs are joined in reverse with a
     * trailing comma, so a, b, c become 'c,b,a,'; exactly one photo is stored as its URL; a null
     * list leaves event_photo unset. An empty list throws at get(0), and the outer catch drops the
     * whole insert.
     */
    public void InsertEvents(NewsModel notice) {
        try
        {
            String check=CheckEventData(notice);
            if(check==null || check.length()<=0) {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("event_id", notice.id);
                values.put("event_title", notice.title);

                if (notice.photo != null) {
                    int size = notice.photo.size();
                    if (size > 1) {
                        String[] img = new String[notice.photo.size()];
                        String imagePath = "";
                        for (int i = 0; i < notice.photo.size(); i++) {
                            img[i] = notice.photo.get(i).img;
                            imagePath = img[i] + "," + imagePath;
                        }
                        values.put("event_photo", imagePath);
                    } else {
                        values.put("event_photo", notice.photo.get(0).img);
                    }
                }
                values.put("event_start_date", notice.start_date);
                values.put("event_end_date", notice.end_date);
                values.put("event_detail", notice.detail);
                values.put("event_url", notice.url);

                db.insert("EventList", null, values);
                db.close();
            }
        }catch (Exception e)
        {
        }
    }
    /**
     * Lookup on event_id that runs UpdateEventDataById on a match before returning the marker.
     */
    public String CheckEventData(NewsModel events) {
        String stat = "";
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM EventList where event_id = ?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(events.id)});

            if (c != null && c.getCount() > 0) {
                stat = "AlreadyExist";
                UpdateEventDataById(events);
            }
            c.close();
            db.close();
        }
        catch (Exception e)
        {}
        return stat;
    }
    /**
     * Rewrites an event but keeps the stored photo when the new list is null or empty, and keeps
     * the stored detail when the new one is null or shorter than two characters.
     */
    public void UpdateEventDataById(NewsModel notice) {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("event_id", notice.id);
            values.put("event_title", notice.title);
            if (notice.photo != null && notice.photo.size() >= 1) {
                int size = notice.photo.size();
                if (size == 1) {
                    values.put("event_photo", notice.photo.get(0).img);
                } else {
                    String[] img = new String[notice.photo.size()];
                    String imagePath = "";
                    for (int i = 0; i < notice.photo.size(); i++) {
                        img[i] = notice.photo.get(i).img;
                        imagePath = img[i] + "," + imagePath;
                    }
                    values.put("event_photo", imagePath);
                }
            }
            values.put("event_start_date", notice.start_date);
            values.put("event_end_date", notice.end_date);
            if(notice.detail!=null && notice.detail.length()>1) {
                values.put("event_detail", notice.detail);
            }
            values.put("event_url", notice.url);

            db.update("EventList", values, "event_id=?", new String[]{String.valueOf(notice.id)});
            db.close();
        }catch (Exception e)
        {
        }
    }
    /**
     * Deletes the event rows with this event_id.
     */
    public void DeleteEventData(String eventId) {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            String strsql = "delete from EventList where event_id=?";
            db.execSQL(strsql, new Object[]{eventId});
        }catch (Exception e)
        {
        }
    }
    /**
     * Empties EventList in one call, before a full reload.
     */
    public void clearRecordOfEvents() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("EventList", null, null);
        } catch (Exception e) {
        }
    }
    /**
     * Returns the event with this event_id, splitting event_photo back into Image items. A null
     * event_photo throws at split and that row is skipped.
     */
    public ArrayList<NewsModel> getAllEvent(String eventId) {
        ArrayList<NewsModel> notice = new ArrayList<NewsModel>();

        try {
        String selectQuery = "SELECT  * FROM EventList WHERE event_id=?" ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{eventId});


            if (c != null)
        {
            c.moveToFirst();

            if (c.moveToFirst()) {
                do
                {
                    String id="",s_d="",e_d="",img="",title="",detail="",url="";
                    id = c.getString(c.getColumnIndex("event_id"));
                    s_d=c.getString(c.getColumnIndex("event_start_date"));
                    e_d=c.getString(c.getColumnIndex("event_end_date"));
                    title=c.getString(c.getColumnIndex("event_title"));
                    img=c.getString(c.getColumnIndex("event_photo"));
                    detail=c.getString(c.getColumnIndex("event_detail"));
                    url=c.getString(c.getColumnIndex("event_url"));
                    try {
                        NewsModel sub = new NewsModel();
                        sub.id = id;
                        sub.start_date = s_d;
                        sub.end_date = e_d;
                        sub.title = title;
                        // A stored 'c,b,a,' splits into [c, b, a], since split drops the trailing
                        // empty string, so the images come back in the order they were stored.
                        String[] img1=img.split(",");
                        if(img1!=null && img1.length>0){
                            ArrayList<NewsModel.Image> imgList = new ArrayList<>();
                            for(int i=0;i<img1.length;i++){
                                NewsModel sb = new NewsModel();
                                NewsModel.Image si=sb.new Image();
                                si.img=img1[i];
                                imgList.add(si);
                            }
                            sub.photo=imgList;
                        }
                        sub.detail = detail;
                        sub.url = url;
                        notice.add(sub);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.close();
        }
        }catch (Exception e)
        {

        }
    return notice;
}
    /**
     * Lists events newest-inserted first (ORDER BY id DESC) and keeps only those whose end date
     * has not passed yet. A row whose end date cannot be parsed as dd-MM-yyyy throws inside the
     * per-row try and is left out.
     */
    public ArrayList<NewsModel> getAllEventList(){
        ArrayList<NewsModel> notice = new ArrayList<NewsModel>();
        try {
            String selectQuery = "SELECT  * FROM EventList ORDER BY id DESC" ;
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null) {
                c.moveToFirst();

                if (c.moveToFirst()) {
                    do
                    {
                        String id = "", s_d = "", e_d = "", img = "", title = "", detail = "",url="";
                        id = c.getString(c.getColumnIndex("event_id"));
                        s_d = c.getString(c.getColumnIndex("event_start_date"));
                        e_d = c.getString(c.getColumnIndex("event_end_date"));
                        title = c.getString(c.getColumnIndex("event_title"));
                        img = c.getString(c.getColumnIndex("event_photo"));
                        detail = c.getString(c.getColumnIndex("event_detail"));
                        url= c.getString(c.getColumnIndex("event_url"));
                        try {
                            NewsModel sub = new NewsModel();
                            sub.id = id;
                            sub.start_date = s_d;
                            sub.end_date = e_d;
                            sub.title = title;
                            String[] img1=img.split(",");
                            if(img1!=null && img1.length>0){
                                ArrayList<NewsModel.Image> imgList = new ArrayList<>();
                                for(int i=0;i<img1.length;i++){
                                    NewsModel sb = new NewsModel();
                                    NewsModel.Image si=sb.new Image();
                                    si.img=img1[i];
                                    imgList.add(si);
                                }
                                sub.photo=imgList;
                            }
                            sub.detail = detail;
                            sub.url = url;
                            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                            Date expToDt = df.parse(e_d);
                            // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. The parse gives
                            // midnight at the start of the end date, so adding a day keeps the
                            // event listed until the end of that date.
                            long futureDate = 24 * 60 * 60 * 1000;
                            futureDate = expToDt.getTime() + futureDate;
                            if (System.currentTimeMillis() < futureDate){
                            notice.add(sub);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (c.moveToNext());
                }
                c.close();
                db.close();
            }
        }catch (Exception e)
        {

        }
        return notice;
    }

////////////////////////News/Updates////////////////////////////////////////
public void InsertNews(NewsUpdate news) {
    // Upsert keyed on news_id; ChecknewsData updates a match and this method inserts only when it
    // did not find one.
    try
    {
        String check=ChecknewsData(news);
        if(check==null || check.length()<=0) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("news_id", news.id);
            values.put("news_title", news.title);
            values.put("news_photo", news.photo);
            values.put("news_isactive", news.isactive);
            values.put("news_date", news.date);
            values.put("news_detail", news.detail);

            db.insert("News_Update", null, values);
            db.close();
        }
    }catch (Exception e)
    {
    }
}
    /**
     * Lookup on news_id that updates the matching row through UpdateNewsDataById before returning
     * the marker.
     */
    public String ChecknewsData(NewsUpdate news) {
        String stat = "";
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM News_Update where news_id = ?";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(news.id)});

            if (c != null && c.getCount() > 0) {
                stat = "AlreadyExist";
                UpdateNewsDataById(news);
            }
            c.close();
            db.close();
        }
        catch (Exception e)
        {}
        return stat;
    }
    /**
     * Rewrites every column of the matched news item, detail included.
     */
    public void UpdateNewsDataById(NewsUpdate news) {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("news_id", news.id);
            values.put("news_title", news.title);
            values.put("news_photo", news.photo);
            values.put("news_isactive", news.isactive);
            values.put("news_date", news.date);
            values.put("news_detail", news.detail);

            db.update("News_Update", values, "news_id=?", new String[]{String.valueOf(news.id)});
            db.close();
        }catch (Exception e)
        {
        }
    }
    /**
     * Deletes the news rows with this news_id.
     */
    public void DeleteNewsData(String newsId) {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            String strsql = "delete from News_Update where news_id=?";
            db.execSQL(strsql, new Object[]{newsId});
        }catch (Exception e)
        {
        }
    }

	
	/**
	 * Active news sorted by news_date as text, descending, without detail, which getAllNews loads
	 * for a single item. Text sorting follows date order only when news_date is written in a
	 * fixed-width, year-first form.
	 */
	public ArrayList<NewsUpdate> getAllNewsList() {
		ArrayList<NewsUpdate> list = new ArrayList<NewsUpdate>();
		try {
			
			
			SQLiteDatabase db = this.getReadableDatabase();
				String selectQuery = "SELECT  * FROM News_Update WHERE news_isactive=1 ORDER BY news_date DESC";
				
				Cursor c = db.rawQuery(selectQuery, null);
				if (c != null) {
					c.moveToFirst();
					if (c.moveToFirst()) {
						do {
							com.api.Model.NewsUpdate model = new com.api.Model.NewsUpdate();
							String id = c.getString(c.getColumnIndex("news_id"));
							String date = c.getString(c.getColumnIndex("news_date"));
							String title = c.getString(c.getColumnIndex("news_title"));
							String image = c.getString(c.getColumnIndex("news_photo"));
							String isactive = c.getString(c.getColumnIndex("news_isactive"));
							try {
								
								model.id = id;
								model.date = date;
								model.title = title;
								model.photo = image;
								model.isactive = isactive;

								
								list.add(model);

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

		return list;
		
	}
	/**
	 * Returns the news item with this id including its detail, and without the isactive filter
	 * used by the list.
	 */
	public ArrayList<NewsUpdate> getAllNews(String id) {

		ArrayList<NewsUpdate> list = new ArrayList<NewsUpdate>();
		try {

			String selectQuery = "SELECT  * FROM News_Update WHERE news_id=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[] { id });
			if (c != null) {
				c.moveToFirst();
				if (c.moveToFirst()) {
					do {
						com.api.Model.NewsUpdate model = new com.api.Model.NewsUpdate();
						String newsid = c.getString(c
								.getColumnIndex("news_id"));
						String date = c.getString(c
								.getColumnIndex("news_date"));
						String title = c.getString(c
								.getColumnIndex("news_title"));
						String image = c.getString(c
								.getColumnIndex("news_photo"));
						String isactive = c.getString(c
								.getColumnIndex("news_isactive"));
						String details = c.getString(c
								.getColumnIndex("news_detail"));

						try {

							model.id = newsid;
							model.date = date;
							model.title = title;
							model.photo = image;
							model.isactive = isactive;
							model.detail = details;

							list.add(model);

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

		return list;
	}
	/**
	 * Empties News_Update before a full reload.
	 */
	public void clearRecordOfNews() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("News_Update", null, null);
		} catch (Exception e) {
		}
		
	}
	/**
	 * Upsert keyed on health_tips_id; sharetxt is kept in health_tips_detail1.
	 */
	public void InsertHealthTips(HealthTipsModel model) {
		try{
			String check = CheckHealthTipsData(model);
			if (check == null || check.length() <= 0){
				SQLiteDatabase db=this.getWritableDatabase();
				ContentValues cv=new ContentValues();
				cv.put("health_tips_id", model.TipsId);
				cv.put("health_tips_date", model.date);
				cv.put("health_tips_title", model.title);
				cv.put("health_tips_image", model.image);
				cv.put("health_tips_isactive", model.isactive);
				cv.put("health_tips_detail", model.details);
				cv.put("health_tips_detail1", model.sharetxt);
				db.insert("health_tips", null, cv);
				db.close();
			}
		}catch (Exception e) {
		}
	}
	
	// Updates the existing row and returns "AlreadyExist" when one matches
	public String CheckHealthTipsData(HealthTipsModel model) {
		String returnStr = "";
		try {
			String sql = "";
			sql = "SELECT  * FROM health_tips where health_tips_id = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(sql, new String[] { model.TipsId });
			if (c != null && c.getCount() > 0) {
				returnStr = "AlreadyExist";
				UpdateHealthTipsById(model);
			}
			c.close();
			db.close();
		} catch (Exception e) {

		}
		return returnStr;
	}
	/**
	 * Rewrites every column of the tip with this id.
	 */
	private void UpdateHealthTipsById(HealthTipsModel model) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv=new ContentValues();
			cv.put("health_tips_id", model.TipsId);
			cv.put("health_tips_date", model.date);
			cv.put("health_tips_title", model.title);
			cv.put("health_tips_image", model.image);
			cv.put("health_tips_isactive", model.isactive);
			cv.put("health_tips_detail", model.details);
			cv.put("health_tips_detail1", model.sharetxt);
			db.update("health_tips", cv, "health_tips_id=?", new String[] { model.TipsId });
			db.close(); 
		}catch (Exception e) {
		}
	}
	/**
	 * Active tips sorted by health_tips_date as text, descending, with detail and share text
	 * included.
	 */
	public ArrayList<HealthTipsModel> getAllHealthTips() {
		ArrayList<HealthTipsModel> list = new ArrayList<HealthTipsModel>();
		try {
			
			SQLiteDatabase db = this.getReadableDatabase();
				String selectQuery = "SELECT  * FROM health_tips WHERE health_tips_isactive=1 ORDER BY health_tips_date DESC";
				
				Cursor c = db.rawQuery(selectQuery, null);
				if (c != null) {
					c.moveToFirst();
					if (c.moveToFirst()) {
						do {
							HealthTipsModel model = new HealthTipsModel();
							String id = c.getString(c.getColumnIndex("health_tips_id"));
							String date = c.getString(c.getColumnIndex("health_tips_date"));
							String title = c.getString(c.getColumnIndex("health_tips_title"));
							String image = c.getString(c.getColumnIndex("health_tips_image"));
							String isactive = c.getString(c.getColumnIndex("health_tips_isactive"));
							String details = c.getString(c.getColumnIndex("health_tips_detail"));
							String sharetext = c.getString(c.getColumnIndex("health_tips_detail1"));
							try {
								model.TipsId = id;
								model.date = date;
								model.title = title;
								model.image = image;
								model.isactive = isactive;
								model.details = details;
								model.sharetxt =sharetext;
								list.add(model);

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
		return list;
		
	}
	/**
	 * Deletes the tips with this id.
	 */
	public void DeleteHealthTipsData(String id) {
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				db.execSQL("delete from health_tips where health_tips_id=?", new Object[] { id });
			} catch (Exception e) {

			}
	}
	/**
	 * Overload returning the tip with this id regardless of health_tips_isactive.
	 */
	public ArrayList<HealthTipsModel> getAllHealthTips(String id) {
		ArrayList<HealthTipsModel> list = new ArrayList<HealthTipsModel>();
		try {
			String selectQuery = "SELECT  * FROM health_tips WHERE health_tips_id=?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(selectQuery, new String[] { id });
			if (c != null) {
				c.moveToFirst();
				if (c.moveToFirst()) {
					do {
						HealthTipsModel model = new HealthTipsModel();
						String tipsid = c.getString(c.getColumnIndex("health_tips_id"));
						String date = c.getString(c.getColumnIndex("health_tips_date"));
						String title = c.getString(c.getColumnIndex("health_tips_title"));
						String image = c.getString(c.getColumnIndex("health_tips_image"));
						String isactive = c.getString(c.getColumnIndex("health_tips_isactive"));
						String details = c.getString(c.getColumnIndex("health_tips_detail"));
						String sharetext = c.getString(c.getColumnIndex("health_tips_detail1"));
						
						try {
							
							model.TipsId = tipsid;
							model.date = date;
							model.title = title;
							model.image = image;
							model.isactive = isactive;
							model.details = details;
							model.sharetxt = sharetext;

							list.add(model);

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
		return list;
		
	}
	/**
	 * Empties health_tips before a full reload.
	 */
	public void clearRecordOfHealthTips() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("health_tips", null, null);
		} catch (Exception e) {
		}
		
	}
	/**
	 * Upsert keyed on the detail text: a credit whose text changes is treated as new, and the row
	 * with the old text stays.
	 */
	public void insertCredits(CreditsModel model) {
		try{
			
			String check = CheckCreditsData(model);
			if (check == null || check.length() <= 0){
				SQLiteDatabase db=this.getWritableDatabase();
				ContentValues cv=new ContentValues();
				cv.put("credits_detail", model.dtl);
				cv.put("credits_image", model.pic);
				db.insert("Credits", null, cv);
				db.close();
			}
		}catch (Exception e) {
		}
		
	}
	// Updates the existing row and returns "AlreadyExist" when one matches
	public String CheckCreditsData(CreditsModel model) {
		String returnStr = "";
		try {
			String sql = "";
			sql = "SELECT  * FROM Credits where credits_detail = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(sql, new String[] { model.dtl });
			if (c != null && c.getCount() > 0) {
				returnStr = "AlreadyExist";
				UpdateCredits(model);
			}
			c.close();
			db.close();
		} catch (Exception e) {

		}
		return returnStr;
		
	}
	/**
	 * Finds the row by its detail text and rewrites text and image; the text written is the one
	 * used for the match, so in effect only the image changes.
	 */
	public void UpdateCredits(CreditsModel model) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv=new ContentValues();
			cv.put("credits_detail", model.dtl);
			cv.put("credits_image", model.pic);
			db.update("Credits", cv, "credits_detail=?", new String[] { model.dtl });
			db.close(); 
		}catch (Exception e) {
		}
	}
	/**
	 * Returns every credit in stored order.
	 */
	public ArrayList<CreditsModel> getCredits() {
		ArrayList<CreditsModel> list = new ArrayList<CreditsModel>();
		try {
			
			SQLiteDatabase db = this.getReadableDatabase();
				String selectQuery = "SELECT  * FROM Credits";
				
				Cursor c = db.rawQuery(selectQuery, null);
				if (c != null) {
					c.moveToFirst();
					if (c.moveToFirst()) {
						do {
							String image = c.getString(c
									.getColumnIndex("credits_image"));
							String detail = c.getString(c
									.getColumnIndex("credits_detail"));
					
							try {
								CreditsModel model = new CreditsModel();
								model.pic = image;
								model.dtl = detail;
								

								list.add(model);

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
		return list;
		
	}
	/**
	 * Empties VirtualTour so onlyInsertVirtualTour can refill it without key clashes;
	 * SubVirtualTour is not touched.
	 */
	public void deleteAllVirtualTour() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("VirtualTour", null, null);
		} catch (Exception e) {
		}
	}
	/**
	 * Plain insert. id is the INTEGER PRIMARY KEY, so a second insert with an id already present
	 * adds no row.
	 */
	public void onlyInsertVirtualTour(VirtualTourModel model) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("id", model.id);
			cv.put("name", model.name);
			cv.put("pic", model.photo);
			cv.put("ttl", model.ttl);
			db.insert("VirtualTour", null, cv);
			db.close();
		} catch (Exception e) {
		}
	}
	/**
	 * Returns every tour with id, name, photo and ttl.
	 */
	public ArrayList<VirtualTourModel> getAllVirtualTour() {
		ArrayList<VirtualTourModel> list = new ArrayList<VirtualTourModel>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT  * FROM VirtualTour";
			Cursor c = db.rawQuery(selectQuery, null);
			if (c != null) {
				c.moveToFirst();
				if (c.moveToFirst()) {
					do {
						VirtualTourModel model = new VirtualTourModel();
						String id = c.getString(c.getColumnIndex("id"));
						String name = c.getString(c.getColumnIndex("name"));
						String image = c.getString(c.getColumnIndex("pic"));
						String ttl = c.getString(c.getColumnIndex("ttl"));
						try {
							model.id = id;
							model.name = name;
							model.photo = image;
							model.ttl = ttl;
							list.add(model);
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
		return list;
	}
	/**
	 * Removes the items of one tour, matched on virtualID.
	 */
	public void deleteAllSubVirtualTour(String vID) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("SubVirtualTour", "virtualID = ?", new String[] { vID });
			db.close();
		} catch (Exception e) {
		}
	}
	/**
	 * Upsert of one tour item keyed by (vid, id); id is written to virtualID.
	 */
	public void insertSubVirtualTour(SubVirtualTourModel model,String id) {
		try{
			String check = CheckSubVirtualData(model,id);
			if (check == null || check.length() <= 0){
				SQLiteDatabase db=this.getWritableDatabase();
				ContentValues cv=new ContentValues();
				cv.put("vid", model.vid);
				cv.put("titl", model.nm);
				cv.put("pic", model.photo);
				cv.put("lnk", model.lnk);
				cv.put("virtualID", id);
				db.insert("SubVirtualTour", null, cv);
				db.close();
			}
		}catch (Exception e) {
		}
	}
	// Updates the existing row and returns "AlreadyExist" when one matches
	public String CheckSubVirtualData(SubVirtualTourModel model,String id) {
		String returnStr = "";
		try {
			String sql = "";
			sql = "SELECT  * FROM SubVirtualTour where vid = ? AND virtualID = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(sql, new String[] { model.vid, id });
			if (c != null && c.getCount() > 0) {
				returnStr = "AlreadyExist";
				UpdateSubVirtualData(model);
			}
			c.close();
			db.close();
		} catch (Exception e) {

		}
		return returnStr;
	}
	/**
	 * Matches on vid alone, so every row with that vid is rewritten whatever its virtualID; lnk is
	 * not part of the update.
	 */
	public void UpdateSubVirtualData(SubVirtualTourModel model) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv=new ContentValues();
			cv.put("vid", model.vid);
			cv.put("titl", model.nm);
			cv.put("pic", model.photo);
			db.update("SubVirtualTour", cv, "vid=?", new String[] { model.vid });
			db.close(); 
		}catch (Exception e) {
		}
	}
	/**
	 * Returns the items of one tour, with titl read back into nm.
	 */
	public ArrayList<SubVirtualTourModel> getSubVirtualData(String id) {
		ArrayList<SubVirtualTourModel> list = new ArrayList<SubVirtualTourModel>();
		try {
			
			SQLiteDatabase db = this.getReadableDatabase();
				String selectQuery = "SELECT  * FROM SubVirtualTour WHERE virtualID=?";
				
				Cursor c = db.rawQuery(selectQuery, new String[] { id });
				if (c != null) {
					c.moveToFirst();
					if (c.moveToFirst()) {
						do {
							SubVirtualTourModel model = new SubVirtualTourModel();
							
							String vid = c.getString(c
									.getColumnIndex("vid"));
							String titl = c.getString(c
									.getColumnIndex("titl"));
							String pic = c.getString(c
									.getColumnIndex("pic"));
							String lnk = c.getString(c
									.getColumnIndex("lnk"));
					
							try {
								model.vid = vid;
								model.nm = titl;
								model.photo = pic;
								model.lnk = lnk;
								list.add(model);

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
		return list;
	}
	/**
	 * Counts the items stored for one virtualID.
	 */
	public int getTotalSubVirtualCount(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT vid FROM SubVirtualTour where virtualID = ?", new String[] { String.valueOf(id) });
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	/**
	 * Counts tours with a non-null id.
	 */
	public int getTotalVirtualCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT id FROM VirtualTour where id IS NOT NULL", null);
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	/**
	 * Upsert keyed on staticname, which goes into statictext.
	 */
	public void insertAboutKDAH(AboutModel model,String staticname) {
		try{
			String check = CheckAboutData(model,staticname);
			if (check == null || check.length() <= 0){
				SQLiteDatabase db=this.getWritableDatabase();
				ContentValues cv=new ContentValues();
				cv.put("title", model.titl);
				cv.put("pic", model.pic);
				cv.put("dtl", model.dtl);
				cv.put("url", model.url);
				cv.put("statictext", staticname);
				db.insert("AboutHospital", null, cv);
				db.close();
			}
		}catch (Exception e) {
		}
		
	}
	// Updates the existing row and returns "AlreadyExist" when one matches
	public String CheckAboutData(AboutModel model,String staticname) {
		String returnStr = "";
		try {
			String sql = "";
			sql = "SELECT  * FROM AboutHospital where statictext = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(sql, new String[] { staticname });
			if (c != null && c.getCount() > 0) {
				returnStr = "AlreadyExist";
				UpdateAboutData(model,staticname);
			}
			c.close();
			db.close();
		} catch (Exception e) {

		}
		return returnStr;
	}
	/**
	 * Rewrites title, image, detail and URL of the row whose statictext matches.
	 */
	public void UpdateAboutData(AboutModel model,String staticname) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv=new ContentValues();
			cv.put("title", model.titl);
			cv.put("pic", model.pic);
			cv.put("dtl", model.dtl);
			cv.put("url", model.url);
			db.update("AboutHospital", cv, "statictext=?", new String[] { staticname });
			db.close(); 
		}catch (Exception e) {
		}
	}
	/**
	 * Returns every about entry, its statictext read back as staticname.
	 */
	public ArrayList<AboutModel> getAllAboutData() {
		ArrayList<AboutModel> list = new ArrayList<AboutModel>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String selectQuery = "SELECT  * FROM AboutHospital";
			Cursor c = db.rawQuery(selectQuery, null);
			if (c != null) {
				c.moveToFirst();
				if (c.moveToFirst()) {
					do {
						AboutModel model = new AboutModel();
						String titl = c.getString(c.getColumnIndex("title"));
						String pic = c.getString(c.getColumnIndex("pic"));
						String dtl = c.getString(c.getColumnIndex("dtl"));
						String staticname = c.getString(c.getColumnIndex("statictext"));
						String url = c.getString(c.getColumnIndex("url"));
						try {
							model.titl = titl;
							model.pic = pic;
							model.dtl = dtl;
							model.staticname = staticname;
							model.url = url;
							list.add(model);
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
		return list;
		
	}
	/**
	 * Insert keyed by (titl, staticname). CheckSUbAboutData does not update, so an existing item
	 * keeps its old image and detail until deleteAllSUbAboutData removes the group.
	 */
	public void insertSubAbout(AboutModel model,String staticname) {
		try{
			String check = CheckSUbAboutData(model,staticname);
			if (check == null || check.length() <= 0){
				SQLiteDatabase db=this.getWritableDatabase();
				ContentValues cv=new ContentValues();
				cv.put("title", model.titl);
				cv.put("pic", model.pic);
				cv.put("dtl", model.dtl);
				cv.put("url", model.url);
				cv.put("staicname", staticname);
				db.insert("SubAboutHospital", null, cv);
				db.close();
			}
		}catch (Exception e) {
		}
		
	}
	/**
	 * Existence test only: unlike the other check methods, a match does not update the stored row.
	 */
	public String CheckSUbAboutData(AboutModel model,String staticname) {
		String returnStr = "";
		try {
			String sql = "";
			sql = "SELECT  * FROM SubAboutHospital where title = ? AND staicname = ?";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor c = db.rawQuery(sql, new String[] { model.titl, staticname });
			if (c != null && c.getCount() > 0) {
				returnStr = "AlreadyExist";
			}
			c.close();
			db.close();
		} catch (Exception e) {

		}
		return returnStr;
	}
	/**
	 * Removes every item of one staicname group, before refilling it.
	 */
	public void deleteAllSUbAboutData(String staticname) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("delete from SubAboutHospital where staicname=?", new Object[] { staticname });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the items of one staicname group with title, image, URL and detail.
	 */
	public ArrayList<AboutModel> getSubAboutData(String staticname) {
		ArrayList<AboutModel> list = new ArrayList<AboutModel>();
		try {
			
			SQLiteDatabase db = this.getReadableDatabase();
				String selectQuery = "SELECT  * FROM SubAboutHospital where staicname = ?";
				
				Cursor c = db.rawQuery(selectQuery, new String[] { staticname });
				if (c != null) {
					c.moveToFirst();
					if (c.moveToFirst()) {
						do {
							AboutModel model = new AboutModel();
							
							String titl = c.getString(c
									.getColumnIndex("title"));
							String pic = c.getString(c
									.getColumnIndex("pic"));
							String dtl = c.getString(c
									.getColumnIndex("dtl"));
							String url = c.getString(c
									.getColumnIndex("url"));
							try {
								model.titl = titl;
								model.pic = pic;
								model.url = url;
								model.dtl = dtl;
								list.add(model);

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
		return list;
		
	}

	/**
	 * Upsert keyed on phone_image. Nothing here is wrapped in try, so an exception while writing
	 * reaches the caller.
	 */
	public void insertPhoneDirectory(PhoneDirectoryModel mPhoneDirectory) {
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
	 * Lookup on phone_image that updates the matching row through UpdatePhoneDirectory before
	 * returning the marker.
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

	/**
	 * Rewrites the HTML of the row whose image matches; this also runs outside any try.
	 */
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
	 * Returns every directory entry with its image and HTML.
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
	 * Appends one step record; there is no duplicate check, so each call adds a row.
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
	 * Returns every step record in stored order, all values as the strings they were saved as.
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

		// Inserts an alarm without medicine fields. days are Java-serialized; if that throws,
		// alarm_days stays unset and the NOT NULL column makes insert return -1 instead of a row
		// id.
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
		// Stored as the enum ordinal, so getAll reads it back with values()[ordinal]; reordering
		// Alarm.Difficulty changes the meaning of rows already stored.
		values.put("alarm_difficulty", a.getDifficulty().ordinal());
		values.put("alarm_tone", a.getAlarmTonePath());
		values.put("alarm_vibrate", a.getVibrate());
		values.put("alarm_name", a.getAlarmName());

		long id = db.insert("alarm", null, values);
		return id;
	}

	/**
	 * Inserts a medicine alarm with up to three times: a's time, a1's second time and a2's third
	 * time, each copied into its old_time column as the baseline updatedismiss restores. Returns
	 * the new _id, or -1 when insert fails.
	 */
	public long create(Alarm a, Alarm a1, Alarm a2, String dosageDetail,
					   String MedicineId, String Broadcast, String Broadcast2,
					   String Broadcast3) {
		// a's old time is set to its current time on the object as well, so the caller's Alarm
		// matches the old_time column written below.
		a.setOldalarmtime(a.getAlarmTimeString());
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("alarm_active", a.getAlarmActive());
		values.put("alarm_time", a.getAlarmTimeString());
		values.put("old_time", a.getAlarmTimeString());

		// A second or third time is stored only when the alarm object exists and its time string
		// is non-empty; otherwise those columns stay null.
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
	 * Updates the alarm with a.getId(), rewriting active flag, time, days, difficulty, tone,
	 * vibrate and name; returns the number of rows changed.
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
	 * Rewrites a medicine alarm matched by _id and m_id. Both ids are pasted into the WHERE
	 * clause, so they must be plain numbers.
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
			// With a2 null, "" + a2 stores the text 'null'. getAll and GetDatamedicine treat that
			// text like an empty time, so the third slot counts as unused.
			values.put("alarm_time_third", "" + a2);
			values.put("old_time_third", "" + a2);
		}

		if (a1 != null && a1.getAlarmTime_AnotherString() != null
				&& a1.getAlarmTime_AnotherString().length() > 0) {
			values.put("alarm_time_second", a1.getAlarmTime_AnotherString());
			values.put("old_time_second", a1.getAlarmTime_AnotherString());
		} else {
			// Same as the third slot: a null a1 stores the text 'null', which readers treat as no
			// second time.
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


	/**
	 * Turns each alarm row into up to three Alarm objects sharing _id, days, tone, vibrate,
	 * difficulty and name: one for alarm_time and one each for non-empty second and third times,
	 * each with its own broadcast id. An exception ends the read and returns the alarms built so
	 * far.
	 */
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

					// Indexes follow the cols array: 0 _id, 1 active, 2 time, 3 second, 4 third, 5
					// days, 6 difficulty, 7 tone, 8 vibrate, 9 name, 10 to 12 broadcast ids, 13
					// m_id.
					a.setId(c.getInt(0));
					a.setAlarmActive(c.getInt(1) == 1);
					a.setAlarmTime(c.getString(2));
					a.setAlarmatimeDetail(c.getString(2));

					byte[] data = c.getBlob(5);
					ByteArrayInputStream bis = new ByteArrayInputStream(data);
					try {
						ObjectInputStream in = new ObjectInputStream(bis);
						Object o = in.readObject();

						// If the blob does not hold a Day[], or cannot be read, the alarm keeps
						// whatever days the Alarm constructor gives it.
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

					// An ordinal outside Alarm.Difficulty's range throws here; the outer catch
					// ends the read with the alarms built so far.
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
	 * Deletes every alarm of one medicine, matched on m_id; returns the number of rows deleted, or
	 * -1 when an exception occurs.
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
	 * Resets a medicine alarm after dismissal: each non-null oldtime is written to both its live
	 * and old column, and a null leaves that slot as it is. Only a's active flag is read from the
	 * alarm objects. ID and MedicineId are pasted into the WHERE clause.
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
	 * Stores snoozed times in the live alarm_time columns and leaves old_time untouched, so
	 * updatedismiss can later bring back the scheduled time. Returns the rows changed, or 0 when
	 * an exception occurs.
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

		// Returns every emergency contact with id, name, number, colour, eid and isedited flag, in
		// stored order.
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
	 * Inserts a contact with isedited '0'. The id comes from the model, so an id already present
	 * adds no row.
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
			values.put("isedited", "0");

			db.insert("tbl_emergency", null, values);
			db.close();
		} catch (Exception e) {
		}

	}
	
	/**
	 * Rewrites the contact with this id and sets isedited to '1'.
	 */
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
    

	/**
	 * Deletes the contact with this id.
	 */
	public void DeleteEmergencyData(String mID){
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("tbl_emergency", "id=?",
					new String[] { mID });

		} catch (Exception e) {
		}	
	}
	
	/**
	 * Counts contacts with a non-null id.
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
	 * Returns App.EmergencyIsContactsExits when another contact (a different id) already has this
	 * number, else "". Editing a contact and keeping its own number therefore does not count as a
	 * clash.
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
	 * Returns App.EmergencyIsContactsExits when any contact has this number, else "".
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
	 * Rewrites the contact with this mobile number and sets isedited back to '0'; the row's id is
	 * kept.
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
	 * Empties tbl_emergency.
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
		// Appends a country name; the id column stays null because it is a plain INTEGER column,
		// not a primary key.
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




    /*Country*/
    public ArrayList<CountryModel> getAllCountry() {
        // Returns every stored country name in table order.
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
        // Runs an arbitrary query on the writable database. The caller owns the cursor at index 0
        // and must close it; the status cursor's single column is spelled 'mesage', so readers
        // must ask for that name.
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {"mesage"};
        ArrayList<Cursor> result = new ArrayList<>(2);
        MatrixCursor messageCursor = new MatrixCursor(columns);
        result.add(null);
        result.add(null);
        try {
            Cursor c = db.rawQuery(query, null);
            messageCursor.addRow(new Object[]{"Success"});
            result.set(1, messageCursor);
            // An empty result leaves index 0 null, so callers distinguish 'no rows' from a failure
            // by reading the status message at index 1.
            if (c != null && c.getCount() > 0) {
                result.set(0, c);
                c.moveToFirst();
            }
            return result;
        } catch (SQLException e) {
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
        // new row id. An empty server id (a row not yet on the server) always inserts.
        long id = -1;
        try {
            // The ternary skips the lookup for an empty server id, so every row not yet on the
            // server gets its own insert.
            String CheckaddmedicineData = "".equals(mid_serverid) ? ""
                    : CheckaddmedicineData(name, shape, color, inst, free, online, mid_serverid, status, enddate);
            if (CheckaddmedicineData != null && CheckaddmedicineData.length() > 0) {

            } else {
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
        // The lookup matches on mid_serverid alone; every other argument is only passed on to
        // UpdateaddmedicineDataById.
        String matchdata = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM " + "medicine" + "" + " where " + "mid_serverid" + " = ?";

            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(mid_serverid)});
            if (c != null && c.getCount() > 0) {
                matchdata = "AlreadyExist";
                UpdateaddmedicineDataById(name, shape, color, inst, free, online, mid_serverid, status, enddate);
            }
            c.close();
            db.close();

        } catch (Exception e) {

        }
        return matchdata;
    }



    /**
     * Rewrites every medicine column of the rows carrying this server id.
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
     * Rewrites the medicine with this local m_id, including its server id and status.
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
     * Returns one MedicineModel per medicine row joined with each of its alarms. A medicine
     * without an alarm still appears, with null alarm fields and reminder_type '1'. Rows whose
     * status is 'delete' are skipped.
     */
    public ArrayList<MedicineModel> GetDatamedicine() {
        ArrayList<MedicineModel> medicinelist = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // LEFT JOIN keeps medicines with no alarm row; a medicine with two alarm rows yields
            // two result rows.
            String selectQuery = "SELECT  a.*,M.* FROM " + "medicine" + " M " + " LEFT JOIN alarm a ON a.m_id=M.m_id ";


            Cursor c = db.rawQuery(selectQuery, null);
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    String[] dayselect = null;
                    do {
                        String schedule = "";
                        // _id is the alarm's key; it is null for a medicine with no alarm row.
                        String alaram_id = c.getString(c.getColumnIndex("_id"));
                        String reminder_status = c.getString(c.getColumnIndex("alarm_active"));
                        String alarmtime = c.getString(c.getColumnIndex("alarm_time"));
                        String alarmtimesecond = c.getString(c.getColumnIndex("alarm_time_second"));
                        String alarmtimethird = c.getString(c.getColumnIndex("alarm_time_third"));
                        // selected days are stored as a serialized Alarm.Day[]
                        byte[] days1;
                        Alarm.Day[] repeatday = null;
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
                            // A null status throws at equals, so the inner catch skips that row as
                            // well.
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
                                if (mid_serverid != null) {
                                    if (mid_serverid.length() > 0)
                                        medicineModel.midfromserver = mid_serverid;
                                }
                                // reminder_type counts the usable times: '3' when the second and
                                // third are set and not the text 'null', '2' when only the second
                                // is, else '1'. With times 08:00, 14:00 and 20:00 the
                                // reminder_time is '08:00,14:00,20:00'.
                                if (alarmtime != null && alarmtimesecond != null && alarmtimethird != null
                                        && alarmtime.length() != 0 && alarmtimesecond.length() != 0
                                        && !alarmtimesecond.equals("null") && alarmtimethird.length() != 0 && !alarmtimethird.equals("null")) {
                                    medicineModel.reminder_type = "3";
                                    medicineModel.reminder_time = alarmtime + "," + alarmtimesecond + "," + alarmtimethird;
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

                                    // Days map to Monday=1 through Sunday=7 in array order, so
                                    // Monday and Friday give '1,5'. schedule is reset at the start
                                    // of every row, so days never mix between medicines.
                                    if (repeatday != null) {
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


	/**
	 * Returns one model per joined row for the medicines whose m_online equals the argument, with
	 * alarm times, schedule and friends. Every model's friend_detail is the same list, gathered
	 * across all rows: a medicine with two friends and one alarm gives two models that both point
	 * at a list of those two friends.
	 */
	public ArrayList<MedicineModel> GetDetailmedicine(String MedicineId) {
		ArrayList<AddFrdModel> frddata = new ArrayList<>();
		ArrayList<MedicineModel> medicinedata = new ArrayList<>();
		try {
			// Two LEFT JOINs, so each alarm row is paired with each friend row of the same
			// medicine.
			String task = "SELECT  a.*,f.*,M.* FROM medicine M LEFT JOIN "
					+ "friend f ON m.m_id=f.m_id "
					+ "LEFT JOIN alarm a ON a.m_id=M.m_id "
					+ "WHERE M.m_online=?";

			SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
			Cursor cursor = sqLiteDatabase.rawQuery(task, new String[] { MedicineId });
			if (cursor != null) {
				boolean flag = cursor.moveToFirst();
				cursor.moveToFirst();
				if (flag) {
					// the alarm days carry over from one row to the next; the schedule starts anew
					Alarm.Day[] days = null;
					String[] dayselect = null;
					String schedule = "";
					do {
						schedule = "";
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

						// A row without an alarm has a null alarm_days; the ByteArrayInputStream
						// constructor then throws NullPointerException, which the inner catches do
						// not cover, so the outer catch returns the models built so far.
						ByteArrayInputStream bais = new ByteArrayInputStream(data);
						ObjectInputStream ois;
						try {
							ois = new ObjectInputStream(bais);

							Object obj = ois.readObject();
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
							// Same reminder_type rule as in GetDatamedicine: text 'null' or empty
							// second and third times fall back to '2' or '1'.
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
								// Wednesday and Friday give "1,3,5".
								for (int i = 0; i < days.length; i++) {
									Log.e("selected day", days[i] + "");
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

							// A row without a friend has null name and number; its model is still
							// added, but nothing joins the shared list.
							if (Fname != null && Fnumber != null) {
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
	 * Deletes the medicine with this local m_id; its alarms and friends are removed separately by
	 * deleteAlarm and deleteFrdData.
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

	/**
	 * Deletes medicine rows by server id, leaving their alarm and friend rows in place.
	 */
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
	 * For each local medicine carrying this server id, removes the medicine, its friends and its
	 * alarms, then returns "". An empty result leaves the tables untouched.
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
	 * Empties the medicine, friend and alarm tables, in that order, on one handle.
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
	 * Counts medicine rows only; friends and alarms are not included in the count.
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

	/**
	 * Removes every friend of every medicine.
	 */
	public void clearAddNewFrnd() {
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			sqLiteDatabase.delete("friend", null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Appends a friend for the medicine without a duplicate check.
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
	 * Inserts a friend unless CheckAddFrdData found (and updated) the same f_id under this
	 * medicine. Returns the new row id, 0 when the friend already existed or an exception
	 * occurred, and -1 when insert itself fails.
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
	 * Returns "AlreadyExist" when the friend's own row (this medicine and its FId) is found, and
	 * then also updates that friend as a side effect. Otherwise it returns "".
	 */
	public String CheckAddFrdData(AddFrdModel addFrdModel, String MId) {
		String result = "";
		try {
			App.showLog(TAG, "=======CheckAddFrdData========");

			SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
			String task = "SELECT  f_id FROM friend where m_id = ? AND f_id = ?";
			Cursor cursor = sqLiteDatabase.rawQuery(task, new String[] { MId, addFrdModel.FId });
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
	 * Updates name and number of the friend with this f_id under this medicine.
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

	/**
	 * Deletes one friend by f_id, whichever medicine it belongs to.
	 */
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
	 * Removes all friends of one medicine; returns the number of rows deleted, or -1 when an
	 * exception occurs.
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
	 * Returns one MedicineModel per friend row of the medicine, each holding the same shared list
	 * of FId, Name and Number; callers reading the first model already get every friend.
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
	 * Appends one drink row; w_id is filled by SQLite.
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
	 * Changes the quantity of one drink. w_id is written back with the same value, so the row
	 * keeps its key.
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

    /**
     * Returns the drinks of one date, the most recently inserted first (largest w_id). today_date
     * must match the stored w_date text exactly.
     */
    public ArrayList<WaterTrackerChildModel> getTodaysDrinkList(String today_date){
        ArrayList<WaterTrackerChildModel> data = new ArrayList<>();
        try {
            String selectQuery = "SELECT  * FROM Drink_List WHERE w_date = ? " + "ORDER BY w_id DESC";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(today_date)});

            if (cursor != null) {
                cursor.moveToFirst();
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
                db.close();
            }
        }catch (Exception ex){

        }


        return data;
    }

    /**
     * Deletes one drink by w_id.
     */
    public void delete_id_DrinkList(String id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            App.showLog(TAG,"delete_id_DrinkList: id "+id);
            String delete = "delete from Drink_List where w_id = ?";

            db.execSQL(delete, new Object[]{String.valueOf(id)});
        }catch (Exception ex){

        }


    }

    /**
     * Returns one row per date with that date's summed quantity. The column is looked up by the
     * text 'SUM(w_quantityML)', so the expression in the query and the lookup string must stay
     * identical.
     */
    public ArrayList<WaterTrackerChildModel> getDateListFromDB(){
        ArrayList<WaterTrackerChildModel> data = new ArrayList<>();
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT w_date, SUM(w_quantityML)  FROM Drink_List GROUP BY w_date ORDER BY w_id DESC";

            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    do {
                        WaterTrackerChildModel model = new WaterTrackerChildModel();
                        String drink_date = cursor.getString(cursor.getColumnIndex("w_date"));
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

    /**
     * Returns every drink sorted by w_date text, descending, with each row also carrying its
     * date's row count and total quantity. Rows of one date come out next to each other, so the
     * two extra queries run once per date: dates with 200 and 300 ml, then one with 250 ml, tag
     * the first two rows 2 and 500 and the third 1 and 250.
     */
    public ArrayList<WaterTrackerChildModel> getFullDBsortByDate(){
        ArrayList<WaterTrackerChildModel> data = new ArrayList<>();
        try {

            SQLiteDatabase db = this.getReadableDatabase();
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
                            // Counts the rows stored for the new date; totalSameDateRow keeps that
                            // count until the next date arrives.
                            String sql = "SELECT w_id FROM Drink_List where w_date=?";


                            cursor2  = db.rawQuery(sql,new String[]{String.valueOf(drink_date)});
                            cursor2.moveToFirst();
                            totalSameDateRow = cursor2.getCount();

                            cursor2.close();

                            // SUM makes this a single aggregate row; when no row matches, SUM
                            // yields null and that null becomes the day's total.
                            String selectQuery2 = "SELECT *,SUM(w_quantityML) From Drink_List WHERE w_date=?";
                            App.showLog("--selectQuery2--","==selectQuery2=="+selectQuery);
                            App.showLog("--selectQuery2--","==selectQuery2=="+selectQuery2);
                             cursor2 = db.rawQuery(selectQuery2,new String[]{String.valueOf(drink_date)});

                            if (cursor2 != null) {
                                cursor2.moveToFirst();
                                if (cursor2.moveToFirst()) {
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
     * Groups drinks by date: for each entry of parentList (date plus total quantity, the shape
     * getDateListFromDB returns) a parent model gets that date's drinks, newest-inserted first.
     * Each group costs one query on the same handle.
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
            // The date comes from the parent entry, so a child list is empty when no drink row
            // carries exactly that w_date text.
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
        db.close();
        App.showLog(TAG,"listsize:"+lists.size());
        return lists;
    }
}
