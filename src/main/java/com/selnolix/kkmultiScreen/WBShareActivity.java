package com.selnolix.kkmultiScreen;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 接收微博分享结果回调的Activity
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
