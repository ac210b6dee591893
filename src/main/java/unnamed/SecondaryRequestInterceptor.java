package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import cn.krcom.sdk.network.IRequestParam;

/** The krcom SDK's second interceptor: adds the device's aid (ClientInfo.resolveAid) once the SDK has one. */
public class SecondaryRequestInterceptor implements RequestInterceptor {
    @Override
    public boolean shouldIntercept(IRequestParam requestParam, Bundle headerCache) {
        return !TextUtils.isEmpty(ClientInfo.resolveAid());
    }

    @Override
    public boolean intercept(IRequestParam requestParam, Bundle headerCache) {
        headerCache.putString("aid", ClientInfo.resolveAid());
        return true;
    }
}
