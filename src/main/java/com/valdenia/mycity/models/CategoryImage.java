/*
 * Records a category image's source URL and a local file name taken from it, and moves both
 * between JSON, a cursor row and ContentValues under the keys "fileUrl" and "path". initWithJson
 * cuts the server path down to its last segment, while the constructor builds a name with a
 * "theme_" prefix instead.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONObject;

public class CategoryImage extends BaseModel  {
	
	protected String FileUrl, path;

	public CategoryImage () {
		super();
	}
	
	public CategoryImage(String area_id, String eTitle, String FileUrl,
			String bProd, String dImage, String tImage, String tile_id) 
	{
		super();
		this.FileUrl = FileUrl;
		try {
			// The regex matches one backslash, so "a\b\c.png" gives path "theme_c.png"; a null URL
			// or one made only of backslashes falls into the catch and leaves path empty.
			String[] tokens = this.FileUrl.split("\\\\");
			this.path = "theme_" + tokens[tokens.length-1];
		} catch (Exception e) {
			this.path = "";
		}
	}
	
	@Override
	public void initWithCursor(Cursor c) {
		Log.d("init with cursor","here");
		this.id = c.getString(c.getColumnIndex("id")).trim();
		this.status = c.getString(c.getColumnIndex("status")).trim();
		this.path = c.getString(c.getColumnIndex("path")).trim();
		this.FileUrl = c.getString(c.getColumnIndex("fileUrl")).trim();
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
		Log.d("init with JSON","here");
		this.id = o.getString("id");
		this.status = o.getString("status");
		// get image title from path
		this.FileUrl = o.getString("path");
		String[] tokens = this.FileUrl.split("\\\\");
		this.path = tokens[tokens.length-1];
		tokens = this.path.split("/");
		this.path = tokens[tokens.length-1];
	}
	
	/**
	 * Returns the same table name as Image, so rows from both classes go to one table.
	 */
	public String getTable() {
		return "image";
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("status", this.status);
		cv.put("path", this.path);
		cv.put("fileUrl", this.FileUrl);
		return cv;
	}

	/**
	 * @return the fileUrl
	 */
	public String getFileUrl() {
		return FileUrl;
	}

	/**
	 * @param fileUrl the fileUrl to set
	 */
	public void setFileUrl(String fileUrl) {
		FileUrl = fileUrl;
	}
}
