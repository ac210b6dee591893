/*
 * Shows a feed of comments in which each row is either a top-level comment on a video, with a
 * short nested list of its replies, or a single reply shown together with the text it answered.
 * For top-level rows, the DiscussSubListViewAdapter already on the nested ScrollableListView is
 * reused and refilled, and it receives the LevelBCallBack set here. Tapping a row's header starts
 * a background request for where that comment sits among the video's comments, then opens
 * DiscussActivity for that video at that position. mgetCommentPositionAsyncTask holds the latest
 * request so that the next tap can cancel it while it runs.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.DiscussActivity;
import com.selnolix.MultiScreen.microEyeshot.data.Comment;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussLevelB;
import com.selnolix.MultiScreen.microEyeshot.data.GetcommentpositionXMLParsing;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableListView;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 讨论区显示的适配器
 */
public class DiscussShowAdapter extends BaseAdapter {
    private Context mContext;
    private List<Comment> mList;
    private DiscussSubListViewAdapter mAdapter;
    private DiscussSubListViewAdapter.LevelBCallBack mCallBack;
    /**
     * Most recent position lookup, kept so a later header tap can cancel it while it is still
     * running.
     */
    private AsyncTask<?, ?, ?> mgetCommentPositionAsyncTask;

    public DiscussShowAdapter(Context context, List<Comment> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated once per recycled row and their children stored in a ViewHolder tag;
        // later binds reuse them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lx_discuss_show_listview_item_layout, null);
            holder = new ViewHolder();
            holder.mContet_txt = (TextView) convertView.findViewById(R.id.txt_content_list_item);
            holder.mTime_txt = (TextView) convertView.findViewById(R.id.txt_time_discuss_list_item);
            holder.mName_txt = (TextView) convertView.findViewById(R.id.txt_name_discuss_list_item);
            holder.mWords_txt = (TextView) convertView.findViewById(R.id.txt_word_discuss_list_item);
            holder.mIcon_img = (ImageView) convertView.findViewById(R.id.img_type_discuss_list_item);
            holder.mSecond_list = (ScrollableListView) convertView.findViewById(R.id.listview_discuss_list_item);
            holder.mHead_layout = (RelativeLayout) convertView.findViewById(R.id.layout_head_list_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Replaced on every bind and captures this position, reading the mList entry at click
        // time. A reply-only entry takes its comment id and video from its first reply, so such
        // entries need a non-empty reply list.
        holder.mHead_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentID;
                VideoDataOfUser video;
                if (mList.get(position).getDiscussLevelA() != null) {
                    commentID = mList.get(position).getDiscussLevelA().getCommentID() + "";
                    video = mList.get(position).getDiscussLevelA().getVideo();
                } else {
                    commentID = mList.get(position).getDiscussLevelBs().get(0).getCommentID() + "";
                    video = mList.get(position).getDiscussLevelBs().get(0).getVideo();
                }
                // The video id travels as a string and is later parsed with Integer.parseInt, so
                // it must be numeric.
                getCommentPosition(commentID, video.getmId_video());
            }

        });
        // Reply-only row: shows the reply with the login icon, the replier's name followed by a
        // colon, and getFirstContent() in the words line; the nested list is hidden.
        if (mList.get(position).getDiscussLevelA() == null) {
            DiscussLevelB discussLevelB = mList.get(position).getDiscussLevelBs().get(0);
            holder.mContet_txt.setText(discussLevelB.getComment());
            holder.mIcon_img.setBackgroundResource(R.drawable.login);
            holder.mName_txt.setText(discussLevelB.getName() + ":");
            holder.mTime_txt.setText(discussLevelB.getTime());
            holder.mWords_txt.setVisibility(View.VISIBLE);
            holder.mWords_txt.setText(discussLevelB.getFirstContent());
            holder.mSecond_list.setVisibility(View.GONE);
        } else if (mList.get(position).getDiscussLevelA() != null) {
            DiscussLevelA discussLevelA = mList.get(position).getDiscussLevelA();
            List<DiscussLevelB> tempList = mList.get(position).getDiscussLevelBs();
            holder.mContet_txt.setText(discussLevelA.getComment());
            holder.mIcon_img.setBackgroundResource(R.drawable.microvideo_film_icon);
            holder.mTime_txt.setText(discussLevelA.getTime());
            // Top-level rows show the video's name where reply rows show a person's name.
            holder.mName_txt.setText(discussLevelA.getVideo().getmName_video());

            holder.mWords_txt.setVisibility(View.GONE);
            if (tempList != null && !tempList.isEmpty()) {
                holder.mSecond_list.setVisibility(View.VISIBLE);

                // Reuses the nested adapter already attached to a recycled row, if any, so that
                // only its data changes.
                DiscussSubListViewAdapter adapter = (DiscussSubListViewAdapter) holder.mSecond_list.getAdapter();
                List<DiscussLevelB> replyList = new ArrayList<DiscussLevelB>();

                // Picks the nested rows. With more than 2 replies in total and more than 2 loaded,
                // all loaded replies show. With more than 2 in total but at most 2 loaded, a blank
                // DiscussLevelB is appended as the more row. Example: total 7 with 2 loaded gives
                // 3 rows; total 2 with 2 loaded gives 2 rows and no more row.
                if (discussLevelA.getSecondcommentcount() > 2 && tempList.size() > 2) {
                    replyList.addAll(tempList);
                } else if (discussLevelA.getSecondcommentcount() > 2 && tempList.size() <= 2) {
                    if (tempList.size() > 2) {
                        tempList = tempList.subList(0, 2);
                    }
                    replyList.addAll(tempList);
                    // 末尾的空条目用于显示“更多回复”
                    replyList.add(new DiscussLevelB());
                } else {
                    replyList.addAll(tempList);
                }

                if (adapter == null) {
                    adapter = new DiscussSubListViewAdapter(mContext, replyList);
                    holder.mSecond_list.setAdapter(adapter);
                } else {
                    adapter.setList(replyList);
                }

                // Set after setList or setAdapter; the nested list draws its rows in a later
                // layout pass, so the more row sees the count set here. The user id is the
                // top-level comment author's.
                adapter.setUserID(discussLevelA.getPerson().getUserid());
                adapter.setCommentID(discussLevelA.getCommentID());
                adapter.setmCallBack(mCallBack);
                adapter.setSecondRecommentCount(discussLevelA.getSecondcommentcount());
            } else {
                holder.mSecond_list.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public List<Comment> getmList() {
        return mList;
    }

    public void setmList(List<Comment> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public DiscussSubListViewAdapter.LevelBCallBack getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(DiscussSubListViewAdapter.LevelBCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    private void getCommentPosition(final String commentID,final String videoid) {
        // Only a task in the RUNNING state is cancelled, and AsyncTask then skips its
        // onPostExecute, so it won't open a second screen; a task still pending is left alone.
        if(mgetCommentPositionAsyncTask != null && mgetCommentPositionAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mgetCommentPositionAsyncTask.cancel(true);
        }
        getCommentPositionAsyncTask task = new getCommentPositionAsyncTask();
        task.execute(commentID,videoid);
        mgetCommentPositionAsyncTask = task;
    }

    class ViewHolder {

        private ImageView mIcon_img;
        private TextView mName_txt;
        private TextView mTime_txt;
        private TextView mWords_txt;
        private TextView mContet_txt;
        private ScrollableListView mSecond_list;
        private RelativeLayout mHead_layout;

    }

    /**
     * Looks up the comment's position off the UI thread, then opens the discussion screen with it.
     * videoid is kept on the task so that onPostExecute can put it in the intent.
     */
    private class getCommentPositionAsyncTask extends AsyncTask<String, Void, Integer> {
        String videoid = null;

        @Override
        protected Integer doInBackground(String... params) {
            String commentid = params[0];
            videoid = params[1];
            // The same value is sent in the request and passed to getposition.
            int pagesize = 1000000;
            String result = HttpDataUtil.getCommentPosition(commentid, videoid, pagesize);
            GetcommentpositionXMLParsing parse = new GetcommentpositionXMLParsing();
            // result.getBytes() uses the platform default charset. A parse failure is only
            // printed, and getposition is still called on whatever the parser holds.
            try {
                parse.parse(new ByteArrayInputStream(result.getBytes()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return parse.getposition(pagesize);

        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread: records an analytics event, then starts DiscussActivity with
            // the title, the numeric video id and the position.
            UMengEventControl.onMobclickAgentEvent(mContext, UMengEventControl.MICROEYESHOT_DISCUSS_FROM_MY_TO_ALL);
            Intent intent = new Intent(mContext, DiscussActivity.class);
            intent.putExtra("title", mContext.getString(R.string.discuss));
            intent.putExtra("videoID", Integer.parseInt(videoid));
            intent.putExtra("position", result);
            DebugUtil.debug("", "videoID:" + videoid);
            mContext.startActivity(intent);
        }
    }
}
