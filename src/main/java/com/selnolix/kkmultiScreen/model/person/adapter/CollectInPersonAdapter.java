/*
 * Shows the user's followed shows on the personal page as poster-and-title cells, and opens the
 * video detail screen when one is tapped. The adapter is the click listener for every cell it
 * creates. onCreateViewHolder attaches it, onBindViewHolder stores the bound item in the cell's
 * tag, and onClick reads that tag back to build the launch Intent. The list passed to the
 * constructor is used directly, so changes made to it elsewhere appear once the RecyclerView is
 * notified.
 */
package com.selnolix.kkmultiScreen.model.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.kkmultiScreen.model.video.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.Logger;

/**
 * 个人界面 - 追剧的 每一项
 */
public class CollectInPersonAdapter extends RecyclerView.Adapter<CollectInPersonAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Starts empty so getItemCount returns 0 when the constructor gets null; otherwise it becomes
     * the caller's own list object, not a copy.
     */
    public List<VideoDataOfUser> videoList = new ArrayList<>();
    public Context context;

    public CollectInPersonAdapter(Context context, List<VideoDataOfUser> data) {
        this.context = context;
        if (data != null) {
            videoList = data;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag was set to the row's VideoDataOfUser in onBindViewHolder, which is how the click
        // finds its item without a position lookup.
        VideoDataOfUser videoDataOfUser = (VideoDataOfUser) v.getTag();
        // Records the current episode count as the last-seen count on the item object itself
        // before the detail screen opens.
        videoDataOfUser.setVideoLastCount(videoDataOfUser.getVideoCount());
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
        intent.putExtra("videoID",videoDataOfUser.getmId_video());
        intent.putExtra("title", videoDataOfUser.getmName_video());
        intent.putExtra("url", videoDataOfUser.getmUrl_source());
        String type = videoDataOfUser.getmType_video();
        // videoType and source are sent as ints: an empty or null string becomes 0, any other
        // value must be a decimal integer (for example "3" gives 3) or parseInt throws
        // NumberFormatException.
        intent.putExtra("videoType", TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type));
        intent.putExtra("format",videoDataOfUser.getmFormat());
        intent.putExtra("source", TextUtils.isEmpty(videoDataOfUser.getmSource())? 0 : Integer.parseInt(videoDataOfUser.getmSource()));
        Logger.d("videoID:" + videoDataOfUser.getmId_video() + "title:" + videoDataOfUser.getmName_video() + "url" + videoDataOfUser.getmId_source()
        + "videoType" + videoDataOfUser.getmType_video() + "format:" + videoDataOfUser.getmFormat());
        // These three extras mark where the detail screen was opened from: the fixed key
        // collect_list plus two localized resource strings.
        intent.putExtra("umengFrom", "collect_list");
        intent.putExtra("firstClassfy",context.getResources().getString(R.string.persen_center));
        intent.putExtra("enter_way",context.getResources().getString(R.string.collect));
        Logger.i("umeng event log from %s", CollectInPersonAdapter.class.getName());
        context.startActivity(intent);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_collect_person);
            poster = (ImageView) itemView.findViewById(R.id.poster_collect_person);
        }
    }
    @Override
    public void onBindViewHolder(CollectInPersonAdapter.ViewHolder holder, int position) {
        VideoDataOfUser item = videoList.get(position);
        // A null entry is skipped without touching the cell's previous poster, title or tag.
        if (item == null) {
            return;
        }

        // The same default drawable covers both the loading state and a failed or missing poster
        // URL.
        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .load(item.getmPoster_vertical())
                .placeholder(R.drawable.default_collection_person)
                .error(R.drawable.default_collection_person)
                .into(holder.poster);
        ImageLoader2.getInstance().loadImage(context, imageRequest);
        Logger.i("collection title = " + item.getmName_video());
        holder.title.setText(item.getmName_video());
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {

        return videoList.size();
    }
    @Override
    public CollectInPersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item the parent's layout
        // params while leaving attachment to the RecyclerView.
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_collect_layout_personer, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every created cell shares this adapter as its click listener.
        view.setOnClickListener(this);
        return holder;
    }
}
