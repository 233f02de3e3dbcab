/*
 * Lists the user's image folders and creates new ones. The names come from MKDataBaseAdapter as
 * one string split on "technitest". A new name must be non-empty and not already listed. Creating
 * it makes /sdcard/NAME/ and /sdcard/.NAME/, stores the name, refreshes the list and opens that
 * folder's ActivityAddImage screen. The top label opens HiddenFilesActivity, but it is disabled
 * when the stored photo count is 0 or the caller passes user "new".
 */
package com.belrovan.ml.photogaurd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;

import java.io.File;
import java.util.Arrays;

/**
 * The image twin of VidFolderList: folder names are stored by MKDataBaseAdapter joined by
 * "technitest", and each folder is /sdcard/NAME/ with its hidden twin /sdcard/.NAME/.
 */
@Pub(main = false, forcePub = false, banner = R.id.adlayout)
public class ImgFoldersList extends Activity {

	ListView lvFolders;
	MKDataBaseAdapter adapter;
	TextView imgDef;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_folders_list);
		ADpps.build(this);

		adapter = new MKDataBaseAdapter(this);
		// photo_count is kept as a string. The default "-1" parses to a nonzero value, so the
		// label stays enabled when the count was never stored.
		SharedPreferences pref = getSharedPreferences("mk", MODE_PRIVATE);
		imgDef = (TextView) findViewById(R.id.imgDef);
		imgDef.setText("Tap to view Imported Images");
		// Either condition disables the label: a stored count of exactly 0, or a "new" user extra.
		if (Integer.parseInt(pref.getString("photo_count", "-1")) == 0
				|| getIntent().getStringExtra("user").contentEquals("new")) {
			imgDef.setText("Photo Gallary");
			imgDef.setEnabled(false);
		}
		imgDef.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(ImgFoldersList.this, HiddenFilesActivity.class));
			}
		});

		lvFolders = (ListView) findViewById(R.id.lvFolImgs);
		showFolders();
		lvFolders.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				// The item is the folder name string from the ArrayAdapter that showFolders sets.
				openFolder((String) arg0.getItemAtPosition(pos));
			}
		});

		findViewById(R.id.ivAddVidsGall).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addDialog();
			}
		});
		findViewById(R.id.ivAddVidsCam).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(), "Coming soon.", Toast.LENGTH_LONG).show();
			}
		});
	}

	private String[] folderNames() {
		// Splitting "atechnitestb" gives ["a", "b"]. An empty stored value gives a single empty
		// element, which showFolders checks for.
		return adapter.getImgFolderNames().split("technitest");
	}

	private void showFolders() {
		String[] names = folderNames();
		// With nothing stored, no adapter is set and the list stays blank. Otherwise the whole
		// adapter is replaced with the current names.
		if (!names[0].contentEquals(""))
			lvFolders.setAdapter(new ArrayAdapter<String>(this, R.layout.hide_folder_single_row, R.id.tvFolderName, names));
	}

	private void openFolder(String folderName) {
		Intent intent = new Intent(ImgFoldersList.this, ActivityAddImage.class);
		intent.putExtra("folderName", folderName);
		startActivity(intent);
	}

	private void addDialog() {
		final Dialog dialog = new Dialog(ImgFoldersList.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_folder);

		final EditText etFolderName = (EditText) dialog.findViewById(R.id.etNewFolderName);
		dialog.findViewById(R.id.diTvCreate).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String folderName = etFolderName.getText().toString();
				if (folderName.isEmpty())
					Toast.makeText(ImgFoldersList.this, "Folder Name should not be empty.", Toast.LENGTH_SHORT).show();
				else if (Arrays.asList(folderNames()).contains(folderName))
					Toast.makeText(ImgFoldersList.this, folderName + " already exist.", Toast.LENGTH_SHORT).show();
				else {
					File imgFolder = new File("/sdcard/" + folderName + "/");
					File imgFolderHidden = new File("/sdcard/." + folderName + "/");
					// The mkdirs results aren't used. The exists checks below only pick which
					// toast shows.
					imgFolder.mkdirs();
					imgFolderHidden.mkdirs();
					// Stored before those checks, so the name is listed even when a folder
					// couldn't be made.
					adapter.insertImgFolder(folderName, String.valueOf(0), "1technitest2");
					if (imgFolder.exists() && imgFolderHidden.exists())
						Toast.makeText(ImgFoldersList.this, folderName + " folder created.", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(ImgFoldersList.this, folderName + " folder not created", Toast.LENGTH_SHORT).show();
					showFolders();
					dialog.dismiss();
					// Opens the new folder right away. FoldersTest reads this as the next started
					// activity.
					openFolder(folderName);
				}
			}
		});
		dialog.findViewById(R.id.diTvCancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
