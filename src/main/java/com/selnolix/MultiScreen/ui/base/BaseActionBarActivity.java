package com.selnolix.MultiScreen.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the legacy micro-video account screens (the support library's ActionBarActivity in the
 * version they come from); each screen sets its own layout and title bar.
 */
public class BaseActionBarActivity extends AppCompatActivity {
}
