package com.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.api.Model.AboutModel;
import com.api.Model.CreditsModel;
import com.api.Model.HealthTipsModel;
import com.api.Model.NewsUpdate;
import com.api.Model.SubVirtualTourModel;
import com.api.Model.VirtualTourModel;
import java.util.ArrayList;

/**
 * Local store for news, health tips, credits, virtual tours and about-hospital content. Each
 * method gets its own database handle. Except for the two count methods, every method catches all
 * exceptions, so a failed read comes back as an empty or partial list.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	
	public ArrayList<NewsUpdate> getAllNewsList() {
		ArrayList<NewsUpdate> list = new ArrayList<NewsUpdate>();
		try {
			
			
			SQLiteDatabase db = this.getReadableDatabase();
				// Only active rows are returned, newest first by the stored news_date value. An
				// empty list means either no active news or a failed query.
				String selectQuery = "SELECT  * FROM News_Update WHERE news_isactive=1 ORDER BY news_date DESC";
				
				Cursor c = db.rawQuery(selectQuery, null);
				if (c != null) {
					c.moveToFirst();
					if (c.moveToFirst()) {
						do {
							com.api.Model.NewsUpdate model = new com.api.Model.NewsUpdate();
							// If a column is absent, getColumnIndex returns -1 and getString
							// throws. The outer catch then returns whatever rows were collected
							// before the failure.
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
	 * Returns every row with this news_id, including inactive ones, and is the only news read that
	 * fills detail. It returns an empty list when nothing matches.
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
	 * Deletes all news rows unconditionally. Readers get an empty list until new rows are written.
	 */
	public void clearRecordOfNews() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("News_Update", null, null);
		} catch (Exception e) {
		}
		
	}
	public void InsertHealthTips(HealthTipsModel model) {
		try{
			// The check has a side effect: if a row with this TipsId exists, it is updated and the
			// insert below is skipped. If the lookup throws, the result stays empty and a new row
			// is inserted.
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
	private void UpdateHealthTipsById(HealthTipsModel model) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv=new ContentValues();
			// The id is rewritten with the value it is matched on, so the key never changes
			// through this update.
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
	public ArrayList<HealthTipsModel> getAllHealthTips() {
		ArrayList<HealthTipsModel> list = new ArrayList<HealthTipsModel>();
		try {
			
			SQLiteDatabase db = this.getReadableDatabase();
				// Only active tips are returned, newest first by health_tips_date. Use
				// getAllHealthTips(id) to reach inactive ones.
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
	public void DeleteHealthTipsData(String id) {
			try {
				SQLiteDatabase db = this.getWritableDatabase();
				db.execSQL("delete from health_tips where health_tips_id=?", new Object[] { id });
			} catch (Exception e) {

			}
	}
	/**
	 * Looks up by id regardless of the active flag. A row deleted through DeleteHealthTipsData no
	 * longer appears.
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
	 * Deletes every health tip, active or not. The next inserts start from an empty table.
	 */
	public void clearRecordOfHealthTips() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("health_tips", null, null);
		} catch (Exception e) {
		}
		
	}
	public void insertCredits(CreditsModel model) {
		try{
			
			// Credits are keyed by credits_detail. A matching detail only refreshes the image, and
			// any other detail text adds a new row.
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
	public void UpdateCredits(CreditsModel model) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv=new ContentValues();
			cv.put("credits_detail", model.dtl);
			cv.put("credits_image", model.pic);
			// credits_detail is both the match key and a written value, so only credits_image can
			// change on update.
			db.update("Credits", cv, "credits_detail=?", new String[] { model.dtl });
			db.close(); 
		}catch (Exception e) {
		}
	}
	/**
	 * Returns every credit, in storage order, with no active filter.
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
	 * Clears tour headers only. SubVirtualTour rows stay until deleteAllSubVirtualTour is called
	 * for each parent id.
	 */
	public void deleteAllVirtualTour() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("VirtualTour", null, null);
		} catch (Exception e) {
		}
	}
	/**
	 * There is no existence check, so calling this twice with the same id stores two rows unless a
	 * table constraint rejects the second one.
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
	public void deleteAllSubVirtualTour(String vID) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Removes only the tour items whose virtualID matches vID, and leaves the VirtualTour
			// rows alone. A null vID matches nothing here, because "= NULL" is never true in SQL.
			db.delete("SubVirtualTour", "virtualID = ?", new String[] { vID });
			db.close();
		} catch (Exception e) {
		}
	}
	public void insertSubVirtualTour(SubVirtualTourModel model,String id) {
		try{
			// A tour item is identified by vid together with its parent id. The same vid under a
			// different parent is inserted as a separate row.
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
	public void UpdateSubVirtualData(SubVirtualTourModel model) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv=new ContentValues();
			cv.put("vid", model.vid);
			cv.put("titl", model.nm);
			cv.put("pic", model.photo);
			// The match is on vid alone, so rows with the same vid under other virtualID values
			// are rewritten too. lnk and virtualID keep their stored values.
			db.update("SubVirtualTour", cv, "vid=?", new String[] { model.vid });
			db.close(); 
		}catch (Exception e) {
		}
	}
	/**
	 * Returns only the items stored under this parent id. lnk is read here and is kept as the
	 * insert set it.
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
	public int getTotalSubVirtualCount(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		// String.valueOf turns a null id into the text "null", so a null id counts only rows whose
		// virtualID is that text. Exceptions are not caught here, unlike the list methods.
		Cursor cursor = db.rawQuery("SELECT vid FROM SubVirtualTour where virtualID = ?", new String[] { String.valueOf(id) });
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	public int getTotalVirtualCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts only rows with a non-null id. Rows inserted with a null model.id are left out of
		// the count.
		Cursor cursor = db.rawQuery("SELECT id FROM VirtualTour where id IS NOT NULL", null);
		cursor.moveToFirst();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	public void insertAboutKDAH(AboutModel model,String staticname) {
		try{
			// AboutHospital holds at most one row per staticname when written through here. An
			// existing row is overwritten instead of duplicated.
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
	 * url is not read here, so the models returned never have url assigned. Use getSubAboutData
	 * when the link is needed.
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
						try {
							model.titl = titl;
							model.pic = pic;
							model.dtl = dtl;
							model.staticname = staticname;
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
				// The column is spelled staicname in SubAboutHospital, unlike statictext in
				// AboutHospital. Every query on this table must use that spelling.
				cv.put("staicname", staticname);
				db.insert("SubAboutHospital", null, cv);
				db.close();
			}
		}catch (Exception e) {
		}
		
	}
	/**
	 * Unlike the other check methods this one never updates. A row with the same title and
	 * staicname is left as stored, and the new data is dropped.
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
	 * Deletes every sub-entry stored under this staticname, which lets insertSubAbout rebuild the
	 * list without hitting its title check.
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
	 * Entries come back in storage order, since this query has no ORDER BY.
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
}
