/*
 * Loads page 1, of size 500, of the fans of a given user through FriendFansPresenter and lists
 * them in a RecyclerView, or shows a no-data state. newInstance puts the user id and total count
 * in the arguments, and onCreate restores them, falls back to the activity for the context and
 * builds the presenter. onActivityCreated creates the list and adapter before making the request,
 * because the completion callback appends to them. Analytics page tracking follows
 * setUserVisibleHint.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.app.Dialog;
import android.content.Context;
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
import unnamed.FriendFansContract;
import unnamed.FriendFansPresenter;

public class FriendFansFragment extends Fragment implements FriendFansContract.View2 {
    private static String pageName = "FriendFansFragment";

    private String          userId;
    private Context         context;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private NewFansAdapter adapter;
    private List<UserInfo> users;
    private LoadingView loadingView;
    private Dialog dialog = null;

    private FriendFansContract.Presenter presenter;

    // 总数
    private int totalCount = 0;
    // 页链接
    //CHECKSTYLE:OFF
    private final int pageSize = 500; // 请求的分页大小
    //CHECKSTYLE:ON
    private int totalPages = 1; // 总页数
    private boolean requesting = false; // 正在请求中
    private int currentPage = 1; // 下一页的页码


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
        // The presenter is stored here, and setPresenter overwrites the same field if it is
        // called.
        presenter = new FriendFansPresenter(getActivity(), this, new ActivityHolder(getActivity()));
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
        initView();
        initData();
    }

    private void initView()
    {
        users = new ArrayList<>();
        adapter = new NewFansAdapter(context, users, new ActivityHolder(getActivity()));
    }

    /**
     * The arguments let a system-recreated instance recover the id and count in onCreate. The
     * context is not kept there, so it is re-derived from the activity.
     */
    public static FriendFansFragment newInstance(String userId, Context context, int totalCount) {
        FriendFansFragment fragment = new FriendFansFragment();
        fragment.userId = userId;
        fragment.context = context;
        fragment.totalCount = totalCount;
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("totalCount", totalCount);
        fragment.setArguments(args);
        return fragment;
    }


    private void initData() {
        calculatePageCount();
        // The signed-in user's id is sent along with the viewed user's id.
        String userIdThis = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
        presenter.getFans(userId, userIdThis, currentPage, pageSize);
    }


    /**
     * Computes the ceiling of totalCount / pageSize, with a minimum of 1, and resets currentPage
     * to 1. For example, 501 gives 1 remainder 1, so 2 pages, and 500 gives 1.
     */
    private void calculatePageCount() {
        totalPages = 1;
        currentPage = 1;
        if (totalCount <= pageSize) {
            totalPages = 1;
        } else {
            if (totalCount % pageSize == 0) {
                totalPages = totalCount / pageSize;
            } else {
                totalPages = totalCount / pageSize + 1;
            }
        }
    }


    /**
     * Page-view tracking is paired with visibility as a pager reports it, instead of with onResume
     * and onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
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
    public void setPresenter(FriendFansContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Results are appended to earlier ones and the adapter is re-attached. Null or empty data
     * changes nothing, and the list or no-data state then depends on the total collected so far.
     */
    @Override
    public void onCompletionFans(List<UserInfo> data)
    {
        if (data != null && data.size() > 0)
        {
            users.addAll(data);
            adapter.setmList(users);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (users.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        } else {
            recyclerView.setVisibility(View.GONE);
            loadingView.loadState(LoadingView.LoadState.NO_DATA);
        }


    }



}
