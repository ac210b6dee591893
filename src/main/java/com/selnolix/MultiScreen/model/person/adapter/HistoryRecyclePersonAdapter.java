/*
 * Backs a grid of watch-history posters and opens the detail screen for a tapped video.
 * addNativeData merges a caller-supplied history list with rows from the local native_data table,
 * skipping local rows whose video name already appears. It then sorts everything newest-first by
 * watch time. onBindViewHolder stores each row's data as the view tag, which the single shared
 * onClick reads back to build the detail Intent.
 */
package com.selnolix.MultiScreen.model.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.Logger;
import unnamed.ImageRequest;
import unnamed.ImageManager;
import unnamed.HistoryDbHelper;

public class HistoryRecyclePersonAdapter extends RecyclerView.Adapter<HistoryRecyclePersonAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Starts as an empty list. The constructor, setmList and addNativeData replace it rather than
     * copying into it.
     */
    public List<VideoDataOfUser> items = new ArrayList<>();

    public Context context;

    public HistoryRecyclePersonAdapter(Context context, List<VideoDataOfUser> items) {
        this.context = context;
        if (null != items) {
            this.items = items;
        }
    }

    /**
     * 数据库读取数据
     */
    private ArrayList<VideoDataOfUser> readCursor(Cursor cursor) {
        ArrayList<VideoDataOfUser> mTempList = new ArrayList<>();
        while (cursor.moveToNext()) {
            VideoDataOfUser nativeData = new VideoDataOfUser();
            nativeData.setNative_data(true);
            nativeData.setmId_type(cursor.getString(1));
            nativeData.setmSource(cursor.getString(2));
            nativeData.setmName_video(cursor.getString(3));
            nativeData.setCurrent_title(cursor.getString(4));
            nativeData.setCurrent_position(Integer.valueOf(cursor.getString(5)));
            nativeData.setmUrl_source(cursor.getString(6));
            nativeData.setmPoster_vertical(cursor.getString(7));
            nativeData.setCurrentEpisodeUrl(cursor.getString(8));
            nativeData.setmData_watch(cursor.getString(9));
            nativeData.setCurrent_seek(cursor.getString(10));
            nativeData.setCurrent_length(cursor.getString(11));
            nativeData.setmId_video(cursor.getString(12));
            mTempList.add(nativeData);
        }
        return mTempList;
    }


    /**
     * 本地数据追加排序
     */
    public ArrayList<VideoDataOfUser> addNativeData(ArrayList<VideoDataOfUser> data, HistoryDbHelper dbHelper) {
        ArrayList<VideoDataOfUser> mTempList;
        // Uses select *, so the positions read in readCursor depend on the column order of the
        // native_data table.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from native_data", null);
        if (!data.isEmpty()) {
            Logger.i("LXHistoryShowActivity.mListIsNotNull");
            // A shallow copy of the list, so the later addAll does not grow the caller's list.
            items = (List<VideoDataOfUser>) data.clone();
            mTempList = readCursor(cursor);
            // Iterating over a clone lets the inner loop remove from mTempList without a
            // ConcurrentModificationException. For example, if data has names A and B and the
            // table has B and C, only C is appended, giving A, B, C before sorting.
            for (VideoDataOfUser mTempData : (ArrayList<VideoDataOfUser>) mTempList.clone()
                    ) {
                for (VideoDataOfUser mListData : items
                        ) {
                    if (mTempData.getmName_video().equals(mListData.getmName_video())) {
                        mTempList.remove(mTempData);
                    }

                }
            }
            items.addAll(mTempList);
        } else {
            Logger.i("LXHistoryShowActivity.mListIsNull");
            items.clear();
            // With no supplied data, the list is exactly the table rows.
            items = readCursor(cursor);
        }
        // Closed only after both branches have finished reading it.
        cursor.close();

        // 按观看时间倒序排序
        Collections.sort(items, new Comparator<VideoDataOfUser>() {
            @Override
            public int compare(VideoDataOfUser leftData, VideoDataOfUser rightData) {
                SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    Date curDate1 = sdfTime.parse(leftData.getmData_watch());
                    Date curDate2 = sdfTime.parse(rightData.getmData_watch());
                    Logger.i("HistoryShowListAdapter.addNativeData.compare---");
                    Logger.i("-----");
                    Logger.i("HistoryShowListAdapter.curDate1" + curDate1.toString());
                    Logger.i("HistoryShowListAdapter.curDate2" + curDate2.toString());
                    Logger.i("-----");
                    return curDate2.compareTo(curDate1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // The cast holds because both branches leave an ArrayList in items. Observers are not
        // notified here.
        return (ArrayList<VideoDataOfUser>) items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        VideoDataOfUser nativeData = (VideoDataOfUser) v.getTag();
        nativeData.setVideoLastCount(nativeData.getVideoCount());
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
        intent.putExtra("videoID", nativeData.getmId_video());
        intent.putExtra("title", nativeData.getmName_video());
        intent.putExtra("url", nativeData.getmUrl_source());
        String type = nativeData.getmType_video();
        intent.putExtra("videoType", !TextUtils.isEmpty(type) ? Integer.parseInt(type) : 0);
        intent.putExtra("format", nativeData.getmFormat());
        String source = nativeData.getmSource();
        intent.putExtra("source", !TextUtils.isEmpty(source) ? Integer.parseInt(source) : 0);
        Logger.d("videoID:" + nativeData.getmId_video() + "title:" + nativeData.getmName_video() + "url" + nativeData.getmId_source() + "videoType" + nativeData.getmType_video() + "format:" + nativeData.getmFormat());
        intent.putExtra("umengFrom", "saw_list");
        intent.putExtra("firstClassfy", context.getResources().getString(R.string.saw));
        intent.putExtra("enter_way", context.getResources().getString(R.string.umeng_from_saw));
        Logger.i("umeng event log from %s", HistoryRecyclePersonAdapter.class.getName());
        context.startActivity(intent);
    }

    /**
     * A null list empties the current list. Otherwise items becomes a shallow copy, so the
     * caller's list is not shared.
     */
    public void setmList(ArrayList<VideoDataOfUser> list) {
        if (null != list) {
            items = (List<VideoDataOfUser>) list.clone();
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoDataOfUser nativeData = items.get(position);
        if (nativeData == null) {
            return;
        }
        ImageRequest imageRequest = new ImageRequest.Builder()
                .load(nativeData.getmPoster_vertical())
                .placeholder(R.drawable.default_collection_person)
                .error(R.drawable.default_collection_person)
                .setRoundedCorner()
                .into(holder.posterView);
        ImageManager.getInstance().loadImage(context, imageRequest);
        Logger.i("collection title = " + nativeData.getmName_video());
        holder.titleView.setText(nativeData.getmName_video());
        // onClick reads this tag to find which video was tapped.
        holder.itemView.setTag(nativeData);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View photoView = inflater.inflate(R.layout.item_collect_layout_personer, parent, false);

        ViewHolder viewHolder = new ViewHolder(photoView);
        photoView.setOnClickListener(this);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView posterView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_collect_person);
            posterView = (ImageView) itemView.findViewById(R.id.poster_collect_person);

        }
    }


}
