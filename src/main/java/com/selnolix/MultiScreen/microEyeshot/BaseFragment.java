package com.selnolix.MultiScreen.microEyeshot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 微视页面Fragment基类: 子类提供布局(instanceLayout)与初始化(initView、initEvent、initData),
 * 每次获得焦点时通过loadData刷新数据.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = instanceLayout(inflater, container, savedInstanceState);
        if (view == null)
            throw new NullPointerException("instanceLayout() must be Override, and return view can't be null!");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEvent();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    protected abstract View instanceLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void initEvent();

    protected abstract void initData();

    /** 每次获得焦点时刷新数据, 第一次进入与覆盖回来都会刷新 */
    protected void loadData() {
        onLoadData();
    }

    public void onLoadData() {
    }
}
