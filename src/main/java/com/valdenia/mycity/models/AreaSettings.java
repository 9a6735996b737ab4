/*
 * Maps the area settings between JSON, a cursor row and ContentValues, using the same keys in each
 * method so a saved row reloads to the same values.
 */
package com.valdenia.mycity.models;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class AreaSettings extends BaseModel {

    private String help_content, application_version_code, is_launch, is_allow_selfregistration, is_show_offers;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // id and status are fixed at "1" and "true" rather than taken from fields, so every save
        // writes the same single key.
        cv.put("id", "1");
        cv.put("status", "true");
        cv.put("application_version_code", this.application_version_code);
        cv.put("help_content", this.help_content);
        cv.put("is_launch", this.is_launch);
        cv.put("is_allow_selfregistration", this.is_allow_selfregistration);
        cv.put("is_show_offers", this.is_show_offers);
        return cv;
    }

    @Override
    public void initWithCursor(Cursor c) {
        // Values are trimmed on load; a missing column or a null value makes getString or trim
        // throw.
        this.id = c.getString(c.getColumnIndex("id")).trim();
        this.application_version_code = c.getString(c.getColumnIndex("application_version_code")).trim();
        this.status = c.getString(c.getColumnIndex("status")).trim();
        this.help_content = c.getString(c.getColumnIndex("help_content")).trim();
        this.is_launch = c.getString(c.getColumnIndex("is_launch")).trim();
        this.is_allow_selfregistration = c.getString(c.getColumnIndex("is_allow_selfregistration")).trim();
        this.is_show_offers = c.getString(c.getColumnIndex("is_show_offers")).trim();
    }

    @Override
    public void initWithJson(JSONObject o) throws Exception {
        // id and status are not read here because getContentValues supplies them; a missing key
        // throws JSONException.
        this.application_version_code = o.getString("application_version_code");
        this.help_content = o.getString("help_content");
        this.is_launch = o.getString("is_launch");
        this.is_allow_selfregistration = o.getString("is_allow_selfregistration");
        this.is_show_offers = o.getString("is_show_offers");
    }
}
