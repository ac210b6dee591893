/*
 * Builds the recommendation list from two requests: a home-page poster request handled by
 * homeCallback and a choice-page request handled by choiceCallback. loadFlags records which parts
 * have arrived: updateFocusUI sets bit 1, and bit 2 is the poster bit tested before the poster
 * request. The public static accessors expose the client, items, adapter, flags and pendingIndex
 * to code such as these callbacks. updateFocusUI rebuilds items as one view-pager row at index 0
 * followed by a label row and a grid row for each category. The adapter gets the list, and the
 * loading view shows success, only once both bits are set.
 */
package com.selnolix.MultiScreen.onlineVideo;

import __.ChoicePageCallback;
import __.HomePageCallback;
import __.HttpClient;
import __.ApiUrls;
import __.ListItem;
import __.RecommendAdapter;
import __.RecommendLabel;
import com.umeng.analytics.MobclickAgent;
import __.ResponseCallback;

import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.ItemType;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.views.LoadingView;
import com.elvatro.servicejar.video.CategoryDataModel;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseListFragment<ListView> {
	
	public static final String TAG = "RecommendFragment";
	
	/**
	 * Indexed by the video type value; entry 0 is also the fallback for values above 4.
	 */
	private static final int[] typeIcons = new int[] {
		R.drawable.microvideo_other_icon, R.drawable.mes_icon_film, 
		R.drawable.mes_icon_tv, R.drawable.mes_icon_show, R.drawable.mes_icon_cartoon
	};
	
	private HttpClient httpClient = null;
	private RecommendAdapter adapter5;
	private List<ListItem> items = null;
	/** 加载标志：1 为精选页已加载，2 为首页海报已加载 */
	private int loadFlags;
	/**
	 * Reset to 0 each time the choice page is requested; read and changed through the static
	 * accessors.
	 */
	private int pendingIndex = 0;
	
	private ResponseCallback homeCallback = new HomePageCallback(this);
	private ResponseCallback choiceCallback = new ChoicePageCallback(this);

	public static HttpClient getHttpClient(RecommendFragment fragment) {
		return fragment.httpClient;
	}

	public static List<ListItem> getItems(RecommendFragment fragment) {
		return fragment.items;
	}

	public static RecommendAdapter getAdapter(RecommendFragment fragment) {
		return fragment.adapter5;
	}

	public static int getLoadFlags(RecommendFragment fragment) {
		return fragment.loadFlags;
	}

	public static void setLoadFlags(RecommendFragment fragment, int flags) {
		fragment.loadFlags = flags;
	}

	public static void setPendingIndex(RecommendFragment fragment, int index) {
		fragment.pendingIndex = index;
	}

	public static int getPendingIndex(RecommendFragment fragment) {
		return fragment.pendingIndex;
	}
	
	@Override
	protected void initData() {
		super.initData();
		refreshView.lock();
		adapter5 = new RecommendAdapter(getActivity(), null);
		setListAdapter(adapter5);
		getmListView().setOnItemClickListener(adapter5);
		httpClient = new HttpClient();
		items = new ArrayList<ListItem>();
	}

	@Override
	protected void lazyLoad() {
		// Once both parts have loaded (flags equal 3), becoming visible again does not reload.
		if ((loadFlags & 3) != 3) {
			super.lazyLoad();
		} 
	}

	@Override
	protected void onReload() {
		// onLoadData requests only the parts whose bits are still clear, so a reload skips
		// anything already loaded.
		onLoadData();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		httpClient.cancelRequests(getActivity(), true);
	}
	
	@Override
	public void onLoadData() {
		// Without a network connection nothing is requested and the disconnected state is shown.
		if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
			loadingView.loadState(LoadingView.LoadState.LOADING);
			if ((loadFlags & 2) != 2) { // 未加载
				httpClient.get(getActivity(), ApiUrls.gethomepagevposterUrl(), homeCallback);
			}
			if ((loadFlags & 1) != 1) {
				pendingIndex = 0;
				httpClient.get(getActivity(), ApiUrls.getchoicepageUrl(), choiceCallback);
			}
		} else {
			loadingView.loadState(LoadingView.LoadState.NETDISCONN);
		}
	}

	public static ResponseCallback getChoiceCallback(RecommendFragment fragment) {
		return fragment.choiceCallback;
	}
	
	public void updateFocusUI(List<CategoryDataModel> cates) {
		if (cates != null && !cates.isEmpty()) {
			// The choice page counts as loaded as soon as a non-empty list arrives, even if every
			// category in it is then skipped.
			loadFlags |= 1;
			List<ListItem> data = new ArrayList<ListItem>();

			for (int i = 0; i < cates.size(); i++) {
				CategoryDataModel content = cates.get(i);
				// Categories with no entries produce no rows at all.
				if (content == null || content.getCates() == null || content.getCates().isEmpty()) {
					continue;
				}
				int type = VideoType.getVideoType(content.getTitle()).getValue();
				ListItem item = new ListItem();
				item.setType(ItemType.RELATIVE_LAYOUT);
				item.getType().setLayoutId(R.layout.microeyeshot_recommend_view_label_item);
				RecommendLabel label = new RecommendLabel(
						content.getTitle(), content.getFormat(), content.getUrl(), 
						type > 4 ? typeIcons[0] : typeIcons[type]);
				
				item.setValue(label);
				data.add(item);
				
				item = new ListItem();
				item.setType(ItemType.GRID_VIEW);
				item.getType().setLayoutId(R.layout.microeyeshot_recommend_view_content_item);
				// 每个子项最多只取六条数据
				item.setValue(content.getCates().subList(0, content.getCates().size() > 6 ? 6 : content.getCates().size()));
				// The grid row carries the video type in arg1.
				item.setArg1(type);
				data.add(item);
			}
			
			// Synchronizing on items guards the rebuild against other code that locks the same
			// list, which getItems exposes.
			synchronized (items) {
				// The first load adds a view-pager row with no value; later loads keep whatever
				// row is at index 0 and replace everything after it.
				if (items.isEmpty()) {
					ListItem viewPager = new ListItem();
					viewPager.setType(ItemType.VIEW_PAGER);
					viewPager.setValue(null);
					items.add(viewPager);
				}
				ListItem topItem = items.get(0);
				items.clear();
				items.add(topItem);				
				items.addAll(data);
			}

			// While the poster bit is still clear, items is rebuilt but the adapter is not updated
			// yet.
			if ((loadFlags & 3) == 3) {
				if (adapter5 != null) {
					adapter5.setList(items);
				}
				loadDataOk();
			}
		} else {
			// A null or empty category list shows the failure state and leaves loadFlags
			// unchanged.
			loadDataError();
		}
	} 
	
	public void loadDataError() {
		if (loadingView != null) {
			loadingView.loadState(LoadingView.LoadState.FAIL);
		}
	}
	
	public void loadDataOk() {
		if (loadingView != null) {
			loadingView.loadState(LoadingView.LoadState.SUCCESS);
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

}
