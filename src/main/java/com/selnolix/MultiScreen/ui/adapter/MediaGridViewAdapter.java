/*
 * Backs a grid of images and videos, keeping one selection flag per position and drawing
 * thumbnails through an AsyncImageLoader fed by an AsyncThumbLoader. getView fills a cell with a
 * type-specific placeholder and shows a title only for non-image items. It queues a thumbnail load
 * only for positions at or beyond the grid's current child count. onScrollStateChanged pauses
 * loading while scrolling and queues the visible cells again when scrolling stops. mItemState is
 * indexed like mList: selectAll and cleanSelectState rewrite every flag and refresh the grid, and
 * updateData replaces the flags with an all-false array sized to the new list.
 */
package com.selnolix.MultiScreen.ui.adapter;

import android.app.Activity;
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

import java.util.List;

public class MediaGridViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    class ViewHolder {
        ImageView itemImg;
        TextView itemTitle;
        ImageView selectBg;
    }

    private List<MediaInfo> mList;
    private Context mContext;
    private AsyncImageLoader mAsyncImageLoader;
    /**
     * Holds one flag per list position and starts all false; its length has to match mList because
     * getView reads mItemState[index].
     */
    public boolean[] mItemState;                  //save select state

    public MediaGridViewAdapter(Context context, List<MediaInfo> list) {

        mList = list;
        mContext = context;

        ILoader loader = new AsyncThumbLoader(context);
        mAsyncImageLoader = new AsyncImageLoader();
        mAsyncImageLoader.setLoader(loader);
        mItemState = new boolean[list.size()];
    }

    public void cleanSelectState() {
        setAllSelectState(false);
    }

    public void selectAll() {
        setAllSelectState(true);
    }

    /**
     * Sets every flag to the same value, then redraws so the selection backgrounds follow.
     */
    private void setAllSelectState(boolean state) {
        for (int i = 0; i < mItemState.length; i++) mItemState[i] = state;
        notifyDataSetChanged();
    }

    /**
     * Counts the true flags; e.g. flags {true, false, true} give 2.
     */
    public int getSelectCount() {
        int result = 0;
        for (int i = 0; i < mItemState.length; i++) if(mItemState[i]) result++;
        return result;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(List<MediaInfo> list) {
        mList = list;
        // A new list clears every selection because the fresh array is all false. A null list
        // leaves the old flag array in place while getCount reports zero.
        if(list != null) mItemState = new boolean[list.size()];
        notifyDataSetChanged();
    }

    public View getView(int index, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.media_grid_item, viewGroup, false);
            viewHolder = new ViewHolder();
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        MediaInfo info = mList.get(index);

        viewHolder.itemImg = (ImageView) view.findViewById(R.id.media_item_img);
        viewHolder.itemTitle = (TextView) view.findViewById(R.id.media_item_title);
        viewHolder.selectBg = (ImageView) view.findViewById(R.id.media_item_select_bg);

        // Each cell is at least a third of the display width tall, e.g. 1080 px wide gives 360 px.
        // The cast requires the Context to be an Activity.
        int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        viewHolder.itemImg.setMinimumHeight(width / 3);

        // Images show no title; every other type shows its name over the video placeholder.
        if (info.getType() == MediaInfo.MediaType.IMAGE) {
            viewHolder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_image_empty));
            viewHolder.itemTitle.setVisibility(View.GONE);
        } else {
            viewHolder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.media_video_empty));
            viewHolder.itemTitle.setVisibility(View.VISIBLE);
            viewHolder.itemTitle.setText(info.getName());
        }
        // The background is hidden first so a recycled cell that was selected does not keep it;
        // the flag check below shows it again when needed.
        viewHolder.selectBg.setVisibility(View.GONE);

        // Loads only when index is at or past the current child count. With 12 cells attached,
        // position 20 loads here but a re-bound position 5 does not; such cells get their images
        // from the idle-scroll pass.
        if(index >= viewGroup.getChildCount()) {
            loadImage(info, viewHolder.itemImg);
        }
        if(mItemState[index]) {
            viewHolder.selectBg.setVisibility(View.VISIBLE);
        }

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        if (scrollState == SCROLL_STATE_IDLE) {

            mAsyncImageLoader.clearTask();

            // Visible positions map to children by their offset from the first visible position,
            // e.g. 9 to 17 map to 0 to 8.
            for (int i = absListView.getFirstVisiblePosition(); i <= absListView.getLastVisiblePosition(); i++) {
                MediaInfo info = mList.get(i);
                ImageView view = (ImageView) absListView.getChildAt(i - absListView.getFirstVisiblePosition()).findViewById(R.id.media_item_img);
                loadImage(info, view);
            }

            mAsyncImageLoader.resume();
        } else {
            mAsyncImageLoader.pause();
        }

    }

    private void loadImage(MediaInfo info, ImageView view) {
        AsyncImageLoader.Task task = mAsyncImageLoader.new Task();
        task.key = info.getType() + info.getId();
        task.object = info;
        task.view = view;
        // The item's orientation travels with the task to the loader.
        task.orientation = info.getOrientation();
        // Images use a different fallback drawable from the empty placeholder shown in getView,
        // while videos reuse media_video_empty.
        if (info.getType() == MediaInfo.MediaType.IMAGE) {
            task.defaultDrawable = R.drawable.media_image_destroy;
        } else {
            task.defaultDrawable = R.drawable.media_video_empty;
        }
        mAsyncImageLoader.loadImage(task);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void finishLoad() {

        if (mAsyncImageLoader != null)
            mAsyncImageLoader.finish();
    }

}
