package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The local watch history's rows (written from its caller, NativeHistoryActivity): each video played
 * on the phone or sent from it (table native_data), its name and when it was watched. setmList reads
 * the table again into the same list and posts a ListEvent telling whether it is empty.
 */
public class HistoryListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<VideoRecord> mList = new ArrayList<>();
    private String mFrom;

    public HistoryListAdapter(Context context, List<VideoRecord> list) {
        inflater = LayoutInflater.from(context);
        if (list != null) {
            mList.addAll(list);
        }
    }

    /** Which page shows the list (e.g. "HistoryShow"). */
    public void setmFrom(String from) {
        mFrom = from;
    }

    public List<VideoRecord> getmList() {
        return mList;
    }

    public void setmList(HistoryDbHelper dbHelper) {
        mList.clear();
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from native_data", null)) {
            while (cursor.moveToNext()) {
                VideoRecord record = new VideoRecord();
                record.setVideo_type(cursor.getString(1));
                record.setSource(Integer.valueOf(cursor.getString(2)));
                record.setVideo_name(cursor.getString(3));
                record.setEpisode_title(cursor.getString(4));
                record.setEpisodenum(Integer.valueOf(cursor.getString(5)));
                record.setSource_url(cursor.getString(6));
                record.setVertical_poster(cursor.getString(7));
                record.setHorizontal_poster(cursor.getString(8));
                record.setWatch_date(cursor.getString(9));
                record.setPlay_time(cursor.getString(10));
                record.setTotal_time(cursor.getString(11));
                record.setVideo_id(cursor.getString(12));
                mList.add(record);
            }
        }
        notifyDataSetChanged();
        EventBus.getDefault().post(new ListEvent(mList.isEmpty()));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        VideoRecord record = mList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(record.getVideo_name());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(record.getWatch_date());
        return convertView;
    }
}
