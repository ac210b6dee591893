/*
 * Shows a portrait selection screen where the user picks which folders of one media kind are
 * shared, and saves that choice; the kind comes from the "type" intent extra (0 images, 1 audio, 2
 * video). onCreate sets up the toolbar and calls initData, which registers loadListener with
 * MediaStoreUtils for that kind and starts a scan. When the scan reports it has finished, Init
 * reads the matching static folder map, wires the views and fills the list through DirAdapter. The
 * adapter edits a cloned copy of the static selection array, and only the confirm button writes
 * that copy back to MediaStoreUtils and BoxPrefs. Confirm, cancel and the outside panel all leave
 * through finish, which hands resultCode back to the caller.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.BoxPrefs;
import unnamed.ImageLoader;
import unnamed.Logger;

/**
 * 家庭云媒体文件共享目录选择弹出框
 */
public class MediaShareDirSettingDialog extends BaseActivity {

    public static final String TAG = "MediaShareDirSettingDialog";

    public View outsidePanel;
    public MediaStoreUtils mediaStoreUtils;
    /**
     * Media kind from the intent: 0 images, 1 audio, 2 video, or -1 when the extra is absent; it
     * picks the folder map, the name and selection arrays, and the preference that is saved.
     */
    public int type;
    /**
     * Stays 0 unless a save runs; saveSelectedDirs sets it to 1, 2 or 3 for images, audio or
     * video, and finish returns it as the activity result.
     */
    public int resultCode = 0;
    public ListView listView;
    public Button confirmButton, cancelButton;
    public DirAdapter adapter;
    /**
     * Folder name to the media items in it, taken from the MediaStoreUtils static map for the
     * current kind; getView reads counts and icon paths from it.
     */
    public Map<String, List<MediaInfo>> dirMap;
    public TextView pathMsg;

