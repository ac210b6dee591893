package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.HotVideo;
import com.selnolix.MultiScreen.onlineVideo.data.VideoType;

import java.util.ArrayList;
import java.util.List;

/**
 * A theme's videos, one row each with the video's name; a tap opens the video's detail page. The
 * list's header (the theme's poster) shifts the tapped position by the list's header count.
 */
public class ThemeVideoAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Context context;
    private List<HotVideo> list = new ArrayList<HotVideo>();

    public ThemeVideoAdapter(Context context, List<HotVideo> list) {
        this.context = context;
        setList(list);
    }

    public void setList(List<HotVideo> list) {
        this.list = list == null ? new ArrayList<HotVideo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getVideo_name());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= list.size()) {
            return;
        }
        HotVideo video = list.get(index);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
        intent.putExtra("videoID", video.getNumID() + "");
        intent.putExtra("title", video.getVideo_name());
        intent.putExtra("url", video.getSource_url());
        intent.putExtra("format", video.getFormat());
        intent.putExtra("videoType", VideoType.RECOMMEND.ordinal());
        context.startActivity(intent);
    }
}
