/*
 * Backs a grid of recommended videos: each cell shows a cover image and title from a
 * RecommendVideoCate, and the same object also serves as the grid's scroll and click listener.
 * When scrolling stops it requests the cover again for every visible cell, and a tap opens
 * VideoDetailActivity with the item's title, URL, format and the adapter's VideoType. The
 * VideoType can be swapped later through the setter and takes effect on the next click.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.tool.json.RecommendVideoCate;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * GridView Adapter class
 *
 *
 */
public class RecommendGridViewAdapter extends
		BaseAbsListViewAdapter<RecommendVideoCate> {
	/**
	 * Sent to the detail screen as its ordinal, so the order of the VideoType constants is part of
	 * what the receiver reads.
	 */
	private VideoType videoType;

	public RecommendGridViewAdapter(Context context,
			List<RecommendVideoCate> mlist, VideoType videoType) {
		super(context, mlist);
		this.videoType = videoType;
	}

	@Override
	protected View initView(RecommendVideoCate e, SparseArray<View> viewHolder) {
		View convertView = null;

		// Views are cached in the SparseArray keyed by their own layout ids, so initEventAndData
		// fetches them with the same ids instead of calling findViewById again.
		convertView = layoutInflater.inflate(
				R.layout.microeyeshot_recommend_view_item, null);

		viewHolder.put(R.id.video_image,
				convertView.findViewById(R.id.video_image));
		viewHolder.put(R.id.name_text, convertView.findViewById(R.id.name_text));
		viewHolder.put(R.id.description_text,
				convertView.findViewById(R.id.description_text));

		return convertView;
	}

	@Override
	protected void initEventAndData(RecommendVideoCate e, View convertView,
			SparseArray<View> viewHolder) {
		ImageView coverImg = (ImageView) viewHolder.get(R.id.video_image);
		final RecommendVideoCate video = e;
		ImageLoader.getInstance().displayImage(video.getImg(), coverImg,
				ImageLoadOptions.getOptions(R.drawable.video_cover_image));

		TextView name = (TextView) viewHolder.get(R.id.name_text);
		name.setText(video.getTitle());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Child views are indexed from the first visible row, so adapter position i maps to
			// child i minus the first position; with rows 5 to 8 visible, children 0 to 3 are
			// reloaded.
			for (int i = view.getFirstVisiblePosition(); i <= view
					.getLastVisiblePosition(); i++) {
				RecommendVideoCate video = (RecommendVideoCate) getItem(i);
				ImageView imageView = (ImageView) view.getChildAt(
						i - view.getFirstVisiblePosition()).findViewById(
						R.id.video_image);

				ImageLoader.getInstance().displayImage(
						video.getImg(),
						imageView,
						ImageLoadOptions
								.getOptions(R.drawable.video_cover_image));
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final RecommendVideoCate video = (RecommendVideoCate) getItem(position);

		// The explicit action string and the extra keys title, url, format and videoType are what
		// the detail screen receives; the pager adapter sends the same keys.
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
		intent.putExtra("title", video.getTitle());
		intent.putExtra("url", video.getUrl());
		intent.putExtra("format", video.getFormat());
		intent.putExtra("videoType", videoType.ordinal());
		context.startActivity(intent);
	}

	public VideoType getVideoType() {
		return videoType;
	}

	public void setVideoType(VideoType videoType) {
		this.videoType = videoType;
	}
}
