/*
 * Static bridge between native game code and Android services: device identifiers, version and
 * storage paths, an in-app purchase flow, alert dialogs, sharing and SDK exit. Every method uses
 * the Context in sContext, which starts as HelloCpp.context and can be replaced through init.
 * GoPay maps a price to a product and stores price, the reward flag, Zs and Gold in statics that
 * the Get methods expose. On payment success it reports to analytics, notifies the server through
 * CreateOrder.doGet and calls the native paySuccess. Methods that call the SDK or show UI from a
 * worker thread prepare a Looper on that thread first.
 */
package com.util.game;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.TelvaBex.JunJunShiJie.HelloCpp;
import com.lanvezo.sdk.BestvSdk;
import com.lanvezo.sdk.BestvSdkListener;
import com.lanvezo.sdk.PaymentInterface;
import com.lanvezo.sdk.UserInterface;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

public class DeviceUtil {

	/**
	 * Copied when the class loads; if HelloCpp.context was still null at that moment, init must be
	 * called before any method here is used.
	 */
	private static Context sContext = HelloCpp.context;

	/**
	 * GoPay writes these on its worker thread and the native side reads them through the Get
	 * methods; they only reflect the most recent purchase.
	 */
	public static int Gold = 0,price = 0,is_reward = 0;

	static int Zs = 0;

	public static int i = 0;

	public static void init(Context context) {
		sContext = context;
	}


	public static int getVersionCode() {
		ApplicationInfo applicationInfo = sContext.getApplicationInfo();
		// This fallback is returned only when the package lookup throws.
		int versionCode = 1;
		try {
			PackageInfo packageInfo = sContext.getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
			return packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getDeviceId() {
		String imei = null;
		// Each source is read in its own try, so a missing permission or service leaves only that
		// piece null instead of aborting the whole ID.
		try {	
			TelephonyManager telephony_manager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephony_manager.getDeviceId();
		} catch (Throwable t) {

		}		

		String device_id = null;

		try {
			// Builds "35" followed by 13 digits, each digit being one Build field's length mod 10;
			// for example, a 7-character BOARD contributes 7.
			device_id = "35" + //we make this look like a valid IMEI
					Build.BOARD.length() % 10+ Build.BRAND.length() % 10 +
					Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
					Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
					Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
					Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
					Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
					Build.USER.length() % 10 ;
		} catch (Throwable t) {

		}

		String android_id = null;
		try {
			android_id = Settings.Secure.getString(sContext.getContentResolver(),  
					Settings.Secure.ANDROID_ID);
		} catch (Throwable t) {

		}

		String wlan_mac = null;
		try {
			WifiManager wifi_manager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);  
			wlan_mac = wifi_manager.getConnectionInfo().getMacAddress();
		} catch (Throwable t) {

		}

		String bluetooth_adapter_addr = null;
		try {
			bluetooth_adapter_addr=BluetoothAdapter.getDefaultAdapter().getAddress();
		} catch (Throwable t) {

		}

		String sUniqueID = null;
		try {
			// String.valueOf and append write "null" for absent parts, so the hash input is never
			// empty even when every source failed.
			sUniqueID = new StringBuilder(String.valueOf(imei))
					.append(device_id).append(android_id).append(wlan_mac)
					.append(bluetooth_adapter_addr).toString();
		} catch (Throwable t) {

		}

		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(sUniqueID.getBytes(), 0, sUniqueID.length());
		byte p_md5Data[] = m.digest();

		String uniqueID = new String();
		// Hex-encodes the 16-byte digest, adding a leading zero for bytes 0 to 15 so each byte
		// takes two digits; 0x0A becomes "0a", then "0A" after upper-casing, for a 32-character
		// result.
		for (int i = 0; i < p_md5Data.length; i++) {
			int b = (0xFF & p_md5Data[i]);
			if (b <= 0xF)
				uniqueID += "0";
			uniqueID += Integer.toHexString(b);
		}
		uniqueID = uniqueID.toUpperCase();
		return uniqueID;
	}


	public static String getDeviceId_czy() {
		String deviceID = null;

		try {
			TelephonyManager telephonyManager = 
					(TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
			deviceID = telephonyManager.getDeviceId();
		} catch (Throwable t) {

		}
		// With no telephony ID, the code draws random non-negative ints until one has exactly 9
		// digits, then appends the first 6 digits of the millisecond clock. The result is 15
		// digits, e.g. 123456789 followed by 654321.
		if (deviceID == null) {
			Random random = new Random(System.currentTimeMillis());
			int randomNumber = 9;
			String currentTime = String.valueOf(System.currentTimeMillis());
			do {
				deviceID = String.valueOf(Math.abs(random.nextInt()));
			} while (deviceID.length() != randomNumber);
			deviceID += currentTime.substring(0, 6);
		}
		return deviceID;
	}

	/**
	 * Falls back to the app's internal files directory when external storage is not mounted; a
	 * trailing slash is stripped so callers can append "/name".
	 */
	public static String getSDPath() {
		File sdDir = sContext.getFilesDir();
		boolean sdCardExist = Environment.getExternalStorageState()   
				.equals(Environment.MEDIA_MOUNTED);   
		if (sdCardExist) {                               
			sdDir = Environment.getExternalStorageDirectory();
		}
		String res = sdDir.getAbsolutePath();
		if (res.substring(res.length() - 1).equals("/"))
			res = res.substring(0, res.length()-1);   
		return res;
	}

	public static String getAPKPath() {
		ApplicationInfo applicationInfo = sContext.getApplicationInfo();
		return applicationInfo.sourceDir;
	}

	private static void installApk(String apk_file_name) {
		File apkfile = new File(apk_file_name); 
		// Returns silently if the file is missing; otherwise it opens the installer view and kills
		// this process at once, so nothing after the call runs.
		if (!apkfile.exists()) 
			return; 
		Intent i = new Intent(Intent.ACTION_VIEW); 
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apk_file_name), "application/vnd.android.package-archive"); 
		sContext.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}


