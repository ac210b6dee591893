// Stand-in for the Umeng share SDK (not served): content shared to QQ.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
