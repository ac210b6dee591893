/*
 * Shows the personal center screen: the user's avatar, name, follow and fan counts, and entries
 * for history, recommendations, favourites and comments. After the activity is created it looks up
 * the views and binds them all to one shared click listener. On each resume it redraws the screen
 * from the values cached in MicroEyeshotDataManager and, if the user is logged in, starts a
 * background fetch whose counts are written back to that cache before the screen is redrawn. The
 * shared listener opens the login screen for guarded entries when no one is logged in, and
 * otherwise opens the matching activity.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.AttentionAndFans;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UserInfo;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageToRound;
import com.elvatro.servicejar.video.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心主界面
 */

public class LXPersonCenterFragment extends Fragment
{
	/**
	 * Passed as the page name to both MobclickAgent.onPageStart and onPageEnd, so the two calls
	 * are paired under the same name.
	 */
	private static String TAG = "LXPersonCenterFragment";

	private ImageView mChangeBg_img;
	private ImageView mIcon_img;

	private LinearLayout mAttention_layout;
	private LinearLayout mFans_layout;
	private LinearLayout mHistory_layout;
	private LinearLayout mRecommend_layout;
	private LinearLayout mCollect_layout;
	private LinearLayout mDiscuss_layout;

	private TextView mAttentionCount_txt;// 关注数
	private TextView mFansCount_txt;// 粉丝数
	private TextView mUserName_txt; // 用户名信息
	private TextView mNologinTips_txt; // 未登录提示

	private LinearLayout mAfterLogin_layout;// 登陆后的布局显示

	private ImageView mHistory_img;
	private ImageView mRecommend_img;
	private ImageView mCollect_img;
	private ImageView mDiscuss_img;

	/**
	 * Holds the latest user-info fetch so that a new resume or a pause can cancel it; it stays
	 * null until the first resume while logged in.
	 */
	private AsyncTask<?, ?, ?> mGetUserInfoAsyncTask;// 获取个人用户信息

	private Intent mIntent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.lx_person_center_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// The views are found through the hosting activity, so they can be found only once this
		// fragment's layout is attached; initView must also run before initOnClick, or the fields
		// the listeners are set on are still null.
		super.onActivityCreated(savedInstanceState);
		initView();
		initOnClick();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		// Redraws from cached values first, so the screen is filled in at once while the network
		// fetch below is still running.
		refreshUserState();
		if (isLogin())
		{
			// A fetch still running from an earlier resume is cancelled, so two tasks cannot both
			// write counts back to the cache.
			if (mGetUserInfoAsyncTask != null && mGetUserInfoAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				mGetUserInfoAsyncTask.cancel(true);// 不管任务是否已经开始执行,都内部线程停止
			}
			// execute returns the task itself, so the field keeps a handle for later cancellation.
			mGetUserInfoAsyncTask = new GetUserInfoAsyncTask().execute();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		// cancel has no effect on a task that has already finished; a cancelled task does not
		// reach onPostExecute, so no redraw happens after the pause.
		if (mGetUserInfoAsyncTask != null)
		{
			mGetUserInfoAsyncTask.cancel(true);
		}
	}