	public static String getVersionName() {
		// "" is returned when the package lookup throws.
		String versionCode = ""; 
		try {  
			PackageManager pkm = sContext.getPackageManager();  
			PackageInfo packInfo = pkm.getPackageInfo( sContext.getPackageName(), 0); 
			versionCode = packInfo.versionName;
		} catch (Exception e) {  
			e.printStackTrace();
		}    
		return versionCode;
	} 

	public static void openURL(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare(); 

				Intent intent = new Intent(sContext, WebViewActivity.class);
				intent.putExtra("url", url);
				sContext.startActivity(intent);					

				// The Looper is quit before loop() starts, so loop() returns at once and the
				// thread ends right after starting the activity.
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

	}

	public static void GoPay(final Hashtable<String, String> cpInfo) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();

				Map<String, String> map = new HashMap<String, String>();
				long time = System.currentTimeMillis();

				String PRODUCT_ID = "3101";
				String PRODUCT_NAME = "20钻石";

				// Integer.valueOf throws if "amount" or "is_reward" is missing or not numeric,
				// which ends the thread before any payment starts.
				price = Integer.valueOf(cpInfo.get("amount"));
				is_reward = Integer.valueOf(cpInfo.get("is_reward"));
				
				// Prices 1, 2, 6, 12, 20 and 30 map to products 3101 to 3106. Any other price
				// keeps the 3101 defaults but leaves Zs and Gold as the previous purchase set
				// them.
				if(is_reward==0){
					switch (price) {
	                case 1:
	                	PRODUCT_ID = "3101";
	        			PRODUCT_NAME = "20钻石";
	                	Zs = 20;
	                	Gold = 0;
	                    break;
	                case 2:
	                	PRODUCT_ID = "3102";
	        			PRODUCT_NAME = "40钻石";
	                	Zs = 40;
	                	Gold = 0;
	                    break;
	                case 6:
	                	PRODUCT_ID = "3103";
	        			PRODUCT_NAME = "120钻石";
	                	Zs = 120;
	                	Gold = 0;
	                    break;
	                case 12:
	                	PRODUCT_ID = "3104";
	        			PRODUCT_NAME = "240钻石";
	                	Zs = 240;
	                	Gold = 0;
	                    break;
	                case 20:
	                	PRODUCT_ID = "3105";
	        			PRODUCT_NAME = "500钻石";
	                	Zs = 500;
	                	Gold = 0;
	                    break;
	                case 30:
	                	PRODUCT_ID = "3106";
	        			PRODUCT_NAME = "800钻石";
	                	Zs = 800;
	                	Gold = 0;
	                    break;
	                default:
	                    break;
					}
				} else{
					// A reward purchase recognizes only 2 and 6, and only price 2 grants Gold,
					// 8000.
					if(price==2){
						PRODUCT_ID = "3107";
			        	PRODUCT_NAME = "400钻石";
			        	Zs = 400;
			        	Gold = 8000;
					}else if(price==6){
						PRODUCT_ID = "3108";
			        	PRODUCT_NAME = "200钻石";
			        	Zs = 200;
			        	Gold = 0;
					} 
				}
				
