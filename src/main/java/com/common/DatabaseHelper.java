package com.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.api.Model.Services;
import com.api.response.MainDepartmentResponse;
import java.util.ArrayList;

/**
 * Helper for the single app database file at App.DB_PATH + App.DB_NAME. It creates all tables on
 * first open and drops and recreates them on any version change.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    String TAG = "DatabaseHelper";
    SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        // Passing a full path makes SQLiteOpenHelper open the file at that location instead of the
        // app's default database folder.
        super(context, App.DB_PATH + App.DB_NAME, null, DATABASE_VERSION);
        App.showLog(TAG, "===Table path and name=== " + App.DB_PATH + App.DB_NAME);
        // The context is static, so the most recently constructed helper sets it for every
        // instance.
        DatabaseHelper.context = context;
    }

    /**
     * Raising this number runs onUpgrade, which drops every table and rebuilds it empty, so all
     * locally entered rows (alarms, medicines, friends, steps, drink list) are lost along with the
     * cached server data.
     */
    private static final int DATABASE_VERSION = 5;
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

    static Context context;

    /**
     * Keeps the writable connection in the field so that close() can release it.
     */
    public void open() throws SQLException {
        db = this.getWritableDatabase();
    }

    /**
     * Closes the stored connection first, then lets SQLiteOpenHelper release its own.
     */
    @Override
    public synchronized void close() {
        if (db != null) {
            db.close();
        }
        super.close();

    }

    /**
     * Every statement uses IF NOT EXISTS, so onUpgrade and DropAllTable can rerun this method
     * safely.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // An INTEGER PRIMARY KEY aliases the rowid, so an insert without an id gets the next free
        // value.
        db.execSQL("CREATE TABLE IF NOT EXISTS EventList(id INTEGER PRIMARY KEY,"
                + "event_id TEXT"
                + ",event_title TEXT"
                + ",event_photo TEXT"
                + ",event_start_date TEXT"
                + ",event_end_date TEXT"
                + ",event_detail TEXT"
                + ",event_url TEXT"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS News_Update(id INTEGER PRIMARY KEY,"
                + "news_id TEXT"
                + ",news_date TEXT"
                + ",news_title TEXT"
                + ",news_photo TEXT,"
                + " news_isactive TEXT,"
                + " news_detail TEXT"
                + ");");

        // This table has no primary key. Uniqueness of (deaprt_id, main_depart_id) holds only
        // because inserts go through InsertDepartmentServices, which checks for the pair first.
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



        // id is TEXT and not a key, so duplicates are allowed and sorting on it is textual.
        db.execSQL("CREATE TABLE IF NOT EXISTS Departments(id Text,depart_image TEXT,"
                + "depart_name TEXT,"
                + "depart_alias TEXT,"
                + " ttl TEXT"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS Country(id INTEGER,"
                + "countryname TEXT"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS Phone_Directory(id INTEGER PRIMARY KEY,"
                + "phone_id TEXT,"
                + "phone_image TEXT,"
                + "phone_html TEXT"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_specialist(id INTEGER PRIMARY KEY," +
                "deaprt_id TEXT,doc_id TEXT,main_dept_id TEXT," +
                "FOREIGN KEY(deaprt_id) REFERENCES department_service(deaprt_id)," +
                "FOREIGN KEY(doc_id) REFERENCES Doctor(doc_id)" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_emergency(id INTEGER PRIMARY KEY,"
                + " name TEXT"
                + ", mobile TEXT"
                + ", color TEXT"
                + ", eid TEXT"
                + ", isedited TAXT"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS health_tips(id INTEGER PRIMARY KEY,"
                + "health_tips_id TEXT"
                + ",health_tips_date TEXT"
                + ",health_tips_title TEXT"
                + ",health_tips_image TEXT,"
                + " health_tips_isactive TEXT,"
                + " health_tips_detail TEXT,"
                + "health_tips_detail1 TEXT"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_overview(id INTEGER PRIMARY KEY," +
                "deaprt_id TEXT,overview TEXT,overview_url TEXT,overview_data TEXT,deaprt_id_main TEXT," +
                "main_deptoverview_id TEXT," +
                "FOREIGN KEY(deaprt_id_main) REFERENCES department_service(deaprt_id)" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_technology(id INTEGER PRIMARY KEY," +
                "deaprt_id TEXT,technology TEXT,technology_url TEXT,technology_data TEXT,deaprt_id_main TEXT," +
                "main_depttechnology_id TEXT," +
                "FOREIGN KEY(deaprt_id_main) REFERENCES department_service(deaprt_id)" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_services(id INTEGER PRIMARY KEY," +
                "deaprt_id TEXT,service_id TEXT,service_name TEXT,service_url TEXT,service_data TEXT,service_detail TEXT,deaprt_id_main TEXT," +
                "main_deptservice_id TEXT," +
                "FOREIGN KEY(deaprt_id_main) REFERENCES department_service(deaprt_id)" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS department_service_data_services_detail(id INTEGER PRIMARY KEY," +
                "service_id TEXT,service_cat TEXT,service_details TEXT,service_detail_url TEXT," +
                "main_deptservicedeati_id TEXT," +
                "FOREIGN KEY(service_id) REFERENCES department_service_data_services(service_id)" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS Credits(id INTEGER PRIMARY KEY"
                + ",credits_image TEXT     " +
                ",credits_detail TEXT" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS VirtualTour(id INTEGER PRIMARY KEY,name TEXT,pic TEXT, ttl TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS SubVirtualTour(Subid INTEGER,"
                + "vid TEXT"
                + ",titl TEXT"
                + ",pic TEXT"
                + ",lnk Text,"
                + "virtualID TEXT,"
                + "FOREIGN KEY(virtualID) REFERENCES VirtualTour(id)" + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS AboutHospital(aid INTEGER PRIMARY KEY,"
                + "title TEXT"
                + ",pic TEXT"
                + ",dtl TEXT"
                + ",url TEXT,"
                + "statictext TEXT"
                + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS SubAboutHospital(Subid INTEGER PRIMARY KEY"
                + ",title TEXT"
                + ",pic TEXT"
                + ",dtl Text,"
                + "url TEXT"
                + ",staicname TEXT"
                + ");");

        // Every alarm row needs a non-null m_id, plus non-null days, difficulty, tone, vibrate and
        // name. Each of the three dose times has a matching old_time and broad_cast_id column.
        db.execSQL("CREATE TABLE IF NOT EXISTS alarm( _id INTEGER primary key autoincrement, alarm_active INTEGER , alarm_time TEXT , alarm_time_second TEXT , alarm_time_third TEXT , alarm_days BLOB NOT NULL, alarm_difficulty INTEGER NOT NULL, alarm_tone  TEXT NOT NULL, " +
                "alarm_vibrate INTEGER NOT NULL, alarm_name TEXT NOT NULL , old_time TEXT, old_time_second TEXT , old_time_third TEXT , dosage TEXT,broad_cast_id TEXT,broad_cast_id_2 TEXT,broad_cast_id_3 TEXT, m_id INTEGER NOT NULL, FOREIGN KEY (m_id) REFERENCES medicine(m_id));");

        // medicine is created after alarm and friend reference it. This works because SQLite
        // checks foreign keys when rows are written, not when tables are created.
        db.execSQL("CREATE TABLE IF NOT EXISTS medicine ( m_id INTEGER primary key autoincrement, m_name TEXT NOT NULL, m_shape TEXT, m_color INTEGER NOT NULL, m_inst TEXT NOT NULL, m_online TEXT NOT NULL" +
                ", mid_serverid TEXT "+
                ",m_enddate TEXT "+
                ",status TEXT "+
                ",m_free TEXT "+
                ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS friend ( f_id INTEGER primary key autoincrement, f_name TEXT NOT NULL, f_mobile TEXT, m_id INTEGER NOT NULL,  FOREIGN KEY (m_id) REFERENCES medicine(m_id));");

        db.execSQL("CREATE TABLE IF NOT EXISTS hod(doc_id TEXT, depart_id TEXT, hod_dnm TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS Drink_List( w_id INTEGER PRIMARY KEY, w_DateTime TEXT, w_date TEXT, w_img TEXT, w_quantityML TEXT);");


        App.showLog(TAG, "===Table created===");

    }

    /**
     * Both version numbers are ignored, so every upgrade is a full wipe and rebuild, whatever the
     * starting version.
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

        // Runs after the drops so that the rebuilt schema is always the current onCreate layout.
        onCreate(db);

    }


    /**
     * The table is dropped but not recreated, so queries on it fail until onCreate runs again.
     * Closing here also closes the helper's cached connection, and the next get...Database call
     * reopens it.
     */
    public void DropTable(String tablename) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS '" + tablename + "'");
        db.close();
    }

    /**
     * Unlike DropTable, this rebuilds every table right away through onCreate and leaves the
     * connection open.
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
        onCreate(db);

        App.showLog(TAG, "===All Table Drop===");
    }

    /**
     * Counts only rows with a non-null id, and returns 0 for an empty table.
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
     * Counts only rows with a non-null deaprt_id, and returns 0 for an empty table.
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
     * The caller must pass the id of an existing Departments row whose ttl holds an integer. If no
     * row matches, getString throws on the empty cursor, and a null or non-numeric ttl makes
     * parseInt throw. When several rows share the id, the first row is used.
     */
    public int getSubTTL(String id) {

        SQLiteDatabase db = this.getReadableDatabase();
        String department = "SELECT ttl FROM " + TABLE_NAME_DEPARTMENTS + " where id = ?";
        // String.valueOf on a null String yields "null", so a null id searches for that literal
        // text.
        Cursor c = db.rawQuery(department, new String[]{String.valueOf(id)});

        c.moveToFirst();

        String columvalue = c.getString(c.getColumnIndex("ttl"));
        int subttl = Integer.parseInt(columvalue);

        c.close();

        return subttl;

    }


    /**
     * Works as an upsert keyed on (deaprt_id, main_depart_id). CheckDepartmentData updates a
     * matching row as a side effect, and a new row is inserted only when it returns an empty
     * string. Any exception is swallowed, so a failed write leaves the table unchanged and nothing
     * is reported.
     */
    public void InsertDepartmentServices(Services departmentServices, String department_title_name, String main_dept_id, String total_sync) {
        try {

            String checkExist = CheckDepartmentData(departmentServices, department_title_name, main_dept_id, total_sync);

            if (checkExist == null || checkExist.length() <= 0) {

                SQLiteDatabase dbs = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put("deaprt_id", departmentServices.id);
                values.put("title", departmentServices.title);
                values.put("picture", departmentServices.picture);
                values.put("Services", com.api.Model.Services);
                values.put("Speciality", departmentServices.Speciality);
                values.put("Technology", departmentServices.Technology);
                values.put("location", departmentServices.location);
                // The stored total_sync comes from departmentServices.seg, not from the total_sync
                // argument. For example, seg 3 is stored as the text "3", and
                // getAllDepartmentServices parses it back with Integer.parseInt.
                values.put("total_sync", "" + departmentServices.seg);
                // Concatenating with "" turns a null into the text "null", not SQL NULL, so a null
                // name or id is stored as the literal word.
                values.put("deaprt_name", "" + department_title_name);
                values.put("main_depart_id", "" + main_dept_id);

                dbs.insert(TABLE_NAME_DEPARTMENT_SERVICES, null, values);
                dbs.close();


            }
        } catch (Exception e) {

        }
    }


    /**
     * Returns "AlreadyExist" after updating the matching row. Returns an empty string when nothing
     * matches or when any exception occurs, so a failed lookup makes the caller insert.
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
            // This closes the helper's shared connection before InsertDepartmentServices opens a
            // writable one.
            dbs1.close();
        } catch (Exception e) {

        }
        return result;

    }

    /**
     * Matches on the same (deaprt_id, main_depart_id) pair that it writes back, so the key stays
     * the same and every row with that pair is overwritten.
     */
    private void UpdateDepartmentDataById(Services departmentServices, String department_title_name, String main_dept_id, String total_sync) {

        try {
            SQLiteDatabase dbs3 = this.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("deaprt_id", departmentServices.id);
            values.put("title", departmentServices.title);
            values.put("picture", departmentServices.picture);
            values.put("Services", com.api.Model.Services);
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
     * Orders by id, but id is a TEXT column, so the order is textual: "10" sorts before "9". A row
     * that fails to map is skipped on its own, and any query failure returns the list built so
     * far, possibly empty.
     */
    public ArrayList<MainDepartmentResponse.MainDeparment> getAllDepartments() {

        ArrayList<MainDepartmentResponse.MainDeparment> list = new ArrayList<MainDepartmentResponse.MainDeparment>();
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM " + TABLE_NAME_DEPARTMENTS + " ORDER BY id ASC";

            Cursor c = db.rawQuery(selectQuery, null);

            if (c != null) {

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
     * Returns the rows whose main_depart_id equals department_id. The result is empty when none
     * match or when the query fails. deaprt_name is not read back.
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
                            com.api.Model.Services = Services;
                            departmentServices.Speciality = Speciality;
                            departmentServices.Technology = Technology;
                            departmentServices.location = location;
                            // A row whose total_sync does not parse is skipped by the inner catch
                            // instead of failing the whole list. For example, "3" gives 3, while
                            // "null" or an empty string throws.
                            departmentServices.seg = Integer.parseInt(total_sync);
                            // Mid carries main_depart_id, the same value used as the filter.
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
}
