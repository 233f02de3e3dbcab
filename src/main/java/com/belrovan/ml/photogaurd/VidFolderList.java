/*
 * Lists the user's video folders and creates new ones. Folder names come from MKDataBaseAdapter as
 * one string joined by "technitest". The list, the item clicks and the create dialog each split
 * that string again, so list position i always maps to split entry i. The "Tap to view" label
 * opens HiddenVidoesActivity and is disabled when the stored video count is 0 or the caller passed
 * user "new". Creating a folder makes a visible directory and a dot-prefixed one under /sdcard,
 * records the folder, refreshes the list and opens ActivityAddVideo for it.
 */
package com.belrovan.ml.photogaurd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;

import java.io.File;
import java.util.ArrayList;

@Pub(main = false, forcePub = false, banner = R.id.adlayout)
public class VidFolderList extends Activity {

	ImageView ivAddVidsGall, ivAddVidsCam;
	ListView lvFolders;
	MKDataBaseAdapter adapter;
	TextView vidDef;
	SharedPreferences pref;
	SharedPreferences.Editor ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which is the point by which
		// features must be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.img_folders_list);
		ADpps.build(this);
		init();
		setAction();
	}

	private void init() {

		adapter = new MKDataBaseAdapter(this);
		pref = getSharedPreferences("mk", MODE_PRIVATE);
		ed = pref.edit();

		vidDef = (TextView) findViewById(R.id.imgDef);
		vidDef.setText("Tap to view Imported Videos");
		// The count is stored as a string. A missing key falls back to "-1", which parses to -1
		// and is not 0, so the label stays enabled; a stored "0" disables it.
		String video_count = pref.getString("video_count", "-1");
		if (Integer.parseInt(video_count) == 0) {
			vidDef.setText("Video Gallary");
			vidDef.setEnabled(false);
		}
		String user = getIntent().getStringExtra("user");
		// A "new" user also gets the plain, disabled label whatever the stored count is.
		if (user.contentEquals("new")) {
			vidDef.setText("Video Gallary");
			vidDef.setEnabled(false);
		}
		lvFolders = (ListView) findViewById(R.id.lvFolImgs);

		// Folder names are stored joined by "technitest"
		String[] names = adapter.getVidFolderNames().split("technitest");

		// Splitting an empty name string yields a single empty entry, so an empty first element
		// means there are no folders and no adapter is attached.
		if (!names[0].contentEquals(""))
			lvFolders.setAdapter(new CustomeListAdapter(VidFolderList.this));

		ivAddVidsGall = (ImageView) findViewById(R.id.ivAddVidsGall);
		ivAddVidsCam = (ImageView) findViewById(R.id.ivAddVidsCam);

	}

	private void setAction() {
		vidDef.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(VidFolderList.this, HiddenVidoesActivity.class));
			}
		});

		lvFolders.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

				// The names are re-read at click time. pos indexes the split in the same order
				// CustomeListAdapter used to build its rows.
				String[] part = adapter.getVidFolderNames().split("technitest");
				Intent intent = new Intent(VidFolderList.this, ActivityAddVideo.class);
				intent.putExtra("folderName", part[pos]);
				startActivity(intent);

			}
		});

		ivAddVidsGall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				addDialog();

			}
		});

		ivAddVidsCam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Toast.makeText(getApplicationContext(), "Coming soon.", Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * Builds the untitled new-folder dialog. Create validates the name and makes the folder;
	 * Cancel only dismisses the dialog.
	 */
	private void addDialog() {
		final Dialog dialog = new Dialog(VidFolderList.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_folder);

		final EditText etFolderName = (EditText) dialog.findViewById(R.id.etNewFolderName);
		TextView tvCreate = (TextView) dialog.findViewById(R.id.diTvCreate);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.diTvCancel);

		tvCreate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String folderName;
				folderName = etFolderName.getText().toString();
				// An empty name only shows a toast, and the dialog stays open for another try.
				if (folderName.isEmpty())
					Toast.makeText(VidFolderList.this, "Folder Name should not be empty.", Toast.LENGTH_SHORT).show();
				else {
					String[] part = adapter.getVidFolderNames().split("technitest");
					Intent intent = new Intent(VidFolderList.this, ActivityAddVideo.class);
					// The first branch runs when folders already exist, or when the split yields
					// nothing, and checks for duplicates. The else branch covers the no-folder
					// case, where there is nothing to compare against.
					if (part.length < 1 || !(part[0].isEmpty())) {
						boolean same = false;
						for (int i = 0; i < part.length; i++) {
							// The match is exact and case-sensitive, so "Trip" and "trip" are
							// treated as different folders.
							if (folderName.contentEquals(part[i]))
								same = true;
						}

						// On a duplicate the method returns early, leaving the dialog open and
						// creating nothing.
						if (same) {
							Toast.makeText(VidFolderList.this, folderName + " already exist.", Toast.LENGTH_SHORT).show();
							return;
						} else {

							// For "Trip" this creates /sdcard/Trip/ and /sdcard/.Trip/. mkdirs
							// returns false for folders that already exist, which is why success
							// is judged by exists() afterwards.
							File vidFolder = new File("/sdcard/" + folderName + "/");
							File vidFolderHidden = new File("/sdcard/." + folderName + "/");
							vidFolder.mkdirs();
							vidFolderHidden.mkdirs();

							// The folder record is inserted whether or not the directories were
							// created.
							adapter.insertVidFolder(folderName, String.valueOf(0), "1technitest2");
							if (vidFolder.exists() && vidFolderHidden.exists())

							{
								Toast.makeText(VidFolderList.this, folderName + " folder created.", Toast.LENGTH_SHORT).show();

							} else
								Toast.makeText(VidFolderList.this, folderName + " folder not created", Toast.LENGTH_SHORT)
										.show();
							// A fresh adapter re-reads the stored names, so the new folder appears
							// in the list.
							lvFolders.setAdapter(new CustomeListAdapter(VidFolderList.this));
							dialog.dismiss();

							intent.putExtra("folderName", folderName);

							startActivity(intent);

						}

					} else {

						File vidFolder = new File("/sdcard/" + folderName + "/");
						File vidFolderHidden = new File("/sdcard/." + folderName + "/");
						vidFolder.mkdirs();
						vidFolderHidden.mkdirs();
						if (vidFolder.exists() && vidFolderHidden.exists()) {
							Toast.makeText(VidFolderList.this, folderName + " folder created.", Toast.LENGTH_SHORT).show();

						} else
							Toast.makeText(VidFolderList.this, folderName + " folder could not created. Please try again.",
									Toast.LENGTH_SHORT).show();

						adapter.insertVidFolder(folderName, String.valueOf(0), "1technitest2");
						lvFolders.setAdapter(new CustomeListAdapter(VidFolderList.this));
						dialog.dismiss();

						intent.putExtra("folderName", folderName);

						startActivity(intent);
					}
				}

			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Takes a snapshot of the folder names when it is constructed and makes one row per split
	 * entry. It must be rebuilt to reflect new folders.
	 */
	class CustomeListAdapter extends BaseAdapter {

		ArrayList<SingleRow> list;
		Context context;

		CustomeListAdapter(Context mContext) {
			context = mContext;
			list = new ArrayList<SingleRow>();

			String[] titles = adapter.getVidFolderNames().split("technitest");
			for (int i = 0; i < titles.length; i++) {

				list.add(new SingleRow(titles[i]));
			}
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {

			// Each row shows the launcher icon and the folder title in black.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.hide_folder_single_row, viewGroup, false);
			ImageView ivFolder = (ImageView) row.findViewById(R.id.ivFolder);
			TextView tvFolderName = (TextView) row.findViewById(R.id.tvFolderName);
			SingleRow temp = list.get(i);
			ivFolder.setImageResource(R.drawable.ic_launcher);
			tvFolderName.setText(temp.title);
			tvFolderName.setTextColor(Color.BLACK);
			return row;

		}
	}

	/**
	 * Row model for the folder list. The one-argument constructor used by the adapter leaves count
	 * null and image 0.
	 */
	class SingleRow {
		String title, count;
		int image;

		SingleRow(String mTitle, String mCount) {
			title = mTitle;
			count = mCount;
		}

		SingleRow(String mTitle) {
			title = mTitle;

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
}
