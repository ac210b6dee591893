/*
 * Lets the user choose which folders of one media type (image, audio or video, picked by the
 * "type" intent extra) are shared, and stores that choice. onCreate sets up the toolbar and a
 * MediaStoreUtils, then initData registers mediaLoadListener and starts a scan. When the scan
 * finishes, Init reads the matching static folder map, binds the views and fills the list through
 * DirListAdapter. The adapter works on a copy of the type's static checked array, and row clicks
 * toggle that copy. Confirm writes the copy back to MediaStoreUtils and preferences as a
 * comma-joined folder list, and finish then reports a result code specific to the type.
 */
package com.selnolix.toolbox.mediacloud;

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

import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.tool.R;
import com.selnolix.toolbox.fileShot.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.pelvara.util.LogUtils;
import unnamed.PreferenceStore;

public class MediaShareDirSettingDialog extends BaseActivity {
    public ListView dirListView;
    // save "ok" "cancel"
    public Button confirmButton, cancelButton;
    public TextView pathMsgView;
    public DirListAdapter adapter;
    /**
     * Starts as RESULT_CANCELED and only saveSelection changes it, so finish reports a cancel
     * unless confirm ran first.
     */
    public int resultCode = RESULT_CANCELED;
    // 0: image, 1: audio, 2: video
    public int mediaType;
    public MediaStoreUtils mediaStoreUtils;
    /**
     * Maps a folder name to its media items; Init takes it from the static group map for
     * mediaType, and getView uses it for each row's count and thumbnail.
     */
    public Map<String, List<MediaInfo>> dirMap;
    public View outsidePanel;

    /**
     * Handed to MediaStoreUtils in initData, so the list is built only after the scan has filled
     * the static folder arrays and maps that Init and the adapter read.
     */
    public MediaStoreUtils.FinishCallback mediaLoadListener = new MediaStoreUtils.FinishCallback() {
        @Override
        public void finish() {
            Init();

        }
    };

    /**
     * Runs from the scan-finished callback: it picks the data, finds the views, attaches listeners
     * and sets a new adapter, so the list reflects the scan that just completed.
     */
    public void Init() {
        /**
         * get data
         **/
        switch (mediaType) {
            // A mediaType other than 0, 1 or 2 matches no case and leaves dirMap unassigned.
            case 0:
                dirMap = MediaStoreUtils.imageGroups;
                break;
            case 1:
                dirMap = MediaStoreUtils.audioGroups;
                break;
            case 2:
                dirMap = MediaStoreUtils.videoGroups;
                break;
        }
        /**
         * init UI view
         **/
        dirListView = (ListView) findViewById(R.id.lv_dir_list);

        LinearLayout controlLay = (LinearLayout) findViewById(R.id.dir_ctr_lay);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        pathMsgView = (TextView) findViewById(R.id.tv_path_msg);
        outsidePanel = findViewById(R.id.dir_setting_outside_panel);
        /**
         * add listener
         **/
        bindListeners();

        /**
         * set data to UI
         **/
        adapter = new DirListAdapter(this);
        dirListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        /**
         * show UI view
         **/
        if (!dirMap.isEmpty()) {
            pathMsgView.setVisibility(View.GONE);
            dirListView.setVisibility(View.VISIBLE);
            controlLay.setVisibility(View.VISIBLE);
        }
    }

