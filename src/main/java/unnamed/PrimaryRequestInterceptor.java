package unnamed;

import android.os.Bundle;

import cn.krcom.sdk.network.IRequestParam;

/** The krcom SDK's first interceptor: names the client (ClientInfo.buildUserAgent) on each request made from a context. */
public class PrimaryRequestInterceptor implements RequestInterceptor {
    @Override
    public boolean shouldIntercept(IRequestParam requestParam, Bundle headerCache) {
        return requestParam.e() != null;
    }

    @Override
    public boolean intercept(IRequestParam requestParam, Bundle headerCache) {
        headerCache.putString("User-Agent", ClientInfo.buildUserAgent(requestParam.e()));
        return true;
    }
}
