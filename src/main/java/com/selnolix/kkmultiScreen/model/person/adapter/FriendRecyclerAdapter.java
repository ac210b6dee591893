/*
 * Shows another user's viewing history as poster cells, highlights one selected cell, and opens
 * the matching video screen on tap. Each HistoryHolder forwards its clicks to the shared
 * itemClickListener. The listener records the tapped index in position and launches either the web
 * video screen or the regular detail screen, depending on the item's source. onBindViewHolder
 * compares each row with position to set the selected state. A separate helper sizes a ListView so
 * it shows all of its rows.
 */
package com.selnolix.kkmultiScreen.model.person.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.kkmultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.kkmultiScreen.model.video.VideoDetailActivity;

import java.util.List;

import unnamed.Logger;
import unnamed.OnItemClickListener;

public class FriendRecyclerAdapter extends RecyclerView.Adapter<HistoryHolder> {
    /**
     * Used as given with no null check; until setData supplies a list, a null here makes
     * getItemCount throw.
     */
    public List<VideoDataOfUser> videoList;
    public Context context;
    /**
     * Index of the highlighted cell; 0 by default, so the first cell is selected until another is
     * tapped or setPosition is called.
     */
    public int position = 0; // 项目选中位置

    public FriendRecyclerAdapter(Context c, List<VideoDataOfUser> list) {
        this.context = c;
        this.videoList = list;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Replaces the list object wholesale and redraws every cell; synchronized guards only against
     * concurrent setData calls, since no other method locks.
     */
    public synchronized void setData(List<VideoDataOfUser> mList) {
        this.videoList = mList;
        notifyDataSetChanged();
    }

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            FriendRecyclerAdapter.this.position = position;
            // 点击对应跳转
            VideoDataOfUser model = videoList.get(position);
            // A source of exactly 5 sends the tap to the web video screen with only url and name;
            // an empty source or any other number falls through to the detail screen. A
            // non-numeric source makes Integer.valueOf throw.
            if (!TextUtils.isEmpty(model.getmSource()) && 5 == Integer.valueOf(model.getmSource())) {
                Intent intent = new Intent(context, NetVideoDetailActivity.class);
                intent.putExtra("url", model.getmUrl_source());
                intent.putExtra("name", model.getmName_video());
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
                intent.putExtra("videoID", model.getmId_video());
                intent.putExtra("title", model.getmName_video());
                intent.putExtra("url", model.getmUrl_source());
                intent.putExtra("videoType", model.getmType_video());
                intent.putExtra("format", model.getmFormat());
                intent.putExtra("umengFrom", "friend_list");
                intent.putExtra("source", TextUtils.isEmpty(model.getmSource()) ? 0 : Integer.parseInt(model.getmSource()));
                // 友盟埋点
                Logger.i("umeng event log from %s", getClass().getName());
                // Both entry-label extras use the same resource string.
                intent.putExtra("firstClassfy",context.getResources().getString(R.string.not_my_his));
                intent.putExtra("enter_way",context.getResources().getString(R.string.not_my_his));
                context.startActivity(intent);
            }
        }
    };

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.iamge_friend_history_item, null);
        return new HistoryHolder(this.context, view, itemClickListener);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        VideoDataOfUser model = videoList.get(position);
        // Only the row whose index equals position is marked selected; every other row is cleared
        // so a recycled view keeps no stale highlight.
        if (position == this.position) {
            holder.rootView.setSelected(true);
        } else {
            holder.rootView.setSelected(false);
        }
        holder.displayImage(model.getmPoster_vertical());
        holder.setText(model.getmName_video());
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Sets listView's height to the sum of its rows plus the dividers between them, building each
     * row fresh from its adapter and measuring it unconstrained.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec UNSPECIFIED for both sides, so each row reports its
            // natural height regardless of the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers between them: three rows of 100 px with a 2 px divider give
        // 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
