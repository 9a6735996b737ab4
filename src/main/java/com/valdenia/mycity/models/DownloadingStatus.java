/*
 * Tracks image download progress and a database version as one row saved with id "1". Values are
 * set through init or loaded from a cursor, then saved with getContentValues; initWithJson reads
 * nothing.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class DownloadingStatus extends BaseModel {
	private String downloadedCount, totalImages, downloading, database_version;

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", "1");
		cv.put("downloading", this.downloading);
		cv.put("totalImages", this.totalImages);
		cv.put("downloadedCount", this.downloadedCount);
		cv.put("database_version", getDatabase_version());
		return cv;
	}

	/**
	 * The arguments come in the order downloading, totalImages, downloadedCount, then version,
	 * which is not the order the fields are declared in, so callers must pass them this way.
	 */
	public void init(String downloading, String totalImages, String downloadedCount, String databaseVersion) {
		this.downloadedCount = downloadedCount;
		this.downloading = downloading;
		this.totalImages = totalImages;
		this.database_version = databaseVersion;
	}

	@Override
	public void initWithCursor(Cursor c) {
		this.id = c.getString(c.getColumnIndex("id")).trim();
		this.downloading = c.getString(c.getColumnIndex("downloading")).trim();
		this.status = c.getString(c.getColumnIndex("status")).trim();
		this.totalImages = c.getString(c.getColumnIndex("totalImages")).trim();
		this.downloadedCount = c.getString(c.getColumnIndex("downloadedCount"))
				.trim();
		// The version column is optional: if it is missing, getColumnIndex returns -1 and
		// getString fails, or a null value makes trim throw, and the catch stores an empty string
		// instead of failing the whole load.
		try {
			setDatabase_version(c.getString(
					c.getColumnIndex("database_version")).trim());
		} catch (Exception e) {
			setDatabase_version("");
		}
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
	}

	public void setDatabase_version(String database_version) {
		this.database_version = database_version;
	}

	public String getDatabase_version() {
		return database_version;
	}
}
