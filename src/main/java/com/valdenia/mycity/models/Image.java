/*
 * Represents a downloadable image tied to an area, keeping its source URL, the area id and a local
 * file name, and converting it between JSON, a cursor row and ContentValues. The keys written by
 * getContentValues match those read by initWithCursor, so a saved row reloads unchanged.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import org.json.JSONObject;

public class Image extends BaseModel {

	protected String area_id, FileUrl, path;

	public Image () {
		super();
	}
	
	public Image(String area_id, String eTitle, String FileUrl,
			String bProd, String dImage, String tImage, String tile_id) 
	{
		super();
		this.area_id = area_id;
		this.FileUrl = FileUrl;
		try {
			// One backslash is the separator, so "a\b\c.png" gives path "theme_c.png"; a null URL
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
		this.area_id = c.getString(c.getColumnIndex("area_id")).trim();
		this.path = c.getString(c.getColumnIndex("path")).trim();
		this.FileUrl = c.getString(c.getColumnIndex("fileUrl")).trim();
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
		Log.d("init with JSON","here");
		this.id = o.getString("id");
		this.status = o.getString("status");
		this.area_id = o.getString("area_id");
		// get image title from path
		this.FileUrl = o.getString("path");
		// Splitting on backslash and then on slash handles either separator: "img\cat/x.png"
		// becomes "cat/x.png" and then "x.png". No "theme_" prefix is added here, and a path made
		// only of separators leaves no tokens and throws ArrayIndexOutOfBoundsException.
		String[] tokens = this.FileUrl.split("\\\\");
		this.path = tokens[tokens.length-1];
		tokens = this.path.split("/");
		this.path = tokens[tokens.length-1];
	}
	
	public String getTable() {
		return "image";
	}

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("status", this.status);
		cv.put("area_id", this.area_id);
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
