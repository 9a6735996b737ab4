/*
 * Abstract shape of a table row: a subclass turns itself into ContentValues for storage and fills
 * itself back from a Cursor or a JSON object, sharing the id and status fields declared here.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

/**
 * Base of every table model. DatabaseController stores getContentValues() in the table that
 * ObjectFactory names, and reads a row back through initWithCursor.
 */
public abstract class BaseModel {

	/**
	 * Nothing here assigns these, so getId returns null until a subclass sets id.
	 */
	protected String id, status;

	public String getId() {
		return id;
	}

	public abstract ContentValues getContentValues();

	public abstract void initWithCursor(Cursor c);

	public abstract void initWithJson(JSONObject o) throws Exception;

	/**
	 * Fills a progress row; only the models that have one override it.
	 */
	public void init(String downloading, String totalImages, String downloadedCount) {
	}
}
