package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.BaseListAdapter;

import java.util.List;

/** The new replies: who answered, the answer, the user's comment it answers and the video. */
public class NewDiscussTipsAdapter extends BaseListAdapter<DiscussItem> {
    private final Context context;
    private final int layoutId;

    public NewDiscussTipsAdapter(Context context, List<DiscussItem> list, int layoutId) {
        super(list);
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setist(List<DiscussItem> list) {
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        DiscussItem item = getList().get(position);
        ((TextView) view.findViewById(R.id.tips_nickname)).setText(item.getNickname());
        ((TextView) view.findViewById(R.id.tips_content)).setText(item.getContent());
        ((TextView) view.findViewById(R.id.tips_my_comment)).setText(item.getF_content());
        ((TextView) view.findViewById(R.id.tips_video_name)).setText(item.getVideo_name());
        return view;
    }
}
