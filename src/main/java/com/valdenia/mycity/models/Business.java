/*
 * Holds one business listing and copies it between three forms: a JSON object read by
 * initWithJson, a ContentValues row built by getContentValues and a cursor row read by
 * initWithCursor. The same twenty column names are used in all three methods, so saving and
 * reloading gives back the same field values. id and status are not declared here; both init
 * methods fill them.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class Business extends BaseModel {

	/**
	 * Every field, including flags such as isverified and the datetimes, is a plain string with no
	 * parsing or validation.
	 */
	private String business_name, area_id, address, contact1, contact2,
			email_id, sub_area_id, isverified, salesman_id, billing_plan_id,
			category_id, registered_datetime, tags, plan_update_datetime,
			contact_person, sub_category_id, timing, auto_tags;

	@Override
	public ContentValues getContentValues() {
		// These keys must match the column names read in initWithCursor; renaming only one side
		// makes getColumnIndex return -1 and the reload fail.
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("status", this.status);
		cv.put("business_name", this.business_name);
		cv.put("area_id", this.area_id);
		cv.put("address", this.address);
		cv.put("contact1", this.contact1);
		cv.put("contact2", this.contact2);
		cv.put("email_id", this.email_id);
		cv.put("sub_area_id", this.sub_area_id);
		cv.put("isverified", this.isverified);
		cv.put("salesman_id", this.salesman_id);
		cv.put("billing_plan_id", this.billing_plan_id);
		cv.put("plan_update_datetime", this.plan_update_datetime);
		cv.put("contact_person", this.contact_person);
		cv.put("category_id", this.category_id);
		cv.put("registered_datetime", this.registered_datetime);
		cv.put("tags", this.tags);
		cv.put("timing", this.timing);
		cv.put("sub_category_id", this.sub_category_id);
		cv.put("auto_tags", this.auto_tags);
		return cv;
	}

	@Override
	public void initWithCursor(Cursor c) {
		// Every column is required and must be non-null, because a missing column gives index -1
		// and a null value makes trim throw, so one bad column aborts the whole load. Values are
		// trimmed here but not in initWithJson, so whitespace from JSON is stored as it is and
		// only dropped on reload.
		this.id = c.getString(c.getColumnIndex("id")).trim();
		this.status = c.getString(c.getColumnIndex("status")).trim();
		this.business_name = c.getString(c.getColumnIndex("business_name"))
				.trim();
		this.area_id = c.getString(c.getColumnIndex("area_id")).trim();
		this.address = c.getString(c.getColumnIndex("address")).trim();
		this.contact1 = c.getString(c.getColumnIndex("contact1")).trim();
		this.contact2 = c.getString(c.getColumnIndex("contact2")).trim();
		this.email_id = c.getString(c.getColumnIndex("email_id")).trim();
		this.sub_area_id = c.getString(c.getColumnIndex("sub_area_id")).trim();
		this.isverified = c.getString(c.getColumnIndex("isverified")).trim();
		this.salesman_id = c.getString(c.getColumnIndex("salesman_id")).trim();
		this.billing_plan_id = c.getString(
				c.getColumnIndex("billing_plan_id")).trim();
		this.category_id = c.getString(c.getColumnIndex("category_id")).trim();
		this.registered_datetime = c.getString(
				c.getColumnIndex("registered_datetime")).trim();
		this.tags = c.getString(c.getColumnIndex("tags")).trim();
		this.plan_update_datetime = c.getString(
				c.getColumnIndex("plan_update_datetime")).trim();
		this.contact_person = c.getString(c.getColumnIndex("contact_person"))
				.trim();
		this.timing = c.getString(c.getColumnIndex("timing")).trim();
		this.sub_category_id = c.getString(
				c.getColumnIndex("sub_category_id")).trim();
		this.auto_tags = c.getString(c.getColumnIndex("auto_tags")).trim();
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
		// Each key is required; a missing key stops parsing with JSONException, leaving the fields
		// assigned before it set and the later ones unchanged.
		this.id = o.getString("id");
		this.status = o.getString("status");
		this.business_name = o.getString("business_name");
		this.area_id = o.getString("area_id");
		this.address = o.getString("address");
		this.contact1 = o.getString("contact1");
		this.contact2 = o.getString("contact2");
		this.email_id = o.getString("email_id");
		this.sub_area_id = o.getString("sub_area_id");
		this.isverified = o.getString("isverified");
		this.salesman_id = o.getString("salesman_id");
		this.billing_plan_id = o.getString("billing_plan_id");
		this.category_id = o.getString("category_id");
		this.registered_datetime = o.getString("registered_datetime");
		this.tags = o.getString("tags");
		this.plan_update_datetime = o.getString("plan_update_datetime");
		this.contact_person = o.getString("contact_person");
		this.timing = o.getString("timing");
		this.sub_category_id = o.getString("sub_category_id");
		this.auto_tags = o.getString("auto_tags");
	}
}
