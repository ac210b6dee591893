/*
 * Shows one paged grid of video categories inside a tab, loading each page from a URL that footer
 * refreshes rewrite. newInstance stores the starting URL both in the base class and in baseUrl, so
 * later loads can go back to it. Each response's categories are appended to the inherited items
 * list and passed to the CategoryAdapter, which also handles item clicks. The response's tail flag
 * decides whether a footer refresh moves on to the next page URL. Page start and end are reported
 * to MobclickAgent whenever the tab's visibility changes.
 */
package com.selnolix.MultiScreen.onlineVideo;

import __.AnalyticsHelper;
import __.CategoryAdapter;
import __.HttpClient;
import __.JsonParser;
import com.umeng.analytics.MobclickAgent;

import android.text.TextUtils;
import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.views.LoadingView;
import com.elvatro.servicejar.video.BaseJsonEntity;
import com.elvatro.servicejar.video.RecommendFocusDataModel;
import com.elvatro.servicejar.video.RecommendVideoCate;

import java.util.List;

/**
 * 更多页面
 */
public class MoreFragment extends GridFragment<RecommendFocusDataModel, RecommendVideoCate> {

	/** 请求数据参数 */
	protected String baseUrl = null;
	protected VideoType videoType;
	protected String title;

	private CategoryAdapter adapter4;

	/**
	 * 实例化方法
	 */
	public static MoreFragment newInstance(String url, String title, VideoType videoType, HttpClient httpClient) {
		MoreFragment mf = new MoreFragment();
		mf.setUrl(url);
		// baseUrl keeps the starting URL because onFooterRefresh rewrites the base class URL;
		// onLoadData and lazyLoad restore it from here.
		mf.baseUrl = url;
		mf.videoType = videoType;
		mf.httpClient = httpClient;
		mf.title = title;
		return mf;
	}

	@Override
	protected void initView(View parent) {
		super.initView(parent);
		// The same dimension sets the side padding and the horizontal spacing, so the gaps between
		// columns match the edges.
		int padding = (int) getActivity().getResources().getDimension(R.dimen.mes_recommend_gridview_padding);
		listView.setPadding(padding, 5, padding, 0);
		listView.setVerticalSpacing(5);
		listView.setHorizontalSpacing(padding);
	}

	@Override
	protected void initData() {
		super.initData();
		// The adapter starts with no list; handleData gives it the items after each response.
		adapter4 = new CategoryAdapter(getActivity(), null, videoType, "more");
		setListAdapter(adapter4);
		getmListView().setOnItemClickListener(adapter4);
	}
	
	@Override
	public void onLoadData() {
		if (TextUtils.isEmpty(getUrl())) {
			setUrl(baseUrl);
		}
		super.onLoadData();
	}
	
	@Override
	protected void lazyLoad() {
		// With nothing loaded yet, start again from the base URL rather than a page URL that
		// paging left behind.
		if (items.isEmpty()) {
			setUrl(baseUrl);
		}
		super.lazyLoad();
	}
	
	@Override
	protected void onFooterRefresh() {
		// 分页加载（如有）暂设置如下
		if (hasMoreData && !TextUtils.isEmpty(getUrl())) {
			String url = getUrl();
			// Page URLs are expected to end in "_p<number>.js": for "list_p3.js", pos points at
			// "_p", the text between pos + 2 and the last three characters is "3", and the URL
			// becomes "list_p4.js". If that text is not a number, the URL is left unchanged.
			int pos = url.lastIndexOf("_p", url.length());
			if (-1 < pos) {
				
				String index = url.substring(pos + 2, url.length() - 3);
				try {
					int next = Integer.parseInt(index) + 1;
					setUrl(url.substring(0, pos + 2) + next + ".js");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		super.onFooterRefresh();
	}

	@Override
	protected void handleData(RecommendFocusDataModel response) {
		if (response != null && response.getCates() != null) {
			List cates = response.getCates();
			// Pages are appended, not replaced, so items grows with every footer load.
			items.addAll(cates);
			if (!response.isTail()) {
				hasMoreData = true;
			} else {
				hasMoreData = false;
			}
			if (null != adapter4) {
				adapter4.setList(items);
				// After a footer load the grid scrolls down 130 pixels over 1000 ms to bring the
				// new rows into view.
				if (pullState == Constants.PullState.PULL_FOOTER) {
					if (listView != null && getActivity() != null) {
					    listView.smoothScrollBy(130, 1000);
					}
				}
			}
			if (loadingView != null && getActivity() != null) {
				loadingView.loadState(LoadingView.LoadState.SUCCESS);
			}
		} else {
			// A null response or a null category list shows the no-data state.
			if (loadingView != null && getActivity() != null) {
				loadingView.loadState(LoadingView.LoadState.NO_DATA);
			}
		}
	}

	@Override
	protected BaseJsonEntity parseEntity(String content) {
		return JsonParser.parseJson(RecommendFocusDataModel.class, RecommendVideoCate.class, content);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// for 友盟统计
		if (videoType != null) {
			if (isVisibleToUser) {
				// The page name joins the video type name and the tab title with ":".
				MobclickAgent.onPageStart(videoType.getName() + ":" + title);
				AnalyticsHelper.onMobclickAgentEvent(getContext(), "Video_Video_Classify_Second", videoType.getName(), title);
			} else {
				MobclickAgent.onPageEnd(videoType.getName() + ":" + title);
			}
		}
	}

}
