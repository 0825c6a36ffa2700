/*
 * Opens the one-key share UI for a text and a local image path on a new worker thread, using
 * HelloCpp.context or the Context passed to init.
 */
package com.util.game;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.TelvaBex.JunJunShiJie.HelloCpp;
import com.zhangdong.tangguo.baishitong.R;

public class ShareSDKAndroid {

	private static Context sContext = HelloCpp.context;

	public static void init(Context context) {
		sContext = context;
	}
	
	public static void OneKeyShared(final String content, final String image_path) {
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The Looper is prepared because the share UI is built on this thread. The loop()
				// at the end keeps the thread alive to serve it and is never quit.
				Looper.prepare(); 

				OnekeyShare oks = new OnekeyShare();

				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.icon, 
						sContext.getString(R.string.app_name));
				
				// text是分享文本
				Log.i("xxxx", "share text : " + content);
				oks.setText(content);
				
				// imagePath是图片的本地路径
				oks.setImagePath(image_path);
				Log.i("xxxx", "image path : " + image_path);

				// 启动分享GUI
        		try {
        			// A failure to show is only logged, and the thread still enters its loop.
        			oks.show(sContext);
        		}catch (Exception ex) {
        			ex.printStackTrace();
        			Log.e("error", ex.toString());
        		}
        		
        		Log.i("xxxx", "share end!");
				
				Looper.loop();
			}
		}).start();
		
	}

}
