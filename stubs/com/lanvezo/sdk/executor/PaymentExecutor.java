package com.lanvezo.sdk.executor;

import com.lanvezo.sdk.BestvSdkListener;
import com.lanvezo.sdk.PaymentInterface;

import java.util.Map;

/**
 * Stand-in for the TV platform's billing (not available here): takes the charging point and
 * answers unpaid, 201, unless a test's own call to setPaid has set it to pay, then 200.
 */
public class PaymentExecutor extends PaymentInterface {
	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean paid) {
		PaymentExecutor.paid = paid;
	}

	@Override
	public void thirdPay(Map<String, String> orders, BestvSdkListener listener) {
		String chargingPoint = getChargingPoint(orders);
		if (paid) {
			listener.onCallBack(200, "paid " + chargingPoint);
		} else {
			listener.onCallBack(201, "unpaid " + chargingPoint);
		}
	}
}
