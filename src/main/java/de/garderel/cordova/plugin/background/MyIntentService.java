/*
 * Background service that runs one network sync for each received intent on the IntentService
 * worker thread. It stops itself once no intents remain.
 */
package de.garderel.cordova.plugin.background;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.valdenia.mycity.NetworkOperationManager;

public class MyIntentService  extends IntentService {

        private static final String TAG = "MyIntentService";

        public MyIntentService() {
            super(MyIntentService.class.getName());
            Log.i(TAG, "Constructor");
        }

        @Override
        protected void onHandleIntent(Intent intent) {
        	Log.i(TAG, "Service Started");
        	// Any failure in sync is caught and logged, so handling of the intent still completes.
        	try{
        		NetworkOperationManager nwm = new NetworkOperationManager(getApplicationContext());
        		nwm.sync();
        	}catch(Exception ex){
        		Log.i(TAG + "Error", ex.toString());
        	}
        	Log.i(TAG, "Service Stopping");
        }
}
