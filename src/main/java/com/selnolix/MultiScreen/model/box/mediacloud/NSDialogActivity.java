/*
 * Shows a two-button dialog whose message and confirm label come from the "message" and "ok"
 * intent extras, or from default resource strings when the intent carries no extras. Confirm picks
 * its action by comparing its own label, or in one branch the message, with resource strings: open
 * the help page in WebActivity, open a download link through ACTION_VIEW, send a remote command,
 * or just close. Cancel always closes. onCreate sets the layout before initView, which looks up
 * the views.
 */
package com.selnolix.MultiScreen.model.box.mediacloud;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.toolbox.mediacloud.WebActivity;

import unnamed.RemoteCommandSender;

public class NSDialogActivity extends Activity implements View.OnClickListener {

    public TextView okButton, cancelButton;
    public String message = null, ok = null, cancle = null;
    public TextView messageText;

    public void initView() {

        Bundle bundle = getIntent().getExtras();
        // With extras present, both values come from them; an absent key gives null rather than
        // falling back to the resource defaults.
        if (bundle != null) {
            message = bundle.getString("message");
            ok = bundle.getString("ok");
        } else {
            message = getResources().getString(R.string.ns_tips);
            ok = getResources().getString(R.string.ns_go_help);
        }
        messageText = (TextView) findViewById(R.id.message);

        okButton = (TextView) findViewById(R.id.txt_btn_ok);
        cancelButton = (TextView) findViewById(R.id.txt_btn_cancle);
        messageText.setText(message);
        okButton.setText(ok);
        // The cancel label is always the resource string, whatever the extras say.
        cancelButton.setText(getResources().getString(R.string.ns_go_cancle));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_btn_ok:

                final TextView ok = (TextView) v;
                // Branches are tried in order and the first match wins; if the label matches none
                // of them, the dialog stays open.
                if (getResources().getString(R.string.ns_go_help).equals(ok.getText().toString())) {
                    finish();
                    Intent intent = new Intent(NSDialogActivity.this, WebActivity.class);
                    intent.putExtra(WebActivity.KEY_LOAD_URL, "http://app.example/android/app/10001/mshtml/index.html");
                    startActivity(intent);

                } else if (getResources().getString(R.string.download_tvcontrol).equals(message)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://app.example/android/app/appassistant/MultiScreenAssistant.apk"));
                    startActivity(intent);
                    finish();
                } else if (getResources().getString(R.string.ns_go_ok).equals(ok.getText().toString())) {
                    finish();
                    RemoteCommandSender.sendIntellCmd(116);
                } else if (getResources().getString(R.string.media_permissions_remind).equals(ok.getText().toString())) {
                    finish();
                }
                break;
            case R.id.txt_btn_cancle:

                getResources().getString(R.string.download_tvcontrol).equals(message);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdialog_layout);
        initView();
    }

}
