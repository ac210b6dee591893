package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.kkmultiScreen.data.entity.video.FriendVideoItemType;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend video tab's rows (written from FriendVideoFragment): the hot people row (each person's name) and the
 * friends' videos row (each video's name; a tap on one opens its detail page). The list controller hands it the
 * whole row list on every page.
 */
public class FriendVideoAdapter extends BaseAdapter implements ListDataAdapter<List<ItemInfo>>, AdapterView.OnItemClickListener {
    private final Context context;
    private List<ItemInfo> rows = new ArrayList<>();

    public FriendVideoAdapter(Context context, List<ItemInfo> rows) {
        this.context = context;
        if (rows != null) {
            this.rows = rows;
        }
    }

    public void setList(List<ItemInfo> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataChanged(List<ItemInfo> data, boolean isRefresh) {
        setList(data);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public ItemInfo getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        ItemInfo item = getItem(position);
        for (Object entry : (List<?>) item.getValue()) {
            TextView view = new TextView(context);
            if (item.getType() == FriendVideoItemType.HOT_PEOPLE) {
                view.setText(((Person) entry).getUserName());
            } else {
                final DiscoverEntity video = (DiscoverEntity) entry;
                view.setText(video.getVideoName());
                view.setOnClickListener(v -> open(video));
            }
            row.addView(view);
        }
        return row;
    }

    /** The entries of a row take their own taps; a tap on the row itself opens nothing. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void open(DiscoverEntity video) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.setAction(VideoDetailActivity.ACTION_VIDEO_DETAIL);
        intent.putExtra("title", video.getVideoName());
        intent.putExtra("url", video.getSourceUrl());
        intent.putExtra("format", video.getFormat());
        intent.putExtra("videoID", video.getVideoID());
        intent.putExtra("videoType", video.getType());
        context.startActivity(intent);
    }
}
