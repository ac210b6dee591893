/*
 * Loads a recommended-app list over HTTP on a background AsyncTask, parses it with
 * AppListInfoParse and shows it in a pull-to-refresh list headed by a section of at most four home
 * apps. onResume calls refreshOrLoad, which starts a load when no items are cached and otherwise
 * ends any pull gesture named by the public pullState. Results and failures are also reported as
 * message 513 to an outer handler set through setHandler, which reaches the adapter only if it is
 * set before onViewCreated. toLoadData cancels a running task before starting a new one.
 */
package com.selnolix.MultiScreen.app;

import __.AppEntry;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.tvAssistant.entity.HomepageInfo;
import __.HomeSection;
import com.selnolix.MultiScreen.util.HttpUtil;
import __.RecommendAdapter;
import __.RecommendEntry;
import __.RecommendFooterRefreshListener;
import __.RecommendHeaderRefreshListener;
import __.RecommendLoadingCallback;
import __.RecommendPullCallback;
import com.selnolix.MultiScreen.tvAssistant.util.AppListInfoParse;
import com.selnolix.MultiScreen.util.URLUtils;
import com.umeng.analytics.MobclickAgent;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.EventConstConfig;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;
import com.selnolix.MultiScreen.views.RecommendListView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends Fragment {
	private static String TAG = "TVRecommendFragment";
	private Handler handler;
	private static final int PAGE_SIZE = 20;
	private int pageSize = PAGE_SIZE;
	private int pageIndex = 1;

	private RecommendAdapter adapter;
	/**
	 * Last started task, kept so a running load can be cancelled in toLoadData and onDestroyView.
	 */
	private AsyncTask<Integer, Object, AppListInfoParse> loadTask;
	public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
	
	private ListView listView;
	private LoadingView loadingView;
	private PullToRefreshView pullView;
	
	private PullToRefreshView.RefreshCallback pullCallback = new RecommendPullCallback(this);
	private PullToRefreshView.HeaderRefreshListener headerRefreshListener = new RecommendHeaderRefreshListener(this);
	private PullToRefreshView.FooterRefreshListener footerRefreshListener = new RecommendFooterRefreshListener(this);
	private LoadingView.RetryListener loadingCallback = new RecommendLoadingCallback(this);
	
	/**
	 * Cached entries outlive the view, so a recreated view is filled from them without reloading;
	 * after a successful load, index 0 holds the HomeSection.
	 */
	private List<RecommendEntry> items = null;
	/**
	 * Server address from the last successful response, handed to the adapter together with items.
	 */
	private String serverAddr;
	
	public static LoadingView getLoadingView(final RecommendFragment fragment) {
		return fragment.loadingView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tv_recommend_fragment, null);
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshOrLoad();
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			MobclickAgent.onPageStart(TAG);
		} else {
			MobclickAgent.onPageEnd(TAG);
		}
	}	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// A cancelled AsyncTask does not call onPostExecute, so no result is applied to the
		// released views.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initViews(view);
		initListView();
	}
	
	private void initViews(View v) {
		pullView = (PullToRefreshView)v.findViewById(R.id.tv_pull_view);
		pullView.setHeaderViewBackgroundColor(Color.WHITE);
		pullView.setFooterViewBackgroundColor(Color.WHITE);
		pullView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
		pullView.setFooterViewTextColor(Color.rgb(172, 172, 172));
		
		listView = (RecommendListView)v.findViewById(R.id.tv_recommend_list_view);
		loadingView = (LoadingView)v.findViewById(R.id.recommend_loading);
	}
	
	private void initListView() {

		adapter = new RecommendAdapter(getActivity(), listView);
		// The adapter receives the handler only here, so a later setHandler call does not reach
		// it.
		adapter.setmHandler(handler);
		// Restores cached data after the view is recreated, setting the SUCCESS state without a
		// network call.
		if (items != null && !items.isEmpty()) {
			adapter.updateData(items, serverAddr);
			loadingView.loadState(LoadingView.LoadState.SUCCESS);
		}
		listView.requestFocus();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		
		pullView.setOnHeaderRefreshListener(headerRefreshListener);
		pullView.setOnFooterRefreshListener(footerRefreshListener);
		pullView.setCallback(pullCallback);
		loadingView.setmLoadCallBack(loadingCallback);
	}
	
	
	private void refreshOrLoad() {
		// An empty cache always starts a fresh load and clears any pull state; otherwise only the
		// pending pull animation is ended.
		if (items == null || items.isEmpty()) {
			pullState = EventConstConfig.PullState.DEFAULT;
			toLoadData();
			loadingView.loadState(LoadingView.LoadState.LOADING);
		} else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
			pullView.onHeaderRefreshComplete();
		} else if (pullState == EventConstConfig.PullState.PULL_FOOTER) {
			pullView.onFooterRefreshComplete();
		}
	}
	
	public void toLoadData()
	{
	      if ((this.loadTask != null) && (this.loadTask.getStatus() == AsyncTask.Status.RUNNING))
	        this.loadTask.cancel(true);
	      // execute receives the Integer[] as its varargs array, which is why doInBackground can
	      // cast params back to Integer[].
	      this.loadTask = new HotAppLoadTask().execute(new Integer[] { Integer.valueOf(this.pageIndex), Integer.valueOf(this.pageSize) });
	}
	
	
	/**
	 * 获取热门应用列表任务
	 */
	class HotAppLoadTask extends AsyncTask {
		
		private HotAppLoadTask() {
			
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchHotAppList((Integer[]) params);
		}

		protected AppListInfoParse fetchHotAppList(Integer... params) {
			AppListInfoParse response = new AppListInfoParse();
			try {

			
				String hotAppList = MyApplication.ipAddress;
				String userId = hotAppList;
				// The user id sent in the URL is MyApplication.ipAddress, or an empty string when
				// that address equals "comm_mutiscreen".
				userId = MyApplication.ipAddress.equals("comm_mutiscreen") ? "" : hotAppList;
				hotAppList = URLUtils.getHotAppListInfo(userId);
				DebugUtil.debug(TAG, hotAppList);
				String data = HttpUtil.httpGetData(hotAppList);
				
				DebugUtil.debug(TAG, "data from HTTP:" + data);
				if (data != null) {
					// getBytes uses the platform default charset when turning the response back
					// into a stream for the parser.
					response.parse(new ByteArrayInputStream(data.getBytes()));
				} else {

					// A null HTTP body is reported as unsuccessful rather than parsed.
					response.setSuccessful("no");
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception is reported the same way as a null body, so onPostExecute always
				// receives a response object.
				response.setSuccessful("no");
			}
			return response;
		}

		@Override
		protected void onPostExecute(Object result) {
			deliverResult((AppListInfoParse) result);
		}

		protected void deliverResult(AppListInfoParse result) {

			// Stops when the fragment is detached, so the result is not applied to it.
			if (RecommendFragment.this == null || isDetached()) {
				return;
			}

			handleResponse(result);

			// 结束下拉或上拉刷新
			if (pullState == EventConstConfig.PullState.PULL_HEADER) {
				pullView.onHeaderRefreshComplete();
			} else if (pullState == EventConstConfig.PullState.PULL_FOOTER) {
				pullView.onFooterRefreshComplete();
			}
		}
	}

	
	private void handleResponse(AppListInfoParse response) {
		// Success requires getSuccessful() to be exactly "yes" and a non-empty server address;
		// otherwise 513 goes out with a null obj.
		if (!"yes".equals(response.getSuccessful()) || TextUtils.isEmpty(response.getServeraddr())){
			loadingView.loadState(LoadingView.LoadState.FAIL);
			if (null != handler) {
				sendMessage(513, null, 0, 0);
			}
		}
		else {
			loadingView.loadState(LoadingView.LoadState.SUCCESS);

			String ip = response.getServeraddr();
			
			SparseArray<AppListInfoParse.SortAppInfo> mSparseArray = response.getSortAppInfo();
			// Sort info is forwarded as message 513 only when it has at least one entry.
			if (mSparseArray != null && mSparseArray.size() > 0) {
				if(null != handler) {
					sendMessage(513, mSparseArray, 0, 0);
				}
			}
			List<APPInfo> infos = response.getAppInfos();
			// An empty app list still ends in FAIL, even though SUCCESS was set and 513 may
			// already have been sent.
			if(infos == null || infos.size() == 0)
			{
				loadingView.loadState(LoadingView.LoadState.FAIL);
				return;
			}
			List<AppEntry> tmp = new ArrayList<AppEntry>();
			for (int i = 0; i < infos.size(); i++) {
				AppEntry entry = new AppEntry();
				entry.isHeader = false;
				entry.appInfo = infos.get(i);
				tmp.add(entry);
			}
			// The existing list is cleared and reused, so items stays the same object across
			// loads.
			if (items == null) {
				items = new ArrayList<RecommendEntry>();
			}
			else {
				items.clear();
			}
			items.addAll(tmp);
			
			// 首页推荐应用，最多取4个
			HomeSection mHomeSection = new HomeSection();
			List<HomepageInfo> mHomeAppInfoList = response.getHomeAppInfos();
			List<HomepageInfo> tmpHomeAppInfoList = new ArrayList<HomepageInfo>(4);
			if (null != mHomeAppInfoList) {
				// Takes at most the first four: six home apps give four and two give two; if the
				// list is null, homeAppInfos keeps its default.
				for (int i =0; (i <4) && (i < mHomeAppInfoList.size()); i++) {
					tmpHomeAppInfoList.add(mHomeAppInfoList.get(i));
				}
				mHomeSection.homeAppInfos = tmpHomeAppInfoList;
			}
			// The home section goes in front of the apps, so ten parsed apps give eleven entries.
			items.add(0,mHomeSection);
			serverAddr = ip;
			adapter.updateData(items, ip);
			Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_loading);
			listView.setAnimation(animation);
		}
	}

	// 获取handler用于更新主线程UI
	public void setHandler(Handler mHandler) {
		this.handler=mHandler;
	}
	
	/*
	 * 发送消息到主线程
	 */
	private void sendMessage(int what,Object obj,int arg1,int arg2){
		// Messages are dropped while no handler has been set.
		if(handler!=null){
			Message msg = Message.obtain();
			msg.what = what;
			msg.arg1=arg1;
			msg.arg2=arg2;
			msg.obj=obj;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 刷新 ListView 界面
	 */
	public void refreshListViewUI(int size) {
		// Redraws the rows from the adapter's current data.
		if (null != this.adapter) {
			this.adapter.notifyDataSetChanged();
		}
		
	}
	
	/*
	 * 主线程更新进度
	 */
	public void refreshProgress() {
		if(adapter!=null){
			// Delegates to the adapter, which may be null before onViewCreated.
			adapter.refreshProgress();
		}
		
	}

	public void updateData()
	{
		// Resets pullState so deliverResult ends no pull animation for this load, then shows the
		// loading state.
		pullState = EventConstConfig.PullState.DEFAULT;
		toLoadData();
		this.loadingView.loadState(com.selnolix.MultiScreen.views.LoadingView.LoadState.LOADING);
		
	}
	
	
}
