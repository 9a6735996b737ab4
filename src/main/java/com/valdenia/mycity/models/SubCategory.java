/*
 * Model for a sub-category that belongs to a master category, holding its icon image id, position,
 * tags and display name as strings. JSON from the server and cursor rows use the same key names,
 * and getContentValues writes those keys back. Data therefore moves from JSON into the database
 * and out again, with only surrounding whitespace trimmed when a row is read back.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class SubCategory extends BaseModel {

	private String master_category_id;
	private String icon_image_id;
	private String position;
	private String tags;
	private String sub_category_name;

	@Override
	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("id", this.id);
		values.put("status", this.status);
		values.put("master_category_id", this.master_category_id);
		values.put("icon_image_id", this.icon_image_id);
		values.put("position", this.position);
		values.put("tags", this.tags);
		values.put("sub_category_name", this.sub_category_name);
		return values;
	}

	@Override
	public void initWithCursor(Cursor cursor) {
		// Values are trimmed on read, so whitespace saved from the JSON is dropped when the row is
		// reloaded.
		this.id = cursor.getString(cursor.getColumnIndex("id")).trim();
		this.status = cursor.getString(cursor.getColumnIndex("status")).trim();
		this.master_category_id = cursor.getString(cursor.getColumnIndex("master_category_id")).trim();
		this.icon_image_id = cursor.getString(cursor.getColumnIndex("icon_image_id")).trim();
		this.position = cursor.getString(cursor.getColumnIndex("position")).trim();
		this.tags = cursor.getString(cursor.getColumnIndex("tags")).trim();
		this.sub_category_name = cursor.getString(cursor.getColumnIndex("sub_category_name")).trim();
	}

	/**
	 * Each key is required, because JSONObject.getString throws when one is absent, and non-string
	 * values are turned into their text form.
	 */
	@Override
	public void initWithJson(JSONObject object) throws Exception {
		this.id = object.getString("id");
		this.status = object.getString("status");
		this.master_category_id = object.getString("master_category_id");
		this.icon_image_id = object.getString("icon_image_id");
		this.position = object.getString("position");
		this.tags = object.getString("tags");
		this.sub_category_name = object.getString("sub_category_name");
	}

}
