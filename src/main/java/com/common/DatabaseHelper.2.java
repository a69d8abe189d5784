package com.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.api.Model.ServiceOfferDetailModel;
import com.api.Model.ServiceOfferedModel;
import com.api.Model.Services;
import com.api.response.MainDepartmentResponse;
import com.api.response.ServiceOfferedDetailResponse;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * SQLite store for departments and their service, overview, technology and detail data. Every
 * write goes through a Check* method that updates an existing row or reports none found. Each
 * method opens its own handle and closes it before returning, and failures are mostly swallowed,
 * so writes fail silently.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    //get all Department Services
    public LinkedHashMap<String, ArrayList<Services>> getAllDepartmentS() {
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
        // The bound 2 must match the length of s. Each pass reuses c, so the close() after the
        // loop reaches only the cursor from the last pass.
        for (int k = 0; k <2; k++) {

            hList = new ArrayList<>();
            // The group name is spliced into the SQL text instead of bound as an argument.
            selectQuery = "SELECT  * FROM department_service WHERE deaprt_name = " + "'" + s[k] + "'";
            c = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (c != null) {
                c.moveToFirst();
                // moveToFirst() returns false on an empty result, which skips the loop and leaves
                // this group's list empty.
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
                        String mainDepartmentName = c.getString(c.getColumnIndex("main_depart_id"));
                        try {

                            hotelName.id = id;
                            hotelName.title = title;
                            hotelName.picture = picture;
                            com.api.Model.Services = services;
                            hotelName.Speciality = speciality;
                            hotelName.Technology = technology;
                            // A null or non-numeric total_sync throws NumberFormatException. It is
                            // caught below, so that row is left out of the list and the rest still
                            // load.
                            hotelName.seg = Integer.parseInt(totalSync);
                            hotelName.mainDepartName = mainDepartmentName;
                            hList.add(hotelName);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } while (c.moveToNext());
                }
            }
            // Every group key is always put, even with no rows, so callers get an empty list
            // rather than a missing key. LinkedHashMap keeps s[] order, with CentersOfExcellence
            // first.
            mintList.put(s[k], hList);
        }

        c.close();
        // closing connection
        db.close();
        return mintList;
    }

    //Insert Department Service Detail Data into DB
    public void InsertDepartmentServiceDetail(ServiceOfferedDetailResponse.Detail deptServiceModel, String deptId, String mainDeptId) {

        try {
            // CheckDepartmentDataDetail does the update itself when a matching row exists and
            // returns a non-empty marker. So a non-empty result means the row has already been
            // rewritten, and the insert must be skipped. An empty result means either no match or
            // a swallowed failure in the check, and both lead to an insert.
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
                // Closing here lets the next call reopen the shared connection through the helper.
                db.close();
            }
        } catch (Exception e) {

        }

    }

    //Check Department Service Details Data for SQLITE
    public String CheckDepartmentDataDetail(String deptId, String deptName, ServiceOfferedDetailResponse.Detail model, String subDeptId) {
        // The empty string means "no row found". Any exception in the query leaves it empty, so
        // the caller goes on to insert.
        String dataString = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = "SELECT  * FROM department_service_data_services_detail"
                    + " where service_id = ?" + " AND service_cat"
                    + " = ?" + " AND main_deptservicedeati_id = ?";
            ;
            // String.valueOf turns a null argument into the four-letter text "null". A null id
            // therefore matches only rows that store that exact text and never throws here.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(deptId), String.valueOf(deptName), String.valueOf(subDeptId)});
            if (cursor != null && cursor.getCount() > 0) {
                // Callers test only that this is non-empty, not what the text says.
                dataString = "AlreadyExist_CheckDepartmentDataDetail";
                // This runs while the read handle from above is still open. The update's own
                // close() shuts the shared connection, and the cursor.close() and db.close() below
                // then act on that closed handle, inside the same try.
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
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("service_id", deptId);
            values.put("service_cat", model.titl);
            values.put("service_details", model.dtl);
            values.put("main_deptservicedeati_id", subDeptId);
            // The WHERE clause uses the same three values that are written back, so of these four
            // columns only service_details can change.
            db.update("department_service_data_services_detail", values, "service_id=?" + " AND service_cat= ?" + " AND main_deptservicedeati_id= ?", new String[]{String.valueOf(deptId), String.valueOf(model.titl), String.valueOf(subDeptId)});
            db.close();
        } catch (Exception e) {
        }
    }

    //Get All Service Details Data from DB
    public ArrayList<ServiceOfferedDetailResponse.Detail> getDepartmentServicesDetail(String deptId, String mainDeptId) {
        // Returns only title and detail for each row. Any failure yields the rows gathered so far,
        // or an empty list.
        ArrayList<ServiceOfferedDetailResponse.Detail> hList = new ArrayList<ServiceOfferedDetailResponse.Detail>();
        try {
            String selectQuery = "SELECT  * FROM department_service_data_services_detail WHERE service_id=?" + " AND main_deptservicedeati_id=?";
            SQLiteDatabase db = this.getReadableDatabase();
            // Both arguments are bound as given. A null deptId or mainDeptId makes rawQuery throw
            // IllegalArgumentException, which the outer catch absorbs, so an empty list is
            // returned.
            Cursor c = db.rawQuery(selectQuery, new String[]{deptId, mainDeptId});
            // looping through all rows and adding to list
            if (c != null) {
                c.moveToFirst();
                if (c.moveToFirst()) {
                    do {
                        ServiceOfferedDetailResponse services = new ServiceOfferedDetailResponse();
                        // Detail is an inner class of ServiceOfferedDetailResponse, so it needs an
                        // enclosing instance. One is created for each row.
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

        // If the query fails before any row is read, this list is empty rather than null.
        return hList;

    }

    //Insert Department Services OverView Data into DB
    public void InsertDepartmentServicesOverview(ServiceOfferDetailModel deptServiceModel, String deptId, String serviceData, String subDeptId) {

        try {

            // Upsert keyed only on deaprt_id_main plus main_deptoverview_id. Each pair holds at
            // most one overview row, and a later call overwrites its overview_data with the new
            // serviceData.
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
        String dataString = "";
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = null;
            // serviceData is not part of the key, so two calls that differ only in serviceData
            // share one row.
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
        try {
            // Same upsert scheme as the overview table: one technology row per deaprt_id_main and
            // main_depttechnology_id pair, with serviceCat stored as technology_data.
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
        try {
            // serviceCat is not used in this method. The row key is deaprt_id, service_id and
            // main_deptservice_id, and deaprt_id_main receives the same deptId.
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
                        // Each name is prepended followed by a comma. Options a then b give
                        // "b,a,", which is reversed order with a trailing comma. The update path
                        // builds this column differently.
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
        // Returns a non-empty marker after updating a matching row. The update's WHERE clause is
        // looser than this lookup.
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
                    // Each name is appended after a comma. Options a then b give ",a,b", with a
                    // leading comma, which differs from the "b,a," written on insert.
                    imgStringArray = imgStringArray + "," + model.options.get(i).nm;
                }
            }
            values.put("service_data", imgStringArray);
            // This WHERE clause omits deaprt_id, although the check matched on it. Every row with
            // this service_id and main_deptservice_id is rewritten, including its deaprt_id.
            db.update("department_service_data_services", values, "service_id=?" + " AND main_deptservice_id= ?", new String[]{String.valueOf(model.id), String.valueOf(SubdeptId)});
            db.close();

        } catch (Exception e) {
        }
    }

    //Get All Department Services Data from DB for SqLITE
    public ArrayList<ServiceOfferedModel> getDepartmentServices(String deptId, String mainDepartId) {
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
                            // String.split drops trailing empty strings but keeps leading ones.
                            // "b,a," gives [b, a], and ",a,b" gives ["", a, b]. A null
                            // service_data throws here, and only this row is skipped.
                            String str[] = sub_name.split(",");
                            ArrayList<ServiceOfferedModel.Options> nmArray = new ArrayList<ServiceOfferedModel.Options>();
                            // The options list is filled only when model.options is already
                            // non-null and non-empty. Otherwise the model ends up with an empty
                            // list.
                            if (model.options != null && model.options.size() > 0) {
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
                            com.api.Model.Services = services;
                            hotelName.Speciality = speciality;
                            hotelName.Technology = technology;
                            hotelName.location = location1;
                            // Rows whose total_sync does not parse are skipped, and the other rows
                            // are kept.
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
        try {
            // Upsert keyed on id alone: an existing id is updated in place and nothing new is
            // inserted.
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
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", departments.id);
            values.put("depart_name", departments.dnm);
            values.put("depart_image", departments.img);
            values.put("depart_alias", departments.als);
            values.put("ttl", departments.ttl);
            // The id is written back with its own value, so only name, image, alias and ttl
            // change.
            db.update("Departments", values, "id=?", new String[]{String.valueOf(departments.id)});
            db.close();
        } catch (Exception e) {
        }
    }

    //Insert Department From SubDepartmentValues Into DB
    public void insertDepartmentsFromSubDept(String deartdeptId, String deptName, String als, String depttitle) {
        try {
            // Same id-keyed upsert as insertDepartments, but without an image.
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
                // depart_image is never set on this path, so a row created here has no image
                // column value.
                db.insert("Departments", null, values);
                db.close();
            }

        } catch (Exception e) {

        }
    }

    //Check Departments data from SubDepartment For SQLITE
    public String CheckDepartmentDataFromSubDerpt(String deptId, String deptName, String als, String depttitle) {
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
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", deartdeptId);
            values.put("depart_name", deptName);
            values.put("depart_alias", als);
            values.put("ttl", depttitle);
            // depart_image is absent from these values, so an image already stored by
            // insertDepartments is kept.
            db.update("Departments", values, "id=?", new String[]{String.valueOf(deartdeptId)});
            db.close();
        } catch (Exception e) {
        }
    }




}
