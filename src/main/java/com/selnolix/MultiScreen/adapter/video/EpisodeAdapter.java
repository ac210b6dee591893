/*
 * Shows a video's episode list as a RecyclerView grid of fixed-size title cells and tracks one
 * selected position. The cell size is chosen once in the constructor from the first episode's
 * title length and applied when each holder is created. Per-bind styling in bindEpisode adapts
 * line count, alignment and a VIP badge to each title. A click stores the new position, hands the
 * episode to the play listener set through setmPlayVideo, and redraws so only that cell stays
 * selected.
 */
package com.selnolix.MultiScreen.adapter.video;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.video.EpisodeViewHolder;
import com.selnolix.MultiScreen.data.entity.video.OnItemClickListener;
import com.selnolix.MultiScreen.data.entity.video.VideoCate;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;
import com.selnolix.MultiScreen.model.video.VideoDetailActivity;

import java.util.List;

import unnamed.Analytics;

/**
 * 选集adapter
 */
public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {

    public Context context;
    public List<VideoCate> episodes;
    public VideoType videoType;
    public float density;
    /**
     * Cell size in dp; it is multiplied by density when a holder is created.
     */
    public int itemWidth = 45;
    public int itemHeight = 47;
    /**
     * Index of the selected episode; onBindViewHolder marks only this cell as selected.
     */
    public int position = 0;
    public VideoDetailActivity.PlayVideoListener listener;
    /**
     * item上的点击事件
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View itemView, int pos) {
            position = pos;
            itemView.setSelected(true);
            final VideoCate clickedEpisode = episodes.get(pos);
            // Playback and its analytics event happen only when a listener has been set; otherwise
            // the click just moves the selection.
            if (listener != null) {
                listener.playVideo(clickedEpisode, pos, 2);
                Analytics.onEvent(context, "Video_Detail_Play_Way", "Play_Way",
                        itemView.getResources().getString(R.string.umeng_video_play_episode_slip));
            }
            // The full refresh clears the old cell's selected state, which setSelected on the
            // clicked view alone would leave behind.
            notifyDataSetChanged();
        }
    };

    public EpisodeAdapter(Context context, List<VideoCate> data, VideoType videoType) {

        this.context = context;
        this.episodes = data;
        this.videoType = videoType;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        // Only the first episode's title length decides the size of every cell: a non-variety
        // title under 4 characters gives 45dp, one over 8 gives 180dp, and anything else gives
        // 120dp. For example, a variety show with a 3-character title still gets 120dp.
        if (episodes != null && !episodes.isEmpty()) {
            int length = episodes.get(0).getTitle().length();
            if (metrics.heightPixels >= 720) {
                if (videoType != VideoType.VARIETYSHOW && (length < 4)) {
                    itemWidth = 45;
                    itemHeight = 47;
                } else if (length > 8) {
                    itemWidth = 180;
                    itemHeight = 47;
                } else {
                    itemWidth = 120;
                    itemHeight = 47;
                }
            } else {
                if (videoType != VideoType.VARIETYSHOW && (length < 4)) {
                    itemWidth = 45;
                    itemHeight = 47;
                } else if (length > 8) {
                    itemWidth = 180;
                    itemHeight = 47;
                } else {
                    itemWidth = 120;
                    itemHeight = 47;
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Replacing the list keeps the size chosen in the constructor, so cells are not resized for
     * the new titles.
     */
    public void setData(List<VideoCate> episodes) {
        this.episodes = episodes;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public void setmPlayVideo(VideoDetailActivity.PlayVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int pos) {
        final VideoCate episode = episodes.get(pos);
        bindEpisode(episode, holder.tv, holder.iv);
        holder.root.setSelected(pos == position);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.mes_eposide_item_layout, viewGroup, false
        );
        EpisodeViewHolder item = new EpisodeViewHolder(root, itemClickListener);
        // At density 2.0 a 120dp cell becomes 240 pixels wide and 94 pixels tall.
        item.tv.setWidth((int) (itemWidth * density));
        item.tv.setHeight((int) (itemHeight * density));
        return item;
    }

    /**
     * 处理选集数据
     */
    private void bindEpisode(VideoCate eposodes, TextView episode, ImageView iv) {
        // An episode with an empty title or url shows only its title, with no badge, and its
        // layout is not adjusted.
        if (TextUtils.isEmpty(eposodes.getTitle()) || TextUtils.isEmpty(eposodes.getUrl())) {
            episode.setText(eposodes.getTitle());
            iv.setVisibility(View.GONE);
            return;
        }
        int length = eposodes.getTitle().length();
        // Variety shows and titles of 6 or more characters may wrap to two lines; above 8
        // characters they are left-aligned with 10dp side padding, otherwise centered.
        if (videoType == VideoType.VARIETYSHOW || length >= 6) {
            episode.setSingleLine(false);
            episode.setMaxLines(2);
            if (length > 8) {
                episode.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                episode.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
            } else {
                episode.setGravity(Gravity.CENTER);
                // Padding and gravity are reset in every branch because recycled holders keep the
                // styling of the episode they showed before.
                episode.setPadding(0, 0, 0, 0);
            }
            episode.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.one_four_sp));
        } else {
            episode.setSingleLine(true);
            episode.setGravity(Gravity.CENTER);
            episode.setPadding(0, 0, 0, 0);
            episode.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.one_four_sp));
        }
        // Any nonzero VIP type shows the badge; the badge's visibility is set on every bind so
        // recycled cells don't keep a stale badge.
        if (eposodes.getVipType() != 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        episode.setText(eposodes.getTitle());
    }
}
