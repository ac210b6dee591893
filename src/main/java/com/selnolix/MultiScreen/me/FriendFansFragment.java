/*
 * Loads the fans of a given friend and lists them vertically, falling back to an empty-state
 * layout. The factory keeps the friend id and expected total in fields and in the arguments.
 * onCreate restores them before any view exists. Once the activity is created, the adapter is
 * built and page 1 is requested. A background task fetches that page only when both the data
 * manager and the host activity are available. Its UI-thread half appends the rows to the shared
 * list and toggles the list and empty views. Analytics page events follow the visibility hint.
 */
package com.selnolix.MultiScreen.me;

import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import __.FriendFansItemClickListener;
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

public class FriendFansFragment extends Fragment {
    /**
     * Built during field initialisation, so the listener gets this fragment before any lifecycle
     * method runs.
     */
    private AdapterView.OnItemClickListener itemClickListener = new FriendFansItemClickListener(FriendFansFragment.this);

    private static String TAG = "FriendFansFragment";
    private RecyclerView recyclerView;
    private List<UserInfo> fansList;
    private NewFansAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Page size sent with each request; also used to derive pageCount from totalCount.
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
     * Latest fetch task, kept so that a later load can cancel one still running.
     */
    private AsyncTask<?, ?, ?> loadTask;
    private Dialog dialog;


    public FriendFansFragment() {
    }

    public static FriendFansFragment newInstance(String friendId, Context context, int totalCount) {
        // friendId and totalCount are also kept in arguments, so an instance the system re-creates
        // through the empty constructor gets them back; its context is then taken from the activity.
        FriendFansFragment fragment = new FriendFansFragment();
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here, in onCreate, means friendId and totalCount are set before
        // onActivityCreated starts the first fetch.
        Bundle args = getArguments();
        if (args != null) {
            friendId = args.getString("friendId");
            totalCount = args.getInt("totalCount");
        }
        // Context is null when the fragment was re-created through the empty constructor.
        if (context == null) {
            context = getActivity();
        }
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
        // The adapter must exist first, because showFans hands it the list.
        initAdapter();
        loadData();
    }

    private void initAdapter() {
        fansList = new ArrayList<UserInfo>();
        // The adapter and fansList share one list instance.
        adapter = new NewFansAdapter(context, fansList);
    }

    private void loadData() {
        computePageCount();
        loadPage(currentPage);
    }

    /**
     * 计算页数
     */
    private void computePageCount() {
        // Resets to page 1, then does a ceiling division: 1500 fans give 3 pages, 1501 give 4.
        pageCount = 1;
        currentPage = 1;
        if (totalCount <= pagesize) {
            pageCount = 1;
        } else if (totalCount % pagesize == 0) {
            pageCount = totalCount / pagesize;
        } else {
            pageCount = totalCount / pagesize + 1;
        }
    }

    private void loadPage(int page) {
        System.out.println("page_size " + pagesize);
        // A cancelled AsyncTask skips onPostExecute, so a superseded page is never appended.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        // The Integer[] is the params array itself, because raw execute is declared Object...;
        // fetchFans reads page then size from it.
        loadTask = (new FansFetchTask()).execute(new Integer[] { Integer.valueOf(page), Integer.valueOf(pagesize) });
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

    class FansFetchTask extends AsyncTask
    {
        int page = 0;
        /**
         * Written on the background thread right before the request is made.
         */
        String userId;

        @Override
        protected Object doInBackground(Object...params)
        {
            return fetchFans((Integer[])params);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            showFans((List<UserInfo>)result);
        }

        protected List<UserInfo> fetchFans(Integer... params)
        {
            page = params[0].intValue();
            int pagesize = params[1].intValue();

            // Without a data manager or an attached activity, no request is made and null is
            // returned; showFans then leaves the list as it was.
            if ((MicroEyeshotDataManager.getInstance() != null) && (getActivity() != null))
            {
                MicroEyeshotDataManager mUserManager = MicroEyeshotDataManager.getInstance();
                userId = mUserManager.getUserid(getActivity());
                // Asks for the fans of friendId on behalf of the signed-in user.
                return AttentionAndFans.getFans(friendId, userId, page, pagesize);
            }
            return null;
        }

        protected void showFans(List<UserInfo> result)
        {
            // Only a non-empty result changes the list or re-binds the adapter.
            if ((result != null) && (result.size() > 0))
            {
                getFansList(FriendFansFragment.this).addAll(result);
                adapter.setmList(getFansList(FriendFansFragment.this));
                recyclerView.setAdapter(adapter);

                recyclerView.setVisibility(View.VISIBLE);
            }

            // Chooses the view from the total accumulated so far, so the empty view appears only
            // when nothing has ever loaded.
            if (getFansList(FriendFansFragment.this).size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exposes the live list the adapter shows, not a copy.
     */
    public static List getFansList(FriendFansFragment fragment)
    {
        return fragment.fansList;
    }
}
