package com.TelvaBex.JunJunShiJie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zhangdong.tangguo.baishitong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() throws Exception {
		Host.freshProcess();
	}

	private static void assertHandsOffToGame(MainActivity main) throws InterruptedException {
		Host.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(HelloCpp.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void introVideoEndHandsOffToGame() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Host.playIntro(main, true);
		assertHandsOffToGame(main);
	}

	@Test
	public void videoErrorShowsFadingLogoThenHandsOff() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Host.playIntro(main, false);
		assertNotNull(main.findViewById(R.id.myview));
		assertHandsOffToGame(main);
	}
}
