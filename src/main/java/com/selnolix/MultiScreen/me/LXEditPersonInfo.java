/*
 * An Android screen that shows a user profile, either editable (the user's own profile, when the
 * "mClassName" extra is "PersonCenter") or read-only (a friend's profile, when it is
 * "FriendDetail" with a "userID" extra). onResume picks the mode each time it runs, sets userId,
 * toggles the edit arrows and starts one background task. ProfileSyncTask parses the server
 * description with ProfileParser and then fills the views from UserManager, while FriendInfoTask
 * parses into an AttentionUser and fills the views from that. A new avatar comes in through the
 * base class's photo callbacks, is cropped, written to external storage and posted by
 * UploadIconTask. On success its path and name go into the "iconpath" preferences, which later let
 * the page show the local file instead of downloading it.
 */
package com.selnolix.MultiScreen.me;

import __.PersonInfoClickListener;
import __.PersonInfoRetryListener;
import __.UserManager;
import __.AttentionUser;
import __.LoginInfoStore;
import __.TipsEvent;
import __.UserDescParser;
import __.ImageCropper;
import __.ProfileParser;
import __.UploadResponseParser;
import __.HistoryApi;
import __.DisplayOptions;
import __.ash;
import __.asi;
import __.avc;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.LoadingView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 个人信息编辑页面
 */
public class LXEditPersonInfo extends ActivityPhtotoPop {
	private RelativeLayout layoutIcon, layoutNickname, layoutSex, layoutBirth, layoutLocation, layoutIntro;
	private TextView detailName, detailSex, detailDay, detailLocation, detailIntro, finishText;
	private ImageView currentIcon, nicknameMoreIcon, sexMoreIcon, birthMoreIcon, locationIcon, introMoreIcon, iconNext;
	private LoadingView loadingView;
	//从不同的Activity进入编辑页面的标识
	private String sourceClassName = "";
	//用户id
	private String userId;
	//图片地址
	private String iconPath = "";
	//图片名字
	private String iconName = "";
	//获取的头像地址
	public String headUrl;
	private String pendingValue = "";
	private static String PAGE_NAME = "LXEditPersonInfo";
	private static final int REQUEST_CODE_PICK = 1;
	private static final int REQUEST_CODE_CROP = 2;
	private LinearLayout personPager;

	// 获取用户信息
	private AsyncTask<?, ?, ?> profileSyncTask;

	/**
	 * Holds the running friend load so that a later onResume can cancel it before starting another
	 * one.
	 */
	private AsyncTask<?, ?, ?> friendInfoTask;

	// 上传头像
	private AsyncTask<?, ?, ?> uploadIconTask;
	/**
	 * Built during field initialisation, before onCreate, and shared by every clickable row, so it
	 * must tell the views apart itself.
	 */
	private View.OnClickListener clickListener = new PersonInfoClickListener(LXEditPersonInfo.this);