	public void initView()
	{
		mChangeBg_img = (ImageView) getActivity().findViewById(R.id.img_change_background_lxcenter);
		mIcon_img = (ImageView) getActivity().findViewById(R.id.img_person_icon_lxcenter);

		mAttention_layout = (LinearLayout) getActivity().findViewById(R.id.layout_attention_lxcenter);
		mFans_layout = (LinearLayout) getActivity().findViewById(R.id.layout_fans_lxcenter);
		mHistory_layout = (LinearLayout) getActivity().findViewById(R.id.layout_history_lxcenter);
		mRecommend_layout = (LinearLayout) getActivity().findViewById(R.id.layout_recommend_lxcenter);
		mCollect_layout = (LinearLayout) getActivity().findViewById(R.id.layout_collect_lxcenter);
		mDiscuss_layout = (LinearLayout) getActivity().findViewById(R.id.layout_discuss_lxcenter);
		mAfterLogin_layout = (LinearLayout) getActivity().findViewById(R.id.layout_after_login_lxcenter);

		mAttentionCount_txt = (TextView) getActivity().findViewById(R.id.txt_attention_tips_lxcenter);
		mFansCount_txt = (TextView) getActivity().findViewById(R.id.txt_fans_tips_lxcenter);
		mUserName_txt = (TextView) getActivity().findViewById(R.id.txt_person_name_lxcenter);
		mNologinTips_txt = (TextView) getActivity().findViewById(R.id.txt_nologin_tips_lxcenter);

		mHistory_img = (ImageView) getActivity().findViewById(R.id.img_history_lxcenter);
		mRecommend_img = (ImageView) getActivity().findViewById(R.id.img_recommend_lxcenter);
		mCollect_img = (ImageView) getActivity().findViewById(R.id.img_collect_lxcenter);
		mDiscuss_img = (ImageView) getActivity().findViewById(R.id.img_discuss_lxcenter);

	}

	public void initOnClick()
	{
		// Every view below shares centerListener, which tells the clicks apart by view id.
		mChangeBg_img.setOnClickListener(centerListener);
		mIcon_img.setOnClickListener(centerListener);
		mAttention_layout.setOnClickListener(centerListener);
		mFans_layout.setOnClickListener(centerListener);
		mNologinTips_txt.setOnClickListener(centerListener);
		mHistory_layout.setOnClickListener(centerListener);
		mRecommend_layout.setOnClickListener(centerListener);
		mDiscuss_layout.setOnClickListener(centerListener);
		mCollect_layout.setOnClickListener(centerListener);
		mAttention_layout.setOnClickListener(centerListener);
		mFans_layout.setOnClickListener(centerListener);

		mUserName_txt.setOnClickListener(centerListener);

	}

	/**
	 * Resets the avatar to the default, then sets visibility and icon backgrounds: pressed
	 * drawables and the after-login layout when logged in, unpressed drawables and the
	 * not-logged-in prompt otherwise.
	 */
	public void initData()
	{
		loadDefaultHeadImage();// 加载默认图

		if (isLogin())
		{
			mNologinTips_txt.setVisibility(View.GONE);// 隐藏未登录提示
			mAfterLogin_layout.setVisibility(View.VISIBLE);

			mRecommend_img.setBackgroundResource(R.drawable.micro_recommend_press);
			mDiscuss_img.setBackgroundResource(R.drawable.micro_discuss_press);
			mCollect_img.setBackgroundResource(R.drawable.micro_collect_press);
		} else
		{
			mUserName_txt.setText(getResources().getText(R.string.lxcenter_no_login));

			mNologinTips_txt.setVisibility(View.VISIBLE);
			mAfterLogin_layout.setVisibility(View.GONE);

			mAfterLogin_layout.setVisibility(View.GONE);
			mRecommend_img.setBackgroundResource(R.drawable.micro_recommend_unpress);
			mDiscuss_img.setBackgroundResource(R.drawable.micro_discuss_unpress);
			mCollect_img.setBackgroundResource(R.drawable.micro_collect_unpress);

			mNologinTips_txt.setVisibility(View.VISIBLE);

		}
	}

	public boolean isLogin()
	{
		// The flag is read from the singleton on every call, so a login or logout made on another
		// screen is seen at the next check.
		return MicroEyeshotDataManager.getInstance().getLoninOrNot();
	}

