/*
 * Starts the app as the home launcher would and checks where it goes. With no saved pass, it hands
 * off to registration. Once a pass is stored, it stays on the login keypad, which the btn_five key
 * shows. Each call to launch() builds a fresh activity, so the second call reads the pass written
 * in between.
 */
package com.belrovan.ml.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;


import com.belrovan.ml.SdcardTest;
import com.obnovan.apps.videoandphotogaurd.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends SdcardTest {

	/** Starts the launcher activity as the launcher does. */
	static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@Test
	public void launcherOpensRegistrationWithoutPinAndKeypadWithIt() throws Exception {
		Activity first = launch();
		assertEquals(RegisterPasspordActivity.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("pass", "1234").commit();
		Activity login = launch();
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertNotNull(login.findViewById(R.id.btn_five));
	}
}
