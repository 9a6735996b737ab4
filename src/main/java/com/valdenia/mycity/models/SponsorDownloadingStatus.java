/*
 * Holds sponsor image download progress as a single row saved with id "1"; its values are set only
 * through init, because neither initializer reads anything.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SponsorDownloadingStatus extends BaseModel {
	private String downloadedCount, totalImages, downloading;

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", "1");
		cv.put("downloading", this.downloading);
		cv.put("totalImages", this.totalImages);
		cv.put("downloadedCount", this.downloadedCount);
		return cv;
	}

	@Override
	public void init(String downloading, String totalImages, String downloadedCount) {
		this.downloadedCount = downloadedCount;
		this.downloading = downloading;
		this.totalImages = totalImages;
	}

	@Override
	public void initWithCursor(Cursor c) {
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
	}
}