	/**
	 * 刷新用户信息
	 */
	private void refreshUserState()
	{
		DebugUtil.debug("LXPersonCenterFragment", "refreshUserState");
		MicroEyeshotDataManager.getInstance().getUserid();
		// All cached values are read before the branch, but only the logged-in branch uses them.
		String userName = MicroEyeshotDataManager.getInstance().getUserName();
		String userHeaderUrl = MicroEyeshotDataManager.getInstance().getHeadUrl();
		String fansCount = MicroEyeshotDataManager.getInstance().getFansCount();
		String attentionCount = MicroEyeshotDataManager.getInstance().getFollowersCount();

		if (isLogin())
		{
			mAfterLogin_layout.setVisibility(View.VISIBLE);
			mRecommend_img.setBackgroundResource(R.drawable.micro_recommend_press);
			mDiscuss_img.setBackgroundResource(R.drawable.micro_discuss_press);
			mCollect_img.setBackgroundResource(R.drawable.micro_collect_press);

			String attention = getResources().getString(R.string.lxcenter_attention);// 获取资源文件
			// The resource string serves as a format template with the cached count as its one
			// argument, so the template needs exactly one placeholder that accepts a String.
			attention = String.format(attention, attentionCount);
			mAttentionCount_txt.setText(attention);

			String fans = getResources().getString(R.string.lxcenter_fans);// 获取资源文件
			fans = String.format(fans, fansCount);
			mFansCount_txt.setText(fans);
			mNologinTips_txt.setVisibility(View.GONE);// 隐藏未登录提示
			// The avatar loads asynchronously from the cached URL, with options built from the
			// default avatar drawable.
			loadImage(mIcon_img, userHeaderUrl);// 加载头像

			mUserName_txt.setText(userName);
		} else
		{
			mUserName_txt.setText(getResources().getText(R.string.lxcenter_no_login));

			mNologinTips_txt.setVisibility(View.VISIBLE);
			mAfterLogin_layout.setVisibility(View.GONE);

			mRecommend_img.setBackgroundResource(R.drawable.micro_recommend_unpress);
			mDiscuss_img.setBackgroundResource(R.drawable.micro_discuss_unpress);
			mCollect_img.setBackgroundResource(R.drawable.micro_collect_unpress);

			// The counts are cleared so that a previous user's numbers do not stay on screen after
			// logout.
			mAttentionCount_txt.setText("");
			mFansCount_txt.setText("");

			mNologinTips_txt.setVisibility(View.VISIBLE);
			mUserName_txt.setText(getActivity().getResources().getString(R.string.lxcenter_no_login));
			// 设头像为默认
			loadDefaultHeadImage();
		}
	}

