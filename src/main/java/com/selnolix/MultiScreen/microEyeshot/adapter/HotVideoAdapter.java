/*
 * Lists hot videos, each row pairing a wide and a tall poster with a heat rating, a title and a
 * one-line description, and opens the video's detail screen on tap. initView inflates a row,
 * resizes the posters from the screen height on tall screens and registers the child views by id
 * in the SparseArray. initEventAndData reads those views back by the same ids and fills them from
 * a HotVideo. A tap packs the video's id, source URL, format, name and type into the intent for
 * VideoDetailActivity.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.data.HotVideo;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotVideoAdapter extends BaseAbsListViewAdapter<HotVideo> {

	public HotVideoAdapter(Context context, List<HotVideo> list) {
		super(context, list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		HotVideo mHotVideo = (HotVideo)getItem(position);

		if(mHotVideo != null){

			Intent intent = new Intent(context, VideoDetailActivity.class);
			intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
			// The numeric id is concatenated into a String extra, so the receiving screen must
			// read it as a string, not an int.
			intent.putExtra("videoID", mHotVideo.getNumID()+"");
			intent.putExtra("url", mHotVideo.getSource_url());
			intent.putExtra("format", mHotVideo.getFormat());
			intent.putExtra("title", mHotVideo.getVideo_name());
			intent.putExtra("videoType", mHotVideo.getType_name());
			context.startActivity(intent);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	protected View initView(HotVideo t, SparseArray<View> viewHolder) {

		View view = layoutInflater.inflate(R.layout.microeyeshot_hot_video_item_layout, null);

		viewHolder.put(R.id.hot_degree, view.findViewById(R.id.hot_degree));
		viewHolder.put(R.id.hot_video_name, view.findViewById(R.id.hot_video_name));
		viewHolder.put(R.id.hot_video_desc, view.findViewById(R.id.hot_video_desc));

		View vertical_poster = view.findViewById(R.id.vertical_poster);
		View cross_poster = view.findViewById(R.id.cross_poster);
		// Screen metrics are read each time a row is inflated, and heightPixels follows the
		// current orientation.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int height = outMetrics.heightPixels;
		// Below 1080 pixels the poster sizes from the layout XML are kept. On a 1920-pixel-high
		// screen at density 3, the tall poster is 480 high and 480 / 3 * 2 = 320 wide, with the
		// integer division done first. The wide poster is 480 + 150 = 630 high.
		if (height >= 1080) {
			RelativeLayout.LayoutParams pl2 = (RelativeLayout.LayoutParams) cross_poster.getLayoutParams();
			pl2.height = height / 4
					+ (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, outMetrics);
			cross_poster.setLayoutParams(pl2);

			LinearLayout.LayoutParams pl1 = (LinearLayout.LayoutParams) vertical_poster
					.getLayoutParams();
			pl1.height = height / 4;
			pl1.width = pl1.height / 3 * 2;
			vertical_poster.setLayoutParams(pl1);
		}


		viewHolder.put(R.id.cross_poster, cross_poster);
		viewHolder.put(R.id.vertical_poster, vertical_poster);

		return view;
	}

	@Override
	protected void initEventAndData(HotVideo t, View convertView, SparseArray<View> viewHolder) {

		ImageView cross_poster = (ImageView)viewHolder.get(R.id.cross_poster);
		ImageView vertical_poster = (ImageView)viewHolder.get(R.id.vertical_poster);
		TextView hot_degree = (TextView)viewHolder.get(R.id.hot_degree);
		TextView hot_video_name = (TextView)viewHolder.get(R.id.hot_video_name);
		TextView hot_video_desc = (TextView)viewHolder.get(R.id.hot_video_desc);

		// An empty poster URL skips the image loader and shows the placeholder resource directly.
		if(TextUtils.isEmpty(t.getCross_poster())){
			cross_poster.setImageResource(R.drawable.default_show);
		}else{
			ImageLoader.getInstance().displayImage(t.getCross_poster(), cross_poster, ImageLoadOptions.getOptions(R.drawable.default_show));
		}

		if(TextUtils.isEmpty(t.getVertical_poster())){
			vertical_poster.setImageResource(R.drawable.video_cover_image);
		}else{
			ImageLoader.getInstance().displayImage(t.getVertical_poster(), vertical_poster, ImageLoadOptions.getOptions(R.drawable.video_cover_image));
		}

		// The heat rate is substituted into the R.string.hot_degree format string, which must
		// contain a matching format specifier.
		hot_degree.setText(String.format(context.getString(R.string.hot_degree), t.getHeat_rate()));
		hot_video_name.setText(t.getVideo_name());

		String desc = null;
		// Rows whose actor is empty or equals the localized "unknown" text fall back to the plain
		// description. Otherwise the actor text gets a prefix: the host label for variety shows
		// and the actors label for every other type.
		if(TextUtils.isEmpty(t.getActor()) || t.getActor().equals(context.getString(R.string.unknow))){
			desc = t.getDesc();

		}else{

			if(t.getType_name() == VideoType.VARIETYSHOW.getValue()){
				desc = context.getString(R.string.host);
				desc += t.getActor();

			}else{
				desc = context.getString(R.string.actors);
				desc += t.getActor();
			}
		}
		hot_video_desc.setText(desc);

	}

}
