// Stand-in for the krcom video SDK (not served): a request that failed, with its HTTP status (-1: none came back).
package cn.krcom.sdk.network.exception;

public class RequestException extends Exception {
    private final int httpCode;

    public RequestException(String message) {
        this(message, -1);
    }

    public RequestException(String message, int httpCode) {
        super(message);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
