/*
 * Before this activity finishes, every cookie held by the WebView CookieManager is cleared. With
 * JavaScript, DOM storage and wide-viewport scaling on, link clicks load inside the same view and
 * downloads are passed to whatever app handles ACTION_VIEW. The back key closes the screen rather
 * than stepping through page history.
 */
package com.selnolix.MultiScreen;

import unnamed.AppLogUtil;
import com.umeng.analytics.MobclickAgent;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 内嵌WebView的Activity，加载Intent传入的地址
 */
public class WebActivity extends BaseActivity {

	private WebView webView;
	private static final String wsqUrl = "http://wsq.qq.com/reflow/YOUR_COMMUNITY_ID?_wv=1&filterType=&source=appmessage&from=groupmessage&isappinstalled=0";
	private static String TAG = "WebActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wsq_layout);

		androidx.appcompat.app.ActionBar aBar = getSupportActionBar();
		aBar.hide();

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
		webView.getSettings().setAllowFileAccess(false);
		Intent i = getIntent();
		String linkUrl = i.getStringExtra("loading_url");
		webView.loadUrl(linkUrl);
		// LinkWebViewClient keeps followed links inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new LinkWebViewClient());
		webView.setDownloadListener(new DownloadStartListener());
	}

	@Override
	protected void onDestroy() {
		CookieManager cookieManager = CookieManager.getInstance();
		// removeAllCookie clears cookies for every WebView in the app, not only this one.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		webView.stopLoading();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity instead of calling webView.goBack. The method returns false
		// for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	class LinkWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			AppLogUtil.e(url);
			// Returning true after loadUrl tells the WebView the navigation has been handled here.
			return true;
		}
	}

	class DownloadStartListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			Uri uri = Uri.parse(url);
			// The download URL goes to an external app through ACTION_VIEW. Nothing is saved by
			// this activity.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
}
