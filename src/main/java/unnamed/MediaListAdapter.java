/*
 * Backs a list view with MediaInfo entries, filling each row with its name, subtitle, formatted
 * duration and thumbnail. getView inflates or reuses a row, keeps its views in a ViewHolder stored
 * as the row's tag, and starts a thumbnail load through ImageManager. When scrolling stops,
 * onScrollStateChanged loads the thumbnails again for every visible row. updateData swaps in a
 * whole new list and triggers a refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.tool.R;

import java.util.List;

/**
 * 媒体文件列表适配器
 */
public class MediaListAdapter extends BaseAdapter implements AbsListView.OnScrollListener{

    /**
     * 媒体列表
     */
    public List<MediaInfo> items;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 构造
     */
    public MediaListAdapter(Context context, List<MediaInfo> items){
        this.items = items;
        this.context = context;
    }

    /**
     * Item缩略图加载
     */
    public final void loadThumbnail(MediaInfo item, ImageView mediaListItemImg){
        // The media file's path is the image source, and media_audio_empty is shown while loading
        // and when loading fails.
        ImageRequest imageRequest =
                new ImageRequest.Builder().load(item.getAbsolutePath()).placeholder(R.drawable.media_audio_empty)
                        .error(R.drawable.media_audio_empty)
                        .into(mediaListItemImg);

        ImageManager.getInstance().loadImage(context, imageRequest);
    }

    /**
     * 获取列表项数量
     */
    @Override
    public int getCount(){
        // A null list reports zero rows, so the list view asks getView for none.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position){
        return items.get(position);
    }

    @Override
    public long getItemId(int position){
        // IDs follow position, so an entry's ID changes when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;

        if(convertView == null){
            // 如果convertView为null，说明是第一次加载该Item，则将Item Layout初始化，然后创建ViewHolder
            convertView = LayoutInflater.from(context).inflate(R.layout.media_list_item, parent, false);
            // The new holder is attached further down through setTag, so a recycled row reads it
            // back on a later call.
            holder = new ViewHolder();
        }else{
            // 如果convertView不为null，说明不是第一次加载该Item，则转化为ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        MediaInfo mediaInfo = items.get(position);

        // 填充节目的内容
        holder.icon = (ImageView) convertView.findViewById(R.id.media_list_item_img);
        holder.title = (TextView) convertView.findViewById(R.id.media_list_item_title);
        holder.subtitle = (TextView) convertView.findViewById(R.id.media_list_item_subtitle);
        holder.duration = (TextView) convertView.findViewById(R.id.media_list_item_duration);
        holder.infoIcon = (ImageView) convertView.findViewById(R.id.media_list_item_info_img);

        // 设置名称
        holder.title.setText(mediaInfo.getName());
        // 设置副标题
        holder.subtitle.setText(mediaInfo.getThumbMagic());
        // 设置时长
        holder.duration.setText(TimeFormatter.formatTime(mediaInfo.getDuration()));
        // 基本图标
        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.media_audio_empty));
        // 加载缩微图
        loadThumbnail(mediaInfo, holder.icon);
        //将新的ViewHolder装进convertView
        convertView.setTag(holder);

        //返回convertView
        return convertView;
    }

    /**
     * 通知刷新
     */
    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState){
        // Thumbnails are reloaded only once scrolling settles at idle; the other scroll states do
        // nothing.
        if(scrollState == SCROLL_STATE_IDLE){
            // 停止滑动
            int start = absListView.getFirstVisiblePosition();
            int end = absListView.getLastVisiblePosition();

            // Positions are adapter indexes while getChildAt takes indexes among attached
            // children, hence m - start; with rows 12 to 15 visible, position 12 maps to child 0
            // and 15 to child 3.
            for(int m = start; m <= end; m++){
                MediaInfo item = items.get(m);
                View itemView = absListView.getChildAt(m - start);
                ImageView mediaListItemImg = itemView.findViewById(R.id.media_list_item_img);
                loadThumbnail(item, mediaListItemImg);
            }
        }
    }

    // 更新数据并通知刷新
    public void updateData(List<MediaInfo> newItems){
        // The adapter keeps the caller's list itself, and the refresh makes the view call getCount
        // and getView again.
        items = newItems;
        notifyDataSetChanged();
    }

    // 列表项控件缓存
    public class ViewHolder{

        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView duration;
        public ImageView infoIcon;
    }
}
