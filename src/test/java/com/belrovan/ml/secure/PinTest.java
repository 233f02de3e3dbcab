/*
 * Covers registering a PIN, logging in with the keypad and changing the PIN. The PIN and email are
 * kept as strings under pass and email in the app's default shared preferences. Tests seed and
 * check those values directly rather than through the screens, and ForgotPinTest reuses prefs() to
 * do the same. Each refusal is told apart by its toast text.
 */
package com.belrovan.ml.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.belrovan.ml.SdcardTest;
import com.belrovan.ml.photogaurd.MenuActivity;
import com.obnovan.apps.videoandphotogaurd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PinTest extends SdcardTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void assertStarted(Activity activity, Class<?> expected) {
		// Throws a NullPointerException instead of an assertion failure if nothing was started,
		// because the popped intent is used without a check.
		assertEquals(expected.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registerSavesPinAndEmailThenOpensMenu() {
		RegisterPasspordActivity register = Robolectric.setupActivity(RegisterPasspordActivity.class);
		type(register, R.id.et_pin, "4321");
		type(register, R.id.et_pin_again, "4321");
		type(register, R.id.et_email, "me@example.org");
		register.findViewById(R.id.btn_register_ok).performClick();

		assertEquals("4321", prefs().getString("pass", ""));
		assertEquals("me@example.org", prefs().getString("email", ""));
		assertStarted(register, MenuActivity.class);
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerRefusesShortUnmatchedPinAndEmptyEmail() {
		RegisterPasspordActivity register = Robolectric.setupActivity(RegisterPasspordActivity.class);
		// The refusals come in order: a 3-digit pin fails the length check, 1234 against 123 fails
		// matching, and an email of one space counts as empty.
		type(register, R.id.et_pin, "123");
		type(register, R.id.et_pin_again, "123");
		type(register, R.id.et_email, "me@example.org");
		register.findViewById(R.id.btn_register_ok).performClick();
		assertEquals("Pass Should be of 4 digit", ShadowToast.getTextOfLatestToast());

		type(register, R.id.et_pin, "1234");
		register.findViewById(R.id.btn_register_ok).performClick();
		assertEquals("Pin Does not match", ShadowToast.getTextOfLatestToast());

		type(register, R.id.et_pin_again, "1234");
		type(register, R.id.et_email, " ");
		register.findViewById(R.id.btn_register_ok).performClick();
		assertEquals("Enter your Email", ShadowToast.getTextOfLatestToast());

		// None of the refused attempts stored a pass or started a screen.
		assertFalse(prefs().contains("pass"));
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void keypadLogsInWithRightPinOnly() {
		prefs().edit().putString("pass", "1290").commit();
		LoginClassActivity login = Robolectric.setupActivity(LoginClassActivity.class);
		// Back removes the 3, so the entry reads 1290 before the final 5, and login still succeeds
		// with that extra key pressed.
		for (int key : new int[] { R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_back, R.id.btn_nine,
				R.id.btn_zero, R.id.btn_five })
			login.findViewById(key).performClick();
		login.findViewById(R.id.btn_done).performClick();
		assertStarted(login, MenuActivity.class);

		login = Robolectric.setupActivity(LoginClassActivity.class);
		// The digits 129 begin the pass but do not make up all of it, so they are refused and no
		// screen starts.
		for (int key : new int[] { R.id.btn_one, R.id.btn_two, R.id.btn_nine })
			login.findViewById(key).performClick();
		login.findViewById(R.id.btn_done).performClick();
		assertEquals("Enter Valid Password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void changePinNeedsOldPinAndMatchingNewOne() {
		prefs().edit().putString("pass", "1111").commit();
		ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
		type(change, R.id.old_password, "2222");
		type(change, R.id.new_passowrd, "3333");
		type(change, R.id.reenterPin, "3333");
		// A wrong old pin is refused even though the two new pins match.
		change.findViewById(R.id.btn_ok).performClick();
		assertEquals("Invalid Pin", ShadowToast.getTextOfLatestToast());

		type(change, R.id.old_password, "1111");
		type(change, R.id.reenterPin, "3334");
		// With the right old pin, a mismatched repeat is refused and the stored pass stays 1111.
		change.findViewById(R.id.btn_ok).performClick();
		assertEquals("New Pin Does not match", ShadowToast.getTextOfLatestToast());
		assertEquals("1111", prefs().getString("pass", ""));

		type(change, R.id.reenterPin, "3333");
		// Only when both checks pass is the new pin stored and the screen finished.
		change.findViewById(R.id.btn_ok).performClick();
		assertEquals("3333", prefs().getString("pass", ""));
		assertTrue(change.isFinishing());
	}
}
