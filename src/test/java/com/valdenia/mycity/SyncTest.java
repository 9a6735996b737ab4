/*
 * End-to-end tests of the catalog sync under Robolectric. Each test copies the sample catalog to a
 * temporary file, serves it from a local HTTP server that the JVM proxy settings route requests
 * to, runs NetworkOperationManager.sync and then inspects the SQLite tables, the area folder on
 * external storage and the saved sync time. Tests that need changes on the server side rewrite the
 * temporary file, which the server rereads on every request. The last test reaches the same sync
 * through the Cordova plugin and the intent service.
 */
package com.valdenia.mycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import de.garderel.cordova.plugin.background.MyIntentService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;

import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CatalogServer;

/** Syncs area 1008 from the catalog stand-in, started on stubs/catalog.json and stubs/media. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Context context;
	private File data;
	private HttpServer server;
	private File folder;

	@Before
	public void startStandIn() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Clears the singleton so that dbc() opens the database of this test's application.
		DatabaseController.databaseController = null;
		// A copy is served so that change() can rewrite it without touching the checked-in
		// stubs/catalog.json.
		data = temp.newFile("catalog.json");
		Files.copy(new File("stubs/catalog.json").toPath(), data.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Port 0 takes a free port; the proxy properties below then send the JVM's plain HTTP
		// requests to it, whatever host the app names.
		server = CatalogServer.start(0, data, new File("stubs/media"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// The same path BackupTaskForIonic builds for area 1008, where media files and the
		// database backup land.
		folder = new File(Environment.getExternalStorageDirectory(), ".MyCityApp1008");
	}

	@After
	public void stopStandIn() {
		// Clearing the proxy keeps later tests in the same JVM from routing through a stopped
		// server.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void firstSyncStoresEverySectionDownloadsMediaAndBacksUp() throws Exception {
		// Taken before the sync so that the saved ModifiedDate_v3 can be bounded below; the check
		// allows one second of slack before this moment.
		Instant before = Instant.now();
		new NetworkOperationManager(context).sync();

		// One expected row per table and id; downloading_status and sponsor_downloading_status are
		// not server sections, so their row 1 must come from the app itself.
		String[][] stored = { { "image", "1" }, { "master_categories_images", "11" },
				{ "master_sub_categories_images", "21" }, { "area_setting", "1" },
				{ "master_sub_categories", "31" }, { "master_categories", "41" },
				{ "billing_plan", "51" }, { "billing_plan", "52" }, { "business", "61" },
				{ "sub_area", "71" }, { "category_subcategory_mappings", "81" },
				{ "business_mappings", "91" }, { "sponsor_images", "101" }, { "sponsor", "111" },
				{ "downloading_status", "1" }, { "sponsor_downloading_status", "1" } };
		for (String[] row : stored) {
			// The table name is the assert message, so a failure names the table that lacked its
			// row.
			assertEquals(row[0], 1, rows(row[0], row[1]));
		}
		// status "false" and another area's records are not stored
		assertEquals(0, rows("business", "62") + rows("business", "63") + rows("image", "2") + rows("image", "3"));
		for (String name : new String[] { "market.png", "food.png", "bakery.png", "sponsor.png" }) {
			assertTrue(name, new File(folder, name).isFile());
		}
		assertFalse(new File(folder, "closed.png").exists());
		// Instant.parse needs ISO-8601 with a Z offset, so the saved time must keep the form of
		// the server's serverCurrentTime.
		Instant saved = Instant.parse(NetworkOperationManager.getPreference("ModifiedDate_v3"));
		assertFalse(saved.isBefore(before.minusSeconds(1)) || saved.isAfter(Instant.now()));

		// Opening the copy read-only as SQLite shows that the backup is a whole database holding
		// the stored business row.
		SQLiteDatabase backup = SQLiteDatabase.openDatabase(
				new File(folder, DatabaseController.DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		assertEquals(1, DatabaseUtils.queryNumEntries(backup, "business"));
		backup.close();
	}

	@Test
	public void nextSyncSendsTheSavedTimeAndAppliesChanges() throws Exception {
		new NetworkOperationManager(context).sync();
		// an unchanged record is sent again only to a sync from the start
		dbc().deleteModelInDB(dbc().getModelForId("41", "master_categories"), "master_categories");
		// change stamps each record one second ahead of now, so the server sends it again after
		// the time saved by the first sync.
		change("business", "61", "business_name", "New Bakery");
		// Records switched to status "false" are expected to be removed locally, and image 1's
		// file market.png deleted with it.
		change("sub_area", "71", "status", "false");
		change("image", "1", "status", "false");

		new NetworkOperationManager(context).sync();

		assertEquals("New Bakery", dbc().getModelForId("61", "business").getContentValues()
				.getAsString("business_name"));
		// A sum of three counts: 0 means the disabled sub area and image were removed and category
		// 41 stayed deleted.
		assertEquals(0, rows("sub_area", "71") + rows("image", "1") + rows("master_categories", "41"));
		assertFalse(new File(folder, "market.png").exists());
	}

	@Test
	public void aMissingMediaFileKeepsTheOldSyncTime() throws Exception {
		new NetworkOperationManager(context);
		// An older saved time makes the next sync fetch changes since 2025; the added image 4 is
		// newer, and its path has no file under the media folder, so the server answers 404.
		NetworkOperationManager.updateInPreference("ModifiedDate_v3", "2025-01-01T00:00:00.0000000Z");
		JSONObject all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		all.getJSONArray("image").put(new JSONObject("{\"id\":\"4\",\"status\":\"true\",\"area_id\":\"1008\","
				+ "\"path\":\"images/missing.png\",\"modified\":\"2026-01-01T00:00:00.0000000Z\"}"));
		Files.write(data.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));

		new NetworkOperationManager(context).sync();

		// Both image rows are stored even though one download failed.
		assertEquals(2, rows("image", "1") + rows("image", "4"));
		// The old time is kept, so the next sync again asks for everything since 2025 and gets
		// image 4 once more.
		assertEquals("2025-01-01T00:00:00.0000000Z", NetworkOperationManager.getPreference("ModifiedDate_v3"));
	}

	@Test
	public void syncForBackSyncsAgainFromTheStart() throws Exception {
		new NetworkOperationManager(context).sync();
		dbc().deleteModelInDB(dbc().getModelForId("41", "master_categories"), "master_categories");

		// With true, the sync is expected to ignore the saved time and fetch from the start, which
		// brings category 41 back.
		new NetworkOperationManager(context).syncForBack(true);

		assertEquals(1, rows("master_categories", "41"));
		// category 41's icon is image 1
		assertEquals("1", dbc().getCategoryImages().get(0).getId());
	}

	@Test
	public void theBackgroundPluginStartsTheServiceThatSyncs() {
		// setup() runs the activity's lifecycle, so Cordova has built its web view and plugin
		// manager before exec is called.
		Activity activity = Robolectric.buildActivity(com.valdenia.mypalus.MainActivity.class).setup().get();
		// CordovaActivity gives its web view the id 100; exec is the native end of the JS bridge
		SystemWebView webView = activity.findViewById(100);
		PluginManager plugins = webView.getCordovaWebView().getPluginManager();
		// An unknown action must start nothing; getNextStartedService gives null when no service
		// was started.
		plugins.exec("BackgroundPlugin", "stop", "callback1", "[]");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		plugins.exec("BackgroundPlugin", "start", "callback2", "[]");

		// getNextStartedService also takes the intent off Robolectric's queue of started services.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MyIntentService.class.getName(), intent.getComponent().getClassName());
		// Android delivers it only to a service that the manifest declares
		assertNotNull(context.getPackageManager().resolveService(intent, 0));
		// Robolectric only records startService, so the test creates the service with that intent
		// and handles it by hand.
		Robolectric.buildIntentService(MyIntentService.class, intent).create().handleIntent();

		// Business 61 being stored shows that the service ran a real sync against the local
		// server.
		assertEquals(1, rows("business", "61"));
	}

	/**
	 * getInstance is called each time, so after the reset in startStandIn every call gives this
	 * test's one controller.
	 */
	private DatabaseController dbc() {
		return DatabaseController.getInstance(context, "2.0");
	}

	private long rows(String table, String id) {
		// Counts the rows of the table whose id column equals id, through the controller's own
		// readable database.
		return DatabaseUtils.queryNumEntries(dbc().getReadableDatabase(), table, "id=?", new String[] { id });
	}

	/** Changes one field of a record in the stand-in's data, as changed now. */
	private void change(String section, String id, String key, String value) throws Exception {
		JSONObject all = new JSONObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
		JSONArray records = all.getJSONArray(section);
		// Every record with that id in the section is changed; if none matches, the file is
		// written back unchanged.
		for (int i = 0; i < records.length(); i++) {
			JSONObject record = records.getJSONObject(i);
			if (record.getString("id").equals(id)) {
				record.put(key, value);
				record.put("modified", Instant.now().plusSeconds(1).toString());
			}
		}
		Files.write(data.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
	}
}
