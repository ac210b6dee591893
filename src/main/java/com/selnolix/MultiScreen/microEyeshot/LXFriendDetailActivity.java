/*
 * Shows another user's profile. The header holds the avatar, name, follow and fan counts and a
 * follow/unfollow button, and below it a two-tab pager of that user's recommend and discuss
 * fragments sits under a sliding cursor. onCreate binds the views, reads the target user id from
 * the intent, starts a background GetUserInfo load and then builds the pager. The loaded UserInfo
 * is kept in friendInfo and fills the header. It also sets the isLoginUserAttention flag, which
 * refreshattention_txt turns into the button text and visibility. Follow and unfollow run in
 * AsyncTasks whose results update that flag and, on success, reload the profile so the counts
 * change.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.AttentionAndFans;
import com.selnolix.MultiScreen.microEyeshot.data.AttentionAndFans.ActionResult;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UserInfo;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadCallBack;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadState;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LXFriendDetailActivity extends BaseActionBarActivity {

	

	private ImageView mFIcon_img, mBack_img, mCursor_img;
	private TextView mFName_txt, mFRecommend_txt, mFDiscuss_txt, mIsAttention_txt;
	private LinearLayout mFFans_layout, mFAttention_layout;
	/**
	 * Tab positions in the pager. mTab_count fixes both the adapter's page count and the divisor
	 * for the cursor width.
	 */
	private static final int mRecommend_index = 0, mDiscuss_index = 1,
			mTab_count = 2;
	/**
	 * Tab the cursor currently sits under. onPageSelected animates from this position and then
	 * stores the new one.
	 */
	private int mCurrent = 0;
	private ViewPager mViewPager;
	/**
	 * Cursor travel per tab in pixels, which initPager sets to the screen width divided by
	 * mTab_count.
	 */
	private int mOffset;
	private LXFriendRecommendFragment mRecommend_fragment;
	private List<Fragment> mList;
	private String userID;
	private LoadingView mLoadingView;
	private static String TAG = LXFriendDetailActivity.class.getSimpleName();

	private String loginId;

	/**
	 * True when the shown profile belongs to the logged-in user. In that case the follow button is
	 * hidden.
	 */
	private boolean isLoginUser;

	/**
	 * Whether the logged-in user follows the shown user. It stays false until GetUserInfo or a
	 * follow/unfollow result sets it.
	 */
	private boolean isLoginUserAttention;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.lx_friend_detail_activity);
		// The order matters: initData needs the views bound here, and initPager needs the userID
		// that initData reads to build its fragments.
		initView();// 初始化layout控件
		initData(); // 初始化数据
		initPager();

	}

	/**
	 * 初始化layout控件
	 */
	public void initView() {
		mFIcon_img = (ImageView) findViewById(R.id.img_person_icon_lxeachfriend);
		mCursor_img = (ImageView) findViewById(R.id.img_cursor_lxeachfriend);
		mBack_img = (ImageView) findViewById(R.id.img_back_lxfeachfriend);

		mFName_txt = (TextView) findViewById(R.id.txt_person_name_lxeachfriend);
		mIsAttention_txt = (TextView) findViewById(R.id.txt_isAttention_lxeachfriend);
		mFDiscuss_txt = (TextView) findViewById(R.id.txt_friend_discuss_lxeachfriend);
		mFRecommend_txt = (TextView) findViewById(R.id.txt_friend_recommend_lxeachfriend);
		attentionCountTextView = (TextView) findViewById(R.id.txt_attention_tips_lxeachfriend);
		fansCountTextView = (TextView) findViewById(R.id.txt_fans_tips_lxeachfriend);

		mFFans_layout = (LinearLayout) findViewById(R.id.layout_fans_lxeachfriend);
		mFAttention_layout = (LinearLayout) findViewById(R.id.layout_attention_lxeachfriend);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_friend_lxeachfriend);
		mLoadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
		mLoadingView.setmLoadCallBack(new LoadCallBack() {
			
			@Override
			public void onRetry() {
				// Retry shows the loading state again and repeats the same profile request with
				// the ids kept in fields.
				mLoadingView.loadState(LoadState.LOADING);
				new GetUserInfo().execute(userID,loginId);
				
			}
		});
		mList = new ArrayList<Fragment>();

	}

	private View.OnClickListener cursorClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_back_lxfeachfriend:
				finish();
				break;
			case R.id.txt_isAttention_lxeachfriend:
				mIsAttention_txtPress(userID);

				break;
			case R.id.layout_attention_lxeachfriend:
				DebugUtil.debug("", "layout_fans_lxcenter:");
				Intent intent0 = new Intent(LXFriendDetailActivity.this,
						AttentionListActivity.class);
				intent0.putExtra("userID", userID);
				// The follow count string goes in as personCount only once a profile is loaded and
				// the count is not the text "null". Otherwise the list opens without it.
				if (friendInfo != null && !friendInfo.equals("")
						&& !friendInfo.getFollowersCount().equals("null")) {
					int attentionsCount = Integer.parseInt(friendInfo
							.getFollowersCount());
					intent0.putExtra("personCount", attentionsCount);
				}
				startActivity(intent0);
				break;
			case R.id.layout_fans_lxeachfriend:
				Intent intent1 = new Intent(LXFriendDetailActivity.this,
						FansListActivity.class);
				intent1.putExtra("userID", userID);
				// Same rule for the fans list, using the fans count instead.
				if (friendInfo != null && !friendInfo.equals("")) {

					if (!friendInfo.equals("null")
							&& !friendInfo.getFansCount().equals("null")) {
						int fansCount = Integer.parseInt(friendInfo
								.getFansCount());
						intent1.putExtra("personCount", fansCount);
					}
				}
				startActivity(intent1);
				break;
			case R.id.txt_friend_recommend_lxeachfriend:
				mViewPager.setCurrentItem(mRecommend_index);
				break;
			case R.id.txt_friend_discuss_lxeachfriend:
				mViewPager.setCurrentItem(mDiscuss_index);
				break;
			default:
				break;
			}
		}
	};

	private UserInfo friendInfo;

	private TextView attentionCountTextView;

	private TextView fansCountTextView;

	public void initData() {
		loginId = MicroEyeshotDataManager.getInstance().getUserid();
		mIsAttention_txt.setOnClickListener(cursorClick);
		mFAttention_layout.setOnClickListener(cursorClick);
		mFFans_layout.setOnClickListener(cursorClick);
		mBack_img.setOnClickListener(cursorClick);

		// The target user comes from the "userID" extra. If the extra is missing it stays null,
		// and refreshattention_txt treats that as not the logged-in user.
		userID = getIntent().getStringExtra("userID");
		DebugUtil.debug(TAG, "userID:" + userID);
		// This runs before the load, so the button shows the add-follow text at once and is
		// already hidden on the viewer's own profile.
		refreshattention_txt();

		
		mLoadingView.loadState(LoadState.LOADING);
		new GetUserInfo().execute(userID,loginId);

	}

	private void refreshattention_txt() {

		// TextUtils.isEmpty guards both ids so null never reaches equals. Matching ids mean the
		// profile is the viewer's own.
		if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(userID)
				&& loginId.equals(userID)) {
			isLoginUser = true;

		} else {
			isLoginUser = false;
		}

		if (isLoginUser) {
			// INVISIBLE rather than GONE keeps the button's space, so the header layout does not
			// shift.
			mIsAttention_txt.setVisibility(View.INVISIBLE);
		} else {
			mIsAttention_txt.setVisibility(View.VISIBLE);
		}

		if (isLoginUserAttention) {
			mIsAttention_txt.setText(getString(R.string.lxeachfriend_cancle_attention));

		} else {
			mIsAttention_txt.setText(getString(R.string.lxeachfriend_add_attention));
		}

	}

	public void initPager() {
		int windowWidth = getResources().getDisplayMetrics().widthPixels;
		// On a 1080-pixel-wide screen this gives 1080 / 2 = 540, so the cursor is 540 wide and
		// slides 540 pixels per tab.
		int mWidth = windowWidth / mTab_count;

		mOffset = mWidth;
		mRecommend_fragment = new LXFriendRecommendFragment(userID);
		// mList must hold mTab_count fragments before the adapter is set, because getItem indexes
		// it directly.
		mList.add(mRecommend_fragment);
		mList.add(new LXFriendDiscussFragment(userID));

		mCursor_img.setMaxWidth(mWidth);
		mCursor_img.setMinimumWidth(mWidth);

		mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		mFRecommend_txt.setOnClickListener(cursorClick);
		mFDiscuss_txt.setOnClickListener(cursorClick);
		WhilePageChange whilePageChange = new WhilePageChange();
		mViewPager.setOnPageChangeListener(whilePageChange);
		// Selecting index 0 while mCurrent is already 0 starts no cursor animation.
		mViewPager.setCurrentItem(mRecommend_index);
		// With only two pages, a limit of 1 keeps both fragments alive.
		mViewPager.setOffscreenPageLimit(1);

	}

	/**
	 * 关注取关注事件
	 * 
	 * @param userid
	 */
	protected void mIsAttention_txtPress(String userid) {
		boolean isLogin = MicroEyeshotDataManager.getInstance().getLoninOrNot();
		if (!isLogin) {
			Toast.makeText(LXFriendDetailActivity.this,
					getString(R.string.no_login), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(LXFriendDetailActivity.this,
					LXLoginActivity.class);
			startActivity(intent);
		} else {

			// The toggle acts on the last known follow state, as reported by GetUserInfo or the
			// previous follow action.
			if (isLoginUserAttention) {
				cancleAttentionUser(userid);
			} else {
				attentionUser(userid);
			}
		}

	}

	/*
	 * 取消关注用户
	 * 
	 */
	private void cancleAttentionUser(String userid) {
		boolean isLogin = MicroEyeshotDataManager.getInstance().getLoninOrNot();
		if (isLogin) {

			String loginId = MicroEyeshotDataManager.getInstance().getUserid();
			// The task gets the userID field as the user to unfollow and the login id read just
			// above as the follower.
			new CancelAttentionAsyncTask().execute(userID, loginId);

		} else {
			Toast.makeText(LXFriendDetailActivity.this,
					getString(R.string.no_login), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(LXFriendDetailActivity.this,
					LXLoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 关注用户
	 * 
	 * @param userid
	 *            被关注id
	 */
	protected void attentionUser(String userid) {
		boolean isLogin = MicroEyeshotDataManager.getInstance().getLoninOrNot();
		if (isLogin) {

			String loginId = MicroEyeshotDataManager.getInstance().getUserid();
			new AttentionUserAsyncTask().execute(userID, loginId);

		} else {
			Toast.makeText(LXFriendDetailActivity.this,
					getString(R.string.no_login), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(LXFriendDetailActivity.this,
					LXLoginActivity.class);
			startActivity(intent);
		}
	}

	public class WhilePageChange implements OnPageChangeListener {
		int mOne = mOffset;
		Animation mAnimation;

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			if (position != mCurrent) {
				// TranslateAnimation deltas are measured from the view's laid-out position, so
				// starting at mCurrent * mOffset continues from where the last run left the
				// cursor. Moving from tab 0 to tab 1 at 540 pixels goes from 0 to 540.
				mAnimation = new TranslateAnimation(mCurrent * mOffset, mOffset
						* position, 0, 0);
				// Fill-after keeps the cursor at its end position once the 100 ms run ends.
				// Without it the cursor would jump back to its laid-out place.
				mAnimation.setFillAfter(true);
				mAnimation.setDuration(100);
				mCursor_img.startAnimation(mAnimation);
				mCurrent = position;
			}

		}

	}

	private class MyPagerAdapter extends FragmentStatePagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The count is fixed at mTab_count and does not read mList's size.
			return mTab_count;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragments built in initPager instead of creating new ones per call.
			return mList.get(position);
		}

	}
	
	
	
/**
 * Follows the target user in the background. params[0] is the target id and params[1] the follower
 * id, passed to AttentionAndFans.attentionUser in that order.
 */
private class AttentionUserAsyncTask extends AsyncTask<String, Void, ActionResult> {
		

		@Override
		protected ActionResult doInBackground(String... params) {
			String userid=params[0];
			String fansId=params[1];
			return AttentionAndFans.attentionUser(
					LXFriendDetailActivity.this, userid, fansId);

		}

		@Override
		protected void onPostExecute(ActionResult result) {

			switch (result) {
			// A timeout only shows a message and leaves the follow state and button unchanged, as
			// does any result without a case.
			case HTTP_TIMEOUT:
				Toast.makeText(
						LXFriendDetailActivity.this,
						LXFriendDetailActivity.this.getString(R.string.http_time_out),
						Toast.LENGTH_SHORT).show();
				break;
			// The server reports the user was already followed, so the local flag is corrected to
			// true without reloading the profile.
			case HAVE_ATTENTION_THE_USER:
				Toast.makeText(
						LXFriendDetailActivity.this,
						LXFriendDetailActivity.this
								.getString(R.string.have_attention_before),
						Toast.LENGTH_SHORT).show();
				isLoginUserAttention = true;
				refreshattention_txt();

				break;
			case ATTENTION_SUCCESS:
				Toast.makeText(
						LXFriendDetailActivity.this,
						LXFriendDetailActivity.this
								.getString(R.string.attention_success),
						Toast.LENGTH_SHORT).show();
				isLoginUserAttention = true;
				refreshattention_txt();
				// Success reloads the profile so the counts reflect the change. This reload does
				// not switch the loading view to LOADING first.
				new GetUserInfo().execute(userID, loginId);

				break;

			default:
				break;
			}
		}
	}
	
	
/**
 * Unfollows in the background with the same parameter order as AttentionUserAsyncTask, calling
 * AttentionAndFans.cancelUser.
 */
private class CancelAttentionAsyncTask extends AsyncTask<String, Void, ActionResult> {
		

		@Override
		protected ActionResult doInBackground(String... params) {
			String userid=params[0];
			String fansId=params[1];
			return AttentionAndFans.cancelUser(
					userid,fansId);

		}

		@Override
		protected void onPostExecute(ActionResult result) {

			switch (result) {
			case HTTP_TIMEOUT:
				Toast.makeText(
						LXFriendDetailActivity.this,
						LXFriendDetailActivity.this
								.getString(R.string.http_time_out),
						Toast.LENGTH_SHORT).show();
				break;
			// Already not followed: the same success text is shown, and the local follow state is
			// set to not followed.
			case HAVE_CANCEL_ATTENTION_THE_USER:
				Toast.makeText(
						LXFriendDetailActivity.this,
						LXFriendDetailActivity.this
								.getString(R.string.cancel_attention_success),
						Toast.LENGTH_SHORT).show();
				isLoginUserAttention = false;
				refreshattention_txt();

				break;
			case CANCEL_ATTENTION_SUCCESS:
				Toast.makeText(
						LXFriendDetailActivity.this,
						LXFriendDetailActivity.this
								.getString(R.string.cancel_attention_success),
						Toast.LENGTH_SHORT).show();
				isLoginUserAttention = false;
				refreshattention_txt();
				// This is the same reload as after following, so the counts update and
				// isIsfollowers syncs the flag again.
				new GetUserInfo().execute(userID, loginId);
				break;

			default:
				break;
			}
		}
	}
	
/**
 * Loads the shown user's profile off the main thread. params are the target id and the login id.
 */
private class GetUserInfo extends AsyncTask<String, Void, UserInfo> {
		

		@Override
		protected UserInfo doInBackground(String... params) {
			String userid=params[0];
			String loginid = params[1];
			// The login id goes along with the target id. refreshUserState reads the returned
			// isIsfollowers as the viewer's follow state.
			return AttentionAndFans.getUserInfo(
					userid,loginid);

		}

		@Override
		protected void onPostExecute(UserInfo result) {

			// A null result marks the load as failed and leaves friendInfo as it was. The retry
			// callback set in initView runs this task again.
			if (result!=null&&!result.equals("")) {
				friendInfo = result;
				refreshUserState(result);
				mLoadingView.loadState(LoadState.SUCCESS);
			}else{
				mLoadingView.loadState(LoadState.FAIL);
			}

		}
	}

private void refreshUserState(UserInfo userInfo) {
	// 刷新标记用户是否被登录用户关注
	isLoginUserAttention = userInfo.isIsfollowers();
	// The follow flag is stored before refreshattention_txt runs at the end, so the button text
	// matches the loaded state.
	loadImage(mFIcon_img, userInfo.getHeadUrl());
	String attention = getResources().getString(R.string.lxcenter_attention);
	// The lxcenter_attention resource is a format string, and the followers count string is
	// inserted unchanged as its argument.
	attention = String.format(attention, userInfo.getFollowersCount());
	attentionCountTextView.setText(attention);

	String fans = getResources().getString(R.string.lxcenter_fans);
	fans = String.format(fans, userInfo.getFansCount());
	fansCountTextView.setText(fans);
	mFName_txt.setText(userInfo.getUserName());
	
	refreshattention_txt();

}

private void loadImage(ImageView imageView, String uri) {
	// The options come from ImageLoadOptions.getOptions with the default avatar drawable, and
	// ImageLoader fills the view asynchronously.
	ImageLoader.getInstance().displayImage(uri, imageView,
			ImageLoadOptions.getOptions(R.drawable.default_avatar_boy));

}
}
