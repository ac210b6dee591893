/*
 * Lists the folders of one media type, chosen by the "type" extra (0 image, 1 audio, 2 video), as
 * rows with a checkbox, a thumbnail and a file count. The user's checked folders can be saved as a
 * comma-separated string. scanDirs registers loadListener with MediaStoreUtils for that type and
 * starts the scan. Init builds the views and the adapter from MediaStoreUtils' static folder
 * arrays and maps. saveSelection writes the checked folders to SharedDirs and back into
 * MediaStoreUtils and sets the result code that finish returns. The static accessors give code
 * holding the activity, such as the listener objects built with this, a way to reach its private
 * type, adapter and save step.
 */
package com.selnolix.MultiScreen.box.mediacloud;

import __.AppLog;
import __.SharedDirs;
import __.PageTracker;
import __.ThumbnailLoader;
import __.LoadFinishListener;
import __.ItemClickListener;
import __.ConfirmClickListener;
import __.CancelClickListener;
import __.OutsideClickListener;
import __.InputClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import java.util.List;
import java.util.Map;

/**
 * 浏览文件夹
 */
public class MediaShareDirSettingDialog extends FragmentActivity {
	private final static String TAG = "MediaShareDirSettingDialog";
	private ListView dirList;
	private Button confirmButton, cancelButton;
	private TextView pathMsg;
	private View outsidePanel;
	private DirAdapter adapter;
	private int type;
	private LinearLayout inputLayout;
	/**
	 * Stays RESULT_CANCELED until saveSelection stores something. It then becomes
	 * RESULT_FIRST_USER plus the type, which is 1, 2 or 3.
	 */
	private int resultCode = Activity.RESULT_CANCELED;
	private MediaStoreUtils mediaUtils;
	private MediaStoreUtils.OnFinishListener loadListener = new LoadFinishListener(
			this);

	/**
	 * Maps each folder name to its media items for the current type. getView reads the size of
	 * each list and its first item.
	 */
	Map<String, List<MediaInfo>> dirMedia;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.debug(TAG, "onCreate");

