/*
 * Shows the user's saved videos page by page, opens the video detail screen on a tap, and deletes
 * a video from a swipe menu. onCreate calls initView before initData because the first getCollect,
 * started from initData, writes to mLoadingView and reads mList. GetCollectTask fetches one page
 * over HTTP in the background and appends it to mList, which is handed to the adapter and which
 * item clicks index. The swipe listener's LoadMore and a fling both advance mCurrent and fetch the
 * next page. DeleteCollectTask removes one video on the server, then drops that row locally and
 * lowers mTotal, refetching page 1 when loaded rows run out but mTotal is not zero.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.HistoryShowListAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.CollectXmlParsing;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.VideoDataOfUser;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.selnolix.MultiScreen.microEyeshot.simplelist.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.selnolix.MultiScreen.microEyeshot.simplelist.SwipeMenuListView;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class LXCollectShowActivity extends BaseActionBarActivity {
	
	private static final String TAG = LXCollectShowActivity.class.getCanonicalName();

	private LinearLayout mBack_layout;

	private SwipeMenuListView mListView;
	/** 存放列表的数据 */
	private List<VideoDataOfUser> mList;

	private HistoryShowListAdapter mAdapter;

	/** 每页个数 */
	private static final int DEFAULT_PAGE_SIZE = 10;
	private int pageSize = DEFAULT_PAGE_SIZE;

	/** 当前页数 */
	private int mCurrent = 1;

	/** 总数 */
	private int mTotal;

	/** 加载数据框框 */
	private LoadingView mLoadingView;

	private MicroEyeshotDataManager manager;

	/** 获取收藏异步 */
	private AsyncTask<?, ?, ?> mGetCollectTask;

	/** 删除收藏异步 */
	private AsyncTask<?, ?, ?> mDeleteCollectTask;
	/**
	 * True until the first getCollect shows the loading state, so the full-screen spinner appears
	 * at most once; later fetches into an empty list, such as retries, do not show it.
	 */
	private boolean mflag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置界面为竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.lx_collect_show_activity);

		initView();

		initData();
		
		initOnClick();
	}

	public void initView() {
		mBack_layout = (LinearLayout) findViewById(R.id.layout_back_lxcollect_show);

		mListView = (SwipeMenuListView) findViewById(R.id.listview_lxcollect_show);
		mLoadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);

		// Built with no list; it receives mList only after a fetch returns rows.
		mAdapter = new HistoryShowListAdapter(this, null);
		
		mLoadingView.setmLoadCallBack(mLoadCallBack);

		mListView.setAdapter(mAdapter);

		// 监听单每次的点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				VideoDataOfUser video = mList.get(position);
				
				Intent intent = new Intent(LXCollectShowActivity.this, VideoDetailActivity.class);
				
				intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
				intent.putExtra("videoID", video.getmId_video());
				intent.putExtra("title", video.getmName_video());
				intent.putExtra("url", video.getmUrl_source());
				String videoType = video.getmType_video();
				// An empty or null type is sent as 0; any other value is parsed as a decimal
				// integer.
				intent.putExtra("videoType", TextUtils.isEmpty(videoType) ? 0 : Integer.parseInt(videoType));
				intent.putExtra("format", video.getmFormat());
				System.out.println("videoID:" + video.getmId_video() + "title:" + video.getmName_video()
						+ "url" + video.getmUrl_source() + "videoType" + 
						video.getmType_video() + "format:" + video.getmFormat());
				LXCollectShowActivity.this.startActivity(intent);
			}

		});

		// 创建删除按钮
		SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0x81, 0xdc,
						0x00)));
				openItem.setWidth(dp2px(90));
				openItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(openItem);
			}
		};

		mListView.setMenuCreator(mSwipeMenuCreator);

		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The menu built above has one item, so index 0 is its delete button.
				switch (index) {
					case 0:
						//删除
						onItemDelete(position);
						break;
				}
			}
		});

		// 监听手指滑动事件
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}

			@Override
			public void LoadMore() {
				// A fetch already running is left alone, so a repeated LoadMore does not raise
				// mCurrent twice and skip a page.
				if (isCollectLoading()) {
					return;
				}
				mCurrent++;
				getCollect();
			}
		});

		// 滚动状态监听
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// For example, with mTotal 25 and pages of 10, flings fetch pages 2 and 3, and
				// once the adapter holds 25 rows no further fetch starts.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
						&& mAdapter.getCount() < mTotal && !isCollectLoading()) {
					mCurrent++;
					getCollect();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	/**
	 * dp转px
	 */
	private int dp2px(int dp) {
		// applyDimension multiplies by the screen density and the cast drops any fraction, so 90
		// dp at density 1.5 gives 135 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	private boolean isCollectLoading() {
		// Only a RUNNING task counts; no task, or one that is pending or finished, gives false.
		return mGetCollectTask != null
				&& mGetCollectTask.getStatus() == AsyncTask.Status.RUNNING;
	}

	public void initOnClick(){
		mBack_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initData() {
		manager = MicroEyeshotDataManager.getInstance();

		mList = new ArrayList<VideoDataOfUser>();

		mCurrent = 1;
		getCollect();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the cancelled task
		// does not update the views.
		if (mGetCollectTask != null
				&& mGetCollectTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetCollectTask.cancel(true);
		}
		if (mDeleteCollectTask != null
				&& mDeleteCollectTask.getStatus() == AsyncTask.Status.RUNNING) {
			mDeleteCollectTask.cancel(true);
		}
	}

	public void getCollect() {
		// Because the cancelled fetch skips onPostExecute, only the new request's page is applied.
		if (mGetCollectTask != null
				&& mGetCollectTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetCollectTask.cancel(true);
		}
		mGetCollectTask = new GetCollectTask().execute();
		
		if (mList.isEmpty() && mflag) {
			mLoadingView.loadState(LoadingView.LoadState.LOADING);
			mflag = false;
		}
	}

	public void deleteCollect(int index) {
		// Each delete runs to its end and removes its own row, so quick deletes do not cancel one
		// another.
		DeleteCollectTask task = new DeleteCollectTask();
		task.video = mList.get(index);
		// Only the latest delete task is kept here, and it is the one onDestroy can cancel.
		mDeleteCollectTask = task.execute(index);
	}
	
	/**
	 * 删除条目.
	 */
	public void onItemDelete(int position) {
		deleteCollect(position);
	}

	private class GetCollectTask extends
			AsyncTask<Void, Void, CollectXmlParsing> {

		@Override
		protected CollectXmlParsing doInBackground(Void... params) {
			CollectXmlParsing mParsing = null;
			String uid = manager.getUserid();// 用户id
			// getStore runs synchronously on the background thread; page and size go as decimal
			// strings, for example "2" and "10".
			String Data = HttpDataUtil.getStore(uid, mCurrent + "", pageSize
					+ "");
			// An empty response returns null, and onPostExecute then shows the failure state.
			if (!TextUtils.isEmpty(Data)) {
				DebugUtil.debug(TAG, "Data----" + Data);
				mParsing = new CollectXmlParsing();
				try {
					mParsing.parse(new ByteArrayInputStream(Data.getBytes()));
				} catch (Exception e) {
					mParsing.setSuccessful(false);
					e.printStackTrace();
				}
			}
			return mParsing;
		}

		@Override
		protected void onPostExecute(CollectXmlParsing mParsing) {
			if (mParsing != null) {
				if (mParsing.isSuccessful()) {
					// SUCCESS is set first and replaced by OWN_NO_DATA if, after appending, there
					// are still no rows.
					mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
					mTotal = Integer.parseInt(mParsing.getmTotalCount());
					List<VideoDataOfUser> temp = mParsing.getList();
					if (temp != null && !temp.isEmpty()) {
						// Pages are appended, so mList grows by up to pageSize rows per fetch; an
						// empty page leaves it unchanged.
						mList.addAll(temp);
					}
					if (mList.size() == 0) {
						mLoadingView.loadState(LoadingView.LoadState.OWN_NO_DATA);
					} else if (null != mAdapter) {
						mAdapter.setmList(mList);
					}
				} else {
					// A failed parse and an empty response both show OWNFAIL, whose retry goes
					// through mLoadCallBack.
					mLoadingView.loadState(LoadingView.LoadState.OWNFAIL);
				}
			} else {
				mLoadingView.loadState(LoadingView.LoadState.OWNFAIL);
			}
		}
	}
	
	private LoadingView.LoadCallBack mLoadCallBack = new LoadingView.LoadCallBack() {
		
		@Override
		public void onRetry() {
			// A retry fetches the failed page again, or page 1 when nothing has loaded yet.
			if (mList.isEmpty()) {
				mCurrent = 1;
			}
			getCollect();
		}
	};

	private class DeleteCollectTask extends
			AsyncTask<Integer, Void, CollectXmlParsing> {

		private VideoDataOfUser video;

		@Override
		protected CollectXmlParsing doInBackground(Integer... param) {
			// The row is kept so onPostExecute removes the same row that was sent for deletion.
			String videoId = video.getmId_video();
			String Data = HttpDataUtil.delStore(manager.getUserid(), videoId);
			CollectXmlParsing mParsing = new CollectXmlParsing();
			if (!TextUtils.isEmpty(Data)) {
				try {
					mParsing.parse(new ByteArrayInputStream(Data.getBytes()));
				} catch (Exception e) {
					mParsing.setSuccessful(false);
					e.printStackTrace();
				}
			}
			return mParsing;
		}

		@Override
		protected void onPostExecute(CollectXmlParsing mParsing) {
			// Nothing changes locally unless the server reply parsed as successful, so a failed
			// delete leaves the row in place.
			if (null != mParsing && mParsing.isSuccessful()) {
				// Removal is by object, not position, so deletes finishing in any order each drop
				// their own row.
				mList.remove(video);
				mTotal -= 1;
				if (null != mAdapter) {
					mAdapter.setmList(mList);
				}
				// For example, with mTotal 12 and 10 rows loaded, deleting all 10 leaves mTotal 2
				// and an empty list, so page 1 is fetched again; if mTotal reaches 0 the empty
				// state shows instead.
				if (mList.size() == 0 && mTotal == 0) {
					mLoadingView.loadState(LoadingView.LoadState.OWN_NO_DATA);
				} else if (mList.size() == 0 && mTotal != 0) {
					// 走到这里删除操作已经成功完成了
					// 需要重新加载的第一页
					mCurrent = 1;
					getCollect();
				}
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sends an analytics event for this screen each time it comes to the foreground.
		UMengEventControl.onMobclickAgentEvent(this,
					UMengEventControl.MICROEYESHOT_MY_STORE);
	}	
}
