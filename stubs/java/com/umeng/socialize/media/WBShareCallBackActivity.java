// Stand-in for the Umeng share SDK's Sina Weibo callback page (not served; no Weibo here): it takes
// the callback's intent and closes, as the SDK's page does once it has handed the result on.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
