package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.live.Channel;

import java.util.List;

/**
 * The channels of one live category: each row shows the channel's name, with the programme now on
 * where the category has a guide (showProgram), and a star that adds the channel to the favourites
 * or takes it out. A tap plays the channel on the TV.
 */
public class ChannelListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List<Channel> channels;
    private final boolean showProgram;
    private final ChannelModel model;
    private final CollectionManager collection;

    public ChannelListAdapter(Context context, List<Channel> channels, ChannelModel model) {
        this(context, channels, false, model);
    }

    public ChannelListAdapter(Context context, List<Channel> channels, boolean showProgram, ChannelModel model) {
        this.context = context;
        this.channels = channels;
        this.showProgram = showProgram;
        this.model = model;
        this.collection = ConfigManager.getInstance().getCollectionManager(context);
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Channel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_channel, parent, false);
        }
        Channel channel = getItem(position);
        ((TextView) convertView.findViewById(R.id.live_channel_name)).setText(channel.name);
        TextView program = (TextView) convertView.findViewById(R.id.live_channel_program);
        program.setText(channel.program);
        program.setVisibility(showProgram ? View.VISIBLE : View.GONE);
        ImageView star = (ImageView) convertView.findViewById(R.id.live_channel_collect);
        star.setSelected(collection.contains(channel));
        star.setOnClickListener(v -> {
            if (collection.contains(channel)) {
                collection.remove(channel);
            } else {
                collection.add(channel);
            }
            v.setSelected(collection.contains(channel));
        });
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        model.play(context, getItem(position));
    }
}
