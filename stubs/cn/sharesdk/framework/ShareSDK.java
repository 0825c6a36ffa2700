package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (not served by any registry): nothing to start, OnekeyShare does the
 * sharing.
 */
public class ShareSDK {

	/**
	 * initSDK does nothing here, unlike ShareSDK, whose initSDK sets the SDK up for later calls.
	 */
	public static void initSDK(Context context) {
	}
}
