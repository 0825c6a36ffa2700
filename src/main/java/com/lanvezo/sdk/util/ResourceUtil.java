/*
 * Reads and writes string values in one private preferences file shared by the whole SDK. A key
 * that was never saved reads as null.
 */
package com.lanvezo.sdk.util;

import android.content.Context;

/**
 * SDK自己的 SharedPreferences
 */
public class ResourceUtil {
	private static final String PREFERENCES = "bestv_sdk";

	public static String getPreferences(Context context, String key) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void savePreferences(Context context, String key, String value) {
		// commit writes synchronously, so the value is already stored when this method returns.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
