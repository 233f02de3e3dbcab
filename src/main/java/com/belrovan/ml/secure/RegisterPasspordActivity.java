/*
 * Registers the PIN and the recovery email. The OK handler checks, in order, that the PIN is
 * exactly four characters, that it matches the repeat entry and that the trimmed email is
 * non-empty, and it toasts only the first failure. On success it saves both to default shared
 * preferences under "pass" and "email", opens MenuActivity and finishes.
 */
package com.belrovan.ml.secure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovan.apps.videoandphotogaurd.R;
import com.belrovan.ml.photogaurd.MenuActivity;

/**
 * First start: saves the PIN and the email that a forgotten PIN is sent to.
 */
public class RegisterPasspordActivity extends Activity {

	EditText pin, pinAgain, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_passpord);

		pin = (EditText) findViewById(R.id.et_pin);
		pinAgain = (EditText) findViewById(R.id.et_pin_again);
		email = (EditText) findViewById(R.id.et_email);
		findViewById(R.id.btn_register_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String PIN = pin.getText().toString();
				String Email = email.getText().toString().trim();
				// The length is taken on the untrimmed text, so spaces count toward the four
				// characters.
				if (PIN.length() != 4)
					Toast.makeText(RegisterPasspordActivity.this, "Pass Should be of 4 digit", Toast.LENGTH_SHORT).show();
				else if (!PIN.equals(pinAgain.getText().toString()))
					Toast.makeText(RegisterPasspordActivity.this, "Pin Does not match", Toast.LENGTH_SHORT).show();
				else if (Email.length() == 0)
					Toast.makeText(RegisterPasspordActivity.this, "Enter your Email", Toast.LENGTH_SHORT).show();
				else {
					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(RegisterPasspordActivity.this).edit();
					editor.putString("pass", PIN);
					editor.putString("email", Email);
					// commit writes synchronously, so both values are stored before the next
					// screen starts.
					editor.commit();
					startActivity(new Intent(getApplicationContext(), MenuActivity.class));
					// Finishing drops this screen from the back stack, so back from the menu
					// doesn't return to registration.
					finish();
				}
			}
		});
	}
}
