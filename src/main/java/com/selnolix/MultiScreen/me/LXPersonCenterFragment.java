/*
 * Personal center tab that shows either a logged-in profile or a not-logged-in state. The profile
 * has an avatar, a name, and watch-history, following and fan counts, and the tab also carries
 * badges for discussions, settings and collection updates. Views are looked up through the host
 * activity. Each resume rebuilds the display from UserManager, stored preferences and static flags
 * in MyApplication and MainActivity. When logged in, resume starts UserInfoTask, whose result
 * updates UserManager and then starts WatchHistoryTask to fill the counts. Badge state also
 * arrives over EventBus as TipsCountEvent and the sticky VideoUpdateEvent, and the fragment posts
 * a sticky TipsShowEvent(false) when it shows no badge. The subscription and both tasks end in
 * onDestroy.
 */
package com.selnolix.MultiScreen.me;

import common.TipsShowEvent;
import common.TipsCountEvent;
import common.UserManager;
import common.AttentionUser;
import common.VideoUpdateEvent;
import common.BackgroundImageListener;
import common.HistoryResponse;
import com.elvatro.servicejar.video.DebugUtil;
import common.HistoryApi;
import common.ImageOptionsUtil;
import common.BitmapUtil;
import common.AppImageLoader;
import common.AppImageLoaderConfig;
import com.umeng.analytics.MobclickAgent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.MainActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.entity.AttentionAndFans;
import com.elvatro.servicejar.video.VideoDataOfUser;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * 个人中心fragment
 * 
 */
public class LXPersonCenterFragment extends Fragment {
	/**
	 * Also used as the page name reported to MobclickAgent.
	 */
	private static String logTag = "LXPersonCenterFragment :";
	private FrameLayout headLayout; // 个人头像布局
	private ImageView personIcon;// 个人头像的小图标
	private ImageView bgImage;
	private TextView userNameText; // 用户名
	private ImageView moreIcon;
	private LinearLayout userInfoLayout; // 用户信息布局
	private LinearLayout historyLayout; // 历史播放布局
	private LinearLayout attentionLayout; // 已关注布局
	private LinearLayout fansLayout; // 粉丝布局
	// 观看记录数量
	private TextView historyCountText;
	// 关注数量
	private TextView attentionText;
	// 粉丝数量
	private TextView fansText;

