package com.selnolix.MultiScreen.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.data.VideoDataOfUser;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;

import java.util.List;

/** A friend's watched videos as poster cells; a tap opens the video's detail page. */
public class FriendRecyclerAdapter extends RecyclerView.Adapter<FriendRecyclerAdapter.Holder> {
	private final Context context;
	private List<VideoDataOfUser> videos;

	public FriendRecyclerAdapter(Context context, List<VideoDataOfUser> videos) {
		this.context = context;
		this.videos = videos;
	}

	public void setData(List<VideoDataOfUser> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return videos == null ? 0 : videos.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.microeyeshot_recommend_view_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final VideoDataOfUser video = videos.get(position);
		holder.name.setText(video.getmName_video());
		ImageLoader.getInstance().displayImage(video.getmPoster_vertical(), holder.poster,
				ImageLoadOptions.getOptions(R.drawable.video_cover_image));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, VideoDetailActivity.class);
				intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
				intent.putExtra("videoID", video.getmId_video());
				intent.putExtra("title", video.getmName_video());
				intent.putExtra("url", video.getmUrl_source());
				String type = video.getmType_video();
				intent.putExtra("videoType", TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type));
				intent.putExtra("format", video.getmFormat());
				context.startActivity(intent);
			}
		});
	}

	static class Holder extends RecyclerView.ViewHolder {
		final ImageView poster;
		final TextView name;

		Holder(View view) {
			super(view);
			poster = (ImageView) view.findViewById(R.id.video_image);
			name = (TextView) view.findViewById(R.id.name_text);
		}
	}
}
