/*
 * Fetches a single page of users tied to a given user id through the FriendAttentionPresenter and
 * shows them in a RecyclerView, or shows a no-data state. newInstance stores the user id and total
 * count in the arguments, and onCreate reads them back and builds the presenter. onActivityCreated
 * then creates the list and adapter, computes the page count and requests page 1 with a size of
 * 500, passing the signed-in user's id as well. onCompletionFollwers appends the results and picks
 * between the list and the no-data state. Analytics page tracking follows setUserVisibleHint.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.selnolix.kkmultiScreen.model.person.adapter.NewFansAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.FriendAttentionContract;
import unnamed.FriendAttentionPresenter;

public class FriendAttentionFragment extends Fragment implements FriendAttentionContract.View2
{
    private static String pageName = "FriendAttentionFragment";

    private String          userId;
    /**
     * This may be set by newInstance, but it is not stored in the arguments, so onCreate falls
     * back to the host activity when it is null.
     */
    private Context         context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewFansAdapter adapter;
    private List<UserInfo> users;
    private LoadingView loadingView;
    private             Dialog                     dialog                 = null;
    // 总数
    private int         totalCount  = 0;
    // 页链接
    //CHECKSTYLE:OFF
    private final  int           pageSize       = 500;     // 请求的分页大小
    //CHECKSTYLE:ON
    private  int                 totalPages     = 1;       // 总页数
    private boolean              requesting     = false;   // 正在请求中
    private  int                 currentPage    = 1;        // 下一页的页码
    private  AsyncTask<?, ?, ?>  task           = null;

    private FriendAttentionContract.Presenter presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            totalCount = getArguments().getInt("totalCount");
        }
        if (context == null) {
            context = getActivity();
        }
        // The presenter is assigned directly here. setPresenter writes the same field if the
        // presenter calls it back.
        presenter = new FriendAttentionPresenter(getActivity(), this, new ActivityHolder(getActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lx_friend_detail_recommend_fragment, container, false);
        recyclerView = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        loadingView = (LoadingView) view.findViewById(R.id.layout_no_recommend_lxfriend_recommend_show);
        return view;
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, because the completion callback appends to the list
        // and adapter that initView creates.
        initView();
        initData();
    }

    private void initView()
    {
        users = new ArrayList<>();
        adapter = new NewFansAdapter(context, users, new ActivityHolder(getActivity()));
    }


    /**
     * userId and totalCount are also kept in the arguments, so an instance the system re-creates
     * through the empty constructor gets them back in onCreate.
     */
    public static FriendAttentionFragment newInstance(String userId, Context context, int totalCount) {
        FriendAttentionFragment fragment = new FriendAttentionFragment();
        fragment.userId = userId;
        fragment.context = context;
        fragment.totalCount = totalCount;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("totalCount", totalCount);
        fragment.setArguments(args);
        return fragment;
    }


    private void initData()
    {
        calculatePageCount();
        String userIdThis = "";

        // The viewer id stays "" when the fragment has no activity.
        if (getActivity() != null)
        {
            userIdThis = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
        }

        if (presenter!=null)
        {
            presenter.getFollowers(userId,userIdThis,currentPage,pageSize);
        }
    }


    /**
     * Computes the ceiling of totalCount / pageSize, with a minimum of 1, and resets currentPage
     * to 1. For example, 1200 gives 2 remainder 200, so 3 pages; 1000 gives exactly 2; and 0 or a
     * negative count gives 1.
     */
    private void calculatePageCount()
    {
        totalPages = 1;
        currentPage = 1;
        if (totalCount <= pageSize)
        {
            totalPages  = 1;
        }
        else
        {
            if (totalCount % pageSize == 0)
            {
                totalPages     = totalCount / pageSize;
            }
            else
            {
                totalPages     = totalCount / pageSize + 1;
            }
        }
    }


    /**
     * Page-view tracking is paired with visibility as a pager reports it, instead of with onResume
     * and onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            MobclickAgent.onPageStart(pageName);
        }
        else
        {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setPresenter(FriendAttentionContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Results are appended, so repeated callbacks accumulate and the adapter is re-attached each
     * time data arrives. Null or empty data leaves the list unchanged, and the shown state then
     * depends on everything collected so far.
     */
    @Override
    public void onCompletionFollwers(List<UserInfo> data)
    {
        if (data != null && data.size() > 0)
        {
            users.addAll(data);
            adapter.setmList(users);
            recyclerView.setAdapter(adapter);
        }
        if (users.size() > 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        } else {
            recyclerView.setVisibility(View.GONE);
            loadingView.loadState(LoadingView.LoadState.NO_DATA);
        }
    }


}