	private RelativeLayout friendsLayout; // 朋友
	private RelativeLayout editLayout; // 个人信息编辑布局
	private RelativeLayout settingLayout; // 个人设置布局
	private RelativeLayout discussLayout; // 留言，讨论布局
	private RelativeLayout collectLayout;
	private TextView discussTipText; // 留言或者讨论的数量
	public TextView settingTip;
	private TextView collectTipText;
	private Intent pendingIntent;
	private AppImageLoader imageLoader;
	private String tipCount;
	private int newFriendCount;
	private UserManager userManager;
	/**
	 * Whether a collection update badge is due; set from each VideoUpdateEvent and cleared when
	 * the collection row is opened.
	 */
	private boolean hasUpdate = false;
	/**
	 * Kept so a new resume can cancel a running fetch and onDestroy can cancel either task.
	 */
	private AsyncTask<?, ?, ?> userInfoTask;
	private AsyncTask<?, ?, ?> watchHistoryTask;
	/**
	 * Static, so it holds across fragment instances for the life of the process. On the path where
	 * the avatar comes from the local file, the network background image is loaded only while this
	 * is true.
	 */
	public static boolean avatarNeedsRefresh = true;
	private boolean firstShow = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view.
		View view = inflater.inflate(R.layout.lx_person_center_fragment, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView looks views up through the activity rather than the inflated view, so it relies
		// on the fragment's layout being attached by this point.
		initView();
		initOnClick();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		refreshUserState();
		// The settings badge is 1 for a pending setting notice, plus the stored feedback count
		// when there is new feedback. For example, a notice and 3 feedback items show "4", while
		// feedback alone with a stored 0 shows "0".
		if (MyApplication.hasSettingNotice || MyApplication.hasNewFeedback) {
			int fqs = MyApplication.hasSettingNotice ? 1 : 0;
			if (MyApplication.hasNewFeedback) {
				fqs += readFbNum();
			}
			settingTip.setText(String.valueOf(fqs));
			settingTip.setVisibility(View.VISIBLE);
		} else {
			settingTip.setVisibility(View.GONE);
		}
		// Read again here because the sticky event may have been delivered at registration, before
		// collectTipText existed.
		VideoUpdateEvent messageEvent = (VideoUpdateEvent) EventBus.getDefault().getStickyEvent(VideoUpdateEvent.class);
		if (isLogin()) {
			showUserInfoLayout();
			UserManager.getInstance().getUserid(getActivity());
			// With no sticky event or an empty count, the collect badge keeps its current
			// visibility.
			if (messageEvent != null && !TextUtils.isEmpty(messageEvent.getmCount())) {
				if (hasUpdate) {
					collectTipText.setVisibility(View.VISIBLE);
					collectTipText.setText(messageEvent.getmCount());
				} else {
					collectTipText.setVisibility(View.GONE);
				}

			}
			// Only a task that is still running is cancelled; a cancelled AsyncTask skips
			// onPostExecute, so a stale result does not start a history fetch.
			if (userInfoTask != null && userInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
				userInfoTask.cancel(true);
			}
			userInfoTask = new UserInfoTask().execute();
			// When any badge is showing nothing is posted, so an earlier sticky value stays in
			// place.
			if ((collectTipText.getVisibility() == View.GONE) && (discussTipText.getVisibility() == View.GONE)
					&& (settingTip.getVisibility() == View.GONE)) {
				EventBus.getDefault().postSticky(new TipsShowEvent(false));
			}
		} else {
			showNotLoggedIn();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
	}

	public boolean isDisplayCollectTip() {
		return hasUpdate;
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		imageLoader = AppImageLoader.getInstance();
		// The loader is shared; it is configured with the default settings only if it is not set
		// up yet.
		if (imageLoader.isInited() == false) {
			imageLoader.init(AppImageLoaderConfig.createDefault(getActivity()));
		}
		// Subscribes by method name. Because the sticky event is registered before the views are
		// looked up, a stored VideoUpdateEvent can be delivered during this call while
		// collectTipText is still null; the handler then only records hasUpdate, and onResume
		// shows the badge later.
		EventBus.getDefault().register(this, "tipsCountShow", TipsCountEvent.class);
		EventBus.getDefault().registerSticky(this, "onVideoUpdateEvent", VideoUpdateEvent.class);
		userManager = UserManager.getInstance();
		headLayout = (FrameLayout) getActivity().findViewById(R.id.head_layout);
		personIcon = (ImageView) getActivity().findViewById(R.id.img_person_icon_lxcenter);
		bgImage = (ImageView) getActivity().findViewById(R.id.img_bg);
		userNameText = (TextView) getActivity().findViewById(R.id.txt_user_name);
		moreIcon = (ImageView) getActivity().findViewById(R.id.icon_more);
		userInfoLayout = (LinearLayout) getActivity().findViewById(R.id.user_info_layout);
		historyLayout = (LinearLayout) getActivity().findViewById(R.id.history_layout);
		attentionLayout = (LinearLayout) getActivity().findViewById(R.id.attention_layout);
		fansLayout = (LinearLayout) getActivity().findViewById(R.id.fans_layout);

		historyCountText = (TextView) getActivity().findViewById(R.id.history_count);
		attentionText = (TextView) getActivity().findViewById(R.id.have_attention);
		fansText = (TextView) getActivity().findViewById(R.id.have_fans);

		friendsLayout = (RelativeLayout) getActivity().findViewById(R.id.friends_layout);
		editLayout = (RelativeLayout) getActivity().findViewById(R.id.edit_layout);
		settingLayout = (RelativeLayout) getActivity().findViewById(R.id.setting_layout);
		collectLayout = (RelativeLayout) getActivity().findViewById(R.id.layout_collect_lxcenter);
		discussLayout = (RelativeLayout) getActivity().findViewById(R.id.layout_discuss_lxcenter);
		discussTipText = (TextView) getActivity().findViewById(R.id.discuss_tips);
		collectTipText = (TextView) getActivity().findViewById(R.id.mes_person_center_collect_tip);
		settingTip = (TextView) getActivity().findViewById(R.id.mes_person_center_setting_tip);
	}

	public void onVideoUpdateEvent(VideoUpdateEvent messageEvent) {
		System.out.println("onVideoUpdateEvent");
		if (messageEvent != null) {

			// Recorded even when the view does not exist yet, so onResume and the collect click
			// can still act on it.
			hasUpdate = messageEvent.isHasUpdate();
			System.out.println("mVideoUpdateEntity.isHasUpdate()  " + messageEvent.isHasUpdate());
			if (messageEvent.isHasUpdate()) {
				if (collectTipText != null) {
					collectTipText.setVisibility(View.VISIBLE);
					collectTipText.setText(messageEvent.getmCount());
					System.out.println("mVideoUpdateEntity.getmCount()  " + messageEvent.getmCount());
				}
			} else if (!messageEvent.isHasUpdate()) {
				// 粘性事件可能在控件初始化之前送达
				if (collectTipText != null) {
					collectTipText.setVisibility(View.GONE);
				}
			}
		}
	}

	public void tipsCountShow(TipsCountEvent messageEvent) {
		// The count must be a decimal integer string or parseInt throws; when the view is null the
		// parse is skipped. A count of 0 records tipCount but leaves the badge as it was.
		if (discussTipText != null && Integer.parseInt(messageEvent.getTipCount()) != 0) {
			discussTipText.setVisibility(View.VISIBLE);
			discussTipText.setText(messageEvent.getTipCount());
			tipCount = messageEvent.getTipCount();
		} else {
			tipCount = messageEvent.getTipCount();

		}

	}

	/**
	 * 设置各个控件的点击事件
	 */
	public void initOnClick() {
		headLayout.setOnClickListener(clickListener);
		historyLayout.setOnClickListener(clickListener);
		attentionLayout.setOnClickListener(clickListener);
		fansLayout.setOnClickListener(clickListener);
		historyCountText.setOnClickListener(clickListener);
		attentionText.setOnClickListener(clickListener);
		fansText.setOnClickListener(clickListener);
		friendsLayout.setOnClickListener(clickListener);
		editLayout.setOnClickListener(clickListener);
		discussLayout.setOnClickListener(clickListener);
		collectLayout.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
	}

	/**
	 * 初始化头像和登录状态的显示
	 */
	public void initData() {
		// Resets the avatar first, then shows the state that matches the login, and sets up the
		// image loader the same way initView does.
		showDefaultAvatar();
		if (isLogin()) {
			showUserInfoLayout();
		} else {
			showNotLoggedIn();
		}

		if (AppImageLoader.getInstance().isInited() == false) {
			AppImageLoader.getInstance().init(AppImageLoaderConfig.createDefault(getActivity()));
		}
	}

	public boolean isLogin() {
		return userManager.getLoginOrNot();
	}

	private void refreshUserState() {
		DebugUtil.debug("LXPersonCenterFragment", "refreshUserState");
		if (userManager == null) {
			userManager = UserManager.getInstance();
		}
		userManager.getUserid(getActivity());
		String userName = userManager.getUserName(getActivity());
		String icon = userManager.getHeadUrl(getActivity());
		int fansCount = userManager.getFansCount();
		userManager.getFollowersCount();
		String[] icons = this.readPrefer();
		// 判断用户是否登陆
		if (isLogin()) {
			showUserInfoLayout();
			// The file name after the last slash of the avatar URL, compared with the stored
			// avatar name; for "a/b/c.png" it is "c.png", and a URL with no slash is used whole.
			// getHeadUrl must return non-null while logged in, since substring is called on it
			// directly.
			String subStringIcon = icon.substring(icon.lastIndexOf("/") + 1, icon.length());
			String[] counts = this.readInfo();
			/**
			 * 判断是否有新增粉丝
			 */
			if (!("").equals(counts[1]) && !("").equals(counts[0])) {
				// Reached only when both a fan count and a user name have been stored. With a
				// stored count of 5 and a current count of 8, newFriendCount becomes 3 and 8 is
				// saved.
				if (!TextUtils.isEmpty(counts[0])) {
					if (fansCount > Integer.parseInt(counts[0])) {
						newFriendCount = fansCount - Integer.parseInt(counts[0]);
						saveFansInfo();
						System.out.println("mNewFriendCount  " + newFriendCount);
					}
				}

			}
			// A matching stored file is decoded and shown without a download; if decoding fails,
			// both images come from the network instead.
			if (subStringIcon.equals(icons[1])) {
				Bitmap bitmap1 = BitmapFactory.decodeFile(icons[0]);
				if (null == bitmap1) {
					loadAvatar(personIcon, icon);
				} else {
					personIcon.setImageBitmap(bitmap1);
					if (avatarNeedsRefresh) {
						AppImageLoader.getInstance().displayImage(icon, bgImage,
								ImageOptionsUtil.getOptions(R.drawable.default_avatar_boy, true), new BackgroundImageListener());
						LXPersonCenterFragment.avatarNeedsRefresh = false;
					}
				}
			} else {
				loadAvatar(personIcon, icon);
			}
			userNameText.setText(userName);
			// The discussion count comes from MainActivity's static field and must parse as an
			// integer; an empty value or 0 hides the badge.
			tipCount = MainActivity.discussTipCount;
			if (!TextUtils.isEmpty(tipCount)) {
				if (Integer.parseInt(tipCount) != 0) {
					discussTipText.setVisibility(View.VISIBLE);
					discussTipText.setText(tipCount);
				} else {
					discussTipText.setVisibility(View.GONE);
				}
			} else {
				discussTipText.setVisibility(View.GONE);
			}
		} else {
			showNotLoggedIn();
		}

	}

	/**
	 * 显示未登录的状态
	 */
	private void showNotLoggedIn() {
		collectTipText.setVisibility(View.GONE);
		userNameText.setText(getResources().getText(R.string.lxcenter_no_login));
		userInfoLayout.setVisibility(View.GONE);
		discussTipText.setVisibility(View.GONE);
		// The settings badge can still show while logged out, so the no-badge event is posted only
		// when there is neither a setting notice nor new feedback.
		if (!MyApplication.hasSettingNotice && !MyApplication.hasNewFeedback) {
			EventBus.getDefault().postSticky(new TipsShowEvent(false));
		}
		showDefaultAvatar();
	}

	/**
	 * 显示已登录状态
	 */
	private void showUserInfoLayout() {
		userInfoLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载显示默认头像
	 */
	private void showDefaultAvatar() {
		// Decodes the bundled default avatar and rounds its corners on every call.
		Bitmap bitmap = BitmapUtil.getRoundedCornerBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.default_avatar_boy));
		personIcon.setImageBitmap(bitmap);
	}

