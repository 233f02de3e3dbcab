/*
 * Tests the start menu on a real /sdcard. Files in the old .Plsys and .Plsysvids folders bring up
 * a dialog offering to move them into the new default folders. A plain file where a folder belongs
 * makes that move fail with a toast. The user extra passed to NewInterface tells whether old media
 * existed. It also checks what NewInterface's grid opens and the six-item menu shown when storage
 * is unmounted. The static helpers are shared with FoldersTest.
 */
package com.belrovan.ml.photogaurd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.GridView;

import com.belrovan.ml.SdcardTest;
import com.belrovan.ml.secure.ChangePasswordActivity;
import com.obnovan.apps.videoandphotogaurd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MenuTest extends SdcardTest {

	/**
	 * Each call consumes one started intent, so repeated calls walk through them in the order they
	 * were started.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertOpened(Activity activity, Class<?> expected, String user) {
		Intent intent = next(activity);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		assertEquals(user, intent.getStringExtra("user"));
	}

	static Intent tapGrid(Activity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		// A null view still reaches the grid's item listener with this position.
		grid.performItemClick(null, position, 0);
		return next(activity);
	}

	@Test
	public void oldLockedFilesAreMovedToTheNewFolders() throws Exception {
		file(".Plsys/a.jpg");
		file(".Plsys/b.png");
		file(".Plsysvids/c.mp4");

		// Two images and one video sit in the old folders, and the dialog message counts them.
		Robolectric.setupActivity(MenuActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("2 Images and 1 Videos found."));
		// The negative button leaves the old files where they are.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(new File("/sdcard/.Plsys/a.jpg").exists());

		// a file stands where the new image folder goes: the move stops and says why
		File blocker = file(".obnovanDefImg");
		// The plain file at .obnovanDefImg stops mkdirs from making the folder, so opening the
		// copy target throws.
		Robolectric.setupActivity(MenuActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException: /sdcard/.obnovanDefImg/"));
		// Both old images are still there, so the failed move deleted nothing.
		assertEquals(2, new File("/sdcard/.Plsys").list().length);
		blocker.delete();

		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(new File("/sdcard/.obnovanDefImg/a.jpg").exists());
		assertTrue(new File("/sdcard/.obnovanDefImg/b.png").exists());
		assertTrue(new File("/sdcard/.obnovanDefVid/c.mp4").exists());
		assertFalse(new File("/sdcard/.Plsys/a.jpg").exists());
		// Old media existed, so the user is "old" even after the move.
		assertOpened(menu, NewInterface.class, "old");
	}

	@Test
	public void withoutOldMediaTheUserIsNewOrOld() throws Exception {
		// With no old folders the user is "new". Any file in .Plsys, even one that isn't media,
		// makes the user "old".
		assertOpened(Robolectric.setupActivity(MenuActivity.class), NewInterface.class, "new");
		file(".Plsys/notes.txt");
		assertOpened(Robolectric.setupActivity(MenuActivity.class), NewInterface.class, "old");
	}

	@Test
	public void newInterfaceOpensFoldersAndSettings() {
		Intent start = new Intent().putExtra("user", "new");
		NewInterface menu = Robolectric.buildActivity(NewInterface.class, start).setup().get();
		assertEquals(ImgFoldersList.class.getName(), tapGrid(menu, 0).getComponent().getClassName());
		assertEquals("new", tapGrid(menu, 1).getStringExtra("user"));
		assertEquals(ChangePasswordActivity.class.getName(), tapGrid(menu, 2).getComponent().getClassName());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void unmountedStorageShowsTheOldMenuOfSix() {
		// Unmounted storage selects the older six-item menu.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		assertEquals(6, ((GridView) menu.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertEquals(PhotoMenuActivity.class.getName(), tapGrid(menu, 0).getComponent().getClassName());
		assertEquals(VideoMenuActivity.class.getName(), tapGrid(menu, 1).getComponent().getClassName());
		assertEquals(Intent.ACTION_CHOOSER, tapGrid(menu, 4).getAction());
		// With no active network, the share item shows a Connectivity dialog instead of the
		// chooser.
		shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapGrid(menu, 4);
		assertEquals("Connectivity", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
