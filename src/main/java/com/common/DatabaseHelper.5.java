package com.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.api.Model.NewsModel;
import com.api.Model.NewsUpdate;
import com.api.Model.Services;
import com.api.Model.SpecialistModel;
import com.api.response.MainDepartmentResponse;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Counts every Doctor row with a non-null doc_id, whether active or not.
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

    public ArrayList<SpecialistModel> getDoctorDetailByName(String doc_name) {
        ArrayList<SpecialistModel> specialistlist = new ArrayList<SpecialistModel>();
        try {
            String selectQuery="";
            String[] args;
            // Runs of whitespace collapse to one space, so "John   Smith Jr" becomes "John Smith
            // Jr". Only the first two words are used below. A null name throws here, and the outer
            // catch returns an empty list.
            doc_name=doc_name.replaceAll("\\s+"," ");
            if(doc_name.contains(" ")) {
                String[] words=doc_name.split(" ");
                // With two words, the first word must prefix fname and the second must prefix
                // lname. Only rows with isactive=1 match.
                selectQuery = "SELECT  * FROM Doctor WHERE isactive=1 AND ( fname LIKE ? AND lname LIKE ? )";
                args = new String[]{words[0].trim().toString() + "%", words[1].trim().toString() + "%"};
            }else{
                // With one word, a prefix match on either fname or lname is enough.
                selectQuery = "SELECT  * FROM Doctor WHERE isactive=1 AND ( fname LIKE ? OR lname LIKE ? )";
                args = new String[]{doc_name + "%", doc_name + "%"};
            }
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, args);
            // The search returns an empty list when rawQuery gives no cursor.
            if (cursor == null)
            {
                return specialistlist;
            }
            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                do
                {
                    // Each field starts as an empty string for every row. A column that reads as
                    // NULL still stores null.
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
     * The name match works as in getDoctorDetailByName. A row also matches when dsgntn contains
     * query anywhere. For name "John" and query "card", the bound values are "John%", "John%" and
     * "%card%".
     */
    public ArrayList<SpecialistModel> getDoctorDetailByNameForInAppSearch(String doc_name,String query) {
        ArrayList<SpecialistModel> specialistlist = new ArrayList<SpecialistModel>();
        try {
            String selectQuery="";
            String[] args;
            doc_name=doc_name.replaceAll("\\s+"," ");
            if(doc_name.contains(" ")) {
                String[] words=doc_name.split(" ");
                // The parentheses keep isactive=1 applied to both the name branch and the
                // designation branch.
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
                    // These three columns are read only here. getDoctorDetailByName leaves the
                    // matching fields of SpecialistModel unset.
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

                    // If the table lacks one of these columns, getColumnIndex gives -1 and
                    // getString(-1) throws.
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
        ArrayList<MainDepartmentResponse.MainDeparment> departmentlist = new ArrayList<MainDepartmentResponse.MainDeparment>();
        String selectQuery = "SELECT  * FROM Departments WHERE depart_name LIKE ?" ;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // This is a substring match. SQLite LIKE ignores case for ASCII, and a % or _ typed in
            // query acts as a wildcard.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + query + "%"});
            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.moveToFirst()) {
                    do
                    {
                        // These reads sit outside the inner try, so a failure here ends the loop
                        // through the outer catch. The departments already added are still
                        // returned.
                        String id="",dnm="",img="",als="",ttl="";
                        id = cursor.getString(cursor.getColumnIndex("id"));
                        dnm=cursor.getString(cursor.getColumnIndex("depart_name"));
                        img=cursor.getString(cursor.getColumnIndex("depart_image"));
                        als=cursor.getString(cursor.getColumnIndex("depart_alias"));
                        ttl=cursor.getString(cursor.getColumnIndex("ttl"));
                        try {
                            MainDepartmentResponse dr = new MainDepartmentResponse();
                            // MainDeparment is an inner class, so each row needs an enclosing
                            // MainDepartmentResponse instance.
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
                            com.api.Model.Services = Services;
                            sub.Speciality = Speciality;
                            sub.Technology = Technology;
                            sub.location = location;
                            // total_sync must hold an integer. A null or non-numeric value throws
                            // NumberFormatException, and only that row is dropped.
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
     * This acts as an upsert. CheckEventData updates an existing row itself and returns
     * "AlreadyExist", so an insert happens only when it returns an empty string.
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
                            // Photos are joined newest-first with a trailing comma, so a, b, c
                            // becomes "c,b,a,". On read, split(",") drops the trailing empty piece
                            // and gives c, b, a. A list of several photos comes back reversed on
                            // each write.
                            imagePath = img[i] + "," + imagePath;
                        }
                        values.put("event_photo", imagePath);
                    } else {
                        // A single photo is stored without a comma.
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
     * Besides reporting a match, this updates the existing row through UpdateEventDataById. It
     * returns "AlreadyExist" when event_id is found and an empty string otherwise, including after
     * an error.
     */
    public String CheckEventData(NewsModel events) {
        String stat = "";
        try
        {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM EventList where event_id = ?";
            // The id is bound as a string with String.valueOf, so it is compared as text.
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
     * event_photo keeps its stored value when the new photo list is null or empty.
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
                        // This uses the same reversed, comma-terminated join as InsertEvents, so a
                        // stored list and an updated list have the same format.
                        imagePath = img[i] + "," + imagePath;
                    }
                    values.put("event_photo", imagePath);
                }
            }
            values.put("event_start_date", notice.start_date);
            values.put("event_end_date", notice.end_date);
            // event_detail keeps its stored value when the new detail is null or at most one
            // character. Every other field is overwritten, with null if unset.
            if(notice.detail!=null && notice.detail.length()>1) {
                values.put("event_detail", notice.detail);
            }
            values.put("event_url", notice.url);

            // event_id is written again with the same value it is matched on, so the key does not
            // change.
            db.update("EventList", values, "event_id=?", new String[]{String.valueOf(notice.id)});
            db.close();
        }catch (Exception e)
        {
        }
    }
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
    public void clearRecordOfEvents() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where-clause deletes every row in EventList.
            db.delete("EventList", null, null);
        } catch (Exception e) {
        }
    }
    /**
     * This returns the rows for one event_id and applies no end-date filter.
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
                        // A null event_photo throws here, and that event is skipped.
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
     * The newest rows by the id column come first. Events whose end day has passed are left out.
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
                            // The end date must be in dd-MM-yyyy form. A null or unparseable value
                            // throws, and only that row is skipped.
                            Date expToDt = df.parse(e_d);
                            // 24 * 60 * 60 * 1000 = 86,400,000 fits in an int before it widens to
                            // long.
                            long futureDate = 24 * 60 * 60 * 1000;
                            futureDate = expToDt.getTime() + futureDate;
                            // An event stays listed until midnight after its end day. The end date
                            // parses to local midnight and 86,400,000 ms is added, so the whole
                            // end day still counts as current.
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
     * A match on news_id triggers UpdateNewsDataById and returns "AlreadyExist". Otherwise it
     * returns an empty string.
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
     * Unlike UpdateEventDataById, every column is overwritten, including with null values.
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
}
