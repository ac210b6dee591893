/*
 * Lists a friend's watched videos as rows with a cover and a title, keeps one row marked as
 * selected, and opens a detail screen when a row is tapped. Each HistoryHolder reports taps to the
 * adapter's itemClickListener, which records the tapped index in position. It then picks the
 * web-video screen or the regular detail screen by the video's source. The list is held by
 * reference and replaced whole through setData, which rebinds every row.
 * setListViewHeightBasedOnChildren works on a separate ListView and touches none of this adapter's
 * state.
 */
package com.selnolix.MultiScreen.model.person.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.MultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.MultiScreen.model.video.VideoDetailActivity;

import java.util.List;

import unnamed.ItemClickListener;
import unnamed.Logger;

public class FriendRecyclerAdapter extends RecyclerView.Adapter<HistoryHolder>{

    public Context context;
    /**
     * There is no null check here: getItemCount and binding need a non-null list from the
     * constructor or from setData.
     */
    public List<VideoDataOfUser> videoList;
    /**
     * Index of the selected row, 0 at start. onBindViewHolder marks the row with this index, and a
     * row picks up a changed value only when it is next bound.
     */
    public int position = 0;

    public FriendRecyclerAdapter(Context context, List<VideoDataOfUser> list) {
        this.context = context;
        this.videoList = list;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Swaps in the new list by reference and rebinds every row, which also redraws the selection
     * from position.
     */
    public synchronized void setData(List<VideoDataOfUser> history) {
        this.videoList = history;
        notifyDataSetChanged();
    }

    public void setListViewHeightBasedOnChildren(ListView listView){
        ListAdapter listAdapter=listView.getAdapter();
        if(listAdapter==null){
            return;
        }
        int totalHeight=0;
        for(int i=0;i<listAdapter.getCount();i++){
            View listoItem=listAdapter.getView(i,null,listView);
            listoItem.measure(0,0);
            totalHeight+=listoItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params=listView.getLayoutParams();
        // Each child is measured without constraints and the heights are summed, then the gaps
        // between rows are added. For example, three rows of 100 px with a 2 px divider give 300 +
        // 2 × 2 = 304.
        params.height=totalHeight+(listView.getDividerHeight()*(listAdapter.getCount()-1));
        listView.setLayoutParams(params);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, final int position) {
        VideoDataOfUser video = videoList.get(position);

        holder.rootView.setSelected(position == this.position ? true : false);
        holder.displayImage(video.getmPoster_vertical());
        holder.setText(video.getmName_video());
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.iamge_friend_history_item, null);
        HistoryHolder holder = new HistoryHolder(context, v, itemClickListener);

        return holder;
    }

    /**
     * Initialized when the adapter is constructed, before any holder exists, so onCreateViewHolder
     * always passes a non-null listener.
     */
    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            FriendRecyclerAdapter.this.position = position;
            VideoDataOfUser clickedVideo = videoList.get(position);
            // source 5 marks a web video
            if (!TextUtils.isEmpty(clickedVideo.getmSource()) && Integer.valueOf(clickedVideo.getmSource()) == 5) {
                Intent netVideoIntent = new Intent(context, NetVideoDetailActivity.class);
                netVideoIntent.putExtra("url", clickedVideo.getmUrl_source());
                netVideoIntent.putExtra("name",clickedVideo.getmName_video());
                context.startActivity(netVideoIntent);
            } else {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
                intent.putExtra("videoID", clickedVideo.getmId_video());
                intent.putExtra("title", clickedVideo.getmName_video());
                intent.putExtra("url", clickedVideo.getmUrl_source());
                // Here videoType is passed as the entity's string, while source below is converted
                // to an int, 0 when empty.
                intent.putExtra("videoType", clickedVideo.getmType_video());
                intent.putExtra("format", clickedVideo.getmFormat());

                // umeng log
                intent.putExtra("umengFrom", "friend_list");
                String source = clickedVideo.getmSource();
                intent.putExtra("source", TextUtils.isEmpty(source) ? 0 : Integer.parseInt(source));
                Logger.i("umeng event log from %s", getClass().getName());

                // Both extras take the same resource string.
                intent.putExtra("firstClassfy", context.getResources().getString(R.string.not_my_his));
                intent.putExtra("enter_way", context.getResources().getString(R.string.not_my_his));
                context.startActivity(intent);
            }
        }
    };
}
