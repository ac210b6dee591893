/*
 * Feeds recommended-app posters into a ViewPager through the shared pager base, which rotates the
 * list and calls the two hooks here for each page. Each page inflates an image layout and loads
 * the poster URL asynchronously, with one drawable serving as both placeholder and error image. It
 * also wires a click that builds an app record and opens the app detail screen.
 */
package com.selnolix.MultiScreen.adapter.app;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.adapter.video.BasePagerAdapter;

import java.util.List;

import com.selnolix.router.bean.APPInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.HomepageInfo;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.ImageRequest;
import unnamed.ImageManager;

/**
 * 推荐应用海报的adapter
 */
public class APPRePagerAdapter extends BasePagerAdapter<HomepageInfo> {
    public AsyncTask<?, ?, ?> task;

    public APPRePagerAdapter(Context mContext, List<HomepageInfo> items) {
        super(mContext, items);
    }

    @Override
    public View createItemView() {
        return inflater.inflate(R.layout.app_pager_image_item, null);
    }

    @Override
    public void bindItemView(View itemView, final HomepageInfo item) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.page_image);

        // The same drawable is shown while loading and on failure, so a broken poster looks like
        // one not yet loaded.
        ImageRequest request = new ImageRequest.Builder()
                .load(item.getPic())
                .placeholder(R.drawable.video_cross_cover_image)
                .error(R.drawable.video_cross_cover_image)
                .into(imageView);
        ImageManager.getInstance().loadImage(context, request);

        // The click captures this page's item, so the detail screen opened always matches the
        // poster tapped.
        imageView.setOnClickListener((View v) -> openAppDetail(item));
    }

    /**
     * Opens the app detail page with fixed channel "selnolix" and source "recommend_page"; only the
     * poster's app id and name are passed on.
     */
    private void openAppDetail(HomepageInfo item) {
        Logger.i("click poster %s", item.getBillname());
        APPInfo yhdAppInfo = new APPInfo();
        yhdAppInfo.setAppID(item.getAppid());
        yhdAppInfo.setAppName(item.getBillname());
        yhdAppInfo.setChannel("selnolix");
        AppUtils.startAPPDetailActivity(true, yhdAppInfo, context, "recommend_page");
    }
}
