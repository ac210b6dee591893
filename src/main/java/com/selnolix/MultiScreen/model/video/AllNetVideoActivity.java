/*
 * Shows a grid of web video sources and finishes on the back button. Each source is one index
 * across three parallel arrays: icon, name and address. On the first resume, initData keeps the
 * sources whose config flag is "1" and hands them to the adapter, which also receives the grid's
 * item clicks. The dataLoaded flag stops later resumes from adding the same entries again.
 */
package com.selnolix.MultiScreen.model.video;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableGridView;
import com.selnolix.MultiScreen.data.entity.video.VideoClassifyEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.VideoClassifyAdapter;

public class AllNetVideoActivity extends BaseActivity implements View.OnClickListener {

    public VideoClassifyAdapter adapter;
    public ScrollableGridView gridView;
    public ImageView backButton;
    public FloatButton floatButton;
    public boolean dataLoaded = false;
    public List<VideoClassifyEntity> classifyList;

    /**
     * icons, names and urls must keep the same length and order, because initData reads all three
     * with one index.
     */
    public int[] icons = {R.drawable.icon_baiduyun,
            R.drawable.icon_wangyi,
            R.drawable.icon_douyu,
            R.drawable.icon_zhanqi,
            R.drawable.icon_huya,
            R.drawable.icon_panda,
            R.drawable.icon_yinyue};
    public String[] names = {"百度云", "网易公开课", "斗鱼", "战旗", "虎牙", "熊猫", "音悦台"};
    public String[] urls = {"http://pan.baidu.com",
            "https://m.open.163.com",
            "https://www.douyu.com/",
            "https://m.zhanqi.tv",
            "http://m.huya.com",
            "https://m.panda.tv",
            "http://m.yinyuetai.com"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_net_video);
        initView();
    }

    private void initView() {
        classifyList = new ArrayList<>();
        backButton = (ImageView) findViewById(R.id.mback);
        gridView = (ScrollableGridView) findViewById(R.id.pager_grid);
        floatButton = (FloatButton) findViewById(R.id.float_button);
        // The adapter is built over the still empty list, which initData fills on the first
        // resume.
        adapter = new VideoClassifyAdapter(this, classifyList, true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mback) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded) {
            initData();
        }
        // Runs on every resume, even when the data is already loaded.
        floatButton.updateStatus();
    }

    private void initData() {
        // There is one flag per source, matched by index. Any entry other than "1" is skipped, so
        // the fallback array leaves out the fourth source.
        String[] isOpens = ConfigManager.getInstance().getmHostLiveItems();
        if (null == isOpens) {
            isOpens = new String[]{"1", "1", "1", "", "1", "1", "1"};
        }
        int count = isOpens.length;
        // On API 19 and below the last flag is never read. With seven flags, only indices 0 to 5
        // are considered.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            count--;
        }
        for (int i = 0; i < count; i++) {
            if ("1".equals(isOpens[i])) {
                VideoClassifyEntity video = new VideoClassifyEntity();
                video.setId(icons[i]);
                video.setUrl(urls[i]);
                video.setName(names[i]);
                classifyList.add(video);
            }
        }
        adapter.setmList(classifyList);
        // Set only after the list is filled, so later resumes skip initData and no entry is added
        // twice.
        dataLoaded = true;
    }

}
