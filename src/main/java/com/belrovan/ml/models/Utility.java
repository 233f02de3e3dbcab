/*
 * Makes the two fixed hidden folders on /sdcard that locked images and videos go to, and copies a
 * file into a folder under its own name. The static fields are shared state. MY_IMG_DIR and
 * MY_VID_DIR stay null until their Create method runs, so a caller has to run it before reading
 * them. Paste_Target_Location keeps the target of the latest copy.
 */
package com.belrovan.ml.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utility {
	public static File MY_IMG_DIR, MY_VID_DIR, Default_DIR, Paste_Target_Location;
	public static Uri uri;
	public static Intent pictureActionIntent;

	/**
	 * The result of mkdirs is ignored, so the call returns quietly when the folder already exists
	 * or can't be made. MenuTest puts a plain file at this path, and the later copy into it then
	 * throws.
	 */
	public static void Create_MY_IMAGES_DIR(Context context) {
		MY_IMG_DIR = new File("/sdcard/.obnovanDefImg/");
		MY_IMG_DIR.mkdirs();
	}

	public static void Create_MY_Videos_DIR(Context context) {
		MY_VID_DIR = new File("/sdcard/.obnovanDefVid/");
		MY_VID_DIR.mkdirs();
	}

	/** Copies the file into the folder under its own name; errors are only logged. */
	public static void copyFile(File file, File folder) {
		try {
			copyVideoFile(file, folder);
		} catch (IOException e) {
			Log.e("copyFile", "" + e);
		}
	}

	/** Copies the file into the folder under its own name, and throws when it can't. */
	public static void copyVideoFile(File file, File folder) throws IOException {
		// Set before either stream opens, so it names the target even when opening fails.
		Paste_Target_Location = new File(folder, file.getName());
		InputStream in = new FileInputStream(file);
		try {
			// Opened inside the outer try, so the input is closed even when the target can't be
			// created, as with a missing folder.
			OutputStream out = new FileOutputStream(Paste_Target_Location);
			try {
				byte[] buffer = new byte[1024];
				int read;
				// read returns -1 at the end and otherwise the count it filled. A 2348-byte file
				// is copied as 1024, 1024, then exactly 300 bytes.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static Bitmap decodeFile(File file) {
		return BitmapFactory.decodeFile(file.getPath());
	}
}
