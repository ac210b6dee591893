// Stand-in for the Umeng social SDK (not served): a platform's sign-in callback; sign-in is not rebuilt.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public abstract int getRequestCode();

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
