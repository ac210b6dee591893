/*
 * Contract for request helpers: it covers holding the client, running a request from a URL,
 * cancelling, and the pieces a request is built from (headers, body and whether each is allowed).
 * AsyncHttpFactory implements most of it and leaves isRequestHeadersAllowed, isRequestBodyAllowed
 * and executeSample to its subclasses.
 */
package com.selnolix.MultiScreen.microEyeshot.tool;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public interface SampleInterface {
    AsyncHttpClient getAsyncHttpClient();
    void setAsyncHttpClient(AsyncHttpClient client);
    void execute(String x,AsyncHttpResultInteface asyncHttpResultInteface);
    void execute(String x,ResponseHandlerInterface responseHandler);
    void cancel();
    String getDefaultHeaders();
    boolean isCancelButtonAllowed( );
    boolean isRequestHeadersAllowed( );
    Header[] getRequestHeaders();
    boolean isRequestBodyAllowed();
    HttpEntity getRequestEntity();
    /**
     * Sends the assembled request through the given client and returns its handle; execute
     * supplies every argument.
     */
    RequestHandle executeSample(AsyncHttpClient client, String url, Header[] headers,
                                HttpEntity entity, ResponseHandlerInterface responseHandler) ;


    /**
     * A null result lets the client build the request itself.
     */
    AsyncHttpRequest getHttpRequest(DefaultHttpClient client,
                                    HttpContext httpContext, HttpUriRequest uriRequest,
                                    String contentType, ResponseHandlerInterface responseHandler, Context context);
}
