/*
 * Lets the user change their nickname and save it to the server and to local storage. The field is
 * prefilled with the stored user name. Submission strips blanks, then checks that the name is
 * non-empty and fits within the GBK byte limit. An UploadNickNameTask then sends it with
 * HttpDataUtil.uploaduserinfo and parses the reply with UploaduserinfoXMLParser. On success the
 * name is written to the saved login info and to MicroEyeshotDataManager before the screen closes.
 * The click listener reaches the private steps through the static submit and clear helpers.
 */
package com.selnolix.MultiScreen.me;

import common.NickNameClickListener;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfoSaveAndRead;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.MyStringUtils;
import common.AnalyticsHelper;
import com.selnolix.MultiScreen.microEyeshot.data.UploaduserinfoXMLParser;
import com.umeng.analytics.MobclickAgent;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class LXEditNickNameActivity extends BaseActivity {
	/**
	 * Created lazily on the first upload and reused afterwards.
	 */
	private UploaduserinfoXMLParser responseParser;
	private EditText nameInput;
	private LinearLayout backLayout;
	private TextView okView;
	private ImageView clearView;
	private String nickName;
	private static String logTag = LXEditNickNameActivity.class.getSimpleName();
	// Maximum nickname length in GBK bytes
	private static int maxNameBytes =16;
	private View.OnClickListener clickListener = new NickNameClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.lx_edit_nickname_activity);
		initView();
		initOnClick();
		String name = MicroEyeshotDataManager.getInstance().getUserName(this);
		nameInput.setText(name);
		// Places the cursor after the last character of the prefilled name.
		nameInput.setSelection(name.length());
	}

	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.layout_back_edit_nickname);
		okView = (TextView) findViewById(R.id.img_ok_edit_nickname);
		clearView =(ImageView) findViewById(R.id.img_clear_nickame);
		nameInput =(EditText)findViewById(R.id.et_input_nickname);
	}

	private void initOnClick() {
		backLayout.setOnClickListener(clickListener);
		okView.setOnClickListener(clickListener);
		clearView.setOnClickListener(clickListener);
	}
	  @Override
		public void onResume() {
			MobclickAgent.onPageStart( logTag);
			super.onResume();
			
		}
	  @Override
		public void onPause() {
			MobclickAgent.onPageEnd( logTag);
			super.onPause();
		}

	/**
	 * Static entry point so code holding the activity can trigger validation and upload. It passes
	 * on the IOException from the GBK encoding.
	 */
	public static void submit(LXEditNickNameActivity mAct) throws IOException {
		mAct.validateAndSubmit();
	}

	private void validateAndSubmit() throws IOException {
		// Validation and upload both use the text after MyStringUtils.replaceBlank, not the raw
		// field.
		nickName =MyStringUtils.replaceBlank(nameInput.getText().toString());
		if (nickName == null || nickName.length()==0) {
			Toast mToast = Toast.makeText(this, "同学，请看清题意：请输入昵称，昵称，好吗？", Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.TOP, 10, 100);
			mToast.show();
		} else {
			// GBK uses 2 bytes per Chinese character and 1 per ASCII letter. So 8 Chinese
			// characters (16 bytes) pass, 9 (18 bytes) are rejected, and up to 16 ASCII letters
			// fit.
			if(nickName.getBytes("GBK").length>maxNameBytes) {
				Toast mToast = Toast.makeText(this, "同学，昵称过长了", Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.TOP, 10, 100);
				mToast.show();
			}else{
			// Only names that pass both checks reach the network.
			new UploadNickNameTask().execute(new String[]{nickName});
				}
		}
	}

	class UploadNickNameTask extends AsyncTask<Object, Object, Object> {
		String content = "";

		private UploadNickNameTask() {}

		/**
		 * Casts the varargs array back to String[], which holds because execute is always given a
		 * String[].
		 */
		@Override
		protected Object doInBackground(Object... params) {
			return upload((String[]) params);
		}

		protected Boolean upload(String... args) {
			content = args[0];
			// The nickname fills the second of the six fields after the user id, where the
			// introduction screen uses the sixth. Every other field is empty.
			String data = HttpDataUtil.uploaduserinfo(MicroEyeshotDataManager
					.getInstance().getUserid(LXEditNickNameActivity.this),
					"", content, "", "", "", "");

			DebugUtil.debug(logTag, "data:" + data);
			if (responseParser == null) {
				responseParser = new UploaduserinfoXMLParser();
			}
			// Encodes the reply with the default charset. A parse exception is printed, and the
			// parser's update flag is still returned.
			InputStream in = new ByteArrayInputStream(data.getBytes());
			try {
				responseParser.parse(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseParser.isUpdata();
		}

		@Override
		protected void onPostExecute(Object result) {
			onUploadResult((Boolean) result);
		}

		/**
		 * Runs on the main thread. A false result shows a failure toast and leaves nothing stored
		 * or closed.
		 */
		protected void onUploadResult(Boolean result) {

			if (result) {
				Toast.makeText(LXEditNickNameActivity.this,"修改昵称成功", Toast.LENGTH_SHORT).show();
	    		  AnalyticsHelper.onMobclickAgentEvent(getApplicationContext(),"My_Edit_Information","Edit_Type",getResources().getString(R.string.umeng_person_edit_name));
				// On success the new name is written both to the stored login info under
				// "nickName" and to MicroEyeshotDataManager before the screen closes.
				Map<String,String > mins =UserInfoSaveAndRead.getUserNameAndOpenIdAndSource(LXEditNickNameActivity.this);
				mins.put("nickName", content);
				UserInfoSaveAndRead.saveLoginInfo(LXEditNickNameActivity.this, mins);
				MicroEyeshotDataManager.getInstance().setUserName(content);
					finish();
			} else {
				Toast.makeText(LXEditNickNameActivity.this, "修改失败",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Static helper that empties the input field through the activity instance.
	 */
	public static void clear(LXEditNickNameActivity mAct) {
		mAct.clearInput();
	}

	private void clearInput() {
		nameInput.setText("");
	}
	 @SuppressWarnings("static-access")
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes the screen at once and consumes nothing further, returning false.
			if( keyCode == event.KEYCODE_BACK ){
				finish();
				return false;
			}
			return super.onKeyDown(keyCode, event);
		}
}
