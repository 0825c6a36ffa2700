/*
 * Receives every SDK outcome as a numeric code and a message text.
 */
package com.lanvezo.sdk;

/**
 * SDK回调监听：初始化 100，登陆 102/105，支付 200/201，退出 112。
 */
public interface BestvSdkListener {
	void onCallBack(int code, String message);
}
