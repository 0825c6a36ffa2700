/*
 * Sends one JSON POST to a server path and passes the decoded reply to the registered observers. A
 * subclass fills reqData through put, and then actionStart runs post on a new worker thread. The
 * worker reads code, msg and data from the reply, and notifyObservers hands that outcome back to
 * the main looper. The base address is looked up again on every send and joined to the subclass's
 * path.
 */
package com.lanvezo.sdk.action;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的公共部分：请求数据以JSON发往SDK服务器（清单 meta-data "bestv_server" 给出地址），
 * 在工作线程执行，结果在主线程通知各观察者。
 * 服务器回复 {"code":0,"msg":"..","data":..}，code 不为0即拒绝；连不上时 code 为 -1。
 */
public abstract class BaseAction {
	protected Activity activity;
	/**
	 * Serialized only when post runs. ReportPayresultAction replaces the object outright instead
	 * of adding to it.
	 */
	protected JSONObject reqData = new JSONObject();
	private String path;
	/**
	 * Read only when the main-thread callback runs. An observer added on the main thread before
	 * the reply is delivered is therefore still called.
	 */
	private List<ActionObserver> observers = new ArrayList<ActionObserver>();

	protected BaseAction(Activity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	public void addObserver(ActionObserver observer) {
		observers.add(observer);
	}

	/**
	 * A JSONException, for example from a NaN double, is printed and that key is left out. The
	 * request is still sent without it.
	 */
	protected void put(String key, Object value) {
		try {
			reqData.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at once. Every outcome, including a failure to connect, reaches the observers later
	 * on the main thread, and each call sends its own request.
	 */
	public void actionStart() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code;
				String msg;
				Object data = null;
				try {
					// Any failure lands in the catch with code -1 and the exception text as msg.
					// This includes a reply that is not JSON, and an HTTP error status that makes
					// getInputStream throw.
					JSONObject reply = new JSONObject(post());
					// A reply with no code counts as a failure. For example {"msg":"x"} gives
					// onFailure(-1, "x").
					code = reply.optInt("code", -1);
					msg = reply.optString("msg");
					data = reply.opt("data");
				} catch (Exception e) {
					code = -1;
					msg = e.toString();
				}
				notifyObservers(code, msg, data);
			}
		}).start();
	}

	private String post() throws Exception {
		// Throws if the meta-data bundle or the key is absent, and the catch then reports code -1.
		String server = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("bestv_server");
		HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		// The body is whatever reqData holds when the worker reaches this line, so putReqData must
		// finish before actionStart.
		out.write(reqData.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// Copies the reply in chunks of up to 1024 bytes until read returns -1 at the end of the
		// stream.
		for (int n; (n = in.read(buf)) != -1;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	private void notifyObservers(final int code, final String msg, final Object data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (ActionObserver observer : observers) {
					// Every observer gets the same branch. Only code 0 is success, and data is
					// then null if the reply had no data field.
					if (code == 0) {
						observer.onSuccess(data);
					} else {
						observer.onFailure(code, msg);
					}
				}
			}
		});
	}
}
