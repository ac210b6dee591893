/*
 * Lets the user pick one of two sex values and highlights the one currently stored in the
 * MicroEyeshotDataManager singleton. Tapping a choice starts UploaduserinfoAsyncTask, which sends
 * the numeric code to the server and parses the reply on a worker thread. Back on the main thread
 * it shows a toast, then closes the screen on success or leaves it open on failure. The cancel and
 * finish views close without uploading, and Umeng analytics is told about each resume and pause.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UploaduserinfoXMLParser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;

public class LXEditSexActivity extends Activity {
	private static String TAG = "";
	private TextView mBoy_txt;
	private TextView mGirl_txt;
	private TextView mCancle_txt;
	private RelativeLayout mFinish_layout;

	private UploaduserinfoXMLParser mUploaduserinfoXMLParser;

	/**
	 * Numeric codes sent to the server: a tap on the boy view uploads 0 and a tap on the girl view
	 * uploads 1.
	 */
	private static final int boy = 0;
	private static final int girl = 1;
	/**
	 * Compared with the stored sex text in initData to decide which option starts highlighted.
	 */
	private static final String boyString = "男";
	private static final String girlString = "女";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lx_edit_sex_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
		initOnClick();
		initData();
	}

	private void initView() {
		mBoy_txt = (TextView) findViewById(R.id.txt_boy_edit_sex);
		mGirl_txt = (TextView) findViewById(R.id.txt_girl_edit_sex);
		mCancle_txt = (TextView) findViewById(R.id.txt_cancle_edit_sex);
		mFinish_layout = (RelativeLayout) findViewById(R.id.layout_finish_edit_sex);
	}

	private void initOnClick() {
		mBoy_txt.setOnClickListener(onClickListener);
		mGirl_txt.setOnClickListener(onClickListener);
		mCancle_txt.setOnClickListener(onClickListener);
		mFinish_layout.setOnClickListener(onClickListener);
	}

	/**
	 * Any stored value not equal to boyString, including girlString or unexpected text, highlights
	 * the girl option.
	 */
	private void initData() {
		if (MicroEyeshotDataManager.getInstance().getSex().equals(boyString)) {
			mBoy_txt.setBackgroundResource(R.drawable.lx_content_content_press);
			mBoy_txt.setTextColor(Color.WHITE);
			mGirl_txt.setTextColor(Color.parseColor("#19A0DD"));
			mGirl_txt.setBackgroundResource(R.drawable.lx_edit_content);
		} else {
			mGirl_txt.setBackgroundResource(R.drawable.lx_content_content_press);
			mGirl_txt.setTextColor(Color.WHITE);
			mBoy_txt.setBackgroundResource(R.drawable.lx_edit_content);
			mBoy_txt.setTextColor(Color.parseColor("#19A0DD"));
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_finish_edit_sex:
				finish();
				break;
			case R.id.txt_boy_edit_sex:
				upLoadSex(boy);
				break;
			case R.id.txt_girl_edit_sex:
				upLoadSex(girl);
				break;
			case R.id.txt_cancle_edit_sex:
				finish();
				break;
			}

		}
	};

	/**
	 * Each tap starts a new task, so repeated taps before the screen closes send repeated uploads.
	 */
	private void upLoadSex(int sex) {
		new UploaduserinfoAsyncTask().execute(sex);
	}

	private class UploaduserinfoAsyncTask extends AsyncTask<Integer, Void, Boolean> {
		int sex = girl;

		@Override
		protected Boolean doInBackground(Integer... params) {
			sex = params[0];
			String userid = MicroEyeshotDataManager.getInstance().getUserid();
			// Only the sex argument carries a value, so girl becomes "1". Every other field after
			// the user id is passed as an empty string.
			String data = HttpDataUtil.uploaduserinfo(userid, "", "", sex + "", "", "", "");

			DebugUtil.debug(TAG, "data:" + data);

			// Created on first use and kept in a field, so later tasks reuse the same parser
			// instance.
			if (mUploaduserinfoXMLParser == null) {
				mUploaduserinfoXMLParser = new UploaduserinfoXMLParser();
			}

			try {
				mUploaduserinfoXMLParser.parse(new ByteArrayInputStream(data.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returned even when parse threw, so in that case the outcome depends on whatever
			// state the parser holds.
			return mUploaduserinfoXMLParser.isUpdata();

		}

		@Override
		protected void onPostExecute(Boolean mIsToLogin) {
			// Runs on the main thread with the value from doInBackground. On false the screen
			// stays open so the user can tap again.
			if (mIsToLogin) {
				Toast.makeText(LXEditSexActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				LXEditSexActivity.this.finish();
			} else {
				Toast.makeText(LXEditSexActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Paired with the MobclickAgent.onPause call below, since Umeng analytics expects each resume
	 * to be matched by a pause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
