package com.valdenia.mycity;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One shared instance. areaId is static and every getInstance call overwrites it, so the target
 * folder follows the most recent caller.
 */
public class FileDownloader 
{
	
	static String areaId;
	private static FileDownloader downloader = null;
	
	
	public static FileDownloader getInstance(String areaId)
	{
		FileDownloader.areaId = areaId;
		if(downloader == null)
			downloader = new FileDownloader();
		
		return downloader;
		
	}
	
	
	/**
	 * Downloads BASE_URL + fileURL into the area's app folder on external storage.
	 * @return true if the file was downloaded or already exists
	 */
	public boolean downloadFile(String BASE_URL,String fileURL,boolean avoidIfAlreadyExist) {
		boolean flag = false;
		String folderPath = "";
		if (fileURL != null && fileURL.length() > 0)
		{
			Uri uri = Uri.parse(fileURL);
			// Splits on backslash and then on slash, so the last segment becomes the file name.
			// For example, "a\b/c.png" is saved as "c.png".
			String[] strArray = uri.toString().split("\\\\");
			String[] strArray1 = strArray[strArray.length-1].split("/");
			String imageNameToBeSaved = strArray1[strArray1.length-1];
			
			Log.d("fileURL", fileURL+" url");
			InputStream input = null;
			FileOutputStream fos = null;
			// Only set when checking for an existing file; a failed download then removes it
			File file = null;
			try {
				final int bufferSize = 1024;

				// The folder name starts with a dot, which hides it from most file browsers. A
				// separate folder is kept per area id.
				folderPath = Environment.getExternalStorageDirectory()+"/.MyCityApp"+areaId;
				Log.d("avoidIfAlreadyExist",avoidIfAlreadyExist+"");
				if(avoidIfAlreadyExist)
				{
					// An existing file returns true without opening a connection.
					file = new File(folderPath + File.separator + imageNameToBeSaved);
					if (file.exists())
					{
						Log.d("File","File already exists");
						return true;
					}
				}
				
				Log.d("file path",folderPath + "/" + imageNameToBeSaved);
				URL url = new URL(BASE_URL + fileURL);
				Log.d("media url123", url.toString());
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				

				input = urlConnection.getInputStream();
				Log.d("downloading", "multimedia");
				byte[] buffer = new byte[bufferSize];
				int bytesRead = 0;
				File packageFolder = new File(folderPath);
				// mkdir creates only the last folder level, and this works because the external
				// storage root already exists.
				if(!packageFolder.exists())
					packageFolder.mkdir();

				fos = new FileOutputStream(folderPath + File.separator + imageNameToBeSaved);
				// Copies up to 1024 bytes per read until the stream returns -1.
				while ((bytesRead = input.read(buffer)) != -1) {
					fos.write(buffer, 0, bytesRead);

					Log.d("downloading", "multimedia " + bytesRead);
				}
				fos.flush();
				fos.close();
				Log.d("saving file to ", folderPath + "/" + imageNameToBeSaved);
				input.close();
				flag = true;
			}
			catch (FileNotFoundException fNF) 
			{
				fNF.printStackTrace();
				if(file != null)
				{
					if(file.exists())
					file.delete();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				
				if(file != null)
				{
					if(file.exists())
					file.delete();
				}
			}finally
			{
				try
				{
				if(input != null)
				input.close();
				if(fos != null)
				fos.close();
				}catch(Exception e)
				{
					
				}
			}
		}
			
		// False for a null or empty URL or for any failure during the download.
		return flag;
	}
}
