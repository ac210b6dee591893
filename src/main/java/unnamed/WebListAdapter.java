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
import com.selnolix.kkmultiScreen.model.search.webpage.WebpageShowActivity;

import java.util.ArrayList;
import java.util.List;

/** The web search tab's pages (poster and title); a tapped page opens in the video web page. */
public class WebListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, ListDataAdapter<List<WebSearchResult>> {
    private final Context context;
    private final List<WebSearchResult> results = new ArrayList<>();
    private String searchKey;

    public WebListAdapter(Context context) {
        this.context = context;
    }

    public void updateSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public void notifyDataChanged(List<WebSearchResult> data, boolean isRefresh) {
        if (isRefresh) {
            results.clear();
        }
        results.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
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
        WebSearchResult.Album album = results.get(position).d;
        ((TextView) convertView.findViewById(R.id.model_video_title)).setText(album.getAlbumTitle());
        ImageManager.getInstance().loadImage(context, new ImageRequest.Builder().load(album.getAlbumVImage())
                .placeholder(R.drawable.video_cross_cover_image).error(R.drawable.video_cross_cover_image)
                .into((ImageView) convertView.findViewById(R.id.model_video_image)));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WebSearchResult.Album album = results.get(position).d;
        Intent intent = new Intent(context, WebpageShowActivity.class);
        intent.putExtra("itemLink", album.getItemLink());
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("title", album.getAlbumTitle());
        context.startActivity(intent);
    }
}
