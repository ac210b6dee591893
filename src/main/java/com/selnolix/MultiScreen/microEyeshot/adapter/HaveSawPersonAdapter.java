/*
 * Shows a row of circular person avatars and opens a screen when one is tapped. Each Person is
 * either a real user, opened in LXFriendDetailActivity by user id, or a "more" tile. A "more" tile
 * opens the more-people list of a video when its user name holds the numeric video id, and the
 * hot-people list otherwise. The same routing serves the AdapterView click callback and
 * AlignLeftGallery's position-only callback. The avatar size set by setViewSize is applied when a
 * row is inflated, and binding then loads the head image with a placeholder that differs for the
 * "more" tile.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.HotPeopleActivity;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailInfoActivity;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.selnolix.MultiScreen.microEyeshot.views.AlignLeftGallery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HaveSawPersonAdapter extends BaseAbsListViewAdapter<Person>
		implements AlignLeftGallery.IOnItemClickListener{

	/**
	 * When false, the avatar keeps the size from the layout XML and width and height are ignored.
	 */
	private boolean changeSize;
	/**
	 * Pixel sizes used only when changeSize is true; both are 100 until setViewSize replaces them.
	 */
	private int width = 100;
	private int height = 100;

	public HaveSawPersonAdapter(Context context, List<Person> list) {
		super(context, list);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Person person = (Person)getItem(position);
		if(person != null){
			// A "more" tile is marked by holding the localized "more" text as its user id. For it,
			// a non-empty user name is read as the video id, so a name of "1203" sends videoID
			// 1203, while a non-numeric name makes Integer.parseInt throw NumberFormatException.
			if(context.getString(R.string.more).equals(person.getUserid())){
				if(!TextUtils.isEmpty(person.getUserName())){
					Intent intent = new Intent(context, VideoDetailInfoActivity.class);
					intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_person");
					intent.putExtra("title", context.getString(R.string.mes_more_people));
					intent.putExtra("videoID", Integer.parseInt(person.getUserName()));
					context.startActivity(intent);

				}else{

					Intent intent = new Intent(context, HotPeopleActivity.class);
					intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_person");
					intent.putExtra("title", context.getString(R.string.mes_hot_people));
					context.startActivity(intent);
				}


			}else{
				Intent intent = new Intent(context, LXFriendDetailActivity.class);
				intent.putExtra("userID", person.getUserid());
				context.startActivity(intent);
			}

		}

	}

	/**
	 * Callback from AlignLeftGallery, which supplies only the position; it routes exactly like the
	 * AdapterView overload above.
	 */
	@Override
	public void onItemClick(int position) {

		Person person = (Person)getItem(position);
		if(person != null){
			// As in the AdapterView overload, a "more" tile whose userName is empty opens the
			// hot-people list.
			if(context.getString(R.string.more).equals(person.getUserid())){
				if(!TextUtils.isEmpty(person.getUserName())){
					Intent intent = new Intent(context, VideoDetailInfoActivity.class);
					intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_person");
					intent.putExtra("title", context.getString(R.string.mes_more_people));
					intent.putExtra("videoID", Integer.parseInt(person.getUserName()));
					context.startActivity(intent);

				}else{
					Intent intent = new Intent(context, HotPeopleActivity.class);
					intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_person");
					intent.putExtra("title", context.getString(R.string.mes_hot_people));
					context.startActivity(intent);
				}
			}else{
				Intent intent = new Intent(context, LXFriendDetailActivity.class);
				intent.putExtra("userID", person.getUserid());
				context.startActivity(intent);
			}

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
	protected View initView(Person t, SparseArray<View> viewHolder) {

		View view = layoutInflater
				.inflate(R.layout.microeyeshot_circle_image_view_layout, null);

		ImageView imageView = (ImageView)view.findViewById(R.id.img_person_icon_lxcenter);
		// The cast assumes the avatar's parent in this layout is a RelativeLayout. With
		// setViewSize(true, 80, 80) the icon becomes 80 by 80 pixels and is centred.
		if(changeSize) {
			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
			mLayoutParams.height = height;
			mLayoutParams.width = width;
			mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageView.setLayoutParams(mLayoutParams);
		}

		// Registered under its own view id so initEventAndData can fetch it again without another
		// findViewById.
		viewHolder.put(R.id.img_person_icon_lxcenter, imageView);

		return view;
	}

	@Override
	protected void initEventAndData(Person t, View convertView,
			SparseArray<View> viewHolder) {

		ImageView imageView = (ImageView)viewHolder.get(R.id.img_person_icon_lxcenter);

		// Chooses the placeholder shown while the head URL loads: the "more" icon for the tile and
		// the default avatar for real users.
		if(context.getString(R.string.more).equals(t.getUserid())){
			ImageLoader.getInstance().displayImage(t.getHeadUrl(), imageView, ImageLoadOptions.getOptions(R.drawable.mes_icon_havemore, true));
		}else{
			ImageLoader.getInstance().displayImage(t.getHeadUrl(), imageView, ImageLoadOptions.getOptions(R.drawable.default_avatar_boy, true));
		}

	}

	/**
	 * Only views inflated after this call pick up the new size, because the size is read solely in
	 * initView.
	 */
	public void setViewSize(boolean changeSize, int width, int height) {
		this.changeSize = changeSize;
		this.width = width;
		this.height = height;
	}

}
