/*
 * Shows image thumbnails in a grid, taken either from scanned shared directories (argument is_all,
 * default true) or from a recent-images list. Once a load is done, the finish callback reads the
 * list from MediaStoreUtils, creates or updates the grid adapter, publishes the list in a static
 * field, and switches between the grid, the loading view and the empty-directory prompt. Taps open
 * the image preview, or toggle selection while the parent MediaShareFragment's action mode is on.
 * playLocal and playOnTv then pass the adapter's selection array to the preview.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.toolbox.mediacloud.MediaImagePreActivity;
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingDialog;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.ui.adapter.MediaGridViewAdapter;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.LoadingLayUtil;
import com.selnolix.MultiScreen.util.MediaStoreUtils;
import unnamed.PreferenceStore;

import java.util.List;

public class MediaImageFragment extends Fragment {

	private String TAG = "MediaImageFragment";
	private GridView mGridView;
	private MediaGridViewAdapter mAdapter;

	public List<MediaInfo> mList;
	private LoadingLayUtil mLoadingLayUtil;
	private String mPicSharedDirs = "";

	private View noneDirView;
	private TextView noneDirText;

	public String[] mDirs;
	public boolean[] mCheckedItems;

	private boolean isAll = true;

	/**
	 * These are static, so the last list loaded in each mode can be read outside this fragment,
	 * and each later load in that mode replaces it.
	 */
	public static List<MediaInfo> mAllList;
	public static List<MediaInfo> mRecentlyList;

	private MediaStoreUtils mMediaStoreUtils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DebugUtil.debug(TAG, "onCreateView");
		return inflater.inflate(R.layout.media_image_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		DebugUtil.debug(TAG, "onActivityCreated");
		mPicSharedDirs = PreferenceStore.getSharedImageDir(getActivity());
		mMediaStoreUtils = new MediaStoreUtils();
		mMediaStoreUtils.setImageLoadFinished(mImageLoadFinished);

		// getArguments must be non-null here, and a missing key means all-images mode.
		isAll = getArguments().getBoolean("is_all", true);
		initView();
		// Only this instance's first scan passes true to scanMediaDir.
		if (isAll) {
			mMediaStoreUtils.scanMediaDir(getActivity(), 0,mIsFirstTime);
			mIsFirstTime = false;
		} else {
			// In recent mode, finish runs straight away instead of waiting for a scan callback.
			MediaStoreUtils.getRecentlyList(getActivity(), 0);
			if (mImageLoadFinished != null) {
				mImageLoadFinished.finish();
			}
		}
	}

	private boolean mIsFirstTime = true;
	
	private void initView() {

		mGridView = (GridView) getActivity().findViewById(R.id.pre_grideview);

		mLoadingLayUtil = new LoadingLayUtil(getActivity(), R.id.media_image_loading_lay);
		mLoadingLayUtil.hideProgressBar();

		noneDirView = getActivity().findViewById(R.id.none_dir_lay);
		noneDirText = (TextView) noneDirView.findViewById(R.id.media_dir_emtpy_txt);
		noneDirText.setText(getString(R.string.empty_data_title, getString(R.string.image)));
		noneDirView.setVisibility(View.GONE);

		// With no shared directory stored, the prompt with its add button replaces the loading
		// view, and otherwise the loading view shows until finish runs.
		if (!"".equals(mPicSharedDirs)) {
			mLoadingLayUtil.show();
			noneDirView.setVisibility(View.GONE);
		} else {
			mLoadingLayUtil.hide();
			noneDirView.setVisibility(View.VISIBLE);
		}

		Button setDirBtn = (Button) noneDirView.findViewById(R.id.image_add_device_btn);
		setDirBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDirSelectDialog();
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In selection mode a tap flips that item's flag in the adapter's state array and
				// reports the new count. Otherwise the preview opens at that position.
				if (MediaShareFragment.isActionModeOn) {
					mAdapter.mItemState[position] = !mAdapter.mItemState[position];
					mAdapter.notifyDataSetChanged();
					int count = mAdapter.getSelectCount();
					((MediaShareFragment) getParentFragment()).setSelectCount(count);
				} else {
					Intent intent = new Intent(getActivity(), MediaImagePreActivity.class);
					intent.putExtra("pos", position);
					intent.putExtra("is_all", isAll);
					startActivity(intent);

				}
			}
		});

		// A long press turns on the parent's action mode and marks the pressed item, reporting a
		// count of 1 without recounting.
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				((MediaShareFragment) getParentFragment()).showActionMode();
				mAdapter.mItemState[position] = true;
				mAdapter.notifyDataSetChanged();
				((MediaShareFragment) getParentFragment()).setSelectCount(1);
				return true;
			}
		});

	}

	@Override
	public void onPause() {
		DebugUtil.debug(TAG, "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		DebugUtil.debug(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		DebugUtil.debug(TAG, "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The adapter exists only after a non-empty load, hence the null check.
		if (mAdapter != null) {
			mAdapter.finishLoad();
		}
		DebugUtil.debug(TAG, "onDestroy");
		super.onDestroy();
	}

	/**
	 * The result goes to the hosting activity, because startActivityForResult is called on it
	 * rather than on this fragment.
	 */
	public void showDirSelectDialog() {

		Intent intent = new Intent(getActivity(), MediaShareDirSettingDialog.class);
		intent.putExtra("type", 0);
		getActivity().startActivityForResult(intent, 0);

	}

	/**
	 * Needs an adapter, which exists only after a non-empty load. The flag array marks which
	 * positions the preview should show.
	 */
	public void playLocal() {
		Intent intent = new Intent(getActivity(), MediaImagePreActivity.class);
		intent.putExtra("check_array", mAdapter.mItemState);
		intent.putExtra("is_all", isAll);
		intent.putExtra("is_share", false);
		startActivity(intent);

	}

	public void playOnTv() {
		Intent intent = new Intent(getActivity(), MediaImagePreActivity.class);
		intent.putExtra("check_array", mAdapter.mItemState);
		intent.putExtra("is_all", isAll);
		intent.putExtra("is_share", true);
		startActivity(intent);

	}

	public void selectAll() {
		mAdapter.selectAll();
		int count = mAdapter.getSelectCount();
		((MediaShareFragment) getParentFragment()).setSelectCount(count);
	}

	public void cleanSelcectState() {
		mAdapter.cleanSelectState();
	}

	public int getSelectCount() {
		return mAdapter.getSelectCount();
	}

	/**
	 * Re-reads the current list from MediaStoreUtils without starting a new scan.
	 */
	public void refresh() {
		if (mImageLoadFinished != null) {
			mImageLoadFinished.finish();
		}
	}

	private MediaStoreUtils.LoadFinished mImageLoadFinished = new MediaStoreUtils.LoadFinished() {

		@Override
		public void finish() {
			mList = mMediaStoreUtils.getCurrentImageList(isAll);

			if (isAll) {
				mAllList = mList;
			} else {
				mRecentlyList = mList;
			}

			// A non-empty list creates the adapter once, which also becomes the scroll listener,
			// and later loads reuse it.
			if (mList != null && mList.size() != 0) {
				if (mAdapter == null) {
					mAdapter = new MediaGridViewAdapter(getActivity(), mList);
					mGridView.setAdapter(mAdapter);
					mGridView.setOnScrollListener(mAdapter);
				} else {
					mAdapter.updateData(mList);
				}

				noneDirView.setVisibility(View.GONE);
				mLoadingLayUtil.hide();
			} else {
				// For an empty or null list an existing adapter is still updated. All mode shows
				// the directory prompt, and recent mode shows the loading view's empty state.
				if (mAdapter != null)
					mAdapter.updateData(mList);

				if (isAll) {
					noneDirView.setVisibility(View.VISIBLE);
					mLoadingLayUtil.hide();
				} else {
					noneDirView.setVisibility(View.GONE);
					mLoadingLayUtil.empty();
					mLoadingLayUtil.hideImage();
				}
			}
		}

	};

	/**
	 * The list is cleared in place, so the static list that holds the same reference empties too.
	 */
	public void clearData() {
		if (mList != null) {
			mList.clear();
			if (mAdapter != null)
				mAdapter.updateData(mList);
			mLoadingLayUtil.empty();
			mLoadingLayUtil.hideImage();;
		}
	}

}
