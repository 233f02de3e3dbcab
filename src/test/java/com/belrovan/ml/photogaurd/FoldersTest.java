/*
 * Drives the folder screens end to end on a real /sdcard. checkFolders runs the image and video
 * folder lists through the label, the coming-soon button, empty and duplicate names and a
 * successful create. addToFolder picks a file into folder Trip and opens its preview from the
 * grid. The pick tests then unlock, share, delete and play through the preview screens and check
 * where each file ends up. Each step reads the next started activity, so the order of taps
 * matters.
 */
package com.belrovan.ml.photogaurd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belrovan.ml.SdcardTest;
import com.belrovan.ml.adaptors.AcitivyPreviewVideo;
import com.belrovan.ml.dialogs.Image_Preview;
import com.belrovan.ml.dialogs.Video_Preview;
import com.obnovan.apps.videoandphotogaurd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.MediaStoreProvider;

public class FoldersTest extends SdcardTest {

	/**
	 * Opens the add dialog and submits the name. The dialog is taken as the latest one shown, so
	 * nothing else may open a dialog in between.
	 */
	static void newFolder(Activity list, String name) {
		list.findViewById(R.id.ivAddVidsGall).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etNewFolderName)).setText(name);
		dialog.findViewById(R.id.diTvCreate).performClick();
	}

	static void checkFolders(Class<? extends Activity> listClass, Class<?> folderClass, Class<?> importedClass) {
		// user "old" keeps the "new" branch from disabling the label.
		Activity list = Robolectric.buildActivity(listClass, new Intent().putExtra("user", "old")).setup().get();
		list.findViewById(R.id.imgDef).performClick();
		// The label has to start the imported-files screen for this kind of media.
		assertEquals(importedClass.getName(), MenuTest.next(list).getComponent().getClassName());
		list.findViewById(R.id.ivAddVidsCam).performClick();
		assertEquals("Coming soon.", ShadowToast.getTextOfLatestToast());
		newFolder(list, "");
		assertEquals("Folder Name should not be empty.", ShadowToast.getTextOfLatestToast());

		newFolder(list, "Trip");
		assertTrue(new File("/sdcard/Trip").isDirectory());
		assertTrue(new File("/sdcard/.Trip").isDirectory());
		Intent opened = MenuTest.next(list);
		assertEquals(folderClass.getName(), opened.getComponent().getClassName());
		assertEquals("Trip", opened.getStringExtra("folderName"));

		// A fresh screen reads the stored names again, which shows the one folder was saved.
		list = Robolectric.buildActivity(listClass, new Intent().putExtra("user", "old")).setup().get();
		assertEquals(1, ((ListView) list.findViewById(R.id.lvFolImgs)).getAdapter().getCount());
		newFolder(list, "Trip");
		assertEquals("Trip already exist.", ShadowToast.getTextOfLatestToast());

		// A "new" user gets a disabled label whatever folders are stored.
		list = Robolectric.buildActivity(listClass, new Intent().putExtra("user", "new")).setup().get();
		assertFalse(list.findViewById(R.id.imgDef).isEnabled());
	}

	@Test
	public void imageFoldersAreMadeStoredAndNotDuplicated() {
		checkFolders(ImgFoldersList.class, ActivityAddImage.class, HiddenFilesActivity.class);
	}

	@Test
	public void videoFoldersAreMadeStoredAndNotDuplicated() {
		checkFolders(VidFolderList.class, ActivityAddVideo.class, HiddenVidoesActivity.class);
	}

	/** Taps "add" in the folder's screen and answers the gallery with the file. */
	static void pick(ActivityAddImage folder, File picked) {
		folder.findViewById(R.id.btnAction).performClick();
		// Takes the ACTION_PICK that "add" started, then answers it with an OK result whose URI
		// the provider resolves to the file's path.
		Intent pick = shadowOf(folder).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(folder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.uriOf(picked)));
	}

	/** Picks the file in the folder's screen and gives the preview its grid cell opens. */
	static Intent addToFolder(Class<? extends ActivityAddImage> screen, File picked) {
		// The hidden folder is made directly, since this path doesn't pass through the folder list
		// that would create it.
		new File("/sdcard/.Trip").mkdirs();
		ActivityController<? extends ActivityAddImage> screenController = Robolectric
				.buildActivity(screen, new Intent().putExtra("folderName", "Trip")).setup();
		ActivityAddImage folder = screenController.get();
		pick(folder, picked);
		assertFalse(picked.exists());
		assertTrue(new File("/sdcard/.Trip/" + picked.getName()).exists());

		// Pause and resume rebuild the grid, because the folder screen lists the folder only in
		// onResume.
		screenController.pause().resume();
		GridView grid = (GridView) folder.findViewById(R.id.gvFiles);
		assertEquals(1, grid.getAdapter().getCount());
		// Clicking the cell the folder adapter built opens the preview, and next returns that
		// intent.
		grid.getAdapter().getView(0, null, grid).performClick();
		return MenuTest.next(folder);
	}

	@Test
	public void pickedImageIsLockedThenUnlockedOrDeleted() throws Exception {
		Intent preview = addToFolder(ActivityAddImage.class, file("DCIM/p.jpg"));
		Image_Preview image = Robolectric.buildActivity(Image_Preview.class, preview).setup().get();
		// Unlock runs as an AsyncTask. After idle, the file is in /sdcard/Trip/ and gone from the
		// hidden folder.
		image.findViewById(R.id.unlock).performClick();
		idle();
		assertTrue(new File("/sdcard/Trip/p.jpg").exists());
		assertFalse(new File("/sdcard/.Trip/p.jpg").exists());

		preview = addToFolder(ActivityAddImage.class, file("DCIM/q.png"));
		image = Robolectric.buildActivity(Image_Preview.class, preview).setup().get();
		image.findViewById(R.id.btn_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, MenuTest.next(image).getAction());
		image.findViewById(R.id.btn_delte).performClick();
		assertFalse(new File("/sdcard/.Trip/q.png").exists());
		// the twin preview tells why unlocking the deleted image failed
		Robolectric.buildActivity(AcitivyPreviewVideo.class, preview).setup().get().findViewById(R.id.unlock).performClick();
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException: /sdcard/.Trip/q.png"));

		// the folder's hidden twin is gone: the copy fails, the picked image stays and the error shows
		File kept = file("DCIM/g.jpg");
		// Folder Gone has no hidden twin, so the copy throws when the target opens, and
		// onActivityResult shows the message instead of deleting.
		pick(Robolectric.buildActivity(ActivityAddImage.class, new Intent().putExtra("folderName", "Gone")).setup().get(), kept);
		assertTrue(kept.exists());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException: /sdcard/.Gone/g.jpg"));
	}

	@Test
	public void pickedVideoIsLockedThenPlayedUnlockedOrDeleted() throws Exception {
		Intent preview = addToFolder(ActivityAddVideo.class, file("Movies/v.mp4"));
		Video_Preview video = Robolectric.buildActivity(Video_Preview.class, preview).setup().get();
		// As with images, the unlock result only lands after idle.
		video.findViewById(R.id.btn_vid_unlock).performClick();
		idle();
		assertTrue(new File("/sdcard/Trip/v.mp4").exists());

		preview = addToFolder(ActivityAddVideo.class, file("Movies/w.3gp"));
		video = Robolectric.buildActivity(Video_Preview.class, preview).setup().get();
		video.findViewById(R.id.btn_play).performClick();
		Intent play = MenuTest.next(video);
		// The play intent carries type video/mp4 even for a .3gp file, and uses a file URI.
		assertEquals("video/mp4", play.getType());
		assertEquals("file", play.getData().getScheme());
		// A new preview is built for the delete step, because play started another screen from the
		// first one.
		video = Robolectric.buildActivity(Video_Preview.class, preview).setup().get();
		video.findViewById(R.id.btn_vid_dele).performClick();
		assertFalse(new File("/sdcard/.Trip/w.3gp").exists());
	}
}
