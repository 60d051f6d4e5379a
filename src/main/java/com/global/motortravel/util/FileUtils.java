package com.global.motortravel.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {
	/**
	 * Copies ins into path, creating parent folders as needed. Errors are only printed, so the
	 * returned file may hold partial data. ins is not closed here.
	 */
	public static File writeStreamToFile(String path, InputStream ins) {
		File file = null;
		OutputStream outputStream = null;
		try {
			file = createFile(path);
			outputStream = new FileOutputStream(file);
			byte buffer[] = new byte[4096];
			int cnt = 0;
			while ((cnt = ins.read(buffer)) != -1) {
				outputStream.write(buffer, 0, cnt);
			}
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Reads ins to its end as UTF-8 text. On a read error it returns what was read so far. ins is
	 * not closed.
	 */
	public static String readStreamToString(InputStream ins) {
		String str = "";
		char buffer[] = new char[2048];
		int cnt = 0;
		try {
			// The reader keeps a character split across two reads whole.
			InputStreamReader reader = new InputStreamReader(ins, "utf-8");
			while ((cnt = reader.read(buffer, 0, buffer.length)) > -1) {
				str += new String(buffer, 0, cnt);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	public static void makeDirs(String filePath) {
		File folder = new File(filePath);
		// Folders are created only while external storage is mounted read/write, even for paths
		// outside it.
		if (folder != null && !folder.exists() && isExternalStorageMounted()) {
			folder.mkdirs();
		}
	}

	/**
	 * @return Returns true if the external storage is mounted read/write. If not mounted or is mounted for mass storage then false is returned.
	 */
	public static boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		//判断SDCard是否已挂载
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns the result of deleting f itself. Failures on children are ignored. Returns false
	 * when f does not exist.
	 */
	public static boolean deleteRecursively(File f) {
		boolean success = false;
		if (f.exists()) {
			// A folder's children go first; f itself, file or folder, is deleted once below.
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
			success = f.delete();
		}
		return success;
	}

	/**
	 * Returns the File object even if creating it failed. An existing file is left untouched.
	 */
	public static File createFile(String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				String dirPath = file.getParent();
				makeDirs(dirPath);
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
