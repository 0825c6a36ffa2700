/*
 * Launch activity that either goes straight to HelloCpp or first plays the bundled intro. Message
 * 1 on myhandler runs initMain, which records the screen size in CommonVal and plays R.raw.intro,
 * then forwards when the video completes. On a playback error it shows the logo layout, where
 * MyView fades while the logo runnable waits. forwardTo starts HelloCpp and finishes this
 * activity.
 */
package com.TelvaBex.JunJunShiJie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.VideoView;

import com.lanvezo.sdk.BestvSdk;
import com.lanvezo.sdk.BestvSdkListener;
import com.lanvezo.sdk.UserInterface;
import com.umeng.analytics.game.UMGameAgent;
import com.zhangdong.tangguo.baishitong.R;

public class MainActivity extends Activity {
	public static final String TAG = "huanxian";
	/**
	 * Static handle set in onCreate; myhandler reaches initMain through it.
	 */
	public static MainActivity instance;
	private VideoView videoView;
	public MyView myView = null;
	/**
	 * Created on the main thread when the activity is constructed, so message 1 runs initMain on
	 * the UI thread after onCreate has returned.
	 */
	public Handler myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			     instance.initMain();
				break;
			}
		};
	};

	/**
	 * Runs on the thread that onError starts: it waits 1.5 s while MyView fades the logo, then
	 * forwards; an interrupt cuts the wait short but still forwards.
	 */
	Runnable logo = new Runnable() {
		public void run() {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				e.printStackTrace();
			}
	     	forwardTo();
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		// Both branches forward to HelloCpp; when the function is unsupported, message 1 plays
		// the intro video first.
		if(UserInterface.getInstance().isSupportFunction("isMusicEnabled")){
			String[] isMusicEnable = new String[1];
			UserInterface.getInstance().callFunction("isMusicEnabled", isMusicEnable);
			if((isMusicEnable[0].trim() == "ture" || isMusicEnable[0].trim().equals("true")) == false){
				forwardTo();
			}else{
				forwardTo();
			}
		}else{
			myhandler.sendEmptyMessage(1);
		}
		BestvSdk.setListener(new BestvSdkListener() {
			@Override
			public void onCallBack(int what, String message) {
				switch (what) {
				case 200:
					
					break;
				case 0:
					
					break;
				case 1001:
					
					break;
				default:
					break;
				}
			}
		});
		// Hands this activity to BestvSdk, whose UI-thread helper and progress dialog use it until
		// HelloCpp calls init with its own.
		BestvSdk.getInstance().init(instance);
	}

	public void initMain() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Must be stored before R.layout.logo is inflated in onError, because MyView reads these
		// values to size and center the logo.
		CommonVal.screenWidth = dm.widthPixels;
		CommonVal.screenHeight = dm.heightPixels;

		setContentView(R.layout.main);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		videoView = this.findViewById(R.id.video);
		String path = "android.resource://" + getPackageName() + "/" + R.raw.intro;
		videoView.setVideoURI(Uri.parse(path));
		videoView.requestFocus();
		videoView.start();
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				forwardTo();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Fall back to the animated logo when the video cannot be played
				setContentView(R.layout.logo);
				myView = findViewById(R.id.myview);
				new Thread(logo).start();
				// Returning true marks the error as handled, so VideoView shows no error dialog and
				// does not pass the end on; the logo thread alone hands off.
				return true;
			}
		});

	}

	public void forwardTo() {
		Intent intent = new Intent(MainActivity.this,
				HelloCpp.class);
		startActivity(intent);
		// Finishing takes the intro off the back stack, so Back in HelloCpp does not return here.
		this.finish();
	}
	
	@Override 
	  public void onResume() {   
	     UMGameAgent.onResume(instance);  
	    BestvSdk.getInstance().onResume();
		super.onResume(); 
	  }   
	   
	 @Override  
	  public void onPause() {  
	    UMGameAgent.onPause(instance);   
	    BestvSdk.getInstance().onPause();
		super.onPause(); 
	  }
	 @Override
	protected void onStop() {
		 // Stops the fade thread if a MyView was created, and finishes the activity whenever it
		 // stops, whether by forwarding or by leaving the app.
		 super.onStop();
		if (myView != null) {
			myView.stopThread();
		}
		this.finish();
	}
	 
	 @Override
		public void onDestroy() {
			super.onDestroy();

		}
}
