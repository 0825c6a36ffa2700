/*
 * Shows one page full screen in a WebView, loading the url extra from the intent that started the
 * activity.
 */
package com.util.game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示 DeviceUtil.openURL 传来的网页（extra "url"）
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Without a WebViewClient, following a link would leave for an outside browser. This keeps
		// navigation inside the view.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
