/*
 * Lets the user replace the PIN stored under the "pass" key of the default shared preferences.
 * onCreate reads the current value once into shared_pass and wires the two buttons. The OK handler
 * checks the old PIN against that cached value, then the new PIN's length, then its repeat. Only
 * when all three pass does it save and close; Cancel closes without saving.
 */
package com.belrovan.ml.secure;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.startapp.android.publish.adpps.ADpps;
import com.startapp.android.publish.adpps.event.Pub;

@Pub(banner = R.id.adlayout, forcePub = false,main = false)
public class ChangePasswordActivity extends Activity {

	Button btn_OK, btn_Cancel;
	EditText oldPass, newPass, RenterPin;
	String shared_pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		ADpps.build(this);

		SharedPreferences login_info = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to the empty string when nothing is stored, in which case an empty old-PIN
		// field passes the first check.
		shared_pass = login_info.getString("pass", "");

		RenterPin = (EditText) findViewById(R.id.reenterPin);
		oldPass = (EditText) findViewById(R.id.old_password);
		newPass = (EditText) findViewById(R.id.new_passowrd);
		btn_OK = (Button) findViewById(R.id.btn_ok);
		btn_Cancel = (Button) findViewById(R.id.btn_cancel_change);
		setActions();
	}

	private void setActions() {
		btn_OK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(ChangePasswordActivity.this, "aaa", Toast.LENGTH_SHORT).show();
				String OldPIN = oldPass.getText().toString();
				String NewPIN = newPass.getText().toString();
				String NewPINAgain = RenterPin.getText().toString();
				boolean a, b, c;
				a = OldPIN.equals(shared_pass) ? false : true;
				b = NewPIN.length() > 0 ? false : true;
				c = NewPIN.equals(NewPINAgain) ? false : true;
				Log.e("a: \n b: \n c: ", "" + a + "\n" + b + "n" + c);
				// Checks run in order and only the first failure is toasted. With the old PIN
				// right, a new PIN "123" reports the length rule even if the repeat differs, while
				// "1234" with repeat "1243" reports the mismatch. This code checks only the
				// character count.
				if (!OldPIN.equals(shared_pass))
					Toast.makeText(ChangePasswordActivity.this, "Invalid Pin", Toast.LENGTH_SHORT).show();
				else if (NewPIN.length() != 4)
					Toast.makeText(ChangePasswordActivity.this, "New Pass Should be of 4 digit", Toast.LENGTH_SHORT).show();
				else if (!NewPIN.equals(NewPINAgain))
					Toast.makeText(ChangePasswordActivity.this, "New Pin Does not match", Toast.LENGTH_SHORT).show();
				else {
					sharedPrefernces();
					finish();
				}

			}
		});
		btn_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void sharedPrefernces() {
		SharedPreferences register = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = register.edit();
		editor.putString("pass", newPass.getText().toString());
		// commit writes synchronously and returns whether it succeeded; that result is not checked
		// here.
		editor.commit();

	}
}
