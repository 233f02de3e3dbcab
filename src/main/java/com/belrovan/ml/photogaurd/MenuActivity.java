/*
 * Runs the app's main menu and a move of media files out of the hidden .Plsys and .Plsysvids
 * folders. On start, with external storage mounted, it counts image and video files in those
 * folders. If it finds any, it asks the user to move them; MoveData then copies each file in the
 * background to new hidden folders, deletes the original, rescans both paths and hands off to
 * NewInterface. With no matching files it hands off at once, tagging the user "old" or "new" by
 * whether the folders exist. The six-item grid is built in every case, and a tapped position
 * selects the gallery, password, store or share action.
 */
package com.belrovan.ml.photogaurd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.adaptors.MenuGridviewAdapter;
import com.belrovan.ml.models.Utility;
import com.belrovan.ml.secure.ChangePasswordActivity;
import com.startapp.android.publish.adpps.ADpps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class MenuActivity extends Activity {

	private boolean enableCaching = true;
	private ArrayList<String> listCatagory;
	private ArrayList<Integer> listIcons;
	MenuGridviewAdapter mAdapter;
	ImageView user_photo;
	LinearLayout get_more;
	String url;
	/**
	 * Filled only when a gallery item is tapped and used only for a null check before the next
	 * screen opens.
	 */
	Cursor imagecursor, vidcursor;
	/**
	 * Set once in onCreate from the source folders and passed to MoveData as its loop bounds.
	 */
	int imgCount = 0, vidCount = 0;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, because the platform refuses window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.menu_activity);

		Boolean Is_SdCard_Exist = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);

		if (Is_SdCard_Exist) {
			File MY_IMG_DIR = new File(Environment.getExternalStorageDirectory(), "/.Plsys/");
			File MY_VID_DIR = new File(Environment.getExternalStorageDirectory(), "/.Plsysvids/");

			// The user is tagged "old" when either source folder exists and "new" when neither
			// does.
			if (MY_VID_DIR.exists() || MY_IMG_DIR.exists()) {
				if (MY_IMG_DIR.exists()) {
					File[] files = MY_IMG_DIR.listFiles();
					for (File f : files) {
						String file = f.getName();
						// The suffix match is exact and lowercase, so "a.jpg" counts but "a.JPG"
						// does not.
						if (file.endsWith(".jpg") || file.endsWith(".jpeg")
								|| file.endsWith(".png")) {
							imgCount++;
						}
					}
				}
				if (MY_VID_DIR.exists()) {
					File[] files = MY_VID_DIR.listFiles();
					for (File f : files) {
						String file = f.getName();
						if (file.endsWith(".3gp") || file.endsWith(".mp4")
								|| file.endsWith(".flv")) {
							vidCount++;
						}
					}
				}

				// A source folder with no matching media, for example 0 images and 0 videos, skips
				// the prompt and hands off directly.
				if (imgCount > 0 || vidCount > 0) {						

					// The dialog is not cancelable, so the user must pick Move Now or Exit; the
					// message carries the counts, for example "3 Images and 1 Videos found."
					new AlertDialog.Builder(MenuActivity.this)
							.setTitle("Move")
							.setCancelable(false)
							.setMessage(
									"We've changed interface of this app. You need to move your locked images and videos to a new location. Don't worry your data will remain safe and locked."
											+ "\n" + imgCount
											+ " Images and " + vidCount + " Videos found.")
							.setPositiveButton("Move Now",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {

										

											// Passes the counts taken in onCreate; the activity
											// stays open until MoveData's onPostExecute finishes
											// it.
											addDefFolders(imgCount, vidCount);

										}
									})
							.setNegativeButton("Exit",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											finish();
										}
									}).setIcon(android.R.drawable.ic_dialog_alert)
							.show();

				} else {
					Intent intent = new Intent(MenuActivity.this,
							NewInterface.class);
					intent.putExtra("user", "old");
					startActivity(intent);
					finish();
				}
			} else {
				Intent intent = new Intent(MenuActivity.this,
						NewInterface.class);
				intent.putExtra("user", "new");
				startActivity(intent);
				finish();
			}
		}
		// Runs on every path, including right after finish(), so the grid is built even when the
		// activity is leaving.
		prepareList();
		prepare_GridView();
	}

	/**
	 * Creates the new hidden folders and starts the move in the background; the counts travel as
	 * strings because MoveData takes String parameters.
	 */
	private void addDefFolders(int imgCounter, int vidCounter) {
		String obnovanDefImgFolder = "obnovanDefImg";
		String obnovanDefVidFolder = "obnovanDefVid";
		File imgFolder = new File("/sdcard/." + obnovanDefImgFolder + "/");
		if (!imgFolder.exists()) {
			imgFolder.mkdirs();
		}

		File vidFolder = new File("/sdcard/." + obnovanDefVidFolder + "/");
		if (!vidFolder.exists()) {
			vidFolder.mkdirs();
		}
		// The move starts only if at least one target folder exists after mkdirs.
		if (imgFolder.exists() || vidFolder.exists()) {
			new MoveData().execute(String.valueOf(imgCounter),
					String.valueOf(vidCounter));

		}
	}

	/**
	 * Runs on a worker thread between a blocking progress dialog and the hand-off to NewInterface,
	 * and calls the enclosing activity's moveFile and refreshGall.
	 */
	private class MoveData extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(MenuActivity.this);

			pDialog.setCancelable(true);
			pDialog.setMessage("Moving data. Please wait, it may take some time.");
			// The later call wins, so back cannot dismiss the dialog while files are moving.
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String name = "no name found";
				String obnovanDefImgFolder = "obnovanDefImg";
				File imgFolder = new File("/sdcard/" + obnovanDefImgFolder + "/");
				if (!imgFolder.exists()) {
					imgFolder.mkdirs();

					Log.e(String.valueOf(imgFolder), "created");

				}

				// The outer loop runs once per counted image, for example 3 times for 3 images.
				// The first pass moves every plain file in the folder whatever its extension, so
				// later passes normally list an empty folder.
				for (int i = 0; i < Integer.valueOf(params[0]); i++) {
					File f = new File(Environment.getExternalStorageDirectory(), "/.Plsys/");

					File[] files = f.listFiles();
					for (File file : files) {
						if (file.isFile())
							name = file.getName();
						else
							continue;
						Log.e("tagsss",
								f + "/ " + name + " "
										+ "/sdcard/.obnovanDefImg/");
						// The folder path gets a trailing slash because moveFile joins paths by
						// concatenation.
						moveFile(f + "/", name,
								"/sdcard/.obnovanDefImg/");
						refreshGall(f + "/", name,
								"/sdcard/.obnovanDefImg/");
					}

				}
				// Same pattern as the image loop, bounded by the video count and moving into the
				// video target folder.
				for (int j = 0; j < Integer.valueOf(params[1]); j++) {
					File f = new File(Environment.getExternalStorageDirectory(), "/.Plsysvids/");

					File[] files = f.listFiles();
					for (File file : files) {
						if (file.isFile())
							name = file.getName();
						else
							continue;

						Log.e("tagsss",
								f + "/ " + name
										+ " " + "/sdcard/.obnovanDefVid/");
						moveFile(f + "/", name,
								"/sdcard/.obnovanDefVid/");
						refreshGall(f + "/", name,
								"/sdcard/.obnovanDefVid/");
					}

				}

			} catch (Exception e) {				
				// Any failure ends the whole move: files already moved stay moved, and the rest
				// stay in the source folder.
				Log.e("exc tag ", e.toString());

				e.printStackTrace();
				return e.toString();
			}
			// "yes" when every file is moved; else the catch above returns the error to show.
			return "yes";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();

			Toast.makeText(MenuActivity.this, result.equals("yes") ? "Data moved successfully" : result,Toast.LENGTH_LONG).show();

				// Hands off to NewInterface as an "old" user whether the move succeeded or failed.
				Intent intent = new Intent(MenuActivity.this, NewInterface.class);
				intent.putExtra("user", "old");
				startActivity(intent);
				finish();

		}

	}

	/**
	 * Order matters: each label's index matches its icon's index and the position tested in
	 * onItemClick.
	 */
	private void prepareList() {
		listCatagory = new ArrayList<String>();
		listCatagory.add("Photo Gallary");
		listCatagory.add("Videos Gallary");
		listCatagory.add("Settings");
		listCatagory.add("More Apps");
		listCatagory.add("Share");
		listCatagory.add("Rate");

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

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// Positions follow prepareList: 0 photos, 1 videos, 2 password, 3 more apps, 4
				// share, 5 rate.
				if (position == 0) {

					String[] projection = { MediaStore.Images.Media.DATA,
							MediaStore.Images.Media._ID };
					imagecursor = managedQuery(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							projection, // Which columns to return
							null, // Return all rows
							null, "datetaken DESC");
					// The toast shows only when the query returns null; a cursor with no rows
					// still opens PhotoMenuActivity.
					if (imagecursor != null) {
						Intent Main_intent = new Intent(
								getApplicationContext(),
								PhotoMenuActivity.class);
						startActivity(Main_intent);
					} else {
						Toast.makeText(MenuActivity.this, "No Images Found",
								Toast.LENGTH_SHORT).show();
					}
				}

				else if (position == 1) {
					final String[] columnsVideo = {
							MediaStore.Video.Media._ID,
							MediaStore.Video.Media.DATA,
							MediaStore.Video.Media.TITLE,
							MediaStore.Video.Media.MIME_TYPE

					};

					vidcursor = managedQuery(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							columnsVideo, null, null,
							null);
					// As with photos, only a null cursor shows the toast, and an empty result
					// still opens VideoMenuActivity.
					if (vidcursor != null) {

						Intent Main_intent = new Intent(
								getApplicationContext(),
								VideoMenuActivity.class);
						startActivity(Main_intent);

					} else {
						Toast.makeText(MenuActivity.this, "No Videos Found",
								Toast.LENGTH_SHORT).show();
					}
				}

				else if (position == 2) {

					Intent Main_intent = new Intent(getApplicationContext(),
							ChangePasswordActivity.class);
					startActivity(Main_intent);
				}

				else if (position == 3) {
					Intent moreintent = new Intent(Intent.ACTION_VIEW);
					moreintent
							.setData(Uri
									.parse("https://play.google.com/store/apps/developer?id=BelroVan"));
					startActivity(moreintent);
				}

				else if (position == 4) {
					// Sharing is offered only with a connected active network; otherwise an alert
					// asks the user to check the connection.
					if (isNetworkAvailable()) {
						String chooserTitle = "Share on...";
						Intent sendIntent = new Intent();

						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"https://play.google.com/store/apps/details?id=com.obnovan.apps.videolocker");

						sendIntent
								.setType("text/plain");

						// Attaches the launcher icon as an android.resource URI alongside the
						// text.
						sendIntent.putExtra(
								Intent.EXTRA_STREAM,
								Uri.parse("android.resource://" + getPackageName() + "/" + R.drawable.ic_launcher));

						startActivity(Intent.createChooser(sendIntent,
								chooserTitle));
					} else
						dialogNoNet();
				} else if (position == 5) {
					Intent moreintent = new Intent(Intent.ACTION_VIEW);
					moreintent
							.setData(Uri
									.parse("https://play.google.com/store/apps/details?id=com.obnovan.apps.videoandphotogaurd"));
					startActivity(moreintent);
				}
			}
		});
	}

	/**
	 * Shows one of three promo images at random and makes it open the matching store page; Yes
	 * finishes the activity and No only closes the dialog.
	 */
	private void ShowExitDialog() {
		final Dialog exitDialog = new Dialog(this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.custom_exit_dialog);

		ImageView iv = (ImageView) exitDialog.findViewById(R.id.imageView1);
		Button btnYes = (Button) exitDialog.findViewById(R.id.btn_yes);
		Button btnNo = (Button) exitDialog.findViewById(R.id.btn_no);

		int min = 1;
		Random r = new Random();
		// nextInt(3) gives 0 to 2, so rand is 1 to 3 and one branch always sets url before the
		// image's click listener can read it.
		int rand = r.nextInt(3) + min;
		if (rand == 1) {
			iv.setImageResource(R.drawable.common_plus_signin_btn_text_dark);
			url = "https://play.google.com/store/apps/details?id=com.obnovan.app.appaprotector";
		} else if (rand == 2) {
			iv.setImageResource(R.drawable.common_plus_signin_btn_text_dark_focused);
			url = "https://play.google.com/store/apps/details?id=com.obnovan.my.family.locator";
		} else if (rand == 3) {
			iv.setImageResource(R.drawable.common_plus_signin_btn_text_dark_disabled);
			url = "https://play.google.com/store/apps/details?id=com.obnovan.arabic.speak.free";
		}
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent moreintent = new Intent(Intent.ACTION_VIEW);
				moreintent.setData(Uri.parse(url));
				startActivity(moreintent);
			}
		});
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("menu", "activity");
				finish();

			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});

		exitDialog.show();
	}

	/**
	 * Gallery opens GallaryPickActivity directly; Camera starts a capture with request code 1,
	 * which onActivityResult routes to Image_Selecting_Task.
	 */
	public void Image_Picker_Dialog() {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle("Pictures Option");
		myAlertDialog.setMessage("Select Picture Mode");
		myAlertDialog.setIcon(R.drawable.ic_launcher);

		myAlertDialog.setPositiveButton("Gallery",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						Intent Main_intent = new Intent(
								getApplicationContext(),
								GallaryPickActivity.class);
						startActivity(Main_intent);
					}
				});

		myAlertDialog.setNegativeButton("Camera",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Utility.pictureActionIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(Utility.pictureActionIntent, 1);

					}
				});
		myAlertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes 1 and 2 take the same path and resultCode is not checked here, so a
		// cancelled request is handled only by Image_Selecting_Task's null check and catch.
		if (requestCode == 2) {
			Image_Selecting_Task(data);
		} else if (requestCode == 1) {
			Image_Selecting_Task(data);
		}
	}

	/**
	 * Resolves the picked URI to a file path through the DATA column, copies that file into the
	 * image folder through Utility, then shows a copy scaled to 150 by 150. Any exception, such as
	 * a missing row or a failed decode, is only logged.
	 */
	public void Image_Selecting_Task(Intent data) {
		try {

			Utility.uri = data.getData();

			if (Utility.uri != null) {
				// User had pick an image.
				Cursor cursor = getContentResolver().query(Utility.uri,
						new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null,
						null, null);
				cursor.moveToFirst();

				// Link to the image
				final String imageFilePath = cursor.getString(0);
				cursor.close();
				Utility.Default_DIR = new File(imageFilePath);
				Utility.Create_MY_IMAGES_DIR(MenuActivity.this);
				Utility.copyFile(Utility.Default_DIR, Utility.MY_IMG_DIR);
				Bitmap b = Utility
						.decodeFile(Utility.Paste_Target_Location);
				Utility.Paste_Target_Location.toString();
				b = Bitmap.createScaledBitmap(b, 150, 150, true);

				user_photo.setImageBitmap(b);
			} else {
				Toast toast = Toast
						.makeText(MenuActivity.this,
								"Sorry!!! You haven't selecet any image.",
								Toast.LENGTH_LONG);
				toast.show();

			}
		} catch (Exception e) {
			Log.e("onActivityResult", "" + e);
		}
	}

	/**
	 * Copies in 1 KB chunks, then deletes the source only after both streams are closed. On any
	 * exception the source stays in place and the exception is passed on. Paths are joined by
	 * plain concatenation, so inputPath and outputPath must end with a separator.
	 */
	private void moveFile(String inputPath, String inputFile, String outputPath) throws IOException {

		InputStream in = null;
		OutputStream out = null;
		try {

			// create output directory if it doesn't exist
			File dir = new File(outputPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			in = new FileInputStream(inputPath + inputFile);
			out = new FileOutputStream(outputPath + inputFile);

			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Each stream is set to null after closing so the finally block does not close it a
			// second time.
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;

			// delete the original file
			new File(inputPath + inputFile).delete();

			return;
		}

		catch (FileNotFoundException fnfe1) {
			Log.e("tag", fnfe1.getMessage());
			// Rethrown so that MoveData's catch stops the move and shows the message.
			throw fnfe1;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
			throw e;
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}

	}

	/**
	 * Asks the media scanner to rescan both the old and the new path of a moved file; both
	 * completion callbacks are empty, so nothing waits on the scan.
	 */
	private void refreshGall(String inputPath, String inputFile,
			String outputPath) {
		File file = new File(inputPath + inputFile);

		MediaScannerConnection.scanFile(MenuActivity.this,
				new String[] { file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
		File output_file = new File(outputPath + inputFile);
		MediaScannerConnection.scanFile(MenuActivity.this,
				new String[] { output_file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});
	}

	/**
	 * True only when an active network exists and reports connected; with no active network the
	 * info is null and the result is false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * The OK button only closes the alert.
	 */
	private void dialogNoNet() {
		new AlertDialog.Builder(this)
				.setTitle("Connectivity")
				.setMessage("Please check your internet connection")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * super.onBackPressed is not called, so back does not finish this activity by itself; the ad
	 * library call handles the press instead.
	 */
	@Override
	public void onBackPressed() {
		ADpps.exit(MenuActivity.this); // displays the exit ad when back button
										// pressed
	}

}
