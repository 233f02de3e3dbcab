/*
 * Lists the device's images, newest taken first, in the inherited grid, and lets each tap toggle a
 * selection that shows as a green cell. Lock copies the selection into Images_Paths.Image_paths
 * and then starts ImageProgressClass; with nothing selected it only shows a toast. The selection
 * is cleared whenever the list reloads on resume, so the selected paths always come from the
 * current list.
 */
package com.belrovan.ml.photogaurd;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.models.Images_Paths;
import com.belrovan.ml.process.ImageProgressClass;

import java.util.ArrayList;

/**
 * The Gallary tab: the device's images, newest first. Taps select them, and Lock hands the
 * selection to ImageProgressClass, which moves it into Utility.MY_IMG_DIR.
 */
public class GallaryPickActivity extends HiddenFilesActivity {

	ArrayList<String> selected = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button lock = (Button) findViewById(R.id.btnAction);
		lock.setText("Lock");
		lock.setVisibility(View.VISIBLE);
		lock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selected.isEmpty()) {
					Toast.makeText(GallaryPickActivity.this, "Select images to lock", Toast.LENGTH_SHORT).show();
				} else {
					// A copy, so taps made here after Lock don't change the list the next screen
					// reads.
					Images_Paths.Image_paths = new ArrayList<String>(selected);
					startActivity(new Intent(GallaryPickActivity.this, ImageProgressClass.class));
				}
			}
		});
	}

	@Override
	ArrayList<String> listPaths() {
		// Cleared because onResume queries again, and a path selected earlier may no longer be
		// listed.
		selected.clear();
		ArrayList<String> list = new ArrayList<String>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID }, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext())
				list.add(cursor.getString(0));
			cursor.close();
		}
		return list;
	}

	@Override
	View cell(int position, View convertView, ViewGroup parent) {
		View cell = super.cell(position, convertView, parent);
		cell.setBackgroundColor(selected.contains(paths.get(position)) ? Color.rgb(46, 125, 50) : Color.TRANSPARENT);
		return cell;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		// remove returns false when the path wasn't selected. One call therefore toggles: the
		// first tap adds, the second removes.
		if (!selected.remove(path))
			selected.add(path);
		((ArrayAdapter<?>) gvFiles.getAdapter()).notifyDataSetChanged();
	}
}
