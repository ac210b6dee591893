/*
 * Shows a titled grid of recommended video categories that the opening Intent supplies. onCreate
 * sets the layout, then initView reads the title, the serializable category list and typeId from
 * the extras. It builds a LookMoreAdapter that also handles item clicks and makes the back button
 * finish the screen.
 */
package com.selnolix.MultiScreen.model.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendVideoCate;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;

import java.util.List;

import unnamed.LookMoreAdapter;

public class RecommendLookMoreActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleView;
    public String title;
    public GridView gridView;
    public int typeId;
    public LookMoreAdapter adapter;
    public FloatButton floatButton;
    public List<RecommendVideoCate> list;

    private void initView(){
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // Expects the extras "title", "list" (a serializable List of RecommendVideoCate) and
        // "typeId".
        Bundle bundle = intent.getExtras();
        title = bundle.getString("title");
        list = (List<RecommendVideoCate>)bundle.getSerializable("list");
        typeId = bundle.getInt("typeId");

        backButton = (ImageView) findViewById(R.id.mback);
        titleView = (TextView) findViewById(R.id.action_title);
        gridView = (GridView)findViewById(R.id.look_grid);
        floatButton = (FloatButton) findViewById(R.id.float_button);
        // typeId is turned into a VideoType for the adapter.
        adapter = new LookMoreAdapter(this,list, VideoType.getVideoType(typeId),"category_more",5);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        titleView.setText(title);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mback) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_llok_more_activity);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen; floatButton is found in initView during onCreate, so
        // it is set by the time this runs.
        floatButton.updateStatus();
    }

}
