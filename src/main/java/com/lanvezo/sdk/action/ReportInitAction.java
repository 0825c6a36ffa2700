/*
 * Posts the DeviceInfoManager snapshot under the key device to /sdk/init. If
 * DeviceInfoManager.init has not run yet, an empty object is sent.
 */
package com.lanvezo.sdk.action;

import android.app.Activity;

import com.lanvezo.sdk.support.DeviceInfoManager;

/**
 * 上报初始化（带设备信息）
 */
public class ReportInitAction extends BaseAction {

	public ReportInitAction(Activity activity) {
		super(activity, "/sdk/init");
	}

	public void putReqData() {
		put("device", DeviceInfoManager.getInfo());
	}
}
