/*
 * Shows one user's comments as a paged list that loads the next page when the user pulls the
 * footer, and can fetch more replies for a single comment on request. onActivityCreated reads the
 * uid from the arguments, looks up the views, starts the first GetDisussTask and then attaches the
 * pull listener and callback. Each successful page is appended to mList, and isHaveMore is set by
 * comparing mList's size with the server's total; the pull callback reports that flag. A footer
 * pull advances mCurrent and refetches, while a failed page steps mCurrent back. The adapter's
 * LevelBCallBack starts a MoreLevelBTask, which replaces the replies of the matching comment and
 * refreshes the adapter.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.DiscussShowAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.DiscussSubListViewAdapter.LevelBCallBack;
import com.selnolix.MultiScreen.microEyeshot.data.Comment;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussOfPersonXmlParsing;
import com.selnolix.MultiScreen.microEyeshot.data.MoreReplyXmlParser;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants.PullState;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.OnFooterRefreshListener;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.PullToRefreshViewCallback;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class LXFriendDiscussFragment extends Fragment{

	private static final int DEFAULT_PAGE_SIZE = 20;
	
	private ListView mListView;
	/**
	 * Only ever assigned PULL_FOOTER in this class, so a successful page always completes the
	 * footer refresh.
	 */
	private PullState mPullState = PullState.PULL_FOOTER;
	private LinearLayout mNoData_layout;
	private PullToRefreshView mPull_layout;
	private DiscussShowAdapter mAdapter;
	private TextView  mTips_txt;
	private List<Comment> mList;
	/**
	 * Server-reported total number of comments, refreshed on every successful page.
	 */
	private int mTotal;
	private String mUid;
	private AsyncTask<?, ?, ?> mDiscussTask;
	/**
	 * One-based page number sent with the next request.
	 */
	private int mCurrent = 1;
	/**
	 * False until the first page succeeds, so a footer pull before then just closes the footer.
	 */
	private boolean isHaveMore;
	
	private OnFooterRefreshListener mOnFooterRefreshListener = new OnFooterRefreshListener() {
		
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// With a total of 45 and 40 loaded, isHaveMore is true, so the pull moves to page 3.
			if(isHaveMore){
				mCurrent++;
				mPullState = PullState.PULL_FOOTER;
				getDiscuss();
			}else{
				mPull_layout.onFooterRefreshComplete();
			}
		}
	};
	
	private PullToRefreshViewCallback mCallback = new PullToRefreshViewCallback() {
		
		@Override
		public boolean isHeaderProgressBarVisible() {
			return false;
		}
		
		@Override
		public boolean isHaveMoreData() {
			return isHaveMore;
		}
		
		@Override
		public boolean isFooterProgressBarVisible() {
			return false;
		}
		
		@Override
		public boolean isEnableHeaderPull() {
			return false;
		}
		
		@Override
		public boolean isEnableFooterPull() {
			return true;
		}
		
		@Override
		public boolean isCanRefresh() {
			return true;
		}
	};
	/**
	 * Each request gets its own task that keeps the comment id, so the result can be matched to
	 * its comment.
	 */
	private LevelBCallBack mLevelBCallBack = new LevelBCallBack() {
		@Override
		public void getMoreLevelB(int commend_id, int page, int size) {
			new MoreLevelBTask(commend_id).execute(commend_id,page,size);
		}
	};
	
	public LXFriendDiscussFragment() {
		super();
	}

	/**
	 * The uid also goes into the arguments, so onActivityCreated can restore it when the system
	 * recreates the fragment through the no-argument constructor.
	 */
	public LXFriendDiscussFragment(String uid) {
		super();
		this.mUid = uid;
		Bundle args = new Bundle();
		args.putString("uid", uid);
		setArguments(args);
	}



	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lx_friend_discuss_fragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			mUid = getArguments().getString("uid");
		}
		// initView must run before getDiscuss, because onPostExecute appends to mList and updates
		// the views it creates.
		initView();
		getDiscuss();
		dealPullView();
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A page still on its way is dropped, so its result never reaches the detached fragment.
		if (mDiscussTask != null) {
			mDiscussTask.cancel(true);
		}
	}

	 public void initView() {
		 // The views are found through the activity, so the inflated layout must already be
		 // attached by onActivityCreated.
		 mListView = (ListView) getActivity().findViewById(R.id.listview_content_lxfrienddiscuss_show);
		 mPull_layout = (PullToRefreshView) getActivity().findViewById(R.id.pullview_lxfrienddiscuss_show);
		 mNoData_layout = (LinearLayout) getActivity().findViewById(R.id.layout_no_discuss_lxfrienddiscuss_show);
		 mTips_txt = (TextView) getActivity().findViewById(R.id.txt_tips_lxfrienddiscuss_show);
		 
		 mList = new ArrayList<Comment>();
		 // The adapter starts without a list. The first successful page hands it mList.
		 mAdapter = new DiscussShowAdapter(getActivity(), null);
		 mListView.setAdapter(mAdapter);
		 mAdapter.setmCallBack(mLevelBCallBack );
	 }
	 
	 public void getDiscuss() {
		 // Cancelling the running task means only the newest request delivers a result, because a
		 // cancelled AsyncTask skips onPostExecute.
		 if(mDiscussTask != null && mDiscussTask.getStatus() == Status.RUNNING){
			 mDiscussTask.cancel(true);
		 }
		 mDiscussTask = new GetDisussTask().execute();
	}
	 
	 public void dealPullView() {
		 mPull_layout.setOnFooterRefreshListener(mOnFooterRefreshListener);
		 mPull_layout.setCallback(mCallback);
	}
	 
		private class GetDisussTask extends AsyncTask<Void, Void, DiscussOfPersonXmlParsing>{

			@Override
			protected DiscussOfPersonXmlParsing doInBackground(Void... params) {
				String result = HttpDataUtil.getUserComment(mUid + "", mCurrent, DEFAULT_PAGE_SIZE);
				DiscussOfPersonXmlParsing xmlparser = new DiscussOfPersonXmlParsing();
				// An empty response (the request failed) and a parse error mark the result
				// unsuccessful, and onPostExecute then leaves the list untouched.
				if(!TextUtils.isEmpty(result)){
					try {
						xmlparser.parse(new ByteArrayInputStream(result
								.getBytes()));
					} catch (Exception e) {
						xmlparser.setSuccessful(false);
						e.printStackTrace();
					}
				}else{
					xmlparser.setSuccessful(false);
				}
				return xmlparser;
			}
			
			@Override
			protected void onPostExecute(DiscussOfPersonXmlParsing result) {
				if(null != result && result.isSuccessful()){
					mTotal = result.getCount();
					List<Comment> tempList = result.getCommentList();
					if(tempList != null && tempList.size() != 0){
						mList.addAll(tempList);
					}
					
					// With a total of 45, pages 1 and 2 give 40 < 45 and keep loading, while page
					// 3 gives 45 and stops.
					if(mList.size() < mTotal){
						isHaveMore = true;
					}else{
						isHaveMore = false;
					}
					
					if(mAdapter != null){
						mAdapter.setmList(mList);
						mListView.setVisibility(View.VISIBLE);
						mNoData_layout.setVisibility(View.GONE);
					}
					
					if(mPullState == PullState.PULL_FOOTER){
						mPull_layout.onFooterRefreshComplete();
					}
					
					// This check runs after the adapter update, so an empty result ends with the
					// no-data layout and its tip showing instead of the list.
					if(mList.size() == 0){
						mListView.setVisibility(View.GONE);
						mNoData_layout.setVisibility(View.VISIBLE);
						mTips_txt.setText(LXFriendDiscussFragment.this.getResources().getString(R.string.lx_friend_no_recorder));
					}
				}else{
					// The failed page is asked for again on the next footer pull.
					if(mCurrent > 1){
						mCurrent--;
					}
					mPull_layout.onFooterRefreshComplete();
				}
			}
		}
		
		private class MoreLevelBTask extends AsyncTask<Integer, Void, MoreReplyXmlParser> {
			private int mId_commend;
			public MoreLevelBTask(int commend_id) {
				super();
				this.mId_commend = commend_id;
			}
			@Override
			protected MoreReplyXmlParser doInBackground(Integer... params) {

				// The parameters arrive in the order comment id, page, size, as passed by
				// mLevelBCallBack.
				String result = HttpDataUtil.getMoreSecondComment(params[0] + "", params[1], params[2]);
				System.err.println("result   :" + result);
				MoreReplyXmlParser xmlparser = new MoreReplyXmlParser();
				if(!TextUtils.isEmpty(result)) {
					try {
						xmlparser.parse(new ByteArrayInputStream(result
								.getBytes()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return xmlparser;
			}

			@Override
			protected void onPostExecute(MoreReplyXmlParser result) {
				if (result.isSuccessful()) {
					// Only the first comment whose level-A id matches is updated. Its reply count
					// is set and its replies are replaced by the fetched list, not appended to.
					for (Comment comment : mList) {
						DiscussLevelA discussLevelA = comment
								.getDiscussLevelA();
						if (discussLevelA != null
								&& discussLevelA.getCommentID() == mId_commend) {
							discussLevelA.setSecondcommentcount(result
									.getCount());
							comment.setDiscussLevelBs(result
									.getDiscussLevelBs());
							System.err.println("size   :" + result.getDiscussLevelBs().size());
							break;
						}
					}
					// The adapter gets the same list back so the changed comment is redrawn.
					if (mAdapter != null) {
						mAdapter.setmList(mList);
					}
				}

			}
		}
}
