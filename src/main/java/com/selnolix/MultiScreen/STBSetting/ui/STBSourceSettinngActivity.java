/*
 * Lets the user pick a signal source. onCreate registers mHandler on MyApplication so replies can
 * be delivered to it, sends request 24835 for the source list, and arms a 3-second timeout. A
 * 57603 message with a successful body becomes one centered TextView per source, and the source
 * named in the "source" intent extra is highlighted. Clicking a row highlights it and sends 24836
 * with that name. The OK button posts the current source to MyApplication's settings handler as
 * message 1000 and closes; onDestroy cancels the timeout and unregisters the handler.
 */
package com.selnolix.MultiScreen.STBSetting.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信号源选择类
 */
public class STBSourceSettinngActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	private static final String TAG = "STBSourceSettinngActivity";

	private ActionBar mActBar = null;

	private LinearLayout mSourceContainer;
	
	private Button mOKButton;
	
	private ArrayList<TextView> mSourceList;
	/*
	 * 目前点选
	 */
	private String mCurrentSource;
	
	private final int SELECT_COLOR = Color.rgb(124, 185, 35);
	private final int NO_SELECT_COLOR = Color.rgb(131, 131, 131);

	/**
	 * Serves as the timeout message's what value; the delay itself is 3000 ms, passed separately.
	 */
	private static final int GET_SOURCE_LIST_OUT_TIME = 1000;
	
	/*
	 * 信号源列表
	 */
	private String[] mSignalSourceList = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 竖屏
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.stb_source_setting_layout);
		
		MyApplication.instance.mGetSourceSignalListHandler = mHandler;
		
		// Replies run on the main thread through mHandler, so they cannot be handled before
		// onCreate has read the "source" extra below.
		getSignalSourceListInfoFromTV();

		Intent intent = getIntent();
		mCurrentSource = intent.getStringExtra("source");
		
		mActBar = getSupportActionBar();
		mActBar.setTitle(R.string.source_choose);

		// 设置可以点击
		mActBar.setDisplayHomeAsUpEnabled(true);

		// 设置图标不显示
		mActBar.setDisplayShowHomeEnabled(false);

		mSourceContainer = (LinearLayout) findViewById(R.id.source_container);

		mSourceList = new ArrayList<TextView>();
		
		mOKButton = (Button) findViewById(R.id.stb_sure);
		mOKButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// Sends the choice as what=1000 with the source string as obj; if no settings
				// handler is registered, the choice is dropped but the screen still closes.
				msg.what = 1000;
				msg.obj = mCurrentSource;
				if(MyApplication.instance.mSTBSettingHandler != null){
					MyApplication.instance.mSTBSettingHandler.sendMessage(msg);
				}
				finish();
			}
		});
	}
	private void switchSignal(String signal) { 
		JsonPacket stbInfo = new JsonPacket();
		stbInfo.cmd = 24836;

		JSONObject jo = new JSONObject();
		try {
			jo.put("ss", signal);
			stbInfo.body = jo;
		} catch (JSONException e) {
			DebugUtil.debug(TAG, "fail to write jsonobject !!!");
			e.printStackTrace();
		}

		// Stored even if the JSON put failed, in which case the packet is sent without a body.
		mCurrentSource = signal;
		DebugUtil.debug(TAG, "switchSignal" + signal);
		IntelligentSendTool.sendBuffer(stbInfo.toBuffer());
	}
	
	private void getSignalSourceListInfoFromTV() { 
		JsonPacket stbInfo = new JsonPacket();
		stbInfo.cmd = 24835;

		DebugUtil.debug(TAG, "getSignalSourceListInfoFromTV" + stbInfo.toString());
		IntelligentSendTool.sendBuffer(stbInfo.toBuffer());
		// Unless a 57603 reply cancels it within 3000 ms, this message makes the handler show a
		// "no source list" toast.
		mHandler.sendEmptyMessageDelayed(GET_SOURCE_LIST_OUT_TIME, 3000);
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG, "has get message form MyApplication msg.what: " + msg.what);

			switch (msg.what) {
				case 57603:
					byte[] getDatas = (byte[]) msg.obj;
					JsonPacket stbInfo = new JsonPacket();
					JSONObject jo = stbInfo.getBodyFromBuffer(getDatas);
					try {
						// A null body counts as failure (-1), and only return == 0 rebuilds the
						// list; the timeout is still cancelled for any 57603 reply, including a
						// failed one.
						int ret = jo == null ? -1 : jo.getInt("return");
						if (ret == 0) {
							JSONArray list = jo.getJSONArray("list");
							int len = list.length();
							mSignalSourceList = new String[len];
							for (int i = 0; i < len; i++) {
								mSignalSourceList[i] = list.getString(i);
								DebugUtil.debug(TAG, "" + mSignalSourceList[i]);
							}
							refreshSignalList(mSignalSourceList);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mHandler.removeMessages(GET_SOURCE_LIST_OUT_TIME);
					break;
				case GET_SOURCE_LIST_OUT_TIME:
					Toast.makeText(getBaseContext(), getString(R.string.stb_no_source_list), Toast.LENGTH_SHORT).show();
					break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onDestroy() {
		mHandler.removeMessages(GET_SOURCE_LIST_OUT_TIME);
		// Clears the registration only if it still points at this handler, so a newer instance
		// that registered its own is not unhooked.
		if (MyApplication.instance.mGetSourceSignalListHandler == mHandler) {
			MyApplication.instance.mGetSourceSignalListHandler = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			ret = true;
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {

		// Resets each row to grey, then highlights and sends the row whose tag (its list index)
		// equals the clicked view's tag; the Integer tags compare by value through equals.
		for (int i = 0; i < mSourceList.size(); i++) {
			mSourceList.get(i).setTextColor(NO_SELECT_COLOR);
			if (mSourceList.get(i).getTag().equals(v.getTag())) {
			    mSourceList.get(i).setTextColor(SELECT_COLOR);
			    
			    mCurrentSource = mSourceList.get(i).getText().toString();
			    
			    // 切换信号源
			    switchSignal(mCurrentSource);
			}
		}
	}

	@SuppressLint("NewApi") private void refreshSignalList(String[] signalList) {
		// An empty list shows the same toast as a timeout, and the loop below adds no rows.
		if (signalList.length <= 0) {
			Toast.makeText(getBaseContext(), getString(R.string.stb_no_source_list), Toast.LENGTH_SHORT).show();
		}
		for (int i = 0; i < signalList.length; i++) {
			// 添加TextView
			TextView sourceText = new TextView(this);
			sourceText.setText(signalList[i]);
			// onClick matches rows by this index tag, so each row's tag must be unique.
			sourceText.setTag(i);
			sourceText.setTextSize(26);
			sourceText.setOnClickListener(this);

			sourceText.setTextColor(NO_SELECT_COLOR);
			sourceText.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			mSourceList.add(sourceText);
			mSourceContainer.addView(sourceText);
		    
		    // Preselects the source passed in the intent; a null mCurrentSource never matches,
		    // since equals(null) is false.
		    if (signalList[i].equals(mCurrentSource)) {
		        sourceText.setTextColor(SELECT_COLOR);
		    }
		}

	}
}