	/**
	 * Runs the user info fetch off the main thread and handles the result back on it.
	 */
	private class UserInfoTask extends AsyncTask<Void, Void, AttentionUser> {

		@Override
		protected AttentionUser doInBackground(Void... params) {
			return loadUserInfo(params);
		}

		@Override
		protected void onPostExecute(AttentionUser result) {
			onUserInfoLoaded(result);
		}

		protected AttentionUser loadUserInfo(Void... params) {
			String userId = userManager.getUserid(getActivity());
			// The same user id is passed as both arguments.
			AttentionUser attentionUser = AttentionAndFans.getUserInfo(userId, userId);
			return attentionUser;
		}

		protected void onUserInfoLoaded(AttentionUser result) {
			// A null result updates nothing and starts no history fetch, so the counts keep their
			// previous text.
			if (result != null) {
				userManager.setHeadUrl(result.getHeadUrl());
				userManager.setFollowersCount(result.getFollowersCount());
				userManager.setFansCount(result.getFansCount());
				// A running history fetch is cancelled so that only the newest one writes the
				// counts.
				if (watchHistoryTask != null && watchHistoryTask.getStatus() == AsyncTask.Status.RUNNING) {
					watchHistoryTask.cancel(true);
				}
				watchHistoryTask = new WatchHistoryTask().execute(userManager.getUserid(getActivity()));
			}

		}

	}

