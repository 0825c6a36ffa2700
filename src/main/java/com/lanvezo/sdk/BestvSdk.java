/*
 * Abstract base of the platform SDK, reached through a singleton of BestvSdkExecutor that is
 * loaded by name. init stores the activity, makes sure the one-time init report is sent, and loads
 * bestv.cfg from assets. It then initialises AppConfig, the user module and the payment module, in
 * that order. Static helpers read config values, run work on the stored activity's UI thread and
 * gate calls on the init report.
 */
package com.lanvezo.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;

import com.lanvezo.sdk.action.ActionObserver;
import com.lanvezo.sdk.action.ReportInitAction;
import com.lanvezo.sdk.executor.AppConfig;
import com.lanvezo.sdk.support.DeviceInfoManager;
import com.lanvezo.sdk.util.ResourceUtil;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Properties;

public abstract class BestvSdk {
	protected boolean debug;
	protected Activity activity;
	private static BestvSdk sdk;
	protected Properties properties;
	protected ProgressDialog progressDialog;

	public static void setListener(BestvSdkListener listener) {
		UserInterface.setListener(listener);
		PaymentInterface.setListener(listener);
	}

	/**
	 * The class is loaded by name on the first call; if that fails, the trace is printed and null
	 * is returned, and later calls try again.
	 */
	public static BestvSdk getInstance() {
		if (sdk == null) {
			try {
				Class<?> cls = Class
						.forName("com.lanvezo.sdk.executor.BestvSdkExecutor");
				sdk = (BestvSdk) cls.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sdk;
	}

	public void init(Activity activity) {
		this.activity = activity;
		DeviceInfoManager.init(activity);
		// Comes after the activity is stored, since promiseReportedInit reads it through
		// getInstance.
		promiseReportedInit(null);
		try {
			AssetManager am = activity.getAssets();
			// Created before the file is opened, so a missing bestv.cfg leaves an empty set and
			// getPropertie returns null instead of failing.
			properties = new Properties();
			InputStreamReader reader = new InputStreamReader(am.open("bestv.cfg"), "utf-8");
			properties.load(reader);
			reader.close();
		} catch (FileNotFoundException e) {
			// 没有当前配置文件不做任何操作
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppConfig.init(activity);
		// 初始化用户模块
		UserInterface.getInstance().init(activity);
		// 初始化支付模块
		PaymentInterface.getInstance().init(activity);
	}

	/**
	 * Null before init has run, or when the key is absent from bestv.cfg.
	 */
	public static String getPropertie(String key) {
		return getInstance().properties == null ? null : getInstance().properties.getProperty(key);
	}

	/**
	 * 在UI线程执行操作
	 * 
	 * @param runnable
	 */
	public static void runOnUiThread(Runnable runnable) {
		getInstance().activity.runOnUiThread(runnable);
	}

	public void release() {
		UserInterface.getInstance().release();
		PaymentInterface.getInstance().release();
	}

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onStart();

	public void onNewIntent(Intent intent) {
		getInstance().onNewIntent(intent);
	}

	public boolean isDebugMode() {
		return debug;
	}

	/**
	 * 设置是否为调试模式
	 */
	public void setDebugMode(boolean debug) {
		this.debug = debug;
	}

	public String getSdkVersion() {
		return "bestv_v1.0.0";
	}

	public abstract String getPlatformId();

	public abstract String getPlatformName();

	public abstract String getPlatformVersion();

	/**
	 * The reportedInit preference records the report. Once it is "true", the observer succeeds at
	 * once; otherwise a ReportInitAction is sent and the flag is saved only on success, so a
	 * failed report is retried on the next call. observer may be null.
	 */
	public static void promiseReportedInit(final ActionObserver observer) {
		String reportedInit = ResourceUtil.getPreferences(getInstance().activity, "reportedInit");
		if ("true".equals(reportedInit)) {
			if (observer != null)
				observer.onSuccess(null);
		} else {
			final ReportInitAction action = new ReportInitAction(getInstance().activity);
			action.putReqData();
			action.addObserver(new ActionObserver(action) {

				@Override
				public void onSuccess(Object message) {
					ResourceUtil.savePreferences(BestvSdk.getInstance().activity, "reportedInit", "true");
					if (observer != null)
						observer.onSuccess(null);
				}

				@Override
				public void onFailure(int code, String msg) {
					if (observer != null)
						observer.onFailure(code, msg);
				}

			});
			action.actionStart();
		}
	}

	/**
	 * Dismisses any open dialog first, so at most one is shown; it needs an activity stored by
	 * init.
	 */
	public void showProgressDialog() {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(activity, null, "数据加载中...");
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
