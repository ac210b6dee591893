/*
 * Shows a portrait screen listing app categories passed in through the launching intent. onCreate
 * fills categoryMap from the intent first and only then builds the views, because the list adapter
 * is created over that map. The back button closes the screen, and the floating button's status is
 * refreshed on every resume.
 */
package com.selnolix.kkmultiScreen.model.app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.data.entity.app.CategoryInfoParce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ClassifyListAdapter;
import unnamed.Logger;

public class APPClassifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回键
     */
    public ImageView backView;

    public ListView listView;

    public ClassifyListAdapter adapter;

    public FloatButton floatButton;

    /**
     * Maps a section title to its category list; initData puts exactly one entry, keyed by the
     * app_catecory string.
     */
    public Map<String, ArrayList> categoryMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.more_video_classify_activity);
        initData();
        initView();
    }

    /**
     * 初始化数据
     *
     */
    private void initData() {
        // A missing or empty "categoryList" extra still yields an entry holding an empty list, so
        // the adapter always receives that one section.
        ArrayList<CategoryInfoParce> intentCategoryList = getIntent().getParcelableArrayListExtra("categoryList");
        ArrayList categoryList = new ArrayList<>();
        if(intentCategoryList != null && !intentCategoryList.isEmpty()){
            for (CategoryInfoParce infoParce:intentCategoryList) {
                // Each parcel is converted to a category object before it is stored, so the
                // adapter never sees the parcel type.
                categoryList.add(infoParce.toCategoryInfo());
            }
        }
        categoryMap.put(getString(R.string.app_catecory),categoryList);
        Logger.object(categoryList);
    }

    /**
     * 初始化视图
     *
     */
    private void initView() {
        backView = (ImageView) findViewById(R.id.mback);
        listView = (ListView)findViewById(R.id.classify_list);
        adapter = new ClassifyListAdapter(this, categoryMap);
        listView.setAdapter(adapter);
        backView.setOnClickListener(this);
        floatButton = (FloatButton)findViewById(R.id.float_button);
    }

    /**
     * 按钮的点击事件
     *
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mback:
               finish();
               break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // floatButton is assigned in initView during onCreate, which runs before this first
        // resume.
        floatButton.updateStatus();
    }
}
