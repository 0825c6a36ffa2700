package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not in this project): only
 * getContext, which gives the running activity.
 */
public class Cocos2dxActivity extends Activity {
	private static Context sContext;

	/**
	 * onCreate only records the activity for getContext, unlike Cocos2d-x, whose activity also
	 * builds its GL view there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public static Context getContext() {
		return sContext;
	}
}
