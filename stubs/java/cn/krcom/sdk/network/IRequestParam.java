// Stand-in for the krcom video SDK (not served): a request for the SDK's HTTP layer, as unnamed.RequestBuilder
// builds it and unnamed.HttpRequestManager sends it (unnamed.HttpCall makes the call).
package cn.krcom.sdk.network;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.RequestInterceptor;

public interface IRequestParam {
    enum RequestType { GET, POST }

    /** The address. */
    String a();

    /** The headers. */
    Bundle b();

    /** The parameters: a GET's query, a POST's form body. */
    Bundle d();

    /** The context the request is made from. */
    Context e();

    /** Whether the SDK's own interceptors (unnamed.HandlerRegistry) run on the request. */
    boolean f();

    /** The request's own interceptors, run after the SDK's. */
    ArrayList<RequestInterceptor> j();

    RequestType getRequestType();
}
