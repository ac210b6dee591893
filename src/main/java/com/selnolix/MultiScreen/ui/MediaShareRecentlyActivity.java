package com.selnolix.MultiScreen.ui;

import android.os.Bundle;

import com.selnolix.toolbox.mediacloud.MediaImageVideoActivity;

/**
 * The media share's "viewed recently" page that the legacy home's menu opens: the app's media page
 * on its recently-viewed list (is_all false) of photos.
 */
public class MediaShareRecentlyActivity extends MediaImageVideoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().getBundleExtra("args") == null) {
			Bundle args = new Bundle();
			args.putBoolean("is_all", false);
			getIntent().putExtra("args", args);
		}
		super.onCreate(savedInstanceState);
	}
}
