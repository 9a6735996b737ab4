/*
 * Stores a link between a category and a subcategory, with its own id and status, converting it
 * between JSON, a cursor row and ContentValues under the same keys.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class CategorySubcategoryMappings extends BaseModel {

	private String subcategory_id, category_id;

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("category_id", this.category_id);
		cv.put("subcategory_id", this.subcategory_id);
		cv.put("status", this.status);
		return cv;
	}

	@Override
	public void initWithCursor(Cursor c) {
		this.id = c.getString(c.getColumnIndex("id")).trim();
		// The column is spelled subcategory_id here, unlike sub_category_id in BusinessMappings,
		// so the two spellings must not be swapped.
		this.category_id = c.getString(c.getColumnIndex("category_id")).trim();
		this.subcategory_id = c.getString(c.getColumnIndex("subcategory_id"))
				.trim();
		this.status = c.getString(c.getColumnIndex("status")).trim();
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
		this.id = o.getString("id");
		this.category_id = o.getString("category_id");
		this.subcategory_id = o.getString("subcategory_id");
		this.status = o.getString("status");
	}
}
