/*
 * Robolectric smoke tests that start each of the three apps' launch activities and check that the
 * checked-in R class matches the linked resources.
 */
package com.valdenia.mypalus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts each app's MainActivity as Android would; its web view loads config.xml's launch page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mypalus() {
		assertLoadsLaunchPage(com.valdenia.mypalus.MainActivity.class);
	}

	@Test
	public void vishrant() {
		assertLoadsLaunchPage(com.valdenia.vishrant.MainActivity.class);
	}

	@Test
	public void vishrantSP() {
		assertLoadsLaunchPage(com.valdenia.vishrantSP.MainActivity.class);
	}

	@Test
	public void checkedInRNamesTheLinkedResources() throws Exception {
		android.content.res.Resources resources = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : new Class<?>[] { R.drawable.class, R.string.class, R.xml.class }) {
			for (java.lang.reflect.Field field : type.getFields()) {
				// Each R field's int must resolve to an entry of the same name, which catches an R
				// whose ids point at other resources.
				assertEquals(field.getName(), resources.getResourceEntryName(field.getInt(null)));
			}
		}
	}

	private static void assertLoadsLaunchPage(Class<? extends Activity> app) {
		// setup() runs create, start and resume, so Cordova has already asked the web view to load
		// its start page.
		Activity activity = Robolectric.buildActivity(app).setup().get();
		// CordovaActivity gives its web view the id 100
		WebView webView = activity.findViewById(100);
		// The shadow records the last URL given to the web view, so this checks which page was
		// requested, not that it rendered.
		assertEquals("https://localhost/index.html", shadowOf(webView).getLastLoadedUrl());
	}
}
