/*
 * Base class for acting on a decoded code: it holds the scanning activity, the parsed result and
 * the raw zxing Result, and each subclass does its work in handler().
 */
package com.selnolix.MultiScreen.scanner;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public abstract class ResultHandler {
    public final Activity activity;
    public final ParsedResult parsedResult;
    public final Result result;

    ResultHandler(Activity activity, ParsedResult parsedResult, Result result) {
        this.activity = activity;
        this.parsedResult = parsedResult;
        this.result = result;
    }

    public abstract void handler();
}
