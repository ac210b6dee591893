package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.person.RecommendItemType;
import com.selnolix.MultiScreen.me.NewFriendComeActivity;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;

import java.util.List;

/**
 * The recommend-friends list: the head row leads to the user's new fans (with the newest one), each further row is a
 * recommended user whose page a tap opens.
 */
public class RecommendFriendAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private List<ItemInfo> items;
    private final int newFriendCount;

    public RecommendFriendAdapter(Context context, List<ItemInfo> items, int newFriendCount) {
        this.context = context;
        this.items = items;
        this.newFriendCount = newFriendCount;
    }

    public void setList(List<ItemInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return RecommendItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().getOrdinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo item = items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(item.getType().getLayoutId(), parent, false);
        }
        UserInfo user = (UserInfo) item.getValue();
        if (item.getType().get() == RecommendItemType.MY_FNAS) {
            ((TextView) convertView.findViewById(R.id.new_fans_count_text)).setText(
                    context.getString(R.string.new_fans_count, newFriendCount));
            ((TextView) convertView.findViewById(R.id.user_name_text)).setText(user == null ? "" : user.getUserName());
        } else {
            ((TextView) convertView.findViewById(R.id.user_name_text)).setText(user.getUserName());
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemInfo item = items.get(position);
        Intent intent;
        if (item.getType().get() == RecommendItemType.MY_FNAS) {
            intent = new Intent(context, NewFriendComeActivity.class);
            intent.putExtra("userId", MicroEyeshotDataManager.getInstance().getUserid(context));
            intent.putExtra("mRequestCount", newFriendCount);
        } else {
            intent = new Intent(context, LXFriendDetailActivity.class);
            intent.putExtra("userID", ((UserInfo) item.getValue()).getUserid());
        }
        context.startActivity(intent);
    }
}
