/*
 * Model for a sponsor image row in the "image" table, filled from the constructor, a database
 * cursor or a server JSON object, and written back through getContentValues. FileUrl holds the
 * remote location and path only a bare local file name, while area_id ties the image to an area
 * and id and status are inherited.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONObject;

public class SponsorImage extends BaseModel {
	protected String area_id;
	protected String path;
	protected String FileUrl;

	public SponsorImage(){
		
	}
	/**
	 * Only area_id and fileUrl are stored, and path is derived: "a\\b\\logo.png" gives
	 * "theme_logo.png". A null URL, or one made only of backslashes, throws inside the try and
	 * leaves path empty.
	 */
	public SponsorImage(String area_id, String eTitle, String fileUrl,
			String compressed, String imageType, String tag, String isDownloaded) {
		this.area_id = area_id;		
		FileUrl = fileUrl;
		try{
			// local file name is the last backslash-separated segment of the URL
			String[] fu = FileUrl.split("\\\\");
			this.path = "theme_" + fu[fu.length - 1];
		}catch(Exception ex){
			this.path = "";
		}
	}

	@Override
	public void initWithCursor(Cursor cursor) {
		Log.d("init with cursor", "here");
		this.id = cursor.getString(cursor.getColumnIndex("id")).trim();
		this.status = cursor.getString(cursor.getColumnIndex("status")).trim();
		this.area_id = cursor.getString(cursor.getColumnIndex("area_id")).trim();
		this.path = cursor.getString(cursor.getColumnIndex("path")).trim();
		this.FileUrl = cursor.getString(cursor.getColumnIndex("fileUrl")).trim();
	}

	@Override
	public void initWithJson(JSONObject object) throws Exception {
		Log.d("init with JSON", "here");
		// Every key is required, since JSONObject.getString throws when one is absent.
		this.id = object.getString("id");
		this.status = object.getString("status");
		this.area_id = object.getString("area_id");
		// The JSON "path" key holds the full remote location, so it goes to FileUrl and is then
		// cut down, e.g. "img\\x/logo.png" becomes "logo.png".
		this.FileUrl = object.getString("path");
		// keep only the file name, whether the path uses backslashes or slashes
		String[] fu = FileUrl.split("\\\\");
		this.path = fu[fu.length - 1];
		fu = path.split("/");
		this.path = fu[fu.length - 1];
	}

	public String getTable() {
		return "image";
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", this.id);
		values.put("status", this.status);
		values.put("area_id", this.area_id);
		values.put("path", this.path);
		values.put("fileUrl", this.FileUrl);
		
		return values;
	}

	public String getFileUrl() {
		return FileUrl;
	}

	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}

}
