/*
 * Shows a grid of thumbnails for a list of file paths and opens a preview for the tapped one.
 * Subclasses choose what is listed, how each cell is drawn and which preview opens, by overriding
 * listPaths, cell, thumbnail and previewClass. onResume reloads paths and sets a new adapter each
 * time, and the adapter's getView calls back into cell. A new list and any overridden drawing
 * therefore take effect on every return. By default it lists Utility.MY_IMG_DIR and creates it
 * first.
 */
package com.belrovan.ml.photogaurd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.dialogs.Image_Preview;
import com.belrovan.ml.models.Utility;

import java.io.File;
import java.util.ArrayList;

/**
 * The Locked tab: a grid of the images in Utility.MY_IMG_DIR. A tap opens the preview with
 * "obnovan", so that Unlock moves the image to /sdcard/Imported_Images/.
 */
public class HiddenFilesActivity extends Activity implements OnItemClickListener {

	GridView gvFiles;
	/**
	 * Replaced on each resume. cell and onItemClick index into it, so it has to stay the adapter's
	 * list.
	 */
	ArrayList<String> paths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.files_grid);
		gvFiles = (GridView) findViewById(R.id.gvFiles);
		gvFiles.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		paths = listPaths();
		// The adapter is handed this same paths list, so its positions and the ones cell reads
		// always agree.
		gvFiles.setAdapter(new ArrayAdapter<String>(this, R.layout.single_row_hide_vids, paths) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return cell(position, convertView, parent);
			}
		});
	}

	ArrayList<String> listPaths() {
		// Called first because MY_IMG_DIR is null until it has run.
		Utility.Create_MY_IMAGES_DIR(this);
		return pathsIn(Utility.MY_IMG_DIR);
	}

	static ArrayList<String> pathsIn(File folder) {
		ArrayList<String> list = new ArrayList<String>();
		// listFiles returns null for a missing folder or a non-directory, which gives an empty
		// list here rather than an exception.
		File[] files = folder.listFiles();
		if (files != null)
			for (File file : files)
				list.add(file.getPath());
		return list;
	}

	Class<?> previewClass() {
		return Image_Preview.class;
	}

	Bitmap thumbnail(String path) {
		// Decodes the whole image, then scales it to a 96 by 96 pixel thumbnail.
		return ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), 96, 96);
	}

	View cell(int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) (convertView != null ? convertView
				: getLayoutInflater().inflate(R.layout.single_row_hide_vids, parent, false));
		cell.setScaleType(ImageView.ScaleType.FIT_XY);
		cell.setPadding(8, 8, 8, 8);
		cell.setImageBitmap(thumbnail(paths.get(position)));
		return cell;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent preview = new Intent(this, previewClass());
		preview.putExtra("img_path", paths.get(position));
		// img_path is the full path inside the hidden folder. The preview screen reads both
		// extras.
		preview.putExtra("obnovan", "obnovan");
		startActivity(preview);
	}
}
