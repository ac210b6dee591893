// Stand-in for the NetEase IM SDK (not served): the app sets no option.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
