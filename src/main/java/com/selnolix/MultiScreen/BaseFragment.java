/*
 * Fixes the order in which subclasses build and fill a fragment. createContentView supplies the
 * view, and initViews receives it once it exists. setupData and setupListeners run after the host
 * activity is created. Each resume calls loadData, which by default forwards to the empty
 * onLoadData hook.
 */
package com.selnolix.MultiScreen;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 与fragment生命周期有关的抽象类
 */
public abstract class BaseFragment extends Fragment
{

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final View inflate = createContentView(inflater, container, savedInstanceState);
		// A subclass that returns null fails here at once with a NullPointerException, instead of
		// leaving the fragment without a view.
		if (null == inflate)
			throw new NullPointerException("instanceLayout() must be Override, and return view can't be null!");
		return inflate;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setupData();
		setupListeners();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	/**
	 * 每次获得焦点的时候都刷新数据
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		loadData();
	}

	/**
	 * 为了方便Fragment刷新数据或者第一次加载
	 */
	public void onLoadData()
	{

	}

	/**
	 * 当每次获得焦点时刷新数据，第一次进入 与 覆盖回来都会刷新
	 */
	protected void loadData()
	{
		// Subclasses can override loadData to wrap or replace this call, or override only
		// onLoadData, whose base version does nothing.
		onLoadData();
	}

	protected abstract View createContentView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState);

	protected abstract void initViews(final View rootView);

	protected abstract void setupData();

	protected abstract void setupListeners();
}