				// The order id is the current millisecond time, and the price is sent in
				// hundredths, so 6 becomes "600".
				map.put("order_id", time + "");
				map.put("product_id", PRODUCT_ID);
				map.put("product_name", PRODUCT_NAME);
				map.put("product_price", price * 100 + "");
				map.put("product_count", "1");
				// Role_id holds the hashed device ID and is sent as username to CreateOrder.doGet
				// on success, while the map's role_id goes out empty.
				final String Role_id = getDeviceId();
				map.put("role_id", "");
				map.put("role_name", "");
				map.put("role_grade", "0");
				map.put("role_balance", "0");
				map.put("server_id", "0");
				map.put("notify_url", "www.notify.example");

				BestvSdkListener bl = new BestvSdkListener() {

					@Override
					public void onCallBack(int cmd, String msg) {
						// Only code 200 is handled; every other callback is ignored, so a payment
						// that does not succeed leaves the statics set and calls nothing native.
						switch (cmd) {
							// 支付成功
						case 200:
							// Gold shows in the message only for a reward purchase at price 2, the
							// one case that sets Gold to a nonzero value.
							if(is_reward==1 && price == 2){
								alert("成功充值"+price+"元,获得"+Zs+"钻石,"+Gold+"金币");
							}else{
								alert("成功充值"+price+"元,获得"+Zs+"钻石");
							}
							
							
							UMGameAgent.pay(Double.valueOf(price), Zs,2);
														
							long a = System.currentTimeMillis();  
							CreateOrder.doGet(price + "", Role_id , a + "");
							paySuccess();
							break;
						default:
							break;
						}
					}
				};
				BestvSdk.setListener(bl);

				PaymentInterface paymentIFace = PaymentInterface.getInstance();
				paymentIFace.payForProduct(map);
				// loop() keeps this thread alive so the SDK and the dialogs shown by the listener
				// can receive messages on it; nothing here quits it.
				Looper.loop();
			}
		}).start();
	}

	public static native void paySuccess();

	public static void exit() {
		// Acts only while i is 0, and the result of ExitApp is ignored.
		if (i == 0) {
			if (!ExitApp()) {
			}
		}
	}


	//SDK退出接口
	public static boolean ExitApp() {
		// Returns true only when the SDK reports it supports "exit" and the call has been made.
		if (UserInterface.getInstance().isSupportFunction("exit")) {
			UserInterface.getInstance().callFunction("exit");
			return true;
		} else {
			return false;
		}
	}

	public static void openAd() {

	}

	public static int GetGold() {
		return  Gold;
	}

	public static int GetZs() {
		return  Zs;
	}
	public static int GetIs_Reward() {
		return is_reward;
	}

	public static int GetMoney() {
		return  price;
	}

	/**
	 * The caller's thread must have a Looper, which is why CCAlert and GoPay prepare one before
	 * reaching here.
	 */
	public static void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(sContext);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	public static void CCAlert() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare(); 
				alert("名字含有非法字符，请重新输入!");
				Looper.loop();
			}
		}).start();

	}

	public static native void CloseSound();
}
