/*
 * Shows a video's episodes in a list and lets the user pick one to send to the TV. Rows are built
 * in two steps: initView inflates the row and caches its views, then initEventAndData fills in the
 * title and styles it. On a click, an episode that has both a title and a url is sent to the TV
 * under "videoName title". When the send reports success and a callback is set, the episode is
 * also added to the history. Set videoName, videoType and callback before rows are drawn or
 * clicked, because the adapter reads them at those times.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailFragment;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoCate;
import com.selnolix.MultiScreen.microEyeshot.utils.ActionControl;

import java.util.List;

/**
 * 视频集数控制
 */

public class VideoCateAdapter extends BaseAbsListViewAdapter<VideoCate> {
    /**
     * Optional receiver for history updates; while it is null, clicks still send to the TV but
     * record no history.
     */
    private VideoDetailFragment.ActionCallback callback;
    private VideoType videoType;
    /**
     * Prefix for the label sent to the TV with each episode title.
     */
    private String videoName;

    public VideoCateAdapter(Context context, List<VideoCate> list) {
        super(context, list);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        // Ignores entries with no title or no url, so nothing is sent for a partly filled item.
        VideoCate cate = (VideoCate) getItem(position);
        if (cate != null && !TextUtils.isEmpty(cate.getTitle()) && !TextUtils.isEmpty(cate.getUrl())){
            // History is written only when sendUrlToTv returns true. For example, videoName "Show"
            // and title "01" send the label "Show 01" and then record "01".
            if (ActionControl.sendUrlToTv(cate.getUrl(), videoName+" "+cate.getTitle()) && callback != null) {
                callback.addHistory(cate.getTitle());
            }
        }
    }

    @Override
    protected View initView (VideoCate item, SparseArray<View> viewHolder) {
        // Inflated without a parent, so the row gets no parent layout params here.
        View v = layoutInflater.inflate(R.layout.microeyeshot_videodetail_episode_item, null);
        // Cached by view id so that initEventAndData can get the views without calling
        // findViewById again.
        viewHolder.put(R.id.back_image, v.findViewById(R.id.back_image));
        viewHolder.put(R.id.name_text, v.findViewById(R.id.name_text));
        return v;
    }

    @Override
    protected void initEventAndData (VideoCate item, View v, SparseArray<View> viewHolder) {
        // If the title or the url is empty, the text, gravity and size are left as they are.
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView name = (TextView) viewHolder.get(R.id.name_text);
            if (!TextUtils.isEmpty(item.getUrl())) {
                // Variety shows and long titles are left-aligned with the "show" text size. For
                // example, a TV title of 3 characters is centred with the normal size, and a title
                // of 6 or more characters is left-aligned.
                if (videoType == VideoType.VARIETYSHOW || item.getTitle().length() >= 6) {
                    name.setGravity(Gravity.LEFT);
                    // The padding values are raw pixels.
                    name.setPadding(5, 0, 0, 0);
                    // Pixels, because getDimension already returns pixels.
                    name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.mes_episode_text_size_show));
                } else {
                    name.setGravity(Gravity.CENTER);
                    name.setPadding(0, 0, 0, 0);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.mes_episode_text_size_normal));
                }
                name.setText(item.getTitle());
            }
        }
    }

    public VideoDetailFragment.ActionCallback getCallback() {
        return callback;
    }

    public void setCallback (VideoDetailFragment.ActionCallback callback) {
        this.callback = callback;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName (String videoName) {
        this.videoName = videoName;
    }
}
