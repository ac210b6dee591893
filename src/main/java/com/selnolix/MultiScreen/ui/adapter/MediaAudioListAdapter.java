/*
 * Backs an audio list in which each row shows a MediaInfo's name, its getThumbMagic text and its
 * formatted duration, with artwork fetched by an AsyncImageLoader that gets thumbnails from an
 * AsyncThumbLoader. getView fills a row and queues one load task for its image.
 * onScrollStateChanged pauses the loader while the list moves and, once it settles, queues the
 * visible rows again before resuming. The list given to the constructor or to updateData is kept
 * by reference, not copied.
 */
package com.selnolix.MultiScreen.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.util.AsyncImageLoader;
import com.selnolix.MultiScreen.util.AsyncThumbLoader;
import com.selnolix.MultiScreen.util.ILoader;
import unnamed.TimeFormatter;

import java.util.List;

public class MediaAudioListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {


    private List<MediaInfo> mList;
    private Context mContext;

    /**
     * Caches a row's views and is stored as the row's tag, so a recycled row brings its holder
     * back with it.
     */
    class ViewHolder {

        ImageView itemImg;

        TextView itemTitle;
        TextView itemSubTitle;
        TextView itemDuration;

        ImageView itemPlayFlag;

    }

    private AsyncImageLoader mAsyncImageLoader;

    public MediaAudioListAdapter(Context context, List<MediaInfo> list) {
        mList = list;
        mContext = context;
        ILoader loader = new AsyncThumbLoader(context);
        mAsyncImageLoader = new AsyncImageLoader();
        mAsyncImageLoader.setLoader(loader);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows until data arrives.
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void updateData(List<MediaInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.media_list_item, viewGroup, false);

            holder = new ViewHolder();
        } else {
            // A recycled row carries the holder that setTag stored at the end of an earlier call.
            holder = (ViewHolder) view.getTag();
        }

        MediaInfo item = mList.get(i);

        /** find views **/

        holder.itemImg = (ImageView) view.findViewById(R.id.media_list_item_img);
        holder.itemTitle = (TextView) view.findViewById(R.id.media_list_item_title);
        holder.itemSubTitle = (TextView) view.findViewById(R.id.media_list_item_subtitle);
        holder.itemDuration = (TextView) view.findViewById(R.id.media_list_item_duration);
        holder.itemPlayFlag = (ImageView) view.findViewById(R.id.media_list_item_info_img);

        holder.itemTitle.setText(item.getName());
        holder.itemSubTitle.setText(item.getThumbMagic());
        holder.itemDuration.setText(TimeFormatter.formatTime(item.getDuration()));

        // The placeholder is set before loading so a recycled row does not keep showing the
        // previous track's artwork while the new one is fetched.
        holder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_audio_empty));

        loadImage(item, holder.itemImg);

        view.setTag(holder);

        return view;
    }

    private void loadImage(MediaInfo info, ImageView view) {
        AsyncImageLoader.Task task = mAsyncImageLoader.new Task();
        // The key is built from media type and id, so equal ids of different types get different
        // keys.
        task.key = info.getType() + info.getId() ;
        task.object = info;
        task.view = view;
        task.defaultDrawable = R.drawable.media_audio_empty;
        mAsyncImageLoader.loadImage(task);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // When idle, the loader's tasks are cleared, each visible row is queued again and the
        // loader resumes; any other state pauses it. Child views are indexed from the first
        // visible position, e.g. positions 10 to 14 map to children 0 to 4.
        if (scrollState == SCROLL_STATE_IDLE) {

            mAsyncImageLoader.clearTask();
            for (int i = absListView.getFirstVisiblePosition(); i <= absListView.getLastVisiblePosition(); i++) {
                MediaInfo info = mList.get(i);
                ImageView view = (ImageView) absListView.getChildAt(i - absListView.getFirstVisiblePosition()).findViewById(R.id.media_list_item_img);
                loadImage(info, view);
            }
            mAsyncImageLoader.resume();
        } else {
            mAsyncImageLoader.pause();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Forwards to finish on the adapter's only loader.
     */
    public void finishLoad() {
        mAsyncImageLoader.finish();
    }
}
