/*
 * Two-step contract: shouldIntercept decides from the request parameters and a header Bundle, and
 * intercept acts on them and may throw InterceptException.
 */
package unnamed;

import android.os.Bundle;

import cn.krcom.sdk.network.IRequestParam;
import cn.krcom.sdk.network.exception.InterceptException;

public interface RequestInterceptor {

    boolean shouldIntercept(IRequestParam requestParam, Bundle headerCache);

    boolean intercept(IRequestParam requestParam, Bundle headerCache) throws InterceptException;
}
