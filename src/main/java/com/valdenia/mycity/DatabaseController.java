/*
 * Keeps one shared SQLite database of the app's records and offers generic row operations by table
 * name. getInstance builds the helper once, and its constructor opens the file and creates the
 * tables; later calls return that same instance. The row methods take a BaseModel, read its
 * ContentValues and match on the id column, with a Constants string as the table. Two image
 * queries return rows of the image table: those whose status holds the text 'false', or those that
 * back an active master category icon. A static helper also writes string pairs to a private
 * shared-preferences file.
 */
package com.valdenia.mycity;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valdenia.mycity.models.BaseModel;
import com.valdenia.mycity.models.Image;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Opens the database once and creates every table with CREATE TABLE IF NOT EXISTS on each
 * construction, so onCreate and onUpgrade stay empty. Adding a table needs a constant, a switch
 * case and a call in createDataBase.
 */
public class DatabaseController extends SQLiteOpenHelper{

	/**
	 * Schema version of the helper. Because onCreate and onUpgrade are empty, raising it changes
	 * no table. CREATE TABLE IF NOT EXISTS also leaves an existing table's columns as they were,
	 * so a new column in createTableForModalType reaches only fresh installs.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * A different name makes Android open a separate, empty database file.
	 */
	public static final String DATABASE_NAME = "mycityapp_v3.db";

	/**
	 * Opened in createDataBase and used by every query method, so none of them may run before the
	 * constructor returns.
	 */
	SQLiteDatabase sqLiteDatabase;
	/**
	 * Singleton returned by getInstance; stays null if construction threw.
	 */
	static DatabaseController databaseController;
	/**
	 * Scratch SQL text that each query method overwrites before logging it; it carries nothing
	 * between calls.
	 */
	String query;

	public DatabaseController(Context context) throws IOException {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Tables are created here, so an instance is ready for reads and writes as soon as it is
		// constructed.
		createDataBase();
	}

