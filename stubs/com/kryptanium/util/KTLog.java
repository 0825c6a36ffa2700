package com.kryptanium.util;

import android.util.Log;

/**
 * Stand-in for the community SDK's log (not served by any registry): android.util.Log.
 */
public class KTLog {

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
