/*
 * Lists the users who follow a given user, loading them in pages on a background task as the list
 * is scrolled to its end. The intent supplies the user id and an expected count. That count caps
 * how many users are fetched, and it is also passed as the page size to AttentionAndFans.getFans.
 * FansLoadTask fetches one page off the UI thread and appends it to the activity's fans list,
 * which the adapter displays. LoadingView shows loading, success, failure or no data. onResume and
 * onPause report page start and end to MobclickAgent.
 */
package com.selnolix.MultiScreen.me;

import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.me.adapter.NewFansAdapter;
import com.selnolix.MultiScreen.onlineVideo.entity.AttentionAndFans;
import com.selnolix.MultiScreen.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class NewFriendComeActivity extends BaseActivity {
	private static String TAG = "NewFriendComeActivity";
	private String userId;
	public static int PAGE_SIZE = 15;
	private int requestCount;
	private ImageView backButton;

	private int totalPages;
	private int currentPage = 1;
	private List<UserInfo> fans;
	private RecyclerView fansRecyclerView;
	private FansLoadTask fansTask;
	private LinearLayoutManager layoutManager;
	private LoadingView loadingView;
	private NewFansAdapter fansAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, so it comes first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_friend_come_activity_layout);
		initViews();
		initListeners();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	private void initViews() {
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		// requestCount defaults to 0 when the extra is absent. The first page still loads, but
		// scrolling never loads more, because fans.size() >= 0 always holds.
		requestCount = intent.getIntExtra("mRequestCount", 0);
		fans = new ArrayList<UserInfo>();
		fansRecyclerView = (RecyclerView) this
				.findViewById(R.id.new_fans_list);
		backButton = (ImageView) this.findViewById(R.id.new_fans_back);
		loadingView = (LoadingView) this.findViewById(R.id.new_friendloading);
		layoutManager = new LinearLayoutManager(this);
		// 1 is LinearLayoutManager.VERTICAL.
		layoutManager.setOrientation(1);
		fansRecyclerView.setLayoutManager(layoutManager);
		fansAdapter = new NewFansAdapter(
				this, fans);
		fansRecyclerView.setAdapter(fansAdapter);
	}

	private void initListeners() {
		// computeTotalPages resets currentPage to 1 before the first page is requested.
		computeTotalPages();
		loadPage(currentPage);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fansRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			private int lastItem;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				int itemCount = recyclerView.getAdapter().getItemCount();
				//判断到了列表底部时才加载更多数据
				if ((newState == RecyclerView.SCROLL_STATE_IDLE)
						&& (lastItem + 1 == itemCount)) {
					// Stops once as many users as the expected count are loaded, or while a page
					// is still loading.
					if (fans.size() >= requestCount) {
						return;
					}
					if (fansTask != null && fansTask.getStatus() == AsyncTask.Status.RUNNING) {
						return;
					}
					currentPage++;
					loadPage(currentPage);

				}

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int i, int i1) {
				//这部分代码用来计算列表滚动时最后一项的索引
				int firstVisiblePosition = layoutManager
						.findFirstCompletelyVisibleItemPosition();
				// Example: first fully visible position 5 with 11 child views gives lastItem 15,
				// which counts as the end when the adapter holds 16 items.
				lastItem = firstVisiblePosition + recyclerView.getChildCount()
						- 1;
			}
		});
	}

	private void computeTotalPages() {
		totalPages = 1;
		currentPage = 1;
		// 计算总页数
		if ((requestCount) <= PAGE_SIZE) {
			totalPages = 1;
		} else {
			if ((requestCount) % PAGE_SIZE == 0) {
				totalPages = (requestCount ) / PAGE_SIZE;
			} else {
				totalPages = (requestCount ) / PAGE_SIZE + 1;
			}
		}
	}

	private void loadPage(int page) {
		// A cancelled AsyncTask skips onPostExecute, so the older load's result is not appended
		// alongside the new page's.
		if (fansTask != null && fansTask.getStatus() == AsyncTask.Status.RUNNING) {
			fansTask.cancel(true);
		}
		loadingView.loadState(LoadingView.LoadState.LOADING);
		fansTask = new FansLoadTask();
		// The expected count goes in as the second parameter, which loadFans uses as the page
		// size.
		fansTask.execute(page, requestCount);
	}

	class FansLoadTask extends AsyncTask<Integer, Void, List<UserInfo>> {
		/**
		 * Records the page this task requested; it is set when loadFans runs.
		 */
		int page = 0;

		private FansLoadTask() {
		}

		@Override
		protected void onPostExecute(List<UserInfo> result) {
			onFansLoaded(result);
		}

		@Override
		protected List<UserInfo> doInBackground(Integer... params) {
			List<UserInfo> fansList = loadFans(params);
			return fansList;
		}

		/**
		 * The local fans list here shadows the activity's list; only onFansLoaded touches the
		 * activity's list.
		 */
		protected List<UserInfo> loadFans(Integer... params) {
			page = params[0];
			int pageSize = params[1];
			String myUserId = MicroEyeshotDataManager.getInstance()
					.getUserid(NewFriendComeActivity.this);
			List<UserInfo> fans = AttentionAndFans.getFans(userId,
					myUserId, page, pageSize);
			return fans;
		}

		protected void onFansLoaded(List<UserInfo> result) {
			// No fans at all shows NO_DATA; a null result after earlier pages shows FAIL; an empty
			// result after earlier pages shows SUCCESS.
			if (result == null || result.size() == 0) {
				if (fans.size() == 0) {
					loadingView.loadState(LoadingView.LoadState.NO_DATA);
				} else if (result == null) {
					loadingView.loadState(LoadingView.LoadState.FAIL);
				} else {
					loadingView.loadState(LoadingView.LoadState.SUCCESS);
				}
			} else {
				// Results accumulate in the activity's list, and the adapter is handed that same
				// list each time.
				fans.addAll(result);
				fansAdapter
						.setmList(fans);
				loadingView.loadState(LoadingView.LoadState.SUCCESS);
			}
		}

	}
}
