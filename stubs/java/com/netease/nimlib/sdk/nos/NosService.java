// Stand-in for the NetEase IM SDK's file store (not served): the file stays where it is and its
// file URL is the answer.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;

import java.io.File;

public class NosService {
    public NosService(Device device) {
    }

    public InvocationFuture<String> upload(File file, String mimeType) {
        if (file == null || !file.isFile()) {
            return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
        }
        return InvocationFuture.ok(file.toURI().toString());
    }
}
