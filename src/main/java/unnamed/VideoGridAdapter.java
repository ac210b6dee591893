package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.kkmultiScreen.data.entity.video.SearchResultVideoCate;
import com.selnolix.kkmultiScreen.model.search.webpage.WebpageShowActivity;

import java.util.ArrayList;
import java.util.List;

/** The video search tab's videos (poster and title); a tapped video opens its detail page. */
public class VideoGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, ListDataAdapter<List<SearchResultVideoCate>> {
    private final Context context;
    private final List<SearchResultVideoCate> videos = new ArrayList<>();

    public VideoGridAdapter(List<SearchResultVideoCate> videos, Context context) {
        this.context = context;
        if (videos != null) {
            this.videos.addAll(videos);
        }
    }

    @Override
    public void notifyDataChanged(List<SearchResultVideoCate> data, boolean isRefresh) {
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
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.model_video_item, parent, false);
        }
        SearchResultVideoCate video = videos.get(position);
        ((TextView) convertView.findViewById(R.id.model_video_title)).setText(video.title);
        ImageManager.getInstance().loadImage(context, new ImageRequest.Builder().load(video.img)
                .placeholder(R.drawable.video_cross_cover_image).error(R.drawable.video_cross_cover_image)
                .into((ImageView) convertView.findViewById(R.id.model_video_image)));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(context, videos.get(position));
    }

    /**
     * A web search hit (type "web") opens in the video web page with the keyword it was found by
     * (kept in its lastmodify); a video opens its detail page with its address and name.
     */
    static void open(Context context, SearchResultVideoCate video) {
        Intent intent = new Intent();
        if ("web".equals(video.getType())) {
            intent.setClass(context, WebpageShowActivity.class);
            intent.putExtra("itemLink", video.url);
            intent.putExtra("searchKey", video.getLastmodify());
            intent.putExtra("title", video.title);
        } else {
            intent.setClass(context, NetVideoDetailActivity.class);
            intent.putExtra("url", video.url);
            intent.putExtra("name", video.title);
        }
        context.startActivity(intent);
    }
}
