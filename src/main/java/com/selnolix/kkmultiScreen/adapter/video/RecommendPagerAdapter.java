/*
 * Pages recommended videos as poster images on top of the base pager adapter's rotated item list.
 * Each page inflates one image layout, loads the item's cross poster through the image loader with
 * the same drawable as placeholder and error image, and opens the item when tapped. The item type
 * picks the destination: 1 opens a theme screen, 2 opens a web page screen with the source url,
 * and any other value opens the video detail screen.
 */
package com.selnolix.kkmultiScreen.adapter.video;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.StartActivity;
import com.selnolix.kkmultiScreen.data.entity.video.HotVideo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoType;
import com.selnolix.kkmultiScreen.model.video.ThemeActivity;
import com.selnolix.kkmultiScreen.model.video.VideoDetailActivity;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequest;

public class RecommendPagerAdapter extends BasePagerAdapter<HotVideo> {
	public AsyncTask<?, ?, ?> loadTask;

	public RecommendPagerAdapter(Context context, List<HotVideo> list) {
		super(context, list);
	}

	@Override
	public void bindView(View contentView, final HotVideo video) {
		ImageView pageImg = (ImageView) contentView.findViewById(R.id.page_image);
		ImageRequest request = new ImageRequest.ImageRequestBuilder()
			.load(video.getCross_poster())
				.placeholder(R.drawable.video_cross_cover_image)
				.error(R.drawable.video_cross_cover_image)
				.into(pageImg);
		ImageLoader2.getInstance().loadImage(context, request);
		pageImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openItem(video);
			}
		});
	}

	@Override
	public View createView() {
		// Inflated without a parent, so the pager's addView supplies the layout parameters.
		View contentView = inflater.inflate(R.layout.tv_pager_image_item, null);
		return contentView;
	}

	/** 处理item点击事件 */
	private void openItem(HotVideo video) {
		if (video.getType() == 1) { // 打开专题
			Intent intent = new Intent(context, ThemeActivity.class);
			// The theme screen receives the item's numeric id and name.
			intent.putExtra("numid", video.getNumID());
			intent.putExtra("videoname", video.getVideo_name());
			context.startActivity(intent);
		} else if (video.getType() == 2) { // 打开网页
			String mUrl = video.getSource_url();
			Intent intent = new Intent(context, StartActivity.class);
			intent.putExtra("loading_url", mUrl);
			intent.putExtra("title", context.getString(R.string.ad));
			context.startActivity(intent);
		} else { // 播放视频
			// Every type other than 1 or 2, including 0 or unknown values, lands here.
			Intent intent = new Intent(context, VideoDetailActivity.class);
			intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
			intent.putExtra("title", video.getVideo_name());
			intent.putExtra("url", video.getSource_url());
			intent.putExtra("format", video.getFormat());
			// Passes the enum ordinal, so the receiver must map it back by position, and
			// reordering VideoType would change its meaning.
			intent.putExtra("videoType", VideoType.RECOMMEND.ordinal());
			intent.putExtra("source", video.getSource());
			intent.putExtra("umengFrom", "recommend_poster");
			// The same string resource fills both firstClassfy and enter_way.
			intent.putExtra("firstClassfy",context.getResources().getString(R.string.umeng_from_recommend_grid));
			intent.putExtra("enter_way", context.getResources().getString(R.string.umeng_from_recommend_grid));
			context.startActivity(intent);
		}
	}
}
