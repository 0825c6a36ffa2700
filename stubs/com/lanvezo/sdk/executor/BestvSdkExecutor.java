package com.lanvezo.sdk.executor;

import android.content.Intent;

import com.lanvezo.sdk.BestvSdk;

/**
 * Stand-in for the TV platform's own SDK (sign-in and billing, not available here): no lifecycle
 * work; the platform's id, name and version come from bestv.cfg through AppConfig.
 */
public class BestvSdkExecutor extends BestvSdk {

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public String getPlatformId() {
		return AppConfig.getPlatformId();
	}

	@Override
	public String getPlatformName() {
		return AppConfig.getPlatformName();
	}

	@Override
	public String getPlatformVersion() {
		return AppConfig.getPlatformVersion();
	}
}
