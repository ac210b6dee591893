// Stand-in for the Umeng social SDK's older sign-in API (not served): no platform is installed here.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMQQSsoHandler extends UMSsoHandler {
    @Override
    public int getRequestCode() {
        return 5657;
    }

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    public void cleanQQCache() {
    }
}
