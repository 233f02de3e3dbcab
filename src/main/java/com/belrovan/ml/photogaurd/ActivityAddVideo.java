package com.belrovan.ml.photogaurd;

import android.net.Uri;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import com.belrovan.ml.adaptors.AdapterHiddenVideos;

import java.io.File;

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
}
