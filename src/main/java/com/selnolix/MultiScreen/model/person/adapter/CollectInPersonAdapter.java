/*
 * Shows a user's collected videos in a RecyclerView, each row a vertical poster and a title, and
 * opens the video's detail screen when a row is tapped. Binding stores the row's VideoDataOfUser
 * as the item view's tag, and one click listener, the adapter itself, attached to every row at
 * creation, reads that tag back to build the Intent. onClick therefore works only on a row that
 * has been bound. A null list from the constructor leaves the adapter empty, while a non-null list
 * is kept by reference.
 */
package com.selnolix.MultiScreen.model.person.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageManager;
import unnamed.ImageRequest;
import unnamed.Logger;

public class CollectInPersonAdapter extends RecyclerView.Adapter<CollectInPersonAdapter.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * Starts as an empty list so that getItemCount returns 0 when the constructor gets a null
     * list; a non-null list replaces it as given, so later changes the caller makes to it show up
     * here once the adapter is notified.
     */
    public List<VideoDataOfUser> videoList = new ArrayList<>();

    public CollectInPersonAdapter(Context context, List<VideoDataOfUser> list) {
        this.context = context;
        if (null != list) {
            this.videoList = list;
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoDataOfUser video = videoList.get(position);
        // A null entry returns early and leaves the poster, title and tag that a recycled row kept
        // from its previous bind.
        if (null == video) {
            return;
        }

        ImageRequest request = new ImageRequest.Builder()
                .load(video.getmPoster_vertical())
                .placeholder(R.drawable.default_collection_person)
                .error(R.drawable.default_collection_person)
                .into(holder.posterImage);
        ImageManager.getInstance().loadImage(context, request);

        Logger.i("collection title = " + video.getmName_video());
        holder.titleText.setText(video.getmName_video());

        // The tag carries the bound video to onClick, which has only the View and no position to
        // look the video up by.
        holder.itemView.setTag(video);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View item = inflater.inflate(R.layout.item_collect_layout_personer, parent, false);
        ViewHolder holder = new ViewHolder(item);
        // A single listener, this adapter, serves every row and tells rows apart only by the tag
        // set in onBindViewHolder.
        item.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        VideoDataOfUser video = (VideoDataOfUser) v.getTag();
        // Stores the current video count as the last-seen count on the entity before the detail
        // screen opens.
        video.setVideoLastCount(video.getVideoCount());
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
        intent.putExtra("videoID", video.getmId_video());
        intent.putExtra("title", video.getmName_video());
        intent.putExtra("url", video.getmUrl_source());

        String videoType = video.getmType_video();
        // An empty or null type is sent as 0; any other value must be a decimal integer, for
        // example "2" gives 2, or parseInt throws NumberFormatException and no activity is
        // started.
        intent.putExtra("videoType", TextUtils.isEmpty(videoType) ? 0 : Integer.parseInt(videoType));

        intent.putExtra("format", video.getmFormat());
        intent.putExtra("source", TextUtils.isEmpty(video.getmSource()) ? 0 : Integer.parseInt(video
                .getmSource()));
        Logger.d("videoID:" + video.getmId_video() + "title:" + video
                .getmName_video() + "url" + video.getmId_source() + "videoType" + video
                .getmType_video() + "format:" + video.getmFormat());

        //umeng log
        intent.putExtra("umengFrom", "collect_list");
        // firstClassfy and enter_way are localized strings read from resources, so the values sent
        // depend on the device language.
        intent.putExtra("firstClassfy", context.getResources().getString(R.string.persen_center));
        intent.putExtra("enter_way", context.getResources().getString(R.string.collect));
        Logger.i("umeng event log from %s", CollectInPersonAdapter.class.getName());

        context.startActivity(intent);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView posterImage;

        public ViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView)itemView.findViewById(R.id.title_collect_person);
            posterImage = (ImageView)itemView.findViewById(R.id.poster_collect_person);
        }
    }
}
