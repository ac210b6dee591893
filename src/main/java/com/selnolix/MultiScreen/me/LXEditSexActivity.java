/*
 * A dialog-like screen for choosing the user's sex. Clicks go to SexClickListener, which calls
 * submitSexOf with a gender code. SexUpdateTask then sends that code to the server through
 * HttpDataUtil.uploaduserinfo, leaving every other field empty, and parses the XML reply. On
 * success the screen shows a toast, logs an analytics event and closes; on failure it shows a
 * toast and stays open.
 */
package com.selnolix.MultiScreen.me;

import common.SexClickListener;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import common.AnalyticsHelper;
import com.selnolix.MultiScreen.microEyeshot.data.UploaduserinfoXMLParser;
import com.umeng.analytics.MobclickAgent;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

import java.io.ByteArrayInputStream;

/**
 * 编辑性别
 */
public class LXEditSexActivity extends BaseActivity {
	/**
	 * Gender codes paired with the Chinese labels for male and female.
	 */
	private static final int MALE_VALUE = 0;
	private static final int FEMALE_VALUE = 1;
	private static final String MALE_LABEL = "男";
	private static final String FEMALE_LABEL = "女";

	private TextView boyText, girlText, cancelText;
	private RelativeLayout finishLayout;

	// 上传结果
	private UploaduserinfoXMLParser updateResult;

	private static String PAGE_NAME = "";

	private View.OnClickListener clickListener = new SexClickListener(LXEditSexActivity.this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so this call comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lx_edit_sex_activity);
		setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		bindViews();
		bindListeners();
	}

	private void bindViews() {
		boyText = (TextView) findViewById(R.id.txt_boy_edit_sex);
		girlText = (TextView) findViewById(R.id.txt_girl_edit_sex);
		cancelText = (TextView) findViewById(R.id.txt_cancle_edit_sex);
		finishLayout = (RelativeLayout) findViewById(R.id.layout_finish_edit_sex);
	}

	private void bindListeners() {
		boyText.setOnClickListener(clickListener);
		girlText.setOnClickListener(clickListener);
		cancelText.setOnClickListener(clickListener);
		finishLayout.setOnClickListener(clickListener);
	}

	/**
	 * The static entry lets the external listener reach the private submitSex.
	 */
	public static void submitSexOf(LXEditSexActivity context,int gender) {
		context.submitSex(gender);
	}
	private void submitSex(int gender){
		// Each call starts a new task; earlier tasks are not cancelled.
		new SexUpdateTask().execute(new Integer[]{Integer.valueOf(gender)});
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(PAGE_NAME);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(PAGE_NAME);
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 更新性别
	 */
	class SexUpdateTask extends AsyncTask {

		/**
		 * The default 1 is replaced by params[0] before it is used.
		 */
		int selectedSex = 1;

		@Override
		protected Object doInBackground(Object... params) {
			return uploadSex((Integer[])params);
		}

		@Override
		protected void onPostExecute(Object data) {
			onSexUpdated((Boolean)data);
		}

		private SexUpdateTask() {}

		protected Boolean uploadSex(Integer... params) {
			selectedSex = params[0];
			// Only the fourth text argument carries data, the gender code as a string; for
			// example, 0 is sent as "0".
			String uploadResult = HttpDataUtil.uploaduserinfo(
					MicroEyeshotDataManager.getInstance().getUserid(LXEditSexActivity.this), "",
					"", "" + selectedSex, "", "", "");
			DebugUtil.debug(PAGE_NAME, "data:" + uploadResult);
			if (updateResult == null) {
				updateResult = new UploaduserinfoXMLParser();
			}
			try {
				// A null reply fails on getBytes inside the try block; the error is logged and the
				// result comes from updateResult's existing state.
				updateResult.parse(new ByteArrayInputStream(uploadResult
						.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return updateResult.isUpdata();
		}

		protected void onSexUpdated(Boolean updateSuccess) {
			// Unboxing the Boolean; the page closes only when the server reports the update.
			if (updateSuccess) {
				Toast.makeText(LXEditSexActivity.this, "修改成功", Toast.LENGTH_SHORT)
						.show();
				AnalyticsHelper.onMobclickAgentEvent(
						getApplicationContext(),
						"My_Edit_Information",
						"Edit_Type",
						getResources().getString(
								R.string.umeng_person_edit_sex));
				finish();
			} else {
				Toast.makeText(LXEditSexActivity.this, "修改失败", Toast.LENGTH_SHORT)
						.show();
			}
		}

	}
}
