/*
 * Main menu screen that fills a two-column grid with labels and icons and routes each tap by its
 * position. Positions 0 and 1 query MediaStore and open the image or video folder list only when a
 * cursor comes back. Positions 2 to 5 open password change, the store pages or a share chooser.
 * The "user" extra this activity received is passed on to the folder lists as "new" or "old".
 * Sharing checks connectivity first and shows an alert when offline, and the back key goes to
 * ADpps.exit.
 */
package com.belrovan.ml.photogaurd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.adaptors.MenuGridviewAdapter;
import com.belrovan.ml.secure.ChangePasswordActivity;
import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;

import java.util.ArrayList;

@Pub(main=true,forcePub=true,banner=R.id.adlayout)
public class NewInterface extends Activity {

	private ArrayList<String> listCatagory;
	private ArrayList<Integer> listIcons;
	MenuGridviewAdapter mAdapter;
	String user, url;
	Cursor imagecursor, vidcursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this has to stay ahead
		// of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity);
		ADpps.build(this);

		prepareList();
		prepare_GridView();

	}

	/**
	 * The icon list is matched to the grid by index and follows the order the click handler
	 * expects: gallery, videos, settings, more apps, share, rate.
	 */
	private void prepareList() {
		listCatagory = new ArrayList<String>();
		listCatagory.add("Photo Gallary");
		listCatagory.add("Videos Gallary");
		listCatagory.add("Settings");

		listIcons = new ArrayList<Integer>();
		listIcons.add(R.drawable.gallary);
		listIcons.add(R.drawable.vids);
		listIcons.add(R.drawable.settings);
		listIcons.add(R.drawable.more_apps);
		listIcons.add(R.drawable.share);
		listIcons.add(R.drawable.rate);
	}

	private void prepare_GridView() {

		GridView gridview = (GridView) findViewById(R.id.gridView1);

		mAdapter = new MenuGridviewAdapter(this, listCatagory, listIcons);

		gridview.setAdapter(mAdapter);
		gridview.setNumColumns(2);
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// The position is the adapter index, so reordering prepareList changes which
				// action a cell triggers.
				if (position == 0) {
					String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

					// managedQuery ties the cursor's lifecycle to this activity. A null result
					// sends the user to the toast instead of the folder list.
					imagecursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, // Which columns to
																										// return
							null, // Which rows to return (all rows)
							null, // Selection arguments (none)
							// Newest photos first
							MediaStore.Images.Media.DATE_TAKEN + " DESC");

					if (imagecursor != null) {
						user = getIntent().getStringExtra("user");
						Intent Main_intent = new Intent(getApplicationContext(), ImgFoldersList.class);
						// Any value other than exactly "new" is forwarded as "old"; for example
						// "returning" becomes "old".
						if (user.contentEquals("new"))
							Main_intent.putExtra("user", "new");
						else
							Main_intent.putExtra("user", "old");

						startActivity(Main_intent);
					} else
						Toast.makeText(NewInterface.this, "No Images Found", Toast.LENGTH_SHORT).show();
				} else if (position == 1) {

					String[] mediaColumns = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
							MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE };

					// No sort order is given because only whether the cursor is null decides the
					// branch.
					vidcursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null,
							null);
					if (vidcursor != null) {
						Intent Main_intent = new Intent(getApplicationContext(), VidFolderList.class);

						user = getIntent().getStringExtra("user");
						if (user.contentEquals("new"))
							Main_intent.putExtra("user", "new");
						else
							Main_intent.putExtra("user", "old");

						startActivity(Main_intent);
					} else {
						Toast.makeText(NewInterface.this, "No Videos Found", Toast.LENGTH_SHORT).show();
					}
				} else if (position == 2) {
					Intent Main_intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
					startActivity(Main_intent);
				} else if (position == 3) {
					Intent moreintent = new Intent(Intent.ACTION_VIEW);
					moreintent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
					startActivity(moreintent);
				} else if (position == 4) {
					// Sharing is gated on connectivity, and the no-network dialog is shown instead
					// of the chooser.
					if (isNetworkAvailable()) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");

						intent.putExtra(
								Intent.EXTRA_TEXT,
								"https://play.google.com/store/apps/details?id=com.obnovan.apps.videoandphotogaurd");
						// Attaches the launcher icon as a stream, addressed by an android.resource
						// URI built from the package name and the drawable id.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.ic_launcher));
						startActivity(Intent.createChooser(intent, "Share on..."));
					} else {
						dialogNoNet();
					}
				} else if (position == 5) {
					Intent moreintent = new Intent(Intent.ACTION_VIEW);
					moreintent
							.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obnovan.apps.videoandphotogaurd"));
					startActivity(moreintent);
				}

			}
		});

	}

	/**
	 * Returns true only when an active network exists and reports itself connected. A null active
	 * network, as in airplane mode, gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void dialogNoNet() {
		// set title
		new AlertDialog.Builder(this).setTitle("Connectivity").setMessage("Please check your internet connection")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * super is not called, so leaving this screen is left to ADpps.exit rather than the default
	 * finish.
	 */
	@Override
	public void onBackPressed() {
		ADpps.exit(this);
	}

}
