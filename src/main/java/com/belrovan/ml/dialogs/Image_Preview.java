/*
 * Shows one image file, passed in by path, and lets the user share it, delete it, or move it to
 * another folder. onCreate reads the intent extras into fields that the click handlers use later.
 * The move runs in the UnLocking background task, which calls moveFile and then refreshGall before
 * closing the screen. If the launching intent carries an "obnovan" extra, the destination is the
 * fixed imported-images folder and the source folder and name are split from the image path.
 * Otherwise the inputFolder, fileName and outputFolder extras are used as given.
 */
package com.belrovan.ml.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Image_Preview extends Activity {
	ProgressDialog pDialog;

	File final_path;
	ImageView img_preview;
	File file;
	ImageButton Share, Delete, Unlock;
	/**
	 * inputPath and outPutPath are joined directly to fileName, so they must end with a path
	 * separator.
	 */
	String value, fileName, outPutPath, inputPath, obnovan;
	Uri screenshotUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_preview);
		img_preview = (ImageView) findViewById(R.id.image_preview);
		Share = (ImageButton) findViewById(R.id.btn_share);
		Delete = (ImageButton) findViewById(R.id.btn_delte);
		Unlock = (ImageButton) findViewById(R.id.unlock);
		Bundle extras = getIntent().getExtras();
		obnovan = "no";
		if (extras != null) {
			value = extras.getString("img_path");
			inputPath = extras.getString("inputFolder");
			fileName = extras.getString("fileName");
			outPutPath = extras.getString("outputFolder");
		}

		// The launching intent must supply img_path; a null value makes this File constructor
		// throw.
		final_path = new File(value);
		// decodeFile returns null for an unreadable file, which leaves the view blank.
		Bitmap bmp = BitmapFactory.decodeFile(value);
		img_preview.setImageBitmap(bmp);
		img_preview.setScaleType(ScaleType.FIT_XY);

		Unlock.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle extras = getIntent().getExtras();
				// The extra is read again on each click; a missing key gives null, which selects
				// the else branch.
				obnovan = extras.getString("obnovan");
				if (obnovan != null) {
					File impOutput = new File("/sdcard/Imported_Images/");
					if (!impOutput.exists()) {
						impOutput.mkdirs();
					}
					// For example, value "/a/b/pic.jpg" gives fileName "pic.jpg" and inpath
					// "/a/b/", whose trailing slash lets moveFile join the two.
					String fileName = value.substring(value.lastIndexOf("/") + 1);
					String inpath = value.substring(0, value.lastIndexOf("/") + 1);
					new UnLocking().execute(inpath, fileName, "/sdcard/Imported_Images/");
				} else
					new UnLocking().execute(inputPath, fileName, outPutPath);

			}
		});

		Delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The previewed path is deleted, and then both the source and output locations are
				// rescanned so the gallery drops the entry.
				final_path.delete();
				refreshGall(inputPath, fileName, outPutPath);
				Toast.makeText(getApplicationContext(), "Image Deleted", Toast.LENGTH_SHORT).show();
				finish();
			}
		});

		Share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareimage();
			}
		});

	}

	public void shareimage() {

		final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		screenshotUri = Uri.fromFile(new File(value));
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
		startActivity(Intent.createChooser(sharingIntent, "Share image using"));
	}

	/** Returns "yes" once the file is moved, or else the error that stopped it. */
	private String moveFile(String inputPath, String inputFile, String outputPath) {

		InputStream in = null;
		OutputStream out = null;

		try {
			// create output directory if it doesn't exist
			File dir = new File(outputPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			in = new FileInputStream(inputPath + inputFile);
			// The output keeps the input's name, and an existing file with that name is
			// overwritten.
			out = new FileOutputStream(outputPath + inputFile);
			byte[] buffer = new byte[1024];
			int read;
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Both streams are closed before the original is deleted, so the source is removed
			// only after the full copy has been written.
			in.close();

			out.flush();
			out.close();

			// delete the original file
			new File(inputPath + inputFile).delete();
			return "yes";
		} catch (FileNotFoundException fnfe1) {
			Log.e("tag", fnfe1.getMessage());
			// The exception text is returned and shown as the toast by onPostExecute.
			return "" + fnfe1;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
			return "" + e;
		} finally {
			// This runs on every path, including early failures where only one stream was opened.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				Log.e("tag", "" + e);
			}
		}

	}

	private void refreshGall(String inputPath, String inputFile, String outputPath) {

		// Both the old and new locations are scanned so the media store records the removal and
		// the arrival; the empty callbacks ignore the results.
		File file = new File(inputPath + inputFile);

		MediaScannerConnection.scanFile(Image_Preview.this, new String[] { file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});

		File output_file = new File(outputPath + inputFile);

		MediaScannerConnection.scanFile(Image_Preview.this, new String[] { output_file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});

	}

	/**
	 * Takes three params in order: source folder, file name, destination folder.
	 */
	private class UnLocking extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(Image_Preview.this);
			pDialog.setCancelable(true);
			pDialog.setMessage("Unlocking Image. Please wait...");
			// This later call overrides the earlier true, so the user cannot cancel the dialog.
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			String moved = moveFile(params[0], params[1], params[2]);
			// Runs on the background thread after the move, whatever the move returned.
			refreshGall(params[0], params[1], params[2]);

			return moved;

		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();
			// "yes" maps to the success message; any other string is the error text from moveFile.
			Toast.makeText(Image_Preview.this, result.equals("yes") ? "Unlocked Successfully" : result, Toast.LENGTH_SHORT).show();
			finish();
			super.onPostExecute(result);
		}
	}
}