	private class WatchHistoryTask extends AsyncTask<String, Void, HistoryResponse> {
		private HistoryResponse resultObj;
		private String userId;
		private String result;

		@Override
		protected HistoryResponse doInBackground(String... params) {
			return fetchWatchHistory(params);
		}

		@Override
		protected void onPostExecute(HistoryResponse result) {
			onHistoryLoaded(result);
		}

		protected HistoryResponse fetchWatchHistory(String... params) {
			userId = params[0];
			// Returns the raw response text; an empty response leaves resultObj null, so
			// onHistoryLoaded does nothing.
			result = HistoryApi.getWatchHistory(userId, "1", "1");
			if (!TextUtils.isEmpty(result)) {
				resultObj = new HistoryResponse();
				try {
					resultObj.parse(new ByteArrayInputStream(result.getBytes()));
				} catch (Exception e) {
					// A parse failure returns the object marked unsuccessful, so no counts are
					// written.
					resultObj.setSuccessful(false);
					e.printStackTrace();
				}
			}
			return resultObj;
		}

		protected void onHistoryLoaded(HistoryResponse result) {
			if (result != null && result.isSuccessful()) {
				// resultObj is the same object as result here. The following and fan counts come
				// from UserManager, where UserInfoTask stored them just before starting this task.
				historyCountText.setText(resultObj.getmTotalCount());
				attentionText.setText(userManager.getFollowersCount() + "");
				fansText.setText(String.valueOf(userManager.getFansCount()));
				List<VideoDataOfUser> homeRecommendList = result.getList();
				VideoDataOfUser homeRecommendVideo = new VideoDataOfUser();
				if (homeRecommendList != null && homeRecommendList.size() != 0) {
					homeRecommendVideo = homeRecommendList.get(0);
					homeRecommendVideo.getmPoster_vertical();
				}
			}
		}

	}

