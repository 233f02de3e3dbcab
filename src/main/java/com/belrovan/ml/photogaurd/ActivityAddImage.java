/*
 * Shows one folder's hidden twin, /sdcard/.NAME/, as a grid and adds files to it. "add" opens the
 * gallery picker. The result is resolved to a file path, copied into the hidden folder, and the
 * original is deleted. The grid is rebuilt on every onResume, which is how a finished pick shows
 * up. ActivityAddVideo keeps all of this and swaps only the media collection and the adapter,
 * through galleryUri and gridAdapter.
 */
package com.belrovan.ml.photogaurd;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.adaptors.AdapterHiddenImgs;
import com.belrovan.ml.models.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One image folder: a grid of the files locked in /sdcard/.NAME/, and "add", which picks an image
 * from the gallery and moves it in there.
 */
public class ActivityAddImage extends Activity {

	String folderName;
	GridView gvFiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.files_grid);
		// Must be set before onResume, which builds the folder path from it through hiddenFolder.
		folderName = getIntent().getStringExtra("folderName");
		gvFiles = (GridView) findViewById(R.id.gvFiles);

		Button add = (Button) findViewById(R.id.btnAction);
		add.setText("add");
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is not checked in onActivityResult: any OK result with data
				// counts as a pick.
				startActivityForResult(new Intent(Intent.ACTION_PICK, galleryUri()), 1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-listed on each resume, so a file copied in by onActivityResult appears once this
		// screen is back in front.
		gvFiles.setAdapter(gridAdapter(HiddenFilesActivity.pathsIn(hiddenFolder())));
	}

	File hiddenFolder() {
		return new File("/sdcard/." + folderName + "/");
	}

	Uri galleryUri() {
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	BaseAdapter gridAdapter(ArrayList<String> paths) {
		AdapterHiddenImgs adapter = new AdapterHiddenImgs(this, folderName);
		for (String path : paths)
			adapter.add(path);
		return adapter;
	}

	void lock(File file) throws IOException {
		// A missing hidden folder makes this throw FileNotFoundException when the target opens.
		Utility.copyVideoFile(file, hiddenFolder());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty pick returns without touching any file.
		if (resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		// Turns the content URI into a file path through the DATA column, and reads the first row
		// only.
		Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.MediaColumns.DATA }, null,
				null, null);
		cursor.moveToFirst();
		File picked = new File(cursor.getString(0));
		cursor.close();
		try {
			lock(picked);
			// Delete runs only after the copy succeeds. A failed copy leaves the picked file in
			// place and shows the exception text.
			picked.delete();
		} catch (IOException e) {
			Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
		}
	}
}
