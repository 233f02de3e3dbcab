/*
 * Reuses ActivityAddImage's folder screen for videos, and overrides only the picker's media
 * collection and the grid adapter; the hidden folder, the pick handling and the copy are
 * inherited.
 */
package com.belrovan.ml.photogaurd;

import android.net.Uri;
import android.provider.MediaStore;
import android.widget.BaseAdapter;

import com.belrovan.ml.adaptors.AdapterHiddenVideos;

import java.util.ArrayList;

/**
 * One video folder: ActivityAddImage's screen for videos.
 */
public class ActivityAddVideo extends ActivityAddImage {

	@Override
	Uri galleryUri() {
		return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	}

	@Override
	BaseAdapter gridAdapter(ArrayList<String> paths) {
		AdapterHiddenVideos adapter = new AdapterHiddenVideos(this, folderName);
		for (String path : paths)
			adapter.add(path);
		return adapter;
	}
}
