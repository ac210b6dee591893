/*
 * Shows a two-button message dialog whose text and confirm label come from the "message" and "ok"
 * extras; with no extras at all it shows a default help prompt. onCreate inflates the layout, and
 * initView binds the texts and sets this activity as the click listener. onClick decides what
 * confirm does by comparing the confirm label, or the message, with string resources: open a help
 * page in WebActivity, open a download link in a browser, send a router command, or just close.
 * Cancel always closes.
 */
package com.selnolix.toolbox.mediacloud;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;

public class NSDialogActivity extends Activity implements View.OnClickListener {
    public TextView ok, cancle, messageview;
    public String message = null;
    public String ok_text = null;

    public void initView() {
        Bundle data = getIntent().getExtras();
        // When extras exist but a key is absent, Bundle.getString yields null for that key, so
        // that view shows no text instead of the default.
        if (data != null) {
            message = data.getString("message");
            ok_text = data.getString("ok");
        } else {
            message = getResources().getString(R.string.ns_tips);
            ok_text = getResources().getString(R.string.ns_go_help);
        }
        messageview = (TextView) findViewById(R.id.message);
        ok = (TextView) findViewById(R.id.txt_btn_ok);
        cancle = (TextView) findViewById(R.id.txt_btn_cancle);
        messageview.setText(message);
        ok.setText(ok_text);
        cancle.setText(getResources().getString(R.string.ns_go_cancle));
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The branches run in order. The download case is matched on the message, not the label,
        // so a label matching one of the other strings takes that branch first.
        if (id == R.id.txt_btn_ok) {
            TextView tv = (TextView) v;
            if (getResources().getString(R.string.ns_go_help).equals(tv.getText().toString())) {
                finish();
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra(WebActivity.KEY_LOAD_URL, "http://tv.vendor.example/app/android/app/10001/mshtml/index.html");
                startActivity(intent);
            } else if (getResources().getString(R.string.download_tvcontrol).equals(message)) {
                Intent intenttv = new Intent(Intent.ACTION_VIEW);
                intenttv.setData(Uri.parse("http://tv.vendor.example/app/android/app/appassistant/MultiScreenAssistant.apk"));
                startActivity(intenttv);
                finish();
            } else if (getResources().getString(R.string.ns_go_ok).equals(tv.getText().toString())) {
                finish();
                RouterServices.Companion.getSendDataRouter().sendIntellCmd(116);
            } else if (getResources().getString(R.string.media_permissions_remind).equals(tv.getText().toString())) {
                finish();
            }
        } else if (id == R.id.txt_btn_cancle) {
            getResources().getString(R.string.download_tvcontrol).equals(message);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdialog_layout);
        initView();

    }
}
