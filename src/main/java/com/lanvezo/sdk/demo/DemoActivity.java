/*
 * Sample activity driving the SDK: onCreate registers itself as the listener and starts init,
 * callback 100 triggers login, 102 marks the user logged in and 112 ends the process. The back key
 * goes to the SDK's exit function when it is supported, each touch release sends a fixed sample
 * payment, and the lifecycle hooks forward pause, resume, stop and release to BestvSdk.
 */
package com.lanvezo.sdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanvezo.sdk.BestvSdk;
import com.lanvezo.sdk.BestvSdkListener;
import com.lanvezo.sdk.PaymentInterface;
import com.lanvezo.sdk.UserInterface;

import java.util.HashMap;
import java.util.Map;

public class DemoActivity extends Activity implements BestvSdkListener {
	/**
	 * Stops a second login if callback 100 arrives again after 102.
	 */
	boolean logined;

	@Override
	public void onCallBack(int code, String message) {
		switch (code) {
		case 100:
			// 初始化成功，开始登陆,登陆成功后进入102回调
			if(!logined){
				UserInterface.getInstance().login();
			}
			break;
		case 102:
			// 登陆成功，记录已登陆
			logined = true;
			break;
		case 112:
			// 调用退出后的回调里进行退出
			System.exit(0);
			break;
		default:
			break;
		}
		
		// Runs for every code, including unhandled ones; the 112 branch exits first, so it is
		// never logged or shown.
		Log.i("response", "响应消息： " + code + "|" + message);
		Toast.makeText(getApplication(), code + "|" + message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listener is set before init so that callbacks raised during init reach this activity.
		BestvSdk.setListener(this);
		BestvSdk.getInstance().init(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键

			if (UserInterface.getInstance().isSupportFunction(UserInterface.FUNCTION_EXIT)) {
				// 显示支持退出 SDK中提供退出接口，在onCallBack(112,xxx) 中进行退出
				UserInterface.getInstance().callFunction(UserInterface.FUNCTION_EXIT);
				// Back is consumed here; the process ends only when the SDK replies with 112.
				handled = true;
				break;
			}
			// 不支持退出时交给默认处理
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 点击支付
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP triggers payment, so one tap sends one request rather than one on down
		// and one on up.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			callPay();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 调用支付
	 */
	public void callPay() {

		// Every value, including price and count, is a string; these keys form the whole order
		// that payForProduct receives.
		Map<String, String> data = new HashMap<String, String>();

		data.put("order_id", "ORD1230123456789"); // 订单号
		data.put("product_id", "301"); // 商品ID
		data.put("product_name", "pname"); // 商品名
		data.put("product_price", "200"); // 商品价格
		data.put("product_count", "1"); // 商品数量
		data.put("role_id", "2023"); // 玩家id
		data.put("role_name", "U23"); // 玩家名称
		data.put("role_grade", "1"); // 玩家等级
		data.put("role_balance", "0"); // 玩家余额
		data.put("server_id", "5"); // 服务器ID
		data.put("notify_url", "www.demo.example");
		data.put("ext", "ext");

		PaymentInterface.getInstance().payForProduct(data);

	}

	@Override
	protected void onPause() {
		super.onPause();
		BestvSdk.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BestvSdk.getInstance().onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BestvSdk.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BestvSdk.getInstance().release();
	}
}
