package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.tool.R;

import java.util.List;

/**
 * The toolbox's grid of image and video thumbnails, with one selection flag per position in
 * checkArray (long press starts multi-select in MediaImageVideoActivity).
 */
public class MediaImageAdapter extends BaseAdapter {

    public List<MediaInfo> items;
    public Context context;
    public boolean[] checkArray;

    public MediaImageAdapter(Context context, List<MediaInfo> items) {
        this.context = context;
        updateData(items);
    }

    public void updateData(List<MediaInfo> items) {
        this.items = items;
        checkArray = new boolean[items != null ? items.size() : 0];
        notifyDataSetChanged();
    }

    public void cleanSelectState() {
        setAllSelectState(false);
    }

    public void selectAll() {
        setAllSelectState(true);
    }

    private void setAllSelectState(boolean state) {
        for (int i = 0; i < checkArray.length; i++) checkArray[i] = state;
        notifyDataSetChanged();
    }

    public int getSelectCount() {
        int count = 0;
        for (boolean checked : checkArray) if (checked) count++;
        return count;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.media_grid_item, parent, false);
        }
        MediaInfo info = items.get(position);
        ImageView image = convertView.findViewById(R.id.media_item_img);
        TextView title = convertView.findViewById(R.id.media_item_title);
        View selectBg = convertView.findViewById(R.id.media_item_select_bg);
        int empty = info.getType() == MediaInfo.MediaType.IMAGE ? R.drawable.media_image_empty : R.drawable.media_video_empty;
        // Image cells hide the title; video cells show the name.
        title.setVisibility(info.getType() == MediaInfo.MediaType.IMAGE ? View.GONE : View.VISIBLE);
        title.setText(info.getName());
        image.setImageResource(empty);
        ImageManager.getInstance().loadImage(context, new ImageRequest.Builder().load(info.getAbsolutePath())
                .placeholder(empty).error(empty).into(image));
        selectBg.setVisibility(checkArray[position] ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
