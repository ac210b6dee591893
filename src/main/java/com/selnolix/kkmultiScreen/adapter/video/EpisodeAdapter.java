/*
 * Lists a video's episodes as selectable cells in a RecyclerView. The constructor sizes the cells
 * once from the first episode's title and the video type. onCreateViewHolder applies that size in
 * pixels, and bindEpisode sets line count, gravity, padding and the vip mark for each episode. The
 * position field marks the selected cell. A tap updates it, asks the play callback to play that
 * episode, logs an analytics event and redraws every cell, and setPosition lets the caller move
 * the selection.
 */
package com.selnolix.kkmultiScreen.adapter.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.EpisodeViewHolder;
import com.selnolix.kkmultiScreen.data.entity.video.OnItemClickListener;
import com.selnolix.kkmultiScreen.data.entity.video.VideoCate;
import com.selnolix.kkmultiScreen.data.entity.video.VideoType;
import com.selnolix.kkmultiScreen.model.video.VideoDetailActivity;

import java.util.List;

import unnamed.AnalyticsHelper;

public class EpisodeAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {

	public List<VideoCate> cates;
	/**
	 * Cell size in dp. It is converted to pixels with density when each holder is created.
	 */
	public int itemWidth = 45;// 单位dp
	public int itemHeight = 47;// 单位dp
	public float density;
	public int position = 0;// 当前被选中的位置
	public VideoDetailActivity.PlayCallback playListener;
	public VideoType videoType;
	public Context context;

	public EpisodeAdapter(Context context, List<VideoCate> cates, VideoType type) {
		this.context = context;
		this.cates = cates;
		this.videoType = type;
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		density = metric.density;

		// A null or empty list keeps the default 45x47 dp.
		if (this.cates != null && !this.cates.isEmpty()) {
			String title = cates.get(0).getTitle();
			int size = title.length();
			// Both screen-height branches pick the same sizes. A variety show or a first title of
			// 4 or more characters gets 120 dp, or 180 dp past 8 characters; anything else gets 45
			// dp. The height is always 47 dp. For example, a 10-character title gives 180x47.
			if (metric.heightPixels >= 720) {
				if ((type == VideoType.VARIETYSHOW) || (size >= 4)) {
					if (size > 8) {
						itemWidth = 180;
						itemHeight = 47;
					} else {
						itemWidth = 120;
						itemHeight = 47;
					}
				} else {
					itemWidth = 45;
					itemHeight = 47;
				}

			} else {
				if ((type == VideoType.VARIETYSHOW) || (size >= 4)) {
					if (size > 8) {
						itemWidth = 180;
						itemHeight = 47;
					} else {
						itemWidth = 120;
						itemHeight = 47;
					}
				} else {
					itemWidth = 45;
					itemHeight = 47;
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return cates.size();
	}

	public int getPosition() {
		return position;
	}

	public void setData(List<VideoCate> cates) {
		this.cates = cates;
		notifyDataSetChanged();
	}

	public void setPosition(int position) {
		this.position = position;
		notifyDataSetChanged();
	}

	public void setmPlayVideo(VideoDetailActivity.PlayCallback listener) {
		this.playListener = listener;
	}

	/**
	 * One listener instance is handed to every holder. It receives the tapped cell's view and
	 * index.
	 */
	public OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(View v, int pos) {
			// The selection is set first so the redraw at the end marks the tapped cell.
			position = pos;
			v.setSelected(true);
			VideoCate cate = cates.get(pos);
			// Without a play callback, only the selection changes: nothing is played and no event
			// is logged.
			if (playListener != null) {
				/** 播放指定剧集 */
				playListener.playVideo(cate, pos, 2);
				// umeng count
				String tag = v.getResources().getString(
						R.string.umeng_video_play_episode_slip);
				AnalyticsHelper.onEvent(context,
						"Video_Detail_Play_Way", "Play_Way", tag);
			}
			// Redraws every cell, so the previously selected one loses its selected state in
			// onBindViewHolder.
			notifyDataSetChanged();
		}
	};

	@Override
	public void onBindViewHolder(EpisodeViewHolder holder, int position) {
		VideoCate cate = cates.get(position);
		bindEpisode(cate, holder.tv, holder.iv);
		holder.root.setSelected(position == this.position);
	}

	@Override
	public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.mes_eposide_item_layout, parent, false);
		EpisodeViewHolder holder = new EpisodeViewHolder(root, itemClickListener);
		// Truncating cast: 120 dp at density 1.5 gives 180 px.
		holder.tv.setWidth((int) (itemWidth * density));
		holder.tv.setHeight((int) (itemHeight * density));
		return holder;
	}

	/**
	 * 剧集绑定文本
	 * 
	 * @param cate
	 *            要绑定的视频影片数据类
	 * @param tv
	 *            剧集项中要绑定文本的文本框
	 * @param iv
	 *            剧集项中的 vip 标识
	 */
	private void bindEpisode(VideoCate cate, TextView tv, ImageView iv) {
		// With an empty title or url the cell shows only the title, with no vip mark, and its
		// layout is not adjusted.
		if (TextUtils.isEmpty(cate.getTitle())
				|| TextUtils.isEmpty(cate.getUrl())) {
			tv.setText(cate.getTitle());
			iv.setVisibility(View.GONE);
			return;
		}
		// Here a long title starts at 6 characters, while the cell width switches at 4. A
		// 5-character title therefore gets a 120 dp cell with single-line centred text.
		int titleLength = cate.getTitle().length();
		if ((videoType == VideoType.VARIETYSHOW) || (titleLength >= 6)) {
			/* 综艺或较长标题 */
			tv.setSingleLine(false);
			tv.setMaxLines(2);

			// Titles over 8 chars are left-aligned with side padding; 6 to 8 chars are centred.
			if (titleLength > 8) {
				tv.setGravity(Gravity.LEFT
						| Gravity.CENTER_VERTICAL);
				// 10 dp on each side, which is 20 px at density 2.0.
				tv.setPadding((int) (10 * density),
						0, (int) (10 * density),
						0);
			} else {
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 0, 0, 0);
			}
			// getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX to
			// avoid scaling it a second time.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.one_four_sp));
		} else {
			tv.setSingleLine(true);
			tv.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			tv.setPadding(0, 0, 0, 0);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.one_four_sp));
		}
		// vip 剧集显示 vip 标识
		if (cate.getVipType() != 0) {
			// Any nonzero vip type shows the mark.
			iv.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.GONE);
		}

		tv.setText(cate.getTitle());
	}

}
