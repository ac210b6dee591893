package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import java.util.List;

/** The recommended channels' grid: each cell shows the channel and its programme; a tap plays it on the TV. */
public class RecommendAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private List<RecommendChannel> list;

    public RecommendAdapter(Context context, List<RecommendChannel> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<RecommendChannel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public RecommendChannel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_recommend, parent, false);
        }
        RecommendChannel channel = getItem(position);
        ((TextView) convertView.findViewById(R.id.live_channel_name)).setText(channel.name);
        ((TextView) convertView.findViewById(R.id.live_channel_program)).setText(channel.program);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new ChannelModel().play(context, getItem(position));
    }
}