	/**
	 * Handed to loadingView in initView; it is the route by which a failed load is retried.
	 */
	private LoadingView.RetryListener loadCallback = new PersonInfoRetryListener(LXEditPersonInfo.this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lx_edit_person_info);
		setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActionBar mActionBar = getActionBar();
		mActionBar.setTitle(getResources().getString(R.string.lxedit_title));
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowHomeEnabled(false);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		avc.onPageStart(PAGE_NAME);
		avc.onResume(LXEditPersonInfo.this);
		// The image loader is set up lazily here, before either task can call displayImage on it.
		if (!ash.getInstance().isInited()) {
			ash.getInstance().init(asi.createDefault(this));
		}
		Intent intentIn = getIntent();
		// Read again on every resume. If the extra matches neither value, userId stays unchanged
		// and no load starts, so the page stays in the LOADING state set by initView.
		sourceClassName = intentIn.getStringExtra("mClassName");
		if("PersonCenter".equals(sourceClassName)){
			//获取用户id
			userId = UserManager.getInstance().getUserid(LXEditPersonInfo.this);
			//设置显示状态
			showEditViews();
			//刷新数据
			reloadProfile();
		}else if("FriendDetail".equals(sourceClassName)){
			//获取好友id
			userId = intentIn.getStringExtra("userID");
			hideEditViews();
			loadFriendProfile();
		}
		// Runs after the mode is chosen because it depends on sourceClassName; in friend mode only
		// the avatar image gets the listener.
		initOnClick();
	}

	@Override
	public void onPause() {
		super.onPause();
		avc.onPageEnd(PAGE_NAME);
		avc.onPause(LXEditPersonInfo.this);
	}

	/*
	 *初始化页面
	*/
	public void initView(){
		loadingView = (LoadingView) findViewById(R.id.edit_person_info_loading);
		// 设置刷新数据回调
		loadingView.setmLoadCallBack(loadCallback);
		// 设置当前状态
		loadingView.loadState(LoadingView.LoadState.LOADING);
		//用户信息显示窗口
		personPager = (LinearLayout) findViewById(R.id.edit_person_pager);
		// Kept hidden until a task fills it; applyProfileToViews and applyUserInfo show it and
		// hide the loading view.
		personPager.setVisibility(View.GONE);

		//点击事件布局
		layoutIcon = (RelativeLayout) findViewById(R.id.layout_icon_lxeditinfo);
		layoutNickname = (RelativeLayout) findViewById(R.id.layout_nickname_lxeditinfo);
		layoutSex = (RelativeLayout) findViewById(R.id.layout_sex_lxeditinfo);
		layoutBirth = (RelativeLayout) findViewById(R.id.layout_birth_lxeditinfo);
		layoutLocation = (RelativeLayout) findViewById(R.id.layout_location_lxeditinfo);
		layoutIntro = (RelativeLayout) findViewById(R.id.layout_intro_lxeditinfo);

		//当前头像
		currentIcon = (ImageView) findViewById(R.id.img_current_icon_lxeditinfo);
		//用户资料显示
		detailName = (TextView) findViewById(R.id.txt_detail_name_lxeditinfo);
		detailSex = (TextView) findViewById(R.id.txt_detail_sex_lxeditinfo);
		detailDay = (TextView) findViewById(R.id.txt_detail_day_lxeditinfo);
		detailLocation = (TextView) findViewById(R.id.txt_detail_location_lxeditinfo);
		detailIntro = (TextView) findViewById(R.id.txt_detail_intro_lxeditinfo);
		//完成修改
		finishText = (TextView) findViewById(R.id.txt_finish_lxeditinfo);
		//更多
		nicknameMoreIcon = (ImageView) findViewById(R.id.img_nickname_more_lxeditinfo);
		sexMoreIcon = (ImageView) findViewById(R.id.img_sex_more_lxeditinfo);
		birthMoreIcon = (ImageView) findViewById(R.id.img_birth_more_lxeditinfo);
		locationIcon = (ImageView) findViewById(R.id.img_location_lxeditinfo);
		introMoreIcon = (ImageView) findViewById(R.id.img_intro_more_lxeditinfo);
		iconNext = (ImageView) findViewById(R.id.img_icon_next);
	}

	/**
	 *  Load profile in background.
	 * */
	private void syncProfile(){
		// An empty id skips the request, so the page stays on its loading state.
		if(!userId.isEmpty()){
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an older, slower
			// response cannot overwrite the newer one.
			if (profileSyncTask != null
					&& profileSyncTask.getStatus() == AsyncTask.Status.RUNNING) {
				profileSyncTask.cancel(true);
			}
			profileSyncTask = new ProfileSyncTask().execute(new String[]{userId});
		}
	}

	public  void initOnClick(){
		if("PersonCenter".equals(sourceClassName)){
			layoutIcon.setOnClickListener(clickListener);//头像
			layoutNickname.setOnClickListener(clickListener);//昵称
			layoutSex.setOnClickListener(clickListener);//性别
			layoutBirth.setOnClickListener(clickListener);//生日
			layoutLocation.setOnClickListener(clickListener);//所在地区
			layoutIntro.setOnClickListener(clickListener);//个人简介
			finishText.setOnClickListener(clickListener);
		}
		// The avatar image is clickable in both modes; the edit rows are clickable only on the own
		// profile.
		currentIcon.setOnClickListener(clickListener);//头像点击
	}

	private void loadFriendProfile(){
		if(friendInfoTask != null &&friendInfoTask.getStatus() == AsyncTask.Status.RUNNING){
			friendInfoTask.cancel(true);
		}
		friendInfoTask = new FriendInfoTask().execute(new String[]{userId});
	}
	/**
	 * 更多图片全部隐藏
	 */
	private void hideEditViews() {
		nicknameMoreIcon.setVisibility(View.GONE);
		sexMoreIcon.setVisibility(View.GONE);
		birthMoreIcon.setVisibility(View.GONE);
		locationIcon.setVisibility(View.GONE);
		introMoreIcon.setVisibility(View.GONE);
		finishText.setVisibility(View.GONE);
		iconNext.setVisibility(View.GONE);
	}

	/**
	 * 显示
	 */
	private void showEditViews() {
		nicknameMoreIcon.setVisibility(View.VISIBLE);
		sexMoreIcon.setVisibility(View.VISIBLE);
		birthMoreIcon.setVisibility(View.VISIBLE);
		locationIcon.setVisibility(View.VISIBLE);
		introMoreIcon.setVisibility(View.VISIBLE);
		finishText.setVisibility(View.VISIBLE);
		iconNext.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCaptureFileReady(File f) {
		// iconPath holds the raw capture path until onBitmapReceived replaces it with the path of
		// the saved crop.
		ImageCropper.startCrop(LXEditPersonInfo.this,f.getAbsolutePath(),663574,false);
		iconPath = f.getAbsolutePath();
		if (TextUtils.isEmpty(iconPath)) {
			Toast.makeText(this, getResources().getString(R.string.upload_error_path), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onPhotoPathSelected(String path) {
		// Same flow as a capture, but for an image picked from storage.
		ImageCropper.startCrop(LXEditPersonInfo.this,path,663574,false);
		if (!TextUtils.isEmpty(path)) {
			iconPath = path;
		} else {
			Toast.makeText(this, getResources().getString(R.string.upload_error_path), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onBitmapReceived(Bitmap bm) {
		if (bm != null) {
			currentIcon.setImageBitmap(bm);
			// 拍照保存的地址名字
			iconName = System.currentTimeMillis() + "";
			// saveIconToFile returns null if writing fails, which skips the upload below. When bm
			// is null, the previous iconPath is kept and the upload still runs with it.
			iconPath = saveIconToFile(bm, userId + "_" + iconName);
		}
		// 上传到服务器
		if (uploadIconTask != null
				&& uploadIconTask.getStatus() == AsyncTask.Status.RUNNING) {
			uploadIconTask.cancel(true);
		}
		if (iconPath != null) {
			uploadIconTask = new UploadIconTask().execute();
		}
	}


	/**
	 * 清除 TipsInfo
	 */
	public static void clearTipsOf(LXEditPersonInfo context) {
		context.clearTipsInfo();
	}
	private void clearTipsInfo() {
		// Removing the sticky TipsEvent stops subscribers that register later from receiving the
		// stale tips. The stored counters are then reset to "0" and "".
		EventBus.getDefault().removeStickyEvent(TipsEvent.class);
		SharedPreferences sp = getSharedPreferences("TipsInfo",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("fansCount", "0");
		editor.putString("userName", "");
		editor.commit();
	}

	/**
	 * Reload profile data from server.
	 * */
	public static void reloadProfileOf(LXEditPersonInfo context) {
		context.reloadProfile();
	}

	private void reloadProfile() {
		syncProfile();
	}


	/**
	 * Apply the fetched user profile to the views.
	 * */
	private void applyProfileToViews() {
		// Element 0 is the stored local avatar path and element 1 is the stored file name; both
		// are "" when nothing was saved.
		String readPerferInfo[]=readPrefer();
		String newHeadUrl = UserManager.getInstance().getHeadUrl(LXEditPersonInfo.this);
		// The last path segment is taken as the server file name, e.g. "a/b/42_1234.jpg" gives
		// "42_1234.jpg". With no slash, lastIndexOf returns -1 and the whole string is kept.
		int i = newHeadUrl.lastIndexOf("/");
		String currentHeadUrl = newHeadUrl.substring(i + 1, newHeadUrl.length());
		headUrl = newHeadUrl;
		// headUrl is persisted before the views are filled, so the login store and UserManager
		// hold the new URL.
		writeUserInfo();
		// The local copy is used only when the server file name equals the stored name. If
		// decoding it returns null, for example because the file is gone, the image is loaded from
		// the network with the default avatar as placeholder.
		if (currentHeadUrl.equals(readPerferInfo[1])) {

			Bitmap bmp = BitmapFactory.decodeFile(readPerferInfo[0]);//读取perfer的头像文件地址
			if (bmp == null) {
				ash.getInstance().displayImage(newHeadUrl, currentIcon, DisplayOptions.getOptions(R.drawable.default_avatar_boy));
			}else {
				BitmapDrawable bmpDraw = new BitmapDrawable(bmp);
				currentIcon.setImageDrawable(bmpDraw);
			}
		} else {
			ash.getInstance().displayImage(newHeadUrl, currentIcon, DisplayOptions.getOptions(R.drawable.default_avatar_boy));
		}
		detailName.setText(UserManager.getInstance().getUserName(this));
		detailSex.setText(UserManager.getInstance().getSex());
		detailDay.setText(UserManager.getInstance().getBirthday());
		detailLocation.setText(UserManager.getInstance().getLocation());
		detailIntro.setText(UserManager.getInstance().getIntroduction());
		personPager.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}


	/**
	 * Creates the avatar directory when it is missing. When it exists, the method deletes every
	 * file in it except the one whose full path equals the stored path, so at most the last
	 * uploaded avatar and the new one remain. It returns the new file's absolute path, or null if
	 * writing fails.
	 */
	private String saveIconToFile(Bitmap bm, String newName) {
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/multiscreen" + "/userIcon");
		if (!myDir.exists()) {
			try {
				myDir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (myDir.isDirectory()) {
				String readPerferInfo[]=readPrefer();//读取perfer的头像文件地址
				String filePath = null;
				String[] fileFullName = myDir.list();
				// An empty or unreadable directory leaves nothing to delete.
				if ((fileFullName == null) || (fileFullName.length == 0)) {
				} else {
					for(int i = 0;i < fileFullName.length; i++){
						filePath = root + "/multiscreen" + "/userIcon/" + fileFullName[i];
						if(!(filePath.equals(readPerferInfo[0]))){
							File fileOld = new File(filePath);
							fileOld.delete();
						}
					}
				}
			}
		}

		File outFile = new File(myDir, newName);
		if (outFile.exists()) {
			try {
				outFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole JPEG, at quality 100, is built in memory before it is written.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String path = null;
		try {
			FileOutputStream outStream = new FileOutputStream(outFile);
			outStream.write(b);
			path = outFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 保存图像名字和地址至perfer
	 */
	public void writePrefer(String savePath, String name) {
		SharedPreferences sp = getSharedPreferences("iconpath", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("path", savePath);
		// The stored name gets ".jpg" appended. Id "42" and name "1234" give "42_1234.jpg", which
		// applyProfileToViews compares with the last segment of the server head URL.
		String uName = userId+"_"+name + ".jpg";
		editor.putString("name", uName);
		editor.commit();
	}

	/**
	 * 保存HeadUrl至logininfo
	 */
	public void writeUserInfo() {
		// The stored login map is updated with headUrl and saved, and the in-memory UserManager is
		// updated too, so both hold the same URL.
		Map<String, String> userInfoMap = LoginInfoStore.getUserNameAndOpenIdAndSource(this);
		userInfoMap.put("headUrl", headUrl);
		LoginInfoStore.saveLoginInfo(this, userInfoMap);
		UserManager.getInstance().setHeadUrl(headUrl);
	}

	/**
	 * 读取perfer的头像地址和文件名字Perfer保存地址和文件名字的文件名字
	 */
	public String[] readPrefer() {
		// A missing key yields "", so callers always get two non-null strings.
		String[] readPerferInfo = new String[2];
		SharedPreferences sp = getSharedPreferences("iconpath", MODE_PRIVATE);
		readPerferInfo[0] = sp.getString("path", "");
		readPerferInfo[1] = sp.getString("name", "");
		return readPerferInfo;
	}

	/**
	 * 按下返回键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page directly instead of going through the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * actionMenu
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Raw AsyncTask. The String[] cast works because loadFriendProfile passes a String[] as the
	 * varargs array.
	 */
	public class FriendInfoTask extends AsyncTask{

		@Override
		protected Object doInBackground(Object... params) {
			return fetchUserInfo((String[])params);
		}

		@Override
		protected void onPostExecute(Object data) {
			applyUserInfo((AttentionUser) data);
		}

		/**
		 * 获取好友信息
		 */
		protected AttentionUser fetchUserInfo(String... params) {
			AttentionUser attentionUser = new AttentionUser();
			// params[0] is the friend's id taken from the "userID" extra.
			String friendDesc = HistoryApi.getUserDesc(params[0]);

			UserDescParser userDescParser = new UserDescParser();
			try {
				// If the fetch or the parse throws, including a null description failing on
				// getBytes, the exception is logged and the empty AttentionUser created above is
				// returned.
				userDescParser.parse(new ByteArrayInputStream(friendDesc.getBytes()));
				attentionUser = userDescParser.getUserInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return attentionUser;
		}

		protected void applyUserInfo(AttentionUser attentionUser) {
			// A null result leaves the loading view showing and the profile hidden.
			if (attentionUser != null){
				String newHeadUrl = attentionUser.getHeadUrl();
				ash.getInstance().displayImage(newHeadUrl, currentIcon, DisplayOptions.getOptions(R.drawable.default_avatar_boy));
				headUrl = newHeadUrl;
				detailName.setText(attentionUser.getUserName());
				detailSex.setText(attentionUser.getSex());
				detailDay.setText(attentionUser.getBirthday());
				detailLocation.setText(attentionUser.getLocation());
				detailIntro.setText(attentionUser.getIntroduction());
				personPager.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				super.onPostExecute(attentionUser);
			}
		}
	}

	/**
	 * Reads iconPath, userId and iconName from the activity at run time, so these must be set
	 * before execute.
	 */
	public class UploadIconTask extends AsyncTask<Void, Void, Boolean> {
		String response = null;

		@Override
		protected Boolean doInBackground(Void... params) {
			response = HistoryApi.postIcon(iconPath, userId, iconName);
			UploadResponseParser parser = new UploadResponseParser();
			// When the response is null, parsing is skipped and the result comes from the parser's
			// unparsed state.
			if (response != null) {
				try {
					parser.parse(new ByteArrayInputStream(response.getBytes()));
					parser.isSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return parser.isSuccessful();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On success the avatar is recorded in the preferences and a static flag is set so
			// LXPersonCenterFragment refreshes its avatar; otherwise the loading view shows FAIL.
			if (result && response != null) {
				//保存图片路径和名字到perfer
				writePrefer(iconPath, iconName);
				loadingView.loadState(LoadingView.LoadState.SUCCESS);
				LXPersonCenterFragment.avatarNeedsRefresh = true;
			} else {
				loadingView.loadState(LoadingView.LoadState.FAIL);
			}
		}

	}

	/**
	 * The parser's result is not returned. applyProfileToViews reads the values it shows from
	 * UserManager.
	 */
	public class ProfileSyncTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... userIds) {
			return fetchUserDesc((String[])userIds);
		}
		@Override
		protected void onPostExecute(Object data) {
			// data is always null here, so the cast to Void cannot fail.
			onDescFetched((Void)data);
		}

		/**
		 * 获取用户信息
		 */
		protected Void fetchUserDesc(String... params) {
			String strJson = HistoryApi.getUserDesc(params[0]);

			ProfileParser pp = new ProfileParser();
			try {
				pp.parse(new ByteArrayInputStream(strJson.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// null is returned in every case, so the views are refreshed from UserManager even
			// when the fetch or the parse failed.
			return null;
		}

		protected void onDescFetched(Void data) {
			applyProfileToViews();
			super.onPostExecute(data);
		}

	}
}