    /**
     * Caches one row's child views in the row's tag so recycled rows skip findViewById, and the
     * item click handler can reach the row's checkbox.
     */
    public static class ViewHolder {
        public CheckBox checkBox;
        public ImageView folderIcon;
        public TextView fileCount, dirName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_dir_select_dialog);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titlebar = (TextView) findViewById(R.id.toolbar_title);
        titlebar.setText(R.string.select_dir);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        mediaStoreUtils = new MediaStoreUtils();
        initData();
    }

    /**
     * Called by MediaStoreUtils once a scan finishes, so the list is only built after the static
     * folder data has been filled.
     */
    public MediaStoreUtils.LoadFinishedListener loadListener = new MediaStoreUtils.LoadFinishedListener() {

        @Override
        public void finish() {
            Init();
        }

    };

    /**
     * The listener must be registered before scanMediaDir is called so the finish callback is in
     * place; a missing type returns before either happens, and a value other than 0, 1 or 2 scans
     * without registering any listener.
     */
    private void initData() {
        type = getIntent().getIntExtra("type", -1);
        if (type == -1) {
            Logger.i(TAG, "type is empty");
            return;
        }
        switch (type) {
            case 0:
                mediaStoreUtils.setImageLoadFinished(loadListener);
                break;
            case 1:
                mediaStoreUtils.setAudioLoadFinished(loadListener);
                break;
            case 2:
                mediaStoreUtils.setVideoLoadFinished(loadListener);
                break;
        }
        mediaStoreUtils.scanMediaDir(MediaShareDirSettingDialog.this, type, false);
    }

    /**
     * Runs after the scan, so dirMap and the name and selection arrays are populated.
     * bindListeners must come after the findViewById calls because it attaches handlers to those
     * fields.
     */
    public void Init() {
        if (type == 0) {
            dirMap = MediaStoreUtils.imageFolders;
        } else if (1 == type) {
            dirMap = MediaStoreUtils.audioFolders;
        } else if (2 == type) {
            dirMap = MediaStoreUtils.videoFolders;
        }
        listView = (ListView) findViewById(R.id.lv_dir_list);
        LinearLayout dataLayout = (LinearLayout) findViewById(R.id.dir_ctr_lay);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        pathMsg = (TextView) findViewById(R.id.tv_path_msg);
        outsidePanel = findViewById(R.id.dir_setting_outside_panel);
        bindListeners();
        adapter = new DirAdapter(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The list and its button row only become visible when at least one folder was found;
        // otherwise the path message stays shown.
        if (!dirMap.isEmpty()) {
            pathMsg.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
        }

    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Logger.i(TAG, "---pos--" + pos + "---" + id);
                // The tag is the ViewHolder set in getView. The array entry is updated as well as
                // the checkbox, because getView resets each recycled row's checkbox from
                // checked[pos].
                ViewHolder holder = (ViewHolder) view.getTag();
                holder.checkBox.toggle();
                adapter.checked[pos] = holder.checkBox.isChecked();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                saveSelectedDirs(type);
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        outsidePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Turns the adapter's checked copy into a comma-separated list of the selected folder names.
     * For example, with names Camera, Screenshots and Download and checked true, false, true, the
     * result is "Camera,Download". That string goes to BoxPrefs and to the matching static field,
     * and resultCode is set for the caller. If the checked array is null, nothing is saved and
     * resultCode stays 0.
     */
    private void saveSelectedDirs(int type) {
        if (adapter == null) {
            adapter = new DirAdapter(this);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        if (adapter != null) {
            boolean[] checked = adapter.checked;
            String selectedDir = "";
            if (checked != null) {
                switch (type) {
                    case 0:
                        int imageNames = checked.length;
                        // A clone is stored so that later toggles in this adapter do not change
                        // the static selection. The loop then reads the stored copy by index
                        // against the parallel name array.
                        MediaStoreUtils.imageDirSelected = checked.clone();
                        for (int i = 0; i < imageNames; i++) {
                            if (!MediaStoreUtils.imageDirSelected[i]) {
                                continue;
                            }
                            // A comma is only added before a name once the string is non-empty, so
                            // the list has no leading comma. Three unchecked folders give an empty
                            // string.
                            selectedDir += "".equals(selectedDir) ? MediaStoreUtils.imageDirNames[i]
                                    : "," + MediaStoreUtils.imageDirNames[i];
                        }
                        BoxPrefs.saveSharedImageDir(this, selectedDir);
                        MediaStoreUtils.sharedImageDirs = selectedDir;
                        resultCode = 1;
                        break;
                    case 1:
                        int audioNames = checked.length;
                        MediaStoreUtils.audioDirSelected = checked.clone();
                        for (int i = 0; i < audioNames; i++) {
                            if (!MediaStoreUtils.audioDirSelected[i]) {
                                continue;
                            }
                            selectedDir += "".equals(selectedDir) ? MediaStoreUtils.audioDirNames[i]
                                    : "," + MediaStoreUtils.audioDirNames[i];
                        }
                        BoxPrefs.saveSharedAudioDir(this, selectedDir);
                        MediaStoreUtils.sharedAudioDirs = selectedDir;
                        resultCode = 2;
                        break;
                    case 2:
                        int videoNames = checked.length;
                        MediaStoreUtils.videoDirSelected = checked.clone();
                        for (int i = 0; i < videoNames; i++) {
                            if (!MediaStoreUtils.videoDirSelected[i]) {
                                continue;
                            }
                            selectedDir += "".equals(selectedDir) ? MediaStoreUtils.videoDirNames[i]
                                    : "," + MediaStoreUtils.videoDirNames[i];
                        }
                        BoxPrefs.saveSharedVideoDir(this, selectedDir);
                        MediaStoreUtils.sharedVideoDirs = selectedDir;
                        resultCode = 3;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Every exit this screen wires up goes through here, so the caller always receives resultCode.
     * That is 0 after cancel or an outside tap, since saveSelectedDirs never ran.
     */
    @Override
    public void finish() {
        setResult(resultCode);
        super.finish();
    }

    /**
     * Backs the list with the current kind's folder names as labels and a cloned selection array
     * as checked. Indices in both match the MediaStoreUtils name array, which getView also indexes
     * directly.
     */
    public class DirAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public boolean[] checked;
        public String[] labels = null;

        public DirAdapter(Context context) {

            switch (type) {
                case 0:
                    if (MediaStoreUtils.imageDirNames != null
                            && MediaStoreUtils.imageDirSelected != null) {
                        labels = MediaStoreUtils.imageDirNames;
                        // The name array is shared by reference, but the selection is cloned, so
                        // backing out without confirming leaves the static selection unchanged.
                        checked = MediaStoreUtils.imageDirSelected.clone();
                    }
                    break;
                case 1:
                    if (MediaStoreUtils.audioDirNames != null
                            && MediaStoreUtils.audioDirSelected != null) {
                        labels = MediaStoreUtils.audioDirNames;
                        checked = MediaStoreUtils.audioDirSelected.clone();
                    }
                    break;
                case 2:
                    if (MediaStoreUtils.videoDirNames != null
                            && MediaStoreUtils.videoDirSelected != null) {
                        labels = MediaStoreUtils.videoDirNames;
                        checked = MediaStoreUtils.videoDirSelected.clone();
                    }
                    break;
            }

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // When the constructor found no names or no selection for the kind, labels stays null
            // and the list shows zero rows.
            return this.labels == null ? 0 : labels.length;
        }

        @Override
        public Object getItem(int pos) {
            return this.labels == null ? null : labels[pos];
        }

        @Override
        public long getItemId(int pos) {
            return this.labels == null ? 0 : pos;
        }

        /**
         * Reuses a recycled row when one is given, and inflates a new row with its holder only
         * otherwise. Content is filled only when dirMap has entries. The row's icon is the first
         * item of the folder, and the count is the folder's list size.
         */
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dir_item_templete, null);
                holder = new ViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item_check);
                holder.folderIcon = (ImageView) convertView.findViewById(R.id.img_item_folder);
                holder.dirName = (TextView) convertView.findViewById(R.id.tv_dir_name);
                holder.fileCount = (TextView) convertView.findViewById(R.id.tv_file_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (dirMap != null && !dirMap.isEmpty()) {
                switch (type) {
                    case 0:
                        if (MediaStoreUtils.imageDirNames[pos] != null) {
                            holder.dirName.setText(MediaStoreUtils.imageDirNames[pos]);
                            holder.fileCount.setText(getString(R.string.image_count, "" + dirMap.get(MediaStoreUtils.imageDirNames[pos]).size()));
                            String path = dirMap.get(MediaStoreUtils.imageDirNames[pos]).get(0).getAbsolutePath();
                            ImageLoader.with(MediaShareDirSettingDialog.this).load("file:///" + path).override(240, 400).into(holder.folderIcon);
                        }
                        break;
                    case 1:
                        if (MediaStoreUtils.audioDirNames[pos] != null) {
                            holder.dirName.setText(MediaStoreUtils.audioDirNames[pos]);
                            holder.fileCount.setText(getString(R.string.audio_count, "" + dirMap.get(MediaStoreUtils.audioDirNames[pos]).size()));
                            String path = dirMap.get(MediaStoreUtils.audioDirNames[pos]).get(0).getThumbPath();
                            ImageLoader.with(MediaShareDirSettingDialog.this).load(path).override(240, 400).into(holder.folderIcon);
                        }
                        break;
                    case 2:
                        if (MediaStoreUtils.videoDirNames[pos] != null) {
                            holder.dirName.setText(MediaStoreUtils.videoDirNames[pos]);
                            holder.fileCount.setText(getString(R.string.video_count, "" + dirMap.get(MediaStoreUtils.videoDirNames[pos]).size()));
                            ImageLoader.with(MediaShareDirSettingDialog.this).load("file:///" + dirMap.get(MediaStoreUtils.videoDirNames[pos]).get(0).getAbsolutePath()).override(240, 400).into(holder.folderIcon);
                        }
                        break;
                    default:
                        break;
                }

                // Each bind, the checkbox is set from the adapter's array, so a recycled row never
                // keeps the previous row's checked state.
                holder.checkBox.setChecked(checked[pos]);
            }

            return convertView;
        }

    }

    /**
     * The page-end and pause calls here pair with the resume and page-start calls in onResume, in
     * reverse order, so each visible period of this screen is reported as one page.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MediaShareDirSettingDialog");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("MediaShareDirSettingDialog");

    }
}
