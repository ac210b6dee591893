/*
 * RecyclerView adapter for a set of episode buttons. The constructor picks one item size in dp
 * from the first video: 200x60 when the type is VARIETYSHOW or that title has six or more
 * characters, otherwise 45x47. Every holder's title view gets that size scaled by screen density.
 * A click stores the selected position, asks the play listener (if one is set) to play that video,
 * logs an analytics event and redraws every row, so only the selected row's root shows as
 * selected.
 */
package com.selnolix.MultiScreen.onlineVideo.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.VideoDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.EpisodeViewHolder;
import com.selnolix.MultiScreen.onlineVideo.data.OnItemClickListener;
import com.selnolix.MultiScreen.onlineVideo.data.VideoCate;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;

import java.util.List;

import common.AnalyticsHelper;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {

    public EpisodeAdapter(Context context, List<VideoCate> videos, VideoType type) {
        this.context = context;
        this.videos = videos;
        this.videoType = type;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.density = displayMetrics.density;
        // Field initializers run before this body, so the sizes set here replace the 45x47
        // defaults; with a null or empty list those defaults stay.
        if(this.videos!=null&&!this.videos.isEmpty()) {
            VideoCate video = videos.get(0);
            if (displayMetrics.heightPixels >= 720) {
                // Example: a first title "Episode 12" (10 characters) gives 200x60 dp, and "12"
                // gives 45x47 unless the type is VARIETYSHOW; the first title must not be null.
                if (type == VideoType.VARIETYSHOW || video.getTitle().length() >= 6) {
                    itemWidthDp = 200;
                    itemHeightDp = 60;
                } else {
                    itemWidthDp = 45;
                    itemHeightDp = 47;
                }
            } else {
                if (type == VideoType.VARIETYSHOW || video.getTitle().length() >= 6) {
                    itemWidthDp = 200;
                    itemHeightDp = 60;
                } else {
                    itemWidthDp = 45;
                    itemHeightDp = 47;
                }
            }
        }
    }

    private int itemWidthDp = 45;
    private int itemHeightDp = 47;

    private float density;

    private VideoType videoType;
    private Context context;
    private List<VideoCate> videos;
    private int selectedPosition = 0;
    private VideoDetailActivity.PlayVideoListener playVideoListener;
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            // The position is stored before the full redraw below, so onBindViewHolder marks the
            // clicked row and clears the old one.
            selectedPosition = position;
            VideoCate video = videos.get(position);
            if (playVideoListener != null) {
                // The analytics event is sent only when a listener is set; the redraw happens
                // either way.
                playVideoListener.playVideo(video, position, 2);
                AnalyticsHelper.onMobclickAgentEvent(context, "Video_Detail_Play_Way", "Play_Way", itemView.getResources().getString(R.string.umeng_video_play_episode_slip));
            }
            EpisodeAdapter.this.notifyDataSetChanged();
        }
    };

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.mes_eposide_item_layout, parent, false);
        EpisodeViewHolder episodeViewHolder;
        episodeViewHolder = new EpisodeViewHolder(view, itemClickListener);
        // Example: at density 2.0, 45x47 dp becomes 90x94 px; at 1.5 the int cast truncates
        // 67.5x70.5 to 67x70.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (itemWidthDp * density), (int) (itemHeightDp*density));
        episodeViewHolder.titleView.setLayoutParams(layoutParams);
        return episodeViewHolder;
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        VideoCate video = videos.get(position);
        bindTitle(video, holder.titleView);
        // Only the row equal to selectedPosition is selected, so a full redraw is what clears the
        // earlier selection.
        holder.rootView.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        // Unlike the constructor, this needs videos to be non-null.
        return videos.size();
    }

    private void bindTitle(VideoCate video, TextView textView) {
        String title = video.getTitle();
        // A row whose title or url is empty gets empty text; its style is not updated.
        if (!TextUtils.isEmpty(video.getTitle()) && !TextUtils.isEmpty(video.getUrl())) {
            // Uses the same six-character rule as the constructor, so the text style matches the
            // chosen size; for example, a five-character title of a non-variety video gets
            // single-line centred text in the normal size.
            if (videoType != VideoType.VARIETYSHOW && title.length() < 6) {
                textView.setSingleLine(true);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.mes_episode_text_size_normal));
            } else {
                textView.setSingleLine(false);
                textView.setMaxLines(2);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // The 5 is in raw pixels, not dp.
                textView.setPadding(5, 0, 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.mes_episode_text_size_show));
            }
            textView.setText(video.getTitle());
        } else {
            textView.setText("");
        }
    }

    /**
     * No redraw happens here, so the caller must refresh before the new selection shows.
     */
    public void setPosition(int position){
        this.selectedPosition=position;
    }

    public int getPosition(){
        return  selectedPosition;
    }

    public void setmPlayVideo(VideoDetailActivity.PlayVideoListener playVideoListener) {
        this.playVideoListener = playVideoListener;
    }

    /**
     * Item sizes are not recomputed; they stay as the constructor chose them from the first video
     * it saw.
     */
    public void setData(List<VideoCate> videos) {
        this.videos = videos;
        this.notifyDataSetChanged();
    }
}
