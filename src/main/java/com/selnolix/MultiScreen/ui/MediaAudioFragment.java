/*
 * Shows a list of local audio files. onActivityCreated reads the is_all argument and the saved
 * shared audio directory. In "all" mode it starts a media scan; otherwise it loads the recent list
 * and calls mAudioLoadFinished directly. That callback reads the current list from MediaStoreUtils
 * and shows the list, the empty-directory prompt, or the loader's empty state. The adapter is
 * created on the first non-empty result and afterwards only receives updated data. Tapping a row
 * opens MediaAudioPreActivity with the position and the whole list.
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
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.toolbox.mediacloud.MediaAudioPreActivity;
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingDialog;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.ui.adapter.MediaAudioListAdapter;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.LoadingLayUtil;
import com.selnolix.MultiScreen.util.MediaStoreUtils;
import unnamed.PreferenceStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaAudioFragment extends Fragment {

	protected static final String TAG = "MediaAudioFragment";
	private ListView mListView;
	private MediaStoreUtils mMediaStoreUtils;
	private LoadingLayUtil mLoadingLayUtil;
	private View noneDirView;
	private MediaAudioListAdapter mAdapter;
	private boolean isAll = true;
	private boolean mIsFirstTime = true;
	private String mAudioSharedDirs = "";
	public List<MediaInfo> list = new ArrayList<MediaInfo>();  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugUtil.debug(TAG, "onCreate");
	}

	private void initView() {
		mListView = (ListView) getActivity().findViewById(R.id.media_audio_listview);
		mLoadingLayUtil = new LoadingLayUtil(getActivity(), R.id.audio_loading_lay);
		noneDirView = getActivity().findViewById(R.id.audio_none_dir_lay);

		TextView noneDirText = (TextView) noneDirView.findViewById(R.id.media_dir_emtpy_txt);
		noneDirText.setText(getString(R.string.empty_data_title, getString(R.string.music)));

		// With a shared directory saved, the loading view shows and the empty-directory prompt
		// hides.
		if (!"".equals(mAudioSharedDirs)) {
			mLoadingLayUtil.show();
			noneDirView.setVisibility(View.GONE);
		} 

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent =new Intent(getActivity(), MediaAudioPreActivity.class);
				intent.putExtra("pos", position);
				// Passed as a Serializable extra, so the list object must be serializable or the
				// cast fails.
				intent.putExtra("list", (Serializable)list);
				startActivity(intent);

			}
		});

		Button setDirBtn = (Button) noneDirView.findViewById(R.id.image_add_device_btn);
		setDirBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDirSelectDialog();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DebugUtil.debug(TAG, "onActivityCreated");
		mMediaStoreUtils = new MediaStoreUtils();
		mMediaStoreUtils.setAudioLoadFinished(mAudioLoadFinished);
		Bundle b = getArguments();
		// The fragment must be given an arguments bundle; without is_all it defaults to the full
		// scan.
		isAll = b.getBoolean("is_all", true);
		mAudioSharedDirs = PreferenceStore.getSharedAudioDir(getActivity());
		initView();
		if (isAll) {
			// mIsFirstTime is true only for the first scan this instance starts and is passed to
			// the scan.
			mMediaStoreUtils.scanMediaDir(getActivity(),
					1, mIsFirstTime);
			mIsFirstTime = false;
		} else {
			MediaStoreUtils.getRecentlyList(getActivity(),
					0); 
			// No callback is registered for this path, so the list is read at once through finish.
			if(mAudioLoadFinished != null){
				mAudioLoadFinished.finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		DebugUtil.debug(TAG, "onDestroy");
		// The adapter's finishLoad runs before the fragment is torn down.
		if (mAdapter != null) {
			mAdapter.finishLoad();
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.media_audio_fragment, null);
		return view;
	}

	// 本地音乐数据扫描完成
	private MediaStoreUtils.LoadFinished mAudioLoadFinished = new MediaStoreUtils.LoadFinished() {

		@Override
		public void finish() {
			// Replaces list with whatever the utility returns, which may be null; clearData and
			// the item click use this same reference.
			list = mMediaStoreUtils.getCurrentAudioList(isAll);
			if (list == null || list.size() == 0) {
				if (mAdapter != null) {
					mAdapter.updateData(list);
				}
				// An empty "all" list shows the choose-directory prompt; an empty recent list
				// instead shows the loader's empty state without its image.
				if (isAll) {
					noneDirView.setVisibility(View.VISIBLE);
					mLoadingLayUtil.hide();
				} else {
					noneDirView.setVisibility(View.GONE);
					mLoadingLayUtil.empty();
					mLoadingLayUtil.hideImage();
				}
			} else {
				// The adapter also serves as the list's scroll listener.
				if (mAdapter == null) {
					mAdapter = new MediaAudioListAdapter(getActivity(), list);
					mListView.setAdapter(mAdapter);
					mListView.setOnScrollListener(mAdapter);
				} else {
					mAdapter.updateData(list);
				}
				noneDirView.setVisibility(View.GONE);
				mLoadingLayUtil.hide();
			}
		}
	};

	private void showDirSelectDialog() {
		Intent i = new Intent(getActivity(), MediaShareDirSettingDialog.class);
		i.putExtra("type", 1);
		// Started from the host activity, so the result arrives in that activity's
		// onActivityResult with request code 0.
		getActivity().startActivityForResult(i, 0);

	}

	public void refresh() {
		// Re-reads the current list from MediaStoreUtils and redraws without a new scan.
		if(mAudioLoadFinished != null){
			mAudioLoadFinished.finish();
		}
	}

	public void clearData() {
		// Clears the list object in place, so the adapter receives the same, now empty, reference.
		if (list != null) {
			list.clear();
			if (mAdapter != null) {
				mAdapter.updateData(list);
			}
			mLoadingLayUtil.empty();
			mLoadingLayUtil.hideImage();
		}
	}
}
