package com.selnolix.MultiScreen.microEyeshot.tool.http;

import android.content.Context;
import android.os.Handler;

import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * POST request factory; the headers and the body text set on the factory are sent.
 */
public class HttpPost extends AsyncHttpFactory {

	public HttpPost(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public RequestHandle executeSample(AsyncHttpClient client, String url, Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		return client.post(context, url, headers, entity, null, responseHandler);
	}

	@Override
	public boolean isRequestBodyAllowed() {
		return true;
	}

	@Override
	public boolean isRequestHeadersAllowed() {
		return true;
	}
}
