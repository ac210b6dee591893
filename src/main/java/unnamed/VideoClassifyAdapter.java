package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.base.StartActivity;
import com.selnolix.MultiScreen.data.entity.video.VideoClassifyEntity;

import java.util.List;

/**
 * A grid of video sites, each its icon over its name; a tap opens the site's address in the web page.
 * (Its only caller, the all-net video page, passes web = true.)
 */
public class VideoClassifyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    public final boolean web;
    private List<VideoClassifyEntity> mList;

    public VideoClassifyAdapter(Context context, List<VideoClassifyEntity> list, boolean web) {
        this.context = context;
        this.mList = list;
        this.web = web;
    }

    public void setmList(List<VideoClassifyEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public VideoClassifyEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        VideoClassifyEntity item = getItem(position);
        view.setGravity(Gravity.CENTER);
        view.setText(item.getName());
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getId(), 0, 0);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoClassifyEntity item = getItem(position);
        Intent intent = new Intent(context, StartActivity.class);
        intent.putExtra("loading_url", item.getUrl());
        intent.putExtra("title", item.getName());
        context.startActivity(intent);
    }
}
