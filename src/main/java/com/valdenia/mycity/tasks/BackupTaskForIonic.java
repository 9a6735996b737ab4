/*
 * Copies the database file byte for byte into a folder for one area on external storage, all
 * synchronously inside the constructor.
 */
package com.valdenia.mycity.tasks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.valdenia.mycity.DatabaseController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs the synced catalog up for the web (Ionic) side: copies the app's database file into the
 * area's folder on external storage, where FileDownloader saves the images. The constructor does
 * the work; a failure is only logged and never breaks the sync.
 */
public class BackupTaskForIonic {

	public BackupTaskForIonic(Context context, String areaId) {
		try {
			File source = context.getDatabasePath(DatabaseController.DATABASE_NAME);
			// The area id is appended with no separator, so area 1008 gives the folder
			// .MyCityApp1008 that SyncTest checks.
			File folder = new File(Environment.getExternalStorageDirectory()
					+ "/.MyCityApp" + areaId);
			// mkdir creates only the last folder level; if the folder still cannot be made,
			// opening the output stream throws and the catch below takes it.
			if (!folder.exists())
				folder.mkdir();
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(new File(folder,
					DatabaseController.DATABASE_NAME));
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at the end of the file, which ends the loop; each pass copies at
			// most 1024 bytes.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.flush();
			out.close();
			Log.d("backup", "database copied to " + folder);
		} catch (Exception e) {
			// Any failure, a missing source file included, is printed and the constructor still
			// returns normally, so the caller cannot tell whether the copy happened.
			e.printStackTrace();
		}
	}
}
