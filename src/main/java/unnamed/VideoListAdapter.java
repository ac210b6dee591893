package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.data.entity.video.HotVideo;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;

import java.util.List;

/** A grid of videos (written from MoreHotVideoActivity): each cell the video's name; a tap opens its detail page. */
public class VideoListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List<HotVideo> videos;
    private final VideoType videoType;

    public VideoListAdapter(Context context, List<HotVideo> videos, VideoType videoType) {
        this.context = context;
        this.videos = videos;
        this.videoType = videoType;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public HotVideo getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItem(position).getVideo_name());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotVideo video = getItem(position);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.setAction(VideoDetailActivity.ACTION_VIDEO_DETAIL);
        // the micro-video service's id, as the hot feed's adapter sends it: the page asks the service by it
        intent.putExtra("videoID", video.getNumID() + "");
        intent.putExtra("title", video.getVideo_name());
        intent.putExtra("url", video.getSource_url());
        intent.putExtra("format", video.getFormat());
        intent.putExtra("videoType", videoType.ordinal());
        intent.putExtra("source", video.getSource());
        context.startActivity(intent);
    }
}
