/*
 * Shows a two-button confirmation dialog whose message and OK label come from the launching
 * intent's extras, or from default help strings when no extras are present. Clicking OK finishes
 * the dialog and acts on the button's current label: the help label opens WebActivity on a help
 * page, the confirm label sends key 116 through IntelligentSendTool, and any other label only
 * finishes. Cancel always just finishes.
 */
package com.selnolix.MultiScreen.intelligentControl;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.WebActivity;

public class NSDialogActivity extends Activity implements android.view.View.OnClickListener {
	private String okText = null;
	private String messageText = null;
	private String fallbackText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsdialog_layout);
		initView();
	}

	private TextView messageView;
	private TextView okButton;
	private TextView cancelButton;

	public void initView() {

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		System.out.println("bundle" + bundle);
		// Extras that lack "message" or "ok" give null strings, so that view shows no text rather
		// than falling back to the defaults.
		if (bundle != null) {
			messageText = bundle.getString("message");
			okText = bundle.getString("ok");
		} else {
			messageText = getResources().getString(R.string.ns_tips);
			okText = getResources().getString(R.string.ns_go_help);
		}
		messageView = (TextView) findViewById(R.id.message);
		okButton = (TextView) findViewById(R.id.txt_btn_ok);
		cancelButton = (TextView) findViewById(R.id.txt_btn_cancle);
		messageView.setText(messageText);
		okButton.setText(okText);
		cancelButton.setText(getResources().getString(R.string.ns_go_cancle));
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_btn_ok:
			TextView tv = (TextView) v;
			String str = tv.getText().toString();
			// The action is chosen by comparing the label text with string resources, so the "ok"
			// extra a caller passes decides what OK does.
			if (getResources().getString(R.string.ns_go_help).equals(str)) {
				finish();
				Intent ints = new Intent(this, WebActivity.class);
				ints.putExtra("loading_url", "http://help.example/android/app/index.html");
				startActivity(ints);

			} else if (getResources().getString(R.string.ns_go_ok).equals(str)) {
				finish();
				IntelligentSendTool.sendRemoteControllerKeyValue(116);
			}
			break;
		case R.id.txt_btn_cancle:
			finish();
			break;
		}
	}

}
