package com.lanvezo.sdk.executor;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.lanvezo.sdk.BestvSdkListener;
import com.lanvezo.sdk.UserInterface;
import com.lanvezo.sdk.support.DeviceInfoManager;

/**
 * Stand-in for the TV platform's sign-in (not available here): init answers 100, the platform's
 * login answers 102 with a token made from the device, exit answers 112, and isMusicEnabled reads
 * the device's music volume once init has run.
 */
public class UserExecutor extends UserInterface {
	private static final String FUNCTION_MUSIC = "isMusicEnabled";

	@Override
	public void init(Activity activity) {
		super.init(activity);
		listener.onCallBack(100, "init success");
	}

	@Override
	public String getUserId() {
		return pid;
	}

	@Override
	public void thirdLogin(BestvSdkListener callback) {
		callback.onCallBack(102, "tk" + Integer.toHexString(DeviceInfoManager.getInfo().toString().hashCode()));
	}

	@Override
	public void callFunction(String functionName) {
		if (FUNCTION_EXIT.equals(functionName)) {
			listener.onCallBack(112, "exit");
		}
	}

	@Override
	public void callFunction(String functionName, String[] args) {
		if (FUNCTION_MUSIC.equals(functionName)) {
			AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			args[0] = String.valueOf(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
		}
	}

	@Override
	public boolean isSupportFunction(String functionName) {
		return FUNCTION_EXIT.equals(functionName) || (FUNCTION_MUSIC.equals(functionName) && activity != null);
	}
}
