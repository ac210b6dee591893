/*
 * Shows the videos recommended by one user as a paged list that grows on footer pulls, and opens a
 * video's detail screen when an item is tapped. getRecommend fetches page mCurrent of mPageSize on
 * a plain worker thread and parses it into the shared mParsing. On success it stores mTotal and
 * messages mHandler, which copies the parser's list into mList and rebuilds the adapter on the
 * handler's thread. The fields data, mTotal, mCurrent and mParsing are written on the worker
 * thread and read on the handler's thread. A footer pull advances mCurrent while mList is smaller
 * than mTotal, and a failed footer load rolls it back.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.HistoryShowListAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.RecommendXMLParsing;
import com.selnolix.MultiScreen.microEyeshot.data.VideoDataOfUser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.OnFooterRefreshListener;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.PullToRefreshViewCallback;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class LXFriendRecommendFragment extends Fragment{

	private String mUid;
	private ListView mListView;
	private LinearLayout mNoData_layout;
	private HistoryShowListAdapter mAdapter;
	/**
	 * Starts empty and is replaced whole on each handled message rather than appended to.
	 */
	private List<VideoDataOfUser> mList = new ArrayList<VideoDataOfUser>();
	private String data;
	/**
	 * One parser is reused for every page. It is created in initView, which must therefore run
	 * before getRecommend.
	 */
	private RecommendXMLParsing mParsing;
	private PullToRefreshView mPull_layout;
	/**
	 * Zero until the first load succeeds, so an early footer pull sees 0 >= 0 and only closes the
	 * footer.
	 */
	private int mTotal;
	private static final int DEFAULT_PAGE_SIZE = 10;
	private int mPageSize = DEFAULT_PAGE_SIZE;
	private int mCurrent = 1;
	//标记是否进行停止加载数据操作
	private boolean isFooterDo = false;
	private OnFooterRefreshListener mOnFooterRefreshListener = new OnFooterRefreshListener() {
		
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// mList is empty until handleMessage shows a load. mCurrent advances before the
			// request goes out.
			if(mList.size() >= mTotal){
				mPull_layout.onFooterRefreshComplete();
			}else{
				mCurrent ++;
				isFooterDo = true;
				getRecommend();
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
			// With a total of 25 and a page size of 10, loaded sizes of 10 and 20 report more, and
			// 25 does not.
			return mList.size() < mTotal;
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
	
	public LXFriendRecommendFragment(){
		super();
	}

	/**
	 * The id is also kept in the arguments, so onActivityCreated can read it back after the
	 * fragment is recreated through the no-argument constructor.
	 */
	public LXFriendRecommendFragment(String useId){
		super();
		mUid = useId;
		Bundle args = new Bundle();
		args.putString("uid", useId);
		setArguments(args);
		System.err.println("LXFriendRecommendFragment   " + mUid);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.lx_friend_detail_recommend_fragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getArguments() != null) {
			mUid = getArguments().getString("uid");
		}
		initView();
		getRecommend();
		dealPullView();
		// The first request counts as a plain load. Its failure does not roll back the page and
		// its success does not close the footer.
		isFooterDo = false;
	}
	
	 public void initView(){
		 mListView = (ListView) getActivity().findViewById(R.id.listview_lxfriend_recommend_show);
		 mNoData_layout = (LinearLayout) getActivity().findViewById(R.id.layout_no_recommend_lxfriend_recommend_show);
		 mPull_layout = (PullToRefreshView) getActivity().findViewById(R.id.layout_pullview_lxfriend_recommend_show);
		 mParsing = new RecommendXMLParsing();
		 
		 mNoData_layout.setVisibility(View.GONE);
		 //处理item的点击事件
		 mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes mList directly, because the adapter is built over that same
				// list.
				VideoDataOfUser videoDataOfUser = mList.get(position);
				Intent intent = new Intent(LXFriendRecommendFragment.this.getActivity(), VideoDetailActivity.class);
				intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
				intent.putExtra("videoID", videoDataOfUser.getmId_video());
				intent.putExtra("title", videoDataOfUser.getmName_video());
				intent.putExtra("url", videoDataOfUser.getmUrl_source());
				intent.putExtra("videoType", videoDataOfUser.getmType_video());
				intent.putExtra("format", videoDataOfUser.getmFormat());
				startActivity(intent);
			}
		});
	 }
	 
	 
	 public void dealPullView() {
		 mPull_layout.setOnFooterRefreshListener(mOnFooterRefreshListener);
		 mPull_layout.setCallback(mCallback);
	}
	 
	 public void getRecommend() {
			// Network and parsing run off the main thread. Only mHandler touches the views. An
			// empty response or a parse error leaves the list as it was.
			new Thread() {
				public void run() {
					// The page number and page size are sent as strings.
					data = HttpDataUtil.getRecommendVideo(mUid, mCurrent + "", mPageSize +"");
					if(!TextUtils.isEmpty(data)) {
						try {
							System.err.println("LXFriendRecommendFragment  :" + data);
							mParsing.parse(new ByteArrayInputStream(data
									.getBytes()));
							// A total that is not a number throws NumberFormatException, which is
							// caught below and handled like an empty response.
							mTotal = Integer.parseInt(mParsing.getmTotalCount());
							// The message carries no data. handleMessage reads everything from
							// mParsing.
							Message msg = mHandler.obtainMessage();
							mHandler.sendMessage(msg);
							// Returning here skips the failure handling posted below.
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The failed page is asked for again on the next footer pull.
					mHandler.post(new Runnable() {
						public void run() {
							if(isFooterDo){
								mCurrent --;
								mPull_layout.onFooterRefreshComplete();
							}
						}
					});
				}

			}.start();
			
		}
		
		/**
		 * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
		 * so handleMessage and the posted failure runnable run there.
		 */
		private Handler mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// mList is replaced by a copy of the parser's list, which holds every page loaded so
				// far; the next page is parsed into the parser's list off the main thread.
				mList = new ArrayList<VideoDataOfUser>(mParsing.getList());
				System.err.println("mlist size  " + mList.size());
				if(mList.size() == 0){
					mListView.setVisibility(View.GONE);
					mNoData_layout.setVisibility(View.VISIBLE);
					
				}else{
					mListView.setVisibility(View.VISIBLE);
					mNoData_layout.setVisibility(View.GONE);
					operateListView();
				}
				//isFooterDo为true表示进行了停止刷新加载数据操作
				if(isFooterDo){
					mPull_layout.onFooterRefreshComplete();
				}
			}
			
		};
		
		/**
		 * A new adapter is built over mList on every load instead of the old one being updated.
		 */
		public void operateListView() {
			mNoData_layout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAdapter = new HistoryShowListAdapter(this.getActivity(), mList);
			mListView.setAdapter(mAdapter);
		}
}
