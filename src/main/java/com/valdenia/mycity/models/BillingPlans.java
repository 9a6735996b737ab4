/*
 * Converts a billing plan between a JSON object, a cursor row and ContentValues, using the same
 * keys on each side so a plan saved with getContentValues is restored unchanged by initWithCursor.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class BillingPlans extends BaseModel {
	/**
	 * All values, including the amount and the limits, are kept as strings; this class does no
	 * numeric parsing.
	 */
	private String description, tag_limit, sub_category_limit, plan_amount;

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("status", this.status);
		cv.put("plan_amount", this.plan_amount);
		cv.put("description", this.description);
		cv.put("sub_category_limit", this.sub_category_limit);
		cv.put("tag_limit", this.tag_limit);
		return cv;
	}

	@Override
	public void initWithCursor(Cursor c) {
		this.id = c.getString(c.getColumnIndex("id")).trim();
		this.description = c.getString(c.getColumnIndex("description")).trim();
		this.plan_amount = c.getString(c.getColumnIndex("plan_amount")).trim();
		this.status = c.getString(c.getColumnIndex("status")).trim();
		this.tag_limit = c.getString(c.getColumnIndex("tag_limit")).trim();
		this.sub_category_limit = c.getString(
				c.getColumnIndex("sub_category_limit")).trim();
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
		// org.json getString coerces numeric or boolean values to text, and throws JSONException
		// when a key is absent.
		this.id = o.getString("id");
		this.description = o.getString("description");
		this.plan_amount = o.getString("plan_amount");
		this.status = o.getString("status");
		this.tag_limit = o.getString("tag_limit");
		this.sub_category_limit = o.getString("sub_category_limit");
	}
}
