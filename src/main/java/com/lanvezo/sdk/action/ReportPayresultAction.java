/*
 * Posts a payment result to /sdk/payresult. putReqData adopts the caller's JSONObject as the body,
 * so ext is added to that same object.
 */
package com.lanvezo.sdk.action;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 上报支付结果
 */
public class ReportPayresultAction extends BaseAction {

	public ReportPayresultAction(Activity activity) {
		super(activity, "/sdk/payresult");
	}

	public void putReqData(JSONObject data, Object ext) {
		reqData = data;
		put("ext", ext);
	}
}
