/*
 * Base for HTTP request helpers that keep URL, header and body text between calls and build a
 * request from them. A static factory picks the concrete subclass by request type. execute
 * resolves the URL, parses the header text into headers, asks the subclass whether a body is
 * allowed and passes all of this to the subclass's executeSample. Results are logged, then
 * reported both to an optional result callback and, as Messages, to an optional Handler. The
 * client is wrapped so a subclass may supply its own AsyncHttpRequest and, when it does not, each
 * request gets its own HttpContext.
 */
package com.selnolix.MultiScreen.microEyeshot.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.selnolix.MultiScreen.microEyeshot.tool.http.HttpDelete;
import com.selnolix.MultiScreen.microEyeshot.tool.http.HttpGet;
import com.selnolix.MultiScreen.microEyeshot.tool.http.HttpJsonGet;
import com.selnolix.MultiScreen.microEyeshot.tool.http.HttpPost;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public abstract class AsyncHttpFactory implements SampleInterface {
    public static final String LOG_TAG = "AsyncHttpFactory";
    /**
     * Message.what codes posted to the Handler; ON_SUCCESS, ON_FAILURE and ON_PROGRESS are sent
     * from execute's response handler.
     */
    public static final int ON_START = 1;
    public static final int ON_SUCCESS = 2;
    public static final int ON_FAILURE = 4;
    public static final int ON_PROGRESS = 8;
    protected static final String PROTOCOL_HTTP = "http://";
    protected static final String PROTOCOL_HTTPS = "https://";
    protected static String PROTOCOL = PROTOCOL_HTTPS;
    private AsyncHttpClient asyncHttpClient;
    protected Handler handler;
    protected Context context;
    /**
     * Request state set through the setters before execute and read again on every call, so one
     * factory can send several requests with the same headers and body.
     */
    private String headerText;
    private String bodyText;
    private String urlText;

    protected AsyncHttpFactory(Context context, Handler handler) {
        this.asyncHttpClient = new AsyncHttpClient() {
            @Override
            protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
                // The getHttpRequest hook comes first; a subclass that returns a non-null request
                // fully replaces the client's default construction.
                AsyncHttpRequest httpRequest = AsyncHttpFactory.this.getHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
                if (httpRequest == null) {
                    // Each request keeps its own connection in a context of its own (over the client's
                    // shared one): two requests at once would otherwise read each other's connection.
                    httpRequest = super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
                }

                return httpRequest;
            }
        };
        this.context = context;
        this.handler = handler;
    }

    /**
     * 根据网络请求类型实例化对应的请求
     *
     * @param httpRequestType 网络请求类型
     */
    public static AsyncHttpFactory getAsyncHttpFactory(Context context, Handler handler, HttpRequestType httpRequestType) {
        AsyncHttpFactory factory;
        // Maps POST, DELETE and GETJSON to their subclasses; GET and any other value get HttpGet.
        // A null type throws NullPointerException, as any switch on a null enum does.
        switch (httpRequestType) {
            case POST:
                factory = new HttpPost(context, handler);
                break;
            case DELETE:
                factory = new HttpDelete(context, handler);
                break;
            case GETJSON:
                factory = new HttpJsonGet(context, handler);
                break;
            case GET:
            default:
                factory = new HttpGet(context, handler);
                break;
        }
        return factory;
    }

    @Override
    public AsyncHttpRequest getHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
        // Returning null makes the wrapped client fall back to its own request construction.
        return null;

    }

    @Override
    public void execute(String url, final AsyncHttpResultInteface asyncHttpResultInteface) {
        // Headers and body are rebuilt from the stored text on every call, so changes made with
        // setHeaderText or setBodyText take effect on the next execute.
        executeSample(getAsyncHttpClient(), getUrlText(url),
                getRequestHeaders(), getRequestEntity(),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        debugHeaders(AsyncHttpFactory.LOG_TAG, headers);
                        debugStatusCode(AsyncHttpFactory.LOG_TAG, statusCode);
                        // new String(byte[]) decodes with the platform default charset, which
                        // matters only for this log line; the callback and the Message still get
                        // the raw bytes.
                        if (responseBody != null)
                            debugResponse(AsyncHttpFactory.LOG_TAG, new String(responseBody));
                        if (asyncHttpResultInteface != null) asyncHttpResultInteface.onSuccess(statusCode, headers, responseBody);
                        if (AsyncHttpFactory.this.handler != null)
                            AsyncHttpFactory.this.handler.sendMessage(Message.obtain(AsyncHttpFactory.this.handler, ON_SUCCESS, statusCode, statusCode, responseBody));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        debugHeaders(AsyncHttpFactory.LOG_TAG, headers);
                        debugStatusCode(AsyncHttpFactory.LOG_TAG, statusCode);
                        if (responseBody != null)
                            debugResponse(AsyncHttpFactory.LOG_TAG, new String(responseBody));
                        debugThrowable(AsyncHttpFactory.LOG_TAG, error);
                        if (asyncHttpResultInteface != null)
                            asyncHttpResultInteface.onFailure(statusCode, headers, responseBody, error);
                        if (AsyncHttpFactory.this.handler != null)
                            AsyncHttpFactory.this.handler.sendMessage(Message.obtain(AsyncHttpFactory.this.handler, ON_FAILURE, statusCode, statusCode, responseBody));
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        // A negative or zero total prints -1 as the percentage; for example 512 of
                        // 2048 bytes prints "Progress 512 from 2048 (25%)".
                        Log.v(AsyncHttpFactory.LOG_TAG, String.format("Progress %d from %d (%2.0f%%)", bytesWritten, totalSize, (totalSize > 0) ? (bytesWritten * 1.0 / totalSize) * 100 : -1.0));
                        if (asyncHttpResultInteface != null)
                            asyncHttpResultInteface.onProgress((int) bytesWritten, (int) totalSize);
                        if (AsyncHttpFactory.this.handler != null)
                            AsyncHttpFactory.this.handler.sendMessage(Message.obtain(AsyncHttpFactory.this.handler, ON_PROGRESS, (int) bytesWritten, (int) totalSize));
                    }
                });
    }

    @Override
    public void execute(String url, ResponseHandlerInterface responseHandler) {
        // Builds the request the same way but hands it to the caller's handler directly, so
        // nothing is logged and no Handler Message is sent.
        executeSample(getAsyncHttpClient(), getUrlText(url),
                getRequestHeaders(), getRequestEntity(),
                responseHandler);
    }

    /**
     * 请求取消
     */
    @Override
    public void cancel() {
        // Cancels the requests the current client holds for this factory's Context, with true
        // allowing running requests to be interrupted.
        asyncHttpClient.cancelRequests(context, true);
    }

    /**
     * 请求头的list集合
     */
    public List<Header> getRequestHeadersList() {
        List<Header> headers = new ArrayList<>();
        String headersRaw = headerText == null ? null : headerText;
        // Text of three characters or fewer gives no headers at all; for example "a=b" is skipped
        // even though it is well formed.
        if (headersRaw != null && headersRaw.length() > 3) {
            // do not perform against too short strings

            String headerLines[] = headersRaw.split("\\r?\\n");
            for (String line : headerLines) {
                try {
                    int equalSignPos = line.indexOf('=');
                    // Only the first '=' splits a line, so "Cookie=a=b" becomes name "Cookie" and
                    // value "a=b". A line with no '=' (index -1) or one that starts with '='
                    // (index 0) is logged and dropped, and the remaining lines are still parsed.
                    if (1 > equalSignPos) {
                        throw new IllegalArgumentException("Wrong header format, may be 'Key=Value' only");
                    }
                    String headerName = line.substring(0, equalSignPos).trim();
                    String headerValue = line.substring(equalSignPos + 1).trim();
                    Log.d(LOG_TAG, String.format("Added header: [%s:%s]", headerName, headerValue));
                    headers.add(new BasicHeader(headerName, headerValue));
                } catch (Throwable t) {
                    Log.e(LOG_TAG, "Not a valid header line: " + line, t);
                }
            }
        }
        return headers;
    }

    // 请求头的数组
    @Override
    public Header[] getRequestHeaders() {
        List<Header> headers = getRequestHeadersList();
        // Gives an empty array, not null, when no headers were parsed.
        return headers.toArray(new Header[headers.size()]);
    }

    // 请求正文
    @Override
    public HttpEntity getRequestEntity() {
        // Returns null when the subclass disallows a body, when no body text is set, or when the
        // entity cannot be built.
        if (this.isRequestBodyAllowed()) {
            String bodyText = getBodyText();
            if (bodyText != null) {
                try {
                    return new StringEntity(bodyText);
                } catch (UnsupportedEncodingException e) {
                    Log.e(LOG_TAG, "cannot create String entity", e);
                }
            }
        }
        return null;
    }

    public String getBodyText() {
        return this.getBodyText(null);
    }

    public String getBodyText(String defaultText) {
        // The stored body text wins; the default is used only while none is set.
        return (this.bodyText == null) ? defaultText : this.bodyText;
    }

    public String getHeadersText() {
        return this.getHeadersText(null);
    }

    public String getHeadersText(String defaultText) {
        return defaultText;
    }

    protected final void debugHeaders(String TAG, Header[] headers) {
        if (headers != null) {
            Log.d(TAG, "Return Headers:");
            for (Header h : headers) {
                String _h = String.format(Locale.US, "%s : %s", h.getName(), h.getValue());
                Log.d(TAG, _h);
            }
        }
    }

    /**
     * Renders the whole stack trace as one string, or null for a null throwable.
     */
    protected static String throwableToString(Throwable t) {
        if (t == null)
            return null;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    protected final void debugThrowable(String TAG, Throwable t) {
        if (t != null) {
            Log.e(TAG, "AsyncHttpClient returned error", t);
        }
    }

    protected final void debugResponse(String TAG, String response) {
        if (response != null) {
            Log.d(TAG, "Response data:");
            Log.d(TAG, response);
        }
    }

    protected final void debugStatusCode(String TAG, int statusCode) {
        String msg = String.format(Locale.US, "Return Status Code: %d", statusCode);
        Log.d(TAG, msg);
    }

    @Override
    public String getDefaultHeaders() {
        return null;
    }

    @Override
    public boolean isCancelButtonAllowed() {
        return false;
    }

    @Override
    public AsyncHttpClient getAsyncHttpClient() {
        return asyncHttpClient;
    }

    @Override
    public void setAsyncHttpClient(AsyncHttpClient client) {
        // The replacement client replaces the constructor's wrapper, so getHttpRequest is called
        // only if that client calls it itself; cancel also acts on the replacement.
        this.asyncHttpClient = client;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }


    public void setUrlText(String urlText) {
        this.urlText = urlText;
    }

    public String getUrlText(String urlText) {
        // A non-empty argument is stored and used; null or empty reuses the last stored URL, so
        // execute("a") then execute("") both request "a", and with nothing stored the result is
        // null.
        if (!TextUtils.isEmpty(urlText)) {
            setUrlText(urlText);
        }
        return this.urlText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public enum HttpRequestType {
        GET,
        POST,
        DELETE,
        GETJSON;
    }
}
