/*
 * Shows the watch history on the personal page and opens the detail screen when a cell is tapped.
 * addNativeData merges the server's history with rows from the local native_data table and drops
 * local rows whose title is already in the server list. It then orders the result newest first.
 * The merge does not notify the RecyclerView, so a redraw needs setmList or a notify call. As in
 * the followed-shows list, binding stores each item in its cell's tag, and the adapter, as every
 * cell's click listener, reads it back.
 */
package com.selnolix.kkmultiScreen.model.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.kkmultiScreen.model.video.VideoDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.HistoryDbHelper;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.Logger;

/**
 * 历史记录展示适配器
 */
public class HistoryRecyclePersonAdapter extends RecyclerView.Adapter<HistoryRecyclePersonAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Empty by default so a null constructor argument still yields zero rows.
     */
    public List<VideoDataOfUser> videoList = new ArrayList<>();
    public Context context;


    public HistoryRecyclePersonAdapter(Context context, List<VideoDataOfUser> data) {
        this.context = context;
        if (data != null) {
            videoList = data;
        }
    }
    /**
     * 历史记录的adapter逻辑处理
     * 读取本地数据
     */
    private ArrayList<VideoDataOfUser> buildListFromCursor(Cursor cursor) {
        ArrayList<VideoDataOfUser> temp = new ArrayList<VideoDataOfUser>();
        while (cursor.moveToNext()) {
            VideoDataOfUser listData = new VideoDataOfUser();
            // Flags the item as coming from the local database rather than the server.
            listData.setNative_data(true);
            listData.setmId_type(cursor.getString(1));
            listData.setmSource(cursor.getString(2));
            listData.setmName_video(cursor.getString(3));
            listData.setCurrent_title(cursor.getString(4));
            listData.setCurrent_position(Integer.valueOf(cursor.getString(5)));
            listData.setmUrl_source(cursor.getString(6));
            listData.setmPoster_vertical(cursor.getString(7));
            listData.setCurrentEpisodeUrl(cursor.getString(8));
            listData.setmData_watch(cursor.getString(9));
            listData.setCurrent_seek(cursor.getString(10));
            listData.setCurrent_length(cursor.getString(11));
            listData.setmId_video(cursor.getString(12));
            temp.add(listData);
        }
        return temp;
    }
    public ArrayList<VideoDataOfUser> addNativeData(ArrayList<VideoDataOfUser> mList, HistoryDbHelper myDatabaseHelper) {
        // Watch times must be in this exact pattern to parse; the formatter is created per call,
        // so only this call's comparator uses it.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Cursor cursor = myDatabaseHelper.getReadableDatabase().rawQuery("select * from native_data", null);
        if (!mList.isEmpty()) {// 服务器存在历史记录 && 两个数据合集 && 整个列表重新构建
            Logger.i("LXHistoryShowActivity.mListIsNotNull");
            // mList itself is not changed: its shallow clone becomes videoList, so the items are
            // shared objects but the list is new.
            videoList = (List)mList.clone();
            ArrayList<VideoDataOfUser> temp = buildListFromCursor(cursor);
            // Iterating over a copy lets matches be removed from temp without a
            // ConcurrentModificationException. A local item is dropped when its title equals any
            // server item's, so a show in both sources keeps only its server entry; duplicates
            // within the server list stay.
            ArrayList<VideoDataOfUser> temp1 = (ArrayList<VideoDataOfUser>) temp.clone();
            for (VideoDataOfUser videoDataNative : temp1) {
                for (VideoDataOfUser newModle : videoList) {
                    if (videoDataNative.getmName_video().equals(newModle.getmName_video())) {
                        temp.remove(videoDataNative);
                    }
                }
            }
            // Remaining local items go after the server items; the sort below sets the final
            // order.
            videoList.addAll(temp);
        } else {// 服务器无记录直接使用本地数据
            Logger.i("LXHistoryShowActivity.mListIsNull");
            // Clearing first empties the previous list object, which may be the list handed to the
            // constructor or a clone made by setmList.
            videoList.clear();
            videoList = buildListFromCursor(cursor);
        }
        cursor.close();
        // Sorts newest first: when item 1 was watched later than item 2 compare returns -1, so the
        // later watch comes first. If either time fails to parse, the pair counts as equal.
        Collections.sort(videoList, new Comparator<VideoDataOfUser>() {
            @Override
            public int compare(VideoDataOfUser modle1, VideoDataOfUser modle2) {
                int ret;
                try {
                    Date curDate1 = sdf.parse(modle1.getmData_watch());
                    Date curDate2 = sdf.parse(modle2.getmData_watch());
                    Logger.i("HistoryShowListAdapter.addNativeData.compare---");
                    Logger.i("-----");
                    Logger.i("HistoryShowListAdapter.curDate1" + curDate1.toString());
                    Logger.i("HistoryShowListAdapter.curDate2" + curDate2.toString());
                    Logger.i("-----");
                    ret = curDate1.compareTo(curDate2);
                    if(ret > 0) {
                        return -1;
                    }
                    return ret < 0 ? 1 : 0;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        // The returned list is the adapter's own videoList, so changes the caller makes to it
        // change what is shown.
        return (ArrayList<VideoDataOfUser>) videoList;
    }

    @Override
    public void onClick(View v) {
        // The tag is the item stored by onBindViewHolder.
        VideoDataOfUser videoDataOfUser = (VideoDataOfUser) v.getTag();

        videoDataOfUser.setVideoLastCount(videoDataOfUser.getVideoCount());
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
        intent.putExtra("videoID",videoDataOfUser.getmId_video());
        intent.putExtra("title", videoDataOfUser.getmName_video());
        intent.putExtra("url", videoDataOfUser.getmUrl_source());
        String type = videoDataOfUser.getmType_video();
        // Empty type or source becomes 0; other values must be decimal integers or parseInt
        // throws.
        intent.putExtra("videoType", TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type));
        intent.putExtra("format",videoDataOfUser.getmFormat());
        intent.putExtra("source", TextUtils.isEmpty(videoDataOfUser.getmSource())? 0 : Integer.parseInt(videoDataOfUser.getmSource()));
        Logger.d("videoID:" + videoDataOfUser.getmId_video() + "title:" + videoDataOfUser.getmName_video() + "url" + videoDataOfUser.getmId_source()
                + "videoType" + videoDataOfUser.getmType_video() + "format:" + videoDataOfUser.getmFormat());
        // Marks the launch as coming from the watched list.
        intent.putExtra("umengFrom", "saw_list");
        intent.putExtra("firstClassfy",context.getResources().getString(R.string.saw));
        intent.putExtra("enter_way",context.getResources().getString(R.string.umeng_from_saw));
        Logger.i("umeng event log from %s", HistoryRecyclePersonAdapter.class.getName());
        context.startActivity(intent);
    }

    /**
     * Takes a shallow copy, so later edits to the caller's list don't change the rows; null clears
     * the current list instead. Every cell is redrawn either way.
     */
    public void setmList(ArrayList<VideoDataOfUser> list) {
        if (list != null) {
            this.videoList = (List)list.clone();
        } else {
            videoList.clear();
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView title;
        public ViewHolder(View itemView) {
            super(itemView);
            // Uses the same view IDs as the followed-shows cell because both inflate the same
            // layout.
            title = (TextView) itemView.findViewById(R.id.title_collect_person);
            poster = (ImageView) itemView.findViewById(R.id.poster_collect_person);
        }
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoDataOfUser item = videoList.get(position);
        if (item == null) {
            return;
        }

        // Unlike the followed-shows list, posters here get rounded corners.
        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .load(item.getmPoster_vertical())
                .placeholder(R.drawable.default_collection_person)
                .error(R.drawable.default_collection_person)
                .setRoundedCorner()
                .into(holder.poster);
        ImageLoader2.getInstance().loadImage(context, imageRequest);
        Logger.i("collection title = " + item.getmName_video());
        holder.title.setText(item.getmName_video());
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {

        return videoList.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_collect_layout_personer, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // This adapter is the click listener for every cell.
        view.setOnClickListener(this);
        return holder;
    }
}
