/*
 * Shows a two-button dialog. The message and confirm label come from the "message" and "ok"
 * extras, or from the ns_tips and ns_go_help strings when there are no extras. onClick chooses an
 * action by comparing the confirm label or the message against string resources.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnolix.kkmultiScreen.R;

import unnamed.RemoteCommandSender;

public class NSDialogActivity extends Activity implements View.OnClickListener {
	public String messageText = null;
	public String okText = null;
	public String helpText = null;
	public TextView messageView;
    public TextView okButton;
    public TextView cancelButton;
	public void initView(){
		//获取intent信息
		Bundle bundle = getIntent().getExtras();
		// Bundle.getString returns null for an absent key, so a bundle holding only one of the two
		// keys leaves the other field null instead of using its default.
		if(bundle != null){
			messageText = bundle.getString("message");
			okText = bundle.getString("ok");
		} else {
			messageText = getResources().getString(R.string.ns_tips);
			okText = getResources().getString(R.string.ns_go_help);
		}
		//按钮
		messageView = (TextView)findViewById(R.id.message);
		okButton = (TextView)findViewById(R.id.txt_btn_ok);
		cancelButton = (TextView)findViewById(R.id.txt_btn_cancle);
		//message设置
		messageView.setText(messageText);
		//帮助字符
		okButton.setText(okText);
		cancelButton.setText(getResources().getString(R.string.ns_go_cancle));
		
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.txt_btn_ok:
		    TextView textView = (TextView) v;
			// The branches are tested in order and only the first match runs. A label equal to
			// ns_go_help opens the help page in WebActivity, whatever the message is.
			if(getResources().getString(R.string.ns_go_help).equals(textView.getText().toString())){
				finish();
				//打开帮助页面
				Intent intent = new Intent(NSDialogActivity.this, WebActivity.class);
				intent.putExtra(WebActivity.LOAD_URL_EXTRA, "http://tv.vendor.example/help/index.html");
				startActivity(intent);
			} else if (getResources().getString(R.string.download_tvcontrol).equals(messageText)){
                Intent intent = new Intent(Intent.ACTION_VIEW); 
                intent.setData(Uri.parse("http://tv.vendor.example/download/MultiScreenAssistant.apk")); 
                startActivity(intent);
                finish();
			} else if(getResources().getString(R.string.ns_go_ok).equals(textView.getText().toString())){
				finish();
				RemoteCommandSender.sendIntellCmd(116);
			} else if(getResources().getString(R.string.media_permissions_remind).equals(textView.getText().toString())){
				finish();
			}
			break;
		case R.id.txt_btn_cancle:
			String message = getResources().getString(R.string.download_tvcontrol);
			message.equals(messageText);
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which looks up its views in it.
		setContentView(R.layout.nsdialog_layout);
		initView();
	}
}
