/*
 * Moves every file listed in Images_Paths.Image_paths into the app's image directory on a
 * background task while a progress dialog is shown. It then asks for a media scan, closes the
 * activity and toasts the outcome. onCreate starts the task once the layout is set. onPreExecute
 * creates the shared progressDialog field on the UI thread, doInBackground handles the files, and
 * onPostExecute dismisses that same dialog. The task's result is empty on success, or else the
 * text of the first IOException.
 */
package com.belrovan.ml.process;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.models.Images_Paths;
import com.belrovan.ml.models.Utility;

import java.io.File;
import java.io.IOException;

public class ImageProgressClass extends Activity {
	ProgressBar pb;
	TextView txt;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_xml);
		new HideFilesClass().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	private class HideFilesClass extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// Runs before the loop, which reads Utility.MY_IMG_DIR as the target of every copy.
			Utility.Create_MY_IMAGES_DIR(getApplicationContext());

			for (int i = 0; i < Images_Paths.Image_paths.size(); i++) {
				File singlefile = new File(Images_Paths.Image_paths.get(i));
				try {
					Utility.copyVideoFile(singlefile, Utility.MY_IMG_DIR);
				} catch (IOException e) {
					// Stops at the first failure. With three paths and the second failing, the
					// first is already copied and deleted, while the second and third stay where
					// they were.
					return "" + e;
				}
				Log.e("source_path", singlefile.toString());
				Log.e("dest_path", Utility.MY_IMG_DIR.toString());
				// Reached only after copyVideoFile returned without throwing, so a source is never
				// deleted after a failed copy.
				singlefile.delete();
			}
			return "";
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ImageProgressClass.this);
			progressDialog.setTitle("Wait");
			progressDialog.setIcon(R.drawable.ic_launcher);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Please Wait Images are being Locked...!");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// Requests a scan of the external storage root once all files have been handled.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.parse("file://" + Environment.getExternalStorageDirectory())));
			finish();
			Toast.makeText(getApplicationContext(), result.isEmpty() ? "Slected Images Are Locked" : result, Toast.LENGTH_SHORT).show();
		}
	}
}
