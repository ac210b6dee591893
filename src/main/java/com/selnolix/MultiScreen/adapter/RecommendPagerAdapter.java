/*
 * Pages recommended videos as poster images on top of BasePagerAdapter, which moves the first item
 * of any list with more than one item to the end. Each page inflates an image item, loads the
 * item's cross poster with a default placeholder, and attaches a click listener built with this
 * adapter and the item. launchDetail lets that outside listener reach the private openDetail,
 * which starts the video detail screen and records an analytics event.
 */
package com.selnolix.MultiScreen.adapter;

import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import common.AnalyticsHelper;
import __.AppImageLoader;
import __.RecommendClickListener;
import __.RecommendVideo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.VideoDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;

import java.util.List;

public class RecommendPagerAdapter extends BasePagerAdapter<RecommendVideo> {

    public RecommendPagerAdapter(Context context, List<RecommendVideo> list) {
        super(context, list);
    }

    @Override
    protected View createView() {
        return inflater.inflate(R.layout.tv_pager_image_item, null);
    }

    @Override
    protected void bindView(View view, final RecommendVideo item) {
        ImageView imageView = (ImageView) view.findViewById(R.id.page_image);

        AppImageLoader.getInstance().displayImage(item.getCross_poster(), imageView,
                ImageLoadOptions.getOptions(R.drawable.default_show));

        imageView.setOnClickListener(new RecommendClickListener(this, item));
    }

    public static void launchDetail(RecommendPagerAdapter adapter, RecommendVideo item) {
        adapter.openDetail(item);
    }

    /**
     * Opens the detail page of the given video.
     */
    private void openDetail(RecommendVideo item) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        // The detail screen receives the title, source URL, format and the RECOMMEND ordinal as
        // videoType, so the receiver must map it back using the same enum order.
        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
        intent.putExtra("title", item.getVideo_name());
        intent.putExtra("url", item.getSource_url());
        intent.putExtra("format", item.getFormat());
        intent.putExtra("videoType", VideoType.RECOMMEND.ordinal());
        context.startActivity(intent);
        
        AnalyticsHelper.onMobclickAgentEvent(
                context,
                "Video_Video_Detail_Enter",
                "Video_Detail_Enter_Way",
                context.getResources().getString(R.string.umeng_from_recommend_grid));
    }
}
