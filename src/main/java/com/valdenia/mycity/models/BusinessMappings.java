/*
 * Links a business to a sub-category as a record with its own id and status, copied between JSON,
 * a cursor row and ContentValues under matching keys.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class BusinessMappings extends BaseModel {
	private String sub_category_id, business_id;

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("business_id", this.business_id);
		cv.put("sub_category_id", this.sub_category_id);
		cv.put("status", this.status);
		return cv;
	}

	@Override
	public void initWithCursor(Cursor c) {
		this.id = c.getString(c.getColumnIndex("id")).trim();
		this.business_id = c.getString(c.getColumnIndex("business_id")).trim();
		this.sub_category_id = c.getString(c.getColumnIndex("sub_category_id"))
				.trim();
		this.status = c.getString(c.getColumnIndex("status")).trim();
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
		// All four keys are required, and getString coerces numeric ids to text, so an id of 7 is
		// stored as "7".
		this.id = o.getString("id");
		this.business_id = o.getString("business_id");
		this.sub_category_id = o.getString("sub_category_id");
		this.status = o.getString("status");
	}
}
