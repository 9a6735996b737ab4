/*
 * Pulls a JSON snapshot of one area's catalog from the server, mirrors each section into the local
 * database through DatabaseController, and downloads or removes the files that media rows point
 * to. Both sync and syncForBack go through syncData, which reads the whole response into memory
 * and hands it, section by section, to processData, processJSONArray and processJSONObject, with
 * ObjectFactory supplying a model for each section name. Context and areaId are static, so each
 * constructor call replaces them for every instance and for the static helpers. The last server
 * time is kept in shared preferences and is advanced only while no file download made by this
 * instance has failed.
 */
package com.valdenia.mycity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.valdenia.mycity.models.BaseModel;
import com.valdenia.mycity.models.DownloadingStatus;
import com.valdenia.mycity.models.Image;
import com.valdenia.mycity.tasks.BackupTaskForIonic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkOperationManager {

	private static String BASE_URL = "http://catalog-server.example/";

	/**
	 * Rebuilt on every syncData call; holds the request URL up to, but not including, the
	 * last_sync_time value.
	 */
	private static String DATA_URL = "";
	private static Context context;
	private static final String PREF_FILE = "digitalcatlog_pref";
	private DatabaseController dbc;
	private static String areaId = "1008";
	/**
	 * Starts true and is set false by DownloadData on any failed download; nothing in the class
	 * sets it back, so after one failure this instance never saves a new sync time.
	 */
	private boolean imagesDownloadingStatus = true;
	private boolean onlyCategoryImages = false;
	/**
	 * When true, sync does nothing at all.
	 */
	private boolean isSalesMan = false;
	private String token = "YOUR_API_TOKEN";
	private String database_version = "2.0";

	/**
	 * Uses the shared DatabaseController for database_version and leaves the static areaId at its
	 * default or whatever an earlier constructor set.
	 */
	public NetworkOperationManager(Context context) {
		NetworkOperationManager.context = context;
		dbc = DatabaseController.getInstance(context, database_version);
	}

	/**
	 * Constructor that also sets the area used for all later syncs.
	 * 
	 * @param context
	 * @param areaId
	 */
	public NetworkOperationManager(Context context, String areaId) {
		NetworkOperationManager.context = context;
		dbc = DatabaseController.getInstance(context, database_version);
		// Static, so this area applies to every instance and to removePhoto and DownloadData until
		// another constructor call changes it.
		NetworkOperationManager.areaId = areaId;
	}

	/**
	 * Incremental sync: sends the last saved server time, or the minimum timestamp on a first run
	 * so that everything is returned. It then deletes the files of images the database lists as
	 * deleted, and finally starts the backup task.
	 */
	public void sync() {
		if (!isSalesMan) {
			String modifiedDate = getPreference("ModifiedDate_v3");
			if (modifiedDate == null) {
				modifiedDate = "0001-01-01T00:00:00.0000000Z";
			}
			syncData(modifiedDate);
			deleteImageInBackground();
			new BackupTaskForIonic(context, areaId);
		}
	}

	/**
	 * Full sync from the minimum timestamp. With onlyCategoryImages set, every category image file
	 * is then downloaded again, whether or not syncData already fetched it.
	 */
	public void syncForBack(boolean onlyCategoryImages) {
		this.onlyCategoryImages = onlyCategoryImages;
		String modifiedDate = "0001-01-01T00:00:00.0000000Z";
		syncData(modifiedDate);
		if (onlyCategoryImages) {
			ArrayList<Image> gridImages = dbc.getCategoryImages();
			if (gridImages != null) {
				for (Image image : gridImages) {
					DownloadData("image", image.getFileUrl());

				}
			}
		}
	}

	private void syncData(String modifiedDate) {
		URL url = null;
		DATA_URL = BASE_URL + "api/MobileDataServiceOffline/GetAllData?"
				+ "area_id=" + areaId + "&" + "token=" + token
				+ "&last_sync_time=";
		try {
			url = new URL(DATA_URL + modifiedDate);
			// Rebuilding through the multi-argument URI constructor quotes any characters in the
			// path or query that a URI does not allow, so the timestamp is sent in encoded form.
			URI uri = new URI(url.getProtocol(), url.getUserInfo(),
					url.getHost(), url.getPort(), url.getPath(), url.getQuery(),
					url.getRef());
			url = uri.toURL();
			Log.d("url", url.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			URLConnection conn = url.openConnection();
			// A read that stalls for more than 5000 ms raises an IOException, caught below, so
			// nothing is stored and the saved time stays as it was.
			conn.setReadTimeout(5000);
			InputStream is = conn.getInputStream();

			Log.d("url response", is.toString());
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1000];
			int len;

			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			String result = new String(bos.toByteArray());
			Log.d("url response string", result);
			// Media sections come first, so their files are fetched as their rows are stored; the
			// other sections follow. area_setting is the only single object; every other section
			// is an array. Each call parses the whole response string again.
			processData(result, "image", true, true);
			processData(result, "master_categories_images", true, true);
			processData(result, "master_sub_categories_images", true, true);
			processData(result, "area_setting", false, false);
			processData(result, "master_sub_categories", true, false);
			processData(result, "master_categories", true, false);
			processData(result, "billing_plan", true, false);
			processData(result, "business", true, false);
			processData(result, "sub_area", true, false);
			processData(result, "category_subcategory_mappings", true, false);
			processData(result, "business_mappings", true, false);

			// After the catalog sections, the downloading_status row is written with false, 0, 0
			// and the database version, updating the row if it exists and inserting it otherwise.
			DownloadingStatus model = (DownloadingStatus) ObjectFactory
					.getModel("downloading_status");
			model.init("false", "0", "0", database_version);
			if (dbc.doesModelExist(model, "downloading_status")) {
				System.out.println("Status Update");
				dbc.updateModelInDB(model, "downloading_status");
			} else {
				System.out.println("Status Insert");
				dbc.insertModelInDB(model, "downloading_status");
			}

			processData(result, "sponsor_images", true, true);
			processData(result, "sponsor", true, false);
			BaseModel modelSp = ObjectFactory
					.getModel("sponsor_downloading_status");
			modelSp.init("false", "0", "0");
			if (dbc.doesModelExist(modelSp, "sponsor_downloading_status")) {
				System.out.println("Status Update");
				dbc.updateModelInDB(modelSp, "sponsor_downloading_status");
			} else {
				System.out.println("Status Insert");
				dbc.insertModelInDB(modelSp, "sponsor_downloading_status");
			}
			// serverCurrentTime becomes the next last_sync_time, so the following sync asks only
			// for later changes. If any earlier step throws, the method never gets here and the
			// old time is kept.
			JSONObject contentjason = new JSONObject(result);
			String serverCurrentTime = contentjason
					.getString("serverCurrentTime");
			Log.d("modifiedDate", serverCurrentTime);
			if (imagesDownloadingStatus) {
				updateInPreference("ModifiedDate_v3", serverCurrentTime); // persisting time stamp
			}

		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// parse the section named by constant and store its entries
	private void processData(String result, String constant, boolean isArray,
			boolean isMultiMedia) throws JSONException {
		// getString throws JSONException when the key is absent, which skips all of syncData's
		// remaining sections. A section whose text is "null" is skipped; otherwise its text is
		// parsed again as an array or an object.
		JSONObject contentjason = new JSONObject(result);
		if (!contentjason.getString(constant).equals("null")) {
			if (isArray) {
				processJSONArray(new JSONArray(
						contentjason.getString(constant)), constant,
						isMultiMedia);
			} else {
				processJSONObject(
						new JSONObject(contentjason.getString(constant)),
						constant, isMultiMedia);
			}
		}
	}

	private void processJSONArray(JSONArray jsonArray, String objType,
			boolean isMultiMedia) {
		if (jsonArray != null) {
			int jsonLength = jsonArray.length();
			if (jsonLength > 0) {
				for (int i = 0; i < jsonLength; i++) {
					JSONObject jObject = null;
					try {
						// An element that get cannot read is logged and skipped; the loop goes on
						// with the rest.
						jObject = (JSONObject) jsonArray.get(i);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (jObject != null)
						processJSONObject(jObject, objType, isMultiMedia);
				}
			}
		}
	}

	// add content local
	private boolean processJSONObject(JSONObject jObject, String objType,
			boolean isMultiMedia) {
		// Per row: a new row is inserted only if it is a billing_plan or its status is "true"
		// (case and spaces ignored). An existing row is updated when its status is true or it is a
		// billing_plan or image, and deleted otherwise. A new row with any other status is
		// ignored; for example, an existing business row arriving with status "false" is removed.
		BaseModel model = ObjectFactory.getModel(objType);
		Log.d("processing json obj", objType);
		try {
			// Any exception in this method is caught below and the row is skipped, including one
			// caused by an objType that ObjectFactory does not know and returns null for.
			model.initWithJson(jObject);
			// Checking if object is already present in db
			// If not present and present status is "true" then add as new object
			if (!dbc.doesModelExist(model, objType)
					&& (objType.equals("billing_plan") || model
							.getContentValues().getAsString("status").trim()
							.equalsIgnoreCase("true"))) {
				Log.d("new object", "inserting");
				// The file is fetched before the insert. A failed download still inserts the row,
				// but it stops this instance from saving the new sync time.
				if (isMultiMedia) {
					DownloadData(objType, model.getContentValues()
							.getAsString("fileUrl")); // calling download method,
				}
				dbc.insertModelInDB(model, objType);
				// If object is already present and status is "true"
				// then update it
				// else delete object
			} else if (dbc.doesModelExist(model, objType)) {

				Log.d("object alrdy present", "updating");
				if (isMultiMedia) {
					String fileStatus = model.getContentValues()
							.getAsString("status").trim();
					Log.d("file status", fileStatus);
					String path = model.getContentValues().getAsString("path");
					BaseModel dbEntry = dbc.getModelForId(model.getId(),
							objType);
					String dbPath = dbEntry.getContentValues().getAsString(
							"path");
					// When the stored path differs from the incoming one, the local file named
					// after the incoming fileUrl is deleted; the file is downloaded again in
					// either case.
					if (!(dbPath.equalsIgnoreCase(path))) {
						removePhoto(model.getContentValues().getAsString(
								"fileUrl"));
					}
					DownloadData(objType, model.getContentValues()
							.getAsString("fileUrl")); // calling download method,
				}
				if (model.getContentValues().getAsString("status").trim()
						.equalsIgnoreCase("true")
						|| objType.equals("billing_plan")
						|| objType.equals("image")) {
					dbc.updateModelInDB(model, objType);
				} else {
					dbc.deleteModelInDB(model, objType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Always returns false; the caller does not read the result.
		return false;
	}

	/**
	 * Method for downloading file in the external storage
	 * 
	 * @param fileUrl
	 * @return status of downloading
	 */
	public boolean DownloadData(String objType, String fileUrl) {
		boolean success = true;
		// The file is fetched relative to BASE_URL by the FileDownloader obtained for the current
		// static areaId.
		FileDownloader fileDownloader = FileDownloader
				.getInstance(NetworkOperationManager.areaId);
		if (fileDownloader.downloadFile(
				NetworkOperationManager.BASE_URL, fileUrl, true)) {
			Log.d("download success", "true");
		} else {
			imagesDownloadingStatus = false;
			Log.d("download fail", "FAIL");
			success = false;
		}
		return success;
	}
	
	//delete images from the local storage
	public void deleteImageInBackground() {

		// A database row is deleted only when removePhoto succeeds, which includes the case where
		// the file was already gone. A file that cannot be deleted keeps its row, so a later call
		// tries again.
		ArrayList<Image> images = dbc.getDeletedImages();
		if (images != null) {
			Log.d("Deleting image", "deleting image");
			for (Image image : images) {
				if (removePhoto(image.getFileUrl())) {
					dbc.deleteModelInDB(image, "image");
				}
			}
		}
	}

	/**
	 * Keeps only the part after the last slash or backslash, so "a/b\\c.jpg" maps to c.jpg inside
	 * the hidden per-area folder on external storage. Null paths, empty paths and missing files
	 * count as success; the result is false only when delete fails or an exception is thrown.
	 */
	public static boolean removePhoto(String path) {
		boolean success = true;
		if (path != null) {
			if (path.length() > 0) {
				try {
					String[] parts = path.split("[\\\\/]");
					String imageNameToBeSaved = parts[parts.length - 1];
					String filepath = Environment
							.getExternalStorageDirectory() + "/.MyCityApp"
							+ areaId + File.separator + imageNameToBeSaved;
					Log.d("filepath", filepath);
					File file = new File(filepath);

					if (!file.exists()) {
						Log.d("FILE", "Photo does not exists");
					} else if (file.delete()) {
						Log.d("FILE", "file deleted success");
					} else {
						success = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					success = false;
				}
			}
		}

		return success;
	}

	/**
	 * Inner class for deleting images in background thread
	 */
	public class DeleteImagesTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs deleteImageInBackground on the AsyncTask worker thread; params are ignored and the
		 * result is always true.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			deleteImageInBackground();
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Builds a new DatabaseController rather than the shared instance and asks it to create the
	 * database; an IOException is only logged.
	 */
	private void setupDB() {
		DatabaseController con;
		try {
			con = new DatabaseController(context);
			con.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies every file in the assetdata asset folder into the area folder, creating that folder
	 * with mkdir, which makes only the last level. Returns false only when listing the assets
	 * fails; a failed single copy is logged inside copyfile and does not change the result.
	 */
	private boolean copyToFile(String areaId) {
		boolean success = true;
		try {
			Resources res = context.getResources();
			AssetManager assetManager = res.getAssets();
			String files[] = assetManager.list("assetdata");

			String folderPath = Environment.getExternalStorageDirectory()
					+ "/.MyCityApp" + areaId;
			File appFolder = new File(folderPath);
			if (!appFolder.exists()) {
				appFolder.mkdir();
			}
			for (int i = 0; i < files.length; i++) {
				copyfile("assetdata/" + files[i], folderPath + File.separator
						+ files[i]);
			}

		} catch (IOException e) {
			success = false;
			e.printStackTrace();
		}
		return success;
	}

	@SuppressLint("NewApi")
	private static void copyfile(String srFile, String dtFile) {
		try {
			File destFile = new File(dtFile);
			InputStream in = context.getAssets().open(srFile);
			OutputStream out = new FileOutputStream(destFile);
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of stream, and the > 0 test also ends the loop there.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.flush();
			out.close();

			System.out.println("File Copied Successfully");
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method for persisting string data
	 * 
	 * @param key
	 * @param value
	 */
	public static void updateInPreference(String key, String value) {
		// A null key or null value leaves the preferences unchanged; commit writes synchronously
		// before returning.
		SharedPreferences preferences = context.getSharedPreferences(
				PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (key != null && value != null) {
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * Method for getting string data from preferences
	 * 
	 * @param key
	 * @return value
	 */
	public static String getPreference(String key) {
		// Returns null for a key that was never stored, which sync treats as a first run.
		SharedPreferences prefs = context.getSharedPreferences(PREF_FILE,
				Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}

}
