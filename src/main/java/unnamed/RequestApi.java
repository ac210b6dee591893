package unnamed;

import cn.krcom.sdk.network.IRequestParam;
import cn.krcom.sdk.network.exception.RequestException;

/** The krcom SDK's request sender (HttpRequestManager). */
public interface RequestApi {
    RawResponse request(IRequestParam requestParam) throws RequestException;
}
