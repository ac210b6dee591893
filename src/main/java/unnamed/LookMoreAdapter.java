package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.adapter.BaseAbsListViewAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendVideoCate;

import java.util.List;

/**
 * The grid of a recommend category's videos (written from RecommendLookMoreActivity): each cell
 * shows the video's title and brief; a tap opens the video's detail page.
 */
public class LookMoreAdapter extends BaseAbsListViewAdapter<RecommendVideoCate> implements AdapterView.OnItemClickListener {
    private final VideoType videoType;
    private final String umengFrom;
    private final int source;

    public LookMoreAdapter(Context context, List<RecommendVideoCate> list, VideoType videoType, String umengFrom, int source) {
        super(context, list);
        this.videoType = videoType;
        this.umengFrom = umengFrom;
        this.source = source;
    }

    @Override
    protected View initView(RecommendVideoCate e, SparseArray<View> viewHolder) {
        View convertView = layoutInflater.inflate(R.layout.microeyeshot_recommend_view_item, null);
        viewHolder.put(R.id.name_text, convertView.findViewById(R.id.name_text));
        viewHolder.put(R.id.description_text, convertView.findViewById(R.id.description_text));
        return convertView;
    }

    @Override
    protected void initEventAndData(RecommendVideoCate e, View convertView, SparseArray<View> viewHolder) {
        ((TextView) viewHolder.get(R.id.name_text)).setText(e.getTitle());
        ((TextView) viewHolder.get(R.id.description_text)).setText(e.getBrief());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecommendVideoCate video = (RecommendVideoCate) getItem(position);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.setAction(VideoDetailActivity.ACTION_VIDEO_DETAIL);
        intent.putExtra("title", video.getTitle());
        intent.putExtra("url", video.getUrl());
        intent.putExtra("format", video.getFormat());
        intent.putExtra("videoType", videoType.ordinal());
        intent.putExtra("source", source);
        intent.putExtra("umengFrom", umengFrom);
        context.startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
