package unnamed;

import android.content.Context;
import android.os.Bundle;

import cn.krcom.sdk.network.IRequestParam;

import java.util.ArrayList;

/** A request of the krcom SDK (its address, type, parameters and headers) that HttpRequestManager sends. */
public class RequestBuilder implements IRequestParam {
    private final Context context;
    private final String url;
    private final RequestType requestType;
    private final Bundle params;
    private final Bundle headers = new Bundle();

    private RequestBuilder(Builder builder) {
        context = builder.context;
        url = builder.url;
        requestType = builder.requestType;
        params = builder.params;
    }

    @Override
    public String a() {
        return url;
    }

    @Override
    public Bundle b() {
        return headers;
    }

    @Override
    public Bundle d() {
        return params;
    }

    @Override
    public Context e() {
        return context;
    }

    /** The SDK's interceptors run on each of its requests. */
    @Override
    public boolean f() {
        return true;
    }

    @Override
    public ArrayList<RequestInterceptor> j() {
        return null;
    }

    @Override
    public RequestType getRequestType() {
        return requestType;
    }

    public static class Builder {
        private final Context context;
        private final Bundle params = new Bundle();
        private String url;
        private RequestType requestType = RequestType.GET;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addParam(String key, String value) {
            params.putString(key, value);
            return this;
        }

        public Builder setQueryParam(String key, String value) {
            return addParam(key, value);
        }

        public Builder setBodyParam(String key, String value) {
            return addParam(key, value);
        }

        /** The address; the SDK's service (ApiUrls.baseUrl) is reached at backend.url when that is set. */
        public Builder setUrl(String url) {
            this.url = url.startsWith(ApiUrls.baseUrl)
                    ? System.getProperty("backend.url", ApiUrls.baseUrl) + url.substring(ApiUrls.baseUrl.length()) : url;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public IRequestParam build() {
            return new RequestBuilder(this);
        }
    }
}
