/*
 * Base for callbacks that get one server action's outcome: the reply's data on success, or a code
 * and message on failure.
 */
package com.lanvezo.sdk.action;

/**
 * 请求结果的观察者，在主线程被通知。
 */
public abstract class ActionObserver {
	protected BaseAction action;

	public ActionObserver() {
	}

	public ActionObserver(BaseAction action) {
		this.action = action;
	}

	public abstract void onSuccess(Object message);

	public abstract void onFailure(int code, String message);
}
