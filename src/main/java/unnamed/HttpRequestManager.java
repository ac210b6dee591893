/*
 * Runs one synchronous HTTP request per call, in four steps: it checks connectivity, lets registry
 * and per-request interceptors add parameters, executes the call through HttpCall, and then checks
 * the JSON body. Interceptors share one Bundle, whose entries are copied into requestParam.b() and
 * requestParam.d() before the call. Failures go to ErrorReporter as RequestErrorEvent bundles. Tag
 * 1 marks a bad body, 2 an HTTP error and 3 an HTTP code of -1. Requests whose requestParam.a()
 * contains /sdk/log are not reported. A single shared instance comes from getInstance.
 */
package unnamed;

import android.os.Bundle;

import cn.krcom.sdk.net.NetStateManager;
import cn.krcom.sdk.network.IRequestParam;
import cn.krcom.sdk.network.exception.InterceptException;
import cn.krcom.sdk.network.exception.RequestException;
import cn.krcom.sdk.network.exception.SdkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestManager implements RequestApi {

    public ExecutorService executor;

    public static RequestApi instance;


    public HttpRequestManager(){
        HandlerRegistry.getInstance();
        executor = Executors.newFixedThreadPool(10);

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static RequestApi getInstance(){
        if(instance == null){
            instance = new HttpRequestManager();
        }
        return instance;
    }

    @Override
    public RawResponse request(IRequestParam requestParam) throws RequestException {
        RawResponse rawData = new RawResponse();

        boolean isNetAvailable = NetStateManager.a(requestParam.e());

        if(!isNetAvailable){
            rawData.setException(new SdkException("网络连接错误，请检查网络状态"));
        }

        // Every interceptor below receives this bundle, so each one sees what earlier ones wrote.
        Bundle employedParamsBundle = new Bundle();
        // Registry interceptors run only when requestParam.f() is true. An InterceptException here
        // ends the request at once: the exception is stored and no HTTP call is made.
        if(requestParam.f()){
            try{
                HashMap<String, RequestInterceptor> interceptorMap = HandlerRegistry.getInstance().getHandlers();
                Set<String> keys = interceptorMap.keySet();
                // The run order follows HashMap iteration, which is unspecified.
                for(String key : keys){
                    RequestInterceptor interceptor = interceptorMap.get(key);
                    if(interceptor != null){
                        if(interceptor.shouldIntercept(requestParam, employedParamsBundle)){
                            interceptor.intercept( requestParam, employedParamsBundle);
                        }
                    }
                }

                requestParam.b().putAll(employedParamsBundle);
                requestParam.d().putAll(employedParamsBundle);
            }catch (InterceptException e) {
                rawData.setException(e);
                return rawData;
            }
        }

        // Per-request interceptors come from requestParam.j(). An InterceptException here is only
        // printed and the request goes on. The bundle, including registry entries, is copied again
        // only when the list is non-empty.
        try {
            ArrayList<RequestInterceptor> customRequestInterceptors = requestParam.j();
            if (customRequestInterceptors != null && customRequestInterceptors.size() > 0) {
                for (RequestInterceptor customRequestInterceptor : customRequestInterceptors) {
                    if (customRequestInterceptor.shouldIntercept(requestParam, employedParamsBundle)) {
                        customRequestInterceptor.intercept(requestParam, employedParamsBundle);
                    }
                }
                requestParam.b().putAll(employedParamsBundle);
                requestParam.d().putAll(employedParamsBundle);
            }

        }catch (InterceptException e){
            e.printStackTrace();
        }

        try {
            String result = String.valueOf(HttpCall.create(requestParam).execute().getBody());
            checkResponse(requestParam, result);
            rawData.setResult(result);
            KrcomLogger.info((new StringBuilder()).append("Result:").append(rawData.getResult()).toString());
        }catch (RequestException e)
        {
            // Failures of the log upload itself are not reported again
            if(!requestParam.a().contains("/sdk/log"))
            {
                BundleParams bundle;
                // For example, a failure with getHttpCode() of -1 is tagged 3, while a 404 is
                // tagged 2 and carries http_code 404.
                int code = e.getHttpCode();
                if(code == -1)
                {
                    bundle = new RequestErrorEvent(RequestSignature.build(requestParam.a(), requestParam.d()), "3", e.toString(), null);
                } else
                {
                    bundle = new RequestErrorEvent(RequestSignature.build(requestParam.a(), requestParam.d()), "2", e.toString(), null);
                    bundle.putInt("http_code", code);
                }
                ErrorReporter.report(bundle);
            }
            KrcomLogger.error((new StringBuilder()).append("RequestException:").append(e.toString()).toString());
            // Rethrows a new RequestException built from the original's text.
            throw new RequestException(e.toString());
        }
       return rawData;
    }

    /**
     * Reports problems without throwing. A body whose code is 100000 passes, while any other code,
     * a missing code or invalid JSON is reported with tag 1 along with the body. For example,
     * {"code":100001} is reported as response data error.
     */
    public final void checkResponse(IRequestParam requestParam, String response)
    {
        if(requestParam.a().contains("/sdk/log"))
        {
            return;
        }

        try{
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.has("code") && jsonObject.optInt("code") == 100000)
                return;
            RequestErrorEvent bundle = new RequestErrorEvent(RequestSignature.build(requestParam.a(), requestParam.d()), "1", "response data error", response);
            ErrorReporter.report(bundle);
        }catch (JSONException e)
        {
            RequestErrorEvent bundle = new RequestErrorEvent(RequestSignature.build(requestParam.a(), requestParam.d()), "1", e.toString(), response);
            ErrorReporter.report(bundle);
            e.printStackTrace();
            return;
        }

    }
}
