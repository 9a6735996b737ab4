/*
 * Holds one sponsor entry for an area, with its name, image ids, description, social and web
 * links, contact numbers and position, and converts it between JSON, a cursor row and
 * ContentValues. Data arrives through initWithJson, is stored with getContentValues and comes back
 * through initWithCursor, all under the same column names.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class Sponsor extends BaseModel {

	private String area_id, name, logo_image_id, photo_image_id, description,
			facebook_link, twitter_link, whatsapp_number, sponsor_type,
			website_link, position, contact1, contact2;

	@Override
	public ContentValues getContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("id", this.id);
		cv.put("area_id", this.area_id);
		cv.put("name", this.name);
		cv.put("logo_image_id", this.logo_image_id);
		cv.put("photo_image_id", this.photo_image_id);
		cv.put("description", this.description);
		cv.put("facebook_link", this.facebook_link);
		cv.put("twitter_link", this.twitter_link);
		cv.put("whatsapp_number", this.whatsapp_number);
		cv.put("sponsor_type", this.sponsor_type);
		cv.put("website_link", this.website_link);
		cv.put("position", this.position);
		// status is written as "true" for every row whatever the field holds, so a row saved from
		// parsed JSON still gets a status value.
		cv.put("status", "true");
		cv.put("contact1", this.contact1);
		cv.put("contact2", this.contact2);
		return cv;
	}

	@Override
	public void initWithCursor(Cursor c) {
		// Every column, including the status written at save time, must exist and be non-null, or
		// getString or trim throws; values are trimmed, so " 5 " reloads as "5".
		this.id = c.getString(c.getColumnIndex("id")).trim();
		this.area_id = c.getString(c.getColumnIndex("area_id")).trim();
		this.name = c.getString(c.getColumnIndex("name")).trim();
		this.logo_image_id = c.getString(c.getColumnIndex("logo_image_id"))
				.trim();
		this.photo_image_id = c.getString(c.getColumnIndex("photo_image_id"))
				.trim();
		this.description = c.getString(c.getColumnIndex("description")).trim();
		this.facebook_link = c.getString(c.getColumnIndex("facebook_link"))
				.trim();
		this.twitter_link = c.getString(c.getColumnIndex("twitter_link"))
				.trim();
		this.whatsapp_number = c.getString(c.getColumnIndex("whatsapp_number"))
				.trim();
		this.sponsor_type = c.getString(c.getColumnIndex("sponsor_type")).trim();
		this.website_link = c.getString(c.getColumnIndex("website_link")).trim();
		this.position = c.getString(c.getColumnIndex("position")).trim();
		this.status = c.getString(c.getColumnIndex("status")).trim();
		this.contact1 = c.getString(c.getColumnIndex("contact1")).trim();
		this.contact2 = c.getString(c.getColumnIndex("contact2")).trim();
	}

	@Override
	public void initWithJson(JSONObject o) throws Exception {
		// status is not read from JSON, so after parsing the field keeps its old value and only
		// the saved row carries one. All fourteen keys are required, and a missing one throws
		// JSONException.
		this.id = o.getString("id");
		this.area_id = o.getString("area_id");
		this.name = o.getString("name");
		this.logo_image_id = o.getString("logo_image_id");
		this.photo_image_id = o.getString("photo_image_id");
		this.description = o.getString("description");
		this.facebook_link = o.getString("facebook_link");
		this.twitter_link = o.getString("twitter_link");
		this.whatsapp_number = o.getString("whatsapp_number");
		this.sponsor_type = o.getString("sponsor_type");
		this.website_link = o.getString("website_link");
		this.position = o.getString("position");
		this.contact1 = o.getString("contact1");
		this.contact2 = o.getString("contact2");
	}
}
