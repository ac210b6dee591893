/*
 * Opens a category detail screen. It reads the title and url extras, shows the title in the action
 * bar and places a single list fragment for that category in the container. The fragment is added
 * on the first onResume that finds none tagged "moreClassify". The back button closes the screen
 * and the search button opens the search screen.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.data.entity.video.VideoType;
import com.selnolix.kkmultiScreen.model.search.SearchActivity;

import unnamed.Logger;

/**
 * Hosts one SelnolixMoreFragment for the title and url passed in the launching intent.
 */
public class ClassifyVideoDetailActivity extends BaseActivity implements View.OnClickListener {
    public boolean initialized = false;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public FrameLayout moreContainer;
    public ImageView backButton, searchButton;
    public TextView titleText;
    public String title;
    public String url;
    public FloatButton floatButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_more_video_activity);
        Intent intent = getIntent();
        // Without an intent the activity finishes before any view lookup. Missing extras are not
        // checked and stay null.
        if (intent == null) {
            finish();
            return;
        }
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        Logger.d("hdpurl " + url);
        initView();
        initialized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        floatButton.updateStatus();
    }

    private void initView() {
        backButton = findViewById(R.id.mback);
        moreContainer = findViewById(R.id.more_container);
        titleText = findViewById(R.id.action_title);
        searchButton = findViewById(R.id.searching);
        floatButton=(FloatButton)findViewById(R.id.float_button);
        titleText.setText(title);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    public void initData() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // initialized stops re-adding on later resumes. The tag lookup covers recreation, where
        // the fragment manager restores the fragment but initialized starts out false again.
        if (!initialized && fragmentManager.findFragmentByTag("moreClassify") == null) {
            // The category type passed to the fragment is derived from the title extra, so the
            // title selects both the heading and the type.
            SelnolixMoreFragment fragment = SelnolixMoreFragment.newInstance(url, title, VideoType.getVideoType(title));
            fragmentTransaction.add(R.id.more_container, fragment, "moreClassify");
            fragmentTransaction.show(fragment);
            // Allowing state loss lets the add go through even after the activity state was saved.
            // In that case the fragment is not restored after recreation.
            fragmentTransaction.commitAllowingStateLoss();
        }
        initialized = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mback:
                finish();
                break;
            case R.id.searching:
                Intent intent = new Intent(ClassifyVideoDetailActivity.this, SearchActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
