/*
 * Lists the device's videos as one-column rows with a thumbnail and title, reusing the
 * locked-videos grid. listPaths fills videos and the returned path list in the same loop, so index
 * i means the same video in both, and cell depends on that. A tap stores that single path in
 * Images_Paths.Video_paths and starts VideoProgressClass.
 */
package com.belrovan.ml.photogaurd;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.models.Images_Paths;
import com.belrovan.ml.process.VideoProgressClass;

import java.util.ArrayList;

/**
 * The Gallaryvid tab: a row for each of the device's videos. A tap hands the video to
 * VideoProgressClass, which moves it into Utility.MY_VID_DIR.
 */
public class GallaryPickVideo extends HiddenVidoesActivity {

	ArrayList<VideoViewInfo> videos = new ArrayList<VideoViewInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, because gvFiles is only found there.
		gvFiles.setNumColumns(1);
	}

	@Override
	ArrayList<String> listPaths() {
		// Cleared so that a reload on resume doesn't append duplicates and shift videos out of
		// line with paths.
		videos.clear();
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
						MediaStore.Video.Media.MIME_TYPE }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VideoViewInfo info = new VideoViewInfo();
				// Indices follow the projection: 0 is _ID, 1 DATA, 2 TITLE, 3 MIME_TYPE.
				info.filePath = cursor.getString(1);
				info.title = cursor.getString(2);
				info.mimeType = cursor.getString(3);
				videos.add(info);
				list.add(info.filePath);
			}
			cursor.close();
		}
		return list;
	}

	@Override
	View cell(int position, View convertView, ViewGroup parent) {
		// Uses the recycled row when the grid passes one, and inflates the folder-row layout
		// otherwise.
		View row = convertView != null ? convertView
				: getLayoutInflater().inflate(R.layout.hide_folder_single_row, parent, false);
		((ImageView) row.findViewById(R.id.ivFolder)).setImageBitmap(thumbnail(paths.get(position)));
		((TextView) row.findViewById(R.id.tvFolderName)).setText(videos.get(position).title);
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Images_Paths.Video_paths = paths.get(position);
		startActivity(new Intent(this, VideoProgressClass.class));
	}
}
