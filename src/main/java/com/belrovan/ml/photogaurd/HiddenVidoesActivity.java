package com.belrovan.ml.photogaurd;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.belrovan.ml.dialogs.Video_Preview;
import com.belrovan.ml.models.Utility;

import java.util.ArrayList;

/**
 * The Locked tab of the videos: a grid of Utility.MY_VID_DIR. A tap opens the video preview with
 * "obnovan", so that Unlock moves the video to /sdcard/Imported_Videos/.
 */
public class HiddenVidoesActivity extends HiddenFilesActivity {

	@Override
	ArrayList<String> listPaths() {
		Utility.Create_MY_Videos_DIR(this);
		return pathsIn(Utility.MY_VID_DIR);
	}

	@Override
	Class<?> previewClass() {
		return Video_Preview.class;
	}

	@Override
	Bitmap thumbnail(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
	}
}
