/*
 * Singleton base for user-account operations: getInstance builds one concrete subclass by
 * reflection on first use and caches it, and the static listener accessors go through that same
 * instance. login waits on the SDK's init promise, runs the subclass's thirdLogin on the UI
 * thread, and on code 102 from it passes the token to actionLogin. actionLogin sends a
 * RequestLoginAction, records logined and pid, and reports 102 or 105 to the listener. init must
 * store the activity first, since the request is built with it.
 */
package com.lanvezo.sdk;

import android.app.Activity;

import com.lanvezo.sdk.action.ActionObserver;
import com.lanvezo.sdk.action.RequestLoginAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户操作接口
 * 
 */
public abstract class UserInterface {

	/**
	 * 是否支持注销
	 */
	public static final String FUNCTION_LOGOUT = "logout";
	/**
	 * 是否支持切换账号
	 */
	public static final String FUNCTION_ACCOUNT_SWITCH = "accountSwitch";
	/**
	 * 进入平台
	 */
	public static final String FUNCTION_ENTER_PLATFORM = "enterPlatform";
	/**
	 * 显示中心浮标
	 */
	public static final String FUNCTION_SHOW_TOOLBAR = "showToolBar";
	/**
	 * 隐藏中心浮标
	 */
	public static final String FUNCTION_HIDE_TOOLBAR = "hideToolBar";
	/**
	 * 提交数据分析
	 */
	public static final String FUNCTION_SUBMIT_DATA = "submitData";
	/**
	 * 平台销毁
	 */
	public static final String FUNCTION_DESTROY = "destroy";
	/**
	 * 平台暂停
	 */
	public static final String FUNCTION_PAUSE = "pause";
	/**
	 * 是否支持退出
	 */
	public static final String FUNCTION_EXIT = "exit";
	
	/**登陆成功后会返回的数据键，用户昵称*/
	public static final String LOGIN_SUC_RS_NICKNAME = "nickName";
	/**登陆成功后会返回的数据键，用户id*/
	public static final String LOGIN_SUC_RS_UID = "uid";
	/**登陆成功后会返回的数据键，用户名*/
	public static final String LOGIN_SUC_RS_UNAME = "uname";
	/**登陆成功后会返回的数据键，用户session*/
	public static final String LOGIN_SUC_RS_SESSION = "session";
	/**登陆成功后会返回的数据键，第三方注册用户id*/
	public static final String LOGIN_SUC_RS_THIRDPARTY = "thirdparty";
	/**登陆成功后会返回的数据键，拓展*/
	public static final String LOGIN_SUC_RS_EXT = "ext";
	
	/**
	 * Cached instance, set only once reflection succeeds; after that every getInstance call
	 * returns it.
	 */
	private static UserInterface executor;

	protected Activity activity;
	protected BestvSdkListener listener;
	protected boolean logined;
	protected String pid;

	/**
	 * 设置sdk回调监听。
	 * 
	 * @param listener
	 */
	public static void setListener(BestvSdkListener listener) {
		// Setting the listener forces the instance to be created, so this throws if the executor
		// class cannot be built.
		getInstance().listener = listener;
	}
	
	/**
	 * 获取当前sdk回调监听
	 * 
	 * @return 监听
	 */
	public static BestvSdkListener getListener(){
		return getInstance().listener;
	}

	/**
	 * 获取登陆成功后返回的pid
	 * 
	 * @return pid
	 */
	public String getPid() {
		return pid;
	}