	/**
	 * Opens (creating when missing) the database file and creates every table that is not there.
	 */
	public void createDataBase() {
		// getReadableDatabase normally returns a writable handle. On first open it creates the
		// file and calls the empty onCreate, so the statements below must build the schema
		// themselves.
		sqLiteDatabase = this.getReadableDatabase();

		// Order does not matter: no table declares a foreign key, and each statement is skipped
		// when its table already exists.
		createTableForModalType(Constants.DOWNLOADING_STATUS);
		createTableForModalType(Constants.SPONSOR_DOWNLOADING_STATUS);
		createTableForModalType(Constants.BILLING_PLAN);
		createTableForModalType(Constants.IMAGE);
		createTableForModalType(Constants.MASTER_CATEGORIES);
		createTableForModalType(Constants.BUSINESS);
		createTableForModalType(Constants.SPONSOR);
		createTableForModalType(Constants.AREA_SETTING);
		createTableForModalType(Constants.MASTER_CATEGORY_IMAGES);
		createTableForModalType(Constants.MASTER_SUB_CATEGORIES);
		createTableForModalType(Constants.MASTER_SUB_CATEGORY_IMAGES);
		createTableForModalType(Constants.MASTER_CATEGORY_IMAGES);
		createTableForModalType(Constants.SPONSOR_IMAGES);
		createTableForModalType(Constants.SUB_AREA);
		createTableForModalType(Constants.CATEGORY_SUBCATEGORY_MAPPINGS);
		createTableForModalType(Constants.BUSINESS_MAPPINGS);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Runs when DATABASE_VERSION rises; because it is empty, every existing table is left
	 * untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Return Instance of Database
	 * 
	 * @param context
	 *            instance of application context
	 * @return Object of database class
	 */
	public static DatabaseController getInstance(Context context,String database_version) {
		// Only the first call builds the helper; later calls return it whatever context or
		// database_version they pass.
		if (databaseController == null)
		{
			createNewDb(context,database_version);
		}
		return databaseController;
	}

	/**
	 * create new database object
	 * 
	 * @param context
	 */
	private static void createNewDb(Context context,String database_version) {
		System.out.println("create new db");
		try {
			// If the declared IOException is thrown, it is printed and databaseController stays
			// null, so getInstance returns null and retries on its next call.
			databaseController = new DatabaseController(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("db created");
	}


	/**
	 * Method : To update values in shared preference
	 * 
	 * @param key
	 *            key for value
	 * @param value
	 *            value to be stored in shared preference
	 * @param context
	 *            Application Context
	 */
	public static void updateInPreference(String key, String value,
			Context context) {
		SharedPreferences pre = context.getSharedPreferences(
				"digitalcatlog_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		// A null key or value writes nothing; commit saves the change synchronously before
		// returning.
		if (key != null && value != null) {
			editor.putString(key, value);
			editor.commit();
		}
	}

	

	/**
	 * Maps a Constants table name to its CREATE statement. Every column is TEXT, counts and flags
	 * included, and id is the primary key that the row methods match on. A name with no case runs
	 * nothing.
	 */
	private void createTableForModalType(String type) {
		String query;
		switch (type) {
		case Constants.DOWNLOADING_STATUS:
			
			 query = "CREATE TABLE IF NOT EXISTS "+Constants.DOWNLOADING_STATUS+"(id TEXT NOT NULL PRIMARY KEY,downloading TEXT, totalImages TEXT, downloadedCount TEXT,database_version TEXT)";
			 sqLiteDatabase.execSQL(query);
			break;
			
		case Constants.SPONSOR_DOWNLOADING_STATUS:
			
			 query = "CREATE TABLE IF NOT EXISTS "+Constants.SPONSOR_DOWNLOADING_STATUS+"(id TEXT NOT NULL PRIMARY KEY,downloading TEXT, totalImages TEXT, downloadedCount TEXT)";
			 sqLiteDatabase.execSQL(query);
			break;
			
			
		case Constants.BILLING_PLAN:
			
			query = "CREATE TABLE IF NOT EXISTS " + Constants.BILLING_PLAN
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT,sub_category_limit TEXT,plan_amount TEXT,description TEXT,tag_limit TEXT)";
			sqLiteDatabase.execSQL(query);

			break;
		case Constants.MASTER_CATEGORIES:
			
			query = "CREATE TABLE IF NOT EXISTS " + Constants.MASTER_CATEGORIES
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT, category_name TEXT, icon_image_id TEXT,plan_amount_limit TEXT, position TEXT,tags TEXT)";
			sqLiteDatabase.execSQL(query);
			
			break;

		case Constants.MASTER_CATEGORY_IMAGES:
			
			query = "CREATE TABLE IF NOT EXISTS " + Constants.MASTER_CATEGORY_IMAGES
					+ " (id TEXT NOT NULL PRIMARY KEY, status TEXT,path TEXT, fileUrl TEXT)";
			sqLiteDatabase.execSQL(query);

			break;
			
			
		case Constants.MASTER_SUB_CATEGORIES:
			
			query = "CREATE TABLE IF NOT EXISTS " + Constants.MASTER_SUB_CATEGORIES
					+ " (id TEXT NOT NULL PRIMARY KEY, status TEXT, icon_image_id TEXT,master_category_id TEXT, position TEXT,sub_category_name TEXT, tags TEXT)";
			sqLiteDatabase.execSQL(query);

			break;
			
			
		case Constants.MASTER_SUB_CATEGORY_IMAGES:
			
			
			query = "CREATE TABLE IF NOT EXISTS " + Constants.MASTER_SUB_CATEGORY_IMAGES
					+ " (id TEXT NOT NULL PRIMARY KEY, status TEXT,path TEXT, fileUrl TEXT)";
			sqLiteDatabase.execSQL(query);

			break;
			
			
		case Constants.IMAGE:

			 query = "CREATE TABLE IF NOT EXISTS " + Constants.IMAGE
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT,path TEXT, area_id TEXT,fileUrl TEXT)";
			 sqLiteDatabase.execSQL(query);
			
			break; 
			
		case Constants.BUSINESS:

			 query = "CREATE TABLE IF NOT EXISTS " + Constants.BUSINESS
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT,business_name TEXT,address TEXT,sub_category_id TEXT,area_id TEXT,billing_plan_id TEXT,category_id TEXT,contact1 TEXT,contact2 TEXT,contact_person TEXT,email_id Text,isverified TEXT,plan_update_datetime TEXT,registered_datetime TEXT,salesman_id TEXT, sub_area_id TEXT,tags TEXT,timing TEXT,auto_tags TEXT)";
			 sqLiteDatabase.execSQL(query);
			
			break;
			
		case Constants.SPONSOR:

			 query = "CREATE TABLE IF NOT EXISTS " + Constants.SPONSOR
					+ "(id TEXT NOT NULL PRIMARY KEY, area_id TEXT,name TEXT, logo_image_id TEXT, photo_image_id TEXT, description TEXT, facebook_link Text,twitter_link TEXT, whatsapp_number TEXT, sponsor_type TEXT, paid_amount TEXT, paid_amount_datetime TEXT,contact1 TEXT, contact2 TEXT, status TEXT, website_link TEXT, position TEXT)";
			 sqLiteDatabase.execSQL(query);
			
			break;
			
		case Constants.SPONSOR_IMAGES:

			 query = "CREATE TABLE IF NOT EXISTS " + Constants.SPONSOR_IMAGES
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT,path TEXT, area_id TEXT,fileUrl TEXT)";
			 sqLiteDatabase.execSQL(query);
			
			break;
			
		case Constants.AREA_SETTING:

			 query = "CREATE TABLE IF NOT EXISTS " + Constants.AREA_SETTING
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT, application_version_code TEXT, help_content TEXT, is_launch TEXT, is_allow_selfregistration TEXT, is_show_offers TEXT)";
			 sqLiteDatabase.execSQL(query);
			
