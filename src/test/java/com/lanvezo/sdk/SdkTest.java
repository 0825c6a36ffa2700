/*
 * Exercises the SDK's public flow against the server in StandInServer: init, login, ordering and
 * payment, platform functions, configuration lookups and the progress dialog. Each test starts
 * from freshProcess with Host.Calls as the listener. calls.list therefore holds every callback as
 * code|message in arrival order, and in tests that call init first, entry 0 is init's 100. Worker
 * threads answer asynchronously, so checks on requests and callbacks go through Host.await.
 */
package com.lanvezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;

import com.lanvezo.sdk.executor.PaymentExecutor;
import com.lanvezo.sdk.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	private Activity activity;
	private Host.Calls calls = new Host.Calls();

	@Before
	public void setUp() throws Exception {
		Host.freshProcess();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The listener is set again for every test because freshProcess drops the SDK singletons.
		BestvSdk.setListener(calls);
	}

	private String reportedInit() {
		// Reads the string "true" once an init report has succeeded. It stays null after a failed
		// one.
		return ResourceUtil.getPreferences(activity, "reportedInit");
	}

	/**
	 * Builds the smallest order map, keyed by PaymentInterface's argument names.
	 */
	private static Map<String, String> order(String productId, String price, String count) {
		Map<String, String> orders = new HashMap<String, String>();
		orders.put(PaymentInterface.ARG_PRODUCT_ID, productId);
		orders.put(PaymentInterface.ARG_PRODUCT_PRICE, price);
		orders.put(PaymentInterface.ARG_PRODUCT_COUNT, count);
		return orders;
	}

	@Test
	public void initReportsOncePerInstallAndReadsConfig() throws Exception {
		BestvSdk.getInstance().init(activity);
		assertTrue(calls.has(100));
		assertEquals("bestv", BestvSdk.getInstance().getPlatformId());
		assertEquals("1.0.0", BestvSdk.getInstance().getPlatformVersion());
		// The init report is posted from a worker thread, so the test waits for the stored flag
		// rather than for callback 100.
		Host.await(() -> "true".equals(reportedInit()));
		// The first request received is the init report, and its body starts with the device
		// object.
		assertTrue(StandInServer.requests.get(0).startsWith("POST /sdk/init {\"device\":{\"model\":"));
		BestvSdk.getInstance().init(activity);
		// A second init on the same install sends no new report because the flag is already
		// stored.
		assertEquals(1, Host.requests("POST /sdk/init").size());
	}

	@Test
	public void failedInitReportFailsPayAndIsRetried() throws Exception {
		// With the server down, the init report cannot connect and the flag stays unset.
		StandInServer.stop();
		BestvSdk.getInstance().init(activity);
		PaymentInterface.getInstance().payForProduct(order("3101", "100", "1"));
		Host.await(() -> calls.has(201));
		// Payment is refused with 201 while the initialisation data has never reached the server.
		assertEquals("201|初始化数据失败，请检查网络后重试", calls.list.get(1));
		assertNull(reportedInit());

		// Once the server is back, the next payment re-sends the init report and then goes on to
		// billing, which answers unpaid. Only one init request is ever received, because the first
		// attempt never connected.
		StandInServer.start();
		PaymentInterface.getInstance().payForProduct(order("3101", "100", "1"));
		Host.await(() -> "true".equals(reportedInit()) && calls.list.size() == 3);
		assertEquals("201|unpaid CP3101", calls.list.get(2));
		assertEquals(1, Host.requests("POST /sdk/init").size());
	}

	@Test
	public void loginGivesPid() throws Exception {
		BestvSdk.getInstance().init(activity);
		UserInterface.getInstance().login();
		Host.await(() -> calls.has(102));
		// Entry 1 is "102|" followed by JSON. substring(4) drops those four characters, leaving
		// the login data.
		JSONObject data = new JSONObject(calls.list.get(1).substring(4));
		assertTrue(UserInterface.getInstance().isLogined());
		assertEquals(data.getString("pid"), UserInterface.getInstance().getPid());
		// The token sent in the login body starts with tk.
		assertEquals(1, Host.requests("POST /sdk/login {\"token\":\"tk").size());
	}

	@Test
	public void refusedLoginGives105() throws Exception {
		BestvSdk.getInstance().init(activity);
		// An empty token is refused, which surfaces as 105 with the refusal's code and text in the
		// message, and leaves the user logged out.
		UserInterface.getInstance().actionLogin("", null);
		Host.await(() -> calls.has(105));
		assertEquals("105|401 | empty token", calls.list.get(1));
		assertFalse(UserInterface.getInstance().isLogined());
	}

	@Test
	public void paidPayReportsSuccessWithRealPrice() throws Exception {
		// Makes billing report a paid purchase. freshProcess resets it to unpaid.
		PaymentExecutor.setPaid(true);
		BestvSdk.getInstance().init(activity);
		PaymentInterface.getInstance().payForProduct(order("3103", "600", "2"));
		Host.await(() -> Host.requests("POST /sdk/payresult").size() == 1);
		assertEquals("200|paid CP3103", calls.list.get(1));
		String tradeCode = PaymentInterface.getInstance().getOrderId();
		// With no explicit real price, real_price is price times count: 600 × 2 = 1200.
		assertTrue(StandInServer.requests.contains("POST /sdk/payresult {\"trade_code\":\"" + tradeCode
				+ "\",\"trade_status\":\"SUCCESS\",\"real_price\":\"1200\"}"));

		Map<String, String> orders = order("3103", "600", "2");
		// An explicit PAY_RS_REAL_PRICE takes precedence, so 500 is reported instead of 1200.
		orders.put(PaymentInterface.PAY_RS_REAL_PRICE, "500");
		PaymentInterface.getInstance().payForProduct(orders);
		Host.await(() -> Host.requests("POST /sdk/payresult").size() == 2);
		assertTrue(Host.requests("POST /sdk/payresult").get(1).contains("\"real_price\":\"500\""));
	}

	@Test
	public void unpaidAndRefusedOrdersGive201() throws Exception {
		BestvSdk.getInstance().init(activity);
		// The long form takes the order fields by position. The second argument is the product id,
		// as the CP3102 in the reply shows.
		PaymentInterface.getInstance().payForProduct("o1", "3102", "40钻石", "200", "1", "r", "n", "1", "0", "5",
				"www.notify.example", null);
		Host.await(() -> calls.has(201));
		assertEquals("201|unpaid CP3102", calls.list.get(1));
		// A trade code starting with T is kept even when billing answers unpaid.
		assertTrue(PaymentInterface.getInstance().getOrderId().startsWith("T"));

		// A null product id is refused by the order request with 400, before billing is reached.
		PaymentInterface.getInstance().payForProduct("o2", null, "40钻石", "200", "1", "r", "n", "1", "0", "5",
				"www.notify.example", null);
		Host.await(() -> calls.list.size() == 3);
		assertEquals("201|400 | no product_id", calls.list.get(2));
		// Neither the unpaid order nor the refused one posts a pay result.
		assertEquals(0, Host.requests("POST /sdk/payresult").size());
	}

	@Test
	public void platformFunctions() {
		// Before init, the platform exposes no functions.
		assertFalse(UserInterface.getInstance().isSupportFunction("isMusicEnabled"));
		BestvSdk.getInstance().init(activity);
		assertTrue(UserInterface.getInstance().isSupportFunction("isMusicEnabled"));
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		String[] music = new String[1];
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		// The answer is written into the array's first slot as a string: volume 0 reads "false"
		// and volume 5 reads "true".
		UserInterface.getInstance().callFunction("isMusicEnabled", music);
		assertEquals("false", music[0]);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		UserInterface.getInstance().callFunction("isMusicEnabled", music);
		assertEquals("true", music[0]);

		assertTrue(UserInterface.getInstance().isSupportFunction(UserInterface.FUNCTION_EXIT));
		UserInterface.getInstance().callFunction(UserInterface.FUNCTION_EXIT);
		// The exit function reports 112 to the listener.
		assertTrue(calls.has(112));
	}

	@Test
	public void configAndChargingPoint() {
		// Properties are loaded by init, so before it every lookup is null.
		assertNull(BestvSdk.getPropertie("p3103"));
		BestvSdk.getInstance().init(activity);
		assertEquals("CP3103", BestvSdk.getPropertie("p3103"));
		Map<String, String> orders = order("3103", "600", "1");
		// Without an explicit charging point, it comes from the p-plus-product-id property. An
		// explicit ARG_CHARGING_POINT wins, and an unknown product gives null.
		assertEquals("CP3103", PaymentInterface.getInstance().getChargingPoint(orders));
		orders.put(PaymentInterface.ARG_CHARGING_POINT, "CPX");
		assertEquals("CPX", PaymentInterface.getInstance().getChargingPoint(orders));
		assertNull(PaymentInterface.getInstance().getChargingPoint(order("999", "1", "1")));
	}

	@Test
	public void onlyOneProgressDialogShows() {
		BestvSdk.getInstance().init(activity);
		BestvSdk.getInstance().showProgressDialog();
		Dialog first = BestvSdk.getInstance().progressDialog;
		BestvSdk.getInstance().showProgressDialog();
		ProgressDialog second = BestvSdk.getInstance().progressDialog;
		// Showing a second dialog dismisses the first, so at most one is on screen.
		// dismissProgressDialog closes the current one.
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		BestvSdk.getInstance().dismissProgressDialog();
		assertFalse(second.isShowing());
	}
}
