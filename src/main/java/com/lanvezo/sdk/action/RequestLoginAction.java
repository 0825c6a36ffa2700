/*
 * Posts a login token plus ext to /sdk/login. A null ext removes the key, leaving only the token
 * in the body.
 */
package com.lanvezo.sdk.action;

import android.app.Activity;

/**
 * 用第三方登陆的token向服务器登陆，成功返回含 pid 的 JSONObject
 */
public class RequestLoginAction extends BaseAction {

	public RequestLoginAction(Activity activity) {
		super(activity, "/sdk/login");
	}

	public void putReqData(String data, Object ext) {
		put("token", data);
		put("ext", ext);
	}
}
