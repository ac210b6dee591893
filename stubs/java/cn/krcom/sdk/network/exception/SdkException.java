// Stand-in for the krcom video SDK (not served): the SDK's own error, e.g. no network.
package cn.krcom.sdk.network.exception;

public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
