package com.elmetia.open;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the community SDK's entry point (not served by any registry): nothing to start.
 */
public class ElmeTia {

	public static void startWithAppKey(Activity activity, String appKey, String appSecret) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
