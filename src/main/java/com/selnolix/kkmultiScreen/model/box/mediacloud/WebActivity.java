/*
 * Loads a page in a WebView and reports advert events for it. On start, the target URL, optional
 * monitor URLs and a notification flag are read from the extras, and a notification click is
 * reported. Each monitor URL is then sent before the page loads. AdvertWebViewClient reports the
 * load result of the target page at most once per activity through the shared advertReported flag.
 * On destroy, cookies are cleared and the WebView is destroyed.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.umeng.socialize.utils.Log;

import unnamed.AdvertApi;
import unnamed.AdvertPushResult;
import unnamed.AdvertReporter;
import unnamed.DeviceInfoUtil;
import unnamed.Logger;
import unnamed.MainSchedulerHelper;
import unnamed.Md5Util;
import rx.Subscriber;
import unnamed.SchedulerHelper;

public class WebActivity extends BaseActivity {
	public static final String TAG = "WebActivity";
	public static final String LOAD_URL_EXTRA = "KEY_LOAD_URL";
	public static final String SELNOLIX_MONITOR_URL_EXTRA = "KEY_SELNOLIX_MONITOR_URL";
	public static final String OTHER_MONITOR_URL_EXTRA = "KEY_OTHER_MONITOR_URL";
	public static final String FROM_NOTIFICATION_EXTRA = "KEY_FROM_NOTIFICATION";
	public WebView webView;
	public String loadUrl;
	public String selnolixMonitorUrl;
	public String otherMonitorUrl;
	public Boolean fromNotification;
	public boolean advertReported = false;

	/**
	 * Missing extras come back null, and reportMonitorUrl skips null URLs.
	 */
	private void initExtras() {
		loadUrl = (String) getIntent().getSerializableExtra(LOAD_URL_EXTRA);
		selnolixMonitorUrl = (String) getIntent().getSerializableExtra(SELNOLIX_MONITOR_URL_EXTRA);
		otherMonitorUrl = (String) getIntent().getSerializableExtra(OTHER_MONITOR_URL_EXTRA);
		fromNotification = (Boolean) getIntent().getBooleanExtra(FROM_NOTIFICATION_EXTRA, false);
		if (fromNotification) {
			Logger.d("Advert Report: Advert Notification has been clicked");
			AdvertReporter.clickAdvertNotification(this, loadUrl);
		}
		reportMonitorUrl(selnolixMonitorUrl);
		reportMonitorUrl(otherMonitorUrl);
	}

	private void reportMonitorUrl(String url) {
		if (url == null)
			return;
		String mac = Md5Util.MD5Encode(DeviceInfoUtil.getMobileMAC(WebActivity.this).toUpperCase().replaceAll(":", "")).toLowerCase();
		// The %imei% and %mmac% placeholders are filled with the IMEI and with the hash of the
		// MAC, which is upper-cased and stripped of colons before hashing. A URL without
		// placeholders is sent unchanged.
		url = url.replace("%imei%", DeviceInfoUtil.getIMEI(WebActivity.this)).replace("%mmac%", mac);
		// The request runs on the io scheduler and is observed on the main thread. Its result is
		// ignored and failures are only logged.
		AdvertApi.getAdvertService().reportAdvertPush(url).subscribeOn(SchedulerHelper.io())
				.observeOn(MainSchedulerHelper.mainThread()).subscribe(new Subscriber<AdvertPushResult>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						Log.e(TAG, "error url");
						e.printStackTrace();
					}

					@Override
					public void onNext(AdvertPushResult advertPushResult) {

					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wsq_layout);
		// Must run before loadUrl below, since it fills loadUrl from the intent.
		initExtras();
		webView = (WebView) findViewById(R.id.webview);		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.requestFocusFromTouch();
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.requestFocus();
		webView.getSettings().setDomStorageEnabled(true);
		webView.loadUrl(loadUrl);
		webView.setWebViewClient(new AdvertWebViewClient());
		webView.setWebChromeClient(new AdvertWebChromeClient());
	}

	@Override
	public void onDestroy() {
		// CookieManager is a process-wide singleton, so this clears cookies for every WebView in
		// the app, not only this one.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();;
		cookieManager.removeAllCookie();
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}


	/**
	 * Static accessors let AdvertWebViewClient read and set the outer activity's fields.
	 * setAdvertReported returns the value it stored.
	 */
	private static String getLoadUrl(WebActivity webActivity) {
		return webActivity.loadUrl;
	}

	private static boolean isAdvertReported(WebActivity webActivity) {
		return webActivity.advertReported;
	}

	private static boolean setAdvertReported(WebActivity webActivity, boolean advertReported) {
		webActivity.advertReported = advertReported;
		return advertReported;
	}

	/**
	 * A URL counts as the target if it equals loadUrl or loadUrl with a trailing "/". For example,
	 * with loadUrl "X", both "X" and "X/" match.
	 */
	public class AdvertWebViewClient extends WebViewClient {
		/**
		 * onReceivedError sets this flag for the target page, so the onPageFinished that follows a
		 * failed load does not also report "200".
		 */
		public boolean reported = false;

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!reported && !isAdvertReported(WebActivity.this) && (url.equals(getLoadUrl(WebActivity.this)) || url.equals(getLoadUrl(WebActivity.this)+"/"))) {
				setAdvertReported(WebActivity.this, true);
				AdvertReporter.showAdvertPushResult(WebActivity.this, "200", getLoadUrl(WebActivity.this));
				Logger.d("Advert Report:load advert success :200");
			}
			// Cleared after every finished page, so it only suppresses the success report of the
			// page that just failed.
			reported = false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (failingUrl.equals(getLoadUrl(WebActivity.this)) || failingUrl.equals(getLoadUrl(WebActivity.this)+"/")) {
				reported = true;
				// The error code is sent instead of "200", and only if nothing was reported yet
				// for this activity.
				if (!isAdvertReported(WebActivity.this)) {
					setAdvertReported(WebActivity.this, true);
					AdvertReporter.showAdvertPushResult(WebActivity.this, String.valueOf(errorCode), getLoadUrl(WebActivity.this));
					Logger.d("Advert Report:load advert fail：" + String.valueOf(errorCode) + description);
				}
			}
			
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation stays in this WebView. Returning true marks it as handled here.
			view.loadUrl(url);//跳转前判断加载该url地址
			return true;
		}
		
		
	}
	public class AdvertWebChromeClient extends WebChromeClient {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the activity instead of stepping back through the WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
