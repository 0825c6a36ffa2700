/*
 * Caches three platform properties in static fields through BestvSdk.getPropertie. Each getter
 * returns null until init has run, and calling init again re-reads all three.
 */
package com.lanvezo.sdk.executor;

import android.app.Activity;

import com.lanvezo.sdk.BestvSdk;

/**
 * 平台的 id、名称和版本，取自 bestv.cfg
 */
public class AppConfig {
	private static String platformId;
	private static String platformName;
	private static String platformVersion;

	public static void init(Activity activity) {
		platformId = BestvSdk.getPropertie("platform_id");
		platformName = BestvSdk.getPropertie("platform_name");
		platformVersion = BestvSdk.getPropertie("platform_version");
	}

	public static String getPlatformId() {
		return platformId;
	}

	public static String getPlatformName() {
		return platformName;
	}

	public static String getPlatformVersion() {
		return platformVersion;
	}
}