		// set screen
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.media_dir_select_dialog);
		mediaUtils = new MediaStoreUtils();

		scanDirs();

	}

	private void scanDirs() {
		// Set to -1 when the extra is absent, and in that case no listener is registered and no
		// scan starts.
		type = getIntent()
				.getIntExtra("type", -1);

		if (type == -1) {
			AppLog.error(TAG, "type is empty");
		} else {
			// The listener for the chosen type is registered before scanMediaDir runs. A type
			// outside 0 to 2 registers none but is still passed to the scan.
			switch (type) {
			case 0:
				mediaUtils.setImageLoadFinished(loadListener);
				break;
			case 1:
				mediaUtils.setAudioLoadFinished(loadListener);
				break;
			case 2:
				mediaUtils.setVideoLoadFinished(loadListener);
				break;
			default:
				break;
			}
			mediaUtils.scanMediaDir(this, type, false);
		}
	}

	@Override
	public void finish() {
		setResult(resultCode);
		super.finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onResume(this);
		PageTracker.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPageEnd(TAG);
		PageTracker.onPause(this);
	}

	/**
	 * save the selected dir to SharedPreference
	 * 
	 * @param type
	 */
	public static void saveSelectionFor(MediaShareDirSettingDialog activity,
			int type) {
		// A static wrapper around the private saveSelection, called with the activity whose
		// selection is to be stored.
		activity.saveSelection(type);
	}

	private void saveSelection(int type) {
		// With no adapter yet, one is built from the current static state, so what gets saved is
		// the selection already held in MediaStoreUtils.
		if (adapter == null) {
			adapter = new DirAdapter(this);
			dirList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		// checked is null when MediaStoreUtils has no folder array or no checked array for this
		// type. Nothing is then saved and the result stays cancelled.
		if (adapter == null || adapter.checked == null) {
			return;
		}
		switch (type) {
		case 0:
			MediaStoreUtils.imageFolderChecked = adapter.checked.clone();
			boolean[] selectsImage = MediaStoreUtils.imageFolderChecked;
			String selectedImages = "";
			// Example: folders {"A","B","C"} with checked {true,false,true} add "A" with no comma,
			// then ",C", giving "A,C". MediaShareDirSettingActivity counts that as 2.
			for (int i = 0, length = selectsImage.length; i < length; i++) {
				if (selectsImage[i]) {
					selectedImages += selectedImages.equals("") ? MediaStoreUtils.imageFolders[i]
							: ","
									+ MediaStoreUtils.imageFolders[i];
				}
			}
			SharedDirs.saveSharedImageDir(this, selectedImages);
			MediaStoreUtils.sharedImageDir = selectedImages;
			// RESULT_FIRST_USER is 1, so image returns 1, audio 2 and video 3. The settings screen
			// uses these to tell which type changed.
			resultCode = Activity.RESULT_FIRST_USER;
			break;
		case 1:
			MediaStoreUtils.audioFolderChecked = adapter.checked.clone();
			boolean[] selectsAudio = MediaStoreUtils.audioFolderChecked;
			String selectedAudios = "";
			for (int i = 0, length = selectsAudio.length; i < length; i++) {
				if (selectsAudio[i]) {
					selectedAudios += selectedAudios.equals("") ? MediaStoreUtils.audioFolders[i]
							: ","
									+ MediaStoreUtils.audioFolders[i];
				}
			}
			SharedDirs.saveSharedAudioDir(this, selectedAudios);
			MediaStoreUtils.sharedAudioDir = selectedAudios;
			resultCode = Activity.RESULT_FIRST_USER + 1;
			break;
		case 2:
			MediaStoreUtils.videoFolderChecked = adapter.checked.clone();
			boolean[] selectsVideo = MediaStoreUtils.videoFolderChecked;
			String selectedVideos = "";
			for (int i = 0, length = selectsVideo.length; i < length; i++) {
				if (selectsVideo[i]) {
					selectedVideos += selectedVideos.equals("") ? MediaStoreUtils.videoFolders[i]
							: ","
									+ MediaStoreUtils.videoFolders[i];
				}
			}
			SharedDirs.saveSharedVideoDir(this, selectedVideos);
			MediaStoreUtils.sharedVideoDir = selectedVideos;
			resultCode = Activity.RESULT_FIRST_USER + 2;
			break;
		default:
			break;
		}

	}

	/**
	 * Picks the folder map for the type, finds the views, binds the listeners and fills the list.
	 * dirMedia must be non-null by the isEmpty check below, so type must be 0 to 2 and that map
	 * must be loaded. The list and buttons are shown only when the map has entries. Otherwise
	 * pathMsg keeps the visibility the layout gives it.
	 */
	public void Init() {

		if (type == 0) {
			dirMedia = MediaStoreUtils.imageFolderItems;
		} else if (1 == type) {
			dirMedia = MediaStoreUtils.audioFolderItems;
		} else if (2 == type) {
			dirMedia = MediaStoreUtils.videoFolderItems;
		}
		dirList = (ListView) findViewById(R.id.lv_dir_list);
		LinearLayout lay = (LinearLayout) findViewById(R.id.dir_ctr_lay);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		pathMsg = (TextView) findViewById(R.id.tv_path_msg);
		outsidePanel = findViewById(R.id.dir_setting_outside_panel);
		inputLayout = (LinearLayout) findViewById(R.id.layout_discuss_input);

		// Needs every view found above, since each one receives a listener.
		bindListeners();
		adapter = new DirAdapter(this);
		dirList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (!dirMedia.isEmpty()) {
			pathMsg.setVisibility(View.GONE);
			dirList.setVisibility(View.VISIBLE);
			lay.setVisibility(View.VISIBLE);
		}

	}

	private void bindListeners() {
		dirList.setOnItemClickListener(new ItemClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

		cancelButton.setOnClickListener(new CancelClickListener(this));

		outsidePanel.setOnClickListener(new OutsideClickListener(this));

		inputLayout.setOnClickListener(new InputClickListener(this));

	}

	/**
	 * names points at the static folder array for the type. checked is a clone, so toggling rows
	 * leaves MediaStoreUtils unchanged until saveSelection copies it back. Both stay null when the
	 * static data is missing, which gives an empty list.
	 */
	public class DirAdapter extends BaseAdapter {
		String[] names = null;
		public boolean[] checked;
		private LayoutInflater inflater;

		public DirAdapter(Context context) {
			switch (getType(MediaShareDirSettingDialog.this)) {
			case 0:
				if (MediaStoreUtils.imageFolders != null
						&& null != MediaStoreUtils.imageFolderChecked) {
					names = MediaStoreUtils.imageFolders;
					checked = MediaStoreUtils.imageFolderChecked.clone();
				}
				break;
			case 1:
				if (MediaStoreUtils.audioFolders != null
						&& null != MediaStoreUtils.audioFolderChecked) {
					names = MediaStoreUtils.audioFolders;
					checked = MediaStoreUtils.audioFolderChecked.clone();
				}
				break;
			case 2:
				if (MediaStoreUtils.videoFolders != null
						&& null != MediaStoreUtils.videoFolderChecked) {
					names = MediaStoreUtils.videoFolders;
					checked = MediaStoreUtils.videoFolderChecked.clone();
				}
				break;
			default:
				break;
			}

			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return names == null ? 0 : names.length;
		}

		@Override
		public Object getItem(int i) {
			return names == null ? null : names[i];
		}

		@Override
		public long getItemId(int i) {
			return names == null ? 0 : i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row's ViewHolder from its tag, so the four child views are looked
			// up only once per inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dir_item_templete, null);
				holder = new ViewHolder();
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.cb_item_check);
				holder.thumbView = (ImageView) convertView
						.findViewById(R.id.img_item_folder);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_dir_name);
				holder.countView = (TextView) convertView
						.findViewById(R.id.tv_file_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row looks up its folder name in dirMedia and uses the first item for the
			// thumbnail. So every listed folder needs a non-empty list in the map, and names and
			// dirMedia must come from the same type.
			if (dirMedia != null && !dirMedia.isEmpty()) {
				switch (getType(MediaShareDirSettingDialog.this)) {
				case 0:
					if (MediaStoreUtils.imageFolders[position] != null) {
						holder.nameView
								.setText(MediaStoreUtils.imageFolders[position]);
						holder.countView.setText(getString(
								R.string.image_count,
								dirMedia.get(
										MediaStoreUtils.imageFolders[position])
										.size()));
						String imagePath = dirMedia
								.get(MediaStoreUtils.imageFolders[position])
								.get(0).getAbsolutePath();
						ThumbnailLoader.with(MediaShareDirSettingDialog.this)
								.load("file:///"
										+ imagePath).override(240, 400)
								.into(holder.thumbView);
					}
					break;
				case 1:
					if (MediaStoreUtils.audioFolders[position] != null) {
						holder.nameView
								.setText(MediaStoreUtils.audioFolders[position]);
						holder.countView.setText(getString(
								R.string.audio_count,
								dirMedia.get(
										MediaStoreUtils.audioFolders[position])
										.size()));
						ThumbnailLoader.with(MediaShareDirSettingDialog.this)
								.load(dirMedia
										.get(MediaStoreUtils.audioFolders[position])
										.get(0).getThumbPath()).override(240, 400)
								.into(holder.thumbView);
					}
					break;
				case 2:
					if (MediaStoreUtils.videoFolders[position] != null) {
						holder.nameView
								.setText(MediaStoreUtils.videoFolders[position]);
						holder.countView.setText(getString(
								R.string.video_count,
								dirMedia.get(
										MediaStoreUtils.videoFolders[position])
										.size()));
						String url = "file:///"
								+ dirMedia
										.get(MediaStoreUtils.videoFolders[position])
										.get(0).getAbsolutePath();
						ThumbnailLoader.with(MediaShareDirSettingDialog.this).load(url)
								.override(240, 400).into(holder.thumbView);
					}
					break;
				default:
					break;
				}
				// The checkbox reflects the adapter's working copy, indexed by the same position
				// as the folder names.
				holder.checkBox.setChecked(checked[position]);
			}
			return convertView;
		}
	}

	/**
	 * Reads the private type field of the given activity, which the adapter also uses to pick its
	 * folder arrays.
	 */
	public static int getType(MediaShareDirSettingDialog activity) {
		return activity.type;
	}

	/**
	 * Returns the given activity's adapter, which is null until Init or saveSelection creates it.
	 */
	public static DirAdapter getAdapter(MediaShareDirSettingDialog activity) {
		return activity.adapter;
	}

	/**
	 * Holds a row's child views in its tag so getView can refill a recycled row without searching
	 * again.
	 */
	public static class ViewHolder {
		public CheckBox checkBox;
		ImageView thumbView;
		TextView nameView;
		TextView countView;

		ViewHolder() {
		}
	}

}
