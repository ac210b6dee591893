/*
 * Shows, as a dialog-style screen, the media directories for one media type (0 image, 1 audio, 2
 * video, from the "type" extra) and lets the user pick which ones to share. onCreate sets up the
 * toolbar and starts a directory scan. The scan listener calls Init, which picks the matching
 * static directory map, wires the views and builds a DirAdapter over the shared static name and
 * checked arrays. Row taps flip the adapter's own copy of the checked flags. Confirm writes that
 * copy back to the static state, persists a comma-joined name list through SettingsStore and sets
 * the result code that finish reports.
 */
package com.selnolix.MultiScreen.model.box.mediacloud;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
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
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.data.entity.box.mediacloud.MediaInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.SettingsStore;

/**
 *音视频设置共享页面
 *
 */
public class MediaShareDirSettingDialog extends BaseActivity {
    /**
     * Serves both as the log tag and as the analytics page name passed to onPageStart and
     * onPageEnd.
     */
    public static final String TAG = "MediaShareDirSettingDialog";

    public ListView dirList;
    public Button confirmButton;
    public Button cancelButton;
    public DirAdapter adapter;

    public View outsidePanel;
    public TextView pathMsgView;
    /**
     * Holds a reference to one of the static maps in MediaStoreUtils, keyed by directory name;
     * getView looks entries up by the names in the matching name array.
     */
    public Map<String, List<MediaInfo>> mediaDirs;

    public MediaStoreUtils mediaStore;
    /**
     * 0, 1 or 2 selects the media kind; -1 means the extra was absent.
     */
    public int type;
    /**
     * Stays 0 unless confirm saves a selection, so cancel and outside taps report 0 to the caller.
     */
    public int resultCode = 0;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置横竖屏
        setContentView(R.layout.media_dir_select_dialog);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTextView = (TextView) findViewById(R.id.toolbar_title);
        mTextView.setText(R.string.select_dir);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Created before initData because initData registers the load listener on this instance.
        mediaStore = new MediaStoreUtils();
        initData();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    /**
     * 初始化数据，根据类型扫描图片、音频或视频目录
     */
    private void initData() {
        Intent intent = getIntent();

        type = intent.getIntExtra("type", -1);
        // With no type, nothing is scanned, so Init never runs and the list stays in its
        // layout-default state.
        if (type != -1) {
            // A value outside 0 to 2 registers no listener but still reaches scanMediaDir.
            switch (type) {
                case 0://判断类型是图片
                    mediaStore.setImageLoadFinished(loadListener);
                    break;
                case 1:
                    mediaStore.setAudioLoadFinished(loadListener);
                    break;
                case 2:
                    mediaStore.setVideoLoadFinished(loadListener);
                    break;
            }
        } else {
            Logger.i(TAG, "type is empty");
            return;
        }

        mediaStore.scanMediaDir(this, type, false);


    }

    /**
     * One listener instance serves all three media kinds; Init works out from the type field which
     * map to read.
     */
    public MediaStoreUtils.LoadFinishedListener loadListener = new MediaStoreUtils.LoadFinishedListener() {
        @Override
        public void finish() {
            Init();
        }
    };

