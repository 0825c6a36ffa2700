/*
 * Builds a JSON snapshot of the device model, OS release, Android ID, package name and app version
 * name. The snapshot is kept in a static field that getInfo returns, and until init runs getInfo
 * returns an empty object.
 */
package com.lanvezo.sdk.support;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;

/**
 * 设备信息，随初始化上报
 */
public class DeviceInfoManager {
	private static JSONObject info = new JSONObject();

	public static void init(Activity activity) {
		JSONObject device = new JSONObject();
		try {
			device.put("model", Build.MODEL);
			device.put("os_version", Build.VERSION.RELEASE);
			device.put("android_id", Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID));
			device.put("package", activity.getPackageName());
			device.put("version", activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		info = device;
	}

	public static JSONObject getInfo() {
		return info;
	}
}
