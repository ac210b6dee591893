/*
 * Drives an infrared-learning screen in portrait mode. All four buttons share one click handler,
 * and learning starts at once when the launching intent carries StudyImmediately=true. Each action
 * goes to the other end as a JsonPacket through IntelligentSendTool.sendBuffer. Starting sends
 * command 24837 and swaps the visible button set; cancelling or ending sends 24838; ending also
 * sends 24833 before the activity finishes.
 */
package com.selnolix.MultiScreen.STBSetting.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import com.elvatro.servicejar.video.DebugUtil;

import org.json.JSONObject;

public class STBSettingStudyActivity extends Activity  implements OnClickListener{
	private static final String TAG = "STBSettingStudyActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 

		setContentView(R.layout.stb_setting_study_activity);
		View button = findViewById(R.id.stb_study_button);
		button.setOnClickListener(this);
		findViewById(R.id.cancel_study_stb).setOnClickListener(this);
		findViewById(R.id.end_study_stb).setOnClickListener(this);
		findViewById(R.id.cancel_study).setOnClickListener(this);
		
		//是否进入后就开始进行红外学习
		inmediateStudy();
	}
	
	/**
	 * Runs after setContentView and the listeners are wired, so beginStudy can find its views. A
	 * missing extra defaults to false, which leaves the screen idle.
	 */
	private void inmediateStudy(){
		boolean isStudyFirst = getIntent().getBooleanExtra("StudyImmediately", false);
		if(isStudyFirst)
			beginStudy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stb_study_button:
			beginStudy();
			break;
		case R.id.cancel_study_stb:
			sendKey(24838);
			finish();
			break;
		case R.id.end_study_stb:
			// Sends the same code as cancel, then requests set-top box info with 24833, and only
			// then closes.
			sendKey(24838);
			getSTBInfoFromTV();
			finish();
			break;
		case R.id.cancel_study:
			finish();
			break;
		}
	}
	
	private void getSTBInfoFromTV() { 
		JsonPacket stbInfo = new JsonPacket();
		stbInfo.cmd = 24833;

		DebugUtil.debug(TAG, "getSTBInfoFromTV" + stbInfo.toString());
		IntelligentSendTool.sendBuffer(stbInfo.toBuffer());
	}
	/*
	 * 开始红外学习
	 */
	private void beginStudy(){
		// Hides the prompt button pair, shows the in-progress pair and rewrites the title and
		// text, then sends 24837.
		findViewById(R.id.stb_study_ask_two_button).setVisibility(View.GONE);
		findViewById(R.id.stb_study_two_button).setVisibility(View.VISIBLE);
		
		((TextView)findViewById(R.id.stb_study_title)).setText(getString(R.string.stb_set_stb_info));
		((TextView)findViewById(R.id.stb_study_context)).setText(getString(R.string.stb_set_stb_info_context2));
		
		DebugUtil.debug(TAG, "红外学习:sendKey()");
		sendKey(24837);
	}
	
	private void sendKey(int key){
		JsonPacket stbInfo = new JsonPacket();
		stbInfo.cmd = key;

		// Sends an empty JSON body, whereas getSTBInfoFromTV leaves body unset.
		JSONObject jo = new JSONObject();
		
		stbInfo.body = jo;
		DebugUtil.debug(TAG, "sendKey: " + key);
		IntelligentSendTool.sendBuffer(stbInfo.toBuffer());
	}
}