	/**
	 * 加载网络头像及背景图
	 */
	private void loadAvatar(ImageView attentionImage, String icon) {
		// The same URL fills both the background, through BackgroundImageListener, and the given
		// avatar view, each with the default avatar as its placeholder.
		AppImageLoader.getInstance().displayImage(icon, bgImage, ImageOptionsUtil.getOptions(R.drawable.default_avatar_boy, true), new BackgroundImageListener());
		AppImageLoader.getInstance().displayImage(icon, attentionImage, ImageOptionsUtil.getOptions(R.drawable.default_avatar_boy));
	}

	/**
	 * 设置点击事件OnClickListener
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Head, following, fan and history rows open their pages without a login check, and
			// the friends row only recolors itself. Editing and the collection need a login and
			// send other users to the login page.
			switch (v.getId()) {
			case R.id.head_layout: // 头像布局
			case R.id.attention_layout:
			case R.id.have_attention:
				getActivity().startActivity(new Intent(getActivity(), AttentionActivity.class));
				break;
			case R.id.fans_layout:
			case R.id.have_fans:
				getActivity().startActivity(new Intent(getActivity(), FansActivity.class));
				break;
			case R.id.history_count:
			case R.id.history_layout:
				getActivity().startActivity(new Intent(getActivity(), PlayHistoryActivity.class));
				break;
			case R.id.friends_layout: // 朋友布局
				friendsLayout.setBackgroundColor(getResources().getColor(R.color.blue));
				break;
			case R.id.edit_layout: // 编辑个人资料
				// 判断是否已经登陆
				if (isLogin()) {
					pendingIntent = new Intent(getActivity(), LXEditInfoActivity.class);
					getActivity().startActivity(pendingIntent);
				} else {
					goLoginPager();
				}
				break;
			case R.id.layout_collect_lxcenter:
				if (isLogin()) {
					if (hasUpdate) {
						// Clearing the update removes the sticky event, so a later registration or
						// resume does not bring the badge back. The no-badge event is posted only
						// if the settings badge is hidden too.
						MainActivity.setHasUpdateFalse();
						EventBus.getDefault().removeStickyEvent(VideoUpdateEvent.class);
						collectTipText.setVisibility(View.GONE);
						if (settingTip.getVisibility() == View.GONE) {
							EventBus.getDefault().postSticky(new TipsShowEvent(false));
						}
						LXPersonCenterFragment.this.hasUpdate = false;
					}
					getActivity().startActivity(new Intent(getActivity(), LXCollectionActivity.class));
				} else {
					goLoginPager();
				}
				break;
			case R.id.layout_discuss_lxcenter:// 讨论布局
				getActivity().startActivity(new Intent(getActivity(), MessageActivity.class));
				break;
			case R.id.setting_layout: // 设置布局
				getActivity().startActivity(new Intent(getActivity(), LXSettingActivity.class));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 为设置模块的信息提示读取存储的信息
	 */
	public String[] readInfo() {
		// Both entries stay empty when the fragment is detached; otherwise a missing fan count
		// reads as "0" and a missing user name as "".
		String[] info = { "", "" };
		if (getActivity() != null) {
			SharedPreferences prefer = getActivity().getSharedPreferences("TipsInfo", Activity.MODE_PRIVATE);
			info[0] = prefer.getString("fansCount", "0");
			info[1] = prefer.getString("userName", "");
		}

		return info;

	}

