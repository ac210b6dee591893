package com.umeng.fb;

import android.app.Activity;

/** Stand-in for the Umeng feedback SDK's contact screen (not served by a registry). */
public class ContactActivity extends Activity {
}