    /**
     * Runs from the scan callback, so the views and adapter are built only after the load listener
     * fires.
     */
    public void Init() {
        switch (type) {
            case 0:
                mediaDirs = MediaStoreUtils.imageDirMap;
                break;
            case 1:
                mediaDirs = MediaStoreUtils.audioDirMap;
                break;
            case 2:
                mediaDirs = MediaStoreUtils.videoDirMap;
                break;
        }

        dirList = (ListView) findViewById(R.id.lv_dir_list);

        LinearLayout dirLay= (LinearLayout) findViewById(R.id.dir_ctr_lay);

        // These lookups must come before setListeners, which dereferences every one of them.
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        pathMsgView = (TextView) findViewById(R.id.tv_path_msg);
        outsidePanel = findViewById(R.id.dir_setting_outside_panel);
        setListeners();

        // Built after mediaDirs is assigned, because getView reads that map to fill the counts and
        // covers.
        adapter=new DirAdapter(this);
        dirList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The list and its control bar are revealed only when the map has entries; with an empty
        // map the layout's own visibilities are left unchanged.
        if(!mediaDirs.isEmpty()){
            pathMsgView.setVisibility(View.GONE);//listview有数据的=显示数据列表
            dirList.setVisibility(View.VISIBLE);
            dirLay.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Confirm, cancel and outside taps all end here, so the result code set by saveSelection is
     * always passed on.
     */
    @Override
    public void finish() {
        setResult(resultCode);
        super.finish();
    }

    private void setListeners() {
        dirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                Logger.i(TAG, "---pos--" + position + "---" + id);
                // The holder is the tag getView put on the row. The box is toggled and mirrored
                // into adapter.checked at the same index, because getView re-applies that array
                // whenever a row is rebound.
                DirViewHolder holder = (DirViewHolder) view.getTag();
                holder.checkBox.toggle();
                adapter.checked[position] = holder.checkBox.isChecked();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Saving first sets resultCode before finish hands it to setResult.
                saveSelection(type);
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        outsidePanel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 保存选中的共享目录，并设置界面回退返回的码
     */
    private void saveSelection(int type) {
        // Covers a confirm that arrives before Init has created the adapter.
        if (null == adapter){
            adapter=new DirAdapter(this);
            dirList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Without a checked array, nothing is saved and resultCode stays 0.
        if (adapter==null || null==adapter.checked){
        	return;
        }

        switch (type) {
            case 0://跟随相应的type修改选择的共享目录信息
                // A clone, so the static state and the adapter's working copy never share one
                // array.
                MediaStoreUtils.imageDirChecked= adapter.checked.clone();
                String imgRes="";
                // Joins the checked names by index. With names DCIM, Music and Download and flags
                // true, false, true, the loop gives "DCIM,Download"; with none checked it gives
                // "".
                for (int i=0,length=MediaStoreUtils.imageDirChecked.length;i<length;i++){
                    if (MediaStoreUtils.imageDirChecked[i]){
                        imgRes+=("".equals(imgRes)?MediaStoreUtils.imageDirNames[i]:","+MediaStoreUtils.imageDirNames[i]);

                    }
                }
                SettingsStore.saveSharedImageDir(this,imgRes);
                // Keeps the in-memory shared list in step with the value just persisted.
                MediaStoreUtils.sharedImageDirs=imgRes;
                // Result codes map image, audio and video to 1, 2 and 3.
                resultCode=1;
                break;
            case 1:
                MediaStoreUtils.audioDirChecked = adapter.checked.clone();
                String audioRes="";
                for (int i=0,length=MediaStoreUtils.audioDirChecked.length;i<length;i++){
                    if (MediaStoreUtils.audioDirChecked[i]){
                        audioRes+=("".equals(audioRes)?MediaStoreUtils.audioDirNames[i]:","+MediaStoreUtils.audioDirNames[i]);

                    }
                }
                SettingsStore.saveSharedAudioDir(this, audioRes);
                MediaStoreUtils.sharedAudioDirs=audioRes;
                resultCode=2;
                break;
            case 2:
                MediaStoreUtils.videoDirChecked = adapter.checked.clone();
                String videoRes="";
                for (int i=0,length=MediaStoreUtils.videoDirChecked.length;i<length;i++){
                    if (MediaStoreUtils.videoDirChecked[i]){
                        videoRes+=("".equals(videoRes)?MediaStoreUtils.videoDirNames[i]:","+MediaStoreUtils.videoDirNames[i]);

                    }
                }
                SettingsStore.saveSharedVideoDir(this,videoRes);
                MediaStoreUtils.sharedVideoDirs=videoRes;
                resultCode=3;
                break;
        }


    }

    /**
     * Its name array is a reference to the static array, while its checked array is a private
     * clone. If either static array is null, both stay null and the list shows no rows.
     */
    public class DirAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public String []names=null;
        /**
         * Index-aligned with names; row taps edit it, and saveSelection copies it back to the
         * static state.
         */
        public boolean[] checked;

        public DirAdapter(Context context) {
            // Reads the outer activity's type, so type must be set before the adapter is
            // constructed.
            switch (type){
                case 0:
                    if (MediaStoreUtils.imageDirNames!=null && MediaStoreUtils.imageDirChecked!=null) {
                        names=MediaStoreUtils.imageDirNames;
                        checked= MediaStoreUtils.imageDirChecked.clone();
                    }
                    break;
                case 1:
                    if (MediaStoreUtils.audioDirNames !=null && MediaStoreUtils.audioDirChecked !=null) {
                        names= MediaStoreUtils.audioDirNames;
                        checked= MediaStoreUtils.audioDirChecked.clone();
                    }
                    break;
                case 2:
                    if (MediaStoreUtils.videoDirNames!=null && MediaStoreUtils.videoDirChecked!=null) {
                        names= MediaStoreUtils.videoDirNames;
                        checked= MediaStoreUtils.videoDirChecked.clone();
                    }
                    break;
            }
            inflater=LayoutInflater.from(context);
        }

        @Override public int getCount() {
            return names==null ? 0 : names.length;
        }

        @Override public Object getItem(int position) {
            return names==null ? null : names[position];
        }

        @Override public long getItemId(int position) {
            // The row id is simply its position, which is what the item-click log prints.
            return names==null ? 0 : (long)position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            DirViewHolder holder;
            View v = convertView;
            // A new row is inflated only when no recycled view is offered; recycled rows reuse the
            // holder stored in their tag.
            if (v==null) {
                v=inflater.inflate(R.layout.dir_item_templete,null);
                holder=new DirViewHolder();
                holder.checkBox=(CheckBox) v.findViewById(R.id.cb_item_check);
                holder.folderImage=(ImageView) v.findViewById(R.id.img_item_folder);
                holder.nameView=(TextView) v.findViewById(R.id.tv_dir_name);
                holder.countView=(TextView) v.findViewById(R.id.tv_file_count);
                v.setTag(holder);
            }else {
                holder=(DirViewHolder) v.getTag();
            }


            // Rows are bound only when the map has entries; otherwise the inflated row is returned
            // unfilled.
            if (mediaDirs != null && !mediaDirs.isEmpty()) {


                String coverImagePath = null;
                switch (type){
                    case 0://跟随相应的type显示目录信息
                        // The row's name is the key into mediaDirs. The count is that directory's
                        // list size, and the cover comes from its first item.
                        if (MediaStoreUtils.imageDirNames[position]!=null){
                            holder.nameView.setText(MediaStoreUtils.imageDirNames[position]);
                            holder.countView.setText(getString(R.string.image_count,""+mediaDirs.get(MediaStoreUtils.imageDirNames[position]).size()));

                            coverImagePath = mediaDirs.get(MediaStoreUtils.imageDirNames[position]).get(0).getAbsolutePath();

                            ImageLoader.with(MediaShareDirSettingDialog.this).load("file:///" + coverImagePath).override(240,400).into(holder.folderImage);
                        }
                        break;
                    case 1:
                        if (MediaStoreUtils.audioDirNames[position]!=null){
                            holder.nameView.setText(MediaStoreUtils.audioDirNames[position]);
                            holder.countView.setText(getString(R.string.audio_count,""+mediaDirs.get(MediaStoreUtils.audioDirNames[position]).size()));
                            coverImagePath = mediaDirs.get(MediaStoreUtils.audioDirNames[position]).get(0).getThumbPath();
                            ImageLoader.with(MediaShareDirSettingDialog.this).load(coverImagePath).override(240,400).into(holder.folderImage);
                        }
                        break;
                    case 2:
                        if (MediaStoreUtils.videoDirNames[position]!=null){
                            holder.nameView.setText(MediaStoreUtils.videoDirNames[position]);
                            holder.countView.setText(getString(R.string.video_count,""+mediaDirs.get(MediaStoreUtils.videoDirNames[position]).size()));
                            coverImagePath = mediaDirs.get(MediaStoreUtils.videoDirNames[position]).get(0).getAbsolutePath();
                            ImageLoader.with(MediaShareDirSettingDialog.this).load("file:///" + coverImagePath).override(240,400).into(holder.folderImage);
                        }
                        break;
                }


                // Applied on every bind so a recycled row shows this position's flag rather than
                // the previous one.
                holder.checkBox.setChecked(checked[position]);

            }

            return v;
        }
    }

    /**
     * Caches a row's child views; it is stored as the row's tag and read back by the item-click
     * listener.
     */
    public static class DirViewHolder {
        public CheckBox checkBox;
        public ImageView folderImage;
        public TextView nameView;
        public TextView countView;
    }
}
