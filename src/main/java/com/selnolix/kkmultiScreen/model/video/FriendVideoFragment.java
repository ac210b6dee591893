/*
 * Shows a two-row list: a row of people fetched once, and a paged list of discovery videos for the
 * logged-in user. loadFlags tracks when both parts are ready: bit 0x01 is set when the video part
 * is bound or skipped for a logged-out user, and bit 0x02 when the people request finishes either
 * way. Only when both bits are set is items handed to the adapter and the loading view switched to
 * success. FriendVideoDataSource is driven by SwipeRefreshListController and sends every discovery
 * response through bindDiscover. initData must run before loadData or onLoadData, because they
 * index into items and call paginator.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.kkmultiScreen.data.entity.video.FriendVideoItemType;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.kkmultiScreen.data.util.EventConstConfig;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiObservable;
import unnamed.ApiUrls;
import unnamed.CommentApi;
import unnamed.DataCallback;
import unnamed.ItemInfoAdapter;
import unnamed.ListPageController;
import unnamed.Logger;
import unnamed.PagedDataSource;
import unnamed.RequestTask;
import rx.Subscriber;
import unnamed.SubscriberRequestTask;
import unnamed.SwipeRefreshListController;

public class FriendVideoFragment extends BaseListFragment<ListView>
{
    /**
     * refresh sets PULL_HEADER and loadMore sets PULL_FOOTER before each request; bindDiscover
     * clears the video list on DEFAULT or PULL_HEADER and appends on PULL_FOOTER.
     */
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT; // 默认下拉刷新或者数据获取失败重新拉数据的状态
    public ListPageController<List<ItemInfo>> paginator;
    /**
     * Holds exactly two rows, the people row at index 0 and the video row at index 1; other
     * methods reach them with get(0) and get(1), so that order must stay.
     */
    public List<ItemInfo> items = null; // 微视热门界面item

    public ItemInfoAdapter adapter;
    /**
     * Bit 0x01 means the video part is done and bit 0x02 means the people part is done; this class
     * only ORs bits in and never clears them, so 0x03 stays reached once both have happened.
     */
    public int loadFlags;

    public static String PAGE_NAME = "FriendVideoFragment";

    public boolean hasMore = false;
    /**
     * One-based number of the next discovery page to request; refresh resets it to 1 and
     * bindDiscover advances it.
     */
    public int pageIndex = 1;
    public int itemsPerPage;
    /**
     * Total number of videos reported by the last successful response; compared with the list size
     * to decide hasMore.
     */
    public int totalCount;


    /**
     * Page size sent in every discovery URL.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * The same list object is set as the value of the video row, so clearing or adding here
     * changes that row in place.
     */
    public List<DiscoverEntity> discoverEntities = new ArrayList<>();
    public List<Person> persons = new ArrayList<>();
    /**
     * Callback from the most recent refresh or loadMore; bindDiscover and the error handlers
     * report to it, so a request must store it before its response arrives.
     */
    public DataCallback<List<ItemInfo>> dataEmitter;

    public String userId;

    @Override
    public void initData()
    {
        super.initData();
        // The adapter starts with no list and receives items only once both loadFlags bits are
        // set.
        adapter = new ItemInfoAdapter(getActivity(), null);
        getmListView().setOnItemClickListener(adapter);

        items = new ArrayList<ItemInfo>();

        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setType(FriendVideoItemType.HOT_PEOPLE); // 用户列表显示
        itemInfo.getType().setLayoutId(R.layout.microeyeshot_hot_fragment_layout);
        itemInfo.setValue(persons);
        items.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.setType(FriendVideoItemType.FRIENDVIDEO); // 微视作品显示
        itemInfo.getType().setLayoutId(R.layout.discover_bottom_list_view_layout);
        itemInfo.setValue(discoverEntities);
        items.add(itemInfo);

        paginator = new SwipeRefreshListController<>(swipeRefresh);
        paginator.setDataSource(new FriendVideoDataSource());  //初始化数据源
        paginator.setAdapter(adapter);                         //适配器
    }

    @Override
    public void initEvent()
    {
        super.initEvent();
    }

    @Override
    public void initView(View view)
    {
        super.initView(view);
    }

    @Override
    public void loadData()
    {
        if(pullState == EventConstConfig.PullState.DEFAULT)
        {
            loadPersons(); // 用户信息列表数据
        }

        // 如果登录，加载视频列表；否则不加载视频列表，设置登录界面
        if(MicroEyeshotDataManager.getInstance().getLoginOrNot(getContext().getApplicationContext()) == true)
        {
            swipeRefresh.setEnabled(true);

            // Both parts are already loaded, so nothing is refetched.
            if ((loadFlags & 0x03) == 0x03)
            {
                return;
            }

            if(discoverEntities.isEmpty() == true)
            {
                pullState = EventConstConfig.PullState.DEFAULT;
                super.loadData();
            }
        } else
        {
            ItemInfo videoItemInfo = items.get(1);
            videoItemInfo.setType(FriendVideoItemType.FRIENDVIDEO); // 微视页面设置登录信息
            videoItemInfo.getType().setLayoutId(R.layout.discover_bottom_list_view_layout);
            videoItemInfo.setValue(discoverEntities);
            // A logged-out user counts as a finished video part; without this bit the success
            // state could not be reached.
            loadFlags |= 0x01;

            swipeRefresh.setEnabled(false);
            discoverEntities.clear();
            if((loadFlags & 0x03) == 0x03)
            {
                if(adapter !=null)
                {
                    adapter.setList(items);
                }
                loadDataOk();
            }
        }
    }

    @Override
    public void onLoadData()
    {
        if(NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE)
        {
            userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            if(TextUtils.isEmpty(userId))
            {
                ItemInfo videoItemInfo = items.get(1);
                videoItemInfo.setType(FriendVideoItemType.FRIENDVIDEO); // 微视页面没有登录信息
                videoItemInfo.getType().setLayoutId(R.layout.discover_bottom_list_view_layout);
                videoItemInfo.setValue(discoverEntities);
                loadFlags |= 0x01;

                swipeRefresh.setEnabled(false);
                discoverEntities.clear();
                if((loadFlags & 0x03) == 0x03)
                {
                    if(adapter != null)
                    {
                        adapter.setList(items);
                    }
                    loadDataOk();
                }
            } else
            {
                if(discoverEntities.isEmpty() == true)
                {
                    // The spinner is shown only when there is nothing on screen yet.
                    loadingView.loadState(LoadingView.LoadState.LOADING);
                }

                listView.setVisibility(View.VISIBLE);
                pullState = EventConstConfig.PullState.DEFAULT;
                if(discoverEntities.isEmpty() == true)
                {
                    paginator.refresh();
                }
            }
        } else
        {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    @Override
    public void retryLoad()
    {
        pullState = EventConstConfig.PullState.DEFAULT;
        onLoadData();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        onLoadData();
    }

    /**
     * Skips the update once the fragment is detached or before the loading view exists.
     */
    public void loadDataError()
    {
        if((!isDetached()) && (loadingView != null))
        {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    public void loadDataOk()
    {
        if((!isDetached()) && (loadingView != null))
        {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }
    }

    private void loadPersons()
    {
        Subscriber<List<VideoItemInfo>> httpRequestResult = new Subscriber<List<VideoItemInfo>>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                loadFlags |= 0x02;
                loadDataError();
            }

            @Override
            public void onNext(List<VideoItemInfo> videoItemInfo)
            {
                bindPersons(videoItemInfo);
            }
        };
        CommentApi.getInstance().getClassifyPeople(httpRequestResult);
    }

    /**
     * Replaces persons with the data of the first response element, cast to a list of Person. A
     * null or empty response leaves persons empty but still marks the people part done. For
     * example, one element carrying 8 people gives a persons list of 8.
     */
    private void bindPersons(List<VideoItemInfo> videoItemInfo)
    {
        loadFlags |= 0x02;

        if(persons.size() != 0)
        {
            persons.clear();
        }

        if((videoItemInfo != null) && (videoItemInfo.size() != 0))
        {
            List<Person> listPerson = (List<Person>) videoItemInfo.get(0).getmData();
            persons.addAll(listPerson);
        }

        if(persons != null && !persons.isEmpty())
        {
            synchronized (items)
            {
                ItemInfo itemInfo = items.get(0);
                // Re-sets the same list object that initData already placed in row 0.
                itemInfo.setValue(persons);
            }
        }

        // Publishes only when the video part has also finished.
        if((loadFlags & 0x03) == 0x03)
        {
            // adapter get the bound data
            if(adapter != null)
            {
                adapter.setList(items);
            }
            loadDataOk();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        paginator.destory();
    }

    // 此方法可以用来判断fragment是显示还是隐藏
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        //页面统计
        if(isVisibleToUser == true)
        {
            MobclickAgent.onPageStart(PAGE_NAME);
        } else
        {
            MobclickAgent.onPageEnd(PAGE_NAME);
        }
    }

    /**
     * Connects the paginator to the discovery API; hasMore simply reports the fragment field that
     * bindDiscover updates.
     */
    public class FriendVideoDataSource implements PagedDataSource<List<ItemInfo>>
    {
        @Override
        public boolean hasMore()
        {
            return hasMore;
        }

        @Override
        public RequestTask loadMore(DataCallback<List<ItemInfo>> dataEmitter) throws Exception
        {
            FriendVideoFragment.this.dataEmitter = dataEmitter;
            pullState = EventConstConfig.PullState.PULL_FOOTER;
            ApiObservable<VideoItemInfo<List<DiscoverEntity>>> getDiscoveryUrl =
                    CommentApi.getInstance().getDiscovery(
                            ApiUrls.getdiscoveryUrl(userId, pageIndex, PAGE_SIZE));
            Subscriber<VideoItemInfo<List<DiscoverEntity>>> httpRequestResult =
                    new Subscriber<VideoItemInfo<List<DiscoverEntity>>>()
                    {
                        @Override
                        public void onCompleted()
                        {
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            if(pullState == EventConstConfig.PullState.DEFAULT)
                            {
                                loadDataError();
                            }
                            // sendError takes an Exception, so a Throwable that is not an
                            // Exception is not forwarded.
                            if(e instanceof Exception)
                            {
                                FriendVideoFragment.this.dataEmitter.sendError((Exception) e);
                            }
                        }

                        @Override
                        public void onNext(VideoItemInfo<List<DiscoverEntity>> videoItemInfo)
                        {
                            bindDiscover(videoItemInfo);
                        }
                    };
            getDiscoveryUrl.subscribe(httpRequestResult);
            return createSubscription(pageIndex, getDiscoveryUrl, httpRequestResult);
        }

        @Override
        public RequestTask refresh(DataCallback<List<ItemInfo>> dataEmitter) throws Exception
        {
            FriendVideoFragment.this.dataEmitter = dataEmitter;
            pageIndex = 1;
            pullState = EventConstConfig.PullState.PULL_HEADER;
            Logger.d("FriendVideoDataSource " + " " + userId);
            final ApiObservable<VideoItemInfo<List<DiscoverEntity>>> getDiscoveryUrl =
                    CommentApi.getInstance().getDiscovery(ApiUrls.getdiscoveryUrl(userId, pageIndex, PAGE_SIZE));
            Subscriber<VideoItemInfo<List<DiscoverEntity>>> httpRequestResult =
                    new Subscriber<VideoItemInfo<List<DiscoverEntity>>>()
                    {
                        @Override
                        public void onCompleted()
                        {
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            if(discoverEntities.isEmpty())
                            {
                                loadDataError();
                            }
                            if(e instanceof Exception)
                            {
                                FriendVideoFragment.this.dataEmitter.sendError((Exception) e);
                            }
                        }

                        @Override
                        public void onNext(VideoItemInfo<List<DiscoverEntity>> videoItemInfo)
                        {
                            bindDiscover(videoItemInfo);
                        }
                    };
            getDiscoveryUrl.subscribe(httpRequestResult);

            return createSubscription(1, getDiscoveryUrl, httpRequestResult);
        }

        private SubscriberRequestTask createSubscription(int pageIndex, ApiObservable<VideoItemInfo<List<DiscoverEntity>>> getNewsList,
                                                         Subscriber<VideoItemInfo<List<DiscoverEntity>>> httpRequestResult) throws Exception
        {
            // The task returned to the paginator wraps only the subscriber.
            return new SubscriberRequestTask(httpRequestResult);
        }
    }

    private void bindDiscover(VideoItemInfo<List<DiscoverEntity>> videoItemInfo)
    {
        if(!videoItemInfo.ismSuccessful())
        {
            loadDataError();
            dataEmitter.sendError(new Exception("unsuccessful response"));
            return;
        }

        totalCount = videoItemInfo.getmTotal();
        itemsPerPage = videoItemInfo.getNum();
        loadFlags |= 0x01;

        List<DiscoverEntity> discoverEntity = videoItemInfo.getmData();
        // With null data the list and paging are left alone, but the flag is still set and items
        // is still sent.
        if((discoverEntity != null) && (discoverEntities != null))
        {
            // 如果是下拉刷新，先清空ArrayList
            if((pullState == EventConstConfig.PullState.PULL_HEADER)
                    || (pullState == EventConstConfig.PullState.DEFAULT))
            {
                discoverEntities.clear();
            }

            discoverEntities.addAll(discoverEntity);
            if(discoverEntities.size() < totalCount)
            {
                hasMore = true;
                pageIndex++;
            } else
            {
                hasMore = false;
                pageIndex = itemsPerPage;
            }

            if(discoverEntities != null)
            {
                synchronized(items)
                {
                    ItemInfo videoItemInfo_tmp = items.get(1);
                    videoItemInfo_tmp.setType(FriendVideoItemType.FRIENDVIDEO); // 微视页面添加用户登陆信息
                    videoItemInfo_tmp.getType().setLayoutId(R.layout.discover_bottom_list_view_layout);
                    videoItemInfo_tmp.setValue(discoverEntities);
                }
            }
        }
        // Sends the whole two-row list to the paginator on every successful response, whatever the
        // flags.
        dataEmitter.sendData(items);

        if((loadFlags & 0x03) == 0x03)
        {
            // adapter get the bound data
            if(adapter != null)
            {
                adapter.setList(items);
            }
            loadDataOk();
        }
    }
}
