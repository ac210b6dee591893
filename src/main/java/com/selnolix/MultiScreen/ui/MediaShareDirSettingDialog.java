/*
 * Activity shown as a dialog where the user picks which image, audio or video directories to
 * share, chosen by the int "type" extra (0, 1 or 2). onCreate starts a directory scan through
 * MediaStoreUtils, and the scan's load-finished callback calls Init, which binds the views and
 * builds a DirListAdapter over the scanned directory array and a copy of its checked flags. Row
 * taps change only that copy. Confirm writes the copy back to the static MediaStoreUtils fields,
 * saves a comma-joined path string through PreferenceStore and closes with a result code; cancel
 * or a tap outside closes without saving.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.MediaStoreUtils;
import unnamed.PreferenceStore;

import java.util.List;
import java.util.Map;

public class MediaShareDirSettingDialog extends FragmentActivity {
	private static final String TAG = "MediaShareDirSettingDialog";
	private ListView listView;
	private Button btnConfirm;
	private Button btnCancel;
	private TextView dirMsg;
	private View outSidePanel;
	private DirListAdapter adapter;
	Map<String,List<MediaInfo>> m_dirList;
	private MediaStoreUtils mMediaStoreUtils;
	private int mType;
	
	/**
	 * Stays 0 unless confirm ran setSelectDirs with type 0, 1 or 2, which set it to 1, 2 or 3;
	 * finish hands it to setResult, so the caller can tell which media kind was saved.
	 */
	private int resultCode = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugUtil.debug(TAG, "onCreate");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.media_dir_select_dialog);
		mMediaStoreUtils = new MediaStoreUtils();
		initData();
	}
	
	private void initData() {
		// When the extra is absent the default -1 is returned, no scan starts and Init never runs,
		// so the inflated layout stays as it is; a value outside 0-2 registers no callback here
		// but is still passed to scanMediaDir.
		mType = getIntent().getIntExtra("type", -1);
		if(mType == -1) {
			DebugUtil.error(TAG, "type is empty");
		} else {
			switch (mType) {
			case 0:
				mMediaStoreUtils.setImageLoadFinished(loadFinished);
				break;
			case 1:
				mMediaStoreUtils.setAudioLoadFinished(loadFinished);
				break;
			case 2:
				mMediaStoreUtils.setVideoLoadFinished(loadFinished);
				break;
			}
			// The callback is registered before the scan starts, so the scan's completion can
			// reach Init.
			mMediaStoreUtils.scanMediaDir(this, mType, false);
		}
	}
	
	// Builds the directory list once the media scan has completed.
	private MediaStoreUtils.LoadFinished loadFinished = new MediaStoreUtils.LoadFinished() {

		@Override
		public void finish() {
			// Init is where the views are looked up, so listView, the buttons and the adapter stay
			// null until this callback has fired.
			Init();
		}
		
	};
	
	@Override
	public void finish() {
		// setResult must come before super.finish for the code to reach the caller; confirm,
		// cancel and the outside panel all close through this override.
		setResult(resultCode);
		super.finish();
	}
	
	/**
	 * Copies the adapter's flags into the static checked array for the type and joins the
	 * directories whose flag is set, in array order. For example, dirs {"/a","/b","/c"} with flags
	 * {true,false,true} save "/a,/c"; with nothing checked an empty string is saved.
	 */
	private void setSelectDirs(int type) {
		if(adapter == null){
			adapter = new DirListAdapter(MediaShareDirSettingDialog.this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		switch(type) {
		case 0:
			// Cloning keeps the saved flags separate from the adapter's array; index i of the
			// flags is read against mImageDirs, so both arrays must line up position by position.
			MediaStoreUtils.mImageCheckedItems = adapter.isSelected.clone();
			int imageLen = MediaStoreUtils.mImageCheckedItems.length;
			String tempImageDirs = "";
			for(int i = 0; i < imageLen; i++) {
				if (MediaStoreUtils.mImageCheckedItems[i]) {
					// While the string is still empty the first match goes in bare; each later
					// match is prefixed with a comma.
					tempImageDirs += ("".equals(tempImageDirs) ? MediaStoreUtils.mImageDirs[i] :
						","+ MediaStoreUtils.mImageDirs[i]);
				}
			}
			PreferenceStore.saveSharedImageDir(MediaShareDirSettingDialog.this, tempImageDirs);
			MediaStoreUtils.mImageSharedDirs = tempImageDirs;
			resultCode = 1;
			break;
		case 1:
			MediaStoreUtils.mAudioCheckedItems = adapter.isSelected.clone();
			int audioLen = MediaStoreUtils.mAudioCheckedItems.length;
			String tempAudioDirs = "";
			for(int i = 0; i < audioLen; i++) {
				if (MediaStoreUtils.mAudioCheckedItems[i]) {
					tempAudioDirs += ("".equals(tempAudioDirs) ? MediaStoreUtils.mAudioDirs[i] :
						","+ MediaStoreUtils.mAudioDirs[i]);
				}
			}
			PreferenceStore.saveSharedAudioDir(MediaShareDirSettingDialog.this, tempAudioDirs);
			MediaStoreUtils.mAudioSharedDirs = tempAudioDirs;
			resultCode = 2;
			break;
		case 2:
			MediaStoreUtils.mVideoCheckedItems = adapter.isSelected.clone();
			int videoLen = MediaStoreUtils.mVideoCheckedItems.length;
			String tempVideoDirs = "";
			for(int i = 0; i < videoLen; i++) {
				if (MediaStoreUtils.mVideoCheckedItems[i]) {
					tempVideoDirs += ("".equals(tempVideoDirs) ? MediaStoreUtils.mVideoDirs[i] :
						","+ MediaStoreUtils.mVideoDirs[i]);
				}
			}
			PreferenceStore.saveSharedVideoDir(MediaShareDirSettingDialog.this, tempVideoDirs);
			MediaStoreUtils.mVideoSharedDirs = tempVideoDirs;
			resultCode = 3;
			break;
		default :
			break;
		}
	}
	
	/**
	 * Picks the map for the current type, keyed by directory path and holding each directory's
	 * media list, then binds views and listeners and builds a fresh adapter.
	 */
	public void Init() {
		if(mType == 0) {
			m_dirList = MediaStoreUtils.mImageMap;
		} else if(1 == mType) {
			m_dirList = MediaStoreUtils.mAudioMap;
		} else if(2 == mType) {
			m_dirList = MediaStoreUtils.mVideoMap;
		}
		
		listView = (ListView) findViewById(R.id.lv_dir_list);
		LinearLayout lay = (LinearLayout) findViewById(R.id.dir_ctr_lay);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		dirMsg = (TextView)findViewById(R.id.tv_path_msg);
		outSidePanel = findViewById(R.id.dir_setting_outside_panel);
		setListeners();
		
		adapter = new DirListAdapter(MediaShareDirSettingDialog.this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		// The list and the button bar are only made visible when the scan found directories;
		// otherwise the message view keeps the state the layout gives it.
		if(!m_dirList.isEmpty()) {
			dirMsg.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			lay.setVisibility(View.VISIBLE);
		}
	}

	private void setListeners()
	{
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.v(TAG, "---pos--"+position +"---"+ id);
				// The tag is the ViewHolder set in getView, so the row's checkbox flips on screen
				// and the adapter flag at the same position is updated; nothing is saved until
				// confirm.
				ViewHolder vHollder = (ViewHolder) view.getTag();

				vHollder.check.toggle();
				adapter.isSelected[position] = vHollder.check.isChecked();
			}
		});
		
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectDirs(mType);
				finish();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		outSidePanel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	
	
	
	
	/**
	 * Serves one row per directory of the current type; isSelected is a clone of the static flags,
	 * so edits made here are thrown away unless confirm copies them back.
	 */
	public class DirListAdapter extends BaseAdapter
	{
		private LayoutInflater m_inflate;
		public boolean[] isSelected;
		
		String[] strTmp = null;
		
		public DirListAdapter(Context context) {
			// If either static array is null, strTmp and isSelected stay null and getCount reports
			// 0 rows.
			switch(mType) {
			case 0:
				if(MediaStoreUtils.mImageDirs == null || MediaStoreUtils.mImageCheckedItems == null) {
					
				} else {
					strTmp = MediaStoreUtils.mImageDirs;
					isSelected = MediaStoreUtils.mImageCheckedItems.clone();
				}
				break;
			case 1:
				if(MediaStoreUtils.mAudioDirs == null || MediaStoreUtils.mAudioCheckedItems == null) {
					
				} else {
					strTmp = MediaStoreUtils.mAudioDirs;
					isSelected = MediaStoreUtils.mAudioCheckedItems.clone();
				}
				break;
			case 2:
				if(MediaStoreUtils.mVideoDirs == null || MediaStoreUtils.mVideoCheckedItems == null) {
					
				} else {
					strTmp = MediaStoreUtils.mVideoDirs;
					isSelected = MediaStoreUtils.mVideoCheckedItems.clone();
				}
				break;
			}
			
			m_inflate = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return strTmp == null ? 0 : strTmp.length;
		}

		@Override
		public Object getItem(int position) {
			return strTmp == null ? null : strTmp[position];
		}

		@Override
		public long getItemId(int position) {
			return strTmp == null ? 0 : position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{

				convertView = m_inflate.inflate(R.layout.dir_item_templete, null);
				holder = new ViewHolder();
				holder.check = (CheckBox) convertView
						.findViewById(R.id.cb_item_check);
				holder.image = (ImageView) convertView
						.findViewById(R.id.img_item_folder);
				holder.dirname = (TextView) convertView
						.findViewById(R.id.tv_dir_name);
				holder.filecount = (TextView) convertView.findViewById(R.id.tv_file_count);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Rows are only filled when the map has entries; each directory in the array must be a
			// key of m_dirList, since the file count is taken from that entry's list size.
			if(m_dirList == null || m_dirList.isEmpty()) {
				
			} else {
				switch(mType) {
				case 0:
					holder.dirname.setText(MediaStoreUtils.mImageDirs[position]);
					holder.filecount.setText(getString(R.string.image_count, m_dirList.get(MediaStoreUtils.mImageDirs[position]).size()));
					break;
				case 1:
					holder.dirname.setText(MediaStoreUtils.mAudioDirs[position]);
					holder.filecount.setText(getString(R.string.audio_count, m_dirList.get(MediaStoreUtils.mAudioDirs[position]).size()));
					break;
				case 2:
					holder.dirname.setText(MediaStoreUtils.mVideoDirs[position]);
					holder.filecount.setText(getString(R.string.video_count, m_dirList.get(MediaStoreUtils.mVideoDirs[position]).size()));
					break;
				}
				
				
				// Set on every bind because a recycled convertView still shows the checkbox state
				// of the row it last displayed.
				holder.check.setChecked(isSelected[position]);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Caches a row's child views on its tag so that getView and the item-click listener reach them
	 * without searching the row again.
	 */
	static class ViewHolder
	{
		TextView dirname;
		TextView filecount;
		ImageView image;
		CheckBox check;
	}

}
