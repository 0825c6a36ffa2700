/*
 * Posts an order to /sdk/order with each map entry as a top-level string field. ext is put last,
 * so a map key named ext is overwritten by it.
 */
package com.lanvezo.sdk.action;

import android.app.Activity;

import java.util.Map;

/**
 * 下单，成功返回交易流水号
 */
public class RequestOrderAction extends BaseAction {

	public RequestOrderAction(Activity activity) {
		super(activity, "/sdk/order");
	}

	public void putReqData(Map<String, String> orders, Object ext) {
		for (Map.Entry<String, String> entry : orders.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
		put("ext", ext);
	}
}
