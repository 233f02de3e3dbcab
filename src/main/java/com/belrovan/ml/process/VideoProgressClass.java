/*
 * Moves the single file named by Images_Paths.Video_paths into Utility.MY_VID_DIR on a background
 * task. A progress dialog is shown from onPreExecute until onPostExecute. The result string is
 * empty on success or holds an exception's text. onPostExecute toasts it before dismissing the
 * dialog and finishing; unlike the image flows, no media scan is requested.
 */
package com.belrovan.ml.process;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.models.Images_Paths;
import com.belrovan.ml.models.Utility;

import java.io.File;

public class VideoProgressClass extends Activity {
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

	private class HideFilesClass extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			try {

				// Create My Videos Directory
				Utility.Create_MY_Videos_DIR(getApplicationContext());
				File singlefile = new File(Images_Paths.Video_paths);
				try {
					// Any exception from the copy or the delete lands in the inner catch and
					// becomes the task result, so deletion happens only after a copy that did not
					// throw.
					Utility.copyVideoFile(singlefile, Utility.MY_VID_DIR);
					singlefile.delete();
				} catch (Exception e) {
					e.printStackTrace();
					return "" + e;
				}

			} catch (Exception e) {
				// Catches only exceptions raised outside the inner try, such as from creating the
				// directory; the method then falls through to return the empty string.
				e.printStackTrace();
			}

			return "";
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(VideoProgressClass.this);
			progressDialog.setTitle("Wait");
			progressDialog.setIcon(R.drawable.ic_launcher);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Please Wait");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			Toast.makeText(getApplicationContext(), result.isEmpty() ? "Select Video is Locked" : result, Toast.LENGTH_SHORT).show();
			progressDialog.dismiss();
			finish();
		}
	}
}
