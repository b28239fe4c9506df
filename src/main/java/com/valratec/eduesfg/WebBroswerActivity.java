/*
 * Shows the page named by the KEY_URL intent extra in a WebView with JavaScript and built-in zoom,
 * under a custom title bar. Page navigation and progress callbacks go to WebUrlViewClient and
 * WebProgressChromeClient, which both receive this activity. The Back key walks the WebView
 * history and closes the screen when none is left.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebBroswerActivity extends Activity {
	private WebView webView;
	ProgressBar progressBar;

	private String dateFlag;

	Runnable progressRunnable;
	String url;
	final Handler handler = new Handler();
	/**
	 * Loaded from the date_info preferences with "" as the default.
	 */
	private String adFlag = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and its layout can
		// only be set with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.web_browser);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.webbrowser_title_bar);

		/* 判断是否需要 首页推广广告 */
		SharedPreferences dateAdFlag = getSharedPreferences("date_info", MODE_PRIVATE);
		adFlag = dateAdFlag.getString("ADFLAG", "");
		if (!adFlag.equals("")) {
			if (adFlag.equals("true")) {
			}
		}

		/* 传过来的地址 */
		url = this.getIntent().getExtras().getString("KEY_URL").toString();

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);

		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);

		webView.setWebViewClient(new WebUrlViewClient(this));

		/* Zoom Control */
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

		// Load progress
		progressRunnable = new WebProgressHideRunnable(this);
		webView.setWebChromeClient(new WebProgressChromeClient(this));

		SharedPreferences dateReturnPageFlag = getSharedPreferences(
				"date_info", MODE_PRIVATE);
		dateFlag = dateReturnPageFlag.getString("DATEFLAG", "");
		if (!dateFlag.equals("")) {
			if (dateFlag.equals("show")) {
			}
		}
	}

	/**
	 * Controlling to return previous page
	 * KeyEvent.KEYCODE_BACK
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// go back in the browser history while possible
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		// no history left: close the browser
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			// With no history left, the activity closes, and false is still returned below.
			finish();
		}

		// Every key other than a handled Back press returns false without calling the superclass.
		return false;
	}
}