	/**
	 * 获取用户操作实例，首次调用时通过反射创建
	 * 
	 * @return
	 */
	public static UserInterface getInstance() {
		UserInterface executor;
		if (UserInterface.executor != null) {
			executor = UserInterface.executor;
		} else {
			try {
				// The class is loaded by name and needs an accessible no-argument constructor; any
				// failure is rethrown as a RuntimeException with only the message, and nothing is
				// cached, so the next call tries again.
				Class<?> clazz = Class.forName("com.lanvezo.sdk.executor.UserExecutor");
				executor = (UserInterface) clazz.newInstance();
				UserInterface.executor = executor;
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return executor;
	}

	/**
	 * Protected so only subclasses construct it, normally through getInstance.
	 */
	protected UserInterface() {
	}

	/**
	 * 初始化，保存 activity。
	 * 
	 * @param activity
	 *            生命周期短期内不被销毁的Activity （如游戏首个Activity）。
	 */
	public void init(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * SDK调用登陆。先等待初始化数据上报完成，成功后在主线程调用第三方登陆；
	 * 第三方登陆成功（code 102）后再通过 {@link #actionLogin(String, Object)} 完成登陆。
	 * 初始化失败时回调 code 105。
	 */
	public void login() {
		BestvSdk.getInstance().showProgressDialog();
		BestvSdk.promiseReportedInit(new ActionObserver() {
			/**
			 * 第三方登陆回调监听
			 */
			private BestvSdkListener thirdLoginListener = new BestvSdkListener() {
				@Override
				public void onCallBack(int code, String message) {
					// Only 102 is intercepted, and its message is used as the token; the final 102
					// reaches the outer listener only after the server request succeeds, while
					// every other code passes straight through.
					switch (code) {
					case 102:
						// 第三方SDK登陆成功，开始用token去包装层访问服务器，完成登陆
						actionLogin(message, getLoginActionExt());
						break;
					default:
						// 其他回调直接转发
						listener.onCallBack(code, message);
						break;
					}
				}
			};

			@Override
			public void onSuccess(Object message) {
				// 初始化成功
				BestvSdk.getInstance().dismissProgressDialog();
				// 该操作需要在主线程执行
				BestvSdk.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 开始调用第三方登陆
						thirdLogin(thirdLoginListener);
					}
				});
			}

			@Override
			public void onFailure(int code, String message) {
				// 初始化失败
				BestvSdk.getInstance().dismissProgressDialog();
				// The original failure code and message are dropped in favour of 105 with a fixed
				// text.
				listener.onCallBack(105, "初始化数据失败，请检查网络后重试");
			}
		});
	}
	
	/**
	 * 提交登陆请求
	 * 
	 * @param data
	 *            data
	 * @param ext
	 *            ext
	 */
	protected void actionLogin(String data, Object ext) {
		BestvSdk.getInstance().showProgressDialog();
		// Built with the activity saved by init; the field stays null if init was never called.
		RequestLoginAction action = new RequestLoginAction(activity);
		action.putReqData(data, ext);
		action.addObserver(new ActionObserver(action) {
			@Override
			public void onSuccess(Object message) {
				BestvSdk.getInstance().dismissProgressDialog();
				// 执行成功
				UserInterface.this.logined = true;
				// If the reply has no string pid, the exception is only printed: logined stays
				// true, pid keeps its earlier value (null on a first login), and 102 is still
				// sent.
				try {
					JSONObject data = (JSONObject) message;
					UserInterface.this.pid = data.getString("pid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				listener.onCallBack(102, message.toString());// 最终登陆操作完成
			}
			
			@Override
			public void onFailure(int code, String message) {
				BestvSdk.getInstance().dismissProgressDialog();
				// Code and message are joined into the text, e.g. code 3 with message "timeout"
				// gives "3 | timeout" under callback code 105.
				listener.onCallBack(105, code+" | "+message);
			}
		});
		action.actionStart();
	}

	/**
	 * 是否已登陆
	 * 
	 * @return true 已登陆，false 未登陆
	 */
	public boolean isLogined() {
		// Set true only by a successful actionLogin; nothing in this class sets it back to false.
		return logined;
	}

	/**
	 * 获取用户id
	 * 
	 * @return
	 */
	public abstract String getUserId();
	
	/**
	 * 获取传递给服务器的额外参数
	 * 
	 * @return 信息
	 */
	protected String getLoginActionExt(){
		// By default no extra data is sent; subclasses can override this to pass an ext value
		// along with the token.
		return null;
	}

	/**
	 * 登陆
	 * 
	 * @param callback
	 */
	public abstract void thirdLogin(BestvSdkListener callback);

	/**
	 * 执行第三方方法
	 * 
	 * @param functionName
	 *            方法名
	 */
	public abstract void callFunction(String functionName);

	/**
	 * 执行第三方方法
	 * 
	 * @param functionName
	 *            方法名
	 * @param args
	 *            参数
	 */
	public void callFunction(String functionName, String[] args) {

	}

	/**
	 * 判断是否支持该方法。如注销 切换 等
	 * 
	 * @param functionName
	 *            方法名
	 * @return true 支持，false 不支持
	 */
	public abstract boolean isSupportFunction(String functionName);

	/**
	 * 释放资源
	 * 
	 */
	public void release() {
	}
}
