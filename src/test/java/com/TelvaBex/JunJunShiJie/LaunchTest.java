/*
 * Drives the launch screen under Robolectric along three paths, each of which must end with
 * MainActivity finishing and starting HelloCpp. The intro plays to its end, or the video fails and
 * a fading logo is shown, or a second launch skips both. It also checks that HelloCpp stores
 * itself in its static context, initializes the platform, and logs CloseSound only when music
 * volume is zero. MyView's placement, fading, scaling and alpha arithmetic are tested directly.
 */
package com.TelvaBex.JunJunShiJie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;

import com.lanvezo.sdk.BestvSdk;
import com.zhangdong.tangguo.baishitong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		// Each test starts with no SDK singletons, so only a second launch within the same test
		// finds the platform ready.
		Host.freshProcess();
	}

	private static MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs whatever setup posted to the main looper before the test looks at the activity.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static void assertHandsOffToGame(MainActivity main) throws InterruptedException {
		// The hand-off may come from a delayed post, so the looper is pumped until finish has been
		// called.
		Host.await(main::isFinishing);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HelloCpp.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void introVideoEndHandsOffToGame() throws Exception {
		MainActivity main = launch();
		// MainActivity stays open while the intro is still pending.
		assertFalse(main.isFinishing());
		Host.playIntro(main, true);
		assertHandsOffToGame(main);
	}

	@Test
	public void videoErrorShowsFadingLogoThenHandsOff() throws Exception {
		MainActivity main = launch();
		Host.playIntro(main, false);
		// The fallback logo view must be on screen after the video error, before the hand-off.
		assertNotNull(main.findViewById(R.id.myview));
		assertFalse(main.isFinishing());
		assertHandsOffToGame(main);
	}

	@Test
	public void relaunchWithPlatformReadyHandsOffAtOnce() throws Exception {
		launch();
		MainActivity again = launch();
		// With no video view, the intro was skipped entirely.
		assertNull(again.findViewById(R.id.video));
		assertHandsOffToGame(again);
	}

	@Test
	public void gameScreenStartsSdksAndClosesSoundOnlyWhenMusicIsOff() throws Exception {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// Volume 5 counts as music on, so nothing may be logged under hellocpp. Volume 0 below
		// makes the second game screen log CloseSound.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		HelloCpp game = Robolectric.buildActivity(HelloCpp.class).setup().get();
		assertSame(game, HelloCpp.context);
		assertEquals("bestv", BestvSdk.getInstance().getPlatformId());
		assertTrue(ShadowLog.getLogsForTag("hellocpp").isEmpty());

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		Robolectric.buildActivity(HelloCpp.class).setup();
		assertEquals("CloseSound: music and effects off", ShadowLog.getLogsForTag("hellocpp").get(0).msg);
	}

	@Test
	public void logoIsCentredFadesAndShrinksWhenWide() throws Exception {
		// The statics are set before the view is built because MyView computes its position from
		// them in the constructor.
		CommonVal.screenWidth = 1000;
		CommonVal.screenHeight = 500;
		MyView view = new MyView(RuntimeEnvironment.getApplication(), null);
		// For a centred logo these numbers fit a 160 by 80 bitmap: (1000-160)/2=420 and
		// (500-80)/2=210. Pixel (80, 40), read below, is then its centre.
		assertEquals(420f, view.x, 0f);
		assertEquals(210f, view.y, 0f);
		// Lets the fade thread run for about 300 ms, then stops it and waits briefly before pixels
		// are read.
		Thread.sleep(300);
		view.stopThread();
		Thread.sleep(100);
		// Once fading has begun, the centre pixel's alpha is below 250, while the transparent
		// corner stays 0.
		assertTrue(alpha(view.open_bp, 80, 40) < 250);
		assertEquals(0, view.open_bp.getPixel(0, 0));

		view.open_bp = Bitmap.createBitmap(600, 1, Bitmap.Config.ARGB_8888);
		view.bitmapDecode();
		// A 600-wide bitmap passes through unchanged, while a 700-wide one comes back 420 wide,
		// which is 700 times 0.6.
		assertEquals(600, view.open_bp.getWidth());
		view.open_bp = Bitmap.createBitmap(700, 1, Bitmap.Config.ARGB_8888);
		view.bitmapDecode();
		assertEquals(420, view.open_bp.getWidth());

		Bitmap pixels = Bitmap.createBitmap(new int[] { 0, 0xFF123456 }, 2, 1, Bitmap.Config.ARGB_8888);
		// setAlpha replaces the alpha of an opaque pixel with 128, turning 0xFF123456 into
		// 0x80123456, and leaves a fully transparent pixel at 0.
		Bitmap faded = view.setAlpha(pixels, 128);
		assertEquals(0, faded.getPixel(0, 0));
		assertEquals(0x80123456, faded.getPixel(1, 0));
	}

	private static int alpha(Bitmap bitmap, int x, int y) {
		// The unsigned shift keeps alpha within 0 to 255. A signed shift would turn alpha values
		// above 127 negative.
		return bitmap.getPixel(x, y) >>> 24;
	}
}
