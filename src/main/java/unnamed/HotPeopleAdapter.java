package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;

import java.util.List;

/** The hot people by category (written from HotPeopleClassify): each row a category's title and its people's names. */
public class HotPeopleAdapter extends BaseAdapter {
    private final Context context;
    private List<VideoItemInfo> mList;

    public HotPeopleAdapter(Context context, List<VideoItemInfo> list) {
        this.context = context;
        this.mList = list;
    }

    public void setmList(List<VideoItemInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        VideoItemInfo category = mList.get(position);
        StringBuilder text = new StringBuilder(String.valueOf(category.getTitle()));
        if (category.getmData() instanceof List) {
            String separator = "：";
            for (Object person : (List<?>) category.getmData()) {
                text.append(separator).append(((Person) person).getUserName());
                separator = "、";
            }
        }
        view.setText(text);
        return view;
    }
}
