/*
 * Shows a swipe-to-delete list of watch history. When the user is logged in, the history comes
 * page by page from a server; otherwise it comes from a local file. GetHistoryTask does the
 * loading and fills the shared mList, which the adapter displays and which item clicks, swipe
 * deletes and the clear-all dialog index into. Deletes only change mList and collect IDs in
 * uselessVideoIDList. DeleteHistoryTask applies them in onPause, to the server when logged in and
 * to the local file otherwise.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.HistoryShowListAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.HistoryXMLParsing;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.VideoDataOfUser;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.selnolix.MultiScreen.microEyeshot.simplelist.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.selnolix.MultiScreen.microEyeshot.simplelist.SwipeMenuListView;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadCallBack;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadState;
import com.selnolix.MultiScreen.microEyeshot.utils.SaveInfoToFile;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class LXHistoryShowAcitivity extends BaseActionBarActivity{

	private static final String TAG = LXHistoryShowAcitivity.class
			.getCanonicalName();
	private SwipeMenuListView mListView;
	private HistoryShowListAdapter mAdapter;
	private LinearLayout mBack_layout;
	private TextView mDelete_txt; // 清除按钮
	private LoadingView mLoadingView;// 加载视图

	private List<VideoDataOfUser> mList; // 观看记录视频列表
	private List<String> uselessVideoIDList;

	/**
	 * Server-side total item count from the last successful page; the fling listener compares it
	 * with the adapter count to decide whether more pages exist.
	 */
	private int mTotal;
	private static final int DEFAULT_PAGE_SIZE = 10;
	private String uid;
	private MicroEyeshotDataManager manager;
	/**
	 * Shared by both tasks: holds the last raw server response, whether from a page fetch or a
	 * delete call.
	 */
	private String data = "";
	private int totalPage = 1; // 总页数

	private SaveInfoToFile mOperate_file; // 操作文件工具类
	/**
	 * One-based server page number; it is raised before each extra page fetch and reset to 1 on a
	 * fresh login load.
	 */
	private int mCurrent = 1;

	private AsyncTask<?, ?, ?> mGetHistoryTask;
	private AsyncTask<?, ?, ?> mDeleteHistoryTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the framework throws;
		// hence this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置竖屏显示
		setContentView(R.layout.lx_history_show_activity);
		// initView must come before initData, because initData starts a fetch that immediately
		// drives mLoadingView.
		initView();
		initOnClick();
		initData();
	}

	public void initView() {
		/** 上拉加载动作相关代码 */
		mListView = (SwipeMenuListView) findViewById(R.id.listview_lxhistory_show);
		mBack_layout = (LinearLayout) findViewById(R.id.layout_back_lxhistory_show);
		mDelete_txt = (TextView) findViewById(R.id.img_delete_lxhistory_show);
		// The adapter starts with no rows; onPostExecute later hands it mList through setmList.
		mAdapter = new HistoryShowListAdapter(this, null);
		mListView.setAdapter(mAdapter);

		mLoadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
		mLoadingView.setmLoadCallBack(loadCallback);

		// listView点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// position indexes mList directly, which relies on the adapter showing that same
				// list.
				VideoDataOfUser video = mList.get(position);
				Intent intent = new Intent(LXHistoryShowAcitivity.this,
						VideoDetailActivity.class);
				intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
				intent.putExtra("videoID",video.getmId_video());
				intent.putExtra("title", video.getmName_video());
				intent.putExtra("url", video.getmUrl_source());
				String videoType = video.getmType_video();
				// An empty type becomes 0, and otherwise the text is parsed, so "3" gives 3.
				intent.putExtra("videoType", TextUtils.isEmpty(videoType) ? 0 : Integer.parseInt(videoType));
				intent.putExtra("format", video.getmFormat());
				startActivity(intent);
			}
		});

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());

				deleteItem.setBackground(new ColorDrawable(Color.rgb(0x81, 0xdc,
						0x00)));
				// applyDimension scales by screen density, so at density 2.0 the menu item is 180
				// px wide.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setIcon(R.drawable.ic_delete);
				menu.addMenuItem(deleteItem);

			}
		};
		mListView.setMenuCreator(creator);

		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// The creator adds a single menu item, so index 0 is the only case.
						switch (index) {
						case 0:
							onItemDelete(position);
							break;
						}
					}
				});
		mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}

			@Override
			public void LoadMore() {
				// The page number is raised for both paths, but only the server fetch (flag 2)
				// reads it; the local path reloads the whole file.
				mCurrent = mCurrent + 1;
				if (isLogin()) {
					getHistory(2);
				} else {
					getHistory(1);
				}
			}
		});

		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (isLogin()) {
					if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
						// Only fetch more while fewer items are shown than the server total and no
						// page load is running. For example, with 10 shown of 25, a fling loads page 2.
						if (mAdapter.getCount() < mTotal
								&& (mGetHistoryTask == null || mGetHistoryTask.getStatus() != AsyncTask.Status.RUNNING)) {
							mCurrent = mCurrent + 1;
							getHistory(2);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

	}

	/**
	 * Converts density-independent pixels to pixels, truncating the fraction: at density 1.5, 45
	 * dp gives 67.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	public void initOnClick() {
		mBack_layout.setOnClickListener(viewClickListener);
		mDelete_txt.setOnClickListener(viewClickListener);
	}

	/**
	 * 获取观看记录
	 * 
	 * @param flag
	 *            判定状态标志
	 */
	public void getHistory(int flag) {
		// Starting a new fetch cancels any running one; a cancelled AsyncTask does not reach
		// onPostExecute, so only the newest fetch updates the list.
		if (mGetHistoryTask != null
				&& mGetHistoryTask.getStatus() == AsyncTask.Status.RUNNING)
			mGetHistoryTask.cancel(true);

		mGetHistoryTask = new GetHistoryTask().execute(flag);

		// The loading state is shown only when nothing is listed yet, so fetches of later pages
		// leave the visible rows in place.
		if (mList.isEmpty()) {
			mLoadingView.loadState(LoadState.LOADING);
		}
	}

	/**
	 * 删除观看记录
	 * 
	 * @param flag
	 *            判定状态标志
	 */
	public void deleteHistory(int flag) {
		// The same cancel-then-restart rule as getHistory applies, so at most one delete task is
		// running.
		if (mDeleteHistoryTask != null
				&& mDeleteHistoryTask.getStatus() == AsyncTask.Status.RUNNING)
			mDeleteHistoryTask.cancel(true);

		mDeleteHistoryTask = new DeleteHistoryTask().execute(flag);
	}

	/**
	 * Returns false when the file has no entries; otherwise it replaces mList with the parsed rows
	 * and returns true.
	 */
	public boolean getLocalHistory() {
		boolean flag = true;
		// 获得本地文件内容
		List<String> localList = mOperate_file.getWatchHistory();
		if (localList == null || localList.size() == 0) {
			return false;
		}
		dealLocalhistory(localList);
		return flag;
	}

	public void dealLocalhistory(List<String> list) {
		// Rows are built in a new list so the list shown by the adapter is not changed here.
		List<VideoDataOfUser> loaded = new ArrayList<VideoDataOfUser>();
		for (int i = 0; i < list.size(); i++) {
			// Each entry is "@"-separated. The first four fields are always read. The source URL,
			// format and type are set only when at least seven fields exist, so an entry with four
			// fields leaves those three unset.
			String[] arr = list.get(i).split("@");
			VideoDataOfUser video = new VideoDataOfUser();
			video.setmId_video(arr[0]);
			video.setmName_video(arr[1]);
			video.setmPoster_vertical(arr[2]);
			video.setmData_watch(arr[3]);
			if (arr.length >= 7) {
				video.setmUrl_source(arr[4]);
				video.setmFormat(arr[5]);
				video.setmType_video(arr[6]);
			}
			loaded.add(video);
		}
		mList = loaded;

	}

	public void initData() {
		manager = MicroEyeshotDataManager.getInstance();
		mOperate_file = SaveInfoToFile.getInstance();
		// Both lists are created here, before the first fetch, because getHistory and the task
		// read mList at once.
		mList = new ArrayList<VideoDataOfUser>();
		uselessVideoIDList = new ArrayList<String>();
		if (isLogin()) {
			mCurrent = 1;
			getHistory(2);
		} else {
			getHistory(1);
		}
	}

	public void deleteLocalHistory() {
		if (uselessVideoIDList.size() != 0) {
			mOperate_file.deleteWatchHistory(uselessVideoIDList);
		}
	}

	/**
	 * Flag 1 only loads the local file and returns null. Flag 2 first uploads any local history
	 * and deletes the file, then fetches page mCurrent from the server and parses it.
	 */
	private class GetHistoryTask extends
			AsyncTask<Integer, Void, HistoryXMLParsing> {

		private int flag;

		protected HistoryXMLParsing doInBackground(Integer... params) {
			HistoryXMLParsing mParsing = null;
			flag = params[0];
			if (1 == flag) // 未登录状态下
			{
				getLocalHistory();
			} else {
				// uid is stored in a field because DeleteHistoryTask sends it later. It is only
				// set once a server fetch has run.
				uid = manager.getUserid();
				// 已登录的状态判断本地是否存在观看记录
				if (2 == flag && getLocalHistory() && mList != null
						&& mList.size() != 0) {
					List<String> temp = new ArrayList<String>();
					for (int i = 0; i < mList.size(); i++) {
						temp.add(mList.get(i).getmId_video());
					}

					// 已登录时，将本地的记录同步到服务器
					HttpDataUtil.addWatchHistory(uid, temp, null, null);
					// 同步后删除缓存文件
					mOperate_file.delete("watch_history.log");
					mList.clear();
				}

				// Page and size go as strings; for example, the second page sends "2" and "10".
				data = HttpDataUtil.getWatchHistory(uid, mCurrent + "",
						DEFAULT_PAGE_SIZE + "");
				if (!TextUtils.isEmpty(data)) {
					DebugUtil.debug(TAG, "Data----" + data);
					// 调用解析类解析返回的数据
					mParsing = new HistoryXMLParsing();
					// A parse failure marks the result unsuccessful, so onPostExecute shows the
					// failure state. Empty data leaves the result null, with the same effect.
					try {
						mParsing.parse(new ByteArrayInputStream(data.getBytes()));
					} catch (Exception e) {
						mParsing.setSuccessful(false);
						e.printStackTrace();
					}
				}
			}
			return mParsing;
		}

		@Override
		protected void onPostExecute(HistoryXMLParsing mParsing) {
			if (1 == flag) {
				if (mList.size() == 0) {
					mLoadingView.loadState(LoadState.OWN_NO_DATA);
				} else {
					mLoadingView.loadState(LoadState.SUCCESS);
					mDelete_txt.setVisibility(View.VISIBLE);
					if (mAdapter != null) {
						mAdapter.setmList(mList);
					}
				}
			} else {
				if (mParsing != null  && mParsing.isSuccessful()) {
					mTotal = Integer.parseInt(mParsing.getmTotalCount());
					totalPage = Integer.parseInt(mParsing.getmPageCount());

					List<VideoDataOfUser> tempList = mParsing.getList();

					mLoadingView.loadState(LoadState.SUCCESS);
					if (tempList != null && !tempList.isEmpty()) {
						// Pages accumulate: after page 1 gives 10 rows and page 2 gives 10 more,
						// mList holds 20.
						mList.addAll(tempList);
					}
					if (mList.size() == 0) {
						DebugUtil.debug(TAG, "mList.size() == 0");
						// SUCCESS was set above; this overrides it when the server returned no
						// rows at all.
						mLoadingView.loadState(LoadState.OWN_NO_DATA);
					} else if (mAdapter != null) {
						mAdapter.setmList(mList);
						mDelete_txt.setVisibility(View.VISIBLE);
					}
				} else if (mParsing == null || !mParsing.isSuccessful()){
					mLoadingView.loadState(LoadState.OWNFAIL);
				}
			}
		}
	}

	/**
	 * Delegates to manager, so it is only usable after initData has set manager.
	 */
	public boolean isLogin() {
		return manager.getLoninOrNot();
	}

	@Override
	protected void onPause() {
		// The flag meanings differ from getHistory here: flag 1 deletes on the server and flag 2
		// deletes from the local file. Any collected IDs are applied each time the screen pauses.
		if (isLogin()) {
			deleteHistory(1);
		} else {
			deleteHistory(2);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both tasks are cancelled so that they do not run on after the screen is gone.
		if (mGetHistoryTask != null
				&& mGetHistoryTask.getStatus() == AsyncTask.Status.RUNNING)
			mGetHistoryTask.cancel(true);

		if (mDeleteHistoryTask != null
				&& mDeleteHistoryTask.getStatus() == AsyncTask.Status.RUNNING)
			mDeleteHistoryTask.cancel(true);
	}

	/**
	 * 确定删除dialog
	 */
	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE: // clear all history
				// Clear-all records every shown ID for deletion on pause and then empties the
				// list. The server or the file is not touched here.
				if (mList != null && mList.size() != 0) {

					for (int i = 0; i < mList.size(); i++) {
						uselessVideoIDList.add(mList.get(i).getmId_video());
					}

					mList.clear();
					mAdapter.notifyDataSetChanged();
					mDelete_txt.setVisibility(View.GONE);
				} else if (mList == null || mList.size() == 0) {
					mDelete_txt.setVisibility(View.GONE);
				}
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_NEGATIVE: // not clear;return
				dialog.dismiss();
				break;
			}
		}
	};

	/**
	 * 删除确定窗
	 */
	public void showTipsDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.notice))
				.setMessage(getResources().getString(R.string.delete_sure));
		dialog.setPositiveButton(getResources().getString(R.string.sure),
				dialogClickListener);
		dialog.setNegativeButton(getResources().getString(R.string.regret),
				dialogClickListener);
		dialog.create().show();
	}

	public void onItemDelete(int position) {
		// The ID is queued before the row is removed, because removal would shift the indexes; the
		// actual delete waits for onPause.
		uselessVideoIDList.add(mList.get(position).getmId_video());

		mList.remove(position);
		mAdapter.notifyDataSetChanged();
		if (mList.size() == 0) {
			mLoadingView.loadState(LoadState.OWN_NO_DATA);
			mDelete_txt.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reports an analytics event each time the screen resumes.
		UMengEventControl.onMobclickAgentEvent(this,UMengEventControl.MICROEYESHOT_MY_HISTORY);
	}

	private class DeleteHistoryTask extends AsyncTask<Integer, Void, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			int flag = params[0];
			if (1 == flag) {
				if (uselessVideoIDList.size() != 0) {
					// The queued IDs are copied into a new list, which is then sent together with
					// the uid from the last server fetch.
					List<String> temp = new ArrayList<String>();
					for (int i = 0; i < uselessVideoIDList.size(); i++) {
						temp.add(uselessVideoIDList.get(i));
					}

					data = HttpDataUtil.delWatchHistory(uid, temp);
				}
			} else if (2 == flag) {
				deleteLocalHistory();
			}
			return null;
		}
	}

	// 重试按钮监听
	private final LoadCallBack loadCallback = new LoadCallBack() {
		@Override
		public void onRetry() {
			// A retry on the server path fetches the failed page again, or page 1 when no rows
			// are shown.
			if (isLogin()) {
				if (mList.isEmpty()) {
					mCurrent = 1;
				}
				getHistory(2);
			} else {
				getHistory(1);
			}
		}
	};

	private OnClickListener viewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back finishes the screen. The delete button only opens the confirmation dialog; the
			// clearing itself happens in dialogClickListener.
			switch (v.getId()) {
			case R.id.layout_back_lxhistory_show:
				finish();
				break;

			case R.id.img_delete_lxhistory_show:
				showTipsDialog();
				break;

			default:
				break;
			}
		}
	};
}
