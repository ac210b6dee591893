/*
 * Shows a grid of RecommendVideoCate items passed in through the launching intent. The screen is
 * titled by the "title" extra, and its back button closes it.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendVideoCate;
import com.selnolix.kkmultiScreen.data.entity.video.VideoType;

import java.util.List;

import unnamed.VideoCateGridAdapter;

public class RecommendLookMoreActivity extends BaseActivity implements
		View.OnClickListener {
	public List<RecommendVideoCate> videoCates;
	public GridView gridView;
	public VideoCateGridAdapter adapter;
	public String title;
	public ImageView backButton;
	public TextView titleView;
	public FloatButton floatButton;
	public int typeId;

	/**
	 * Expects the extras "title", "list" (a serializable list of RecommendVideoCate) and "typeId".
	 * It must run after setContentView, because it looks up views in that layout.
	 */
	private void initView() {
		Intent intent = getIntent();
		if (null == intent) {
			finish();
		}
		Bundle bundle = intent.getExtras();
		title = bundle.getString("title");
		videoCates = (List<RecommendVideoCate>) bundle.getSerializable("list");
		typeId = bundle.getInt("typeId");

		backButton = (ImageView) this.findViewById(R.id.mback);
		titleView = (TextView) findViewById(R.id.action_title);
		gridView = (GridView) this.findViewById(R.id.look_grid);

		floatButton = (FloatButton) findViewById(R.id.float_button);

		// typeId is mapped to a VideoType for the grid adapter, which also serves as the item
		// click listener.
		adapter = new VideoCateGridAdapter(this, videoCates, VideoType.getVideoType(typeId), "category_more", 5);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(adapter);
		titleView.setText(title);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mback:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recommend_llok_more_activity);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the floating button state each time the screen comes back to the foreground.
		floatButton.updateStatus();
	}


}
