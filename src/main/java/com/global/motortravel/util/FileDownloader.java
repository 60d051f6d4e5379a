/*
 * Downloads a URL's content into a local path through FileUtils. Whatever already sits at the
 * path, file or folder, is deleted first; if that deletion fails nothing is downloaded. download
 * returns 0 when FileUtils.writeStreamToFile hands back a File and -1 otherwise; an IOException
 * from the connection is logged and also gives -1. openUrlStream also stores the last parsed URL
 * in the instance field.
 */
package com.global.motortravel.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {	
	private URL url = null;
	
	public int download(String urlStr, String path) {
		int result = -1;
		InputStream inputStream = null;
		try {
			File oldFile = new File(path);
			File downloadedFile = null;
			if (oldFile.exists()) {
				// deleteRecursively removes a folder's contents before the folder itself; a false
				// result returns -1 straight away.
				boolean success = FileUtils.deleteRecursively(oldFile);
				if (success) {
					inputStream = openUrlStream(urlStr);
					downloadedFile = FileUtils.writeStreamToFile(path, inputStream);
					if (downloadedFile != null) {
						result = 0;
					}
				} else {
					return result;
				}
			} else {
				inputStream = openUrlStream(urlStr);
				downloadedFile = FileUtils.writeStreamToFile(path, inputStream);
				if (downloadedFile == null) {
					return result;
				} else {
					result = 0;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// With no stream opened, including the early return, the caller gets -1.
				if (inputStream != null) {
					// The stream is closed here whichever branch ran, including a return from
					// inside the try.
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * 打开URL的输入流
	 * 
	 * @param urlStr
	 * @return
	 * @throws IOException
	 */
	public InputStream openUrlStream(String urlStr) throws IOException {
		url = new URL(urlStr);
		// The connection is never disconnected; only the returned stream is closed by download.
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		return conn.getInputStream();
	}
}
