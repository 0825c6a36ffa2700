/*
 * Cocos2d-x activity that MainActivity hands off to. The class loads its native libraries once,
 * and onCreate starts ShareSDK, ElmeTia, UMGameAgent and the BestvSdk singleton before asking the
 * platform whether music is enabled. The lifecycle overrides pass resume, pause, stop and destroy
 * on to those SDKs through the static context field.
 */
package com.TelvaBex.JunJunShiJie;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

import com.lanvezo.sdk.BestvSdk;
import com.lanvezo.sdk.BestvSdkListener;
import com.lanvezo.sdk.UserInterface;
import com.elmetia.open.ElmeTia;
import com.umeng.analytics.game.UMGameAgent;
import com.util.game.DeviceUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

public class HelloCpp extends Cocos2dxActivity {
	public static Context context;  
	
	static {
		
	    // These load once in a static block when the class is first used, before onCreate;
	    // hellocpp comes last, after the four named libraries.
	    System.loadLibrary("ElmeTia");
	    System.loadLibrary("KTLeaderboard");
	    System.loadLibrary("KTFriendship");
	    System.loadLibrary("KTAccountmanager");
		System.loadLibrary("hellocpp");
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// Stored in a static field so the lifecycle overrides below can pass it to the SDKs; it
    	// has to be set before the SDK calls that follow.
    	context = getContext();
    	
    	ShareSDK.initSDK(context);
    	
	    ElmeTia.startWithAppKey((Activity)context, "YOUR_ELMETIA_APP_KEY", "YOUR_ELMETIA_APP_SECRET");
		UMGameAgent.init(context);
    	
		// One listener serves both the user and payment modules, and each result code falls
		// through with no action.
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
		
		Activity activity= (Activity) context;

		// Runs before the UserInterface queries below, so by then the user module has been given
		// this activity.
		BestvSdk.getInstance().init(activity);
		 UserInterface.getInstance().isSupportFunction("isMusicEnabled");
		 // Turn off sound when the platform reports music as disabled
		 if(UserInterface.getInstance().isSupportFunction("isMusicEnabled")){
			 String[] isMusicEnable = new String[1];
			 UserInterface.getInstance().callFunction("isMusicEnabled", isMusicEnable);
			 if((isMusicEnable[0].trim() == "ture" || isMusicEnable[0].trim().equals("true")) == false)
				 DeviceUtil.CloseSound();
		 }
    }

    @Override  
      public void onResume() {   
         // Analytics, ElmeTia and the SDK resume before the superclass; onPause keeps the same
         // order.
         UMGameAgent.onResume(context);  
         ElmeTia.onResume(context);
         BestvSdk.getInstance().onResume();
        super.onResume(); 
      }   
       
     @Override  
      public void onPause() {  
        UMGameAgent.onPause(context);   
         ElmeTia.onPause(context);
         BestvSdk.getInstance().onPause();
        super.onPause(); 
      }
     @Override
	public void onStop() {
		BestvSdk.getInstance().onStop();
		super.onStop();
	}
     @Override
     public void onDestroy() {
    	 BestvSdk.getInstance().release();
		 System.exit(0);
 		 super.onDestroy();
 	}
    
}
