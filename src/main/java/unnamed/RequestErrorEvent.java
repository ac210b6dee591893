package unnamed;

import android.text.TextUtils;

/**
 * 请求接口错误
 */
public class RequestErrorEvent extends BaseEvent {

    public RequestErrorEvent(String url, String exceptionName, String exceptionMsg, String response) {
        super(exceptionName);
        put("url", url);
        put("exception_msg", exceptionMsg);
        // The response key is left out when the body is null or empty.
        if (!TextUtils.isEmpty(response)) {
            put("response", response);
        }
    }

}