	/**
	 * 為設置模塊存儲粉絲數信息
	 */
	private void saveFansInfo() {

		// Written synchronously with commit on the calling thread. It is called from
		// refreshUserState while the fragment is resuming, so getActivity is set.
		SharedPreferences prefer = getActivity().getSharedPreferences("TipsInfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefer.edit();
		edit.putString("fansCount", userManager.getFansCount() + "");
		edit.putString("userName", userManager.getUserName(getActivity()));
		edit.commit();
	}

	/**
	 * 为设置模块的头像信息提示读取存储的信息
	 */
	public String[] readPrefer() {
		// Holds the local avatar file path and its name; both are empty when the fragment is
		// detached or the values are unset.
		String[] info = { "", "" };
		if (getActivity() != null) {
			SharedPreferences prefer = getActivity().getSharedPreferences("iconpath", Activity.MODE_PRIVATE);
			info[0] = prefer.getString("path", "");
			info[1] = prefer.getString("name", "");
		}

		return info;

	}

	/**
	 * 获取新反馈信息的数量
	 */
	public int readFbNum() {
		int newfb = 0;
		if (getActivity() != null) {
			SharedPreferences prefer = getActivity().getSharedPreferences("Feedback", Activity.MODE_PRIVATE);
			// Defaults to 0 when no count is stored or the fragment is detached.
			newfb = prefer.getInt("newfeedback", 0);
		}

		return newfb;

	}

	/**
	 * 跳转到登录界面
	 */
	public void goLoginPager() {
		Intent intent = new Intent(getActivity(), LXLoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		// Stops event delivery to this fragment and cancels both tasks, so their results do not
		// reach the views of a destroyed fragment.
		EventBus.getDefault().unregister(this);
		if (userInfoTask != null) {
			userInfoTask.cancel(true);
		}
		if (watchHistoryTask != null) {
			watchHistoryTask.cancel(true);
		}
		super.onDestroy();
	}

}
