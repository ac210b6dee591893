/*
 * Shows the signed-in user's recommended videos as a paged list whose rows can be swiped to
 * delete. getRecommend starts a GetDatatssk, which fetches page mCurrent of DEFAULT_PAGE_SIZE rows
 * through HttpDataUtil and parses the XML off the UI thread. On the UI thread the task appends the
 * rows to mList, stores the server total in mTotal and switches the LoadingView between its
 * loading, empty, success and failure states. A fling or the list view's LoadMore callback
 * advances mCurrent and fetches again. The swipe menu's delete item runs a DeleteTask that drops
 * the row from mList once the server reports success, and any task still running is cancelled in
 * onDestroy.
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
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.RecommendXMLParsing;
import com.selnolix.MultiScreen.microEyeshot.data.VideoDataOfUser;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.selnolix.MultiScreen.microEyeshot.simplelist.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.selnolix.MultiScreen.microEyeshot.simplelist.SwipeMenuListView;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class LXRecommendShowActivity extends BaseActionBarActivity {

    /**
     * 用户Id
     */
    private String mUid;
    /**
     * 视频Id
     */
    private String mVideoId = "";
    /**
     * 页数(相当于第几次加载)
     */
	private int mCurrent = 1;
    /**
     * 数据对象
     */
	private List<VideoDataOfUser> mList;
	private List<String> uselessList;
    /**
     * 历史列表数据适配器对象
     */
	private HistoryShowListAdapter mAdapter;
	/**
	 * 列表每页的数量-默认为10
	 */
	private final static int DEFAULT_PAGE_SIZE = 10;
	/**
	 * 列表总共的数量-默认为0
	 */
	private int mTotal;

	/**
	 * 列表总共的页数-默认为0
	 */
	private int mPageCount;

	private LinearLayout mBack_layout;

	private SwipeMenuListView mListView;
	private LoadingView mLoadingView;

    private boolean isHaveMore;
    private String data;

    /**
     * 当前执行的操作
     */
    private Constants.PullState mState = Constants.PullState.PULL_FOOTER;
    //是否为第一次进入。在loadingview的切换中有用，
    private boolean mflag = true;

    private RecommendXMLParsing mParsing;

    /**
     * Holds the latest fetch so getRecommend and the fling check can tell whether one is still
     * running.
     */
    private AsyncTask<?, ?, ?> mGetDataTask,mDeleteTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.lx_recommend_show_activity);
		initView();
		// Must come after initView, because getRecommend uses mList and mLoadingView, and the task
		// sends the mUid read there.
		getRecommend();
		initOnClick();
	}

	public void initView() {
		mBack_layout = (LinearLayout) findViewById(R.id.layout_back_lxrecommend_show);
		mListView = (SwipeMenuListView) findViewById(R.id.listview_lxrecommend_show);
		mLoadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
		mList = new ArrayList<VideoDataOfUser>();
		uselessList = new ArrayList<String>();
		// Hooks up the retry callback, so the LoadingView's retry action ends up in getRecommend.
		mLoadingView.setmLoadCallBack(mCallBack);
		// The adapter starts with no list; onPostExecute hands it mList through setmList after the
		// first page that has rows.
		mAdapter = new HistoryShowListAdapter(this, null);
		mListView.setAdapter(mAdapter);
        mParsing = new RecommendXMLParsing();
        // Read once here; every fetch and every delete for this screen sends this value.
        mUid = MicroEyeshotDataManager.getInstance().getUserid();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is used directly as an index into mList, which relies on
				// the adapter rows being in the same order as mList.
				VideoDataOfUser video = mList.get(position);
				Intent intent = new Intent(LXRecommendShowActivity.this,VideoDetailActivity.class);
				intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
				intent.putExtra("videoID", video.getmId_video());
				intent.putExtra("title", video.getmName_video());
				intent.putExtra("url", video.getmUrl_source());
				intent.putExtra("videoType", video.getmType_video());
				intent.putExtra("format", video.getmFormat());
				startActivity(intent);
			}
		});

        // Each row's menu gets exactly one item, so it sits at index 0, which is the only index
        // the click listener handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0x81,
                        0xDC, 0)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        // listen for menu item click events
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item; any other index does nothing.
                switch (index) {
                    case 0:
                        onItemDelete(position);
                        break;
                }
            }
        });

        // set SwipeListener
        mListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }

            @Override
            public void LoadMore() {
                // The page is advanced before fetching, and getRecommend cancels any fetch that is
                // still running.
                mCurrent++;
                getRecommend();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Paging runs only on a fling, only while fewer rows are shown than mTotal, and
                // only when no fetch is running. For example, 10 rows against a total of 25 loads
                // page 2, while 25 of 25 does nothing.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (mAdapter.getCount() < mTotal && (mGetDataTask == null
                            || mGetDataTask.getStatus() != AsyncTask.Status.RUNNING)) {
                        mCurrent++;
                        getRecommend();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {


            }
        });

	}

    private int dp2px(int dp) {
        // applyDimension multiplies the dp value by the display density, and the cast truncates
        // the result to a whole pixel count.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    // / LoadDataCallBack加载状态回调监听
    private LoadingView.LoadCallBack mCallBack = new LoadingView.LoadCallBack() {
        @Override
        public void onRetry() {
            // 重新从网络试一试获取数据
            if (mList.isEmpty()) {
                mCurrent = 1;
            }
            getRecommend();
        }

    };

    // 监听
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_back_lxrecommend_show:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    public void initOnClick() {
		mBack_layout.setOnClickListener(onClickListener);
	}

	public void getRecommend() {

        // A task cancelled here never has its onPostExecute run, so only the newest fetch's result
        // is applied to the list.
        if (mGetDataTask != null && mGetDataTask.getStatus() == AsyncTask.Status.RUNNING) {
            mGetDataTask.cancel(true);
        }
        mGetDataTask = new GetDatatssk().execute();

		// The loading spinner appears only on first entry, and only while the list is still empty.
		if (mList.isEmpty() && mflag) {
			mLoadingView.loadState(LoadingView.LoadState.LOADING);
			mflag = false;
		}
	}

	// 启示从服务器获取推荐视频数据
	public class GetDatatssk extends AsyncTask<Void, Void, RecommendXMLParsing> {

		@Override
		protected RecommendXMLParsing doInBackground(Void... params) {

            // The page number and the page size are both sent as strings.
            String result = HttpDataUtil.getRecommendVideo(mUid, mCurrent +"", DEFAULT_PAGE_SIZE + "");
            RecommendXMLParsing parsing = new RecommendXMLParsing();
			// 解析xml数据
            if(!TextUtils.isEmpty(result)){
                try {
                    parsing.parse(new ByteArrayInputStream(result.getBytes()));
                } catch (Exception e) {
                    parsing.setSuccessful(false);
                    e.printStackTrace();
                }
            }

            return parsing;
        }

        @Override
        protected void onPostExecute(RecommendXMLParsing result) {

            if (result != null && result.isSuccessful()) {

                List<VideoDataOfUser> tempList = new ArrayList<VideoDataOfUser>();
                tempList = result.getList();
                mTotal = Integer.parseInt(result.getmTotalCount());

                if(tempList == null || tempList.size() == 0)
                {
                    //没有更多数据了。
                }else
                {
                    // Pages accumulate: each successful fetch appends its rows to those already in
                    // mList.
                    mList.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                }

                if (mList.size() == 0) {
                    // 列表为空,说明没有视频信息
                    mLoadingView.loadState(LoadingView.LoadState.OWN_NO_DATA);
                } else {
                    mLoadingView.loadState(LoadingView.LoadState.SUCCESS);

                    if (mAdapter != null) {
                        mAdapter.setmList(mList);
                    }
                }
                // For example, 10 rows loaded out of a total of 25 sets isHaveMore to true.
                if ((mList.size()) < mTotal) {
                    isHaveMore = true;
                } else {
                    isHaveMore = false;
                }

            }else
            {
                // Any failed page shows OWNFAIL, whose retry comes back through mCallBack.
                mLoadingView.loadState(LoadingView.LoadState.OWNFAIL);
            }
        }

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	//删除recommend视频
    public void deleteRecommend(int position) {

        DeleteTask task = new DeleteTask();
        // The row is looked up on the UI thread at swipe time, before the task starts. The
        // position passed to execute is not read by doInBackground.
        task.video = mList.get(position);
        mDeleteTask = task.execute(position);

    }

    public void onItemDelete(int position) {
        deleteRecommend(position);
    }

    // 启示从服务器删除推荐视频数据
    public class DeleteTask extends AsyncTask<Integer, Void, RecommendXMLParsing> {
        private VideoDataOfUser video;

        @Override
        protected RecommendXMLParsing doInBackground(Integer... params) {

            // The row is kept in a field because onPostExecute removes that same row from mList
            // after the server confirms, wherever earlier deletes have moved it.
            String videoId = video.getmId_video();
            String result = HttpDataUtil.delRecommendVideo(mUid, videoId);

            RecommendXMLParsing parsing = new RecommendXMLParsing();
            // 解析xml数据
            if(!TextUtils.isEmpty(result)){
                try {
                    parsing.parse(new ByteArrayInputStream(result.getBytes()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return parsing;
        }

        @Override
        protected void onPostExecute(RecommendXMLParsing result) {

            if (result != null && result.isSuccessful()) {

                // List.remove(Object) drops the first element that equals the stored row, so the
                // right row goes even if earlier deletes have shifted positions.
                mList.remove(video);
                // Keeps the total in step with the rows still on the server, which the fling check
                // and the checks below depend on.
                mTotal--;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // For example, with 1 row shown and a total of 1, a delete leaves both at 0, so
                // the empty state is shown. If 10 loaded rows are deleted from a total of 12, the
                // list is empty but 2 rows remain, so page 1 is fetched again.
                if ((mList.size()) == 0 && mTotal == 0) {
                    // 列表和总条数都为0,说明没有视频信息
                    mLoadingView.loadState(LoadingView.LoadState.OWN_NO_DATA);
                } else if((mList.size()) == 0 && mTotal != 0){
                    mCurrent = 1;
                    getRecommend();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the onPostExecute of these tasks from touching views after the activity
        // is destroyed.
        if (mGetDataTask != null && mGetDataTask.getStatus() == AsyncTask.Status.RUNNING) {
            mGetDataTask.cancel(true);
        }
        if (mDeleteTask != null && mDeleteTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDeleteTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen's event through UMengEventControl every time the activity resumes.
        UMengEventControl.onMobclickAgentEvent(this, UMengEventControl.MICROEYESHOT_MY_RECOMMEND);
    }

}