	// loaddefault image
	private void loadDefaultHeadImage()
	{
		// Decodes the bundled default avatar and passes it through ImageToRound before showing it.
		Bitmap Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_boy);
		Bitmap RoundedBitmap = ImageToRound.getRoundedCornerBitmap(Bitmap);
		mIcon_img.setImageBitmap(RoundedBitmap);
	}

	private void loadImage(ImageView Imageview, String pager_src)
	{
		// Hands the URL and target view to the shared ImageLoader instance, which loads the image
		// off the UI thread and sets it on the view.
		ImageLoader.getInstance().displayImage(pager_src, Imageview,
				ImageLoadOptions.getOptions(R.drawable.default_avatar_boy));
	}

	private View.OnClickListener centerListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{

			mIntent = new Intent();
			// Ids that match no case do nothing.
			switch (v.getId())
			{// 响应用户操作
			// The avatar and the name lead to the same place: the login screen when logged out,
			// the profile editor when logged in.
			case R.id.img_person_icon_lxcenter:// 更换头像
				if (!isLogin())
				{
					goLoginPager();
				} else
				{

					Intent intent = new Intent(getActivity(), LXEditPersonInfo.class);
					startActivity(intent);
				}

				break;
			case R.id.txt_person_name_lxcenter:// 个人信息
				if (!isLogin())
				{
					goLoginPager();
				} else
				{
					Intent intent = new Intent(getActivity(), LXEditPersonInfo.class);
					startActivity(intent);
				}
				break;
			case R.id.layout_attention_lxcenter:// 关注
				// Attention and fans have no login redirect; when logged out, a click on them does
				// nothing.
				if (isLogin())
				{
					Intent intentAttention = new Intent(getActivity(), AttentionListActivity.class);
					String personCount = MicroEyeshotDataManager.getInstance().getFollowersCount();
					// Integer.parseInt throws NumberFormatException unless the cached count is a
					// plain decimal integer, so the cache must hold a numeric string here, for
					// example "12", which gives 12.
					int count = Integer.parseInt(personCount);
					intentAttention.putExtra("personCount", count);
					// The target activity receives both the count and the current user id as
					// extras.
					intentAttention.putExtra("userID", MicroEyeshotDataManager.getInstance().getUserid());
					startActivity(intentAttention);
				}

				break;
			case R.id.layout_fans_lxcenter:// 粉丝
				if (isLogin())
				{
					DebugUtil.debug("", "layout_fans_lxcenter:");
					Intent intentFans = new Intent(getActivity(), FansListActivity.class);
					String personCount = MicroEyeshotDataManager.getInstance().getFansCount();// 粉丝数
					int count = Integer.parseInt(personCount);
					intentFans.putExtra("personCount", count);
					intentFans.putExtra("userID", MicroEyeshotDataManager.getInstance().getUserid());
					startActivity(intentFans);
				}

				break;
			case R.id.txt_nologin_tips_lxcenter:// 未登录 点击 登陆
				goLoginPager();
				break;
			case R.id.layout_history_lxcenter:// 播放历史
				// History opens without a login check, unlike the other entries.
				Intent intentHistory = new Intent(getActivity(), LXHistoryShowAcitivity.class);
				startActivity(intentHistory);
				break;
			case R.id.layout_recommend_lxcenter:// 推荐
				// Recommendations, favourites and comments use the same guard: the login screen
				// when logged out, the matching activity otherwise.
				if (!isLogin())
				{
					goLoginPager();
				} else
				{
					Intent intentRecommend = new Intent(getActivity(), LXRecommendShowActivity.class);
					startActivity(intentRecommend);
				}

				break;
			case R.id.layout_collect_lxcenter:// 收藏
				if (!isLogin())
				{
					goLoginPager();
				} else
				{
					Intent intentCollect = new Intent(getActivity(), LXCollectShowActivity.class);
					startActivity(intentCollect);
				}

				break;
			case R.id.layout_discuss_lxcenter:// 评论
				if (!isLogin())
				{
					goLoginPager();
				} else
				{
					Intent intentDiscuss = new Intent(getActivity(), LXDiscussShowActivity.class);
					startActivity(intentDiscuss);
				}
				break;
			}
		}
	};

	public void goLoginPager()
	{
		// Opens the login activity; when the user comes back, onResume redraws the screen from the
		// updated login state.
		Intent intent = new Intent(getActivity(), LXLoginActivity.class);
		startActivity(intent);
	}

	/**
	 * Fetches the current user's info off the UI thread and hands the result to onPostExecute,
	 * which runs on the UI thread.
	 */
	private class GetUserInfoAsyncTask extends AsyncTask<Void, Void, UserInfo>
	{
		@Override
		protected UserInfo doInBackground(Void... params)
		{
			String user_id = MicroEyeshotDataManager.getInstance().getUserid();
			// The same id is passed as both arguments, so the user is looking up their own info.
			return AttentionAndFans.getUserInfo(user_id, user_id);
		}

		@Override
		protected void onPostExecute(UserInfo result)
		{
			// Only a non-null result updates the cached counts, and the screen is redrawn after
			// those writes so it shows the new values; a null result leaves the cache and screen
			// as they were.
			if (null != result && !result.equals(""))
			{
				MicroEyeshotDataManager.getInstance().setFollowersCount(result.getFollowersCount());
				MicroEyeshotDataManager.getInstance().setFansCount(result.getFansCount());
				refreshUserState();
			}
		}
	}

}
