package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.live.Channel;

import java.util.List;

/** The favourite channels: each row shows the channel's name and programme; a tap plays it on the TV. */
public class CollectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private List<Channel> list;
    private final ChannelModel model;

    public CollectionAdapter(Context context, List<Channel> list, ChannelModel model) {
        this.context = context;
        this.list = list;
        this.model = model;
    }

    public void setList(List<Channel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Channel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_channel, parent, false);
            convertView.findViewById(R.id.live_channel_collect).setVisibility(View.GONE);
        }
        Channel channel = getItem(position);
        ((TextView) convertView.findViewById(R.id.live_channel_name)).setText(channel.name);
        ((TextView) convertView.findViewById(R.id.live_channel_program)).setText(channel.program);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        model.play(context, getItem(position));
    }
}
