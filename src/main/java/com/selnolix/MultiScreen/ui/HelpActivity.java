package com.selnolix.MultiScreen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnolix.MultiScreen.R;

/**
 * The first-launch help that WelcomeActivity opens until the main screen was reached once: a page
 * whose button goes on to the connect options (which, left by back or up, save that flag and open
 * MainActivity).
 */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		findViewById(R.id.help_start_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HelpActivity.this, ConnectOptionActivity.class));
				finish();
			}
		});
	}
}
