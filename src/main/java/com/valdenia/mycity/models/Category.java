/*
 * Describes one category with its name, icon image id, position, tags and plan amount limit, and
 * moves it between JSON, a cursor row and ContentValues under the same keys so a saved row reloads
 * to the same values.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class Category extends BaseModel {
	private String category_name, icon_image_id, position, tags,
			plan_amount_limit;

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("status", this.status);
		cv.put("category_name", this.category_name);
		cv.put("icon_image_id", this.icon_image_id);
		cv.put("position", this.position);
		cv.put("tags", this.tags);
		cv.put("plan_amount_limit", this.plan_amount_limit);
		return cv;
	}

	@Override
	public void initWithCursor(Cursor c) {
		// Values are trimmed on load but not in initWithJson, so " food " from JSON is saved with
		// its spaces and reloads as "food".
		this.id = c.getString(c.getColumnIndex("id")).trim();
		this.status = c.getString(c.getColumnIndex("status")).trim();
		this.category_name = c.getString(c.getColumnIndex("category_name"))
				.trim();
		this.icon_image_id = c.getString(c.getColumnIndex("icon_image_id"))
				.trim();
		this.position = c.getString(c.getColumnIndex("position")).trim();
		this.tags = c.getString(c.getColumnIndex("tags")).trim();
		this.plan_amount_limit = c
				.getString(c.getColumnIndex("plan_amount_limit")).trim();
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
		// Missing keys throw JSONException; a numeric JSON value such as a position of 3 becomes
		// "3".
		this.id = o.getString("id");
		this.status = o.getString("status");
		this.category_name = o.getString("category_name");
		this.icon_image_id = o.getString("icon_image_id");
		this.position = o.getString("position");
		this.tags = o.getString("tags");
		this.plan_amount_limit = o.getString("plan_amount_limit");
	}
}
