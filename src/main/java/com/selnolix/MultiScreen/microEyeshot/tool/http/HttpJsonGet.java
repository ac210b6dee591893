/*
 * Sends an HTTP GET through the client supplied by AsyncHttpFactory and routes the JSON reply two
 * ways. execute collects the client, URL, headers and entity from inherited getters and hands them
 * to executeSample, which passes only the context, URL and response handler on to the client. The
 * library calls parseResponse with the raw body and hands its result to onSuccess or onFailure as
 * the entity. parseResponse leaves the parsing to the caller's AsyncHttpResultInteface. onSuccess
 * and onFailure then log, call the same callback and post a Message to the Handler given at
 * construction. Either the callback or the Handler may be null.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpResultInteface;
import com.selnolix.MultiScreen.microEyeshot.tool.json.BaseJsonEntity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpJsonGet extends AsyncHttpFactory{

	public HttpJsonGet(Context context, Handler handler) {
		super(context, handler);
		
	}

	/**
	 * The headers and entity arguments are ignored; the request goes out with no custom headers
	 * and null request params.
	 */
	@Override
	public RequestHandle executeSample(AsyncHttpClient client, String URL,
			Header[] headers, HttpEntity entity,
			ResponseHandlerInterface responseHandler) {
		return client.get(context, URL, headers, null, responseHandler);
	}

	/**
	 * Both flags report false, matching executeSample, which passes neither the entity nor the
	 * headers on.
	 */
	@Override
	public boolean isRequestBodyAllowed() {
		return false;
	}

	@Override
	public boolean isRequestHeadersAllowed() {
		return false;
	}

	@Override
	public void execute(String url, final AsyncHttpResultInteface asyncHttpResultInteface) {
        // getRequestHeaders and getRequestEntity are still evaluated, but executeSample drops
        // their results; the returned RequestHandle is not kept.
        executeSample(getAsyncHttpClient(),
        		getUrlText(url),
        		getRequestHeaders(),
        		getRequestEntity(),
        		new BaseJsonHttpResponseHandler<BaseJsonEntity>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers,
                                          String rawJsonResponse,
                                          BaseJsonEntity response) {
                    	debugHeaders("AsyncHttpFactory", headers);
                    	debugStatusCode("AsyncHttpFactory", statusCode);
                        // The raw body is logged only when parsing produced an entity, so with no
                        // callback, where parseResponse returns null, the body is not logged here.
                        if (response != null) {
                        	debugResponse("AsyncHttpFactory", rawJsonResponse);
                        }
                        if (asyncHttpResultInteface != null) {
                        	asyncHttpResultInteface.onSuccess(statusCode, headers, rawJsonResponse, response);
						}
                        // 发送请求 成功的消息到Handler
                        if (handler != null) {
                        	// Uses what 2 for success, with the status code in both arg1 and arg2
                        	// and the parsed entity, possibly null, as obj.
                        	handler.sendMessage(Message.obtain(handler, 2, statusCode, statusCode, response));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers,
                                          Throwable throwable,
                                          String rawJsonData,
                                          BaseJsonEntity errorResponse) {
                    	debugHeaders("AsyncHttpFactory", headers);
                    	debugStatusCode("AsyncHttpFactory", statusCode);
                        if (errorResponse != null) {
                        	debugResponse("AsyncHttpFactory", rawJsonData);
                        }
                        // The throwable is logged on every failure, whether or not an error entity
                        // was parsed.
                        debugThrowable("AsyncHttpFactory", throwable);
                		if (asyncHttpResultInteface != null) {
                			asyncHttpResultInteface.onFailure(statusCode, headers, throwable, rawJsonData, errorResponse);
						}
                        // 发送请求 失败的消息到Handler
                        if (handler != null) {
                        	// Uses what 4, with the same layout as the success message.
                        	handler.sendMessage(Message.obtain(handler, 4, statusCode, statusCode, errorResponse));
                        }
                    }

                    // Without a callback, both success and failure receive a null entity;
                    // isFailure tells the callback whether it is parsing an error reply.
                    @Override
                    protected BaseJsonEntity parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                		if (asyncHttpResultInteface != null) {
                			return asyncHttpResultInteface.onParseResponse(rawJsonData, isFailure);
                		}
                        return null;
                    }
                });
    }

}
