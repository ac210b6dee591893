/*
 * Pager adapter for recommended videos. Each page is an inflated layout whose image view shows the
 * item's cross poster through Universal Image Loader. A tap opens a screen chosen by the item's
 * type: 1 opens ThemeActivity with the numeric id and name, and 2 opens WebActivity on the source
 * URL. Any other value opens the microEyeshot VideoDetailActivity with title, URL, format and the
 * RECOMMEND ordinal. Page order follows BasePagerAdapter's rotation of the list.
 */
package com.selnolix.MultiScreen.onlineVideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.WebActivity;
import com.selnolix.MultiScreen.onlineVideo.ThemeActivity;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.HotVideo;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;

import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import unnamed.LogUtil;
import common.AnalyticsHelper;

public class RecommendPagerAdapter extends BasePagerAdapter<HotVideo> {
    private AsyncTask<?, ?, ?> asyncTask;

    public RecommendPagerAdapter(Context context, List<HotVideo> data) {
        super(context, data);
    }

    @Override
    protected View createItemView() {
        // Inflated without a parent; the base class adds the view to the ViewPager in
        // instantiateItem.
        return inflater.inflate(R.layout.tv_pager_image_item, null);
    }

    @Override
    protected void bindItemView(View itemView, final HotVideo hotVideo) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.page_image);
        // R.drawable.video_cross_cover_image is passed to ImageLoadOptions to build the display
        // options.
        ImageLoader.getInstance().displayImage(hotVideo.getCross_poster(), imageView, ImageLoadOptions.getOptions(R.drawable.video_cross_cover_image));
        // A new listener is created on each bind, capturing this page's item so the tap opens the
        // right video.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVideo(hotVideo);
            }
        });
    }

    private void openVideo(final HotVideo hotVideo) {
        int videoType = hotVideo.getType();
        switch (videoType) {
            case 1:
                Intent intent = new Intent(context, ThemeActivity.class);
                LogUtil.debug("shijia", "numid :" + hotVideo.getNumID());
                intent.putExtra("numid", hotVideo.getNumID());
                intent.putExtra("videoname", hotVideo.getVideo_name());
                context.startActivity(intent);
                break;
            case 2:
                String source_url = hotVideo.getSource_url();
                System.out.println("getType   " + source_url);
                Intent intent1 = new Intent(context, WebActivity.class);
                intent1.putExtra("loading_url", source_url);
                context.startActivity(intent1);
                break;
            default:
                // Both an explicit class and an action string are set; the analytics event is
                // logged only on this branch, after the activity is started.
                Intent intent2 = new Intent(context, VideoDetailActivity.class);
                intent2.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
                intent2.putExtra("title", hotVideo.getVideo_name());
                intent2.putExtra("url", hotVideo.getSource_url());
                intent2.putExtra("format", hotVideo.getFormat());
                intent2.putExtra("videoType", VideoType.RECOMMEND.ordinal());
                context.startActivity(intent2);
                AnalyticsHelper.onMobclickAgentEvent(context, "Video_Video_Detail_Enter", "Video_Detail_Enter_Way", context.getResources().getString(R.string.umeng_from_recommend_grid));
                break;
        }
    }
}
