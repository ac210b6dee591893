/*
 * Shows episode titles in a RecyclerView and highlights one selected position. The constructor
 * sizes every cell once from the first episode and the video type. onCreateViewHolder applies that
 * size in pixels, and onBindViewHolder styles and fills each title. Clicks go to a listener built
 * with this adapter, and static accessors expose the context, episodes, play callback and
 * selection to code outside the class.
 */
package com.selnolix.MultiScreen.adapter;

import __.Episode;
import __.EpisodeClickHandler;
import __.OnEpisodeClickListener;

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
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;

import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeViewHolder>  {

    private List<Episode> episodes;

    private Context context;
    
    private VideoType videoType;
    
    private VideoDetailActivity.VideoPlayCallback playListener;

    /**
     * Cell size in dp, scaled by density when a holder is created; the defaults of 45 by 47 stay
     * when the list is empty or null.
     */
    private int itemWidth = 45;
    
    private int itemHeight = 47;

    private float density;

    /**
     * Index of the highlighted episode; changing it through setPosition or setSelectedPosition
     * does not notify, so the highlight moves only on the next bind.
     */
    private int selectedPosition = 0;

    public static Context getContext(EpisodeAdapter adapter) {
        return adapter.context;
    }

    public static List getEpisodes(EpisodeAdapter adapter) {
        return adapter.episodes;
    }
	
    public EpisodeAdapter(Context context, List<Episode> episodes, VideoType videoType) {
        this.context = context;
        this.episodes = episodes;
        this.videoType = videoType;

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        density = metric.density;

        // Only the first episode decides the size of every cell: a variety show, or a first title
        // of six or more characters, gives 200 by 60 dp, otherwise 45 by 47.
        if (episodes != null && !episodes.isEmpty()) {
            Episode episode = episodes.get(0);
            if (metric.heightPixels >= 720) {
                if (videoType == VideoType.VARIETYSHOW || episode.getTitle().length() >= 6) {
                    itemWidth = 200;
                    itemHeight = 60;
                } else {
                    itemWidth = 45;
                    itemHeight = 47;
                }
            } else {
                if (videoType == VideoType.VARIETYSHOW || episode.getTitle().length() >= 6) {
                    itemWidth = 200;
                    itemHeight = 60;
                } else {
                    itemWidth = 45;
                    itemHeight = 47;
                }
            }
        }
    }

    public static VideoDetailActivity.VideoPlayCallback getPlayVideo(EpisodeAdapter adapter) {
        return adapter.playListener;
    }

    public static void setSelectedPosition(EpisodeAdapter adapter, int position) {
        adapter.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        bindEpisode(episodes.get(position), holder.titleView);
        holder.rootView.setSelected(position == selectedPosition);
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.mes_eposide_item_layout, parent, false);

        EpisodeViewHolder holder = new EpisodeViewHolder(view, clickListener);
        // Example: itemWidth 200 at density 2.0 gives a title view 400 px wide; the int cast drops
        // any fractional pixel.
        holder.titleView.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (itemWidth * density), (int) (itemHeight * density)));
        return holder;
    }

    private void bindEpisode(Episode episode, TextView textView) {
        // An episode missing a title or URL gets empty text; the recycled view keeps its previous
        // style.
        if (TextUtils.isEmpty(episode.getTitle())
                || TextUtils.isEmpty(episode.getUrl())) {
            textView.setText("");
            return;
        }

        // Style is chosen per episode, so a long title can wrap to two left-aligned lines inside a
        // cell sized from the first episode. Padding is in pixels, and the text size uses
        // COMPLEX_UNIT_PX because getDimension already returns pixels.
        if (videoType == VideoType.VARIETYSHOW || episode.getTitle().length()>=6) {
            textView.setSingleLine(false);
            textView.setMaxLines(2);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setPadding(5, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                    .getResources().getDimension(R.dimen.mes_episode_text_size_show));
        } else {
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                    .getResources().getDimension(R.dimen.mes_episode_text_size_normal));
        }
        textView.setText(episode.getTitle());
    }
    
    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * holder is created in onCreateViewHolder.
     */
    private OnEpisodeClickListener clickListener = new EpisodeClickHandler(this);
    	
	public void setPosition(int pos){
        selectedPosition = pos;
    }
		
	public int getPosition(){
		return selectedPosition;
	}
		
    public void setmPlayVideo(VideoDetailActivity.VideoPlayCallback callback) {
        this.playListener = callback;
    }

    /**
     * Replaces the list without resetting selectedPosition, so the old index stays highlighted if
     * it is still in range.
     */
    public void setData(List<Episode> episodes) {
        this.episodes = episodes;
        this.notifyDataSetChanged();
    }
}
