/*
 * Binds the rows of a video detail list (poster, title bar, description, episode grid, viewers and
 * comments) to their views and handles their clicks. For each row, the ItemInfo type picks one
 * init method, which caches child views in a SparseArray by id, and one bind method, which reads
 * them back and fills them from the row's value. Binding the title row stores the play url, name
 * and store/recommend flags in fields that the click handlers read later. One shared click
 * listener dispatches by view id. Several of its actions need a logged-in user id and a callback
 * video id other than -1 before handing off to the callback. Poster images load through Universal
 * Image Loader, and a listener blurs the large one; the class also has helpers that scale and
 * JPEG-compress bitmaps.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.DiscussActivity;
import com.selnolix.kkmultiScreen.model.app.APPDetailImageViewActivity;
import com.selnolix.MultiScreen.microEyeshot.LXLoginActivity;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailFragment;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailInfoActivity;
import com.selnolix.MultiScreen.microEyeshot.data.Comment;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.MultiScreen.microEyeshot.tool.json.BigVideoCateDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.EpgBvpDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoCate;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoDetailTitleZoneEntity;
import com.selnolix.kkmultiScreen.data.entity.video.VideoJsonDescModel;
import com.selnolix.MultiScreen.microEyeshot.utils.ActionControl;
import com.selnolix.MultiScreen.microEyeshot.utils.GaussBlur;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.selnolix.MultiScreen.microEyeshot.views.HaveSawPeopleView;
import com.elvatro.servicejar.video.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends MultiTypeItemAdapter with six row types from VideoDetailItemType. The context,
 * layoutInflater and getItem used here are not declared in this class and come from that base
 * class.
 */
public class VideoDetailFragmentAdapter extends MultiTypeItemAdapter<ItemInfo> {

	public static final String TAG = "VideoDetailFragmentAdapter";
	/**
	 * Supplies the video id, url info and the store, recommend and history actions. When this is
	 * null or its video id is -1, those actions show the operate_fail toast or are skipped.
	 */
	private VideoDetailFragment.ActionCallback callback;
	/**
	 * Passed to the DiscussAdapter on each comment bind and used by openDiscussInput and
	 * openMoreComment; openMoreComment sends -1 as videoID when it is null.
	 */
	private DiscussCallback discussCallback; // 评论回调
	/**
	 * name and url are cached by initTitleEventAndData and read by shareToTv. Until a title row
	 * with a non-null value binds, url stays null and sharing shows operate_fail.
	 */
	private String name;
	private String url;// 详情播放地址
	/**
	 * isRecommend and isStore also come from the title value; recommendVideo and store branch on
	 * them, and neither method writes them back.
	 */
	private boolean isRecommend;
	private boolean isStore;
	/**
	 * Set in the constructor. VARIETYSHOW forces a one-column episode grid, and getValue() is sent
	 * as the videoType extra when more episodes are opened.
	 */
	private VideoType videoType;

	public VideoDetailFragmentAdapter(Context context, List<ItemInfo> list, VideoType videoType) {
		super(context, list);
		this.videoType = videoType;
	}

	/**
	 * Returns 6, matching the six cases handled in initView and initEventAndData; adding a row
	 * type means raising this count as well.
	 */
	@Override
	protected int setItemTypesCount() {
		return 6;
	}

