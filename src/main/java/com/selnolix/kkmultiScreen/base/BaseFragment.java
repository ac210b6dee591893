/*
 * Base fragment that inflates its layout only once and returns the same root view every time the
 * view is recreated. Subclasses supply the layout through instanceLayout2. initView runs on each
 * view creation. initEvent and initData run once the host activity is created, and loadData runs
 * on every resume.
 */
package com.selnolix.kkmultiScreen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * Cached root view. It outlives onDestroyView, so later onCreateView calls reuse it instead of
     * inflating again.
     */
    public View contentView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A View can have only one parent, so the cached view is detached from its old container
        // before the fragment attaches it again.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            View view = instanceLayout2(inflater, container, savedInstanceState);
            if (view == null)
                throw new NullPointerException("instanceLayout() must be Override, and return view can't be null!");
            contentView = view;
        }
        return contentView;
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

    @Override
    public void onPause() {
        super.onPause();
    }

    public abstract View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void initEvent();

    public abstract void initData();

    /**
     * Runs on every onResume. The default hands off to onLoadData, which does nothing unless a
     * subclass overrides it.
     */
    public void loadData() {
        onLoadData();
    }

    public void onLoadData() {
    }

}
