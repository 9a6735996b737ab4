/*
 * Robolectric tests of DatabaseController: one takes a sub-area model through insert, lookup,
 * update and delete, and the other checks that the preference setters of NetworkOperationManager
 * and DatabaseController write one store that getPreference reads.
 */
package com.valdenia.mycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valdenia.mycity.models.BaseModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseControllerTest {

	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// Resets the static singleton so getInstance builds a controller on this test's fresh
		// application instead of returning one from an earlier test.
		DatabaseController.databaseController = null;
	}

	@Test
	public void storesAModelThroughItsWholeLife() throws Exception {
		DatabaseController dbc = DatabaseController.getInstance(context, "2.0");
		BaseModel model = ObjectFactory.getModel(Constants.SUB_AREA);
		model.initWithJson(new JSONObject(
				"{\"id\":\"7\",\"area_id\":\"1008\",\"name\":\"North\",\"status\":\"true\"}"));

		// Checking absence first means the true after the insert shows that insertModelInDB added
		// the row.
		assertFalse(dbc.doesModelExist(model, Constants.SUB_AREA));
		dbc.insertModelInDB(model, Constants.SUB_AREA);
		assertTrue(dbc.doesModelExist(model, Constants.SUB_AREA));
		assertEquals("North", dbc.getModelForId("7", Constants.SUB_AREA)
				.getContentValues().getAsString("name"));

		model.initWithJson(new JSONObject(
				"{\"id\":\"7\",\"area_id\":\"1008\",\"name\":\"South\",\"status\":\"true\"}"));
		dbc.updateModelInDB(model, Constants.SUB_AREA);
		// Comparing all the ContentValues shows that the update replaced the stored columns with
		// the new JSON, not only the name.
		assertEquals(model.getContentValues(),
				dbc.getModelForId("7", Constants.SUB_AREA).getContentValues());

		dbc.deleteModelInDB(model, Constants.SUB_AREA);
		assertFalse(dbc.doesModelExist(model, Constants.SUB_AREA));
		// After a delete, getModelForId gives null rather than an empty model.
		assertNull(dbc.getModelForId("7", Constants.SUB_AREA));
	}

	@Test
	public void bothPreferenceHelpersWriteTheFileThatGetPreferenceReads() {
		// A manager is built only for its constructor, before the static preference helpers are
		// used.
		new NetworkOperationManager(context);
		NetworkOperationManager.updateInPreference("ModifiedDate_v3", "2026-01-02");
		DatabaseController.updateInPreference("area", "1008", context);
		// Writing null afterwards must leave the stored value alone: the assert below still
		// expects 1008.
		DatabaseController.updateInPreference("area", null, context);

		assertEquals("2026-01-02", NetworkOperationManager.getPreference("ModifiedDate_v3"));
		assertEquals("1008", NetworkOperationManager.getPreference("area"));
	}
}
