/*
 * Fetches the users a given friend follows and shows them in a vertical list, or an empty-state
 * layout when there are none. The factory stores the friend id and expected total both in fields
 * and in the arguments. The views are created first. Then, once the activity exists, the arguments
 * are restored, the adapter is built and a first page is requested. A background task runs the
 * network call. Its UI-thread half appends each non-empty result to the one shared list, attaches
 * the adapter and chooses between the list and the empty view. Analytics page start and end follow
 * the fragment's visibility hint.
 */
package com.selnolix.MultiScreen.me;

import __.AttentionItemClickListener;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.me.adapter.NewFansAdapter;
import com.selnolix.MultiScreen.onlineVideo.entity.AttentionAndFans;

import java.util.ArrayList;
import java.util.List;

public class FriendAttentionFragment extends Fragment {
    private static String TAG = "FriendAttentionFragment";
    private RecyclerView recyclerView;
    private List<UserInfo> attentionList;
    private NewFansAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Rows asked for in one request, and the divisor used to turn totalCount into a page count.
     */
    private final int pagesize = 500;
    private String friendId;
    private Context context;
    private LinearLayout emptyView;
    private int totalCount;

    private boolean loading = false;
    private int pageCount = 1;
    private int currentPage = 1;
    /**
     * The most recent fetch, kept so that a new request can cancel one that is still running.
     */
    private AsyncTask<?, ?, ?> loadTask;
    private Dialog dialog;


    public FriendAttentionFragment() {
    }

    private AdapterView.OnItemClickListener itemClickListener = new AttentionItemClickListener(FriendAttentionFragment.this);

    /**
     * 构造方法
     */
    public static FriendAttentionFragment newInstance(String friendId, Context context, int totalCount) {
        // friendId and totalCount are also kept in the arguments so that an instance the system
        // re-creates through the empty constructor can restore them; context is taken from the activity.
        FriendAttentionFragment fragment = new FriendAttentionFragment();
        fragment.friendId = friendId;
        fragment.context = context;
        fragment.totalCount = totalCount;
        Bundle args = new Bundle();
        args.putString("friendId", friendId);
        args.putInt("totalCount", totalCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout for the fragment
        View view = inflater.inflate(R.layout.lx_friend_detail_recommend_fragment, container, false);

        recyclerView = (RecyclerView)view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyView = (LinearLayout)view.findViewById(R.id.layout_no_recommend_lxfriend_recommend_show);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        // After the system re-creates the fragment, only the arguments survive; getInt gives 0
        // when the key is absent.
        Bundle args = getArguments();
        if (args != null) {
            friendId = args.getString("friendId");
            totalCount = args.getInt("totalCount");
        }
        // Context is null when the fragment was built through the empty constructor rather than
        // newInstance.
        if (context == null) {
            context = getActivity();
        }

        // The adapter must exist before the first result arrives, because showFollowers calls
        // adapter.setmList.
        initAdapter();

        loadData();
    }

    private void initAdapter() {
        attentionList = new ArrayList<UserInfo>();
        // The adapter holds the same list instance that results are appended to; it is not
        // attached to the RecyclerView until a non-empty result comes in.
        adapter = new NewFansAdapter(context, attentionList);
    }

    private void loadData() {
        computePageCount();
        loadPage(currentPage);
    }

    /**
     * 计算页数
     */
    private void computePageCount() {
        // Every call restarts from page 1.
        pageCount = 1;
        currentPage = 1;
        // Ceiling division: a total from 0 to 500 gives 1 page, 1000 gives 2, 1001 gives 3.
        if (totalCount <= pagesize) {
            pageCount = 1;
        } else if (totalCount % pagesize == 0) {
            pageCount = totalCount / pagesize;
        } else {
            pageCount = totalCount / pagesize + 1;
        }
    }

    private void loadPage(int page) {
        // A task cancelled this way gets onCancelled instead of onPostExecute, so its stale rows
        // are never appended.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // The raw task's execute takes Object..., so this Integer[] becomes the params array
        // itself, which is why doInBackground can cast it back to Integer[].
        loadTask = (new AttentionFetchTask()).execute(new Integer[] { Integer.valueOf(page), Integer.valueOf(pagesize) });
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

    /**
     * Raw AsyncTask: doInBackground runs off the UI thread, and onPostExecute runs on it.
     */
    class AttentionFetchTask extends AsyncTask
    {
        int page = 0;

        @Override
        protected Object doInBackground(Object...params)
        {
            return fetchFollowers((Integer[])params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            showFollowers((List<UserInfo>)result);
        }

        protected List<UserInfo> fetchFollowers(Integer... params) {
            page = params[0].intValue();

            int pagesize = params[1].intValue();
            // The user id stays empty when the fragment is no longer attached to an activity.
            String userId = "";
            if (getActivity() != null)
            {
                MicroEyeshotDataManager mUserManager = MicroEyeshotDataManager.getInstance();
                userId = mUserManager.getUserid(getActivity());
            }
            // Asks for the users friendId follows, passing the viewer's id together with the page
            // number and page size taken from execute.
            return AttentionAndFans.getFollowers(friendId, userId, page, pagesize);
        }

        protected void showFollowers(List<UserInfo> result)
        {
            // A null or empty result leaves the accumulated list untouched.
            if ((result != null) && (result.size() > 0)) {
                getAttentionList(FriendAttentionFragment.this).addAll(result);
                adapter.setmList(getAttentionList(FriendAttentionFragment.this));
                recyclerView.setAdapter(adapter);
            }

            // Visibility depends on everything loaded so far, not only on this result, so an empty
            // later page keeps earlier rows visible.
            if (getAttentionList(FriendAttentionFragment.this).size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the live list the adapter shows, not a copy, so anything added to it shows up in the
     * list.
     */
    public static List getAttentionList(FriendAttentionFragment fragment)
    {
        return fragment.attentionList;
    }
}
