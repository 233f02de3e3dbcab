/*
 * Drives the photo and video menus end to end under Robolectric. Each test puts media files on
 * /sdcard, opens a tab's grid through tab(), taps items or the action button, and runs the screen
 * each tap started through run(). It then checks where the files ended up. Locking first fails
 * while an ordinary file holds the locked folder's path and succeeds once that file is deleted.
 * The menu is then rebuilt so its tabs list the moved files, and the preview of a Locked item
 * unlocks it into the import folder.
 */
package com.belrovan.ml.photogaurd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.belrovan.ml.SdcardTest;
import com.belrovan.ml.dialogs.Image_Preview;
import com.belrovan.ml.dialogs.Video_Preview;
import com.belrovan.ml.models.Images_Paths;
import com.belrovan.ml.process.ImageProgressClass;
import com.belrovan.ml.process.ImageUnlockProcess;
import com.belrovan.ml.process.VideoProgressClass;
import com.obnovan.apps.videoandphotogaurd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TabsTest extends SdcardTest {

	/** Opens the tab's screen. Robolectric's TabHost records each tab's intent but starts none. */
	static GridView tab(TabActivity menu, String tag) throws Exception {
		// Looks up the tab spec by its tag, takes the intent stored as its content and starts that
		// intent here so the grid inside can be found; the cast expects gvFiles to be a GridView.
		Intent content = shadowOf(shadowOf(menu.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		return (GridView) start(content).findViewById(R.id.gvFiles);
	}

	static Intent started() {
		// Takes the next intent the application started off its queue, or null if none is queued;
		// each call uses one up, so two calls check two separate starts.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Runs the screen the last tap started, and gives the screen after it. */
	static Intent run(Class<? extends Activity> expected) {
		// Checks that the tap started the expected class, builds that class from the same intent
		// so it gets the same extras, and calls idle() before taking what the run started next,
		// which may be null.
		Intent intent = started();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(expected, intent).setup();
		idle();
		return started();
	}

	@Test
	public void photosAreLockedFromTheGalleryTabAndUnlockedFromTheLockedTab() throws Exception {
		file("DCIM/a.jpg");
		file("DCIM/b.png");
		file("DCIM/c.jpg");
		PhotoMenuActivity menu = Robolectric.setupActivity(PhotoMenuActivity.class);
		GridView gallery = tab(menu, "Gallary");
		assertEquals(3, gallery.getAdapter().getCount());
		View lock = gallery.getRootView().findViewById(R.id.btnAction);
		// With nothing selected, the lock button only shows a toast and starts no screen.
		lock.performClick();
		assertEquals("Select images to lock", ShadowToast.getTextOfLatestToast());
		assertNull(started());

		gallery.performItemClick(null, 0, 0);
		gallery.performItemClick(null, 1, 0);
		gallery.performItemClick(null, 2, 0);
		// The second tap on item 2 clears its selection, which is why two images are locked below
		// and one stays in DCIM.
		gallery.performItemClick(null, 2, 0);
		// a file stands where the locked folder goes: nothing is locked or lost, and the error shows
		File blocker = file(".obnovanDefImg");
		lock.performClick();
		run(ImageProgressClass.class);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException: /sdcard/.obnovanDefImg/"));
		assertEquals(3, new File("/sdcard/DCIM").list().length);
		blocker.delete();
		// The selection is kept after the failed run, so the same two images are locked once the
		// blocker is gone.
		lock.performClick();
		run(ImageProgressClass.class);
		assertEquals(2, new File("/sdcard/.obnovanDefImg").list().length);
		assertEquals(1, new File("/sdcard/DCIM").list().length);

		// A fresh menu rebuilds both tabs from storage: the gallery lists the one unselected image
		// and Locked lists the two that moved.
		menu = Robolectric.setupActivity(PhotoMenuActivity.class);
		assertEquals(1, tab(menu, "Gallary").getAdapter().getCount());
		GridView locked = tab(menu, "Locked");
		assertEquals(2, locked.getAdapter().getCount());
		locked.performItemClick(null, 0, 0);
		Intent preview = started();
		Robolectric.buildActivity(Image_Preview.class, preview).setup().get().findViewById(R.id.unlock).performClick();
		idle();
		// The name is taken from the img_path extra, so the check holds whichever file sits at
		// position 0.
		String name = new File(preview.getStringExtra("img_path")).getName();
		assertTrue(new File("/sdcard/Imported_Images/" + name).exists());
		assertFalse(new File("/sdcard/.obnovanDefImg/" + name).exists());

		// ImageUnlockProcess puts the locked images it is handed in Imported_Images
		File other = new File("/sdcard/.obnovanDefImg").listFiles()[0];
		// Image_paths is static state that ImageUnlockProcess is given its files through, so it is
		// set before the activity is built; the only locked file left is its sole entry.
		Images_Paths.Image_paths = new ArrayList<String>(List.of(other.getPath()));
		Robolectric.setupActivity(ImageUnlockProcess.class);
		idle();
		assertTrue(new File("/sdcard/Imported_Images/" + other.getName()).exists());
		assertFalse(other.exists());
	}

	@Test
	public void videoIsLockedFromTheGalleryTabAndUnlockedFromTheLockedTab() throws Exception {
		file("Movies/v.mp4");
		// a file stands where the locked folder goes: the lock fails and says why
		File blocker = file(".obnovanDefVid");
		VideoMenuActivity menu = Robolectric.setupActivity(VideoMenuActivity.class);
		GridView gallery = tab(menu, "Gallaryvid");
		// One tap on a gallery video starts VideoProgressClass straight away; there is no separate
		// lock button as in the photo tab.
		gallery.performItemClick(null, 0, 0);
		run(VideoProgressClass.class);
		// Unlike the photo case, the message names the target file itself.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException: /sdcard/.obnovanDefVid/v.mp4"));
		blocker.delete();
		gallery.performItemClick(null, 0, 0);
		run(VideoProgressClass.class);
		assertTrue(new File("/sdcard/.obnovanDefVid/v.mp4").exists());
		assertFalse(new File("/sdcard/Movies/v.mp4").exists());

		menu = Robolectric.setupActivity(VideoMenuActivity.class);
		// The rebuilt gallery no longer lists the video now that it has moved to the locked
		// folder.
		assertEquals(0, tab(menu, "Gallaryvid").getAdapter().getCount());
		tab(menu, "Locked").performItemClick(null, 0, 0);
		Intent preview = started();
		Robolectric.buildActivity(Video_Preview.class, preview).setup().get().findViewById(R.id.btn_vid_unlock)
				.performClick();
		idle();
		assertTrue(new File("/sdcard/Imported_Videos/v.mp4").exists());
	}
}
