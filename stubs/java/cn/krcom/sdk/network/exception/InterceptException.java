// Stand-in for the krcom video SDK (not served): an interceptor refused a request.
package cn.krcom.sdk.network.exception;

public class InterceptException extends Exception {
}
