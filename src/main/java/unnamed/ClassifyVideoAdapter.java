package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.data.entity.video.Classify2VideoItem;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a second-level category (written from SelnolixMoreFragment): each cell the video's title;
 * the list controller hands it each page, the first one replacing what it holds.
 */
public class ClassifyVideoAdapter extends BaseAdapter implements ListDataAdapter<List<Classify2VideoItem>> {
    private final Context context;
    private final List<Classify2VideoItem> videos = new ArrayList<>();
    private final VideoType videoType;

    public ClassifyVideoAdapter(Context context, List<Classify2VideoItem> videos, VideoType videoType) {
        this.context = context;
        this.videoType = videoType;
        if (videos != null) {
            this.videos.addAll(videos);
        }
    }

    @Override
    public void notifyDataChanged(List<Classify2VideoItem> data, boolean isRefresh) {
        if (isRefresh) {
            videos.clear();
        }
        videos.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Classify2VideoItem getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
