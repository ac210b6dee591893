package com.selnolix.MultiScreen.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Base of the legacy micro-video account screens (the support library's ActionBarActivity in the
 * version they come from); each screen sets its own layout and title bar.
 */
public class BaseActionBarActivity extends AppCompatActivity {

	/** Counts one event of this screen with the analytics SDK. */
	public void onMobclickAgentEvent(String event) {
		MobclickAgent.onEvent(this, event);
	}

	/** Counts one event of this screen with its attributes. */
	public void onMobclickAgentEvent(String event, Map<String, String> attributes) {
		MobclickAgent.onEvent(this, event, attributes);
	}
}
