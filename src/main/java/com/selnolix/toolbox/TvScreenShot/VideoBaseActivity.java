package com.selnolix.toolbox.TvScreenShot;

import androidx.appcompat.app.AppCompatActivity;

/** Base of ToolbarActivity: an AppCompat activity, so that ToolbarActivity can set its Toolbar as the action bar. */
public class VideoBaseActivity extends AppCompatActivity {
}
