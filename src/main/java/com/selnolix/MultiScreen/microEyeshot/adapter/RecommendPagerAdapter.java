package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.data.HotVideo;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐视频 数据适配器
 *
 *
 */
public class RecommendPagerAdapter extends BasePagerAdapter<HotVideo> {

	public RecommendPagerAdapter(Context context, List<HotVideo> mlist) {
		super(context, mlist);
	}

	@Override
	protected View initView() {
		return layoutInflater.inflate(R.layout.tv_pager_image_item, null);
	}

	/**
	 * model is final so the click listener opens the detail screen for the page it was bound with.
	 */
	@Override
	protected void initEventAndData(View convertView, final HotVideo model) {
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.page_image);
		ImageLoader.getInstance().displayImage(model.getCross_poster(),
				imageView,
				ImageLoadOptions.getOptions(R.drawable.default_show));

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendDataToDetailAct(model);
			}

		});
	}

	/**
	 * Uses the same action and extra keys as the grid adapter, plus the poster's video id, by which the
	 * detail asks the service for its comments. The video type sent is always RECOMMEND, whatever list
	 * the page came from.
	 */
	private void sendDataToDetailAct(HotVideo video) {
		Intent intent = new Intent(mContext, VideoDetailActivity.class);
		intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
		intent.putExtra("videoID", video.getNumID() + "");
		intent.putExtra("title", video.getVideo_name());
		intent.putExtra("url", video.getSource_url());
		intent.putExtra("format", video.getFormat());
		intent.putExtra("videoType", VideoType.RECOMMEND.ordinal());
		mContext.startActivity(intent);
	}

}
