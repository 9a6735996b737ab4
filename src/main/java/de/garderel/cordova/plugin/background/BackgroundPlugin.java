/*
 * Maps one JavaScript action to Android: "start" launches the sync service from the Cordova
 * activity and reports success at once, without waiting for the sync.
 */
package de.garderel.cordova.plugin.background;

import android.content.Context;
import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * Cordova entry of the background plugin (feature "BackgroundPlugin" in config.xml): the action
 * "start" starts MyIntentService, which syncs the catalog.
 */
public class BackgroundPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
		// Any other action returns false and starts nothing, as SyncTest checks with "stop".
		if (!"start".equals(action)) {
			return false;
		}
		Context context = cordova.getActivity();
		context.startService(new Intent(context, MyIntentService.class));
		callbackContext.success();
		return true;
	}
}
