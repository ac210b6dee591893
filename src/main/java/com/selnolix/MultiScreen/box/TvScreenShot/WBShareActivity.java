/*
 * Inherits all behaviour unchanged from the share library's microblog callback activity.
 */
package com.selnolix.MultiScreen.box.TvScreenShot;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
