/*
 * A static factory that parses a raw zxing Result through MyResultParser and chooses the
 * ResultHandler for it. The private constructor prevents instances.
 */
package com.selnolix.MultiScreen.scanner;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.selnolix.MultiScreen.ui.QRcodeScannerActivity;

public final class ResultHandlerFactory {

    private ResultHandlerFactory() {
    }

    public static ResultHandler makeResultHandler(QRcodeScannerActivity activity, Result result) {
        ParsedResult parsedResult = parseResult(result);
        ResultHandler resultHandler;
        // URI results go to TextResultHandle. For any other type, the result goes to
        // ConnectResultHandle only if the parser returned a ConnectResult, and otherwise also to
        // TextResultHandle, so resultHandler is assigned on every path.
        switch (parsedResult.getType()) {
            case URI:
                resultHandler = new TextResultHandle(activity, parsedResult, result);
                break;
            default:
                if(parsedResult instanceof ConnectResult) {
                    resultHandler = new ConnectResultHandle(activity, parsedResult, result);
                    break;
                }
                else
                    resultHandler = new TextResultHandle(activity, parsedResult, result);
                break;
        }
        return resultHandler;
    }

    private static ParsedResult parseResult(Result rawResult) {
        return MyResultParser.parseResult(rawResult);
    }

}
