/*
 * Runs DemoActivity end to end. It logs in by itself on start, and a touch-up starts a purchase
 * that ends in a toast beginning with 201, since freshProcess leaves billing unpaid. Back ends in
 * System.exit(0), which NoExit turns into an exception the test can catch.
 */
package com.lanvezo.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

	/** Turns System.exit into an exception, so the demo's exit does not end the test run. */
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void initLogsInTapPaysBackExits() throws Exception {
		Host.freshProcess();
		DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
		// Login is asynchronous, so the test waits for the activity's logined flag before tapping.
		Host.await(() -> demo.logined);

		long now = SystemClock.uptimeMillis();
		// A single ACTION_UP at (10, 10) is the gesture that starts the purchase.
		demo.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		Host.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("201|"));

		// Installed only around the Back press and removed in finally, so later code runs without
		// it.
		System.setSecurityManager(new NoExit());
		try {
			SecurityException exit = assertThrows(SecurityException.class,
					() -> demo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			// The status in the message shows the demo exits with 0.
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}
}
