/*
 * Shows the current user's own comments in a list that loads one page at a time when the footer is
 * pulled. onCreate wires the views, asks for the first page and installs the pull listeners.
 * GetDisussTask fetches and parses page mCurrent off the UI thread; its onPostExecute appends the
 * comments to mList, the list the adapter shows, and sets isHaveMore from the server's total
 * count. A footer pull moves mCurrent forward only while isHaveMore is true, and a failed request
 * moves it back. Tapping for more replies runs MoreLevelBTask, which replaces the replies of the
 * matching first-level comment in mList.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.DiscussShowAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.DiscussSubListViewAdapter.LevelBCallBack;
import com.selnolix.MultiScreen.microEyeshot.data.Comment;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussOfPersonXmlParsing;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.MoreReplyXmlParser;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants.PullState;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadCallBack;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadState;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.OnFooterRefreshListener;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.PullToRefreshViewCallback;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class LXDiscussShowActivity extends BaseActionBarActivity {

	private LinearLayout mBack_layout;
	
	private ListView mListView;
	
	private PullToRefreshView mPull_layout;
	
	private DiscussShowAdapter mAdapter;
	
	/**
	 * True while fewer comments are loaded than the server's total; read by the footer listener
	 * and by mCallback.isHaveMoreData.
	 */
	private boolean  isHaveMore; 
	
	private MicroEyeshotDataManager manager; 
	
	private String mUid;
	
	/**
	 * Comments from every page loaded so far, appended in page order; this same list object is
	 * handed back to the adapter after each change.
	 */
	private List<Comment>  mList;
	
	/**
	 * Last page request, kept so that a running one can be cancelled before a new one starts.
	 */
	private AsyncTask<?, ?, ?> mDiscussTask;
	
	private static final int DEFAULT_PAGE_SIZE = 20;
	
	/**
	 * One-based number of the page to request next; moved forward before a footer request and back
	 * after a failed one.
	 */
	private int mCurrent=1;
	
	private PullState mPullState = PullState.PULL_FOOTER;
	
	private DiscussOfPersonXmlParsing mParser;
	
	/**
	 * Total comment count from the last successful response, compared with mList.size() to decide
	 * whether more pages exist.
	 */
	private int mTotal;
	
	private String data;
	
	private LoadingView mLoadingView;
    
	
    /**
     * <p>
     * loading里面的按钮接口
     */
    private LoadCallBack mLoadCallBack = new LoadCallBack() {

        @Override
        public void onRetry() {
            // Retry asks for page 1 again and rebuilds the list from it.
            mList.clear();
            mAdapter.setmList(mList);
            // getDiscuss reads mCurrent inside the background task, so it must be reset first;
            // since mList is now empty, getDiscuss also shows the loading state again.
            mCurrent = 1;
            getDiscuss();
        }
    };
	
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Window features must be requested before setContentView or the call throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.lx_discuss_show_activity);
			// initView must run before getDiscuss, which uses mList, mAdapter and mLoadingView.
			initView();
			initOnClick();
			getDiscuss();
			dealPullView();
		}
		
		
		public void initView() {
			mBack_layout=(LinearLayout)findViewById(R.id.layout_back_lxdiscuss_show);
			
			mListView=(ListView)findViewById(R.id.listview_content_lxdiscuss_show);
			
			mPull_layout=(PullToRefreshView)findViewById(R.id.pullview_lxdiscuss_show);
			
			mLoadingView=(LoadingView)findViewById(R.id.selnolix_loading_view);
			mLoadingView.setmLoadCallBack(mLoadCallBack);
			
			mList=new ArrayList<Comment>();
			// The adapter starts with no list and gets mList through setmList once a page arrives.
			mAdapter=new DiscussShowAdapter(LXDiscussShowActivity.this,null);
			mListView.setAdapter(mAdapter);
			
			
			manager=MicroEyeshotDataManager.getInstance();
			// The user id is read once here and sent with every page request.
			mUid=manager.getUserid();
			
			mParser=new DiscussOfPersonXmlParsing();
			
			// Routes the adapter's "more replies" requests to MoreLevelBTask.
			mAdapter.setmCallBack(mLevelBCallBack);
		   
		}
		

		
		public void initOnClick() {
			mBack_layout.setOnClickListener(mOnClickListener);
		}
		
		  /**
	     * <p>
	     * OnClickListener抽取出来实现
	     */
	    private OnClickListener mOnClickListener = new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            switch (v.getId()) {
	            
	            case R.id.layout_back_lxdiscuss_show://返回
	            	
	                finish();
	                break;
	           
	            }
	        }
	    };
	
	    
	    public void getDiscuss() {
	        if (mDiscussTask != null && mDiscussTask.getStatus() == Status.RUNNING) {
	            // A cancelled AsyncTask skips onPostExecute, so only the newest request appends
	            // its page to mList.
	            mDiscussTask.cancel(true);
	        }
	        mDiscussTask = new GetDisussTask().execute();
	        // The full-screen loading state appears only when nothing is on screen; later pages
	        // rely on the footer instead.
	        if (mList.isEmpty()) {
	            mLoadingView.loadState(LoadState.LOADING);
	        }
	    }
	    
	    
	    
		private class GetDisussTask extends
				AsyncTask<Void, Void, DiscussOfPersonXmlParsing> {

			@Override
			protected DiscussOfPersonXmlParsing doInBackground(Void... params) {
				String result = HttpDataUtil.getUserComment(mUid + "", mCurrent, DEFAULT_PAGE_SIZE);
				DiscussOfPersonXmlParsing parsing = new DiscussOfPersonXmlParsing();
				// On an empty response nothing is parsed, and onPostExecute judges the result only
				// by the parser's isSuccessful flag.
				if (!TextUtils.isEmpty(result)) {
					try {
						parsing.parse(new ByteArrayInputStream(result.getBytes()));
					} catch (Exception e) {
						// A parse error marks the result failed so onPostExecute takes the failure
						// branch.
						parsing.setSuccessful(false);
						e.printStackTrace();
					}
				}
				return parsing;
			}
			
			
			
			@Override
			protected void onPostExecute(DiscussOfPersonXmlParsing result) {
	            if (result != null && result.isSuccessful()) {
	                mTotal = result.getCount();
	                List<Comment> tempList = result.getCommentList();
					// An empty page adds nothing and leaves the loading view as it is; the size
					// check below then shows the no-data state if the list is still empty.
					if (tempList != null && tempList.size() != 0) {
	                    mList.addAll(tempList);
	                    mLoadingView.loadState(LoadState.SUCCESS);
	                }
	                // 做翻页错位
	                if (mList.size() < mTotal) {
	                    // Example with 45 in total and pages of 20: after page 2 the list holds
	                    // 40, so more is true; after page 3 it holds 45, so it is false.
	                    isHaveMore = true;
	                } else {
	                	isHaveMore = false;
	                }

	                if ( mAdapter != null) {
	                	mAdapter.setmList(mList);
	                }
	                
	                // mPullState starts as PULL_FOOTER and is never changed to anything else here,
	                // so the footer is also marked complete after the first load.
	                if(mPullState == PullState.PULL_FOOTER){
	                	mPull_layout.onFooterRefreshComplete();
	                }
	                
	                
	                if (mList.size() == 0) {
	                    mLoadingView.loadState(LoadState.OWN_NO_DATA);
	                }
	            } else {
	                // 请求失败
	                if (mCurrent > 1) {
	                    // Undoes the step made by the footer pull, e.g. 3 back to 2, so the next
	                    // pull asks for page 3 again; page 1 is never stepped below.
	                    mCurrent--;
	                }
	                mPull_layout.onFooterRefreshComplete();
	                mLoadingView.loadState(LoadState.OWNFAIL);
	            }
	        }
			
		
		
		}
		
		
		
		public void dealPullView(){
			mPull_layout.setOnFooterRefreshListener(mOnFooterRefreshListener);
			mPull_layout.setCallback(mCallback);
		}
		
		  /**
	     * <p>
	     * 加载更多
	     */
	    private OnFooterRefreshListener mOnFooterRefreshListener = new OnFooterRefreshListener() {

	        @Override
	        public void onFooterRefresh(PullToRefreshView view) {
	           
	            // Without more data the footer is completed at once so it does not stay in its
	            // refreshing state.
	            if (isHaveMore) {
	            	mCurrent ++;
	                mPullState = PullState.PULL_FOOTER;
	                getDiscuss();
	            } else {
	            	 mPull_layout.onFooterRefreshComplete();
	            }
	        }
	    };
	    
	    /**
	     * <p>
	     * 控制上下刷新等
	     */
	    private PullToRefreshViewCallback mCallback = new PullToRefreshViewCallback() {

	        // Header pull is turned off and footer pull on; only isHaveMoreData changes at run
	        // time.
	        @Override
	        public boolean isEnableHeaderPull() {
	            return false;
	        }

	        @Override
	        public boolean isEnableFooterPull() {
	            return true;
	        }

	        @Override
	        public boolean isHeaderProgressBarVisible() {
	            return false;
	        }

	        @Override
	        public boolean isFooterProgressBarVisible() {
	            return false;
	        }

	        @Override
	        public boolean isCanRefresh() {
	            return true;
	        }

	        @Override
	        public boolean isHaveMoreData() {
	            return isHaveMore;
	        }
	    };
	    
	    
	    /**
	     * 点更多回复
	     */
	    private LevelBCallBack mLevelBCallBack=new LevelBCallBack() {
			
			@Override
			public void getMoreLevelB(int commentID, int pagenum, int pagesize) {
				// The comment id goes both to the constructor, for matching the result, and as the
				// first parameter, for the request.
				new MoreLevelBTask(commentID).execute(commentID,pagenum,pagesize);
			}
		};
	    
		private class MoreLevelBTask extends AsyncTask<Integer, Void, MoreReplyXmlParser>{

			
			/**
			 * 一级评论的ID号
			 */
			private int mId_commend;
			
			public MoreLevelBTask(int id){
				mId_commend=id;
			}
			
			@Override
			protected MoreReplyXmlParser doInBackground(Integer... params) {
				// Parameters arrive as comment id, page number and page size, in the order
				// getMoreLevelB passes them.
				String result=HttpDataUtil.getMoreSecondComment(params[0]+"", params[1], params[2]);
				System.err.println("result   :"+result);
				MoreReplyXmlParser parser=new MoreReplyXmlParser();
				if (!TextUtils.isEmpty(result)) {
					try {
						parser.parse(new ByteArrayInputStream(result.getBytes()));
					} catch (Exception e) {
						// A parse error is only printed; the parser's own isSuccessful flag then
						// decides whether onPostExecute changes anything.
						e.printStackTrace();
					}
				}
				return parser;
			}
			
			
			@Override
			protected void onPostExecute(MoreReplyXmlParser result) {
				if(result.isSuccessful()){
					for(Comment tempComment: mList){
						DiscussLevelA discussLevelA=tempComment.getDiscussLevelA();
						if(discussLevelA!=null && discussLevelA.getCommentID()==mId_commend){
							// The matched comment's reply count becomes the server's count, and
							// its reply list is replaced by the fetched page rather than appended
							// to.
							discussLevelA.setSecondcommentcount(result.getCount());
							tempComment.setDiscussLevelBs(result.getDiscussLevelBs());
							
							System.err.println("size   :"+result.getDiscussLevelBs().size());
							// Only the first comment with this id is updated.
							break;
						}
					}
					if(mAdapter!=null){
						mAdapter.setmList(mList);
					}
				}
			}
			
		}
	    
	    
	    
		
		
	@Override
	protected void onResume() {
		super.onResume();
		// Logs a UMeng event each time this screen comes to the foreground.
		UMengEventControl.onMobclickAgentEvent(LXDiscussShowActivity.this,UMengEventControl.MICROEYESHOT_MY_DISCUSS);
	}
	
		
		
}