			break;
			
			
		case Constants.SUB_AREA:

			query = "CREATE TABLE IF NOT EXISTS " + Constants.SUB_AREA
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT, area_id TEXT, name TEXT)";
			sqLiteDatabase.execSQL(query);
			
			break;
			
		case Constants.CATEGORY_SUBCATEGORY_MAPPINGS:
			query = "CREATE TABLE IF NOT EXISTS " + Constants.CATEGORY_SUBCATEGORY_MAPPINGS
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT, category_id TEXT, subcategory_id TEXT)";
			sqLiteDatabase.execSQL(query);
			
			break;
			
		case Constants.BUSINESS_MAPPINGS:
			query = "CREATE TABLE IF NOT EXISTS " + Constants.BUSINESS_MAPPINGS
					+ "(id TEXT NOT NULL PRIMARY KEY, status TEXT, business_id TEXT, sub_category_id TEXT)";
			sqLiteDatabase.execSQL(query);
			
			break;
		}
	}
	
	
	/**
	 * Precondition: the model's ContentValues holds an id. It is read and trimmed before the try,
	 * so a missing id throws to the caller. Any row with that id gives true; no row or a query
	 * error gives false.
	 */
	public boolean doesModelExist(BaseModel model, String type) {

		query = "select * from " + type + " where id=?";
		Log.i("Query : ", query);
		Cursor cur = sqLiteDatabase.rawQuery(query,
				new String[] { model.getContentValues().getAsString("id").trim() });
		try {
			if (cur != null && cur.moveToFirst()) {
				cur.close();
				return true;
			} else {
				
				Log.w("data", "data does not available");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return false;
	}
	
	
	public void insertModelInDB(BaseModel model, String type) {
		
		try {
			// insert returns the new rowid, or -1 when a constraint fails, such as an id that is
			// already present. In that case the old row stays unchanged and the -1 is only logged.
			int id = (int) sqLiteDatabase.insert(type, null,
					model.getContentValues());
			Log.d("Row", id + " : " + model.getContentValues());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateModelInDB(BaseModel model, String type) {
		
		// A model without an id is skipped silently. The whole ContentValues, id included, is
		// written to rows whose id equals the trimmed value; update returns how many rows changed,
		// 0 when none match.
		String modelId = model.getContentValues().getAsString("id");
		if (modelId != null) {
			try {
				int id = sqLiteDatabase.update(type,
						model.getContentValues(), "id=?", new String[] { modelId.trim() });
				Log.d("Row", id + " : " + model.getContentValues());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void deleteModelInDB(BaseModel model, String type) {
		// Unlike the other writers, this method catches nothing: a missing id or an SQL failure
		// reaches the caller.
		query = "DELETE from " + type + " where id=?";
		Log.i("Query : ", query);
		sqLiteDatabase.execSQL(query,
				new Object[] { model.getContentValues().getAsString("id").trim() });

	}
	
	public BaseModel getModelForId(String id, String objType) {

		// String.valueOf turns a null id into the text "null", which matches only a row stored
		// with that id.
		query = "select * from " + objType + " where id=?";
		Log.i("Query : ", query);
		Cursor cur = sqLiteDatabase.rawQuery(query, new String[] { String.valueOf(id) });
		BaseModel object = null;

		try {
			if (cur != null && cur.moveToFirst()) {

				// ObjectFactory picks the model class for the table name, and initWithCursor fills
				// it from the first matching row. The result stays null when nothing matches or
				// reading fails.
				object = ObjectFactory.getModel(objType);

				object.initWithCursor(cur);
				cur.close();
			} else {
				Log.w("data", "data does not available");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}

		return object;
	}
	
	
	public ArrayList<Image> getDeletedImages()
	{

		// SQLite matches table and column names without regard to case, so Image and Status reach
		// the image table. Status holds the text 'false' rather than a boolean. The list is null,
		// not empty, when no row matches.
		query = "SELECT * FROM Image WHERE Status='false'";
		Log.i("Query : ", query);
		Cursor cur = null;
		ArrayList<Image> objects = null;
		try
		{
			 cur = sqLiteDatabase.rawQuery(query, null);
			if (cur != null && cur.moveToFirst()) {

				objects = new ArrayList<Image>();
				do
				{
					Image object = new Image();
					object.initWithCursor(cur);

					objects.add(object);
				}while(cur.moveToNext());
				cur.close();
			} else {
				Log.w("data", "data does not available");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		finally 
		{
			if(cur != null)
			cur.close();
		}
		
		
		return objects;
	}
	
	public ArrayList<Image> getCategoryImages()
	{
		// Inner join that keeps images used as the icon of a master category, with both rows
		// flagged 'true'. The five columns follow the image table's own order, so the cursor has
		// the shape of a plain select on image. An image used by two categories appears twice.
		query = "SELECT image.id, image.status, image.path, image.area_id, image.fileUrl FROM master_categories,image" 
				+"  WHERE master_categories.icon_image_id = image.id AND image.status = 'true' AND master_categories.status = 'true'";
		Log.i("Query : ", query);
		Cursor cur = null;
		ArrayList<Image> objects = null;
		try
		{
			 cur = sqLiteDatabase.rawQuery(query, null);
			if (cur != null && cur.moveToFirst()) {

				objects = new ArrayList<Image>();
				do
				{
					Image object = new Image();
					object.initWithCursor(cur);

					objects.add(object);
				}while(cur.moveToNext());
				cur.close();
			} else {
				Log.w("data", "data does not available");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		finally 
		{
			if(cur != null)
			cur.close();
		}
		// As in getDeletedImages, null means no rows.
		return objects;
	}
	
	
}
