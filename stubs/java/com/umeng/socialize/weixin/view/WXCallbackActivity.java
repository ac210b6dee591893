// Stand-in for the Umeng share SDK's WeChat callback page (not served; no WeChat here): it takes
// the callback's intent and closes, as the SDK's page does once it has handed the result on.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