	@Override
	protected void initView(ItemInfo info, View convertView,
			SparseArray<View> viewHolder) {
		// The type is cast to VideoDetailItemType, so every ItemInfo in this list must carry that
		// enum or a ClassCastException is thrown.
		VideoDetailItemType mItemType = (VideoDetailItemType) info.getType().get();
		switch (mItemType) {
		case POSTER:
			initPoster(convertView, viewHolder);
			break;
		case TITLE:
			initTitle(convertView, viewHolder);
			break;
		case DESCRIPTION:
			initDescription(convertView, viewHolder);
			break;
		case EPISODE:
			initEpisode(convertView, viewHolder);
			break;
		case HAVE_SAW:
			initHaveSaw(convertView, viewHolder);
			break;
		case COMMENT:
			initComment(convertView, viewHolder);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Caches both poster images and the back view. On screens at least 1080 pixels tall it also
	 * sizes the images from the screen height.
	 */
	private void initPoster(View convertView, SparseArray<View> viewHolder) {
		ImageView image = (ImageView) convertView
				.findViewById(R.id.microeyeshot_image);
		ImageView imagesmall = (ImageView) convertView
				.findViewById(R.id.microeyeshot_image_small);
		DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
		if(mDisplayMetrics.heightPixels >= 1080){
			ViewGroup.LayoutParams rl = image.getLayoutParams();
			// Example: a 1920-pixel-tall screen makes the cover 960 high and the small image
			// 960*3/4 = 720 high and 720*2/3 = 480 wide, a 2:3 portrait shape.
			rl.height = mDisplayMetrics.heightPixels/2;
			image.setLayoutParams(rl);
			ViewGroup.LayoutParams rl2 = imagesmall.getLayoutParams();
			rl2.height = rl.height*3/4;
			rl2.width = rl2.height*2/3;
			imagesmall.setLayoutParams(rl2);
		}
		viewHolder.put(R.id.microeyeshot_image, image);
		viewHolder.put(R.id.back, convertView.findViewById(R.id.back));
		viewHolder.put(R.id.microeyeshot_image_small, imagesmall);
	}
	
	/**
	 * Caches the title texts and the three action buttons. On screens 720 pixels wide or more, the
	 * button text size and the share button's side margins come from the _w720 dimensions.
	 */
	private void initTitle(View convertView, SparseArray<View> viewHolder) {
		TextView praise = (TextView) convertView.findViewById(R.id.praise);
		TextView recommend = (TextView) convertView.findViewById(R.id.recommend);
		TextView share_to_tv_btn = (TextView) convertView.findViewById(R.id.share_to_tv_btn);
		DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
		if(mDisplayMetrics.widthPixels >= 720){
			// Pixels match getDimension returning a pixel value, so the
			// dimension is not scaled a second time.
			praise.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.detail_title_btn_textsize_w720));
			recommend.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.detail_title_btn_textsize_w720));
			share_to_tv_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.detail_title_btn_textsize_w720));
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)share_to_tv_btn.getLayoutParams();
			// getDimensionPixelSize gives whole pixels for the margin, and the same value is
			// applied to both the left and right sides.
			rl.rightMargin = rl.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.detail_title_btn_margin_w720);
			share_to_tv_btn.setLayoutParams(rl);
		}
		viewHolder.put(R.id.title, convertView.findViewById(R.id.title));
		viewHolder.put(R.id.sub_title, convertView.findViewById(R.id.sub_title));
		viewHolder.put(R.id.praise, praise);
		viewHolder.put(R.id.recommend, recommend);
		viewHolder.put(R.id.share_to_tv_btn, share_to_tv_btn);
	}
	
	private void initDescription(View convertView, SparseArray<View> viewHolder) {
		viewHolder.put(R.id.actors, convertView.findViewById(R.id.actors));
		viewHolder.put(R.id.director, convertView.findViewById(R.id.director));
		viewHolder.put(R.id.fromSiteName, convertView.findViewById(R.id.fromSiteName));
		viewHolder.put(R.id.more, convertView.findViewById(R.id.more));
	}
	
	/**
	 * convertView must be a RelativeLayout because of the cast in inflate's root argument. Each
	 * call adds one more copy of the grid layout to it.
	 */
	private void initEpisode(View convertView, SparseArray<View> viewHolder) {
		viewHolder.put(R.id.episode_count, convertView.findViewById(R.id.episode_count));
		layoutInflater.inflate(R.layout.microeyeshot_gridview_layout,
				(RelativeLayout) convertView);
		GridView gridView = (GridView) convertView
				.findViewById(R.id.selnolix_grid_view);
		gridView.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gridView
				.getLayoutParams();
		// The grid sits under the episode count with no padding and a fixed top margin of 30 raw
		// pixels, not dp.
		lp.addRule(RelativeLayout.BELOW, R.id.episode_count);
		lp.topMargin = 30;
		gridView.setLayoutParams(lp);
		viewHolder.put(R.id.selnolix_grid_view, gridView);
	}
	
	/**
	 * Only caches views; initHaveSawEventAndData fills in the count, the viewer list and the empty
	 * label.
	 */
	private void initHaveSaw(View convertView, SparseArray<View> viewHolder) {
		viewHolder.put(R.id.havesaw_count, convertView.findViewById(R.id.havesaw_count));
		viewHolder.put(R.id.havesaw_people, convertView.findViewById(R.id.havesaw_people));
		viewHolder.put(R.id.havesaw_people_none, convertView.findViewById(R.id.havesaw_people_none));
	}
	
	private void initComment(View convertView, SparseArray<View> viewHolder) {
		viewHolder.put(R.id.comment_count, convertView.findViewById(R.id.comment_count));
		viewHolder.put(R.id.comment_btn, convertView.findViewById(R.id.comment_btn));
		viewHolder.put(R.id.comment_list_view, convertView.findViewById(R.id.comment_list_view));
		viewHolder.put(R.id.comment_more, convertView.findViewById(R.id.comment_more));
		viewHolder.put(R.id.comment_none, convertView.findViewById(R.id.comment_none));
	}

	@Override
	protected void initEventAndData(ItemInfo info, View convertView, SparseArray<View> viewHolder) {
		// Each branch hands info.getValue() to a bind method that casts it to the type that row
		// expects.
		VideoDetailItemType mItemType = (VideoDetailItemType) info.getType().get();
		switch (mItemType) {
		case POSTER:
			// POSTER, DESCRIPTION and EPISODE bind once. arg1 becomes 1 after a non-null value
			// binds, so later binds of the same ItemInfo skip the work. While the value is null
			// the flag stays unset, so the placeholder binding repeats until data arrives.
			if (info.getArg1() != 1) {
				if (info.getValue() != null) {
					info.setArg1(1);
				}
				initPosterEventAndData(info.getValue(), viewHolder);
			}
			break;
		// TITLE, HAVE_SAW and COMMENT have no such flag and run on every bind, so their methods
		// reuse existing adapters or data where they can.
		case TITLE:
			initTitleEventAndData((VideoDetailTitleZoneEntity) info.getValue(), viewHolder);
			break;
		case DESCRIPTION:
			if (info.getArg1() != 1) {
				if (info.getValue() != null) {
					info.setArg1(1);
				}
				initDescriptionEventAndData(info.getValue(), viewHolder);
			}
			break;
		case EPISODE:
			if (info.getArg1() != 1) {
				if (info.getValue() != null) {
					info.setArg1(1);
				}
				initEpisodeEventAndData(info.getValue(), viewHolder);
			}
			break;
		case HAVE_SAW:
			initHaveSawEventAndData(info, viewHolder);
			break;
		case COMMENT:
			initCommentEventAndData(info.getValue(), viewHolder);
			break;
		default:
			break;
		}
	}
	
	/**
	 * With no URL, both images get local placeholders. Otherwise the same URL feeds the cover,
	 * which the listener blurs, and the small image, which stays unblurred.
	 */
	private void initPosterEventAndData(Object obj, SparseArray<View> viewHolder) {
		ImageView cover = (ImageView) viewHolder.get(R.id.microeyeshot_image);
		ImageView coverSmall = (ImageView) viewHolder.get(R.id.microeyeshot_image_small);
		if (obj == null) {
			cover.setImageResource(R.drawable.default_show);
			coverSmall.setImageResource(R.drawable.video_cover_image);
		} else {
			ImageLoader imageLoader = ImageLoader.getInstance();
			// init runs on every poster bind with the default configuration built from the
			// adapter's context.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			imageLoader.displayImage((String) obj, cover, 
					ImageLoadOptions.getOptions(R.drawable.default_show, true),
					new PosterImageLoadingListener());
			imageLoader.displayImage((String) obj, coverSmall, 
					ImageLoadOptions.getOptions(R.drawable.video_cover_image, true));
		}
		
		View back = viewHolder.get(R.id.back);
		back.setOnClickListener(onClickListener);
		
		// The preview listener gets the same URL string, which is null when the poster value is
		// null.
		coverSmall.setOnClickListener(new PreViewImageClickListener((String)obj));
	}
	
	/**
	 * Fills the title row and caches its url, title and flags for the click handlers. A null value
	 * leaves both the row and the fields untouched.
	 */
	private void initTitleEventAndData(VideoDetailTitleZoneEntity obj, SparseArray<View> viewHolder) {
		if (obj != null) {
			url = obj.getVideoUrl();
			name = obj.getTitle();
			isRecommend = obj.isRecommend();
			isStore = obj.isIsstore();
			TextView title = (TextView) viewHolder.get(R.id.title);
			title.setText(name);
			TextView subTitle = (TextView) viewHolder.get(R.id.sub_title);
			subTitle.setText(obj.getSubtitle());
			TextView praiseBtn = (TextView) viewHolder.get(R.id.praise);
			// A true isStore shows the stored icon with have_collected, otherwise the unstored
			// pair; store() swaps the same pairs on click.
			if (isStore) {
				praiseBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mes_drawable_stored), null, null, null);
				praiseBtn.setText(context.getResources().getString(R.string.have_collected));
			} else {
				praiseBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mes_drawable_store), null, null, null);
				praiseBtn.setText(context.getResources().getString(R.string.please_collect));
			}
			praiseBtn.setOnClickListener(onClickListener);
			TextView recommendBtn = (TextView) viewHolder.get(R.id.recommend);
			// Example: a recommend count of 12 gives the label "12 " followed by the recommend
			// string.
			recommendBtn.setText(new StringBuilder(String.valueOf(obj.getRecommendCount())).append(" ").append(context.getString(R.string.recommend)).toString());
			recommendBtn.setOnClickListener(onClickListener);
			if (isRecommend) {
				recommendBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mes_icon_praised), null, null, null);
			} else {
				recommendBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mes_icon_praise), null, null, null);
			}
			TextView share2TvBtn = (TextView) viewHolder.get(R.id.share_to_tv_btn);
			share2TvBtn.setOnClickListener(onClickListener);
		}
	}
	
	/**
	 * Fills the actors, director and source lines according to the value's runtime type, and sets
	 * the more button to open the detail screen. A value of any other type only gets the more
	 * button listener.
	 */
	private void initDescriptionEventAndData(Object obj, SparseArray<View> viewHolder) {
		if (obj != null) {
			TextView actors = (TextView) viewHolder.get(R.id.actors);
			TextView director = (TextView) viewHolder.get(R.id.director);
			TextView fromSiteName = (TextView) viewHolder.get(R.id.fromSiteName);
			ImageButton more = (ImageButton) viewHolder.get(R.id.more);
			more.setOnClickListener(new GotoVideoDetailClickListener(obj));
			if (obj instanceof VideoJsonDescModel) {
				VideoJsonDescModel model = (VideoJsonDescModel) obj;
				actors.setText(new StringBuilder(String.valueOf(context.getString(R.string.actors))).append(model.getActor()).toString());
				director.setText(new StringBuilder(String.valueOf(context.getString(R.string.director))).append(model.getDirector()).toString());
				fromSiteName.setText(new StringBuilder(String.valueOf(context.getString(R.string.fromSiteName))).append(model.getFromSiteName()).toString());
			} else if (obj instanceof EpgBvpDataModel) {
				EpgBvpDataModel model = (EpgBvpDataModel) obj;
				// A non-empty emcee switches the labels to host and TV station and shows emcee and
				// tvchannel instead of actor and director. Any empty value is replaced by the
				// unknow string; VideoJsonDescModel values get no such fallback.
				if (TextUtils.isEmpty(model.getEmcee())) {
					String actor = model.getActor();
					String dirtor = model.getDirector();
					if (TextUtils.isEmpty(actor)) {
						actor = context.getString(R.string.unknow);
					}
					actors.setText(new StringBuilder(String.valueOf(context.getString(R.string.actors))).append(actor).toString());
					if (TextUtils.isEmpty(dirtor)) {
						dirtor = context.getString(R.string.unknow);
					}
					director.setText(new StringBuilder(String.valueOf(context.getString(R.string.director))).append(dirtor).toString());
				} else {
					String actor = model.getEmcee();
					String dirtor = model.getTvchannel();
					if (TextUtils.isEmpty(actor)) {
						actor = context.getString(R.string.unknow);
					}
					if (TextUtils.isEmpty(dirtor)) {
						dirtor = context.getString(R.string.unknow);
					}
					actors.setText(new StringBuilder(String.valueOf(context.getString(R.string.host))).append(actor).toString());
					director.setText(new StringBuilder(String.valueOf(context.getString(R.string.tv_station))).append(dirtor).toString());
				}
				// The source site name is read from index 0 of getCates(); with no cates it falls
				// back to the "unknow" string.
				if (model.getCates() != null && !model.getCates().isEmpty()) {
					// The first entry is cast to BigVideoCateDataModel, so getCates() must hold
					// that type.
					BigVideoCateDataModel mBigVideoCateDataModel = (BigVideoCateDataModel) model.getCates().get(0);
					fromSiteName.setText(new StringBuilder(String.valueOf(context.getString(R.string.fromSiteName))).append(mBigVideoCateDataModel.getFromSiteName()).toString());
				} else {
					fromSiteName.setText(new StringBuilder(String.valueOf(context.getString(R.string.fromSiteName))).append(context.getString(R.string.unknow)).toString());
				}
			}
		}
	}
	
	/**
	 * Sets the total episode count text, picks a grid shape from the first entry, then fills or
	 * refreshes the grid adapter. With null or empty cates, only the count text is set.
	 */
	private void initEpisodeEventAndData(Object obj, SparseArray<View> viewHolder) {
		if (obj != null) {
			VideoDataModel mVideoDataModel = (VideoDataModel) obj;
			List<VideoCate> videoCates = (List<VideoCate>) mVideoDataModel.getCates();
			TextView count = (TextView) viewHolder.get(R.id.episode_count);
			count.setText(String.format(context.getResources().getString(R.string.mes_episode_count), mVideoDataModel.getCountvi()));
			if (videoCates != null && !videoCates.isEmpty()) {
				int numColumns = 6;
				VideoCate cate = videoCates.get(0);
				if (videoType == VideoType.VARIETYSHOW) {
					numColumns = 1;
				} else {
					// First titles of six or more characters give one column and shorter ones give
					// six; for example, "12" gives 6 columns and "Episode 12" gives 1.
					numColumns = cate.getTitle().length() >= 6 ? 1 : 6;
				}
				// The more icon and click handler appear when the total is above the number of
				// loaded entries (e.g. countvi 40 with 20 cates) or when a single column holds
				// more than 9 entries.
				if (mVideoDataModel.getCountvi() > videoCates.size() || (numColumns == 1 && videoCates.size() > 9)) {
					count.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.mes_icon_more), null);
					count.setOnClickListener(onClickListener);
				} else {
					count.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				// The tag stores the column count and total as "numColumns#countvi", e.g. "6#40";
				// openMoreEpisode splits it on # and parses both numbers.
				count.setTag(new StringBuilder(String.valueOf(numColumns)).append("#").append(mVideoDataModel.getCountvi()).toString());
				GridView gridview = (GridView) viewHolder.get(R.id.selnolix_grid_view);
				gridview.setNumColumns(numColumns);
				List<VideoCate> videoCatesList = new ArrayList<VideoCate>();
				// A one-column grid lists at most the first 7 entries; a six-column grid lists
				// them all.
				if (numColumns == 1 && videoCates.size() > 7) {
					videoCatesList.addAll(videoCates.subList(0, 7));
				} else {
					videoCatesList.addAll(videoCates);
				}
				// An existing VideoCateAdapter gets the new list through setList. Otherwise a new
				// one becomes both the grid's adapter and its item click listener. The callback,
				// type and title are pushed only when this method runs, so a callback set later
				// reaches the grid only if the method runs again.
				VideoCateAdapter adapter = (VideoCateAdapter) gridview.getAdapter();
				if (adapter == null) {
					adapter = new VideoCateAdapter(context, videoCatesList);
					gridview.setOnItemClickListener(adapter);
					gridview.setAdapter(adapter);
				} else {
					adapter.setList(videoCatesList);
				}
				adapter.setCallback(callback);
				adapter.setVideoType(videoType);
				adapter.setVideoName(mVideoDataModel.getTitle());
			}
		}
	}
	
	/**
	 * Shows the total from arg2 and the viewers from the value, which must be an ArrayList of
	 * Person. An empty list shows 0 and the none label; a null value changes nothing.
	 */
	private void initHaveSawEventAndData(ItemInfo obj, SparseArray<View> viewHolder) {
		if (obj.getValue() != null) {
			List<Person> people = (ArrayList<Person>) obj.getValue();
			TextView haveSawCount = (TextView) viewHolder.get(R.id.havesaw_count);
			TextView noneSawPerson = (TextView) viewHolder.get(R.id.havesaw_people_none);
			if (people != null && !people.isEmpty()) {
				noneSawPerson.setVisibility(View.GONE);
				haveSawCount.setText("" + obj.getArg2());
				HaveSawPeopleView haveSawPeople = (HaveSawPeopleView) viewHolder.get(R.id.havesaw_people);
				List<Person> mPersonList = new ArrayList<Person>();
				// With more than 9 viewers in total, at most 9 are shown. When the callback has a
				// video id, a tail entry is added whose user id is the more string and whose user
				// name is the video id. Example: arg2 of 25 with 30 people gives 9 people plus
				// that entry, 10 in all.
				if (obj.getArg2() > 9) {
					if (people.size() > 9) {
						people = people.subList(0, 9);
					}
					mPersonList.addAll(people);
					if (callback != null && callback.getVideoID() != -1) {
						Person mPerson = new Person();
						mPerson.setUserid(context.getString(R.string.more));
						mPerson.setUserName("" + callback.getVideoID());
						mPersonList.add(mPerson);
					}
				} else {
					mPersonList.addAll(people);
				}
				// The view takes data only the first time; a later bind with a new list leaves its
				// existing data in place.
				if (haveSawPeople.getData() == null) {
					haveSawPeople.setData(mPersonList);
					haveSawPeople.notifyDataSetChanged();
				}
			} else {
				haveSawCount.setText("0");
				noneSawPerson.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Wires the comment and more buttons on every bind, then shows either the parser's comments or
	 * the empty state. A null parser leaves the count and visibility as they were.
	 */
	private void initCommentEventAndData(Object obj, SparseArray<View> viewHolder) {
		TextView comment_count = (TextView) viewHolder.get(R.id.comment_count);
		Button comment_btn = (Button) viewHolder.get(R.id.comment_btn);
		ListView comment = (ListView) viewHolder.get(R.id.comment_list_view);
		TextView comment_more = (TextView) viewHolder.get(R.id.comment_more);
		TextView comment_none = (TextView) viewHolder.get(R.id.comment_none);
		comment_btn.setOnClickListener(onClickListener);
		comment_more.setOnClickListener(onClickListener);
		
		DiscussXmlParser mDiscussXmlParser = (DiscussXmlParser) obj;
		if (mDiscussXmlParser != null) {
			List<Comment> mDiscusses = mDiscussXmlParser.getCommentList();
			if (mDiscusses != null && !mDiscusses.isEmpty()) {
				comment_count.setText("" + mDiscussXmlParser.getCount());
				comment_none.setVisibility(View.GONE);
				comment.setVisibility(View.VISIBLE);
				// The more link appears only when the total is above 3; for example, 5 comments
				// show it and 3 do not.
				if (mDiscussXmlParser.getCount() > 3) {
					comment_more.setVisibility(View.VISIBLE);
				} else {
					comment_more.setVisibility(View.GONE);
				}
				// The DiscussAdapter is reused through setList once created. The discuss callback
				// is set again on each pass, so a later setDiscussCallback takes effect on the
				// next comment bind.
				DiscussAdapter adapter = (DiscussAdapter) comment.getAdapter();
				if (adapter == null) {
					adapter = new DiscussAdapter(context, mDiscusses);
					comment.setAdapter(adapter);
					comment.setOnItemClickListener(adapter);
				} else {
					adapter.setList(mDiscusses);
				}
				adapter.setDiscussCallback(discussCallback);
			} else {
				comment_count.setText("0");
				comment_none.setVisibility(View.VISIBLE);
				comment.setVisibility(View.GONE);
				comment_more.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Builds the extras for the details action from a description value. A VideoJsonDescModel
	 * gives seven labelled info lines. An EpgBvpDataModel gives one info entry per cate holding
	 * its URL and sets needsearch. Any other type sends null img, description and info with
	 * needsearch false.
	 */
	private void gotoVideoDescDetail(Object obj) {
		if (obj != null) {
			String[] info = null;
			String img = null;
			String description = null;
			boolean needSearch = false;
			if (obj instanceof VideoJsonDescModel) {
				VideoJsonDescModel model = (VideoJsonDescModel) obj;
				img = model.getImg();
				description = model.getDesc();
				info = new String[]{
						new StringBuilder(String.valueOf(context.getResources().getString(R.string.actors))).append(model.getActor()).toString(), 
						new StringBuilder(String.valueOf(context.getResources().getString(R.string.director))).append(model.getDirector()).toString(), 
						new StringBuilder(String.valueOf(context.getResources().getString(R.string.area))).append(model.getArea()).toString(), 
						new StringBuilder(String.valueOf(context.getResources().getString(R.string.displayTime))).append(model.getYear()).toString(), 
						new StringBuilder(String.valueOf(context.getResources().getString(R.string.category))).append(model.getCategory()).toString(), 
						new StringBuilder(String.valueOf(context.getResources().getString(R.string.score))).append(model.getScore()).toString(), 
						new StringBuilder(String.valueOf(context.getResources().getString(R.string.fromSiteName))).append(model.getFromSiteName()).toString()
						};
			} else if (obj instanceof EpgBvpDataModel) {
				EpgBvpDataModel model = (EpgBvpDataModel) obj;
				img = model.getImg();
				description = model.getDesc();
				// When the EpgBvpDataModel has no cates, info stays null while needsearch is still
				// set to true.
				if (model.getCates() != null && !model.getCates().isEmpty()) {
					info = new String[model.getCates().size()];
					for (int i = 0; i < model.getCates().size(); i++) {
						BigVideoCateDataModel mBigVideoCateDataModel = (BigVideoCateDataModel) model.getCates().get(i);
						info[i] = mBigVideoCateDataModel.getUrl();
					}
				}
				needSearch = true;
			}
			Intent intent = new Intent(context, VideoDetailInfoActivity.class);
			intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_details");
			intent.putExtra("title", context.getString(R.string.mes_more_info));
			intent.putExtra("img", img);
			intent.putExtra("description", description);
			intent.putExtra("info", info);
			intent.putExtra("needsearch", needSearch);
			context.startActivity(intent);
		}
	}
	
	/**
	 * One listener serves the buttons of all rows and dispatches by view id; any other id falls to
	 * default and does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.praise:
				store((TextView) v);
				break;
			case R.id.recommend:
				recommendVideo();
				break;
			case R.id.share_to_tv_btn:
				shareToTv((TextView) v);
				break;
			case R.id.comment_btn:
				openDiscussInput();
				break;
			case R.id.episode_count:
				openMoreEpisode((String) v.getTag());
				break;
			// Both back and comment_more cast context to Activity, so these clicks need the
			// adapter to have been built with an Activity context.
			case R.id.back:
				((Activity)context).finish();
				break;
			case R.id.comment_more:
				openMoreComment();
				break;
			default:
				break;
			}
		}
		
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemInfo itemInfo = (ItemInfo) getItem(position);
		// Only description rows that have a value react to item clicks, opening the same screen as
		// that row's more button.
		if (itemInfo.getType().get() == VideoDetailItemType.DESCRIPTION && itemInfo.getValue() != null) {
			Object obj = itemInfo.getValue();
			gotoVideoDescDetail(obj);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 投送到电视
	 * @param v
	 */
	private void shareToTv(TextView v) {
		// url is null or empty until a title row with a video url has bound; in that case the
		// operate_fail toast is shown.
		if (!TextUtils.isEmpty(url)) {
			// Only a true result from sendUrlToTv switches to the tv2 icon. History is then added
			// only if the callback has a video id other than -1; a false result changes nothing
			// visible.
			if (ActionControl.sendUrlToTv(url, name)) {
				v.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mes_drawable_tv2), null, null, null);
				if (callback != null && callback.getVideoID() != -1) {
					callback.addHistory(null);
				}
			}
		} else {
			showMessage(R.string.operate_fail);
		}
	}
	
	/**
	 * 收藏
	 * @param v
	 */
	private void store(TextView v) {
		// With no user id the user is sent to login. With one, the button switches at once and the
		// callback is asked to add or cancel the store. The branch follows isStore as last set by
		// initTitleEventAndData, because this method changes only the button.
		String userId = MicroEyeshotDataManager.getInstance().getUserid();
		if (!TextUtils.isEmpty(userId)) {
			if (isStore) {
				if (callback != null && callback.getVideoID() != -1) {
					v.setText(context.getResources().getString(R.string.please_collect));
					v.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mes_drawable_store), null, null, null);
					callback.cancelStore();
				} else {
					showMessage(R.string.operate_fail);
				}
			} else {
				if (callback != null && callback.getVideoID() != -1) {
					v.setText(context.getResources().getString(R.string.have_collected));
					v.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.mes_drawable_stored), null, null, null);
					callback.addStore();
				} else {
					showMessage(R.string.operate_fail);
				}
			}
		} else {
			goToLoginActivity();
		}
	}
	
	/**
	 * 推荐
	 */
	private void recommendVideo() {
		if (isRecommend) {
			showMessage(R.string.have_recommended);
		} else {
			// Checks the user id for null or empty, the same test TextUtils.isEmpty makes in
			// store. An already-recommended video only gets the have_recommended toast.
			String userId = MicroEyeshotDataManager.getInstance().getUserid();
			if (userId != null && !userId.equals("")) {
				if (callback != null && callback.getVideoID() != -1) {
					callback.addRecommend();
				} else {
					showMessage(R.string.operate_fail);
				}
			} else {
				goToLoginActivity();
			}
		}
	}
	
	/**
	 * 进入用户登录
	 */
	private void goToLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(context, LXLoginActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 打开评论输入界面
	 */
	private void openDiscussInput() {
		String userId = MicroEyeshotDataManager.getInstance().getUserid();
		// Needs both a logged-in user and a discuss callback with a video id before handing off to
		// the callback's addDiscuss.
		if (!TextUtils.isEmpty(userId)) {
			if (discussCallback != null && discussCallback.getVideoID() != -1) {
				discussCallback.addDiscuss();
			} else {
				showMessage(R.string.operate_fail);
			}
		} else {
			goToLoginActivity();
		}
	}
	
	/**
	 * 打开评论界面
	 */
	private void openMoreComment() {
		// Started for a result with request code 256, so the hosting Activity receives it in
		// onActivityResult. videoID is -1 when there is no discuss callback.
		Intent intent = new Intent(context, DiscussActivity.class);
		intent.putExtra("title", context.getString(R.string.discuss));
		intent.putExtra("videoID", discussCallback == null ? -1 : discussCallback.getVideoID());
		((Activity)context).startActivityForResult(intent, 256);
	}
	
	/**
	 * 打开更多剧集
	 * @param tag
	 */
	private void openMoreEpisode(String tag) {
		// The tag must have the "columns#total" form written by initEpisodeEventAndData. A null
		// tag fails at split, and parseInt throws NumberFormatException on any other format.
		Intent intent = new Intent(context, VideoDetailInfoActivity.class);
		intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_episode");
		intent.putExtra("title", context.getString(R.string.mes_more_episode));
		// Without a callback, the url extra is an empty string; otherwise it is the callback's url
		// info cast to Serializable. videoType must be non-null here.
		intent.putExtra("url", callback == null ? "" : (Serializable)callback.getUrlInfo());
		intent.putExtra("videoID", callback == null ? -1 : callback.getVideoID());
		intent.putExtra("videoType", videoType.getValue());
		String[] info = tag.split("#");
		intent.putExtra("rows", Integer.parseInt(info[0]));
		intent.putExtra("total", Integer.parseInt(info[1]));
		context.startActivity(intent);
	}
	
	public VideoDetailFragment.ActionCallback getCallback() {
		return callback;
	}

	/**
	 * The callback is read at click time by store, recommend, share and more episodes. The episode
	 * grid gets it only when initEpisodeEventAndData runs.
	 */
	public void setCallback(VideoDetailFragment.ActionCallback callback) {
		this.callback = callback;
	}

	public DiscussCallback getDiscussCallback() {
		return discussCallback;
	}

	public void setDiscussCallback(DiscussCallback discussCallback) {
		this.discussCallback = discussCallback;
	}

	public VideoType getVideoType() {
		return videoType;
	}

	/**
	 * Affects later episode binds and openMoreEpisode calls; episode grids already bound keep the
	 * type they were given.
	 */
	public void setVideoType(VideoType videoType) {
		this.videoType = videoType;
	}

	public void updateTitle() {
		
	}
	
	private void showMessage(int stringID) {
		Toast.makeText(context, context.getString(stringID), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * A negative factor returns the input unchanged. Otherwise a new bitmap is scaled by f on both
	 * axes; for example, 0.5 turns 400x300 into 200x150.
	 */
	public Bitmap zoom(Bitmap bitmap, float f) { 
		// getWidth()和getHeight()分别取出bitmap位图的宽、高 
		if(f < 0)
			return bitmap;
		Matrix matrix = new Matrix();
		matrix.postScale(f, f);
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizeBitmap; 
	} 
	
	public Bitmap reduce(Bitmap bitmap, int reduceWidth, int reduceHeight, boolean isAdjust) {
		// A bitmap smaller than both targets is returned as it is. Otherwise each ratio is the
		// target over the actual size, cut to 4 decimals by ROUND_DOWN, and a side under its
		// target can grow when isAdjust is off.
		if (bitmap.getWidth() >= reduceWidth || bitmap.getHeight() >= reduceHeight) {
			float scaleWidth = new BigDecimal(reduceWidth).divide(new BigDecimal(bitmap.getWidth()), 4, BigDecimal.ROUND_DOWN).floatValue();
			float scaleHeight = new BigDecimal(reduceHeight).divide(new BigDecimal(bitmap.getHeight()), 4, BigDecimal.ROUND_DOWN).floatValue();
			// isAdjust uses the smaller ratio on both axes to keep the aspect. Example: 1000x500
			// to 400x400 gives ratios 0.4 and 0.8, so the result is 400x200 with adjustment and a
			// stretched 400x400 without it.
			if (isAdjust) {
				if (scaleWidth < scaleHeight) {
					scaleHeight = scaleWidth;
				} else {
					scaleWidth = scaleHeight;
				}
			}
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			return resizeBitmap;
		} else {
			return bitmap;
		}
	}
	
	/**
	 * Re-encodes as JPEG, lowering quality from 100 in steps of 10 until the data passes the 20 KB
	 * test, then decodes those bytes into a new bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// With integer division, the loop ends only once the data is under 21504 bytes (21 *
		// 1024); for example, 21000 bytes counts as 20 KB and passes.
		while (baos.toByteArray().length / 1024 > 20) { // 循环判断如果压缩后图片是否大于20kb,大于继续压缩
			options -= 10;// 每次都减少10
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
	
	/**
	 * Attached only to the large cover, where it replaces the loaded image with a blurred copy.
	 */
	private class PosterImageLoadingListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			Bitmap bitmap = loadedImage;
			Bitmap blurBitmap = null;
			try{
				// API 17 and up blur with blurBitmap at 25.0F, older versions with doBlur at 40.
				// Any Exception or OutOfMemoryError shows default_show and recycles the blurred
				// copy if one exists.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
					blurBitmap = GaussBlur.blurBitmap(bitmap, context, 25.0F);
				else
					blurBitmap = GaussBlur.doBlur(bitmap, 40, false);
				((ImageView) view).setImageBitmap(blurBitmap);
			}catch(OutOfMemoryError e){
				DebugUtil.error(TAG, ""+e.getMessage());
				((ImageView)view).setImageResource(R.drawable.default_show);
				if(blurBitmap!= null){
					blurBitmap.recycle();
				}
			} catch(Exception e){
				DebugUtil.error(TAG, ""+ e.getMessage());
				((ImageView)view).setImageResource(R.drawable.default_show);
				if(blurBitmap != null){
					blurBitmap.recycle();
				}
			}finally{
				// The loaded bitmap is recycled on every path once the blur has been tried, so the
				// view never keeps the loaded bitmap itself.
				if(bitmap!=null){
					bitmap.recycle();
				}
			}
		}
		
	}
	
	/**
	 * Holds the description value from bind time, so the more button opens the detail screen for
	 * that value.
	 */
	private class GotoVideoDetailClickListener implements View.OnClickListener {

		private Object obj;
		
		public GotoVideoDetailClickListener(Object obj) {
			this.obj = obj;
		}
		
		@Override
		public void onClick(View v) {
			gotoVideoDescDetail(obj);
		}
		
	}
	
	/**
	 * Opens the image viewer at position 0 with a one-element array holding the poster URL.
	 */
	private class PreViewImageClickListener implements View.OnClickListener {

		private String imgUrl;
		
		public PreViewImageClickListener(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context , APPDetailImageViewActivity.class);
			intent.putExtra("position", 0);
			intent.putExtra("imgs", new String[]{imgUrl});
			context.startActivity(intent);
		}
		
	}

}
