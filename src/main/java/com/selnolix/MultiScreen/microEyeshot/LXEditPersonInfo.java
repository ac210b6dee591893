/*
 * Shows the signed-in user's profile fields and opens a separate editor screen for each row
 * tapped. On every resume it checks the login flag in the shared MicroEyeshotDataManager singleton
 * and closes itself if the flag is off. Otherwise it fills the views from the singleton at once
 * and starts a background fetch of the user description. When that response parses without error,
 * GetUserDataTask posts a message to mHandler, which re-reads the singleton on the main thread.
 * The finish row logs out through ThirdPartyLogin and closes the screen.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UserDataParser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;

public class LXEditPersonInfo extends BaseActionBarActivity {

	private ActionBar mActionBar;
	private RelativeLayout mIcon_layout;
	private RelativeLayout mNickName_layout;
	private RelativeLayout mSex_layout;
	private RelativeLayout mBirth_layout;
	private RelativeLayout mLocation_layout;
	private RelativeLayout mIntro_layout;
	private ImageView mIcon_img;
	private TextView mName_txt;
	private TextView mSex_txt;
	private TextView mBirth_txt;
	private TextView mLocation_txt;
	private TextView mIntro_txt;
	private TextView mFinish_txt;
	/**
	 * Message code that GetUserDataTask sends to mHandler after a successful parse.
	 */
	private final static int REFRESH_USER_DATA_UI = 1;
	/**
	 * Last fetch started by initData, kept so that a fetch still running can be cancelled before
	 * the next resume starts another.
	 */
	private AsyncTask<?, ?, ?> mUserDataTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lx_edit_person_info);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
		initOnClick();

	}

	/**
	 * Refreshing here rather than in onCreate means values changed in an editor screen show up as
	 * soon as the user returns to this one.
	 */
	public void onResume() {
		super.onResume();
		refreshUserData();

	}

	/**
	 * Skips the network fetch when the stored user id is empty, and the views then keep what
	 * refreshUI has just put in them.
	 */
	private void initData() {
		String userid = MicroEyeshotDataManager.getInstance().getUserid();
		if (!userid.isEmpty()) {
			if (mUserDataTask != null
					&& mUserDataTask.getStatus() == AsyncTask.Status.RUNNING) {
				mUserDataTask.cancel(true);
			}
			mUserDataTask = new GetUserDataTask()
					.execute(new String[] { userid });
		}
	}

	public class GetUserDataTask extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// Runs on a worker thread, so it must not touch views. It only signals mHandler and
			// leaves the redraw to the main thread.
			String data = HttpDataUtil.getUserDesc(params[0]);
			UserDataParser parser = new UserDataParser();
			try {
				// If parsing throws, the exception is printed and no message is sent, so the
				// screen keeps the values it showed at resume time.
				parser.parse(new ByteArrayInputStream(data.getBytes()));
				mHandler.sendEmptyMessage(REFRESH_USER_DATA_UI);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}
	}

	/**
	 * Must run before initOnClick, which attaches listeners to the layouts looked up here.
	 */
	public void initView() {
		mActionBar = getSupportActionBar();
		mActionBar.setTitle(R.string.lxedit_title);
		mActionBar.setDisplayHomeAsUpEnabled(true);// 设置可以点击，小照片上有一个向左的箭头进行界面的返回
		mActionBar.setDisplayShowHomeEnabled(false);

		mIcon_layout = (RelativeLayout) findViewById(R.id.layout_icon_lxeditinfo);
		mNickName_layout = (RelativeLayout) findViewById(R.id.layout_nickname_lxeditinfo);
		mSex_layout = (RelativeLayout) findViewById(R.id.layout_sex_lxeditinfo);
		mBirth_layout = (RelativeLayout) findViewById(R.id.layout_birth_lxeditinfo);
		mLocation_layout = (RelativeLayout) findViewById(R.id.layout_location_lxeditinfo);
		mIntro_layout = (RelativeLayout) findViewById(R.id.layout_intro_lxeditinfo);

		mIcon_img = (ImageView) findViewById(R.id.img_current_icon_lxeditinfo);
		mName_txt = (TextView) findViewById(R.id.txt_detail_name_lxeditinfo);
		mSex_txt = (TextView) findViewById(R.id.txt_detail_sex_lxeditinfo);
		mBirth_txt = (TextView) findViewById(R.id.txt_detail_day_lxeditinfo);
		mLocation_txt = (TextView) findViewById(R.id.txt_detail_location_lxeditinfo);
		mIntro_txt = (TextView) findViewById(R.id.txt_detail_intro_lxeditinfo);

		mFinish_txt = (TextView) findViewById(R.id.txt_finish_lxeditinfo);

	}

	public void initOnClick() {
		mIcon_layout.setOnClickListener(onClickListener);
		mNickName_layout.setOnClickListener(onClickListener);
		mSex_layout.setOnClickListener(onClickListener);
		mBirth_layout.setOnClickListener(onClickListener);
		mLocation_layout.setOnClickListener(onClickListener);
		mIntro_layout.setOnClickListener(onClickListener);
		mFinish_txt.setOnClickListener(onClickListener);
	}

	/**
	 * Shared by all seven clickable views and dispatched by view id. An id with no case, such as
	 * the icon row, does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_nickname_lxeditinfo:
				Intent nickNameIntent = new Intent(LXEditPersonInfo.this,
						LXEditNickNameActivity.class);
				startActivity(nickNameIntent);
				break;
			case R.id.layout_sex_lxeditinfo:
				Intent sexIntent = new Intent(LXEditPersonInfo.this,
						LXEditSexActivity.class);
				startActivity(sexIntent);
				break;
			case R.id.layout_birth_lxeditinfo:
				Intent birthIntent = new Intent(LXEditPersonInfo.this,
						EditBirthdayActivity.class);
				startActivity(birthIntent);
				break;
			case R.id.layout_location_lxeditinfo:
				Intent locationIntent = new Intent(LXEditPersonInfo.this,
						EditLocationActivity.class);
				startActivity(locationIntent);
				break;
			case R.id.layout_intro_lxeditinfo:
				Intent introIntent = new Intent(LXEditPersonInfo.this,
						LXEditIntroductionActivity.class);
				startActivity(introIntent);
				break;
			case R.id.txt_finish_lxeditinfo:
				ThirdPartyLogin.logout(LXEditPersonInfo.this);
				LXEditPersonInfo.this.finish();
				break;
			}
		}
	};

	// 主要处理左上角的返回按键问题
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called on every resume. If the login flag is off, the screen closes instead of showing
	 * profile data.
	 */
	private void refreshUserData() {
		if (MicroEyeshotDataManager.getInstance().getLoninOrNot()) {
			refreshUI();
			initData();
		}else{
			finish();
		}
	}

	/**
	 * Reads all six values straight from the singleton, so it shows whatever is cached there. The
	 * head image is loaded asynchronously by ImageLoader, with options built around
	 * default_avatar_boy.
	 */
	private void refreshUI() {
		String headUrl = MicroEyeshotDataManager.getInstance().getHeadUrl();
		ImageLoader.getInstance().displayImage(headUrl, mIcon_img,
				ImageLoadOptions.getOptions(R.drawable.default_avatar_boy));
		mName_txt.setText(MicroEyeshotDataManager.getInstance().getUserName());
				
		mSex_txt.setText(MicroEyeshotDataManager.getInstance().getSex());
		mBirth_txt.setText(MicroEyeshotDataManager.getInstance().getBirthday());
		mLocation_txt.setText(MicroEyeshotDataManager.getInstance()
				.getLocation());
		mIntro_txt.setText(MicroEyeshotDataManager.getInstance()
				.getIntroduction());
	}

	/**
	 * Created with no Looper argument while the activity is constructed on the main thread, so
	 * handleMessage runs there and may update views. This is the path by which GetUserDataTask's
	 * result reaches the UI.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_USER_DATA_UI:
				refreshUI();
				break;
			}
		}

	};

}
