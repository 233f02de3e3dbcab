package com.belrovan.ml.photogaurd;

import android.net.Uri;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import com.belrovan.ml.adaptors.AdapterHiddenVideos;
import com.belrovan.ml.models.Utility;

import java.io.File;
import java.io.IOException;

/**
 * One video folder: ActivityAddImage's screen for videos.
 */
public class ActivityAddVideo extends ActivityAddImage {

	@Override
	Uri galleryUri() {
		return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	BaseAdapter gridAdapter(File[] files) {
		AdapterHiddenVideos adapter = new AdapterHiddenVideos(this, folderName);
		for (File file : files)
			adapter.add(file.getPath());
		return adapter;
	}

	@Override
	void lock(File file) throws IOException {
		Utility.copyVideoFile(file, hiddenFolder());
	}
}