    public final void bindListeners() {
        // A row click toggles the row's checkbox and stores the new state at the same index in
        // adapter.checkedStates; getView restores checkboxes from that array, so the choice
        // survives view recycling.
        dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                LogUtils.i("MediaShareDirSettingDialog", "---pos--" + pos + "---" + id);
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                viewHolder.checkBox.toggle();
                adapter.checkedStates[pos] = viewHolder.checkBox.isChecked();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Saving before finish matters because saveSelection sets resultCode, which finish
                // then passes to setResult.
                saveSelection(mediaType);
                finish();
            }
        });
        // Cancel and a tap on the outside panel both close without saving, so resultCode stays
        // RESULT_CANCELED.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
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
     * Copies the adapter's checked states into the static array for the type and joins the checked
     * folder names with commas, e.g. folders [A, B, C] with states [true, false, true] give "A,C".
     * The result is stored in preferences and in the static shared-dir field.
     */
    public final void saveSelection(int type) {
        if (null == adapter) {
            adapter = new DirListAdapter(this);
            dirListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // checkedStates is null when the type's static folder or checked array was null at adapter
        // creation; in that case nothing is saved and resultCode is unchanged.
        if (null == adapter || null == adapter.checkedStates)
            return;
        String dirs = "";
        int folderLen;
        switch (type) {
            case 0:
                // The clone keeps the stored array separate from the adapter's working copy.
                MediaStoreUtils.imageChecked = adapter.checkedStates.clone();
                folderLen = MediaStoreUtils.imageChecked.length;
                dirs = "";
                // Folder names are looked up by the checked array's index, so this relies on the
                // folder and checked arrays having the same length and order.
                for (int i = 0; i < folderLen; i++) {
                    if (MediaStoreUtils.imageChecked[i]) {
                        // The separator is added only once dirs is non-empty, so the list never
                        // starts with a comma.
                        if ("".equals(dirs))
                            dirs += (MediaStoreUtils.imageFolders[i]);
                        else
                            dirs += ("," + MediaStoreUtils.imageFolders[i]);
                    }
                }
                PreferenceStore.saveSharedImageDir(this, dirs);
                MediaStoreUtils.sharedImageDir = dirs;
                // The result code tells the caller which type changed: RESULT_FIRST_USER (1) for
                // images, 2 for audio and 3 for video.
                resultCode = RESULT_FIRST_USER;
                break;
            case 1:
                MediaStoreUtils.audioChecked = adapter.checkedStates.clone();
                folderLen = MediaStoreUtils.audioChecked.length;
                dirs = "";
                for (int i = 0; i < folderLen; i++) {
                    if (MediaStoreUtils.audioChecked[i]) {
                        if ("".equals(dirs))
                            dirs += (MediaStoreUtils.audioFolders[i]);
                        else
                            dirs += ("," + MediaStoreUtils.audioFolders[i]);
                    }
                }
                PreferenceStore.saveSharedAudioDir(this, dirs);
                MediaStoreUtils.sharedAudioDir = dirs;
                resultCode = 2;
                break;
            case 2:
                MediaStoreUtils.videoChecked = adapter.checkedStates.clone();
                folderLen = MediaStoreUtils.videoChecked.length;
                dirs = "";
                for (int i = 0; i < folderLen; i++) {
                    if (MediaStoreUtils.videoChecked[i]) {
                        if ("".equals(dirs))
                            dirs += (MediaStoreUtils.videoFolders[i]);
                        else
                            dirs += ("," + MediaStoreUtils.videoFolders[i]);
                    }
                }
                PreferenceStore.saveSharedVideoDir(this, dirs);
                MediaStoreUtils.sharedVideoDir = dirs;
                resultCode = 3;
                break;
        }
    }


    @Override
    public void finish() {
        // Every exit path goes through here, so the caller always receives resultCode: the type's
        // code after a confirm, otherwise RESULT_CANCELED.
        setResult(resultCode);
        super.finish();
    }

    /**
     * names refers directly to the static folder array, while checkedStates is a private clone, so
     * toggles stay local until saveSelection copies them back.
     */
    public class DirListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public String[] names = null;
        public boolean[] checkedStates;

        /**
         * If either static array for the type is null, names and checkedStates stay null and the
         * list shows no rows.
         */
        public DirListAdapter(Context context) {
            switch (mediaType) {
                case 0:
                    if (MediaStoreUtils.imageFolders != null && MediaStoreUtils.imageChecked != null) {
                        names = MediaStoreUtils.imageFolders;
                        checkedStates = MediaStoreUtils.imageChecked.clone();
                    }
                    break;
                case 1:
                    if (MediaStoreUtils.audioFolders != null && MediaStoreUtils.audioChecked != null) {
                        names = MediaStoreUtils.audioFolders;
                        checkedStates = MediaStoreUtils.audioChecked.clone();
                    }
                    break;
                case 2:
                    if (MediaStoreUtils.videoFolders != null && MediaStoreUtils.videoChecked != null) {
                        names = MediaStoreUtils.videoFolders;
                        checkedStates = MediaStoreUtils.videoChecked.clone();
                    }
                    break;
            }

            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return names == null ? 0 : names.length;
        }

        @Override
        public Object getItem(int position) {
            return names == null ? null : names[position];
        }

        @Override
        public long getItemId(int position) {
            return (names == null ? 0 : position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are inflated once and their child views are cached in the tag, so recycled
            // rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dir_item_templete, null);
                viewHolder = new ViewHolder();
                viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_item_check);
                viewHolder.folderIcon = (ImageView)convertView.findViewById(R.id.img_item_folder);
                viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_dir_name);
                viewHolder.countView = (TextView)convertView.findViewById(R.id.tv_file_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            // Rows are filled only when dirMap has entries. Names are read from the static folder
            // array rather than names, so both must describe the same folders.
            if (null != dirMap && !dirMap.isEmpty()) {
                switch (mediaType) {
                    case 0:
                        if (MediaStoreUtils.imageFolders[position] != null) {
                            viewHolder.nameView.setText(MediaStoreUtils.imageFolders[position]);
                            // The count is the size of the folder's item list, and the thumbnail
                            // comes from its first item, which assumes every listed folder holds
                            // at least one item.
                            viewHolder.countView.setText(getString(R.string.image_count, "" + dirMap.get(MediaStoreUtils.imageFolders[position]).size()));
                            String imgPath = dirMap.get(MediaStoreUtils.imageFolders[position]).get(0).getAbsolutePath();

                            Glide.with(MediaShareDirSettingDialog.this).load("file:///" + imgPath).override(240, 400).into(viewHolder.folderIcon);
                        }
                        break;
                    case 1:
                        if (MediaStoreUtils.audioFolders[position] != null) {
                            viewHolder.nameView.setText(MediaStoreUtils.audioFolders[position]);
                            viewHolder.countView.setText(getString(R.string.audio_count, "" + dirMap.get(MediaStoreUtils.audioFolders[position]).size()));
                            String imgPath = dirMap.get(MediaStoreUtils.audioFolders[position]).get(0).getThumbPath();
                            Glide.with(MediaShareDirSettingDialog.this).load(imgPath).override(240, 400).into(viewHolder.folderIcon);
                        }
                        break;
                    case 2:
                        if (MediaStoreUtils.videoFolders[position] != null) {
                            viewHolder.nameView.setText(MediaStoreUtils.videoFolders[position]);
                            viewHolder.countView.setText(getString(R.string.video_count, "" + dirMap.get(MediaStoreUtils.videoFolders[position]).size()));
                            String imgPath = dirMap.get(MediaStoreUtils.videoFolders[position]).get(0).getAbsolutePath();
                            Glide.with(MediaShareDirSettingDialog.this).load("file:///" + imgPath).override(240, 400).into(viewHolder.folderIcon);
                        }
                        break;
                }
                // The checkbox is reset from the adapter's array on every bind, so a recycled row
                // never shows the previous row's state.
                viewHolder.checkBox.setChecked(checkedStates[position]);
            }

            return convertView;
        }

    }

    public static class ViewHolder {
        public TextView nameView, countView;
        public CheckBox checkBox;
        public ImageView folderIcon;
    }

    /**
     * A missing "type" extra only logs and returns, so no scan runs and Init is never called.
     * Otherwise the finish listener is registered before scanMediaDir, so the callback is in place
     * when the scan completes.
     */
    public final void initData() {
        int type = getIntent().getIntExtra("type", -1);
        this.mediaType = type;

        if (type == -1) {
            LogUtils.i("MediaShareDirSettingDialog", "type is empty");
            return;
        }
        switch (type) {
            case 0:
                mediaStoreUtils.setImageLoadFinished(mediaLoadListener);
                break;
            case 1:
                mediaStoreUtils.setAudioLoadFinished(mediaLoadListener);
                break;
            case 2:
                mediaStoreUtils.setVideoLoadFinished(mediaLoadListener);
                break;
        }
        mediaStoreUtils.scanMediaDir(this, type, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("MediaShareDirSettingDialog", "onCreate");
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.media_dir_select_dialog);

        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.select_dir);
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Must be created before initData, which registers the listener on it and starts the scan.
        mediaStoreUtils = new MediaStoreUtils();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page and session tracking are paired here with the start calls in onResume.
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
