/*
 * Shows a stretched bitmap decoded from the path in the "img_path" extra and offers three actions
 * on that file. Share sends it through an ACTION_SEND chooser. Delete removes it, rescans its
 * paths and closes. Unlock runs UnLocking, which moves the file off the UI thread with moveFile,
 * rescans with refreshGall, reports the result in a toast and closes. The extras read in onCreate
 * are kept in fields that the listeners and the task read later, and pDialog is shared between the
 * task's pre- and post-execute steps.
 */
package com.belrovan.ml.adaptors;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AcitivyPreviewVideo extends Activity {
	ImageView img_preview;
	ImageButton Delete, Unlock, Share;
	String value, fileName;
	/**
	 * inputPath and outPutPath must end with a separator, since moveFile and refreshGall append
	 * fileName to them directly.
	 */
	String outPutPath, inputPath, obnovan;
	/**
	 * Created in UnLocking.onPreExecute and dismissed in its onPostExecute.
	 */
	ProgressDialog pDialog;
	Uri screenshotUri;
	File final_path;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_preview);

		img_preview = (ImageView) findViewById(R.id.image_preview);
		Share = (ImageButton) findViewById(R.id.btn_share);
		Delete = (ImageButton) findViewById(R.id.btn_delte);
		Unlock = (ImageButton) findViewById(R.id.unlock);

		Bundle extras = getIntent().getExtras();
		// This default is replaced when Unlock is tapped, by whatever the "obnovan" extra holds.
		obnovan = "no";
		if (extras != null) {
			value = extras.getString("img_path");
			inputPath = extras.getString("inputFolder");
			fileName = extras.getString("fileName");
			outPutPath = extras.getString("outputFolder");
		}

		final_path = new File(value);
		// BitmapFactory.decodeFile returns null when the file cannot be decoded, in which case the
		// view shows no image.
		Bitmap bmp = BitmapFactory.decodeFile(value);

		img_preview.setImageBitmap(bmp);
		// FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
		img_preview.setScaleType(ImageView.ScaleType.FIT_XY);

		Unlock.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The extras are read again at click time rather than taken from the onCreate
				// copy.
				Bundle extras = getIntent().getExtras();
				obnovan = extras.getString("obnovan");
				// Any non-null "obnovan" extra, even "no", sends the file to
				// /sdcard/Imported_Images/ instead of outPutPath.
				if (obnovan != null) {
					File impOutput = new File("/sdcard/Imported_Images/");
					if (!impOutput.exists()) {
						impOutput.mkdirs();
					}

					// Splits value at its last slash: "/sdcard/.Pics/a.jpg" gives inpath
					// "/sdcard/.Pics/" and fileName "a.jpg". inpath keeps the trailing slash that
					// moveFile needs. This local fileName shadows the field.
					String fileName = value
							.substring(value.lastIndexOf("/") + 1);
					String inpath = value.substring(0,
							value.lastIndexOf("/") + 1);
					new UnLocking().execute(inpath, fileName,
							"/sdcard/Imported_Images/");
				} else {
					new UnLocking().execute(inputPath, fileName,
							outPutPath);
				}

			}
		});

		Delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Removes the file at img_path. refreshGall then rescans inputPath+fileName and
				// outPutPath+fileName so the media store sees the change.
				final_path.delete();
				refreshGall(inputPath, fileName, outPutPath);
				Toast.makeText(getApplicationContext(), "Image Deleted",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});

		Share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareimage();
			}
		});

	}

	public void shareimage() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		screenshotUri = Uri.fromFile(new File(value));
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,
				screenshotUri);
		startActivity(Intent.createChooser(sharingIntent, "Share image using"));
	}

	/**
	 * Copies inputPath1+inputFile to outputPath+inputFile in 1 KB chunks, then deletes the source.
	 * Both folder strings must end with a separator. Returns "yes" once the file is moved, or else
	 * the error that stopped it.
	 */
	private String moveFile(String inputPath1, String inputFile, String outputPath) {

		InputStream in = null;
		OutputStream out = null;

		try {

			// create output directory if it doesn't exist
			File dir = new File(outputPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			in = new FileInputStream(inputPath1 + inputFile);
			out = new FileOutputStream(outputPath + inputFile);

			// read returns -1 at end of stream, and only the bytes actually read are written, so a
			// final partial chunk is copied exactly.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();

			// write the output file
			out.flush();
			out.close();

			// delete the original file
			new File(inputPath1 + inputFile).delete();
			return "yes";
		}

		catch (FileNotFoundException fnfe1) {
			Log.e("tag", fnfe1.getMessage());
			// Concatenating with "" yields the exception's toString, which onPostExecute shows as
			// the toast text.
			return "" + fnfe1;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
			return "" + e;
		} finally {
			try {
				// Runs again after a successful close; a second close on a Closeable that is
				// already closed has no effect.
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				Log.e("tag", "" + e);
			}
		}

	}

	/**
	 * Scans both the source and the destination path so the media store reflects either a move or
	 * a delete. The scans run asynchronously and the listeners do nothing.
	 */
	private void refreshGall(String inputPath, String inputFile,
			String outputFolder) {

		File file = new File(inputPath + inputFile);

		MediaScannerConnection.scanFile(this,
				new String[] { file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});

		File output_file = new File(outputFolder + inputFile);

		MediaScannerConnection.scanFile(this,
				new String[] { output_file.getAbsolutePath() }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
					}
				});

	}

	/**
	 * Parameters are (source folder, file name, destination folder), and both folders end with a
	 * separator.
	 */
	private class UnLocking extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(AcitivyPreviewVideo.this);
			pDialog.setCancelable(true);
			pDialog.setMessage("Locking Image. Please wait...");
			// This later setCancelable(false) is the setting in effect, so Back cannot dismiss the
			// dialog while the move runs.
			pDialog.setCancelable(false);
			pDialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String moved = moveFile(params[0], params[1], params[2]);
			// Runs even when moveFile failed, so both paths are rescanned either way.
			refreshGall(params[0], params[1], params[2]);

			// "yes", or the error that stopped the move, which onPostExecute shows instead.
			return moved;
		}

		@Override
		protected void onPostExecute(String result) {
			pDialog.dismiss();

			Toast.makeText(AcitivyPreviewVideo.this,
					result.equals("yes") ? "Unlocked Successfully" : result,
					Toast.LENGTH_SHORT).show();
			// Closes the preview after the move, as a moved file is no longer at img_path.
			finish();
			super.onPostExecute(result);
		}
	}
}
