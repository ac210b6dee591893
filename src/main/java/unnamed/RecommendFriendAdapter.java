package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.person.RecommendItemType;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.source.user.UserDataSource;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.adapter.BaseListAdapter;
import com.selnolix.MultiScreen.model.person.NewFriendComeActivity;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;

import java.util.List;

/**
 * The recommended-friends list: first the new-fans row (the newest fan and how many came; a tap
 * opens the new fans), then one row per recommended user with a follow button (a tap on the row
 * opens the user).
 */
public class RecommendFriendAdapter extends BaseListAdapter<ItemInfo> implements AdapterView.OnItemClickListener {
    private final Context context;
    private final UserDataSource dataSource;
    private final int newFriendCount;

    public RecommendFriendAdapter(Context context, List<ItemInfo> list, UserDataSource dataSource, int newFriendCount) {
        super(list);
        this.context = context;
        this.dataSource = dataSource;
        this.newFriendCount = newFriendCount;
    }

    private static boolean isFansRow(ItemInfo item) {
        return item.getType() == RecommendItemType.MY_FNAS;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFansRow(getList().get(position)) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo item = getList().get(position);
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(item.getType().getLayoutId(), parent, false);
        UserInfo user = (UserInfo) item.getValue();
        ImageView head = view.findViewById(R.id.head_image_view);
        TextView name = view.findViewById(R.id.user_name_text);
        if (isFansRow(item)) {
            TextView count = view.findViewById(R.id.new_friend_count);
            count.setText(String.valueOf(newFriendCount));
            name.setText(user == null ? "" : user.getUserName());
        } else {
            name.setText(user.getUserName());
            TextView attention = view.findViewById(R.id.attention_btn);
            attention.setText(user.isIsfollowers() ? R.string.lxeachfriend_cancle_attention : R.string.lxeachfriend_add_attention);
            attention.setOnClickListener(v -> toggleAttention(user));
        }
        if (user != null && user.getHeadUrl() != null) {
            ImageManager.getInstance().loadImage(context, new ImageRequest.Builder().load(user.getHeadUrl())
                    .placeholder(R.drawable.default_avatar_boy).error(R.drawable.default_avatar_boy).into(head));
        }
        return view;
    }

    private void toggleAttention(UserInfo user) {
        String loginId = MicroEyeshotDataManager.getInstance().getUserid(context);
        boolean following = user.isIsfollowers();
        (following ? dataSource.unAttentionSB(user.getUserid(), loginId) : dataSource.attentionSB(user.getUserid(), loginId))
                .subscribe(result -> {
                    switch (result) {
                        case ATTENTION_SUCCESS:
                        case CANCEL_ATTENTION_SUCCESS:
                            user.setIsfollowers(!following);
                            Toast.makeText(context, following ? R.string.cancel_attention_success : R.string.attention_success,
                                    Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                            break;
                        case HAVE_ATTENTION_THE_USER:
                            Toast.makeText(context, R.string.have_attention_before, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(context, R.string.http_time_out, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }, error -> Toast.makeText(context, R.string.http_time_out, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemInfo item = getList().get(position);
        Intent intent;
        if (isFansRow(item)) {
            intent = new Intent(context, NewFriendComeActivity.class);
            intent.putExtra("mRequestCount", newFriendCount);
        } else {
            UserInfo user = (UserInfo) item.getValue();
            intent = new Intent(context, LXFriendDetailActivity.class);
            intent.putExtra("userID", user.getUserid());
            intent.putExtra("isLoginUserAttention", user.isIsfollowers());
        }
        context.startActivity(intent);
    }
}
