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
 * DELETE request factory; the headers set on the factory are sent, no body.
 */
public class HttpDelete extends AsyncHttpFactory {

	public HttpDelete(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	public RequestHandle executeSample(AsyncHttpClient client, String url, Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		return client.delete(context, url, headers, responseHandler);
	}

	@Override
	public boolean isRequestBodyAllowed() {
		return false;
	}

	@Override
	public boolean isRequestHeadersAllowed() {
		return true;
	}
}
