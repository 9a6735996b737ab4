/*
 * Model for a sub-area record linked to an area by area_id, with id and status inherited; it loads
 * from a JSON object or a cursor row and saves through getContentValues.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SubArea extends BaseModel {
	private String area_id;

	private String name;

	/**
	 * Keys match the column names initWithCursor reads, so a saved row loads back into the same
	 * fields.
	 */
	@Override
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", this.id);
		values.put("area_id", this.area_id);
		values.put("name", this.name);
		values.put("status", this.status);

		return values;
	}

	@Override
	public void initWithCursor(Cursor cursor) {
		this.id = cursor.getString(cursor.getColumnIndex("id")).trim();
		this.area_id = cursor.getString(cursor.getColumnIndex("area_id")).trim();
		this.name= cursor.getString(cursor.getColumnIndex("name")).trim();
		this.status = cursor.getString(cursor.getColumnIndex("status")).trim();
	}

	@Override
	public void initWithJson(JSONObject object) throws Exception {
		this.id = object.getString("id");
		this.area_id = object.getString("area_id");
		this.name= object.getString("name");
		this.status = object.getString("status");
	}
}
