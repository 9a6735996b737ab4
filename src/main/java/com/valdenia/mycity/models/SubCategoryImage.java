/*
 * Model for a sub-category image row, stored in the same "image" table as the sponsor image but
 * without an area link. FileUrl holds the remote location and path only the file name. The
 * constructor derives path with a "theme_" prefix, while JSON loading keeps the bare name.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONObject;

public class SubCategoryImage extends BaseModel {
	protected String path;
	protected String FileUrl;

	public SubCategoryImage(){
		
	}
	/**
	 * Only fileUrl is used: "icons\\cat.png" yields "theme_cat.png", and a null URL falls into the
	 * catch and leaves path empty.
	 */
	public SubCategoryImage(String area_id, String eTitle, String fileUrl,
			String compressed, String imageType, String tag, String isDownloaded) {		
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
		this.path = cursor.getString(cursor.getColumnIndex("path")).trim();
		this.FileUrl = cursor.getString(cursor.getColumnIndex("fileUrl")).trim();
	}

	@Override
	public void initWithJson(JSONObject object) throws Exception {
		Log.d("init with JSON", "here");
		this.id = object.getString("id");
		this.status = object.getString("status");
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
