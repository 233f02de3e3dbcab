/*
 * Gives subclasses a fresh, empty /sdcard before each test, plus helpers that drive screens as the
 * app does. start launches the activity an intent names, idle runs queued main-thread work such as
 * AsyncTask results, and file writes a small test file under /sdcard.
 */
package com.belrovan.ml;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;

import stubs.MediaStoreProvider;

/**
 * Points external storage at /sdcard, as the code's literal paths are, registers the media store
 * stand-in, runs AsyncTasks in place, and leaves /sdcard empty after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdcardTest {
	protected static final File SDCARD = new File("/sdcard");

	@Before
	public void sdcard() {
		// Deleted first, so files left by an earlier failed run can't leak into this one.
		delete(SDCARD);
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Background work now runs inline on the test thread. Results posted to the main looper
		// still need idle() before they show.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void clean() {
		delete(SDCARD);
	}

	/** Starts the screen an intent names, as the system would. */
	protected static Activity start(Intent intent) throws ClassNotFoundException {
		// Relies on the intent's explicit component, so it only works for intents built with a
		// class, and that class must be an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static File file(String path) throws IOException {
		File file = new File(SDCARD, path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The content is the relative path's own bytes, so every file is distinct and
			// non-empty. DCIM/p.jpg holds the 10 bytes "DCIM/p.jpg".
			out.write(path.getBytes());
		}
		return file;
	}

	private static void delete(File file) {
		// Children go first, because File.delete fails on a non-empty folder. listFiles returns
		// null for plain files and missing paths, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
