/*
 * Shows a user's watch history as a three-column grid, loaded in pages of 15. The target id is
 * restored from the arguments when the field is unset. The grid and adapter are built over a list
 * that grows across pages. Each fetch runs the history request and XML parsing on a background
 * thread and reads the page number at run time. On success the total count is posted on the
 * default EventBus and also parsed into totalCount. The new entries are appended, and the empty
 * view is shown only when nothing has loaded. Static accessors expose page, total and the list,
 * and the scroll listener receives this fragment and its layout manager.
 */
package com.selnolix.MultiScreen.me;

import com.selnolix.MultiScreen.microEyeshot.data.HistoryXMLParsing;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import __.HistoryScrollListener;
import __.TotalCountEvent;
import com.umeng.analytics.MobclickAgent;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.me.adapter.FriendRecyclerAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.VideoDataOfUser;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class FriendHistoryFragment extends Fragment {

    /**
     * Entries per request, sent as a string; page 2 asks for entries 16 to 30.
     */
    private static final int PAGE_SIZE = 15;
    private static String TAG = "FriendHistoryFragment";
    private RecyclerView recyclerView;
    private FriendRecyclerAdapter adapter;
    private List<VideoDataOfUser> videos;
    private List<VideoDataOfUser> histories;
    /**
     * Total entries reported by the server; it stays 0 when the reply carries no usable count.
     */
    private int totalCount;

    private LinearLayout emptyView;
    private int pageSize = PAGE_SIZE;
    /**
     * One-based page of the next request; other classes change it through setPage.
     */
    private int page = 1;

    private String userId;
    /**
     * The id is kept in a field and in the arguments; the arguments are what remain after the
     * system re-creates the fragment.
     */
    public static FriendHistoryFragment newInstatnce(String friendId) {
        FriendHistoryFragment fragmentHistory = new FriendHistoryFragment();
        fragmentHistory.userId = friendId;
        Bundle args = new Bundle();
        args.putString("userId", friendId);
        fragmentHistory.setArguments(args);
        return fragmentHistory;
    }

    private AsyncTask<?, ?, ?> loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        View v = inflater.inflate(R.layout.lx_friend_detail_recommend_fragment, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field wins when set; the arguments are read only when the fragment was re-created
        // and the field is null.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        // initView must run first, because showHistory uses the adapter, the RecyclerView and the
        // empty view.
        initView();
        getFriendHistory();
    }

    public void initView() {
        // Looked up in the activity's whole view hierarchy, which is why this waits until
        // onActivityCreated.
        emptyView = (LinearLayout)getActivity().findViewById(R.id.layout_no_recommend_lxfriend_recommend_show);
        recyclerView = (RecyclerView)getActivity().findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Hidden until a successful reply shows that nothing has been loaded.
        emptyView.setVisibility(View.GONE);

        videos = new ArrayList<VideoDataOfUser>();
        histories = new ArrayList<VideoDataOfUser>();
        adapter = new FriendRecyclerAdapter(getActivity(), videos);

        // Three columns, scrolling vertically.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new HistoryScrollListener(FriendHistoryFragment.this, layoutManager));
    }

    /**
     * 加载更多数据
     */
    public void getFriendHistory() {
        // A cancelled task gets onCancelled rather than onPostExecute, so its page is dropped.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        // No parameters: the page number is read from the fragment when the task runs, not when it
        // is queued.
        loadTask = (new HistoryFetchTask()).execute();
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

    public static int getTotalCount(FriendHistoryFragment fragment) {
        return fragment.totalCount;
    }

    public static int getPage(FriendHistoryFragment fragment) {
        return fragment.page;
    }

    public static void setPage(FriendHistoryFragment fragment, int page) {
        fragment.page = page;
    }

    public static List getVideos(FriendHistoryFragment fragment) {
        return fragment.videos;
    }

    class HistoryFetchTask extends AsyncTask<Void, Void, HistoryXMLParsing> {
        HistoryXMLParsing result;
        @Override
        protected HistoryXMLParsing doInBackground(Void... params) {
            result = fetchHistory(params);
            return result;
        }

        @Override
        protected void onPostExecute(HistoryXMLParsing result) {
            showHistory(result);
        }

        protected HistoryXMLParsing fetchHistory(Void... params) {
            // Runs on the background thread; the page and size go to the request as decimal
            // strings.
            String HistoryResponse = HttpDataUtil.getWatchHistory(userId, getPage(FriendHistoryFragment.this) + "", PAGE_SIZE + "");
            result = new HistoryXMLParsing();
            // An empty or null response skips parsing and returns the fresh, unparsed result
            // object.
            if (!TextUtils.isEmpty(HistoryResponse))
            {
                try {
                    result.parse(new ByteArrayInputStream(HistoryResponse.getBytes()));
                } catch (Exception e) {
                    // A parse failure marks the result unsuccessful, so showHistory changes
                    // nothing.
                    result.setSuccessful(false);
                    e.printStackTrace();
                }
            }
            return result;
        }

        protected void showHistory(HistoryXMLParsing result) {

            // A null or unsuccessful result leaves the list, the count and the visibility as they
            // were.
            if ((result != null) && (result.isSuccessful())) {
                String totalCount = result.getmTotalCount();
                // The raw count string is posted as is, even when it is null.
                EventBus.getDefault().post(new TotalCountEvent(totalCount));
                String watchtotal = result.getmTotalCount();
                // A null count, or any value containing the text null, is stored as 0; "42" is
                // stored as 42.
                if ((watchtotal == null) || (watchtotal.contains("null"))) {
                    FriendHistoryFragment.this.totalCount = 0;
                } else {
                    FriendHistoryFragment.this.totalCount = Integer.parseInt(result.getmTotalCount());
                }

                // Appends this page to what earlier pages loaded; the adapter gets the same
                // accumulated list.
                if ((result.getList() != null) && (result.getList().size() != 0)) {
                    getVideos(FriendHistoryFragment.this).addAll(result.getList());
                    adapter.setData(getVideos(FriendHistoryFragment.this));
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                // The empty view appears only when nothing has loaded across all pages.
                if (getVideos(FriendHistoryFragment.this).size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            super.onPostExecute(result);
        }
    }
}
