/*
 * Hosts a web login page in a WebView and takes the signed-in user back into the app through a
 * JavaScript bridge. initWebView enables JavaScript and DOM storage, loads loginUrl and registers
 * LoginJsInterface under the name "unifiedlogin"; its WebViewClient keeps navigation inside the
 * view, toggles the progress bar and cancels loads that hit SSL errors. When the page calls
 * getDataInfo, the JSON is handled on the UI thread only if the WebView's current URL shares
 * scheme, host and port with the login URL or its redirect_uri, and the parsed user is stored in
 * MicroEyeshotDataManager and saved before the activity finishes. Cookies are cleared when the
 * activity is destroyed.
 */
package com.selnolix.MultiScreen.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfoSaveAndRead;

import java.util.HashMap;
import java.util.Map;

import unnamed.UnifiedUserParser;
import unnamed.LoginManager;

public class UnifiedLoginActivity extends Activity {
	private WebView webView = null;
	private ProgressBar progressBar;
	private WebSettings webSettings;
	/**
	 * Besides being loaded first, its redirect_uri query parameter supplies the second origin that
	 * isLoginPage accepts.
	 */
	private String loginUrl ="https://account.example?app_id=YOUR_APP_ID"
								+ "&response_type=code"
								+ "&redirect_uri=http://api.example/mobile/minitv/login"
								+ "&from=app";

	private AsyncTask<?,?,?> loginTask;
	private LoginManager loginManager;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unified_login_activity_layout);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		initWebView();
	}

	private void initWebView() {
		webSettings =webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		//配置权限
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webView.loadUrl(loginUrl);
		// The bridge object is reachable from page scripts as window.unifiedlogin.
		webView.addJavascriptInterface(new LoginJsInterface(),"unifiedlogin");
		webView.setWebViewClient(new WebViewClient() {
			// 跳转到其它页面之后回调本方法，可以在对应的网页截取数据
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("--------------"+url);

				// Every navigation is loaded in this same WebView, and returning true stops the
				// system from opening another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if(progressBar != null)
					progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(progressBar != null)
					progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load instead of proceeding.
				handler.cancel();
			}
		});
	}

	private boolean isLoginPage(String url) {
		if (url == null) {
			return false;
		}
		Uri page = Uri.parse(url);
		Uri login = Uri.parse(loginUrl);
		// A URL passes when it matches the origin of loginUrl or of the URL in its redirect_uri
		// parameter.
		return isSameOrigin(page, login) || isSameOrigin(page, Uri.parse(login.getQueryParameter("redirect_uri")));
	}

	private static boolean isSameOrigin(Uri a, Uri b) {
		return a.getScheme() != null && a.getScheme().equalsIgnoreCase(b.getScheme())
				&& a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
				&& a.getPort() == b.getPort();
	}

	@Override
	protected void onDestroy() {
		
		CookieManager cookieManager = CookieManager.getInstance();
		// Clears session cookies and then all cookies, so the next visit opens the login page
		// without stored cookies.
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		super.onDestroy();
	}
	public class LoginJsInterface{
	    @JavascriptInterface
	    public void getDataInfo(final String json){
                // Bridge methods are called on a WebView background thread, and the WebView may
                // only be queried on the UI thread, so the work is posted there.
                runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// JSON is ignored unless the page currently shown is on one of the
						// accepted login origins.
						if (webView == null || !isLoginPage(webView.getUrl())) {
							return;
						}
						System.out.println("--------------login "+json);
						UserInfo info = UnifiedUserParser.parserunifiedUser(json);
						// When parsing yields no user nothing is stored, but the activity still
						// finishes below.
						if (info != null) {

							MicroEyeshotDataManager.getInstance().setUserid(info.getUserid());
							MicroEyeshotDataManager.getInstance().setUserName(info.getUserName());
							MicroEyeshotDataManager.getInstance().setHeadUrl(info.getHeadUrl());

								Map<String, String> userInfo = new HashMap<String, String>();
								userInfo.put("userId", info.getUserid());
								userInfo.put("nickName", info.getUserName());
								userInfo.put("headUrl", info.getHeadUrl());
								UserInfoSaveAndRead.saveLoginInfo(UnifiedLoginActivity.this, userInfo);


						}


					     // The manager is created with this activity just before finish(), on
					     // every accepted call.
					     loginManager = new LoginManager(UnifiedLoginActivity.this);
						finish();
					}
				});
	    	
	    }
	}
	
}
