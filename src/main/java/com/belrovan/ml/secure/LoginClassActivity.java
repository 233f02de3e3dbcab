/*
 * Gates the app behind a four-digit PIN typed on an on-screen keypad and offers a forgotten-PIN
 * request by mail. onCreate builds the views and listeners, then reads the stored "pass" and
 * "email" preferences; with no stored PIN it opens RegisterPasspordActivity instead. NumberClick
 * appends digits to Password and mirrors each as an asterisk in tv_show_pass, and the done button
 * compares Password with shared_pass to open MenuActivity. The forget link checks connectivity and
 * runs SendMail, which posts the stored email and PIN to a web service and reports the JSON reply
 * through the WEB_* fields.
 */
package com.belrovan.ml.secure;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.photogaurd.MenuActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginClassActivity extends Activity {
	TextView tv_show_pass, ForgetPass;
	Button btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, btn_zero;
	LinearLayout btn_done;
	/**
	 * Counts accepted digit presses. The back key does not lower it, and the length checks use
	 * Password.length() instead.
	 */
	int PasswrodLength = 0;
	/**
	 * Upper bound on entered digits; each digit case in NumberClick refuses input once Password
	 * reaches this length.
	 */
	int passlimit = 4;
	Vibrator viberate;
	String Password = "", shared_pass, shared_email;
	ProgressDialog progressDialog;
	/**
	 * Written by SendMail on its worker thread and read in onPostExecute on the UI thread;
	 * AsyncTask makes those writes visible there.
	 */
	String WEB_ISSUCCESS, WEB_MSG, WEB_Exception;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		viberate = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		Inialization();
		// Listeners are attached before the preferences are read, which works because they read
		// shared_pass only on a later click.
		Actions();

		// Getting User Saved Password from Shared Prefernces
		SharedPreferences login_info = PreferenceManager.getDefaultSharedPreferences(this);
		shared_pass = login_info.getString("pass", "");
		shared_email = login_info.getString("email", "");

		// An empty stored PIN means none was registered, so registration opens in place of login
		// and this activity closes.
		if (shared_pass.length() <= 0) {
			Intent reg = new Intent(getApplicationContext(), RegisterPasspordActivity.class);
			startActivity(reg);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	private void Inialization() {
		ForgetPass = (TextView) findViewById(R.id.tv_forget);
		tv_show_pass = (TextView) findViewById(R.id.tv_show_text);
		btn_one = (Button) findViewById(R.id.btn_one);
		btn_two = (Button) findViewById(R.id.btn_two);
		btn_three = (Button) findViewById(R.id.btn_three);
		btn_four = (Button) findViewById(R.id.btn_four);
		btn_five = (Button) findViewById(R.id.btn_five);
		btn_six = (Button) findViewById(R.id.btn_six);
		btn_seven = (Button) findViewById(R.id.btn_seven);
		btn_eight = (Button) findViewById(R.id.btn_eight);
		btn_nine = (Button) findViewById(R.id.btn_nine);
		btn_zero = (Button) findViewById(R.id.btn_zero);
		btn_done = (LinearLayout) findViewById(R.id.btn_done);
	}

	private void Actions() {
		btn_done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exact string match. With "1234" stored, the entry "123" is rejected with a toast
				// and kept for further input.
				if (!Password.equals(shared_pass)) {
					Toast.makeText(LoginClassActivity.this, "Enter Valid Password", Toast.LENGTH_SHORT).show();
				} else {
					Intent Main_intent = new Intent(getApplicationContext(), MenuActivity.class);
					startActivity(Main_intent);
					tv_show_pass.setText("");
					finish();
				}
			}
		});
		ForgetPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The mail task starts only when a network is active or connecting; otherwise only
				// a toast appears.
				if (isOnline()) {
					try {
						new SendMail().execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Pleas Connect To a Network", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Public with a single View parameter, the signature a layout onClick handler needs; nothing
	 * in this file calls it. It dispatches on the pressed view's id. Pressing 1, 2, 3, 4, 5 leaves
	 * Password as "1234" with four asterisks, because the fifth press is ignored.
	 */
	public void NumberClick(View v) {
		switch (v.getId()) {
		case R.id.btn_one:
			if (Password.length() < passlimit) {
				Password += "1";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_two:
			if (Password.length() < passlimit) {
				Password += "2";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_three:
			if (Password.length() < passlimit) {
				Password += "3";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_four:
			if (Password.length() < passlimit) {
				Password += "4";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_five:
			if (Password.length() < passlimit) {
				Password += "5";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_six:
			if (Password.length() < passlimit) {
				Password += "6";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_seven:
			if (Password.length() < passlimit) {
				Password += "7";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_eight:
			if (Password.length() < passlimit) {
				Password += "8";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_nine:
			if (Password.length() < passlimit) {
				Password += "9";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;
		case R.id.btn_back:
			// The length guard keeps substring from receiving -1 on an empty entry. For example,
			// "123" becomes "12" and "***" becomes "**".
			if (Password.length() > 0) {
				Password = Password.substring(0, Password.length() - 1);
				viberate.vibrate(50);
				// tv_show_pass.length() is the length of the shown text, which equals Password's
				// length because each digit adds exactly one asterisk.
				tv_show_pass.setText(
						tv_show_pass.getText().toString().substring(0, tv_show_pass.length() - 1));
			}
			break;
		case R.id.btn_zero:
			if (Password.length() < passlimit) {
				Password += "0";
				tv_show_pass.setText(tv_show_pass.getText().toString() + "*");
				viberate.vibrate(50);
				PasswrodLength++;
			}
			break;

		}
	}
	
	
	/*
	 * Class to send the forgotten password mail
	 */
	
	private class SendMail extends AsyncTask<String, Void, String> {
		/**
		 * result stays null when the request throws, which the parse step checks. jsonresponse is
		 * never assigned, so doInBackground returns null and onPostExecute relies on the WEB_*
		 * fields instead.
		 */
		String jsonresponse, result;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(LoginClassActivity.this);
			progressDialog.setTitle("Forget Password");
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Pleas wait sending mail");
			progressDialog.show();
			// Cleared on every run so a success from an earlier request is not reported again.
			WEB_ISSUCCESS = null;
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			HttpClient httpclient = new DefaultHttpClient();
			// Prepare a request object
			HttpPost httppost = new HttpPost("https://api.example/ws/spyApp/index.php/api/v1.0/user/forgetpass");

			HttpResponse response;
			// The specific catches must precede IOException because UnsupportedEncodingException
			// and ClientProtocolException are its subclasses; Java rejects a catch placed after
			// one for its superclass.
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("email", shared_email));
				// Both values are sent URL-encoded in the POST body: the stored email and the
				// stored PIN.
				nameValuePairs.add(new BasicNameValuePair("password", "" + shared_pass));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				// Execute the request
				response = httpclient.execute(httppost);
				// Get the response entity
				HttpEntity entity = response.getEntity();

				InputStream inputStream = entity.getContent();
				// On any exception caught below, result stays null and WEB_Exception holds the
				// exception text that the toast shows.
				result = convertInputStreamToString(inputStream);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				WEB_Exception = e.toString();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				WEB_Exception = e.toString();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				WEB_Exception = e.toString();
			} catch (IOException e) {
				e.printStackTrace();
				WEB_Exception = e.toString();
			}
			// No response body when the request failed
			if (result != null) {
				try {
					JSONObject webResponse = new JSONObject(result);
					// Keys are read in order, so a missing key throws JSONException and leaves the
					// later fields at earlier values. A missing "is_success" leaves WEB_ISSUCCESS
					// null, as set in onPreExecute.
					WEB_ISSUCCESS = webResponse.getString("is_success");
					WEB_MSG = webResponse.getString("response");
					WEB_Exception = webResponse.getString("exception");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return jsonresponse;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
			// This is a substring test. "1" counts as success, and so would any value containing
			// that character, such as "10"; "0" or null shows WEB_Exception instead.
			if (WEB_ISSUCCESS != null && WEB_ISSUCCESS.contains("1")) {
				Toast.makeText(getApplicationContext(), "Mail Sent \nTo: " + shared_email, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(), WEB_Exception, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		/**
		 * readLine drops line terminators, so a reply spread over several lines is joined without
		 * separators, which still parses as JSON. The reader uses the platform default charset.
		 */
		private String convertInputStreamToString(InputStream inputStream1) throws IOException {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream1));
			String line = "";
			String result = "";
			while ((line = bufferedReader.readLine()) != null)
				result += line;
			inputStream1.close();
			return result;

		}
	}
	
	/**
	 * getActiveNetworkInfo returns null when there is no default network. isConnectedOrConnecting
	 * also accepts a network still being set up, so a request can still fail after this returns
	 * true.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

}
