/*
 * Binds discover-feed entries into rows showing a cover image, a name, a description and a nested
 * grid of people who have seen the video, and opens the video detail screen when a row is tapped.
 * Views are looked up once in initView and stored by id, and initEventAndData rebinds them on
 * every getView call. The nested grid gets its HaveSawPersonAdapter on the first bind of a row
 * view and only a new list after that. The scroll callbacks are left empty.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragmentAdapter extends BaseAbsListViewAdapter<DiscoverEntity> {

	public DiscoverFragmentAdapter(Context context, List<DiscoverEntity> list) {
		super(context, list);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Entity fields are copied into extras under fixed keys. The video id is turned into a
		// string by concatenation, so the receiving activity must read it as a String.
		DiscoverEntity mDiscoverEntity = (DiscoverEntity) getItem(position);
		if(mDiscoverEntity != null){
			Intent intent = new Intent(context, VideoDetailActivity.class); 
			intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
			intent.putExtra("videoID", ""+mDiscoverEntity.getVideoID());
			intent.putExtra("url", mDiscoverEntity.getSourceUrl());
			intent.putExtra("format", mDiscoverEntity.getFormat());
			intent.putExtra("title", mDiscoverEntity.getVideoName());
			intent.putExtra("videoType", mDiscoverEntity.getType());
			context.startActivity(intent);
		}
	}

	@Override
	protected View initView(DiscoverEntity e, SparseArray<View> viewHolder) {
		View convertView = layoutInflater.inflate(R.layout.microeyeshot_discover_item_layout, null);
		viewHolder.put(R.id.video_img, convertView.findViewById(R.id.video_img));
		viewHolder.put(R.id.video_name, convertView.findViewById(R.id.video_name));
		viewHolder.put(R.id.video_desc, convertView.findViewById(R.id.video_desc));
		ScrollableGridView gridView = (ScrollableGridView)convertView.findViewById(R.id.have_saw_grid_view);
		viewHolder.put(R.id.have_saw_grid_view, gridView);
		return convertView;
	}

	@Override
	protected void initEventAndData(DiscoverEntity mDiscoverEntity, View convertView,
			SparseArray<View> viewHolder) {
		ImageView video_img = (ImageView) viewHolder.get(R.id.video_img);
		TextView video_name = (TextView) viewHolder.get(R.id.video_name);
		TextView video_desc = (TextView) viewHolder.get(R.id.video_desc);
		
		ScrollableGridView haveSawPeople = (ScrollableGridView) viewHolder.get(R.id.have_saw_grid_view); 
		// With no cover URL a local placeholder is set directly. Otherwise the image loader is
		// given options built around the same placeholder drawable.
		if(TextUtils.isEmpty(mDiscoverEntity.getVideoImg())){
			video_img.setImageResource(R.drawable.video_cover_image);
		}else{
			ImageLoader.getInstance().displayImage(mDiscoverEntity.getVideoImg(), 
					video_img, ImageLoadOptions.getOptions(R.drawable.video_cover_image));
		}
        
        video_name.setText(mDiscoverEntity.getVideoName());        
        
        String desc = mDiscoverEntity.getDesc();
        // Without a description, the text is assembled from actor and director lines, each
        // prefixed by a string resource, and with neither the row shows empty text. A director
        // with no actor yields text that starts with a newline.
        if(TextUtils.isEmpty(desc)){
        	desc = "";
        	if(!TextUtils.isEmpty(mDiscoverEntity.getActor())){
        		desc = context.getString(R.string.actors) + mDiscoverEntity.getActor();
        	}
        	if(!TextUtils.isEmpty(mDiscoverEntity.getDirector())){
        		desc = desc+"\n" + context.getString(R.string.director) + mDiscoverEntity
						.getDirector();
        	}
        	
        }
        video_desc.setText(desc);
        
        if(mDiscoverEntity.getHaveSawPeople() != null){
        	List<Person> people = new ArrayList<Person>();
        	// At most four people are shown, and if either the total count or the list exceeds
        	// four, a trailing entry is added. Example: peopleCount 9 with 3 listed gives 3 people
        	// plus the extra entry, while count 4 with 4 listed gives just those 4.
        	if(mDiscoverEntity.getPeopleCount()>4 || mDiscoverEntity.getHaveSawPeople().size()>4){
        		if(mDiscoverEntity.getHaveSawPeople().size()>4){
        			people.addAll(mDiscoverEntity.getHaveSawPeople().subList(0, 4));
        		}else{
        			people.addAll(mDiscoverEntity.getHaveSawPeople());
        		}
        		// extra "more" entry carrying the video id
        		Person mPerson = new Person();
        		mPerson.setUserid(context.getString(R.string.more));
        		mPerson.setUserName(mDiscoverEntity.getVideoID());
        		people.add(mPerson);
        	}else{
        		people.addAll(mDiscoverEntity.getHaveSawPeople());
        	}
        	// The grid adapter stays with the recycled row view, so it is built and sized only on
        	// the first bind; later binds just replace its list.
        	HaveSawPersonAdapter mHaveSawPersonAdapter = (HaveSawPersonAdapter) haveSawPeople.getAdapter();
        	if(mHaveSawPersonAdapter == null){
        		mHaveSawPersonAdapter = new HaveSawPersonAdapter(context, people);
        		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
        		DisplayMetrics outMetrics = new DisplayMetrics();  
        		wm.getDefaultDisplay().getRealMetrics(outMetrics);
        		int width;  
        		// Cell width scales with the real display width when that is at least 600 px: 1080
        		// px gives 1080/9 - 4 = 116 px square cells, and narrower screens use a fixed 50.
        		if(outMetrics.widthPixels>=600){
        			width = outMetrics.widthPixels/9 - 4; 
        		}else{
        			width = 50; 
        		}
        		mHaveSawPersonAdapter.setViewSize(true, width, width); 
        		haveSawPeople.setAdapter(mHaveSawPersonAdapter);
        		// The same adapter serves as both click and scroll listener for the grid.
        		haveSawPeople.setOnItemClickListener(mHaveSawPersonAdapter);
        		haveSawPeople.setOnScrollListener(mHaveSawPersonAdapter);
        	}else{
        		mHaveSawPersonAdapter.setList(people);
        	}
        }
	}

}
