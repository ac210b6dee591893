/*
 * Shows one category page. It reads a title and url from the starting intent and puts the title in
 * the action bar. On resume it adds a single SelnolixMoreFragment into the container, built from
 * the url, the title and the video type derived from the title. The back button finishes the
 * activity, and the search button opens SearchActivity.
 */
package com.selnolix.MultiScreen.model.video;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.model.search.SearchActivity;

import unnamed.Logger;

public class ClassifyVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public FrameLayout moreContainer;
    public TextView actionTitle;
    public ImageView backButton, searchButton;
    public FloatButton floatButton;
    public String title, url;
    public boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_more_video_activity);
        Intent intent = getIntent();
        // Without an intent there is no title or url to show, so the activity closes before any
        // view is set up.
        if (null == intent) {
            finish();
            return;
        }
        // Either extra is null if the caller did not supply it. That value is passed on unchanged
        // to the title view and the fragment.
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        Logger.d("hdpurl " + url);
        initView();
        dataLoaded = false;
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.mback);
        moreContainer = (FrameLayout) findViewById(R.id.more_container);
        actionTitle = (TextView) findViewById(R.id.action_title);
        searchButton = (ImageView) findViewById(R.id.searching);
        floatButton = (FloatButton) findViewById(R.id.float_button);
        actionTitle.setText(title);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        floatButton.updateStatus();
    }

    public void initData() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Both checks are needed. dataLoaded stops repeat adds on later resumes. The tag lookup
        // catches a fragment the manager restored after the activity was recreated, when
        // dataLoaded starts false again.
        if (!dataLoaded && fragmentManager.findFragmentByTag("moreClassify") == null) {
            SelnolixMoreFragment moreFrag = SelnolixMoreFragment.newInstance(url, title,
                    VideoType.getVideoType(title));
            fragmentTransaction.add(R.id.more_container, moreFrag, "moreClassify");
            fragmentTransaction.show(moreFrag);
            // Commits even after the state has been saved; the add can then be lost on restore. In
            // that case the tag lookup finds nothing and the fragment is added again.
            fragmentTransaction.commitAllowingStateLoss();
        }
        // Set even when the fragment already existed, so later resumes short-circuit before the
        // tag lookup.
        dataLoaded = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mback:
                finish();
                break;
            case R.id.searching:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
