/*
 * Checks the forgot-PIN link on the login keypad against a local HTTPS server that records each
 * mail request. The saved PIN goes to the saved email, an empty email brings the server's
 * exception text back as a toast, and with no active network nothing is sent. Each test starts the
 * server before the login screen is built and stops it after, so recorded mails are never shared
 * between tests.
 */
package com.belrovan.ml.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belrovan.ml.SdcardTest;
import com.obnovan.apps.videoandphotogaurd.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.ForgetPassServer;

public class ForgotPinTest extends SdcardTest {
	ForgetPassServer server;
	LoginClassActivity login;

	@Before
	public void start() throws Exception {
		server = ForgetPassServer.start(443);
		PinTest.prefs().edit().putString("pass", "2468").putString("email", "me@example.org").commit();
		login = Robolectric.setupActivity(LoginClassActivity.class);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void forgotMailsPinToSavedEmail() {
		login.findViewById(R.id.tv_forget).performClick();
		idle();
		assertEquals("Mail Sent \nTo: me@example.org", ShadowToast.getTextOfLatestToast());
		assertEquals("To: me@example.org\nPIN: 2468", server.mails.get(0));
	}

	@Test
	public void forgotShowsServerException() {
		// With the email blanked, the server answers with is_success 0 and its exception text is
		// shown as is.
		PinTest.prefs().edit().putString("email", "").commit();
		login = Robolectric.setupActivity(LoginClassActivity.class);
		login.findViewById(R.id.tv_forget).performClick();
		idle();
		assertEquals("No email given", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgotOfflineSendsNothing() {
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login.findViewById(R.id.tv_forget).performClick();
		idle();
		assertEquals("Pleas Connect To a Network", ShadowToast.getTextOfLatestToast());
		assertTrue(server.mails.isEmpty());
	}
}
