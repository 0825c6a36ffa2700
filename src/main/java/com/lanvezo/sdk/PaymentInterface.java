/*
 * Abstract payment module held as a singleton of PaymentExecutor, which is created by name.
 * payForProduct packs the order into a map keyed by the ARG_ constants and shows BestvSdk's
 * progress dialog, then waits on promiseReportedInit. actionPay then runs on the UI thread,
 * requests an order through RequestOrderAction, keeps the returned trade code and hands the order
 * to the subclass's thirdPay. Results reach the listener set through BestvSdk.setListener, with
 * 201 for failures.
 */
package com.lanvezo.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvezo.sdk.action.ActionObserver;
import com.lanvezo.sdk.action.ReportPayresultAction;
import com.lanvezo.sdk.action.RequestOrderAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class PaymentInterface {
	protected String tradeCode;
	protected BestvSdkListener listener;
	protected Activity activity;
	protected static PaymentInterface executor;

	public static final String ARG_ROLE_ID = "role_id";
	public static final String ARG_ROLE_NAME = "role_name";
	public static final String ARG_ROLE_GRADE = "role_grade";
	public static final String ARG_ROLE_BALANCE = "role_balance";
	public static final String ARG_PRODUCT_ID = "product_id";
	/**
	 * Optional platform product key; when it is absent, getChargingPoint falls back to bestv.cfg.
	 */
	public static final String ARG_CHARGING_POINT = "platform_product_id";
	public static final String ARG_SERVER_ID = "server_id";
	public static final String ARG_CP_ORDER_ID = "order_id";
	public static final String ARG_PRODUCT_NAME = "product_name";
	public static final String ARG_PRODUCT_PRICE = "product_price";
	public static final String ARG_PRODUCT_COUNT = "product_count";
	public static final String ARG_CLIENT_CALLBACK = "client_callback";
	public static final String ARG_NOTIFY_URL = "notify_url";
	public static final String ARG_THIRDPARTY_CALLBACK = "platform_callback";
	public static final String ARG_TRADE_CODE = "trade_code";
	public static final String ARG_RS_DATA_EXT = "rs_data_ext";
	public static final String ARG_EXT = "ext";
	/**
	 * Keys of the JSON that reportPayresult sends; real_price is also read from orders after a
	 * successful payment.
	 */
	public static final String PAY_RS_TRADE_CODE = "trade_code";
	public static final String PAY_RS_TRADE_STATUS = "trade_status";
	public static final String PAY_RS_REAL_PRICE = "real_price";
	
	protected PaymentInterface(){}
	
	public static void setListener(BestvSdkListener listener) {
		getInstance().listener = listener;
	}

	protected void init(Activity activity){
		this.activity = activity;
	}
	
	public static BestvSdkListener getListener() {
		return getInstance().listener;
	}

	/**
	 * Unlike BestvSdk.getInstance, this rethrows a failure to load the class as a
	 * RuntimeException, so setListener and getListener fail with it.
	 */
	public static PaymentInterface getInstance() {
		if (executor != null) {
			return executor;
		} else {
			try {
				Class<?> cls = Class.forName("com.lanvezo.sdk.executor.PaymentExecutor");
				executor = (PaymentInterface) cls.newInstance();
				return executor;
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage());
			}
		}
	}
	
	public String getOrderId(){
		return tradeCode;
	}

	/**
	 * 商品付款
	 * @param orderId	订单号
	 * @param productId	商品ID
	 * @param productName	商品名称
	 * @param productPrice	商品价格
	 * @param productCount	商品数量
	 * @param roleId	角色ID
	 * @param roleName	角色名称
	 * @param roleGrade	角色等级
	 * @param roleBalance	角色当前余额
	 * @param serverId	区服ID
	 * @param notifyUrl	自定义通知地址
	 * @param ext 额外数据
	 */
	public void payForProduct(final String orderId,	final String productId,
			final String productName, final String productPrice,
			final String productCount,
			final String roleId, final String roleName,
			final String roleGrade, final String roleBalance,
			final String serverId, final String notifyUrl,
			final String ext){
		Map<String, String> map=new HashMap<String, String>();
		map.put(ARG_CP_ORDER_ID, orderId);
		map.put(ARG_PRODUCT_ID, productId);
		map.put(ARG_PRODUCT_NAME, productName);
		map.put(ARG_PRODUCT_PRICE, productPrice);
		map.put(ARG_PRODUCT_COUNT, productCount);
		map.put(ARG_ROLE_ID, roleId);
		map.put(ARG_ROLE_NAME, roleName);
		map.put(ARG_ROLE_GRADE, roleGrade);
		map.put(ARG_ROLE_BALANCE, roleBalance);
		map.put(ARG_SERVER_ID, serverId);
		map.put(ARG_NOTIFY_URL, notifyUrl);
		map.put(ARG_EXT, ext);
		this.payForProduct(map);
	}
	
	/**
	 * 商品付款
	 * @param orders 订单信息,具体参考ARG开头的字段
	 */
	public void payForProduct(final Map<String, String> orders) {
		// The dialog stays up until the order action finishes or the init report fails; both paths
		// dismiss it.
		BestvSdk.getInstance().showProgressDialog();
		BestvSdk.promiseReportedInit(new ActionObserver() {

			@Override
			public void onSuccess(Object message) {
				// actionPay runs on the stored activity's UI thread, whichever thread delivers the
				// init result.
				BestvSdk.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PaymentInterface.this.actionPay(orders,PaymentInterface.this.getPayActionExt());
					}
				});
			}

			@Override
			public void onFailure(int code, String msg) {
				BestvSdk.getInstance().dismissProgressDialog();
				// 201 marks a failed init report; a failed order request below uses the same code.
				PaymentInterface.this.listener.onCallBack(
						201, "初始化数据失败，请检查网络后重试");
			}
		});
	}

	protected void actionPay(final Map<String, String> orders,Object ext){
		RequestOrderAction action = new RequestOrderAction(activity);
		action.putReqData(orders,ext);
		action.addObserver(new ActionObserver(action) {

			@Override
			public void onSuccess(Object message) {
				BestvSdk.getInstance().dismissProgressDialog();
				// The order action's result becomes the trade code that getOrderId returns and
				// reportPayresult sends.
				PaymentInterface.this.tradeCode = String.valueOf(message);
				PaymentInterface.this.thirdPay(orders,new BestvSdkListener() {

					@Override
					public void onCallBack(int what, String message) {
						// Every result from thirdPay reaches the app's listener first; only 200 is
						// then passed to reportPayresult as SUCCESS.
						PaymentInterface.this.listener.onCallBack(what, message);
						if (200 == what) {
							String realPrice = orders.get(PAY_RS_REAL_PRICE);
							// Falls back to price × count when orders has no real_price, e.g.
							// price "6" and count "2" give "12"; parseInt throws if either is
							// missing or not a whole number.
							if (TextUtils.isEmpty(realPrice)) {
								int count = Integer.parseInt(orders.get(ARG_PRODUCT_COUNT));
								int price = Integer.parseInt(orders.get(ARG_PRODUCT_PRICE));
								realPrice =String.valueOf(price * count);
							}
							PaymentInterface.this.reportPayresult(PaymentInterface.this.getOrderId(), "SUCCESS", realPrice,null);
						}
					}

				});
			}

			@Override
			public void onFailure(int code, String msg) {
				BestvSdk.getInstance().dismissProgressDialog();
				PaymentInterface.this.listener.onCallBack(201, code + " | " + msg);
			}

		});
		action.actionStart();
	}
	

	/**
	 * 上报支付结果
	 * 
	 * @param tradeCode 交易流水号
	 * @param tradeStatus  是否支付成功 FAIL  SUCCESS
	 * @param realPrice 计费价格
	 * @param ext 扩展
	 */
	public void reportPayresult(String tradeCode, String tradeStatus,String realPrice,Object ext){
		// Errors while building or sending the report are printed and not rethrown, so the caller
		// gets no sign of failure.
		try {
			final ReportPayresultAction action = new ReportPayresultAction(
					activity);
			JSONObject data = new JSONObject();
			data.put(PAY_RS_TRADE_CODE, tradeCode);
			data.put(PAY_RS_TRADE_STATUS, tradeStatus);
			data.put(PAY_RS_REAL_PRICE, realPrice);
			action.putReqData(data, ext);
			action.actionStart();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Empty hooks a subclass may override; BestvSdk.release calls release.
	 */
	public void resetPayState() {}

	protected void release() {}

	public abstract void thirdPay(final Map<String, String> orders,final BestvSdkListener listener);
	
    /**
     * 获取上报支付接口的扩展信息
     */
	protected Object getPayActionExt() {
		// Passed as ext to RequestOrderAction; the base class sends null.
		return null;
	}
	
	protected String getChargingPoint(Map<String, String> orders) {
		// For example, product_id "101" with no platform_product_id looks up key p101 in
		// bestv.cfg; the result is null when neither gives a value.
		String chargingPoint = orders.get(ARG_CHARGING_POINT);
		if (TextUtils.isEmpty(chargingPoint)) {
			String productId = orders.get(ARG_PRODUCT_ID);
			chargingPoint = BestvSdk.getPropertie("p" + productId);
		}
		return chargingPoint;
	}
}
