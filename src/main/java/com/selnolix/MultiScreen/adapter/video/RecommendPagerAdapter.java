/*
 * Feeds recommended-video posters into a ViewPager through the shared pager base, loading each
 * item's cross poster into an image page and routing a tap by the item's type. Type 1 opens a
 * theme page with the item's number id and name. Type 2 opens the start screen on the item's
 * source URL, with the ad string as title. Every other type opens the video detail screen with
 * title, URL, format, source and fixed tracking extras.
 */
package com.selnolix.MultiScreen.adapter.video;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.base.StartActivity;
import com.selnolix.MultiScreen.data.entity.video.HotVideo;
import com.selnolix.MultiScreen.data.entity.video.VideoType;
import com.selnolix.MultiScreen.model.video.ThemeActivity;
import com.selnolix.MultiScreen.model.video.VideoDetailActivity;

import java.util.List;

import unnamed.ImageRequest;
import unnamed.ImageLoader2;

/**
 * 推荐视频的adapter
 */
public class RecommendPagerAdapter extends BasePagerAdapter<HotVideo> {
    public AsyncTask<?, ?, ?> task;

    public RecommendPagerAdapter(Context mContext, List<HotVideo> items) {
        super(mContext, items);
    }

    @Override
    public View createItemView() {
        return inflater.inflate(R.layout.tv_pager_image_item, null);
    }

    @Override
    public void bindItemView(View itemView, final HotVideo item) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.page_image);

        // One drawable serves as both placeholder and error image, so a failed load looks like a
        // pending one.
        ImageRequest request = new ImageRequest.Builder()
                .load(item.getCross_poster())
                .placeholder(R.drawable.video_cross_cover_image)
                .error(R.drawable.video_cross_cover_image)
                .into(imageView);
        ImageLoader2.getInstance().loadImage(context, request);

        // The lambda captures this page's item, so the tap routes by the type of the poster shown.
        imageView.setOnClickListener((View v) -> openItem(item));
    }

    private void openItem(HotVideo item) {
        if (item.getType() == 1) {
            Intent intent = new Intent(context, ThemeActivity.class);
            intent.putExtra("numid", item.getNumID());
            intent.putExtra("videoname", item.getVideo_name());
            context.startActivity(intent);
        } else if (item.getType() == 2) {
            String url = item.getSource_url();
            Intent intent = new Intent(context, StartActivity.class);
            intent.putExtra("loading_url", url);
            intent.putExtra("title", context.getString(R.string.ad));
            context.startActivity(intent);
        } else {
            //跳转到视频详情页面
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
            intent.putExtra("title", item.getVideo_name());
            intent.putExtra("url", item.getSource_url());
            intent.putExtra("format", item.getFormat());
            // The video type is sent as its ordinal, an int, so the receiver must map it back
            // through the same enum order.
            intent.putExtra("videoType", VideoType.RECOMMEND.ordinal());
            intent.putExtra("source", item.getSource());
            intent.putExtra("umengFrom", "recommend_poster");
            // The same recommend-grid string is sent as both the first class and the entry way.
            intent.putExtra("firstClassfy", context.getResources().getString(R.string.umeng_from_recommend_grid));
            intent.putExtra("enter_way", context.getResources().getString(R.string.umeng_from_recommend_grid));
            context.startActivity(intent);
        }
    }
}
