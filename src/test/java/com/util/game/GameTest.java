/*
 * Drives the game bridges DeviceUtil and ShareSDKAndroid from a HelloCpp screen, with requests
 * answered by the server in StandInServer. It covers purchases through GoPay, crediting, opening a
 * page, sharing, exit, device info, alerts and CreateOrder. Each purchase is traced end to end:
 * the SDK's order and payresult posts, the GET to /tanguo with username, money and orderId, the
 * alert text, the credited counters, and the paySuccess line logged by the native side.
 */
package com.util.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.TelvaBex.JunJunShiJie.HelloCpp;
import com.lanvezo.sdk.BestvSdk;
import com.lanvezo.sdk.PaymentInterface;
import com.lanvezo.sdk.executor.PaymentExecutor;

import java.util.Hashtable;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import host.Host;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private Activity game;

	@Before
	public void setUp() throws Exception {
		Host.freshProcess();
		game = Robolectric.buildActivity(HelloCpp.class).setup().get();
		// DeviceUtil and ShareSDKAndroid take HelloCpp.context once per sandbox; an earlier test's
		// game screen may have set them up
		DeviceUtil.init(HelloCpp.context);
		ShareSDKAndroid.init(HelloCpp.context);
	}

	/**
	 * GoPay takes amount and is_reward as strings in a Hashtable. Together they select the
	 * product, as the product_id checks below show.
	 */
	private static void goPay(int amount, int isReward) {
		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		cpInfo.put("amount", String.valueOf(amount));
		cpInfo.put("is_reward", String.valueOf(isReward));
		DeviceUtil.GoPay(cpInfo);
	}

	private static String request(String prefix) {
		// Returns the first matching request or null, so a test can wait for a request to appear.
		return Host.requests(prefix).stream().findFirst().orElse(null);
	}

	/** The latest alert's message; the SDK's progress dialog is not an alert. */
	private static String alert() {
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// The SDK's progress dialog subclasses AlertDialog, so it is filtered out here and reads
		// as no alert.
		return latest == null || latest instanceof ProgressDialog ? null : String.valueOf(shadowOf(latest).getMessage());
	}

	/** What the game's native side logged of paySuccess. */
	private static String paySuccess() {
		return ShadowLog.getLogsForTag("hellocpp").stream().map(log -> log.msg)
				.filter(msg -> msg.startsWith("paySuccess")).collect(Collectors.toList()).toString();
	}

	@Test
	public void paidPurchaseCreditsAndReports() throws Exception {
		PaymentExecutor.setPaid(true);
		goPay(6, 0);
		// Both the pay report and the game's own GET must have arrived, in either order, before
		// the results are checked.
		Host.await(() -> request("POST /sdk/payresult") != null && request("GET /tanguo") != null);
		// Six with no reward maps to product 3103: 120 diamonds, no gold, money 6 and reward flag
		// 0.
		assertEquals("成功充值6元,获得120钻石", alert());
		assertEquals(120, DeviceUtil.GetZs());
		assertEquals(0, DeviceUtil.GetGold());
		assertEquals(6, DeviceUtil.GetMoney());
		assertEquals(0, DeviceUtil.GetIs_Reward());
		assertTrue(request("POST /sdk/order").contains("\"product_id\":\"3103\""));
		assertTrue(request("POST /sdk/payresult").contains("\"real_price\":\"600\""));
		// The GET carries the device id as username and the amount as money, and the orderId is
		// all digits.
		assertTrue(request("GET /tanguo").matches("GET /tanguo/baishitong_android username="
				+ DeviceUtil.getDeviceId() + "&money=6&orderId=\\d+"));
		assertEquals("[paySuccess: +120 diamonds, +0 gold]", paySuccess());
	}

	@Test
	public void unpaidPurchaseCreditsNothing() throws Exception {
		goPay(6, 0);
		// the trade code is kept just before the platform's billing answers
		Host.await(() -> PaymentInterface.getInstance().getOrderId() != null);
		// An unpaid answer shows no alert, sends no GET and logs no paySuccess.
		assertNull(alert());
		assertNull(request("GET /tanguo"));
		assertEquals("[]", paySuccess());
	}

	@Test
	public void rewardPacks() throws Exception {
		PaymentExecutor.setPaid(true);
		goPay(2, 1);
		Host.await(() -> request("GET /tanguo") != null);
		// With is_reward 1, an amount of 2 maps to product 3107 and gives 400 diamonds and 8000
		// gold.
		assertEquals("成功充值2元,获得400钻石,8000金币", alert());
		assertTrue(request("POST /sdk/order").contains("\"product_id\":\"3107\""));

		// Cleared so that request() finds the second purchase's requests and not the first one's.
		StandInServer.requests.clear();
		goPay(6, 1);
		Host.await(() -> request("GET /tanguo") != null);
		assertEquals("成功充值6元,获得200钻石", alert());
		// The counters show only the latest purchase: 200 diamonds, not 400 plus 200, and no gold
		// left from the 8000.
		assertEquals(200, DeviceUtil.GetZs());
		assertEquals(0, DeviceUtil.GetGold());
		assertTrue(request("POST /sdk/order").contains("\"product_id\":\"3108\""));
	}

	@Test
	public void openUrlShowsThePage() throws Exception {
		DeviceUtil.openURL("http://127.0.0.1/page");
		// The page is started through a post, so the test waits for the started intent.
		Host.await(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The captured intent is replayed into a real WebViewActivity to check which url it loads.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://127.0.0.1/page", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void shareOpensShareSheetWithTextAndImage() throws Exception {
		ShareSDKAndroid.OneKeyShared("come play", "/sdcard/shot.png");
		Host.await(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser's title is baishitong, and the image path comes back as a file URI stream.
		assertEquals("baishitong", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("come play", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("file:///sdcard/shot.png", String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
	}

	@Test
	public void exitCallsThePlatformsExit() {
		Host.Calls calls = new Host.Calls();
		BestvSdk.setListener(calls);
		DeviceUtil.exit();
		// DeviceUtil.exit reaches the platform exit, which reports 112.
		assertTrue(calls.has(112));
	}

	@Test
	public void deviceAndVersionInfo() {
		assertEquals(1, DeviceUtil.getVersionCode());
		assertEquals("1.0", DeviceUtil.getVersionName());
		// The device id is 32 uppercase hex characters and stays the same across calls. The _czy
		// variant is 15 digits.
		assertTrue(DeviceUtil.getDeviceId().matches("[0-9A-F]{32}"));
		assertEquals(DeviceUtil.getDeviceId(), DeviceUtil.getDeviceId());
		assertTrue(DeviceUtil.getDeviceId_czy().matches("\\d{15}"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), DeviceUtil.getSDPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// When external storage is not mounted, getSDPath falls back to the app's files directory.
		assertEquals(game.getFilesDir().getAbsolutePath(), DeviceUtil.getSDPath());
		assertEquals(game.getApplicationInfo().sourceDir, DeviceUtil.getAPKPath());
	}

	@Test
	public void alerts() throws Exception {
		DeviceUtil.alert("hello");
		assertEquals("hello", alert());
		DeviceUtil.CCAlert();
		// CCAlert's fixed message appears only after a post, hence the wait.
		Host.await(() -> "名字含有非法字符，请重新输入!".equals(alert()));
	}

	@Test
	public void orderServer() {
		// doPost returns O followed by digits and lowercase hex. It reaches the address in the
		// createorder.server property set by freshProcess, and returns null when nothing answers.
		assertTrue(CreateOrder.doPost(new StringBuilder("username=u1&money=6")).matches("O\\d+[0-9a-f]+"));
		assertTrue(StandInServer.requests.contains("POST /account/createOrder username=u1&money=6"));
		StandInServer.stop();
		assertNull(CreateOrder.doPost(new StringBuilder("username=u1&money=6")));
	}
}
